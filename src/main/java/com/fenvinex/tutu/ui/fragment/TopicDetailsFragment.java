/*
 * Shows the paged list of posts for one topic, filtered by the "type" argument, with
 * pull-to-refresh and loading on scroll. Both the refresh listener and the scroll listener set
 * page and call getPostList. Its subscriber writes page, count and isPullLoad back from the
 * response and replaces or appends adapter rows. isLoadMore goes up in onStart and down in
 * onCompleted or onError, and getPostList sends nothing while it is up. Taps on items come back
 * through click, and a successful deletion reloads from page 1.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetPostListBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.activity.DynamicinfoDetailActivity;
import com.fenvinex.tutu.ui.activity.UserInfomationActivity;
import com.fenvinex.tutu.ui.adapter.TopicDetailsListViewBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.HashMap;

import rx.Subscriber;

public class TopicDetailsFragment extends BaseFragment implements TopicDetailsListViewBaseAdapter.DynamicinfoClickListener {

    /**
     * getPostList sends isSelect "1" for this type and "0" for COMMUNITY_TYPE_LATEST; any other
     * type, such as the default -1, sends no isSelect.
     */
    public static final int COMMUNITY_TYPE_CHOSEN = 1;//类型为精选

    public static final int COMMUNITY_TYPE_LATEST = 2;


    private TopicDetailsListViewBaseAdapter dynamicinfoAdapter;
    @BindView(R.id.lv_community)
    ListView lvCommunity;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Footer row under the list; onNext sets its text to say whether more pages remain.
     */
    TextView notMoreData;

    /**
     * True while a getPostList request is in flight; getPostList returns without sending while it
     * is set, so a refresh or scroll during a load is dropped.
     */
    private boolean isLoadMore;
    /**
     * Whether reaching the bottom may fetch the next page; onNext sets it by comparing page with
     * count.
     */
    private boolean isPullLoad;
    /**
     * One-based page to request; onNext replaces it with the page the server returns.
     */
    private int page = 1;
    /**
     * Total number of pages from the server; page >= count means the last page is shown, for
     * example count 3 with page 3.
     */
    private int count;
    private long preTime;

    private int type;
    private String topicId;


    @Override
    protected View setContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_community_all_item, null);
        // getArguments must not be null; missing keys give type -1 and topicId "".
        type = getArguments().getInt("type", -1);
        topicId = getArguments().getString("topicId", "");
        return view;
    }

    @Override
    public void bindView(View view) {
        // Inflated without a parent and cast to TextView, so the footer layout's root must be a
        // TextView.
        notMoreData = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_notmoredata, null);
        lvCommunity.addFooterView(notMoreData);
    }

    @Override
    public void initData() {

        lvCommunity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so with 10 posts it is 11, and the check holds
                    // once position 10, the footer, is visible.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        //判断上拉加载是否可用
                        if (isPullLoad) {
                            // Keeps a scroll from asking for a page past the last one, for example
                            // page 3 of count 3.
                            if (page >= count) {
                                isPullLoad = false;
                                showToast("没有更多了");
                            } else {
                                // The server sends page back in onNext, which overwrites this
                                // value, and onError takes it back.
                                page++;
                                getPostList();
                            }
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
                // Refresh restarts from the first page, and onNext then replaces the rows rather
                // than appending to them.
                page = 1;
                getPostList();
            }
        });

        dynamicinfoAdapter = new TopicDetailsListViewBaseAdapter(activity);
        dynamicinfoAdapter.setListener(this);
        getPostList();
        lvCommunity.setAdapter(dynamicinfoAdapter);
        lvCommunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    public void getPostList() {
        if (!isLoadMore) {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            param.put("isFriend", "0");
            param.put("topicId", topicId);
            param.put("page", page + "");
            // There is no default branch, so an unknown type leaves isSelect out of the request.
            switch (type) {
                case COMMUNITY_TYPE_CHOSEN:
                    param.put("isSelect", "1");
                    break;
                case COMMUNITY_TYPE_LATEST:
                    param.put("isSelect", "0");
                    break;
            }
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
                    // Page-1 loads are the ones started by refresh, by the first load or by a
                    // deletion, so only they stop the refresh spinner.
                    if (page == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    isLoadMore = false;
                    if (page == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A failed next page is asked for again on the next scroll to the bottom.
                    if (page > 1) {
                        page--;
                    }
                }

                @Override
                public void onNext(GetPostListBean bean) {
                    if (bean.getCode().equals("1")) {
                        if (bean.getData() != null) {
                            count = bean.getData().getCount();
                            // The server's page replaces the local one, so the next scroll asks
                            // for the page after the one actually returned.
                            page = bean.getData().getPage();

                            // Page 1 replaces all rows and later pages append, so a refresh drops
                            // the rows loaded before it.
                            if (page == 1) {
                                dynamicinfoAdapter.setDynamicinfoDatas(bean.getData().getList());
                            } else {
                                dynamicinfoAdapter.addDynamicinfoDatas(bean.getData().getList());
                            }
                            if (page >= count) {
                                isPullLoad = false;
                                notMoreData.setText("没有更多了");
                            } else {
                                notMoreData.setText("上滑加载更多");
                                isPullLoad = true;
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * On success the list reloads from page 1 without the deleted post.
     */
    public void deletePost(String postId) {
        ApiServiceFactory.getInstance().deletePost(SharedPreferencesUtil.getString(context, "token", ""), postId, new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(BaseResponse responseBody) {
                // Any other code, and any error, only closes the dialog and leaves the list as it
                // was.
                if (responseBody.getCode().equals("1")) {
                    page = 1;
                    getPostList();
                }
            }
        });
    }

    //点击事件监听
    @Override
    public void click(View view, GetPostListBean.DataBean.ListBean bean) {
        // View ids other than the three below are ignored.
        switch (view.getId()) {
            case R.id.iv_dynamicinfo_item_ico://查看用户资料
                Intent intent = new Intent(getActivity(), UserInfomationActivity.class);
                intent.putExtra("userId", bean.getUserId());
                startActivity(intent);
                break;
            case R.id.tv_dynamicinfo_item_delete://删除动态
                deletePost(bean.getPostId());
                break;
            case R.id.tv_dynamicinfo_item_evaluate://跳转至动态详情
                Intent intent2 = new Intent(getActivity(), DynamicinfoDetailActivity.class);
                intent2.putExtra("postId", bean.getPostId());
                startActivity(intent2);
                break;
        }
    }
}
