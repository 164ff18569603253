/*
 * Builds an order-confirmation screen from the cart lines passed in the "cartList" extra. Each
 * checked line becomes a store-header or goods row in the list, and every checked line adds price
 * × count to cost. On start it asks the server for coupons (state "0") to count those whose
 * priceMax fits cost, and for the default delivery address. The address picker (request 1) and
 * red-packet picker (request 2) report back through onActivityResult, which sets
 * deliveryAddressId, couponId and redpacketMoney. Submitting joins the checked goods' cart ids and
 * sends cost minus redpacketMoney, rounded to the cent, to createOrder.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.CreateOrderBean;
import com.fenvinex.tutu.jsonbean.GetDeliveryBean;
import com.fenvinex.tutu.jsonbean.GetDeliveryListBean;
import com.fenvinex.tutu.jsonbean.MyRedpacketBean;
import com.fenvinex.tutu.mode.AddressBean;
import com.fenvinex.tutu.mode.CartListBean;
import com.fenvinex.tutu.mode.ProductItemDetails;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.ProductItemDetailsBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

public class ShoppingCommitBillsActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_shopping_address)
    LinearLayout llShoppingAddress;
    @BindView(R.id.lv_commit_bill)
    ListView lvCommitBill;
    @BindView(R.id.tv_commit_bill_num)
    TextView tvCommitBillNum;
    @BindView(R.id.tv_commit_bill_price)
    TextView tvCommitBillPrice;
    @BindView(R.id.tv_commit_bill_submit)
    TextView tvCommitBillSubmit;
    /**
     * Cart lines as received, store headers and goods mixed; submit walks it again to collect cart
     * ids.
     */
    private ArrayList<CartListBean> cartList;
    /**
     * Rows shown by the adapter, in the same order as the checked entries of cartList.
     */
    private ArrayList<ProductItemDetails> itemDetails;
    private ProductItemDetailsBaseAdapter adapter;
    /**
     * Footer view under the list; the red-packet, pay-money and message views below are looked up
     * inside it.
     */
    private LinearLayout llShoppingCommit;
    private LinearLayout llRedPacket;
    private LinearLayout llCount;
    private LinearLayout llStoreSum;
    private TextView tvRedPacket;
    private TextView tvPayMoney;
    private EditText etLeaveWord;
    private AddressBean address;
    /**
     * Stays null until a red packet is picked, and createOrder then leaves "couponId" out of the
     * request.
     */
    private String couponId;
    /**
     * Set only when an address response succeeds; until then the order is sent with a null id.
     */
    private String deliveryAddressId;
    private String remarks;
    private double cost = 0;//订单所有商品总价格
    /**
     * Count of coupons whose priceMax is at most cost; it is added to and never reset.
     */
    private int redpacketNum = 0;
    /**
     * Amount taken off the order, 0 until the red-packet picker returns one.
     */
    private double redpacketMoney = 0;
    /**
     * Counts checked goods rows only, so store headers do not raise the "共N件商品" figure.
     */
    private int goodsNum = 0;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_shopping_commit_bill);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        cartList = new ArrayList<>();
        // The serialized extra replaces the empty list made just above, so the list's size and
        // contents come from the caller.
        cartList = (ArrayList<CartListBean>) getIntent().getSerializableExtra("cartList");
        Log.d("wen", cartList.size() + "个选中");
        itemDetails = new ArrayList<>();
        for (int i = 0; i < cartList.size(); i++) {
            if (cartList.get(i).isChecked()) {
                // A store header keeps the brand id, picture and name and the line's count, with
                // empty product fields and zero price and cost.
                if (cartList.get(i).isStroe()) {
                    ProductItemDetails store = new ProductItemDetails(true,
                            cartList.get(i).getBrandId(), cartList.get(i).getBrandpic(), cartList.get(i).getBrandname(),
                            "", "", "", "", 0, 0, cartList.get(i).getProNum());
                    itemDetails.add(store);
                } else {
                    ProductItemDetails item = new ProductItemDetails(false, "", "", "",
                            cartList.get(i).getProName(), cartList.get(i).getProPic(),
                            cartList.get(i).getTasteId(), cartList.get(i).getTasteName(),
                            cartList.get(i).getProPrice(), cartList.get(i).getProCost(), cartList.get(i).getProNum());
                    itemDetails.add(item);
                    goodsNum++;
                }
                // Runs for store headers as well as goods. For example, goods at 19.9 × 3 and 5 ×
                // 1 give a cost of about 64.7, with float error left in until display rounding.
                cost += cartList.get(i).getProPrice() * cartList.get(i).getProNum();
            }
        }
        // Coupons are judged against the full cost before any red packet is taken off.
        GetMyCoupons("0", cost);
        title.setText("确认订单");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCommitBillsActivity.this.finish();
            }
        });
        llShoppingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChooseAddressActivity.class);
                // Request code 1 is matched in onActivityResult, where the returned "id" reloads
                // the address.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });
        llShoppingCommit = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_shopping_item_commit, null, false);
        // The footer is added before setAdapter, which older ListView versions require.
        lvCommitBill.addFooterView(llShoppingCommit);
        llRedPacket = (LinearLayout) llShoppingCommit.findViewById(R.id.ll_red_packet);
        llCount = (LinearLayout) llShoppingCommit.findViewById(R.id.ll_count);
        llStoreSum = (LinearLayout) llShoppingCommit.findViewById(R.id.ll_store_sum);
        llRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyRedpacketActivity.class);
                intent.putExtra("type", 1);
                // Request code 2 is matched in onActivityResult, where "couponId" and "money" are
                // read back.
                intent.putExtra("cost", cost);
                startActivityForResult(intent, 2);
            }
        });
        tvRedPacket = (TextView) llShoppingCommit.findViewById(R.id.tv_red_packet);
        tvPayMoney = (TextView) llShoppingCommit.findViewById(R.id.tv_pay_money);
        etLeaveWord = (EditText) llShoppingCommit.findViewById(R.id.et_leave_word);
        // The count row in the footer stays hidden on this screen.
        llCount.setVisibility(View.GONE);
        adapter = new ProductItemDetailsBaseAdapter(context, itemDetails);
        lvCommitBill.setAdapter(adapter);
        // The id "0" selects the default-address request rather than a lookup in the address list.
        UpdataAddress("0");
        tvCommitBillNum.setText("共" + goodsNum + "件商品");
        // redpacketMoney is still 0 here, so this shows cost rounded to the cent, e.g. 64.69999…
        // becomes 64.7.
        tvCommitBillPrice.setText(Math.round((cost - redpacketMoney) * 100) / 100.0 + "");
        // The pay-money line shows the full cost and is not changed when a red packet is applied
        // later.
        tvPayMoney.setText("￥" + Math.round(cost * 100) / 100.0);
    }

    /**
     * Sends the order. couponId is omitted when no coupon was picked, and remarks is omitted when
     * empty. A code of "1" means success; the returned data is passed on as "orderId" and this
     * screen closes. A failed request shows "提交失败".
     */
    void createOrder(String cartIds, String priceCount, String couponId, String deliveryAddressId, String remarks) {
        HashMap<String, String> param = new HashMap<>();
        // The stored login token, or "" when none is saved.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("cartIds", cartIds);
        param.put("priceCount", priceCount);
        if (couponId != null) {
            param.put("couponId", couponId);
        }
        param.put("deliveryAddressId", deliveryAddressId);
        // remarks comes from the EditText's text, so it is never null here, only possibly empty.
        if (!remarks.equals("")) {
            param.put("remarks", remarks);
        }
        ApiServiceFactory.getInstance().createOrder(param, new Subscriber<CreateOrderBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showToast("提交失败");
            }

            @Override
            public void onNext(CreateOrderBean body) {
                if (body.getCode().equals("1")) {
                    showToast("提交成功");
                    Intent intent = new Intent(activity, MyBillDetailActivity.class);
                    // The order id from the response data opens the order's detail screen before
                    // this one closes.
                    intent.putExtra("orderId", body.getData());
                    startActivity(intent);
                    finish();
                } else {
                    showToast("提交失败\n" + body.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the user's coupons for the given state and counts those whose priceMax is no more
     * than cost. For example, with cost 64.7 and priceMax values 50 and 100, one is counted, and
     * the red-packet text becomes "1张可用" in the red-packet color. A progress dialog runs from
     * start to completion or error, and a non-"1" code leaves the text untouched.
     */
    public void GetMyCoupons(final String state, final double cost) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("state", state);
        ApiServiceFactory.getInstance().getMyCoupons(param, new Subscriber<MyRedpacketBean>() {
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
            public void onNext(MyRedpacketBean body) {
                if (body.getCode().equals("1")) {
                    // Each coupon is checked once per response, so redpacketNum grows by the
                    // number that fit.
                    for (int i = 0; i < body.getData().getList().size(); i++) {
                        if (body.getData().getList().get(i).getPriceMax() <= cost) {
                            redpacketNum++;
                        }
                    }
                    if (redpacketNum > 0) {
                        tvRedPacket.setTextColor(getResources().getColor(R.color.textColor_red_packet));
                        tvRedPacket.setText(redpacketNum + "张可用");
                    }
                }
            }
        });
    }

    /**
     * With "0" it fetches the default address (isDefalut=1); any other id loads the full list and
     * picks the entry with that id. A match fills the name, phone and address views and
     * deliveryAddressId. If no match is found or the code is not "1", the shown address and
     * deliveryAddressId stay as they were.
     */
    private void UpdataAddress(final String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        if (id.equals("0")) {
            param.put("isDefalut", "1");
            ApiServiceFactory.getInstance().getDelivery(param, new Subscriber<GetDeliveryBean>() {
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
                public void onNext(GetDeliveryBean body) {
                    if (body.getCode().equals("1")) {
                        address = new AddressBean(true, false, body.getData().getId(),
                                body.getData().getRecName(), body.getData().getRectelPhone(),
                                body.getData().getRecProv(), body.getData().getRecCity(),
                                body.getData().getRecArea(), body.getData().getDetailAddress(),
                                body.getData().getIsDefalut() == 1);
                        tvName.setText(address.getName());
                        tvPhone.setText(address.getPhone());
                        // The address line is province, city, area and detail joined with no
                        // separator.
                        tvAddress.setText("收货地址：" + address.getRecProv() + address.getRecCity() + address.getRecArea() + address.getDetailAddress());
                        deliveryAddressId = body.getData().getId();
                    }
                }
            });
        } else {
            ApiServiceFactory.getInstance().getDeliveryList(param, new Subscriber<GetDeliveryListBean>() {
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
                public void onNext(GetDeliveryListBean body) {
                    if (body.getCode().equals("1")) {
                        for (int i = 0; i < body.getData().getList().size(); i++) {
                            // Ids are compared as strings, and the loop stops at the first match.
                            if (body.getData().getList().get(i).getId().equals(id)) {
                                address = new AddressBean(true, false, body.getData().getList().get(i).getId(),
                                        body.getData().getList().get(i).getRecName(), body.getData().getList().get(i).getRectelPhone(),
                                        body.getData().getList().get(i).getRecProv(), body.getData().getList().get(i).getRecCity(),
                                        body.getData().getList().get(i).getRecArea(), body.getData().getList().get(i).getDetailAddress(),
                                        body.getData().getList().get(i).getIsDefalut() == 1);
                                tvName.setText(address.getName());
                                tvPhone.setText(address.getPhone());
                                tvAddress.setText("收货地址：" + address.getRecProv() + address.getRecCity() + address.getRecArea() + address.getDetailAddress());
                                deliveryAddressId = body.getData().getList().get(i).getId();
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the submit id has a case in the switch, so a click on tv_red_packet does nothing here.
     */
    @OnClick({R.id.tv_commit_bill_submit, R.id.tv_red_packet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_bill_submit:
                // The message is read at submit time, so any edits made before tapping are
                // included.
                remarks = etLeaveWord.getText().toString();
                StringBuffer cIds = new StringBuffer();
                for (int i = 0; i < cartList.size(); i++) {
                    if (cartList.get(i).isChecked()) {
                        // Store header lines carry no cart id of their own, so only checked goods
                        // lines contribute one.
                        if (!cartList.get(i).isStroe()) {
                            cIds.append(cartList.get(i).getCartId());
                            cIds.append(",");
                        }
                    }
                }
                // Drops the trailing comma, so ids 5 and 9 give "5,9"; no checked line gives "".
                if (cIds.length() > 0) {
                    cIds.deleteCharAt(cIds.length() - 1);
                }
                // Sent as the double's string form, rounded to the cent: 33.0 − 5.0 gives "28.0",
                // and 19.9 × 3 gives "59.7" rather than "59.699999999999996".
                double priceCount = Math.round((cost - redpacketMoney) * 100) / 100.0;
                createOrder(cIds.toString(), priceCount + "", couponId, deliveryAddressId, remarks);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers answer RESULT_OK. Request code 1 carries a chosen address "id", and 2
        // carries "couponId" plus "money" as a decimal string.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The picker returns only an id, so the full address is reloaded from the server
                // list.
                UpdataAddress(data.getStringExtra("id"));
                break;
            case 2:
                couponId = data.getStringExtra("couponId");
                // The "money" string is parsed as a double, so "5" becomes 5.0 and is shown as
                // "-￥5.0".
                redpacketMoney = Double.parseDouble(data.getStringExtra("money"));
                tvRedPacket.setTextColor(getResources().getColor(R.color.textColor_red_packet));
                tvRedPacket.setText("-￥" + redpacketMoney);
                // Only the bottom total reflects the deduction, e.g. cost 33.0 with 5.0 off shows
                // 28.0.
                tvCommitBillPrice.setText(Math.round((cost - redpacketMoney) * 100) / 100.0 + "");
                break;
        }
    }
}
