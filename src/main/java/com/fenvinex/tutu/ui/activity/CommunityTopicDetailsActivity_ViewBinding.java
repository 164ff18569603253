package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class CommunityTopicDetailsActivity_ViewBinding implements Unbinder {
    private CommunityTopicDetailsActivity target;

    /**
     * These are kept only so unbind can remove the click listeners from these two views.
     */
    private View view2131689695;
    private View view2131689696;

    @UiThread
    public CommunityTopicDetailsActivity_ViewBinding(CommunityTopicDetailsActivity target) {
        // This binds against the window's decor view, so ids are looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityTopicDetailsActivity_ViewBinding(final CommunityTopicDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequired* throws if the id is missing or has another type. The quoted text names the
        // field in that error.
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_topic_details_latest, "field 'tvTopicDetailsLatest' and method 'onViewClicked'");
        target.tvTopicDetailsLatest = Utils.castView(view, R.id.tv_topic_details_latest, "field 'tvTopicDetailsLatest'", TextView.class);
        view2131689695 = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so one fast
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topic_details_chosen, "field 'tvTopicDetailsChosen' and method 'onViewClicked'");
        target.tvTopicDetailsChosen = Utils.castView(view, R.id.tv_topic_details_chosen, "field 'tvTopicDetailsChosen'", TextView.class);
        view2131689696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
        target.topicDetailsViewpager = Utils.findRequiredViewAsType(source, R.id.topic_details_viewpager, "field 'topicDetailsViewpager'", ViewPager.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
        target.tvTopicNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_num, "field 'tvTopicNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityTopicDetailsActivity target = this.target;
        // A second unbind throws. Clearing target before the fields is what makes that hold.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopic = null;
        target.tvTopicDetailsLatest = null;
        target.tvTopicDetailsChosen = null;
        target.line = null;
        target.topicDetailsViewpager = null;
        target.ivLeft = null;
        target.ivBg = null;
        target.ivIco = null;
        target.tvTopicNum = null;

        view2131689695.setOnClickListener(null);
        view2131689695 = null;
        view2131689696.setOnClickListener(null);
        view2131689696 = null;
    }
}
