/*
 * Shows the user's sign-in streak and score, and lets them sign in or trade score for coupons.
 * getSignUser loads the streak, the score and whether today is signed into signInfo and the views,
 * and it runs from initData and again from each onResume. Signing in updates the numbers on screen
 * first and then calls signUser, which undoes or reloads them. The exchange rows come from three
 * fixed ScoreExchangeBean entries; the adapter's click callback passes price, priceMax and score
 * to AddMyCoupon, which subtracts the score from the shown total on success. The on-screen
 * TextViews hold the working score and day count, which are parsed back as integers.
 */
package com.fenvinex.tutu.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.AddMyCouponBean;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetSignUserBean;
import com.fenvinex.tutu.mode.ScoreExchangeBean;
import com.fenvinex.tutu.mode.SignInfoBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.adapter.ScoreBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.CustomListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class MyScoreActivity extends BaseActivity implements ScoreBaseAdapter.exchangeClick {
    @BindView(R.id.ll_my_score_info)
    LinearLayout llMyScoreInfo;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_ico)
    ImageView ivIco;
    @BindView(R.id.iv_score_deal)
    ImageView ivScoreDeal;
    @BindView(R.id.tv_score_deal)
    TextView tvScoreDeal;
    @BindView(R.id.btn_sign_in)
    Button btnSignIn;
    @BindView(R.id.lv_exchange)
    CustomListView lvExchange;
    /**
     * The three exchange offers, filled once in initData.
     */
    private ArrayList<ScoreExchangeBean> bean = new ArrayList<>();
    /**
     * Last sign-in data from getSignUser; it is null until a code "1" response arrives, and its
     * getScoreInfo gives the points that one sign-in adds.
     */
    private SignInfoBean signInfo;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_score);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        getSignUser();
        title.setText("积分签到");
        tv_right.setText("我的红包");
        tv_right.setTextColor(getResources().getColor(R.color.textColor_large));
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ScoreExchangeBean b1 = new ScoreExchangeBean("5", "20", "2000");
        ScoreExchangeBean b2 = new ScoreExchangeBean("10", "66", "3800");
        ScoreExchangeBean b3 = new ScoreExchangeBean("20", "99", "7000");
        bean.add(b1);
        bean.add(b2);
        bean.add(b3);
        ScoreBaseAdapter adapter = new ScoreBaseAdapter(context, bean);
        // The activity receives the adapter's exchange clicks through click below.
        adapter.setExchangeClick(this);
        lvExchange.setAdapter(adapter);
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "type" extra is passed, so MyRedpacketActivity opens as a plain list and
                // tapping a row returns nothing.
                startActivity(MyRedpacketActivity.class);
            }
        });
        // The "pic" extra is appended to a fixed image base URL and loaded into ivIco.
        GlideHelper.with(context, "http://images.example/" + getIntent().getStringExtra("pic"), 0).into(ivIco);
    }

    @OnClick({R.id.iv_score_deal, R.id.btn_sign_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_score_deal:
                startActivity(LuckyDrawActivity.class);
                break;
            case R.id.btn_sign_in:
                // The display is updated locally before the request. signUser takes it back if
                // the request fails, and reloads the server's numbers if the server refuses.
                btnSignIn.setEnabled(false);
                btnSignIn.setText("已签到");
                // This class enables btnSignIn only after signInfo is set, and this branch reads
                // it. Both views must hold integer text for parseInt; for example, a score of
                // "120" with getScoreInfo 5 shows "125", and a streak of "6" shows "7".
                tvScore.setText(Integer.parseInt(tvScore.getText().toString()) + signInfo.getScoreInfo() + "");
                tvDays.setText((Integer.parseInt(tvDays.getText().toString()) + 1) + "");
                signUser();
                break;
        }
    }

    public void getSignUser() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().getSignUser(param, new Subscriber<GetSignUserBean>() {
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
            public void onNext(GetSignUserBean body) {
                if (body.getCode().equals("1")) {
                    // An isSign value of 1 means today is already signed; any other value makes
                    // the button offer the sign-in points.
                    signInfo = new SignInfoBean(body.getData().getIsSign() == 1, body.getData().getSignInfo(), body.getData().getSignDay(), body.getData().getScore());
                    if (signInfo.isSign()) {//已签到
                        btnSignIn.setText("已签到");
                    } else {
                        btnSignIn.setText("签到领取" + signInfo.getScoreInfo() + "积分");
                        btnSignIn.setEnabled(true);
                    }
                    // Server values overwrite any local arithmetic, including an optimistic
                    // sign-in.
                    tvDays.setText(signInfo.getDay() + "");
                    tvScore.setText(signInfo.getScore() + "");
                    Log.d("ok", signInfo.getScore() + "");
                }
            }
        });
    }

    public void signUser() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().signUser(param, new Subscriber<ResponseBody>() {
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
                // Takes back what the tap added locally.
                tvScore.setText(Integer.parseInt(tvScore.getText().toString()) - signInfo.getScoreInfo() + "");
                tvDays.setText((Integer.parseInt(tvDays.getText().toString()) - 1) + "");
                btnSignIn.setText("签到领取" + signInfo.getScoreInfo() + "积分");
                btnSignIn.setEnabled(true);
                showToast("签到失败");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The body is read as raw JSON and parsed with Gson into BaseResponse to get its
                // code and msg.
                BaseResponse body = new Gson().fromJson(responseBody.charStream(), BaseResponse.class);
                if (body.getCode().equals("1")) {
                    showToast("签到成功");
                } else {
                    showToast(body.getMsg());
                    getSignUser();
                }
            }
        });
    }

    /**
     * Asks the server to trade score for a coupon; score must be integer text, since on success it
     * is parsed and taken off the shown total.
     */
    public void AddMyCoupon(String price, String priceMax, final String score) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("price", price);
        param.put("priceMax", priceMax);
        param.put("score", score);
        ApiServiceFactory.getInstance().addMyCoupon(param, new Subscriber<AddMyCouponBean>() {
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
            public void onNext(AddMyCouponBean body) {
                if (body.getCode().equals("1")) {
                    // This is a local update only: a shown 5000 minus a score of "2000" gives
                    // "3000", and the server's value arrives with the next getSignUser.
                    tvScore.setText(Integer.parseInt(tvScore.getText().toString()) - Integer.parseInt(score) + "");
                    showToast("兑换成功");
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

    @Override
    public void click(View view, String price, String priceMax, String score) {
        AddMyCoupon(price, priceMax, score);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, replacing locally adjusted
        // numbers with the server's.
        getSignUser();
    }
}
