/*
 * Shows the user's red-packet coupons in one list, and can also act as a picker that returns the
 * chosen coupon. GetMyCoupons fetches coupons by state in a fixed chain: "0", then "5", then "-5".
 * Each request is started from the previous one's onCompleted, so all three append to the shared
 * datas list in that order. Header rows and coupon rows share that list and are told apart by
 * isLine. When type is 1, state "0" coupons whose priceMax exceeds cost are moved to disableDatas
 * and shown after the state "5" header, and a click on a usable state "0" row sends its price and
 * id back through setResult.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.MyRedpacketBean;
import com.fenvinex.tutu.mode.RedpacketBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.MyRedpacketBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

public class MyRedpacketActivity extends BaseActivity {
    @BindView(R.id.lv_redpacket)
    ListView lvRedpacket;
    /**
     * Rows shown by the adapter, with header rows and coupon rows mixed in the order the three
     * requests appended them; the adapter is built on this same list.
     */
    private ArrayList<RedpacketBean> datas;
    /**
     * State "0" coupons that exceed cost in picker mode, relabelled state "10"; they enter datas
     * only when a state "5" response with code "1" arrives.
     */
    private ArrayList<RedpacketBean> disableDatas;
    private MyRedpacketBaseAdapter adapter;
    /**
     * Amount that a coupon's priceMax must not exceed to be usable in picker mode; it is -1 when
     * the starting intent has no "cost" extra.
     */
    private double cost;
    /**
     * A value of 1 puts the screen in picker mode; any other value, including -1 when the extra is
     * missing, only lists coupons.
     */
    private int type;
    /**
     * Sum of the sizes reported by the state "5" and "-5" responses.
     */
    private int unableCount = 0;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_redpacket_task_dynamicinfo);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        cost = getIntent().getDoubleExtra("cost", -1);
        title.setText("我的红包");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvRedpacket.setVerticalScrollBarEnabled(true);
        datas = new ArrayList<>();
        disableDatas = new ArrayList<>();
        adapter = new MyRedpacketBaseAdapter(context, datas);
        lvRedpacket.setAdapter(adapter);
        // Starts the request chain; the later states are requested from onCompleted, so the three
        // lists arrive one after another.
        GetMyCoupons("0");
        lvRedpacket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows do nothing. Only state "0" rows in picker mode return a result, and
                // rows held back for exceeding cost carry state "10", so they never match.
                if (!datas.get(position).isLine()) {
                    if (datas.get(position).getState().equals("0") && type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("money", datas.get(position).getPrice());
                        intent.putExtra("couponId", datas.get(position).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else
                        return;
                }
            }
        });
    }

    public void GetMyCoupons(final String state) {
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
                adapter.setDatas(datas);
                // In RxJava an error skips onCompleted, so a failed request ends the chain and the
                // later states are never fetched.
                if (state.equals("0")) {
                    GetMyCoupons("5");
                } else if (state.equals("5")) {
                    GetMyCoupons("-5");
                } else if (state.equals("-5")) {
                    // Finds the last header, which is the "5" one because "-5" adds none. If there
                    // is no header, index stays 0 and the first row is used. Its count includes the
                    // held-back state "0" coupons listed under it.
                    int index = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isLine())
                            index = i;
                    }
                    if (!datas.isEmpty())
                        datas.get(index).setPhone(unableCount + disableDatas.size() + "");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(MyRedpacketBean body) {
                if (body.getCode().equals("1")) {
                    // Every state except "0" counts toward unableCount, using the server's
                    // reported size rather than the list length.
                    if (!state.equals("0"))
                        unableCount += body.getData().getSize();
                    if (state.equals("0") || state.equals("5")) {
                        if (type == 1) {//点击立即使用进来的
                            // In picker mode the header counts only coupons usable at cost; for
                            // example, priceMax values 50 and 150 with a cost of 100 give "1".
                            int num = 0;
                            for (int i = 0; i < body.getData().getList().size(); i++) {
                                if (body.getData().getList().get(i).getPriceMax() <= cost)
                                    num++;
                            }
                            RedpacketBean bean = new RedpacketBean(true, "" + num, "", "", state, "", "", "", "");
                            datas.add(bean);
                        } else {
                            RedpacketBean bean = new RedpacketBean(true, "" + body.getData().getSize(), "", "", state, "", "", "", "");
                            datas.add(bean);
                        }
                    }
                    // The held-back coupons land right after the state "5" header added above and
                    // before the state "5" coupons appended below.
                    if (type == 1 && state.equals("5"))
                        for (RedpacketBean b : disableDatas)
                            datas.add(b);
                    for (int i = 0; i < body.getData().getSize(); i++) {
                        // expTime is passed to Date(long), which reads it as epoch milliseconds,
                        // and is shown as year.month.day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                        String date = sdf.format(new Date(body.getData().getList().get(i).getExpTime()));
                        String time = "有效期至" + date;
                        RedpacketBean b = new RedpacketBean(false, "仅限" + body.getData().getPhone() + "使用", body.getData().getList().get(i).getId(),
                                body.getData().getList().get(i).getUserId(),
                                ((body.getData().getList().get(i).getState()) + ""),
                                ((body.getData().getList().get(i).getType()) + ""),
                                (body.getData().getList().get(i).getPrice()) + "",
                                "满" + (body.getData().getList().get(i).getPriceMax()) + "可用",
                                time);

                        if (type == 1) {
                            // Coupons from the "5" and "-5" requests are always listed; a state
                            // "0" coupon is listed if it is within cost, and otherwise it is
                            // relabelled "10" and held back.
                            if (body.getData().getList().get(i).getPriceMax() <= cost || !state.equals("0"))
                                datas.add(b);
                            else {
                                b.setState("10");
                                disableDatas.add(b);
                            }
                        } else
                            datas.add(b);
                    }
                }
            }
        });
    }

}
