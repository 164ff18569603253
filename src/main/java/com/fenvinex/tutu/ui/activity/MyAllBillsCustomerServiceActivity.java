/*
 * Shows the signed-in user's after-sales orders in a list that supports pull-to-refresh and
 * load-more, and lets a row open its detail page, go to payment or confirm receipt. initData
 * creates the adapter, starts the first fetch and attaches the list listener. getOrderList is the
 * one fetch path for both refresh and load-more, so page, count and isLoadMore are shared between
 * the listener and the response callbacks. The adapter calls back into click and clickButton,
 * which look up orders by row position in the adapter's current data.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetOrderListBean;
import com.fenvinex.tutu.mode.AlipayOrder;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.MyBillsListViewBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

/**
 * 我的账单售后服务
 */
public class MyAllBillsCustomerServiceActivity extends BaseActivity implements MyBillsListViewBaseAdapter.ClickOrderListener, MyBillsListViewBaseAdapter.ClickButtonListener {

    @BindView(R.id.lv_customer_service)
    XListView lvCustomerService;
    @BindView(R.id.layout_notDate)
    LinearLayout layout_notDate;
    /**
     * Holds the shown orders: a page-1 response replaces them and any later page is appended.
     */
    private MyBillsListViewBaseAdapter billsAdapter;

    /**
     * Total page count as reported by the server, compared with page to decide whether more can
     * load; it stays 0 until the first successful response.
     */
    private int count;
    /**
     * Page to request, overwritten in onNext by the page number the server returns.
     */
    private int page = 1;
    /**
     * Acts as an in-flight flag: true from onStart until onCompleted or onError, so any
     * getOrderList call in that window, refresh or load-more, sends nothing.
     */
    private boolean isLoadMore;

    /**
     * Time in milliseconds of the last pull-to-refresh, 0 before the first one.
     */
    private long preTime;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_all_bills_customer_service);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("售后订单");

        /**
         * 获取数据
         */
        //init listView
        billsAdapter = new MyBillsListViewBaseAdapter(context, this, this);

        // The first fetch uses the initial page 1; the adapter already exists, so onNext can fill
        // it even though the list gets the adapter only at the end of this method.
        getOrderList();

        /**
         * 加载数据 自带 下拉刷新  上拉加载更多
         */

        lvCustomerService.setPullRefreshEnable(true);
        lvCustomerService.setPullLoadEnable(true);
        // 设置可以下拉刷新
        lvCustomerService.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                // The first pull has no earlier time to show, so the label is left as is; each
                // later pull shows when the previous pull happened before recording the current
                // time.
                if (preTime != 0) {
                    lvCustomerService.setRefreshTime(refreshData(preTime));
                }
                preTime = System.currentTimeMillis();
                // Resetting to 1 makes onNext replace the list instead of appending to it.
                page = 1;
                getOrderList();
            }

            private String refreshData(long preTime) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(preTime));
            }

            @Override
            public void onLoadMore() {

                // Example: with count 3 and page 3 the indicators stop, load-more is turned off
                // and a toast appears; with page 2 the page becomes 3 and is fetched.
                if (page >= count) {
                    lvCustomerService.stopLoadMore();
                    lvCustomerService.stopRefresh(true);
                    lvCustomerService.setPullLoadEnable(false);
                    showToast("没有更多了");
                } else {
                    page = page + 1;
                    getOrderList();
                }
            }
        });
        lvCustomerService.setAdapter(billsAdapter);

    }

    /**
     * 带售后订单（state=-5）
     */
    public void getOrderList() {
        if (!isLoadMore) {
            HashMap<String, String> param = new HashMap<>();
            // An empty token is sent when none is stored.
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            param.put("state", -5 + "");
            param.put("page", page + "");
            ApiServiceFactory.getInstance().getOrderList(param, new Subscriber<GetOrderListBean>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    lvCustomerService.stopLoadMore();
                    lvCustomerService.stopRefresh(true);
                    isLoadMore = false;
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    lvCustomerService.stopLoadMore();
                    lvCustomerService.stopRefresh(true);
                    isLoadMore = false;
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
                public void onNext(GetOrderListBean body) {
                    // Only code "1" counts as success; otherwise the server message is shown, and
                    // a success with null data changes nothing.
                    if (body.getCode().equals("1")) {
                        if (body.getData() != null) {
                            count = body.getData().getCount();
                            // Taking the server's page means the next load-more increments from
                            // what was actually returned.
                            page = body.getData().getPage();
                            // An empty or null first page shows the no-data layout, and any
                            // non-empty first page hides it again.
                            if (page == 1) {
                                billsAdapter.setOrdersDatas(body.getData().getOrders());
                                if (body.getData().getOrders() == null || body.getData().getOrders().size() == 0) {
                                    layout_notDate.setVisibility(View.VISIBLE);
                                } else {
                                    layout_notDate.setVisibility(View.GONE);
                                }
                            } else {
                                billsAdapter.addOrdersDatas(body.getData().getOrders());
                            }
                            // Example: a response with page 2 and count 5 keeps load-more on,
                            // while page 5 of 5 turns it off.
                            if (page >= count) {
                                lvCustomerService.setPullLoadEnable(false);
                            } else {
                                lvCustomerService.setPullLoadEnable(true);
                            }
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void click(int position) {
        //点击进入详情页面
        Intent intent = new Intent(this, MyBillDetailActivity.class);
        intent.putExtra("orderId", billsAdapter.getOrdersDatas().get(position).getId());
        // Rows whose id is "0" do not open the detail screen.
        if (!billsAdapter.getOrdersDatas().get(position).getId().equals("0")) {
            startActivity(intent);
        }
    }

    @Override
    public void clickButton(int type, int position) {
        switch (type) {
            case 0:
                Intent payIntent = new Intent(activity, BillPayActivity.class);
                payIntent.putExtra("orderId", billsAdapter.getOrdersDatas().get(position).getId());
                // The amount is the first product's price count as text, so the order must hold at
                // least one product entry.
                payIntent.putExtra("money", billsAdapter.getOrdersDatas().get(position).getOrderProInfos().get(0).getPriceCount() + "");
                startActivity(payIntent);
                break;
            // Type 5 confirms receipt; every other type except 0 is ignored.
            case 5:
                deliveryOrder(billsAdapter.getOrdersDatas().get(position).getId());
                break;
            default:
                break;
        }
    }

    /**
     * 支付
     *
     * @param ordId
     */
    public void alipayOrder(String ordId) {
        // Sends the token and order id; on code "1" it shows a toast and asks the list to start a
        // refresh, otherwise it shows the server message.
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("ordId", ordId);
        ApiServiceFactory.getInstance().alipayOrder(param, new Subscriber<AlipayOrder>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only closes the dialog, with no message, unlike getOrderList.
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(AlipayOrder body) {
                if (body.getCode().equals("1")) {
                    showToast("支付成功");
                    // Calls startRefresh on the list so the shown orders can be reloaded after the
                    // state change.
                    lvCustomerService.startRefresh();
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

    /**
     * 确认收货
     */
    public void deliveryOrder(String ordId) {
        // Sends the token and order id to confirm receipt, following the same request pattern as
        // alipayOrder.
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("ordId", ordId);
        ApiServiceFactory.getInstance().deliveryOrder(param, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Errors close the dialog without a toast.
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(BaseResponse body) {
                if (body.getCode().equals("1")) {
                    showToast("确认收货成功");
                    // After a successful confirmation the list's startRefresh is called so the
                    // orders can be reloaded.
                    lvCustomerService.startRefresh();
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

}
