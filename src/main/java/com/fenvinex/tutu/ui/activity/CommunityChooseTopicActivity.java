/*
 * Shows the server's topic list and hands the chosen topic id back to the activity that started
 * this one. initData first puts a "none" topicId into the shared result intent, then fetches the
 * topics. A successful response turns every model into a ChooseTopicBean whose picture path gets
 * the media host prefix, and then sets a new adapter. A tap on an item arrives through the
 * adapter's click callback, which returns the id with RESULT_OK. The header's left button returns
 * RESULT_CANCELED instead.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.TopicBean;
import com.fenvinex.tutu.mode.ChooseTopicBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.ChooseTopicAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;

import java.util.ArrayList;

import rx.Subscriber;

public class CommunityChooseTopicActivity extends BaseActivity implements View.OnClickListener, ChooseTopicAdapter.TopicItemCallback {

    @BindView(R.id.lv_choose_topic)
    ListView mLvChooseTopic;

    private ChooseTopicAdapter mAdapter;
    /**
     * Appended to on every successful onNext and never cleared, so a second response would add its
     * topics after the first ones.
     */
    private ArrayList<ChooseTopicBean> mChooseTopicBeen=new ArrayList<>();

    /**
     * Shared by both exit paths, so the "none" default set in initData is still present if no item
     * is clicked.
     */
    private  Intent resultIntent=new Intent();

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_community_choose_topic);
        return true;
    }

    @Override
    public void bindView() {
    }

    @Override
    public void initData() {
        title.setText("话题");
        layout_left.setOnClickListener(this);

        resultIntent.putExtra("topicId","none");

        // The progress dialog opens in onStart and closes on either onCompleted or onError, so a
        // failed request does not leave it on screen.
        ApiServiceFactory.getInstance().getTopicInfoList("", new Subscriber<TopicBean>() {
            @Override
            public void onCompleted() {

                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(TopicBean topicBean) {

                // Any code other than "1" adds nothing and sets no adapter, so the list stays
                // empty.
                if (topicBean.getCode().equals("1")){
                    for (int i=0;i<topicBean.getData().getModels().size();i++){

                        // The stored URL is the media host followed by the model's pic value, for
                        // example the host plus "a.png".
                        mChooseTopicBeen.add(new ChooseTopicBean("http://media-bucket.example/"+topicBean.getData().getModels().get(i).getPic(),topicBean.getData().getModels().get(i).getName(),topicBean.getData().getModels().get(i).getId()));
                    }
                    Log.d("-------ok--Size-","\t\t"+mChooseTopicBeen.size());
                    mAdapter = new ChooseTopicAdapter(context, mChooseTopicBeen,CommunityChooseTopicActivity.this);
                   mLvChooseTopic.setAdapter(mAdapter);
                }
            }
        })  ;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_left:
                // RESULT_CANCELED makes the caller's onActivityResult return before it reads the
                // "none" extra.
                setResult(RESULT_CANCELED,resultIntent);
                finish();
                break;
        }

    }

    @Override
    public void click(View view) {
        // The clicked view's tag, which must be a String, replaces the "none" default as the
        // returned topic id.
        resultIntent.putExtra("topicId",(String)view.getTag());
        setResult(RESULT_OK,resultIntent);
        finish();
    }
}
