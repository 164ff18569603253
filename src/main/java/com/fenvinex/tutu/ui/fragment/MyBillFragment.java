/*
 * Shows one tab of the user's orders, filtered by the order state passed in the "type" argument,
 * in a pull-to-refresh list with a grid of recommended products as its footer. initData builds
 * both adapters, fires the first order and recommendation requests, and wires refresh, load-more
 * and row clicks. Refresh resets page to 1 and reloads both lists, while load-more raises page and
 * loads the next page of orders. The order request reads and writes the shared page, count and
 * isLoadMore fields, so the server's reply decides which page the next load-more asks for and
 * whether more can load. Row taps open an order's details, and the adapter's buttons lead to
 * payment, receipt confirmation or evaluation.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetOrderListBean;
import com.fenvinex.tutu.jsonbean.GetProsRecommendBean;
import com.fenvinex.tutu.mode.AlipayOrder;
import com.fenvinex.tutu.mode.ProsRecommendBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.activity.BillPayActivity;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;
import com.fenvinex.tutu.ui.activity.MyBillDetailActivity;
import com.fenvinex.tutu.ui.activity.MyBillEvaluate;
import com.fenvinex.tutu.ui.adapter.MyBillsListViewBaseAdapter;
import com.fenvinex.tutu.ui.adapter.ProsRecommendRecyclerViewAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class MyBillFragment extends BaseFragment implements MyBillsListViewBaseAdapter.ClickOrderListener, MyBillsListViewBaseAdapter.ClickButtonListener {


    //全部订单
    public final static int BILL_ALL = -1;

    //待付款订单
    public final static int BILL_PAY = 0;

    //待发货订单
    public final static int BILL_Delivery = 3;

    //待收货订单
    public final static int BILL_Harvest = 5;

    //待评价订单
    public final static int BILL_Evaluate = 10;

    /**
     * Bound from R.id.lv_bill by the binding class; every list call in initData and in the request
     * callbacks goes through it.
     */
    @BindView(R.id.lv_bill)
    XListView lvBill;
    View layout_notDate;
    private RecyclerView guessYouLikeRecyclerView;
    /**
     * Feeds the recommendation grid in the list footer and is handed guessLikeDatas again each
     * time the recommendation request completes.
     */
    private ProsRecommendRecyclerViewAdapter adapter;
    private ArrayList<ProsRecommendBean> guessLikeDatas;
    private View guessLikeView;
    /**
     * Time of the last pull-to-refresh in milliseconds; it stays 0 until the first refresh, and
     * each refresh shows the time of the one before it.
     */
    private long preTime;
    private MyBillsListViewBaseAdapter billsAdapter;
    /**
     * One-based page of orders last asked for: set back to 1 on refresh, raised by load-more and
     * replaced by the page the server returns.
     */
    private int page = 1;
    /**
     * Order state this tab filters by, read from the "type" argument and compared with the BILL_
     * constants.
     */
    private int type;
    /**
     * Number of pages the server reports, and load-more stops once page reaches it; it is 0 before
     * any reply, so an early load-more reports that there is no more.
     */
    private int count;
    /**
     * True while an order request is running, from its onStart until onCompleted or onError;
     * getOrderList drops any call made meanwhile, so a refresh during a pending load-more sends
     * nothing.
     */
    private boolean isLoadMore;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_my_all_bills, null);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initData() {
        layout_notDate = LayoutInflater.from(context).inflate(R.layout.layout_my_all_bills_item, null);

        // Without a "type" argument the tab lists all orders.
        type = getArguments().getInt("type", BILL_ALL);

        guessLikeDatas = new ArrayList<>();
        adapter = new ProsRecommendRecyclerViewAdapter(guessLikeDatas, context);

        // The fragment is passed as both listeners, so the adapter's row and button taps come back
        // to click and clickButton.
        billsAdapter = new MyBillsListViewBaseAdapter(context, this, this);

        // page is still 1 here, so this asks for the first page of orders.
        getOrderList();
        GetProsRecommend();
        // A tapped recommendation opens the goods detail screen with that product's id under "id".
        adapter.setClick(new ProsRecommendRecyclerViewAdapter.ProsRecommendClick() {
            @Override
            public void click(String id) {
                Intent intent = new Intent(activity, MallGoodsDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        lvBill.setPullRefreshEnable(true);
        lvBill.setPullLoadEnable(true);
        lvBill.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                // The label gets the previous refresh's time, so the first refresh leaves it as it
                // was.
                if (MyBillFragment.this.preTime != 0) {
                    lvBill.setRefreshTime(refreshData(MyBillFragment.this.preTime));
                }
                MyBillFragment.this.preTime = System.currentTimeMillis();
                // Starting over from page 1 makes the reply replace the adapter's orders instead
                // of appending to them.
                page = 1;
                getOrderList();
                GetProsRecommend();
            }

            private String refreshData(long preTime) {
                // A new formatter on each call, using the default locale and time zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = new Date(preTime);
                return df.format(d);
            }

            @Override
            public void onLoadMore() {
                // count is the page total from the last reply: with page 2 and count 2, loading
                // stops and the "no more" toast shows; with page 1 and count 3, page becomes 2 and
                // that page is requested.
                if (page >= count) {
                    lvBill.stopLoadMore();
                    lvBill.stopRefresh(true);
                    lvBill.setPullLoadEnable(false);
                    showToast("没有更多了");
                } else {
                    page++;
                    getOrderList();
                }
            }
        });
        lvBill.setAdapter(billsAdapter);

        // Inflated against lvBill for its layout params but not attached, then added below as the
        // list's footer so the recommendations scroll after the orders.
        guessLikeView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_guess_like, lvBill, false);
        guessYouLikeRecyclerView = (RecyclerView) guessLikeView.findViewById(R.id.guess_you_like_recyclerView);
        // Three columns, scrolling vertically.
        guessYouLikeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        guessYouLikeRecyclerView.setNestedScrollingEnabled(true);
        guessYouLikeRecyclerView.setAdapter(adapter);
        lvBill.addFooterView(guessLikeView);

        lvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView's header takes position 0, so order rows start at 1. Positions past
                // the end of the order list, such as the footer, are ignored by the size check in
                // click.
                click(position - lvBill.getHeaderViewsCount());
            }
        });
    }


    /**
     * Sends one order-list request for the current page and type.
     */
    public void getOrderList() {
        if (!isLoadMore) {
            // The token comes from shared preferences and is an empty string when none is stored.
            HashMap<String, String> param = new HashMap<>();
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            // The BILL_ values are sent as the server's "state"; BILL_ALL sends no state at all,
            // and the evaluate tab also sends isAppraise=0.
            if (type != BILL_ALL) {
                param.put("state", type + "");
            }
            param.put("page", page + "");
            if (type == BILL_Evaluate) {
                param.put("isAppraise", "0");
            }
            ApiServiceFactory.getInstance().getOrderList(param, new Subscriber<GetOrderListBean>() {
                @Override
                public void onCompleted() {
                    // Completion and error both close the dialog, end the list's refresh and
                    // load-more animations, and clear isLoadMore so the next request can go out.
                    dismissProgressDialog();
                    lvBill.stopLoadMore();
                    lvBill.stopRefresh(true);
                    isLoadMore = false;
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    lvBill.stopLoadMore();
                    lvBill.stopRefresh(true);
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
                    // Only code "1" counts as success; any other code shows the server's message
                    // and leaves the list as it was, and missing data changes nothing.
                    if (body.getCode().equals("1")) {
                        if (body.getData() != null) {
                            count = body.getData().getCount();
                            // The server's page replaces the local one, so the next load-more
                            // continues from the page that was actually returned.
                            page = body.getData().getPage();
                            if (page == 1) {
                                billsAdapter.setOrdersDatas(body.getData().getOrders());
                                // click skips rows whose id is "0", so tapping the placeholder
                                // opens nothing.
                                if (body.getData().getOrders() == null || body.getData().getOrders().size() == 0) {
                                    //无订单时放入一个id为0的占位项
                                    GetOrderListBean.DataBean.OrdersBean bean = new GetOrderListBean.DataBean.OrdersBean();
                                    bean.setId("0");
                                    List<GetOrderListBean.DataBean.OrdersBean> beans = new ArrayList<>();
                                    beans.add(bean);
                                    billsAdapter.setOrdersDatas(beans);
                                }
                            } else {
                                billsAdapter.addOrdersDatas(body.getData().getOrders());
                            }
                            // Pull-to-load stays on only while pages remain: page 3 of count 3
                            // turns it off, and page 1 of 3 turns it on.
                            if (page >= count) {
                                lvBill.setPullLoadEnable(false);
                            } else {
                                lvBill.setPullLoadEnable(true);
                            }
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }
            });
        }
    }


    /**
     * Fetches recommendations into guessLikeDatas and hands that list to the grid adapter when the
     * request completes.
     */
    public void GetProsRecommend() {
        // The list is emptied first so that a refresh rebuilds it instead of adding the same
        // products again.
        if (guessLikeDatas != null) {
            guessLikeDatas.clear();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().getProsRecommend(param, new Subscriber<GetProsRecommendBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                // setList runs only here; after an error the adapter is not given the list again.
                adapter.setList(guessLikeDatas);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(GetProsRecommendBean body) {
                if (body.getCode().equals("1")) {
                    // Each model becomes one ProsRecommendBean holding its pic1 path appended to
                    // the fixed image host, plus its id, area and name.
                    for (int i = 0; i < body.getData().getModels().size(); i++) {
                        ProsRecommendBean b = new ProsRecommendBean("http://images.shop.example/" + body.getData().getModels().get(i).getPic1(), body.getData().getModels().get(i).getId(), body.getData().getModels().get(i).getArea(), body.getData().getModels().get(i).getName());
                        guessLikeDatas.add(b);
                    }
                }
            }
        });
    }

    @Override
    public void click(int position) {
        if (billsAdapter.getOrdersDatas().size()>position) {
            Intent intent = new Intent(activity, MyBillDetailActivity.class);
            intent.putExtra("orderId", billsAdapter.getOrdersDatas().get(position).getId());
            // Puts the row's id under "orderId" and opens the detail screen, except for the "0"
            // placeholder row.
            if (!billsAdapter.getOrdersDatas().get(position).getId().equals("0")) {
                startActivity(intent);
            }
        }
    }

    /**
     * The cases 0, 5 and 10 equal BILL_PAY, BILL_Harvest and BILL_Evaluate, and any other type
     * does nothing.
     */
    @Override
    public void clickButton(int type, int position) {
        switch (type) {
            case 0:
                Intent payIntent = new Intent(activity, BillPayActivity.class);
                payIntent.putExtra("orderId", billsAdapter.getOrdersDatas().get(position).getId());
                // The amount is the one the row shows: every group's total less the coupon.
                double money = 0;
                // For example, groups priced 30 and 20 with a coupon of 5 give 45.0, which is sent
                // as the string "45.0" under "money", with type -1.
                for (GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean info : billsAdapter.getOrdersDatas().get(position).getOrderProInfos()) {
                    money += info.getPriceCount();
                }
                money -= billsAdapter.getOrdersDatas().get(position).getCouponMoney();
                payIntent.putExtra("money", money + "");
                payIntent.putExtra("type",-1);
                startActivity(payIntent);
                break;
            case 5:
                // Confirming receipt goes to the server instead of opening a screen.
                deliveryOrder(billsAdapter.getOrdersDatas().get(position).getId());
                break;
            case 10:
                Intent intent = new Intent(activity, MyBillEvaluate.class);
                intent.putExtra("orderId", billsAdapter.getOrdersDatas().get(position).getId());
                startActivity(intent);
                break;
        }
    }

    /*
    支付宝支付
     */
    public void alipayOrder(String ordId) {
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
                    lvBill.startRefresh();
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

    /*
    确认收货
     */
    public void deliveryOrder(String ordId) {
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
                // A failed request only closes the dialog and shows no message.
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(BaseResponse body) {
                // On code "1" it shows a success toast and starts the list's refresh; any other
                // code shows the server's message.
                if (body.getCode().equals("1")) {
                    showToast("确认收货成功");
                    lvBill.startRefresh();
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

}
