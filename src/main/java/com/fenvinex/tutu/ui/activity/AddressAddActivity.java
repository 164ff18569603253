/*
 * Form for creating or editing a delivery address, chosen by the "type" extra: 0 means add, any
 * other value fills the fields from intent extras. City data comes from ParseCityXml, whose
 * success callback stores the three levels and builds the province/city/district picker, which
 * then writes recProv, recCity and recArea. Saving checks the form and posts every field to
 * addDeliveryAddress, and the delete link posts the id to deleteDeliveryAddress. Every exit
 * returns result code 3 with mIntent, whose "isUpdata" flag becomes true only after a server reply
 * arrives.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.ParseCityXml;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.fenvinex.tutu.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * 用户添加收货地址
 */

public class AddressAddActivity extends BaseActivity {


    /**
     * Picker data, kept aligned by index: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j in province i; null until the
     * parse succeeds.
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    OptionsPickerView pvOptions;
    ParseCityXml parseCityXml;
    /**
     * Address id from the edit intent; it stays null in add mode, which is how AddAddress decides
     * whether to send one.
     */
    private String id = null;
    /**
     * Defaults that are sent when the user saves in add mode without touching the picker; edit
     * mode overwrites all three from the intent.
     */
    private String recProv = "浙江省";
    private String recCity = "杭州市";
    private String recArea = "西湖区";
    private int type;//判断是添加还是编辑

    /**
     * Result intent shared by every exit path; its "isUpdata" extra tells the caller whether the
     * address list must reload.
     */
    private Intent mIntent = new Intent();

    @BindView(R.id.et_name)
    EditText mEtName;//收货人
    @BindView(R.id.et_phone)
    EditText mEtPhone;//手机号
    @BindView(R.id.tv_location)
    TextView mTvLocation;//选择地址
    @BindView(R.id.checkbox_default)
    CheckBox mCheckboxDefault;//默认地址
    @BindView(R.id.et_location_detail)
    EditText mEtLocationDetail;//详细地址
    @BindView(R.id.tv_delete_address)
    TextView mTvDeleteAddress;//删除地址

    @Override
    public boolean setContentView() {
        this.setContentView(R.layout.activity_address_add);
        return true;
    }


    @Override
    public void bindView() {
        // A parse failure is ignored, which leaves pvOptions null, so tapping the location field
        // then does nothing.
        parseCityXml = new ParseCityXml(context, new ParseCityXml.OnParseCitListener() {
            @Override
            public void failde() {

            }

            @Override
            public void success(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
                AddressAddActivity.this.options1Items = options1Items;
                AddressAddActivity.this.options2Items = options2Items;
                AddressAddActivity.this.options3Items = options3Items;
                // The picker is built only here, once all three lists are assigned, because
                // setPicker needs them.
                initCityOptions();
            }
        });
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        // Starts as not updated, so leaving with back or the left arrow reports no change.
        mIntent.putExtra("isUpdata", false);
        if (type == 0) {
            title.setText("添加收货地址");
            // Delete is hidden when adding, so the delete handler only runs with an id taken from
            // the edit intent.
            mTvDeleteAddress.setVisibility(View.GONE);
        } else {
            title.setText("编辑收货地址");
            id = getIntent().getStringExtra("id");
            String name = getIntent().getStringExtra("name");
            String phone = getIntent().getStringExtra("phone");
            String loc = getIntent().getStringExtra("loc");
            String locDetail = getIntent().getStringExtra("locDetail");
            recProv = getIntent().getStringExtra("recProv");
            recCity = getIntent().getStringExtra("recCity");
            recArea = getIntent().getStringExtra("recArea");
            mCheckboxDefault.setChecked(getIntent().getBooleanExtra("isDefault", false));
            mEtName.setText(name);
            mEtPhone.setText(phone);
            mTvLocation.setText(loc);
            mEtLocationDetail.setText(locDetail);
        }
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.textColor_medium));
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure; the location is not
                // checked because recProv, recCity and recArea start from defaults or intent
                // values.
                if (TextUtils.isEmpty(mEtName.getText())) {
                    showToast("请填写收货人");
                    return;
                }
                if (!StringUtils.isPhone(mEtPhone.getText().toString())) {
                    showToast("请填写正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(mEtLocationDetail.getText())) {
                    showToast("请填写地址信息");
                    return;
                }
                AddAddress();
            }
        });

        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 3 with the flag still false, since a successful save or
                // delete finishes the screen itself.
                setResult(3, mIntent);
                finish();
            }
        });
    }

    /**
     * Turns the form into request parameters along with the saved token; one call serves both add
     * and edit, and the only difference is whether "id" is present.
     */
    private void AddAddress() {
        HashMap<String, String> param = new HashMap();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        if (id != null) {
            param.put("id", id);
        }
        // The default-address choice is sent as "1" or "0".
        param.put("isDefalut", mCheckboxDefault.isChecked() ? "1" : "0");
        param.put("recProv", recProv);
        param.put("recCity", recCity);
        param.put("recArea", recArea);
        param.put("detailAddress", mEtLocationDetail.getText().toString());
        param.put("recName", mEtName.getText().toString());
        param.put("rectelPhone", mEtPhone.getText().toString());
        // The progress dialog opens in onStart and closes on completion or error; the reply body
        // is not read, so any delivered response is treated as saved.
        ApiServiceFactory.getInstance().addDeliveryAddress(param, new Subscriber<ResponseBody>() {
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
            public void onNext(ResponseBody body) {
                // Marks the list as changed before setResult so the caller reloads it, then
                // closes.
                mIntent.putExtra("isUpdata", true);
                setResult(3, mIntent);
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, because a result set after
        // finishing is not delivered.
        setResult(3, mIntent);
        super.onBackPressed();
    }

    @OnClick({R.id.tv_location, R.id.tv_delete_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // Null until the city data has been parsed.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_delete_address:
                // Uses the same token lookup as saving, and on a reply returns the same updated
                // result as a save.
                HashMap<String, String> param = new HashMap();
                param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
                param.put("id", id);
                ApiServiceFactory.getInstance().deleteDeliveryAddress(param, new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody body) {
                        mIntent.putExtra("isUpdata", true);
                        setResult(3, mIntent);
                        finish();
                    }
                });
                break;
        }
    }

    //初始化城市选择控件
    void initCityOptions() {
        //选项选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (TextUtils.isEmpty(options1Items.get(options1)) || TextUtils.isEmpty(options2Items.get(options1).get(option2)) || TextUtils.isEmpty(options3Items.get(options1).get(option2).get(options3)))
                    return;
                recProv = options1Items.get(options1);
                recCity = options2Items.get(options1).get(option2);
                recArea = options3Items.get(options1).get(option2).get(options3);
                // When the city name equals the province name, the label drops the repeat:
                // province "北京市", city "北京市" and district "朝阳区" show "北京市朝阳区"; otherwise all three
                // names are joined.
                if (recCity.equals(recProv))
                    mTvLocation.setText(recProv + recArea);
                else
                    mTvLocation.setText(recProv + recCity + recArea);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Hands over the three index-aligned lists as linked levels of one picker.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }
}
