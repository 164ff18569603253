/*
 * Settings screen that routes each row tap to a screen, to a version check, to logout or to
 * third-party account binding. Binding runs through a ThirdUtil helper. QQ and Weibo results
 * return through onActivityResult, and the helper calls back into bindingThird. WeChat results
 * arrive as launch-intent extras that initData reads. The version check compares the server's
 * numeric version with the installed versionName parsed as a double, and offers an APK download
 * when the server's is higher.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BindingThirdBean;
import com.fenvinex.tutu.jsonbean.GetVersionBean;
import com.fenvinex.tutu.mode.ShareItemBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.third.BindForThird;
import com.fenvinex.tutu.third.ThirdUtil;
import com.fenvinex.tutu.ui.AppManager;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.ShareDialog;
import com.fenvinex.tutu.utils.DownloadUtils;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BindForThird so the ThirdUtil helper can hand an openId and type back to bindingThird
 * once a QQ or Weibo authorization finishes.
 */
public class SettingActivity extends BaseActivity implements BindForThird{

    @BindView(R.id.tv_qrcode)
    TextView mTvQrcode;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.tv_change_password)
    TextView mTvChangePassword;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.tv_clean_cache)
    TextView mTvCleanCache;
    @BindView(R.id.tv_about_us)
    TextView mTvAboutUs;
    @BindView(R.id.btn_quit)
    Button mBtnQuit;
    private ThirdUtil loginUtil;
    private String currentRegisterType = "";
    private  String headUrl = "";
    private  String name = "";
    private  String recProv = "";
    private  String recCity = "";
    private static String token = "";
    private static String refreshToken = "";
    private static String phoneNum = "";
    private static String expires = "";
    private static String openId="";

    private WbShareHandler shareHandler;


    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_setting);
        return true;
    }

    @Override
    public void bindView() {

    }

    /**
     * Created in initData, before any click can happen, because the update dialog's confirm button
     * uses it to fetch the APK.
     */
    DownloadUtils downloadUtils;

    @Override
    public void initData() {

        downloadUtils=new DownloadUtils(context);

        // The Weibo share handler is built and registered when the screen starts, independent of
        // which row is tapped later.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        title.setText("设置");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The helper needs both the activity and the context; onActivityResult dereferences it, so
        // it must exist before any authorization result returns.
        loginUtil = new ThirdUtil(activity, context);

        String wxLoginCode = getIntent().getStringExtra("wxLoginCode");
        String openId = getIntent().getStringExtra("openId");


        // An openId extra is checked first, so if both extras are present the WeChat code is not
        // exchanged. Both paths end in bindingThird with type "1".
        if (!TextUtils.isEmpty(openId)) {
            bindingThird(openId, "1");
        } else if (!TextUtils.isEmpty(wxLoginCode)) {
            getWXopenId(wxLoginCode);
        }
    }

    @OnClick({R.id.tv_qrcode, R.id.tv_bind, R.id.tv_change_password, R.id.tv_update, R.id.tv_clean_cache, R.id.tv_about_us, R.id.btn_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qrcode:

                startActivity(MyQRCodeActivity.class);
                break;


            case R.id.tv_bind:
                List<ShareItemBean> bindInfos = new ArrayList<>();
                ShareItemBean b_wechat = new ShareItemBean(R.drawable.bind_share_task_wechat_ico, "微信");
                ShareItemBean b_qq = new ShareItemBean(R.drawable.bind_share_task_qq_ico, "QQ");
                ShareItemBean b_weibo = new ShareItemBean(R.drawable.bind_share_task_weibo_ico, "微博");
                bindInfos.add(b_wechat);
                bindInfos.add(b_qq);
                bindInfos.add(b_weibo);

                // Item positions follow the list order built above: 0 is WeChat, 1 is QQ, 2 is
                // Weibo.
                ShareDialog dialog_bind = new ShareDialog(this, bindInfos) {
                    @Override
                    public void onShareItemClick(int position) {
                        switch (position) {
                            case 0:// 绑定微信。
                                // This branch registers no BindForThird receiver; the WeChat
                                // result is instead read from the extras handled in initData.
                                loginUtil.loginOrBindWX("tutu_wx_binding");
                                break;
                            case 1:// 绑定QQ。
                                loginUtil.bindQQ();
                                // Registers this activity as the receiver so the later QQ result,
                                // delivered through onActivityResult, can reach bindingThird.
                                loginUtil.setBindForThird(SettingActivity.this);
                                break;
                            case 2:// 绑定微博。
                                loginUtil.bindWB();
                                loginUtil.setBindForThird(SettingActivity.this);
                                break;
                        }
                    }
                };
                dialog_bind.showDialog();
                break;

            case R.id.tv_change_password:
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("title", 2);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.tv_update:
               updateVersion();
                break;
            case R.id.tv_clean_cache:
                showToast("缓存清理成功");
                break;
            case R.id.tv_about_us:
                startActivity(AboutActivity.class);
                break;
            case R.id.btn_quit:
                // Clears every shared-preferences entry, including the stored token, before
                // starting the login screen. The finish-all call comes after LoginActivity is
                // started and receives that class.
                SharedPreferencesUtil.clear(getApplicationContext());
                startActivity(LoginActivity.class);
                AppManager.getAppManager().finishAllActivity(LoginActivity.class);
                break;
        }
    }

    void updateVersion()
    {

        ApiServiceFactory.getInstance().getVersion(new rx.Subscriber<GetVersionBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // The subscriber closes the progress dialog only in onCompleted.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final GetVersionBean body) {
                // A code of "1" means success; any other code shows the server's message instead.
                if (body.getCode().equals("1")) {

                    // Example: server version 1.3 against installed versionName "1.2" gives 1.3 >
                    // 1.2, so the dialog appears. A versionName such as "1.2.3" cannot be parsed,
                    // getVersion returns 0, and any positive server version then prompts an
                    // update.
                    if (body.getData().getVersion()>getVersion()) {

                        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                                .setTitle("更新提示")
                                .setMessage("有新版本,是否更新？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The server supplies only a path, which is appended to a fixed
                                // base URL; the file is saved as tutu.apk.
                                downloadUtils.downloadAPK("https://downloads.example/"+body.getData().getUrl(), "tutu.apk");
                            }
                        })
                                .show();

                    }
                    else
                    {
                        showToast("已经是最新的版本了");
                    }

                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

    @Override
    public void bindingThird(String openId, String type) {

        // The request carries the saved login token, read with an empty-string default, plus the
        // openId and type received from the caller.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("openId", openId);
        param.put("type", type);
        ApiServiceFactory.getInstance().bindingThird(param, new rx.Subscriber<BindingThirdBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final BindingThirdBean body) {
                // Success is again signalled by code "1"; otherwise the server message is shown as
                // a toast.
                if (body.getCode().equals("1")) {
                    showToast("绑定成功");
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

    /**
     * Returns the installed versionName as a double, so numeric comparison works only for names
     * with at most one dot.
     */
    private double getVersion() {
        double versionCode = 0;
        try {
            // 将versionName解析为数字版本号，解析失败时为0。
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // Any exception is caught, including the NumberFormatException that Double.valueOf
            // throws on a multi-dot name, and the method then falls back to 0.
            versionCode = Double.valueOf(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results are forwarded through the Tencent SDK to the helper's login listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginUtil.getLoginListener());

        // The SSO handler is used only when the helper has created one, so results that are not
        // from a Weibo authorization skip this call.
        if (loginUtil.getSsoHandler() != null) {
            loginUtil.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

    // 获取WeChat登录openId。
    void getWXopenId(String wxLoginCode) {
        // Exchanges the WeChat authorization code for an access-token response, which includes the
        // openid, using the app id and secret held in MyApplication.
        String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + MyApplication.WEIXINAPPID + "&secret=" +
                MyApplication.WEIXINAPP_Secret + "&code=" + wxLoginCode + "&grant_type=authorization_code";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // The request is asynchronous, and OkHttp runs this callback on one of its worker threads,
        // so bindingThird is started from there rather than from the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getString throws JSONException when the response has no "openid" field, for
                    // example an error reply. That exception is caught below, so no binding
                    // request is sent.
                    bindingThird(jsonObject.getString("openid"),"1");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
