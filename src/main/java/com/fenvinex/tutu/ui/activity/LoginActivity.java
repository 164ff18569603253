/*
 * Runs the login screen: phone-and-password login, third-party login through ThirdUtil or intent
 * extras, and phone binding for third-party accounts the server answers with "-3". Each success
 * path saves token, id, systemId, phone, customerService and imuserpass to SharedPreferencesUtil,
 * then calls IMLogin, opens MainActivity and finishes. IMLogin reads id and imuserpass back from
 * preferences, so those saves must come first. onCreate replays a stored login. For binding,
 * thirdLogin keeps openId and type in fields, RegisterActivity returns phone and checkCode through
 * onActivityResult, and thirdRegist completes the account.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.chat.LoginSampleHelper;
import com.fenvinex.tutu.chat.UserProfileSampleHelper;
import com.fenvinex.tutu.chat.custom.NotificationConfig;
import com.fenvinex.tutu.jsonbean.LoginCheckBean;
import com.fenvinex.tutu.jsonbean.thirdLogin;
import com.fenvinex.tutu.jsonbean.thirdRegist;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.third.LoginForThird;
import com.fenvinex.tutu.third.ThirdUtil;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.EncryptUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.fenvinex.tutu.utils.StringUtils;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/*
*
* 登录界面
* */

public class LoginActivity extends BaseActivity implements LoginForThird{

    /**
     * True while the password is shown as plain text. It starts false, so the first tap on the eye
     * button reveals the password.
     */
    private boolean isShowPassword;
    @BindView(R.id.ib_password_state)
    ImageButton ib_password_state;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_register)
    TextView tv_register;
    private LoginSampleHelper loginHelper;
    /**
     * Created in initData. The QQ, WX and WB buttons and onActivityResult all go through it, and
     * it supplies the head URL, name, province and city sent when binding a phone.
     */
    private ThirdUtil loginUtil;
    /**
     * Set by thirdLogin when the server answers "-3" and read back in onActivityResult, so the
     * binding request reuses the account that was just refused.
     */
    private String currentRegisterType = "";
    private String openId = "";
    private String headUrl = "";
    private String name = "";
    private String recProv = "";
    private String recCity = "";

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_login);
        return true;
    }

    @Override
    public void bindView() {
        title.setText("用户登录");
        layout_left.setVisibility(View.GONE);
        loginHelper = LoginSampleHelper.getInstance();
    }

    /**
     * Both input fields share this watcher, so every edit re-runs check(), which enables submit
     * only when phone and password are both non-empty.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            check();
        }
    };
    @Override
    public void initData() {
        edPhone.addTextChangedListener(textWatcher);
        edPassword.addTextChangedListener(textWatcher);


        // The register link and the forgot-password link open the same RegisterActivity. Only the
        // type extra tells them apart: "0" here, "1" below and "3" for phone binding.
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = edPhone.getText().toString();
                // The phone format is checked locally before any network call. The password is
                // sent as typed, with no length or format check here.
                if(!StringUtils.isPhone(phone)){
                    showToast("请输入正确的手机号");
                    return;
                }
                final String password = edPassword.getText().toString();
                ApiServiceFactory.getInstance().loginCheck(phone, password, new Subscriber<LoginCheckBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        HashMap<String, String> param = new HashMap<>();
                        // Rx delivers onNext before onCompleted, so on success this reads the
                        // token just saved. After a non-"1" code it sends whatever token was
                        // stored earlier, or an empty string.
                        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));

                        // The coupon reply and any error are ignored, and the login outcome does
                        // not depend on them.
                        ApiServiceFactory.getInstance().givingCoupon(param, new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {

                            }
                        });
                    }

                    // A network error only closes the dialog. No message is shown and the user
                    // stays on the form.
                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(LoginCheckBean body) {
                        // Only code "1" counts as success. Any other code shows the server's msg
                        // and leaves the form as it is.
                        if (body.getCode().equals("1")) {
                            // onCreate reads these values on the next start: a non-empty token
                            // with thirdLogin false makes it refill the phone and the decrypted
                            // password and submit again.
                            SharedPreferencesUtil.saveString(context, "token", body.getData().getToken());
                            SharedPreferencesUtil.saveString(context,"phone",edPhone.getText().toString());
                            SharedPreferencesUtil.saveString(context, "id", body.getData().getId());
                            SharedPreferencesUtil.saveString(context, "systemId", body.getData().getSystemId());

                            //用户登录密码加密存储
                            SharedPreferencesUtil.saveString(context,"password", EncryptUtil.getInstance(LoginActivity.this).encrypt(edPassword.getText().toString()));
                            SharedPreferencesUtil.saveString(context, "customerService", body.getData().getCustomerService());
                            SharedPreferencesUtil.saveString(context, "imuserpass", body.getData().getImuserpass());
                            IMLogin();
                            // finish removes the login screen, so going back from MainActivity
                            // does not return here.
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            showToast(body.getMsg());
                        }
                    }
                });
            }
        });

        mTvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        // Submit starts disabled, and check() enables it once both fields have text.
        btSubmit.setSelected(false);
        btSubmit.setEnabled(false);
        ib_password_state.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                edPassword.requestFocus();
                // Each tap flips between masked and plain text and swaps the icon to match, with
                // login_show_pwd shown while the text is visible.
                if (isShowPassword) {
                    isShowPassword = false;
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_password_state.setImageResource(R.drawable.login_hide_pwd);
                    //输入框的内容永远在最后
                    edPassword.setSelection(edPassword.getText().length());
                } else {
                    isShowPassword = true;
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_password_state.setImageResource(R.drawable.login_show_pwd);
                    //输入框的内容永远在最后
                    edPassword.setSelection(edPassword.getText().length());
                }
            }
        });
        // ThirdUtil takes both the activity and the context. It must exist before any login button
        // or onActivityResult uses loginUtil.
        loginUtil = new ThirdUtil(activity, context);

        // An intent with action "quick_register" jumps straight to the register screen by clicking
        // the link, which also sends type "0".
        if(getIntent().getAction()!=null){
            if(getIntent().getAction().equals("quick_register")){
                tv_register.performClick();
            }
        }
        //获取到跳转进来的intent
        Intent intent = getIntent();
        //获取到intent的data数据
        Uri uri = intent.getData();
        if (uri != null) {
            intent.getScheme();
            uri.getHost();
            intent.getDataString();
            uri.getQueryParameter("d");
            uri.getPath();
            uri.getEncodedPath();
            //取出问号后面的所有部分
            String queryString = uri.getQuery();
            // A query of exactly 32 characters is taken as a goods id and opens
            // MallGoodsDetailsActivity with it. A query of any other length, or none, is ignored.
            if(queryString != null && queryString.length()==32){
                Intent intent2=new Intent(context, MallGoodsDetailsActivity.class);
                intent2.putExtra("id",queryString);
                activity.startActivity(intent2);
            }
        }

        //微信登录回调处理
        String wxLoginCode=getIntent().getStringExtra("wxLoginCode");
        // This local openId hides the field of the same name. An openId extra takes precedence and
        // logs in with type "1" at once; only when it is absent is wxLoginCode exchanged for one
        // first.
        String openId=getIntent().getStringExtra("openId");
        if(!TextUtils.isEmpty(openId)){
            thirdLogin(openId,"1");
        }else if (!TextUtils.isEmpty(wxLoginCode)){
            getWXopenId(wxLoginCode);

        }


    }

    /**
     * Starts the IM session for the saved account: the kit is initialised with the stored id, then
     * logged in with id and imuserpass. Success and failure are only logged, so callers go on to
     * MainActivity without waiting for the IM result.
     */
    public void IMLogin() {
        //初始化IM
        LoginSampleHelper.getInstance().initIMKit(SharedPreferencesUtil.getString(context, "id", ""), LoginSampleHelper.APP_KEY);
        UserProfileSampleHelper.initProfileCallback();
        LoginSampleHelper.getInstance().login_Sample(SharedPreferencesUtil.getString(context, "id", ""), SharedPreferencesUtil.getString(context, "imuserpass", ""), new IWxCallback() {

            @Override
            public void onSuccess(Object... results) {
                Log.d("wen", "IM登录成功");
            }

            @Override
            public void onError(int code, String message) {
                Log.d("wen", message);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
        // Called after login_Sample returns and outside its callback, so it runs whatever the IM
        // result turns out to be.
        NotificationConfig.init();
    }

    /**
     * Keeps the button and eye icon in step with the fields. For example, a filled phone with an
     * empty password leaves submit disabled and hides the eye; typing one password character
     * enables submit and shows the eye.
     */
    void check() {
        if (!TextUtils.isEmpty(edPhone.getText().toString()) && !TextUtils.isEmpty(edPassword.getText().toString())) {
            btSubmit.setSelected(true);
            btSubmit.setEnabled(true);
        } else {
            btSubmit.setSelected(false);
            btSubmit.setEnabled(false);
        }
        if (TextUtils.isEmpty(edPassword.getText().toString())) {
            ib_password_state.setVisibility(View.GONE);
        } else {
            ib_password_state.setVisibility(View.VISIBLE);
        }
    }

    /**
     * edPhone, edPassword and btSubmit are used right after super.onCreate, so they must already
     * be bound when it returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored token means an earlier login. Phone accounts replay the form login, because
        // setText fires the watcher and enables submit, so the credentials are checked again.
        // Third-party accounts skip the server check and go straight to IM login and MainActivity.
        if(!SharedPreferencesUtil.getString(context, "token", "").equals("")){
            if(!SharedPreferencesUtil.getBoolean(context, "thirdLogin", false)){//是否第三方登录
                edPhone.setText(SharedPreferencesUtil.getString(context,"phone",""));
                //用户登录密码的解码
                edPassword.setText(EncryptUtil.getInstance(LoginActivity.this).decrypt(SharedPreferencesUtil.getString(context,"password","")));
                btSubmit.performClick();
            }else{
                IMLogin();
                startActivity(MainActivity.class);
                finish();
            }
        }else{
            // With no token both fields are emptied, which leaves submit disabled through check().
            edPhone.setText("");
            edPassword.setText("");
        }

    }

    /**
     * Sends openId and type to the server. Network errors are ignored, so a failed request leaves
     * the user on the form with no message.
     */
    @Override
    public void thirdLogin(String openId, String type) {

        HashMap<String, String> param = new HashMap<>();
        param.put("openId", openId);
        param.put("type", type);
        ApiServiceFactory.getInstance().thirdLogin(param, new Subscriber<thirdLogin>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(thirdLogin body) {

                // Code "-3" is answered by asking for a phone binding. The openId and type are
                // kept in fields, and RegisterActivity is opened for a result with request code 3.
                if(body.getCode().equals("-3")){
                    //绑定手机号后注册时用(微信的openId不经过ThirdUtil)
                    LoginActivity.this.openId = openId;
                    currentRegisterType = type;
                    showToast("请绑定手机号");
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("type", "3");
                    startActivityForResult(intent, 3);
                }else if(body.getCode().equals("1")){
                    // Unlike the password login, the phone comes from the server and thirdLogin is
                    // set true, so the next onCreate skips the form and goes straight in.
                    SharedPreferencesUtil.saveString(context, "token", body.getData().getToken());
                    SharedPreferencesUtil.saveString(context, "id", body.getData().getId());
                    SharedPreferencesUtil.saveString(context, "systemId", body.getData().getSystemId());
                    SharedPreferencesUtil.saveString(context,"phone",body.getData().getPhone());
                    SharedPreferencesUtil.saveBoolean(context,"thirdLogin",true);
                    SharedPreferencesUtil.saveString(context, "customerService", body.getData().getCustomerService());
                    SharedPreferencesUtil.saveString(context, "imuserpass", body.getData().getImuserpass());

                    IMLogin();
                    startActivity(MainActivity.class);
                    finish();
                }else{
                    showToast(body.getMsg());
                }
            }
        });
    }

    private static Tencent mTencent;


    /**
     * Completes a phone binding started by thirdLogin. param carries openId, type, profile fields,
     * phone and checkCode, built in onActivityResult. On code "1" it saves the same preferences as
     * a third-party login, taking phone from param; other codes and errors produce no message.
     */
    @Override
    public void thirdRegist(final HashMap<String, String> param, String phone) {
        ApiServiceFactory.getInstance().thirdRegist(param, new Subscriber<thirdRegist>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(thirdRegist body) {
                if(body.getCode().equals("1")){
                    SharedPreferencesUtil.saveString(context, "token", body.getData().getToken());
                    SharedPreferencesUtil.saveString(context, "id", body.getData().getId());
                    SharedPreferencesUtil.saveString(context, "systemId", body.getData().getSystemId());
                    SharedPreferencesUtil.saveString(context,"phone",param.get("phone"));
                    SharedPreferencesUtil.saveBoolean(context,"thirdLogin",true);
                    SharedPreferencesUtil.saveString(context, "customerService", body.getData().getCustomerService());
                    SharedPreferencesUtil.saveString(context, "imuserpass", body.getData().getImuserpass());

                    IMLogin();
                    startActivity(MainActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * QQ and WB login register this activity as the LoginForThird callback after starting. loginWX
     * sets no callback, and this class handles the WX result only through the intent extras read
     * in initData.
     */
    public void loginQQ(View v) {
        loginUtil.loginQQ();
        loginUtil.setLoginForThird(this);
    }

    public void loginWX(View v) {
        //微信登录或者绑定
        loginUtil.loginOrBindWX("tutu_wx_login");
    }

    public void loginWB(View v) {
        loginUtil.loginWB();
        loginUtil.setLoginForThird(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to Tencent's handler with loginUtil's listener and, at the
        // end, to loginUtil's SSO handler when one exists, whatever the switch below does.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginUtil.getLoginListener());
        // The switch is on resultCode. Code 3 with result true means the phone step succeeded, and
        // only then is the binding request sent.
        switch (resultCode) {
            case 3:
                if (data.getBooleanExtra("result", false)) {
                    String phone = data.getStringExtra("phone");
                    String checkCode = data.getStringExtra("checkCode");

                    HashMap<String, String> param = new HashMap<>();
                    param.put("openId", openId);
                    param.put("type", currentRegisterType);
                    param.put("headUrl", loginUtil.getHeadUrl());
                    param.put("userName", loginUtil.getName());
                    param.put("recProv", loginUtil.getRecProv());
                    param.put("recCity", loginUtil.getRecCity());
                    param.put("phone", phone);
                    param.put("checkCode", checkCode);
                    thirdRegist(param, phone);
                }
                break;
        }
        if (loginUtil.getSsoHandler() != null) {
            loginUtil.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Exchanges the one-time WX login code for an openid with an OkHttp call, then logs in through
     * thirdLogin with type "1". The enqueue callback runs on OkHttp's worker thread. A failure, or
     * a reply without openid, is only printed, leaving the user on the form.
     */
    void getWXopenId(String wxLoginCode) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + MyApplication.WEIXINAPPID + "&secret=" + MyApplication.WEIXINAPP_Secret + "&code=" + wxLoginCode + "&grant_type=authorization_code";

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    thirdLogin(jsonObject.getString("openid"),"1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
