/*
 * Shows the user's notices in a pull-to-refresh XListView, fetched page by page. Refresh resets
 * the page to 1 and load-more increments it, and both go through getNoticeList. getNoticeList
 * sends the token and page, then replaces or appends the adapter's list according to the page the
 * server reports back. The count and page from each response decide whether load-more stays
 * enabled. Tapping a notice opens DynamicinfoDetailActivity with its postId.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetNoticeListBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.NoticeListBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.lv_noticelist)
    XListView lvNoticelist;


    private NoticeListBaseAdapter adapter;

    /**
     * Current page, starting at 1; each successful response overwrites it with the page it
     * reports.
     */
    private int page=1;

    /**
     * Page count from the server; load-more stops once page reaches it.
     */
    private int count;
    /**
     * True while a request is in flight: set in onStart and cleared on completion or error.
     * getNoticeList ignores calls in the meantime, so a refresh started during a load sends
     * nothing.
     */
    private boolean isLoadMore;
    /**
     * Time of the previous refresh in milliseconds; 0 until the first pull, so no time is shown
     * then.
     */
    private long preTime;
    @BindView(R.id.tv_notDate)
    TextView tv_notDate;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_message_notification);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        title.setText("通知");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.this.finish();
            }
        });


        adapter =new NoticeListBaseAdapter(context);


        lvNoticelist.setPullRefreshEnable(true);
        lvNoticelist.setPullLoadEnable(true);
        lvNoticelist.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Displays the previous refresh time, then records the current time for the next
                // pull.
                if (preTime != 0) {
                    lvNoticelist.setRefreshTime(refreshData(preTime));
                }
                preTime = System.currentTimeMillis();
                page=1;
                getNoticeList();
            }
            private String refreshData(long preTime){
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(preTime));
            }

            @Override
            public void onLoadMore() {

                // Example: with count 3 and page 3, loading stops here; at page 2, the next
                // request asks for page 3.
                if(page>=count){
                    lvNoticelist.stopRefresh(true);
                    lvNoticelist.stopLoadMore();
                    lvNoticelist.setPullLoadEnable(false);
                    showToast("没有更多了");
                }else {
                    page++;
                    getNoticeList();
                }
            }
        });

        lvNoticelist.setAdapter(adapter);

        getNoticeList();

        lvNoticelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(activity,DynamicinfoDetailActivity.class);
                // List positions are one ahead of adapter indices: position 1 opens the first
                // notice.
                intent.putExtra("postId",adapter.getList().get(position-1).getPostId());
                startActivity(intent);
            }
        });
    }



    public void getNoticeList(){


        if(!isLoadMore) {


            HashMap<String, String> param = new HashMap<>();
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            param.put("page", page + "");

            ApiServiceFactory.getInstance().getNoticeList(param, new Subscriber<GetNoticeListBean>() {

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    lvNoticelist.stopLoadMore();
                    isLoadMore = false;
                    lvNoticelist.stopRefresh(true);
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    lvNoticelist.stopLoadMore();
                    isLoadMore = false;
                    lvNoticelist.stopRefresh(false);
                    // A failed load-more asks for the same page next time.
                    if (page > 1) {
                        page--;
                    }
                    showToast("加载失败");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    isLoadMore = true;
                }

                @Override
                public void onNext(GetNoticeListBean body) {

                    if (body.getCode().equals("1")) {


                        if (body.getData() != null) {

                            count = body.getData().getCount();
                            // The server's page replaces the local one, so the choice between
                            // replacing and appending follows the page the response says it holds.
                            page=body.getData().getPage();

                            if (page == 1) {

                                adapter.setList(body.getData().getList());

                                // A null or empty first page swaps the list for the no-data text.
                                if(body.getData().getList()==null||body.getData().getList().size()==0){
                                    tv_notDate.setVisibility(View.VISIBLE);
                                    lvNoticelist.setVisibility(View.GONE);
                                }else {
                                    tv_notDate.setVisibility(View.GONE);
                                    lvNoticelist.setVisibility(View.VISIBLE);
                                }
                            } else {
                                adapter.addList(body.getData().getList());
                            }

                            if (page >= count) {
                                lvNoticelist.setPullLoadEnable(false);
                            } else {
                                lvNoticelist.setPullLoadEnable(true);
                            }



                        }
                    }
                }
            });
        }

    }


}
