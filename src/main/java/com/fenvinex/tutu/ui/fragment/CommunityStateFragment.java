/*
 * One feed page of the community screen: a list of posts with a topic strip, refreshed by swipe
 * and extended page by page when the user scrolls to its footer. The "type" argument, read in
 * setContentView, decides which filter UpdataDynamicinfo sends with each post request.
 * BaseFragment calls bindView, which adds the footer, then initData, which installs listeners,
 * builds adapters, loads topics and posts and sets the adapter. page, count and isPullLoad are
 * shared by the scroll listener, the request callback and CommunityFragment, while isLoadMore
 * blocks a second post request while one is running.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetPostListBean;
import com.fenvinex.tutu.jsonbean.TopicBean;
import com.fenvinex.tutu.mode.TopicItemBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.activity.DynamicinfoDetailActivity;
import com.fenvinex.tutu.ui.activity.UserInfomationActivity;
import com.fenvinex.tutu.ui.adapter.DynamicinfoListViewBaseAdapter;
import com.fenvinex.tutu.ui.adapter.TopicItemListViewBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

public class CommunityStateFragment extends BaseFragment implements DynamicinfoListViewBaseAdapter.DynamicinfoClickListener {
    public static final int COMMUNITY_TYPE_MONENTS = 0;
    public static final int COMMUNITY_TYPE_CHOSEN = 1;
    public static final int COMMUNITY_TYPE_LATEST = 2;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lv_community)
    ListView lvCommunity;
    private ArrayList<TopicItemBean> topicDatas;
    private TopicItemListViewBaseAdapter topicAdapter;
    private DynamicinfoListViewBaseAdapter dynamicinfoAdapter;
    private int type;
    /**
     * Page to request next; package-visible so CommunityFragment can reset it to 1 before a
     * reload. After each response it holds the page the server reports.
     */
    int page = 1;
    /**
     * Page count reported by the server; paging stops once page reaches it.
     */
    private int count;
    private boolean isPullLoad;
    private boolean isLoadMore;
    private String currentPostId;
    TextView notMoreData;
    String isFriend = "1";
    String isSelect = "0";

    @Override
    protected View setContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_community_all_item, null);
        // A missing "type" key reads as 0, which is COMMUNITY_TYPE_MONENTS.
        type = getArguments().getInt("type");
        return view;
    }


    @Override
    public void bindView(View view) {
        notMoreData = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_notmoredata, null);
        // The footer doubles as a status line whose text UpdataDynamicinfo sets; it is added here,
        // before initData calls setAdapter, since older ListView versions reject footers added
        // after setAdapter.
        lvCommunity.addFooterView(notMoreData);
    }

    private boolean isFirst = true;

    @Override
    public void initData() {
        isFirst = false;
        lvCommunity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires when scrolling stops with the footer
                // row visible.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (isPullLoad) {
                        // Example: with page 2 and count 3, reaching the footer requests page 3;
                        // that response sets isPullLoad false, so later scrolls to the footer do
                        // nothing.
                        if (page >= count) {
                            isPullLoad = false;
                            showToast("没有更多了");
                        } else {
                            page++;
                            UpdataDynamicinfo();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe restarts paging at page 1 and reloads topics as well as posts.
                page = 1;
                UpdataTopic();
                UpdataDynamicinfo();
            }
        });


        topicDatas = new ArrayList<>();
        // topicDatas is shared with topicAdapter by reference, so onNext in UpdataTopic refills
        // the adapter's list directly and onCompleted only has to notify it.
        topicAdapter = new TopicItemListViewBaseAdapter(context, topicDatas);
        dynamicinfoAdapter = new DynamicinfoListViewBaseAdapter(activity, topicAdapter);
        dynamicinfoAdapter.setListener(this);
        UpdataTopic();
        UpdataDynamicinfo();

        lvCommunity.setAdapter(dynamicinfoAdapter);


    }

    public void UpdataTopic() {
        ApiServiceFactory.getInstance().getTopicInfoList("1", new Subscriber<TopicBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog stays up for the request; both onCompleted and onError hide
                // it and stop the swipe spinner.
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                if (topicAdapter != null) {
                    topicAdapter.setTopicDatas(topicDatas);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(TopicBean body) {
                if (body.getCode().equals("1")) {
                    if (topicDatas != null) {
                        // The list is cleared only on a success code; any other code leaves the
                        // previous topics in place. Each entry gets its count as text and its name
                        // prefixed with #.
                        topicDatas.clear();
                    }
                    for (int i = 0; i < body.getData().getModels().size(); i++) {
                        topicDatas.add(new TopicItemBean(body.getData().getModels().get(i).getId(), body.getData().getModels().get(i).getNum() + "", "#" + body.getData().getModels().get(i).getName(), "http://img.example/" + body.getData().getModels().get(i).getPic()));
                    }
                }
            }
        });
    }

    public void UpdataDynamicinfo() {
        // Calls made while a request is running are dropped, not queued: isLoadMore is true from
        // onStart until onCompleted or onError.
        if (!this.isLoadMore) {
            // Filter per type: moments sends isFriend 1, chosen sends isSelect 1, latest sends
            // both empty; an unknown type keeps whatever the fields last held.
            switch (type) {
                case COMMUNITY_TYPE_MONENTS:
                    isFriend = "1";
                    isSelect = "";
                    break;
                case COMMUNITY_TYPE_CHOSEN:
                    isFriend = "";
                    isSelect = "1";
                    break;
                case COMMUNITY_TYPE_LATEST:
                    isFriend = "";
                    isSelect = "";
                    break;

                default:
                    break;
            }
            HashMap<String, String> param = new HashMap<>();
            // The token comes from shared preferences, or an empty string when none is stored.
            param.put("token", SharedPreferencesUtil.getString(getContext().getApplicationContext(), "token", ""));
            param.put("isFriend", isFriend);
            param.put("isSelect", isSelect);
            param.put("page", page + "");
            ApiServiceFactory.getInstance().getPostList(param, new Subscriber<GetPostListBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    isLoadMore = true;
                }

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    isLoadMore = false;

                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    isLoadMore = false;

                }

                @Override
                public void onNext(GetPostListBean bean) {
                    if (bean.getCode().equals("1") && bean.getData() != null) {
                        count = bean.getData().getCount();
                        // page is taken from the response, so a page-1 response replaces the
                        // adapter's data and any later page appends, whatever page was requested.
                        page = bean.getData().getPage();
                        if (page == 1) {
                            dynamicinfoAdapter.setDatas(bean.getData().getList());
                        } else {
                            dynamicinfoAdapter.addDatas(bean.getData().getList());
                        }
                        // Example: page 3 of count 3 ends paging and sets the footer to its
                        // no-more text; page 1 of 3 turns loading on scroll back on.
                        if (page >= count) {
                            isPullLoad = false;
                            notMoreData.setText("没有更多了");
                        } else {
                            notMoreData.setText("上滑加载更多");
                            isPullLoad = true;
                        }
                    }
                }
            });
        }

    }

    @Override
    public void click(View view, GetPostListBean.DataBean.ListBean listBean) {
        // Routes taps from list rows by view id: the icon opens UserInfomationActivity with the
        // userId, the evaluate label opens DynamicinfoDetailActivity with the post id (also kept
        // in currentPostId), and delete calls deletePost.
        switch (view.getId()) {
            case R.id.iv_dynamicinfo_item_ico: {
                Intent intent = new Intent(getActivity(), UserInfomationActivity.class);
                intent.putExtra("userId", listBean.getUserId());
                startActivity(intent);
                break;
            }
            case R.id.tv_dynamicinfo_item_evaluate: {
                Intent intent = new Intent(getActivity(), DynamicinfoDetailActivity.class);
                currentPostId = listBean.getPostId();
                intent.putExtra("postId", currentPostId);
                startActivity(intent);
                break;
            }
            case R.id.tv_dynamicinfo_item_delete: {
                deletePost(listBean.getPostId());
                break;
            }
        }

    }

    public void deletePost(String postId) {
        ApiServiceFactory.getInstance().deletePost(SharedPreferencesUtil.getString(context, "token", ""), postId, new Subscriber<BaseResponse>() {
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
            public void onNext(BaseResponse responseBody) {
                // After a successful delete the feed reloads from page 1; a failed delete shows
                // the server's message.
                if (responseBody.getCode().equals("1")) {
                    showToast("删除成功");
                    page = 1;
                    UpdataDynamicinfo();
                } else {
                    showToast(responseBody.getMsg());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("wen", "Hide : " + hidden);
        super.onHiddenChanged(hidden);
    }
}
