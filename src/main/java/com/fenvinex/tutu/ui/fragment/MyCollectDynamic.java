/*
 * Lists the user's collected posts in a pull-to-refresh XListView and pages through the server's
 * results using page and count fields. initData sets the empty-state text, wires refresh and
 * load-more, attaches the adapter and loads page 1. getDynamic sends every request: it posts the
 * token and page, and its callbacks set page and count from the reply, replace or append the
 * adapter's data, and switch load-more on or off. isLoadMore blocks overlapping requests from a
 * request's onStart until it completes or fails.
 */
package com.fenvinex.tutu.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetColPostsBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.MyCollectDynamicBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

public class MyCollectDynamic extends BaseFragment {
    @BindView(R.id.tv_empty_dynamicinfo)
    TextView mTvEmptyDynamicinfo;
    @BindView(R.id.lv_collect_dynamicinfo)
    XListView mLvCollectDynamicinfo;
    private MyCollectDynamicBaseAdapter adapter;
    /**
     * One-based page last asked for: reset by refresh, raised by load-more and overwritten by the
     * page the server returns.
     */
    private int page = 1;
    /**
     * Page total from the last reply; it is 0 before any reply, so an early load-more reports that
     * there is no more.
     */
    private int count;
    /**
     * Time of the last refresh in milliseconds, or 0 before the first one.
     */
    private long preTime;
    /**
     * True from a request's onStart until it completes or fails.
     */
    private boolean isLoadMore;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_my_collect_dynamics, null);
    }


    @Override
    public void bindView(View view) {
    }

    @Override
    public void initData() {
        mLvCollectDynamicinfo.setEmptyView(mTvEmptyDynamicinfo);
        mLvCollectDynamicinfo.setPullRefreshEnable(true);
        mLvCollectDynamicinfo.setPullLoadEnable(true);
        mLvCollectDynamicinfo.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                // The label gets the previous refresh's time, so the first refresh leaves it
                // unchanged.
                if (preTime != 0) {
                    mLvCollectDynamicinfo.setRefreshTime(refreshData(preTime));
                }
                preTime = System.currentTimeMillis();
                page = 1;
                getDynamic();
            }

            private String refreshData(long preTime) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = new Date(preTime);
                return df.format(d);
            }

            @Override
            public void onLoadMore() {
                // With page 2 and count 2, load-more stops and turns itself off; with page 1 and
                // count 2, it requests page 2.
                if (page >= count) {
                    mLvCollectDynamicinfo.stopLoadMore();
                    mLvCollectDynamicinfo.stopRefresh(true);
                    mLvCollectDynamicinfo.setPullLoadEnable(false);
                    showToast("没有更多了");
                } else {
                    page++;
                    getDynamic();
                }
            }
        });
        adapter = new MyCollectDynamicBaseAdapter(activity);
        mLvCollectDynamicinfo.setAdapter(adapter);
        // The first load asks for page 1 after the adapter is attached.
        getDynamic();
    }

    /*
     获取收藏的动态
      */
    public void getDynamic() {
        // Calls made while a request is running are dropped.
        if (!isLoadMore) {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            param.put("page", page + "");
            ApiServiceFactory.getInstance().getColPosts(param, new Subscriber<GetColPostsBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    isLoadMore = true;
                }

                @Override
                public void onCompleted() {
                    dismissProgressDialog();

                    // Runs after onNext has set or appended the data, then ends the list's
                    // animations and frees the guard.
                    adapter.notifyDataSetChanged();
                    mLvCollectDynamicinfo.stopRefresh(true);
                    mLvCollectDynamicinfo.stopLoadMore();
                    isLoadMore = false;

                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    mLvCollectDynamicinfo.stopRefresh(true);
                    mLvCollectDynamicinfo.stopLoadMore();
                    isLoadMore = false;
                    // A failed next page is asked for again on the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    showToast("加载失败");
                }

                @Override
                public void onNext(GetColPostsBean body) {
                    // A code other than "1", or missing data, changes nothing and shows no
                    // message.
                    if (body.getCode().equals("1")) {
                        if (body.getData() != null) {

                            count = body.getData().getCount();
                            // Page 1 replaces the adapter's data and later pages are appended to
                            // it.
                            page = body.getData().getPage();
                            if (page == 1) {
                                adapter.setDatas(body.getData().getList());
                            } else {
                                adapter.addDatas(body.getData().getList());
                            }
                            // Load-more stays on only while pages remain.
                            if (page >= count) {
                                mLvCollectDynamicinfo.setPullLoadEnable(false);
                            } else {
                                mLvCollectDynamicinfo.setPullLoadEnable(true);
                            }
                        }
                    }
                }
            });
        }
    }


}
