/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, birth date and a three-level
 * region. initData loads the stored profile into the fields and views. bindView starts parsing the
 * region list, and the picker is built once that list arrives. Each edit path updates one field
 * and then calls editUser, which posts all fields together. Edits come from a child screen result,
 * the date dialog, the region picker or a new photo. A failed or refused edit reloads the profile,
 * and a failed load closes the screen.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.UserInfomationBean;
import com.fenvinex.tutu.mode.JsonBaseBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.ParseCityXml;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

import rx.Subscriber;

public class MyInfomationActivity extends BaseActivity {
    @BindView(R.id.iv_my_infomation_ico)
    ImageView mIvMyInfomationIco;
    @BindView(R.id.layout_my_infomation_name)
    LinearLayout layout_my_infomation_name;
    @BindView(R.id.layout_my_infomation_gender)
    LinearLayout layout_my_infomation_gender;
    @BindView(R.id.tv_my_infomation_name)
    TextView mTvMyInfomationName;
    @BindView(R.id.tv_my_infomation_gender)
    TextView mTvMyInfomationGender;
    @BindView(R.id.tv_my_infomation_birth)
    TextView mTvMyInfomationBirth;
    @BindView(R.id.tv_my_infomation_loc)
    TextView mTvMyInfomationLoc;

    /**
     * Profile fields start as empty strings. getInfomation overwrites them from the server, and
     * each edit path overwrites one of them before editUser sends the whole set.
     */
    private String pic = "";
    private String name = "";
    private String sex = "";
    private String birth = "";
    private String recProv = "";
    private String recCity = "";
    private String recArea = "";
    /**
     * hometown is always the plain join of province, city and area, even when the on-screen label
     * drops a repeated city.
     */
    private String hometown = "";
    /**
     * Stays null until a picked image's path arrives under request code 101. Once set, it is
     * passed to every later editUser call, not only the one that follows the pick.
     */
    private String imageUrl = null;
    ParseCityXml parseCityXml;
    OptionsPickerView pvOptions;
    /**
     * The lists are in picker shape: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the areas of city j in that province. They are filled only
     * by the parser's success callback.
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;


    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_infomation);
        return true;
    }

    @Override
    public void bindView() {
        // pvOptions is built only inside success, so if parsing fails it stays null for as long as
        // the screen lives.
        parseCityXml = new ParseCityXml(context, new ParseCityXml.OnParseCitListener() {
            @Override
            public void success(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                                ArrayList<ArrayList<ArrayList<String>>> options3Items) {
                MyInfomationActivity.this.options1Items = options1Items;
                MyInfomationActivity.this.options2Items = options2Items;
                MyInfomationActivity.this.options3Items = options3Items;
                // initCityOptions needs all three lists already set, which is why it runs here
                // rather than from initData.
                initCityOptions();
            }

            @Override
            public void failde() {

            }
        });
    }

    @Override
    public void initData() {
        title.setText("个人资料");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getInfomation();
    }

    /**
     * Builds the three-level picker over the parsed lists. A selection is applied only when the
     * province, city and area text are all non-empty; then the label is updated and the full
     * profile is sent.
     */
    void initCityOptions() {
        //选项选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                if (!TextUtils.isEmpty(options1Items.get(options1)) &&
                        !TextUtils.isEmpty(options2Items.get(options1).get(option2)) &&
                        !TextUtils.isEmpty(options3Items.get(options1).get(option2).get(options3))) {
                    recProv = options1Items.get(options1);
                    recCity = options2Items.get(options1).get(option2);
                    recArea = options3Items.get(options1).get(option2).get(options3);
                    //返回的分别是三个级别的选中位置
                    hometown = recProv + recCity + recArea;
                    // When the city equals the province, the city is dropped from the label only:
                    // province "A", city "A" and area "B" show "AB" on screen while hometown stays
                    // "AAB".
                    if (recCity.equals(recProv)) {
                        mTvMyInfomationLoc.setText(recProv + recArea);
                    } else {
                        mTvMyInfomationLoc.setText(hometown);
                    }
                    editUser();
                }

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    void getInfomation() {
        // Both the token and the user id are read from shared preferences, and an empty string is
        // used when either is absent.
        ApiServiceFactory.getInstance().getForumUserDateil(SharedPreferencesUtil.getString(context, "token", ""), SharedPreferencesUtil.getString(context, "id", ""), new Subscriber<UserInfomationBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // Without the stored profile an edit would send blanks for the other fields.
                finish();
                showToast("访问错误");
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(UserInfomationBean body) {
                // The response code is compared as the string "1" here, while editUser's response
                // code is compared as an int.
                if (body.getCode().equals("1")) {
                    pic = body.getData().getUserHead();
                    if (body.getData().getUserHead() != null) {
                        // The head image loads only when the server returns a path, and ic_head
                        // shows if that load fails.
                        GlideHelper.with(context, "http://media-bucket.example/" + body.getData().getUserHead(),0)
                                .error(R.drawable.ic_head)
                                .into(mIvMyInfomationIco);
                    }
                    name = body.getData().getUserName();
                    sex = body.getData().getSex();
                    birth = body.getData().getBirth();
                    // Strips the literal text "null" wherever it appears, so a region sent as
                    // "null" becomes "" and can match the empty-region branch below.
                    recProv = body.getData().getRecProv().replace("null", "");
                    recCity = body.getData().getRecCity().replace("null", "");
                    recArea = body.getData().getRecArea().replace("null", "");
                    // When all three parts are empty, a prompt is shown and hometown is left
                    // empty, as on the first load.
                    if (TextUtils.isEmpty(recProv) && TextUtils.isEmpty(recCity) && TextUtils.isEmpty(recArea)) {
                        hometown = "";
                        mTvMyInfomationLoc.setText("点击补全地区");
                    } else {
                        hometown = recProv + recCity + recArea;
                        if (recCity.equals(recProv)) {
                            mTvMyInfomationLoc.setText(recProv + recArea);
                        } else {
                            mTvMyInfomationLoc.setText(hometown);
                        }
                    }

                    mTvMyInfomationName.setText(name);
                    mTvMyInfomationGender.setText(sex);
                    mTvMyInfomationBirth.setText(birth);
                } else {
                    // Any code other than "1" closes the screen, just as a network error does.
                    finish();
                    showToast("访问错误");
                }
            }
        });
    }

    void editUser() {
        // The token is read from preferences again on each call.
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("userName", name);
        param.put("sex", sex);
        param.put("birth", birth);
        param.put("recProv", recProv);
        param.put("recCity", recCity);
        param.put("recArea", recArea);
        param.put("hometown", hometown);
        // Sends every field, not just the changed one. The progress dialog opens on start and
        // closes on either completion or error. An edit the server did not take loads the stored
        // profile again, so the screen and the fields hold what the server has.
        ApiServiceFactory.getInstance().editUser(param, imageUrl, new Subscriber<JsonBaseBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showToast("修改失败");
                getInfomation();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(JsonBaseBean body) {
                // On success, the static MyApplication.personalRefresh flag is raised. Any other
                // code shows the server's message and reloads the profile, which overwrites the
                // local change in both the fields and the views.
                if (body.getCode() == 1) {
                    showToast("修改成功");
                    MyApplication.personalRefresh = true;
                } else {
                    showToast(body.getMsg());
                    getInfomation();
                }
            }
        });
    }

    @OnClick({R.id.iv_my_infomation_ico, R.id.layout_my_infomation_name, R.id.layout_my_infomation_gender,
            R.id.layout_my_infomation_birth, R.id.layout_my_infomation_loc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_infomation_ico:
                // Opens the picker for one image, cropped to 1:1, with no preview. The result is
                // handled in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setPreviewEnabled(false)
                        .setCrop(true)
                        .setCropXY(1, 1)
                        .setCropColors(R.color.textColor_large, R.color.textColor_large)
                        .start(activity);
                break;
            case R.id.layout_my_infomation_name:
                // Request code 1 pairs with case 1 in onActivityResult, and the current label text
                // goes in as the starting name.
                Intent nameIntent = new Intent(this, MyInfomationNameActivity.class);
                nameIntent.putExtra("name", mTvMyInfomationName.getText().toString());
                startActivityForResult(nameIntent, 1);
                break;
            case R.id.layout_my_infomation_gender:
                // Request code 2 pairs with case 2 in onActivityResult, and the gender label text
                // goes in as the current value.
                Intent genderIntent = new Intent(this, MyGenderActivity.class);
                genderIntent.putExtra("gender", mTvMyInfomationGender.getText().toString());
                startActivityForResult(genderIntent, 2);
                break;
            case R.id.layout_my_infomation_birth:
                String temp[];
                // A missing birth becomes "" so split has a string to work on. Any value that does
                // not split into exactly three parts falls back to 2000-02-02.
                if (TextUtils.isEmpty(birth)) {
                    birth = "";
                }
                temp = birth.split("-");
                if (temp.length != 3) {
                    temp = new String[]{"2000", "02", "02"};
                }
                DatePickerDialog dd = new DatePickerDialog(MyInfomationActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // Any exception here is swallowed, which leaves birth and the
                                // label unchanged and sends no edit.
                                try {
                                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                                    // DatePicker months are zero-based, hence +1 here and -1 when
                                    // the dialog opens. Parsing and then formatting pads the
                                    // parts: year 1995, monthOfYear 6 and day 4 give "1995-7-4",
                                    // which becomes "1995-07-04".
                                    String inputText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                    Date date2 = format2.parse(inputText);
                                    birth = format2.format(date2);
                                    mTvMyInfomationBirth.setText(birth);
                                    editUser();
                                } catch (Exception e) {
                                }
                            }
                        },
                        Integer.parseInt(temp[0]), Integer.parseInt(temp[1]) - 1, Integer.parseInt(temp[2]));
                dd.show();
                break;
            // pvOptions is null until the region list has parsed, so taps before that do nothing.
            case R.id.layout_my_infomation_loc:
                //弹出选择器
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. The name screen's back press returns code 1, which
        // is not RESULT_OK, so it changes nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // An empty name, which the name screen returns when left through its left
                    // button, keeps the label's current text. editUser still runs and resends the
                    // profile unchanged.
                    name = data.getStringExtra("name");
                    if (!name.equals("")) {
                        mTvMyInfomationName.setText(name);
                    } else {
                        name = mTvMyInfomationName.getText().toString();
                    }
                    editUser();
                    break;
                case 2:
                    mTvMyInfomationGender.setText(data.getStringExtra("gender"));
                    sex = data.getStringExtra("gender");
                    editUser();
                    break;
                case 3:
                    mTvMyInfomationBirth.setText(data.getStringExtra("birth"));
                    birth = data.getStringExtra("birth");
                    editUser();
                    break;
                // Request code 101 carries a local image path under the "CAMEAR_PATH" extra. An
                // empty path skips both the preview and the upload.
                case 101:
                    imageUrl = data.getStringExtra("CAMEAR_PATH");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        GlideHelper.with(context, imageUrl,0)
                                .error(R.drawable.ic_head)
                                .into(mIvMyInfomationIco);
                        editUser();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
