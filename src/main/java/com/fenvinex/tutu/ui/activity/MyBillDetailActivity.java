/*
 * Shows one order's details and acts on the order according to its state. The screen is built from
 * the order id passed in the starting intent. On start it requests the order details and a list of
 * recommended products. The detail response fills the text rows, fixes the total, and picks which
 * action buttons and title-bar button appear from the order's state code. Button taps cancel the
 * order, confirm receipt, start a refund or payment, or open an evaluation. A finished refund
 * screen triggers a reload, and successful cancel, receipt or refund requests close this screen.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.chat.LoginSampleHelper;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetOrderDetailsBean;
import com.fenvinex.tutu.jsonbean.GetProsRecommendBean;
import com.fenvinex.tutu.mode.ProsRecommendBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.MyBillDetailListViewBaseAdapter;
import com.fenvinex.tutu.ui.adapter.ProsRecommendRecyclerViewAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.CustomListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

/**
 * Implements both product-list adapter listener interfaces, so taps inside a product row come back
 * here as click() for customer service or clickGoods(id) for a product.
 */
public class MyBillDetailActivity extends BaseActivity implements MyBillDetailListViewBaseAdapter.CustomerServiceListener, MyBillDetailListViewBaseAdapter.clickGoodsListener {


    /**
     * State codes compared with the server's order state in the detail switch. Any state outside
     * these five leaves the buttons and rows as the layout defines them.
     */
    public static final int BILL_PAY = 0;
    public static final int BILL_UNDELIVERED = 3;
    public static final int BILL_DELIVERED = 5;
    public static final int BILL_DONE = 10;
    public static final int BILL_REFUND = -5;
    @BindView(R.id.tv_bill_detail_state)
    TextView tvBillDetailState;
    @BindView(R.id.tv_bill_detail_name_phone)
    TextView tvBillDetailNamePhone;
    @BindView(R.id.tv_bill_detail_address)
    TextView tvBillDetailAddress;
    @BindView(R.id.tv_bill_detail_serial_number)
    TextView tvBillDetailSerialNumber;
    @BindView(R.id.tv_bill_detail_copy)
    TextView tvBillDetailCopy;
    @BindView(R.id.tv_bill_detail_create_time)
    TextView tvBillDetailCreateTime;
    @BindView(R.id.tv_bill_detail_pay_time)
    TextView tvBillDetailPayTime;
    @BindView(R.id.tv_bill_detail_customer_time)
    TextView tvBillDetailCustomerTime;
    @BindView(R.id.ll_bill_detail_redpacket)
    LinearLayout llBillDetailRedpacket;
    @BindView(R.id.tv_bill_detail_cost)
    TextView tvBillDetailCost;
    @BindView(R.id.tv_bill_detail_customer_reason)
    TextView tvBillDetailCustomerReason;
    @BindView(R.id.tv_bill_detail_redpacket_money)
    TextView tvBillDetailRedpacketMoney;
    @BindView(R.id.tv_bill_detail_cost_money)
    TextView tvBillDetailCostMoney;
    @BindView(R.id.tv_bill_detail_remark)
    TextView tvBillDetailRemark;
    @BindView(R.id.lv_bill_detail)
    CustomListView lvBillDetail;
    @BindView(R.id.tv_bill_detail_refund)
    TextView tvBillDetailRefund;
    @BindView(R.id.tv_bill_detail_pay)
    TextView tvBillDetailPay;
    @BindView(R.id.ll_bill_detail_pay)
    LinearLayout llBillDetailPay;
    @BindView(R.id.tv_bill_detail_receive)
    TextView tvBillDetailReceive;
    @BindView(R.id.ll_bill_detail_receive)
    LinearLayout llBillDetailReceive;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_guess_like)
    LinearLayout llGuessLike;
    @BindView(R.id.guess_you_like_recyclerView)
    RecyclerView guessYouLikeRecyclerView;


    /**
     * Set once from the starting intent. It is sent with every order request and passed on to the
     * refund, pay and evaluation screens.
     */
    private String orderId;
    private ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean> infoDatas;
    /**
     * Null until the first successful detail response, which is why the copy button checks it.
     */
    private GetOrderDetailsBean.DataBean orderDetailsDatas;
    private MyBillDetailListViewBaseAdapter billsAdapter;
    /**
     * Filled by GetProsRecommend, which clears it before each request so results are not appended
     * twice.
     */
    private ArrayList<ProsRecommendBean> guessLikeDatas;
    private ProsRecommendRecyclerViewAdapter guessLikeAdapter;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_bill_detail);
        // Read here, before initData runs, so the requests started there already have the id. It
        // is null if the extra is missing.
        orderId = getIntent().getStringExtra("orderId");

        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        guessLikeDatas = new ArrayList<>();
        guessLikeAdapter = new ProsRecommendRecyclerViewAdapter(guessLikeDatas, context);
        // The recommendation grid shows three items per row.
        guessYouLikeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        guessYouLikeRecyclerView.setAdapter(guessLikeAdapter);
        // With nested scrolling off, the grid does not scroll on its own and moves with the outer
        // NestedScrollView.
        guessYouLikeRecyclerView.setNestedScrollingEnabled(false);

        infoDatas = new ArrayList<>();

        title.setText("订单详情");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button's action depends on its current label: "取消订单" (BILL_PAY)
                // cancels the order, "查看物流" (BILL_DELIVERED) opens the logistics list.
                if (tv_right.getText().toString().equals("取消订单")) {
                    cancelOrder(orderId);
                } else if (tv_right.getText().toString().equals("查看物流")) {
                    startActivity(LogisticalActivity.class);
                }
            }
        });
        // Kept hidden until the detail response shows it for the BILL_PAY and BILL_DELIVERED
        // states.
        layout_right.setVisibility(View.GONE);

        // Both requests start here without waiting on each other, and each shows and dismisses the
        // progress dialog on its own.
        getOrderDetails();
        GetProsRecommend();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 is the request code used when onViewClicked opens the refund screen. A confirmed
        // refund there reloads the details so the refund state is shown.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            getOrderDetails();
        }
    }

    public void getOrderDetails() {


        HashMap<String, String> param = new HashMap<>();
        // The stored login token is sent with every request, and an empty string is sent if none
        // is saved.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("orderId", orderId);

        ApiServiceFactory.getInstance().getOrderDetails(param, new Subscriber<GetOrderDetailsBean>() {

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
            public void onNext(GetOrderDetailsBean body) {
                // Only code "1" updates the screen. Any other code, or an error, leaves the views
                // as they were.
                if (body.getCode().equals("1")) {


                    orderDetailsDatas = body.getData();

                    // The create time is an epoch-millisecond number and is formatted through
                    // timeLongToString.
                    tvBillDetailCreateTime.setText("下单时间：" + timeLongToString(orderDetailsDatas.getCreateTime()));

                    // Without an order total, sum up price times quantity of every product
                    Double costTemp = 0.0;
                    // If an order total is present it is used as is. For example, with no total,
                    // products priced 12.5 × 2 and 3.0 × 1 give 28.0.
                    if (orderDetailsDatas.getOrdMoney() == 0) {
                        for (int i = 0; i < orderDetailsDatas.getOrderProInfos().size(); i++) {
                            for (int j = 0; j < orderDetailsDatas.getOrderProInfos().get(i).getPros().size(); j++) {
                                costTemp = costTemp + (orderDetailsDatas.getOrderProInfos().get(i).getPros().get(j).getProPrice() * orderDetailsDatas.getOrderProInfos().get(i).getPros().get(j).getProNum());
                            }
                        }
                    } else {
                        costTemp = orderDetailsDatas.getOrdMoney();
                    }
                    // Concatenating the Double with an empty string shows it with at least one
                    // decimal, for example "28.0". The refund and pay screens later receive this
                    // text.
                    tvBillDetailCost.setText("" + costTemp);
                    // A coupon amount of zero hides the whole red-packet row. Otherwise the amount
                    // is shown prefixed with "-¥".
                    if (orderDetailsDatas.getCouponMoney() == 0) {
                        llBillDetailRedpacket.setVisibility(View.GONE);
                    } else {
                        tvBillDetailRedpacketMoney.setText("-¥" + orderDetailsDatas.getCouponMoney());
                    }


                    switch (orderDetailsDatas.getState()) {
                        case BILL_PAY:
                            // The pay row's amount is filled only in the awaiting-payment state.
                            // In the other states the pay row is hidden.
                            tvBillDetailCostMoney.setText("" + costTemp);

                            llBillDetailReceive.setVisibility(View.GONE);

                            layout_right.setVisibility(View.VISIBLE);
                            tv_right.setText("取消订单");
                            tv_right.setTextColor(getResources().getColor(R.color.textColor_large));

                            tvBillDetailCustomerTime.setVisibility(View.GONE);
                            tvBillDetailCustomerReason.setVisibility(View.GONE);
                            tvBillDetailState.setText("等待买家付款");

                            break;
                        case BILL_REFUND:
                            llBillDetailPay.setVisibility(View.GONE);
                            llBillDetailReceive.setVisibility(View.GONE);
                            // applyTime is a string of epoch milliseconds in decimal digits. A
                            // null or empty value hides the application-time row rather than being
                            // parsed. Both rows are shown again here, since a reload after a refund
                            // follows a pass that hid them.
                            if (orderDetailsDatas.getApplyTime() != null && !"".equals(orderDetailsDatas.getApplyTime())) {
                                tvBillDetailCustomerTime.setText("申请时间：" + timeLongToString(Long.parseLong(orderDetailsDatas.getApplyTime())));
                                tvBillDetailCustomerTime.setVisibility(View.VISIBLE);
                            } else {
                                tvBillDetailCustomerTime.setVisibility(View.GONE);
                            }
                            tvBillDetailCustomerReason.setText("退款理由：" + orderDetailsDatas.getRefundReason());
                            tvBillDetailCustomerReason.setVisibility(View.VISIBLE);
                            switch (body.getData().getRefundState()) {
                                case 0:
                                    tvBillDetailState.setText("申请退款中");
                                    break;
                                case 1:
                                    tvBillDetailState.setText("申请退款成功");
                                    break;
                                case 2:
                                    tvBillDetailState.setText("申请退款失败");
                                    break;
                            }
                            // Only the refund state indents the state label, by half of the given
                            // dimension resource.
                            tvBillDetailState.setPaddingRelative((int) getResources().getDimension(R.dimen.__picker_item_directory_height) / 2, 0, 0, 0);
                            break;
                        case BILL_UNDELIVERED:
                            llBillDetailPay.setVisibility(View.GONE);
                            // Only the receive button is hidden, not its row, so the row's other
                            // content stays visible.
                            tvBillDetailReceive.setVisibility(View.GONE);

                            tvBillDetailCustomerTime.setVisibility(View.GONE);
                            tvBillDetailCustomerReason.setVisibility(View.GONE);
                            tvBillDetailState.setText("买家已付款");
                            break;
                        case BILL_DELIVERED:
                            llBillDetailPay.setVisibility(View.GONE);
                            layout_right.setVisibility(View.VISIBLE);
                            tv_right.setText("查看物流");
                            tv_right.setTextColor(getResources().getColor(R.color.textColor_large));
                            // In this state the receive button goes through onViewClicked to
                            // deliveryOrder.
                            tvBillDetailReceive.setText("确认收货");

                            tvBillDetailCustomerTime.setVisibility(View.GONE);
                            tvBillDetailCustomerReason.setVisibility(View.GONE);
                            tvBillDetailState.setText("卖家已发货");
                            break;
                        case BILL_DONE:
                            llBillDetailPay.setVisibility(View.GONE);
                            if (orderDetailsDatas.getIsAppraise() == 0) {
                                tvBillDetailReceive.setText("评价");
                                // setOnClickListener replaces the listener ButterKnife attached
                                // for onViewClicked. After this, tapping the button opens the
                                // evaluation screen and no longer confirms receipt.
                                tvBillDetailReceive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, MyBillEvaluate.class);
                                        intent.putExtra("orderId", orderId);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                tvBillDetailReceive.setText("已评价");
                                // Once the order is evaluated, the button is disabled so it cannot
                                // be tapped.
                                tvBillDetailReceive.setEnabled(false);

                            }
                            tvBillDetailCustomerTime.setVisibility(View.GONE);
                            tvBillDetailCustomerReason.setVisibility(View.GONE);
                            tvBillDetailState.setText("买家已收货");
                            break;
                    }

                    tvBillDetailRemark.setText(orderDetailsDatas.getRemarks());

                    tvBillDetailAddress.setText(orderDetailsDatas.getRecAddress());

                    // The pay time arrives as a decimal string of epoch milliseconds. A null or
                    // empty value hides the row instead of being parsed.
                    if (orderDetailsDatas.getPayTime() != null && !"".equals(orderDetailsDatas.getPayTime())) {
                        tvBillDetailPayTime.setText("付款时间：" + timeLongToString(Long.parseLong(orderDetailsDatas.getPayTime())));
                    } else {
                        tvBillDetailPayTime.setVisibility(View.GONE);
                    }

                    tvBillDetailNamePhone.setText(orderDetailsDatas.getRecName() + "   " + orderDetailsDatas.getRecPhone());

                    tvBillDetailSerialNumber.setText("订单编号：" + orderDetailsDatas.getOrdNumber());


                    // The product list is copied into a new ArrayList before it goes to the
                    // adapter, together with the order state. A new adapter is built on every
                    // successful load, including reloads after a refund.
                    billsAdapter = new MyBillDetailListViewBaseAdapter(context, new ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean>(orderDetailsDatas.getOrderProInfos()), orderDetailsDatas.getState(), 0);
                    billsAdapter.setCustomerServiceListener(MyBillDetailActivity.this);
                    billsAdapter.setGoodsListener(MyBillDetailActivity.this);
                    lvBillDetail.setAdapter(billsAdapter);

                }
            }
        });

    }

    @OnClick({R.id.tv_bill_detail_refund, R.id.tv_bill_detail_copy,
            R.id.tv_bill_detail_receive, R.id.tv_bill_detail_pay})
    public void onViewClicked(View view) {
        // The ids here are the four views bound by the @OnClick annotation above.
        switch (view.getId()) {
            case R.id.tv_bill_detail_refund:
                Intent intent = new Intent(context, RefundOrderActivity.class);
                intent.putExtra("ordId", orderId);
                intent.putExtra("costMoney", tvBillDetailCost.getText().toString());
                // The refund screen gets the order id under "ordId", unlike the "orderId" key used
                // elsewhere. It also gets the displayed total text and returns through
                // onActivityResult with 291.
                startActivityForResult(intent, 291);
                break;
            case R.id.tv_bill_detail_copy:
                // Nothing to copy until the order details have loaded.
                if (orderDetailsDatas == null) {
                    break;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(orderDetailsDatas.getOrdNumber());
                showToast(orderDetailsDatas.getOrdNumber() + "\n已复制至剪贴板");
                break;
            case R.id.tv_bill_detail_receive:
                deliveryOrder(orderId);
                break;
            case R.id.tv_bill_detail_pay:
                Intent payIntent = new Intent(activity, BillPayActivity.class);
                payIntent.putExtra("orderId", orderId);
                // The amount passed on is the displayed total text, so it matches what the user
                // saw.
                payIntent.putExtra("money", tvBillDetailCost.getText().toString());
                payIntent.putExtra("type", -2);
                startActivity(payIntent);
                // This screen closes after the pay screen opens, so returning from payment does
                // not land back on the old details.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A new formatter is built on each call and uses the device's default time zone and locale.
     * The output is a four-digit year, month and day, then three spaces, then a 24-hour time with
     * seconds.
     */
    public String timeLongToString(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");

        return sdf.format(date);
    }

    /**
     * Fetches recommended products for the grid, using only the login token.
     */
    public void GetProsRecommend() {

        // The null check covers a call made before initData has created the list.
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
                        // The adapter is notified once, after onNext has added every item. The
                        // scroll then goes back to the top, because the grid's height can change
                        // when it is filled.
                        guessLikeAdapter.notifyDataSetChanged();
                        scrollView.smoothScrollTo(0, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(GetProsRecommendBean body) {
                        if (body.getCode().equals("1")) {
                            for (int i = 0; i < body.getData().getModels().size(); i++) {
                                // Each picture name is prefixed with a fixed image host to form
                                // its URL. The id, area and name are copied unchanged into the
                                // display bean.
                                ProsRecommendBean b = new ProsRecommendBean("http://images.store.example/" + body.getData().getModels().get(i).getPic1(), body.getData().getModels().get(i).getId(), body.getData().getModels().get(i).getArea(), body.getData().getModels().get(i).getName());
                                guessLikeDatas.add(b);
                            }
                        }
                    }
                }

        );

    }

    /**
     * Cancels the order through the server. On code "1" it shows a toast and closes the screen.
     * Otherwise it shows the server's message. An error only dismisses the progress dialog.
     */
    public void cancelOrder(String ordId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("ordId", ordId);

        ApiServiceFactory.getInstance().cancelOrder(param, new Subscriber<BaseResponse>() {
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
                    showToast("取消订单成功");
                    finish();
                } else {
                    showToast(body.getMsg());
                }
            }
        });

    }

    /**
     * Confirms receipt of the order through the server. Success closes the screen after a toast,
     * and a failure code shows the server's message.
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
                    finish();
                } else {
                    showToast(body.getMsg());
                }
            }
        });

    }


    /**
     * Sends a refund request with the given reason. It follows the same pattern as cancelOrder:
     * close the screen on code "1", otherwise show the server's message.
     */
    public void refundOrder(String ordId, String refundReason) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("ordId", ordId);
        param.put("refundReason", refundReason);

        ApiServiceFactory.getInstance().refundOrder(param, new Subscriber<BaseResponse>() {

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
                            showToast("申请退款成功");
                            finish();
                        } else {
                            showToast(body.getMsg());
                        }
                    }
                }

        );
    }

    @Override
    public void click() {
        // The customer-service chat target is read from preferences, with an empty string if none
        // is saved. It goes to the IM kit together with the app key to build the chat screen
        // intent.
        String target = SharedPreferencesUtil.getString(context, "customerService", "");
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(target, LoginSampleHelper.APP_KEY);
        startActivity(intent);
    }

    @Override
    public void clickGoods(String id) {
        // Opens the product detail screen for the product id that the list adapter reported.
        Intent goodsIntent = new Intent(activity, MallGoodsDetailsActivity.class);
        goodsIntent.putExtra("id", id);
        startActivity(goodsIntent);
    }
}
