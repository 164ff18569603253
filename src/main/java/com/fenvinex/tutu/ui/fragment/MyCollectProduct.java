/*
 * Shows the signed-in user's collected products as a paged, pull-to-refresh list. initData wires
 * the list's refresh and load-more callbacks, creates the adapter and fetches the first page.
 * Every fetch goes through GetCollextProList, which sends the stored token and the current page.
 * The fields page, count and isLoadMore carry paging state between callbacks. Each response
 * replaces page and count, replaces the adapter's rows for page 1 or appends them otherwise, and
 * turns load-more off once page reaches count.
 */
package com.fenvinex.tutu.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetCollectProListBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.MyCollectProductBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

/**
 * @Description：我的收藏商品页面
 */

public class MyCollectProduct extends BaseFragment {
    @BindView(R.id.lv_collect_produce)
    XListView mLvCollectProduce;
    @BindView(R.id.tv_empty_produce)
    TextView mTvEmptyProduce;
    private int page = 1;
    /**
     * True while a request is running. It is set in onStart and cleared in onCompleted or onError,
     * so calls made meanwhile send nothing.
     */
    private boolean isLoadMore;
    private long preTime;
    private MyCollectProductBaseAdapter adapter;
    /**
     * Total page count from the last response, compared with page to decide whether more can be
     * loaded.
     */
    private int count;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_my_collect_produce, null);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initData() {
        mLvCollectProduce.setEmptyView(mTvEmptyProduce);
        mLvCollectProduce.setPullRefreshEnable(true);
        mLvCollectProduce.setPullLoadEnable(true);
        mLvCollectProduce.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The label shows when the previous refresh happened, so it is set before preTime
                // is overwritten. The first refresh, with preTime still 0, leaves the label
                // unchanged.
                if (preTime != 0L) {
                    mLvCollectProduce.setRefreshTime(refreshData(preTime));
                }

                preTime = System.currentTimeMillis();
                page = 1;

                GetCollextProList();


            }

            private String refreshData(long preTime) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return sdf.format(new Date(preTime));

            }

            @Override
            public void onLoadMore() {
                // With count 3 and page 3, the list stops here and disables load-more instead of
                // asking for page 4.
                if(page >= count){
                    mLvCollectProduce.stopRefresh(true);
                    mLvCollectProduce.stopLoadMore();
                    mLvCollectProduce.setPullLoadEnable(false);
                    showToast("没有更多了");
                }else{
                    page++;
                    GetCollextProList();
                }
            }
        });
        // The adapter must exist before the first request, since onNext writes the rows into it.
        adapter = new MyCollectProductBaseAdapter(context);
        GetCollextProList();
        mLvCollectProduce.setAdapter(adapter);
    }

    private void GetCollextProList() {
        if (!isLoadMore) {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            param.put("page", "" + page);
            ApiServiceFactory.getInstance().getCollectProList(param, new Subscriber<GetCollectProListBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    isLoadMore = true;
                }

                @Override
                public void onCompleted() {
                    isLoadMore = false;
                    dismissProgressDialog();
                    mLvCollectProduce.stopRefresh(true);
                    mLvCollectProduce.stopLoadMore();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    isLoadMore = false;
                    mLvCollectProduce.stopRefresh(true);
                    mLvCollectProduce.stopLoadMore();
                    // A later page that failed is asked for again by the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    showToast("加载失败");
                }

                @Override
                public void onNext(GetCollectProListBean body) {
                    // Only a response with code "1" and non-null data updates the list; any other
                    // response leaves the rows, page and count as they were.
                    if (body.getCode().equals("1")) {
                        if (body.getData() != null) {
                            count = body.getData().getCount();
                            // The server's page number replaces the local one, so the next
                            // load-more continues from what was actually returned.
                            page = body.getData().getPage();
                            if (page == 1) {
                                adapter.setDatas(body.getData().getList());
                            } else {
                                adapter.addDatas(body.getData().getList());
                            }
                            // Load-more is switched back on here after a refresh to page 1 when
                            // more pages exist, undoing an earlier disable.
                            if(page >= count){
                                mLvCollectProduce.setPullLoadEnable(false);
                            }else{
                                mLvCollectProduce.setPullLoadEnable(true);

                            }


                        }
                    }
                }
            });
        }
    }


}
