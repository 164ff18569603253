/*
 * Builds and sends a community post made of text, up to nine photos, an optional topic and a
 * friend flag. A "type" extra of 1 opens the photo picker as soon as the screen starts. Photo
 * picker and preview results come back through onActivityResult and replace the adapter's list.
 * The topic chooser is started with request code 0, and any returned id other than "none" causes a
 * topic list fetch so the topic's name can be shown. Submitting sends the token, content, topic,
 * flag and photo paths; on code "1" it sets MyApplication.communityRefresh and finishes. The
 * user's avatar loads on its own at start.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.TopicBean;
import com.fenvinex.tutu.jsonbean.UserInfomationBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.adapter.ImageViewAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.base.BaseRecyclerViewAdapter;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import rx.Subscriber;

public class CommunityPushDynamicinfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_push_ico) ImageView mIvPushIco;
    @BindView(R.id.iv_close) ImageView mIvClose;
    @BindView(R.id.et_content) EditText mEtContent;
    @BindView(R.id.tv_push_submit) TextView mTvPushSubmit;
    @BindView(R.id.tv_current_topic) TextView mTvCurrentTopic;
    @BindView(R.id.tv_choose_topic) TextView mTvChooseTopic;
    @BindView(R.id.iv_choose_topic) ImageView mIvChooseTopic;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.checkBox_isFriend) CheckBox mCheckBoxIsFriend;

    /**
     * Only the value 1 opens the picker automatically; a missing extra reads as 0 and skips it.
     */
    private int type;
    private ImageViewAdapter imageViewAdapter;
    /**
     * "none" means no topic, the same value CommunityChooseTopicActivity puts in its result by
     * default; submit leaves out topicId while it holds this value.
     */
    private String topicId="none";

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_community_push_dynamicinfo);
        type = getIntent().getIntExtra("type", 0);

        return true;
    }

    @Override
    public void bindView() {
        imageViewAdapter = new ImageViewAdapter(context, true, true);
        // Four columns per row of photo cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        imageViewAdapter.setImageRound(2);
    }

    @Override
    public void initData() {
        if(type == 1) {
            // setSelected passes the adapter's current list, so the picker starts from the photos
            // already chosen.
            PhotoPicker.builder()
                    .setPhotoCount(9)
                    .setShowCamera(true)
                    .setPreviewEnabled(true)
                    .setSelected(imageViewAdapter.getList())
                    .start(activity);
        }

        mTvPushSubmit.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvChooseTopic.setOnClickListener(this);
        mTvChooseTopic.setOnClickListener(this);
        // Stays hidden until a returned topic id is matched in onActivityResult.
        mTvCurrentTopic.setVisibility(View.GONE);

        mRecyclerView.setAdapter(imageViewAdapter);
        imageViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The last adapter position opens the picker and every other position opens a
                // preview at that index; for example, with getItemCount 4, position 3 picks and
                // position 1 previews from the second photo.
                if(position == imageViewAdapter.getItemCount()-1) {
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .setSelected(imageViewAdapter.getList())
                            .start(activity);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(imageViewAdapter.getList())
                            .setCurrentItem(position)
                            .setShowToolbar(false)
                            .start(activity);
                }
            }
        });

        // Runs after the listeners are set and does not wait for them; its result only affects the
        // avatar.
        getForumUserDateil();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results stop here, so backing out of the topic chooser with
        // RESULT_CANCELED leaves topicId unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {

            case PhotoPicker.REQUEST_CODE:
            // Both request codes return the selection under KEY_SELECTED_PHOTOS, and setList
            // replaces the adapter's list rather than adding to it.
            case PhotoPreview.REQUEST_CODE: {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                if(photos != null) {
                    imageViewAdapter.setList(photos);
                }
                break;
            }
            case 0: {
                // Whatever id comes back becomes the topic that submit will send, even before its
                // name is found.
                topicId=data.getExtras().getString("topicId");
                if (!topicId.equals("none")){
                    // The result holds only the id, so the full list is fetched again and searched
                    // for that id to get the display name.
                    ApiServiceFactory.getInstance().getTopicInfoList("", new Subscriber<TopicBean>() {
                        @Override
                        public void onCompleted() {

                            dismissProgressDialog();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {

                            dismissProgressDialog();
                        }

                        @Override
                        public void onNext(TopicBean topicBean) {
                            if (topicBean.getCode().equals("1")){

                                for (int i=0;i<topicBean.getData().getModels().size();i++){
                                    // If no model matches, the label keeps its earlier state,
                                    // either hidden or showing a previous topic's name.
                                    if (topicBean.getData().getModels().get(i).getId().equals(topicId)){
                                        mTvCurrentTopic.setText("# "+topicBean.getData().getModels().get(i).getName());
                                        mTvCurrentTopic.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    })  ;
                }

                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_choose_topic:
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setShowCamera(true)
                        .setPreviewEnabled(true)
                        .setSelected(imageViewAdapter.getList())
                        .start(activity);
                break;
            case R.id.tv_choose_topic:
                // 跳转到选择话题
                startActivityForResult(new Intent(this, CommunityChooseTopicActivity.class),0);
                break;
            case R.id.tv_push_submit:

                HashMap<String,String> param=new HashMap<>();

                // Sends an empty token when none is stored, rather than skipping the request.
                param.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "token", ""));
                param.put("content",mEtContent.getText().toString());
                // The null check covers a chooser result that has no topicId extra, since
                // getString then yields null.
                if (topicId!=null&&!topicId.equals("none")){
                    param.put("topicId",topicId);
                }
                // Unchecked sends no isFriend key at all, not "0".
                if (mCheckBoxIsFriend.isChecked()){
                    param.put("isFriend","1");
                }




                // Photo paths go as a separate argument from the text fields; an empty list is
                // passed as it is.
                ApiServiceFactory.getInstance().sendPost(param,imageViewAdapter.getList(), new Subscriber<BaseResponse>() {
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
                    public void onNext(BaseResponse baseResponse) {
                        // Only code "1" sets the refresh flag and closes the screen; any other
                        // code shows the server's msg and keeps the draft open.
                        if (baseResponse.getCode().equals("1")){
                            Log.d("wen",""+imageViewAdapter.getList().size());
                            showToast("发表成功");
                            MyApplication.communityRefresh=true;
                            finish();
                        }else {
                            showToast(baseResponse.getMsg());
                        }
                    }
                })  ;

                break;
        }
    }


    /**
     * Fetches the current user's profile by stored token and loads the head image into mIvPushIco.
     * Errors and non-"1" codes are ignored, leaving the avatar unset, and no progress dialog is
     * shown.
     */
    public void getForumUserDateil(){
        ApiServiceFactory.getInstance().getForumUserDateil(SharedPreferencesUtil.getString(context, "token", ""),"", new Subscriber<UserInfomationBean>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserInfomationBean body) {
                if (body.getCode().equals("1")){
                    GlideHelper.with(context, "http://media-bucket.example/" + body.getData().getUserHead(), 0).into(mIvPushIco);

                }
            }
        });
    }



}
