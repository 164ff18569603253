/*
 * Shows the user's logistics records in a paged pull-to-refresh XListView and opens
 * CheckLogisticalActivity for a tapped row. Refresh resets page to 1 and load-more increments it
 * before calling getOrdLogistics. getOrdLogistics takes page and count from the reply, replaces
 * the list for page 1 and appends for later pages. The isLoadMore flag drops calls made while a
 * request is in flight. Load-more stays enabled only while page is below count.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetOrdLogisticsBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.LogisticalBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

public class LogisticalActivity extends BaseActivity {
    @BindView(R.id.lv_logistical)
    XListView lvLogistical;
    @BindView(R.id.tv_notDate)
    TextView tv_notDate;
    private LogisticalBaseAdapter adapter;

    /**
     * page is the last page requested or received, starting at 1, and count is the page total
     * reported by the server; load-more is possible only while page < count.
     */
    private int page = 1;
    private int count;
    /**
     * Time of the previous refresh. It is 0 until the first refresh, so the first pull shows no
     * last-refresh time.
     */
    private long preTime;
    /**
     * True from a request's onStart until its onCompleted or onError. getOrdLogistics does nothing
     * while it is set.
     */
    private boolean isLoadMore;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_message_logistical);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        title.setText("物流");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new LogisticalBaseAdapter(context);
        lvLogistical.setPullRefreshEnable(true);
        lvLogistical.setPullLoadEnable(true);
        lvLogistical.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (preTime != 0) {
                    lvLogistical.setRefreshTime(refreshData(preTime));// 显示上次刷新时间
                }
                preTime = System.currentTimeMillis();
                page = 1;
                getOrdLogistics();
            }

            // 更新时间
            private String refreshData(long time) {

                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                return sdf.format(new Date(time));
            }

            @Override
            public void onLoadMore() {
                // Example with count 3: at page 2 one more pull loads page 3. The next pull finds
                // 3 >= 3, stops both spinners, disables load-more and shows the no-more toast.
                if (page >= count) {
                    lvLogistical.stopRefresh(true);
                    lvLogistical.stopLoadMore();
                    lvLogistical.setPullLoadEnable(false);
                    showToast("没有更多了");
                } else {
                    page++;
                    getOrdLogistics();
                }
            }
        });
        lvLogistical.setAdapter(adapter);
        getOrdLogistics();
        lvLogistical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(LogisticalActivity.this,CheckLogisticalActivity.class);
                // The first data row sits at position 1 in this list, so position 1 maps to list
                // index 0.
                intent1.putExtra("logisticsId",adapter.getList().get(position-1).getLogisticId());
                intent1.putExtra("proPic",adapter.getList().get(position-1).getProPic());
                startActivity(intent1);
            }
        });
    }

    public void getOrdLogistics() {
        if(!isLoadMore){
            HashMap<String, String> param = new HashMap<>();
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            param.put("page", page + "");
            ApiServiceFactory.getInstance().getOrdLogistics(param, new Subscriber<GetOrdLogisticsBean>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    isLoadMore = false;
                    lvLogistical.stopLoadMore();
                    lvLogistical.stopRefresh(true);
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    isLoadMore = false;
                    lvLogistical.stopLoadMore();
                    lvLogistical.stopRefresh(true);
                    // A failed load-more asks for the same page again next time.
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
                public void onNext(GetOrdLogisticsBean body) {
                    if (body.getCode().equals("1")) {
                        if (body.getData() != null) {
                            count = body.getData().getCount();
                            // The server's page overwrites the local one, so the next load-more
                            // continues from the page actually returned.
                            page = body.getData().getPage();
                            if (page == 1) {

                                // Only page 1 decides the empty view: a null or empty first page
                                // hides the list and shows tv_notDate.
                                adapter.setList(body.getData().getList());
                                if(body.getData().getList()==null||body.getData().getList().size()==0){
                                    tv_notDate.setVisibility(View.VISIBLE);
                                    lvLogistical.setVisibility(View.GONE);
                                }else{
                                    tv_notDate.setVisibility(View.GONE);
                                    lvLogistical.setVisibility(View.VISIBLE);
                                }
                            } else {
                                adapter.addList(body.getData().getList());
                            }
                            if (page >= count) {
                                lvLogistical.setPullLoadEnable(false);
                            } else {
                                lvLogistical.setPullLoadEnable(true);
                            }
                        }
                    }
                }
            });
        }
    }
}
