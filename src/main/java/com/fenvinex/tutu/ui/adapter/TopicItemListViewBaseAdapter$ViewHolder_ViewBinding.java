/*
 * Binds a TopicItemListViewBaseAdapter.ViewHolder to its row view. The constructor finds the icon
 * and title views by id in source and stores them in the holder. unbind nulls those fields.
 * Unbinding works only once: a second call throws because target is already null.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class TopicItemListViewBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TopicItemListViewBaseAdapter.ViewHolder target;

    @UiThread
    public TopicItemListViewBaseAdapter$ViewHolder_ViewBinding(TopicItemListViewBaseAdapter.ViewHolder target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws, naming the field, when the id is absent from
        // source or the view has a different type.
        target.ivTopicItemIco = Utils.findRequiredViewAsType(source, R.id.iv_topic_item_ico, "field 'ivTopicItemIco'", ImageView.class);
        target.tvTopicItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_item_title, "field 'tvTopicItemTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicItemListViewBaseAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopicItemIco = null;
        target.tvTopicItemTitle = null;
    }
}
