/*
 * Shows a full-screen chooser for posting a community entry, decorated with today's date and the
 * current weather. initData sets a nearly opaque white background, computes the date parts in
 * StringData, wires the three buttons and requests the weather. The date views are filled only
 * when a weather reply with at least one result arrives. The text and text-with-photo buttons open
 * CommunityPushDynamicinfoActivity with type 0 or 1 and close this screen, and every close plays
 * the activity_close exit animation.
 */
package com.fenvinex.tutu.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetWeatherBean;
import com.fenvinex.tutu.network.ApiServiceWeatherFactory;
import com.fenvinex.tutu.ui.base.BaseActivity;

import java.util.Calendar;
import java.util.TimeZone;

import rx.Subscriber;

public class CommunityChooseDynamicinfoTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_push_text)
    TextView mTvPushText;
    @BindView(R.id.tv_push_text_photo)
    TextView mTvPushTextPhoto;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.rl_choose_dynamicinfo_bg)
    RelativeLayout rlChooseDynamicinfoBg;
    @BindView(R.id.tv_mday)
    TextView tvMday;
    @BindView(R.id.tv_mway)
    TextView tvMway;
    @BindView(R.id.tv_myear_mmonth)
    TextView tvMyearMmonth;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    /**
     * Filled by StringData before getWeather runs, so the weather callback can read them.
     */
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_community_choose_dynamicinfo_type);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        // An alpha of 250 out of 255 leaves the white background almost opaque.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(250, 255, 255, 255)));
        StringData();
        mTvPushText.setOnClickListener(this);
        mTvPushTextPhoto.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        getWeather();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_push_text:
                bundle.putInt("type", 0);
                // Finishing after starting the next screen removes the chooser from the back
                // stack.
                startActivity(CommunityPushDynamicinfoActivity.class, bundle);
                finish();
                break;
            case R.id.tv_push_text_photo:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(CommunityPushDynamicinfoActivity.class, bundle);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    public void getWeather() {
        ApiServiceWeatherFactory.getInstance().getWeather(new Subscriber<GetWeatherBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetWeatherBean body) {
                // An empty results list leaves the date and weather views unset, and errors are
                // ignored.
                if (body.getResults().size() > 0) {
                    tvMday.setText(mDay);
                    tvMway.setText("星期" + mWay);
                    tvMyearMmonth.setText(mYear + "." + mMonth);
                    // Built from the first result's location name, condition text and temperature;
                    // for example, a temperature of 25 ends the line with 25℃.
                    tvWeather.setText(body.getResults().get(0).getLocation().getName() + "：" + body.getResults().get(0).getNow().getText() + body.getResults().get(0).getNow().getTemperature() + "℃");
                }
            }
        });
    }

    public String StringData() {
        Calendar c = Calendar.getInstance();
        // Fixes the time zone at UTC+8, so the date shown follows that zone rather than the
        // device's.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        mYear = String.valueOf(c.get(Calendar.YEAR));
        // Calendar months count from 0, so adding 1 gives 1 for January through 12 for December.
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);//获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the chain below maps each value to
        // its Chinese weekday character, with Sunday becoming 天.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        // Joins the fields into one date line; initData ignores this return value and the weather
        // callback uses the fields directly.
        return mYear + "年" + mMonth + "月" + mDay + "日  星期" + mWay;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including those from the buttons, so each exit plays
        // activity_close with no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.activity_close);
    }

}
