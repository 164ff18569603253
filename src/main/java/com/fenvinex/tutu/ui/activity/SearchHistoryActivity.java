/*
 * Search screen whose behaviour depends on the integer "type" extra: 1 searches specialties and
 * offers QR scanning, 2 looks up cities over the network, and 3 hands the entered text back to the
 * caller as a result. Terms are stored per type through LitePal and shown as tappable chips in a
 * flow layout. Pressing Enter saves the term and then runs the same branch a chip tap does.
 * setContentView must run before bindView and initData, since both read the type it sets. A static
 * counter in MyApplication lets only one instance stay open; onDestroy resets it.
 */
package com.fenvinex.tutu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetCityListBean;
import com.fenvinex.tutu.mode.CityBean;
import com.fenvinex.tutu.mode.DBHistoryBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.XCFlowLayout;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.google.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import rx.Subscriber;

public class SearchHistoryActivity extends BaseActivity {

    @BindView(R.id.et_searchBarEdit)
    EditText etSearchBarEdit;
    @BindView(R.id.iv_search_qr_code)
    ImageView ivSearchQrCode;
    @BindView(R.id.tv_empty_search_history)
    TextView tvEmptySearchHistory;
    @BindView(R.id.iv_search_history_delete)
    ImageView ivSearchHistoryDelete;
    @BindView(R.id.ll_search_tip)
    LinearLayout llSearchTip;
    @BindView(R.id.history_xcflowlayout)
    XCFlowLayout historyXCFlowLayout;
    @BindView(R.id.tv_searchBarLoc)
    TextView tvSearchBarLoc;

    //0-无类型 1-特产 2-城市 3-区域(古镇), 标题 显示特产 城市 区域
    private int type;
    //数据库
    private SQLiteDatabase db;
    /**
     * Holds the rows for the current type. Enter reassigns it to the rows matching the typed name,
     * so after that it no longer holds the full history.
     */
    private List<DBHistoryBean> historyDatas;
    /**
     * Search term sent as the "sort" parameter of the city request; it is set just before each
     * getCity call.
     */
    private String sort = "";
    /**
     * Reset to an empty list before each city request. onNext replaces it only when the response
     * code is "1", so any other code leaves it empty and onCompleted opens the empty-result
     * screen.
     */
    private ArrayList<CityBean> citys;
    /**
     * Set once a city result screen has been launched, so a later onCompleted cannot start another
     * one.
     */
    private boolean resultEmpty = false;

    public SearchHistoryActivity() {
        // The database handle is obtained at construction, before any lifecycle method runs.
        db = LitePal.getDatabase();
    }

    @Override
    public boolean setContentView() {
        setContentView(R.layout.layout_search_title);
        // Defaults to -1 when the caller passes no type. With -1 or 0 the screen gets no hint, the
        // QR icon is hidden, and Enter only stores the term.
        type = getIntent().getIntExtra("type", -1);

        // Counts open instances: the first sees 1 and stays, while any further launch sees 2 or
        // more and finishes at once.
        MyApplication.searchCount++;

        if (MyApplication.searchCount != 1)
            finish();


        return true;
    }

    @Override
    public void bindView() {
        // Types other than 1 to 3 keep the layout's default hint.
        switch (type) {
            case 1:
                etSearchBarEdit.setHint("请输入你想要的特产");
                break;
            case 2:
                etSearchBarEdit.setHint("请输入城市");
                break;
            case 3:
                etSearchBarEdit.setHint("请输入区");
                break;
        }
    }

    @Override
    public void initData() {
        //2-城市 3-当前区域只是将数据提交显示区域不请求网络
        if (type != 1) {
            // Only type 1 offers QR scanning, so the icon is hidden for every other type.
            ivSearchQrCode.setVisibility(View.GONE);
        } else {
            ivSearchQrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 申请权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 检查是否有授权
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 没有授权，编写申请权限代码
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA},
                                    0x123);
                        } else {
                            // Camera permission is already granted, so the scanner opens; its
                            // result arrives in onActivityResult.
                            Intent intent = new Intent(activity, CaptureActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    } else {
                        // Below Android 6.0 permissions are granted at install time, so the
                        // scanner opens directly.
                        Intent intent = new Intent(activity, CaptureActivity.class);
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }

        // The type is passed as a string because where-clause arguments are strings; for example,
        // type 2 gives the condition type = "2".
        historyDatas = DataSupport.where("type = ?", "" + type).find(DBHistoryBean.class);
        // With no saved rows, the empty-history label stays visible and no chips are built.
        if (historyDatas != null && historyDatas.size() > 0) {
            tvEmptySearchHistory.setVisibility(View.GONE);
            //历史记录
            setHistoryItem();
        }

        //删除历史记录
        ivSearchHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空数据库
                DataSupport.deleteAll(DBHistoryBean.class, "type = ?", "" + type);
                // Only this type's rows were deleted. The empty label is shown and the chips are
                // removed so the screen matches the database without reloading.
                tvEmptySearchHistory.setVisibility(View.VISIBLE);
                historyXCFlowLayout.removeAllViews();
            }
        });

        /**
         * 输入SearchBar的值
         */
        etSearchBarEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so one press is handled once and not again
                // on key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Checks for an existing row with the same name and type so a repeated search
                    // is stored once; searching "X" twice under type 1 leaves a single row.
                    historyDatas = DataSupport.where("name = ? and type = ?", etSearchBarEdit.getText().toString(), "" + type).find(DBHistoryBean.class);
                    if (historyDatas.size() <= 0) {
                        DBHistoryBean bean = new DBHistoryBean();
                        bean.setName(etSearchBarEdit.getText().toString());
                        bean.setType(type);
                        bean.save();
                    }
                    //0-无类型 1-特产 2-城市  3-区域(古镇) 标题

                    if (type == 1) {
                        //根据特产名字 搜索, 跳转特产界面
                        Intent intent = new Intent(activity, MallAssortmentActivity.class);
                        // The next screen receives the term under "sort", together with type 2 and
                        // the fixed category label.
                        intent.putExtra("type", 2);
                        intent.putExtra("sort", etSearchBarEdit.getText().toString());
                        intent.putExtra("typeCat", "Search Result");
                        startActivity(intent);
                        finish();
                //2-城市  查询城市
                    } else if (type == 2) {
                        // The city branch stays on this screen until the request completes;
                        // navigation happens in getCity's onCompleted.
                        sort = etSearchBarEdit.getText().toString();
                        citys = new ArrayList<>();
                        getCity();

                //3-当前区域只是将数据提交显示区域不请求网络
                    } else if (type == 3) {
                        Intent intent = new Intent(activity, MallAssortmentActivity.class);
                        intent.putExtra("value", etSearchBarEdit.getText().toString());
                        // The result code is the type itself (3), with the text under "value"; the
                        // caller receives it once this screen finishes.
                        setResult(type, intent);
                        finish();
                    }
                }
                // Returning false lets the key event continue to the EditText's normal handling.
                return false;
            }
        });
    }

    //历史记录
    private void setHistoryItem() {
        // Every chip shares this one layout-params object, with a 5-pixel margin on each side.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        // Clearing first keeps a repeated call from duplicating chips.
        historyXCFlowLayout.removeAllViews();
        for (int i = 0; i < historyDatas.size(); i++) {
            TextView view = new TextView(activity);
            view.setText(historyDatas.get(i).getName());
            view.setTextColor(getResources().getColor(R.color.textColor_large));
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_history_item_bg));
            historyXCFlowLayout.addView(view, lp);

            // A chip tap repeats the Enter branches using the chip's own text but stores nothing,
            // since the term is already saved.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //0-无类型 1-特产 2-城市  标题
                    //根据特产名字 搜索, 跳转特产界面
                    if (type == 1) {

                        Intent intent = new Intent(activity, MallAssortmentActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("sort", ((TextView) v).getText().toString());
                        intent.putExtra("typeCat", "Search Result");
                        startActivity(intent);
                        finish();
                        //2-城市  查询城市
                    } else if (type == 2) {
                        sort = ((TextView) v).getText().toString();
                        citys = new ArrayList<>();
                        getCity();
                        //3-当前区域只是将数据提交显示区域不请求网络
                    } else if (type == 3) {
                        Intent intent = new Intent(activity, MallAssortmentActivity.class);
                        intent.putExtra("value", ((TextView) v).getText().toString());
                        setResult(type, intent);
                        finish();
                    }

                }
            });
        }
    }

    //返回键
    @OnClick(R.id.tv_searchBarLoc)
    public void onViewClicked() {
        //0-无类型 1-特产 2-城市  标题
        if (type == 1) {
            // Types 1 and 2 simply close. Type 3 returns the marker "---NULL---" under "value" in
            // place of a chosen text. Any other type does nothing here.
            finish();
        } else if (type == 2) {
            finish();
        } else if (type == 3) {
            Intent intent = new Intent();
            intent.putExtra("value", "---NULL---");
            setResult(type, intent);
            finish();
        }
    }


    /**
     * 只获取城市信息
     */
    public void getCity() {

        HashMap<String, String> param = new HashMap<>();
        // The stored token defaults to an empty string when none is saved.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("sort", sort);

        // The progress dialog opens in onStart and closes in both terminal callbacks. onNext fills
        // citys, and onCompleted decides where to go.
        ApiServiceFactory.getInstance().getCityList(param, new Subscriber<GetCityListBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                // Exactly one match opens its details; zero or several matches go to the
                // empty-result screen. For example, three cities returned opens
                // SortCityEmptyActivity, while one city opens SortDetailsActivity with its
                // provinceId and name.
                if (citys.size()>1||citys.size()==0) {
                    Log.d("wen","citys.size()="+citys.size());
                    if (!resultEmpty){
                        Log.d("wen","resultEmpty"+resultEmpty);
                        resultEmpty=true;
                        startActivity(SortCityEmptyActivity.class);
                        finish();
                    }
                }else if (citys.size()==1&&!resultEmpty){
                    resultEmpty=true;
                    Intent sortSearchIntent=new Intent(activity, SortDetailsActivity.class);
                    sortSearchIntent.putExtra("provinceId",citys.get(0).getProvinceId());
                    sortSearchIntent.putExtra("currentCityName",citys.get(0).getName());
                    startActivity(sortSearchIntent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the dialog closes. Because onCompleted is not called after onError, no
                // screen is opened and this one stays.
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(GetCityListBean body) {
                // Any other code leaves citys as the empty list set by the caller, which
                // onCompleted treats as no result.
                if (body.getCode().equals("1")) {
                    citys = new ArrayList<>();
                    for (int i = 0; i < body.getData().getList().size(); i++) {
                        // Each picture name is prefixed with a fixed base address to form a full
                        // URL; isCapital is converted to a string.
                        CityBean b = new CityBean(
                                body.getData().getList().get(i).getId(),
                                body.getData().getList().get(i).getName(),
                                "http://media.example/" + body.getData().getList().get(i).getPic(),
                                body.getData().getList().get(i).getIntro());
                        b.setProvinceId(body.getData().getList().get(i).getProvinceId());
                        b.setIsCapital(body.getData().getList().get(i).getIsCapital()+"");
                        citys.add(b);
                    }
                }
            }
        });
    }

    /**
     * 打开相机请求码回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code the scanner returns; any other result code, including a
        // cancelled scan, is ignored.
        switch (resultCode) {
            case 0xa1: {
                Bundle bundle = data.getExtras();
                /*得到二维码里面的字符串*/
                String returnCode = bundle.getString("qr_scan_result", "嘿嘿嘿，空的");
                // A 32-character code is treated as a user ID and opens that user's profile; any
                // other text is shown as a toast.
                if (returnCode.length() == 32) {
                    Intent intent = new Intent(activity, UserInfomationActivity.class);
                    intent.putExtra("userId", returnCode);
                    startActivity(intent);
                } else {
                    showToast(bundle.getString("qr_scan_result", "嘿嘿嘿，空的"));
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        //0-无类型 1-特产 2-城市 3-区域(古镇)标题
        // Type 3 sets its result before finishing, since the result is sent as the screen
        // finishes.
        if (type == 3) {
            Intent intent = new Intent();
            intent.putExtra("value", "---NULL---");
            setResult(type, intent);
            finish();
        } else {
            // Other types use the default back behaviour, which finishes the screen with no result
            // set.
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // Resets the instance counter so the next launch is allowed to stay open.
        MyApplication.searchCount = 0;
        Log.d("wen", "searchCount:" + MyApplication.searchCount);
        super.onDestroy();
    }
}
