/*
 * Shows an order-confirmation screen for a single product and submits the order. The launching
 * intent supplies taste id, quantity, stock count and product id. initData loads the default
 * delivery address and the product details in parallel; when the details finish, a coupon lookup
 * runs against the computed cost. A list footer holds the quantity stepper, the coupon row, the
 * payable amount and a note field. Fields num, price, cost, redpacketMoney, couponId and
 * deliveryAddressId are shared between the network callbacks, the click handlers and
 * onActivityResult (request 1 for address, 2 for coupon), and createOrderBuy reads them at submit
 * time.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.CreateOrderBean;
import com.fenvinex.tutu.jsonbean.GetDeliveryBean;
import com.fenvinex.tutu.jsonbean.GetDeliveryListBean;
import com.fenvinex.tutu.jsonbean.GetProductDetails;
import com.fenvinex.tutu.jsonbean.MyRedpacketBean;
import com.fenvinex.tutu.mode.AddressBean;
import com.fenvinex.tutu.mode.ProductItemDetails;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.ProductItemDetailsBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.MoneyUtils;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

public class ShoppingCommitBillActivity extends BaseActivity {


    @BindView(R.id.tv_commit_bill_num)
    TextView tvCommitBillNum;
    @BindView(R.id.tv_commit_bill_price)
    TextView tvCommitBillPrice;
    @BindView(R.id.tv_commit_bill_submit)
    TextView tvCommitBillSubmit;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lv_commit_bill)
    ListView lvCommitBill;
    @BindView(R.id.ll_shopping_address)
    LinearLayout llShoppingAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private ProductItemDetailsBaseAdapter adapter;
    /**
     * Backing list handed to the adapter. getProductDetails fills it with a store header at index
     * 0 and the product row at index 1, and changeNum relies on that layout.
     */
    private ArrayList<ProductItemDetails> itemDetails;
    private LinearLayout llShoppingCommit;
    private LinearLayout llRedPacket;
    private LinearLayout llCount;
    private LinearLayout llStoreSum;
    private TextView tvCount;
    private ImageButton btnAdd;
    private ImageButton btnDecrease;
    private TextView tvPayMoney;
    private TextView tvRedPacket;
    private EditText etLeaveWord;
    private AddressBean address;

    private String tasteId;
    /**
     * Quantity kept as a decimal string and parsed on every use, so the intent's "num" extra must
     * hold an integer.
     */
    private String num;
    private String productId;
    /**
     * Upper bound for the add button; parsed the same way as num.
     */
    private String inventoryNum;
    /**
     * Filled only by a successful address callback, and stays null until then.
     */
    private String deliveryAddressId;
    private String remarks;
    /**
     * Unit price from the product details; cost is num times this price.
     */
    private double price;
    private double payCost;//成本价
    private double cost = 0;
    /**
     * Number of coupons whose priceMax does not exceed the cost passed to GetMyCoupons.
     */
    private int redpacketNum = 0;
    private double redpacketMoney = 0;
    /**
     * Stays null until a coupon is picked, and createOrderBuy leaves it out of the request while
     * null.
     */
    private String couponId;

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

        // All four extras arrive as strings; num and inventoryNum are parsed with Integer.parseInt
        // later.
        tasteId = getIntent().getStringExtra("tasteId");
        num = getIntent().getStringExtra("num");
        inventoryNum = getIntent().getStringExtra("inventoryNum");
        productId = getIntent().getStringExtra("productId");


        title.setText("确认订单");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before the adapter at the setAdapter call so that the same instance is later
        // filled by getProductDetails and shown after notifyDataSetChanged.
        itemDetails = new ArrayList<>();


        llShoppingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChooseAddressActivity.class);
                intent.putExtra("type", 1);
                // Request code 1 sends the picked address id back through onActivityResult to
                // UpdataAddress.
                startActivityForResult(intent, 1);
            }
        });


        // The footer is inflated without a parent and added before setAdapter below, the order
        // ListView required on older Android versions for footers.
        llShoppingCommit = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_shopping_item_commit, null, false);
        lvCommitBill.addFooterView(llShoppingCommit);
        llRedPacket = (LinearLayout) llShoppingCommit.findViewById(R.id.ll_red_packet);
        llCount = (LinearLayout) llShoppingCommit.findViewById(R.id.ll_count);
        llStoreSum = (LinearLayout) llShoppingCommit.findViewById(R.id.ll_store_sum);

        tvCount = (TextView) llShoppingCommit.findViewById(R.id.tv_count);
        tvCount.setText(num);

        //商品数量
        btnAdd = (ImageButton) llShoppingCommit.findViewById(R.id.bt_num_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: num "3" and inventoryNum "5" gives "4"; at "5" the click does nothing,
                // so the count never passes the stock.
                if (Integer.parseInt(num) < Integer.parseInt(inventoryNum)) {
                    num = String.valueOf(Integer.parseInt(num) + 1);
                    tvCount.setText(num);
                    changeNum();
                }


            }
        });
        btnDecrease = (ImageButton) llShoppingCommit.findViewById(R.id.bt_num_decrease);
        btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at least 1.
                if (Integer.parseInt(num) > 1) {
                    num = String.valueOf(Integer.parseInt(num) - 1);
                    tvCount.setText(num);
                    changeNum();
                }


            }
        });

        llRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, MyRedpacketActivity.class);
                intent.putExtra("type", 1);
                // Passes the current pre-discount total so the coupon screen can judge which
                // coupons apply.
                intent.putExtra("cost", cost);
                startActivityForResult(intent, 2);
            }
        });

        tvRedPacket = (TextView) llShoppingCommit.findViewById(R.id.tv_red_packet);


        tvPayMoney = (TextView) llShoppingCommit.findViewById(R.id.tv_pay_money);


        etLeaveWord = (EditText) llShoppingCommit.findViewById(R.id.et_leave_word);


        adapter = new ProductItemDetailsBaseAdapter(context, itemDetails);
        lvCommitBill.setAdapter(adapter);
        // "0" selects the default-address request instead of a lookup by id.
        UpdataAddress("0");
        // The coupon lookup is started from this request's onCompleted, so it sees the cost
        // computed from the loaded price.
        getProductDetails();
    }

    private void changeNum() {
        // Index 1 is the product row, because getProductDetails adds the store header at 0 and the
        // product at 1. Before the product details have loaded there is no row or price to change.
        if (itemDetails.size() < 2) {
            return;
        }
        // Example: price 12.5, num 3 gives cost 37.5; with redpacketMoney 5 the total label shows
        // ￥32.5. Math.round(x * 100) / 100.0 keeps two decimals, so 32.456 becomes 32.46, and
        // trailing zeros are dropped.
        itemDetails.get(1).setNum(Integer.parseInt(num));
        cost = Integer.parseInt(num) * price;
        tvCommitBillPrice.setText("￥"+Math.round((cost-redpacketMoney) * 100) / 100.0);
        tvPayMoney.setText("￥" + Math.round(cost * 100) / 100.0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the order as a string map. On code "1" it opens MyBillDetailActivity with the returned
     * order id and closes this screen; any other code shows the server message, and a network
     * error shows only the failure toast.
     */
    void createOrderBuy(String tasteId, String num, String priceCount, String couponId,
                        String deliveryAddressId, String remarks) {
        HashMap<String, String> param = new HashMap<>();
        // The token comes from shared preferences, with an empty string when none is stored.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("tasteId", tasteId);
        param.put("num", num);
        param.put("priceCount", priceCount);
        if (couponId != null)
            param.put("couponId", couponId);
        param.put("deliveryAddressId", deliveryAddressId);
        if (remarks != null)
            param.put("remarks", remarks);
        ApiServiceFactory.getInstance().createOrderBuy(param, new Subscriber<CreateOrderBean>() {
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
     * Fetches the user's coupons for the given state and counts those usable at the given cost.
     * The label changes only when at least one qualifies; otherwise it keeps the text from the
     * layout.
     */
    public void GetMyCoupons(String state, double cost) {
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
                    for (int i = 0; i < body.getData().getList().size(); i++) {
                        // Compares against the cost parameter, which shadows the field. Example:
                        // cost 37.5 with priceMax values 30 and 50 counts one coupon.
                        if (body.getData().getList().get(i).getPriceMax() <= cost) {
                            redpacketNum++;
                        }
                    }
                    if(redpacketNum>0) {
                        tvRedPacket.setTextColor(getResources().getColor(R.color.textColor_red_packet));
                        tvRedPacket.setText(redpacketNum + "张可用");
                    }

                }


            }


        });
    }

    /**
     * 切换地址
     */
    private void UpdataAddress(String id) {
        // Both branches show the progress dialog on start and dismiss it on completion or error. A
        // response whose code is not "1" leaves the shown address and deliveryAddressId unchanged.
        final HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        if (id.equals("0")) {
            // Asks the server for the single default address.
            param.put("isDefalut", "1");
            ApiServiceFactory.getInstance().getDelivery(param, new Subscriber<GetDeliveryBean>() {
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
                public void onNext(GetDeliveryBean body) {
                    if (body.getCode().equals("1")) {
                        address = new AddressBean(true, false, body.getData().getId(), body.getData().getRecName(),
                                body.getData().getRectelPhone(), body.getData().getRecProv(), body.getData().getRecCity(),
                                body.getData().getRecArea(), body.getData().getDetailAddress(), body.getData().getIsDefalut() == 1);
                        tvName.setText("收货人：" + address.getName());
                        tvPhone.setText(address.getPhone());
                        tvAddress.setText("收货地址：" + address.getRecProv() + address.getRecCity() + address.getRecArea() + address.getDetailAddress());

                        deliveryAddressId = body.getData().getId();


                    }
                }


            });
        } else {
            // With a real id, the whole address list is fetched and searched locally for that id.
            ApiServiceFactory.getInstance().getDeliveryList(param, new Subscriber<GetDeliveryListBean>() {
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
                public void onNext(GetDeliveryListBean body) {
                    if (body.getCode().equals("1")) {
                        for (int i = 0; i < body.getData().getList().size(); i++) {
                            // Linear scan where the first match wins. If nothing matches, the
                            // previous address and deliveryAddressId remain.
                            if (body.getData().getList().get(i).getId().equals(id)) {
                                address = new AddressBean(true, false, body.getData().getList().get(i).getId(), body.getData().getList().get(i).getRecName(),
                                        body.getData().getList().get(i).getRectelPhone(), body.getData().getList().get(i).getRecProv(), body.getData().getList().get(i).getRecCity(),
                                        body.getData().getList().get(i).getRecArea(), body.getData().getList().get(i).getDetailAddress(), body.getData().getList().get(i).getIsDefalut() == 1);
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

    void getProductDetails() {

        // The first argument is the literal parameter name, and the second is the id from the
        // intent.
        ApiServiceFactory.getInstance().getProductDetails("productId", productId, new Subscriber<GetProductDetails>() {


            @Override
            public void onCompleted() {
                dismissProgressDialog();
                // Runs only after a successful stream, because RxJava calls onCompleted or onError
                // but not both; after an error no coupon lookup happens.
                GetMyCoupons("0", cost);
            }

            @Override
            public void onStart() {
                showProgressDialog();

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(GetProductDetails body) {

                if (body.getCode().equals("1")) {
                    // Header row: isStore true with brand id, image and name, and empty product
                    // fields with zero prices.
                    ProductItemDetails store = new ProductItemDetails(true, body.getData().getBrandId(), "http://cdn.shop.example/" + body.getData().getBrandHead(),
                            body.getData().getBrand(), "", "", "", "", 0, 0, Integer.parseInt(num));
                    itemDetails.add(store);
                    String tasteName = "";
                    // Keeps the last taste whose id matches; tasteName stays "" if none does.
                    for (int i = 0; i < body.getData().getTastes().size(); i++) {
                        if (body.getData().getTastes().get(i).getTasteId().equals(tasteId)) {
                            tasteName = body.getData().getTastes().get(i).getTasteName();
                        }
                    }
                    ProductItemDetails item = new ProductItemDetails(false, "", "", "",
                            body.getData().getName(), "http://cdn.shop.example/" + body.getData().getPics().get(0), tasteId,
                            tasteName, body.getData().getPrice(), body.getData().getCost(), Integer.parseInt(num));
                    itemDetails.add(item);

                    // Saved for changeNum, which recomputes cost when the quantity changes, and
                    // for the price sent at submit.
                    price = body.getData().getPrice();
                    payCost = body.getData().getCost();
                    cost = Integer.parseInt(num) * price;
                    tvCommitBillPrice.setText("￥" + Math.round((cost-redpacketMoney) * 100) / 100.0);
                    tvPayMoney.setText("￥" + Math.round(cost * 100) / 100.0);
                    // Counts product rows, not units: one product row with num 3 still shows 1
                    // item.
                    int goodsNum = 0;
                    for (ProductItemDetails itemTemp : itemDetails) {
                        if (!itemTemp.isStore()) {
                            goodsNum++;
                        }
                    }
                    tvCommitBillNum.setText("共" + goodsNum + "件商品");
                }
            }
        });

    }


    /**
     * The submit button reads the note and sends the order. A tap on the coupon text does nothing
     * here, because the surrounding llRedPacket row opens the coupon picker.
     */
    @OnClick({R.id.tv_commit_bill_submit, R.id.tv_red_packet})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_commit_bill_submit:
                // getText().toString() yields an empty string when nothing was typed, so remarks
                // is not null and is always sent.
                remarks = etLeaveWord.getText().toString();
                // priceCount carries the unit price formatted by MoneyUtils, not the
                // quantity-times-price cost.
                createOrderBuy(tasteId, num, MoneyUtils.formatFloatNumber(price), couponId, deliveryAddressId, remarks);
                break;
            case R.id.tv_red_packet:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the previous address or coupon stays in effect.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The id extra from ChooseAddressActivity; a value of "0" would take the
                    // default-address branch.
                    UpdataAddress(data.getStringExtra("id"));
                    break;
                case 2:
                    couponId = data.getStringExtra("couponId");
                    // Example: a money extra of "5" parses to 5.0, and the label then reads
                    // "-￥5.0" because a double is concatenated.
                    redpacketMoney = Double.parseDouble(data.getStringExtra("money"));
                    tvRedPacket.setTextColor(getResources().getColor(R.color.textColor_red_packet));
                    tvRedPacket.setText("-￥" + redpacketMoney);
                    // Recomputes the discounted total from the current cost; tvPayMoney is left
                    // alone because it shows the amount before the discount.
                    tvCommitBillPrice.setText("" + Math.round((cost-redpacketMoney) * 100) / 100.0);
                    break;
            }
        }
    }


}
