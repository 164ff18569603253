/*
 * Shows shipment tracking for one order. The intent supplies a logistics id and a picture path,
 * and initData loads the picture, wires an empty list adapter and calls getExpressInfo, which
 * posts the saved token and id to the server. On a success code, the reply's carrier name is
 * shown, and its embedded expressInfo text is unescaped and parsed with Gson into an ExpressBean
 * whose state, waybill number and trace list fill the screen. When the code is not success or no
 * traces come back, one placeholder entry stamped with the current time is shown instead. Tapping
 * a phone number in the list opens the dialer.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.ExpressBean;
import com.fenvinex.tutu.jsonbean.GetExpressInfoBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.adapter.CheckLogisticalBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.CustomListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

public class CheckLogisticalActivity extends BaseActivity implements CheckLogisticalBaseAdapter.ClickCallLogisticalPhoneListener {

    @BindView(R.id.iv_logistical_pic)
    ImageView ivLogisticalPic;
    @BindView(R.id.tv_logistical_status)
    TextView tvLogisticalStatus;
    @BindView(R.id.tv_logistical_name)
    TextView tvLogisticalName;
    @BindView(R.id.tv_logistical_serial)
    TextView tvLogisticalSerial;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.lv_logistical_info)
    CustomListView lvLogisticalInfo;
    /**
     * Overwritten from the intent in setContentView, so the empty default only holds until then.
     */
    private String logisticsId = "";
    private String proPic = "";
    /**
     * Backs the adapter; it is replaced by a fresh list when traces arrive, or has the placeholder
     * entry appended when they do not.
     */
    private ArrayList<ExpressBean.TracesBean> datas;
    private CheckLogisticalBaseAdapter adapter;
    private long preTime;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_check_logistical);
        logisticsId = getIntent().getStringExtra("logisticsId");
        // Prefixes the intent's picture path with a fixed image host to form the full address
        // Glide loads; a missing extra is concatenated as the text null.
        proPic = "http://images.example/" + getIntent().getStringExtra("proPic");
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        title.setText("查看物流");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GlideHelper.with(context, proPic).into(ivLogisticalPic);
        // Starts empty so the adapter has a list to show before the request returns.
        datas = new ArrayList<>();
        adapter = new CheckLogisticalBaseAdapter(datas, context);
        adapter.setCallListener(this);
        lvLogisticalInfo.setAdapter(adapter);
        getExpressInfo();
    }

    public void getExpressInfo() {
        HashMap<String, String> param = new HashMap<>();
        // The stored token, or an empty string if none is saved, identifies the user to the
        // server.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("logisticsId", logisticsId);
        ApiServiceFactory.getInstance().getExpressInfo(param, new Subscriber<GetExpressInfoBean>() {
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
                // Shown as the subscription starts; onCompleted and onError both dismiss it, so
                // the dialog closes on either outcome.
                showProgressDialog();
            }

            @Override
            public void onNext(GetExpressInfoBean body) {
                // A code of "1" means success; any other code falls through to the placeholder
                // branch below.
                if (body.getCode().equals("1")) {
                    tvLogisticalName.setText("承运来源：" + body.getData().getName());
                    // expressInfo arrives as a JSON string with backslash escapes; the regex
                    // matches one literal backslash, and stripping every one leaves plain JSON
                    // that Gson can parse.
                    String result = body.getData().getExpressInfo().replaceAll("\\\\", "");
                    Log.d("wen", result);
                    Gson gson = new Gson();
                    ExpressBean bean = gson.fromJson(result, ExpressBean.class);
                    // States 2, 3 and 4 set the in-transit, signed-for and problem labels; any
                    // other state leaves the status text unchanged.
                    switch (bean.getState()) {
                        case "2":
                            tvLogisticalStatus.setText("在途中");
                            break;
                        case "3":
                            tvLogisticalStatus.setText("已签收");
                            break;
                        case "4":
                            tvLogisticalStatus.setText("问题件");
                            break;
                    }
                    tvLogisticalSerial.setText("运单编号：" + bean.getLogisticCode());
                    if (bean.getTraces().size() > 0) {
                        // A new list copied from the parsed traces replaces datas, so any
                        // placeholder added earlier is dropped.
                        datas = new ArrayList<>(bean.getTraces());
                        adapter.setList(datas);
                    } else {
                        // With no traces, one placeholder row is built and stamped with the
                        // current time, formatted as year-month-day hours:minutes:seconds.
                        ExpressBean.TracesBean tracesBean = new ExpressBean.TracesBean();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        tracesBean.setAcceptTime(sdf.format(new Date(System.currentTimeMillis())));
                        tracesBean.setAcceptStation("暂无物流信息");
                        datas.add(tracesBean);
                        adapter.setList(datas);
                    }
                } else {
                    ExpressBean.TracesBean tracesBean = new ExpressBean.TracesBean();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    tracesBean.setAcceptTime(sdf.format(new Date(System.currentTimeMillis())));
                    tracesBean.setAcceptStation("暂无物流信息");
                    datas.add(tracesBean);
                    adapter.setList(datas);
                }
            }
        });
    }

    @Override
    public void clickCallPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
