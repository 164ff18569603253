/*
 * Shows the user's footprint list with pull-to-refresh, load-on-scroll-to-end, and a clear-all
 * action on the right of the title bar. bindView creates the reusable empty header and paging
 * footer, the listeners and the adapter, and initData loads page 1. Every load goes through
 * getListUserFootprint, which the isLoadMore flag keeps to one request at a time. Its onNext takes
 * page and count from the server and uses them to decide whether to replace or append rows, which
 * header or footer to show, and whether scrolling may fetch more. Clearing all footprints reloads
 * page 1 on success.
 */
package com.fenvinex.tutu.ui.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetProductListBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.SortDetailsListViewBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;

import java.util.HashMap;

import rx.Subscriber;

public class FootprintActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private SortDetailsListViewBaseAdapter modelAdapter;
    /**
     * True while more pages may exist. A page-1 request sets it, and onNext clears it once page
     * reaches count.
     */
    private boolean isPullLoad;
    /**
     * Page count reported by the server, compared with page to stop paging.
     */
    private int count;

    /**
     * Header shown in place of rows when page 1 returns no models.
     */
    View notDate;
    /**
     * Footer whose text reports the paging state: swipe up to load more, loading, or no more.
     */
    TextView notMoreData;
    /**
     * Busy flag. It is true from a request's onStart until onCompleted or onError, and while set
     * getListUserFootprint sends nothing.
     */
    private boolean isLoadMore;

    private int page=1;
    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_footprint);
        return true;
    }

    @Override
    public void bindView() {

     // Title reads "My footprints" and the right action reads "Clear".
     title.setText("我的足迹");
     tv_right.setText("清空");
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inflated once with no parent and reused, so the same instances are added and removed as
        // header and footer.
        notMoreData = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_notmoredata, null);
        notDate = LayoutInflater.from(context).inflate(R.layout.layout_search_empty, null);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1.
                page = 1;
                getListUserFootprint();

            }
        });
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllUserFootprint();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check fires only when scrolling stops with the last item visible. getCount
                // includes header and footer views.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    // Once the last page is shown, paging stops. For example, with page 3 of count
                    // 3 the flag is cleared instead of asking for page 4.
                    if (isPullLoad) {
                        if (page >= count) {
                            isPullLoad = false;
                        } else {
                            page+=1;
                            getListUserFootprint();
                        }
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        modelAdapter = new SortDetailsListViewBaseAdapter(context, 1);
        listView.setAdapter(modelAdapter);

    }

    @Override
    public void initData() {
        page = 1;
        getListUserFootprint();
    }

    /**
     * On code "1" the list is reloaded from page 1 so it shows the cleared state. Any other code
     * shows the server's message, and a failed call only dismisses the dialog.
     */
    void deleteAllUserFootprint() {
        ApiServiceFactory.getInstance().deleteAllUserFootprint(new Subscriber<BaseResponse>() {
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
            public void onNext(BaseResponse body) {
                if (body.getCode().equals("1")) {
                    page = 1;
                    getListUserFootprint();

                }else {
                    showToast(body.getMsg());
                }
            }
        });
    }
    void getListUserFootprint() {
        // A page-1 request first resets the footer text and re-enables paging.
        if (page == 1) {
            notMoreData.setText("上滑加载更多");
            isPullLoad = true;
        }

        // While a request is in flight, nothing new is sent. A page-1 call in that state only
        // stops the refresh spinner, so pulling down during a load-more ends the spinner without
        // reloading.
        if(isLoadMore){
            if (page == 1) {
                swipeRefreshLayout.setRefreshing(false);

            }
        }else {
            HashMap<String, String> param = new HashMap<>();
               param.put("page", ""+page);
            ApiServiceFactory.getInstance().listUserFootprint(param, new Subscriber<GetProductListBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    // The busy flag becomes true only once the subscription starts.
                    isLoadMore = true;
                    // Only the idle text is replaced, so a "no more" footer keeps its text.
                    if(notMoreData.getText().equals("上滑加载更多")){
                        notMoreData.setText("加载中...");
                    }

                }



                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    isLoadMore = false;
                    if (page == 1) {
                        // The spinner stops a second later, posted on a Handler created on the
                        // thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);

                            }
                        }, 1000);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    isLoadMore = false;
                    if (page == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);

                            }
                        }, 1000);
                    }
                    // A later page that failed is asked for again on the next scroll, and the
                    // footer leaves its loading text.
                    if (page > 1) {
                        page--;
                    }
                    if (notMoreData.getText().equals("加载中...")) {
                        notMoreData.setText("上滑加载更多");
                    }
                }

                @Override
                public void onNext(GetProductListBean body) {
                    if (body.getCode().equals("1")) {
                        if (body.getData() != null) {
                            // page and count come from the response and override the page that was
                            // requested.
                            count = body.getData().getCount();
                            page = body.getData().getPage();
                            // Page 1 replaces the adapter's rows, and later pages append.
                            if (page == 1) {
                                modelAdapter.setList(body.getData().getModels());
                                if (body.getData().getModels() == null || body.getData().getModels().size() == 0) {
                                    // The empty header is added only when no header exists
                                    // and removed only when it is there, so it is never added
                                    // twice.
                                    if (listView.getHeaderViewsCount() == 0) {
                                        listView.addHeaderView(notDate);
                                        listView.removeFooterView(notMoreData);
                                    }
                                } else {
                                    // When rows arrive, the empty header is swapped for the paging
                                    // footer if it was showing. Otherwise a leftover single footer
                                    // is removed.
                                    if (listView.getHeaderViewsCount() > 0) {
                                        listView.removeHeaderView(notDate);
                                        listView.addFooterView(notMoreData);
                                    } else {
                                        if (listView.getFooterViewsCount() == 1) {
                                            listView.removeFooterView(notMoreData);
                                        }
                                    }
                                }
                            } else {
                                modelAdapter.addList(body.getData().getModels());
                                // On the last page the footer is added so "no more" appears below
                                // the rows.
                                if (page >= count) {
                                    if (listView.getFooterViewsCount() == 0) {
                                        listView.addFooterView(notMoreData);
                                    }
                                }

                            }
                            // For example, page 2 of count 2 stops paging and shows "no more",
                            // while page 1 of count 3 keeps paging on with the load-more text.
                            if(page >= count){
                                isPullLoad = false;
                                notMoreData.setText("没有更多了");
                            }else {
                                notMoreData.setText("上滑加载更多");
                                isPullLoad = true;
                            }
                        }
                    }

                }
            });
        }
    }
}
