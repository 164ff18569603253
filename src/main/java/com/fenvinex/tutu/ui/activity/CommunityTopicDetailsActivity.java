package com.fenvinex.tutu.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.adapter.TopicDetailsFragmentPagerAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.ui.fragment.TopicDetailsFragment;
import com.fenvinex.tutu.utils.FastBlur;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityTopicDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_topic_details_latest)
    TextView tvTopicDetailsLatest;
    @BindView(R.id.tv_topic_details_chosen)
    TextView tvTopicDetailsChosen;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.topic_details_viewpager)
    ViewPager topicDetailsViewpager;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_ico)
    ImageView ivIco;
    @BindView(R.id.tv_topic_num)
    TextView tvTopicNum;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    private String topicId;
    private String topic;
    private String url;
    private String num;


    private int lineWidth;
    private ArrayList<BaseFragment> topicFragments;
    private int currIndex = 0;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_community_topic_details);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topicId = getIntent().getStringExtra("topicId");
        topic = getIntent().getStringExtra("topic");
        url = getIntent().getStringExtra("url");
        num = getIntent().getStringExtra("num");
        // Only the line drawable's width is kept. getTabX uses it to place the line under a tab.
        lineWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.line).getWidth();
        tvTopic.setText(topic);
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Blurring runs on the io scheduler and the bitmap is delivered on the main
                // thread, where ivBg may be touched.
                Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        subscriber.onNext(FastBlur.doBlur(drawableToBitmap(resource), 15, true));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onCompleted() {
                            }

                            // A failure while blurring is dropped, and ivBg keeps whatever it
                            // showed.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                ivBg.setImageBitmap(bitmap);
                            }
                        });

            }
        });
        GlideHelper.with(context, url, 0).into(ivIco);
        tvTopicNum.setText("发帖数 " + num);
        // Page 0, under the "latest" tab, is the fragment with type 2 and page 1, under "chosen",
        // the one with type 1. Both get the same topicId.
        topicFragments = new ArrayList<>();
        TopicDetailsFragment chosenFragment = new TopicDetailsFragment();
        Bundle chosenData = new Bundle();
        chosenData.putInt("type", 1);
        chosenData.putString("topicId", topicId);
        chosenFragment.setArguments(chosenData);
        TopicDetailsFragment latestFragment = new TopicDetailsFragment();
        Bundle latestData = new Bundle();
        latestData.putInt("type", 2);
        latestData.putString("topicId", topicId);
        latestFragment.setArguments(latestData);
        topicFragments.add(latestFragment);
        topicFragments.add(chosenFragment);
        topicDetailsViewpager.setAdapter(new TopicDetailsFragmentPagerAdapter(getSupportFragmentManager(), topicFragments));
        topicDetailsViewpager.setCurrentItem(0);

        topicDetailsViewpager.setOnPageChangeListener(new TopicOnPageChangeListener());
        // With only two pages, this keeps both fragments alive while switching.
        topicDetailsViewpager.setOffscreenPageLimit(2);
        // getTabX reads getX and getWidth, which are 0 until the tabs are laid out. The 200 ms
        // delay lets layout finish before the line is moved under tab 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = new TranslateAnimation(0, getTabX(0), 0, 0);//显然 translate是横向移动
                animation.setFillAfter(true);//设置为true动画转化结束后被应用
                animation.setDuration(200);
                line.startAnimation(animation);//开始上面横线图片的动画切换
            }
        }, 200);
    }

    @OnClick({R.id.tv_topic_details_latest, R.id.tv_topic_details_chosen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_topic_details_latest:
                selectTabs(0);
                topicDetailsViewpager.setCurrentItem(0);
                break;
            case R.id.tv_topic_details_chosen:
                selectTabs(1);
                topicDetailsViewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Any position other than 0 or 1 falls back to the first tab's x.
     */
    public float getTabX(int position) {
        float tabx = 0;
        switch (position) {
            case 0:
                tabx = tvTopicDetailsLatest.getX() + (tvTopicDetailsLatest.getWidth() - lineWidth) / 4;
                break;
            case 1:
                tabx = tvTopicDetailsChosen.getX() + (tvTopicDetailsChosen.getWidth() - lineWidth) / 4;
                break;
            default:
                tabx = tvTopicDetailsLatest.getX() + (tvTopicDetailsLatest.getWidth() - lineWidth) / 4;
                break;
        }
        return tabx;
    }

    /**
     * initTabs resets both tabs to the small colour first, so at most one tab is highlighted
     * afterwards. Indexes other than 0 and 1 leave both unhighlighted.
     */
    void selectTabs(int index) {
        initTabs();
        switch (index) {
            case 0:
                tvTopicDetailsLatest.setTextColor(getResources().getColor(R.color.textColor_large));
                break;
            case 1:
                tvTopicDetailsChosen.setTextColor(getResources().getColor(R.color.textColor_large));
                break;
        }
    }

    void initTabs() {
        tvTopicDetailsLatest.setTextColor(getResources().getColor(R.color.textColor_small));
        tvTopicDetailsChosen.setTextColor(getResources().getColor(R.color.textColor_small));
    }

    public class TopicOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            selectTabs(index);
            // With fillAfter the line's real position never changes. Each animation must therefore
            // start from the previous tab's x, kept in currIndex, not from where the view sits.
            Animation animation = new TranslateAnimation(getTabX(currIndex), getTabX(index), 0, 0);
            animation.setFillAfter(true);//设置为true动画转化结束后被应用
            animation.setDuration(200);
            line.startAnimation(animation);//开始上面横线图片的动画切换
            // This is updated only after the animation is built, because getTabX(currIndex) above
            // needs the old tab.
            currIndex = index;
        }
    }

    /**
     * Drawable转换成Bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // Width and height must be positive. createBitmap throws for a drawable with no intrinsic
        // size, which reports -1.
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Opaque drawables use RGB_565 at 2 bytes per pixel, and others need ARGB_8888 at 4 to
        // keep alpha. A 400 x 300 image takes 240,000 versus 480,000 bytes.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds default to an empty rect. They must cover the bitmap for the drawable to fill it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
