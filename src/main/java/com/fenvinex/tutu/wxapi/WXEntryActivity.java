/*
 * Receives WeChat SDK results for login, account binding and sharing, and turns each successful
 * one into navigation within the app. onCreate hands the launching intent to the shared
 * MyApplication.mWxApi, which calls back onReq or onResp on this activity. onResp branches first
 * on the error code and then, for successes, on the transaction string, which must equal one of
 * the constants below to trigger a branch. Auth results go as intent extras to a newly started
 * LoginActivity, SettingActivity or MyTaskActivity, after AppManager is asked to finish the
 * current one; share results show a toast.
 */
package com.fenvinex.tutu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.mode.BaseBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.AppManager;
import com.fenvinex.tutu.ui.activity.LoginActivity;
import com.fenvinex.tutu.ui.activity.MyTaskActivity;
import com.fenvinex.tutu.ui.activity.SettingActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import rx.Subscriber;

/**
 * 微信登录、绑定与分享接口回调
 */

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Transaction tags: the outgoing request carries one of these and the SDK echoes it back in
     * resp.transaction, which is how onResp tells the flows apart. Each value must stay distinct,
     * since the switch matches on string equality.
     */
    public static final String WXLOGINSTATE_LOGIN = "tutu_wx_login";

    public static final String WXLOGINSTATE_BINDING = "tutu_wx_binding";

    public static final String WXLOGINSTATE_BINDING_1 = "tutu_wx_binding-1";

    public static final String WXLOGINSTATE_SHARE = "tutu_wx_share";

    public static final String WXLOGINSTATE_TIMELINE = "tutu_wx_share_Timeline";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mWxApi.handleIntent(getIntent(), this);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {

    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {
        String code = "";
        // Denial and cancel show a toast and close the activity; any other error code closes it
        // silently.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                showToast("授权失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                showToast("登录失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only the first three tags belong to SendAuth requests, so only those branches
                // cast to SendAuth.Resp; the two share branches read nothing but the tag.
                switch (resp.transaction) {
                    case WXLOGINSTATE_LOGIN:
                        //用户同意
                        SendAuth.Resp regResp = (SendAuth.Resp) resp;

                        code = regResp.code;

                        //关闭登录页面
                        AppManager.getAppManager().finishActivity(LoginActivity.class);

                        //将code传递到登录界面，请求登录
                        Intent intent = new Intent(this, LoginActivity.class);
                        // The receiving screen reads these extras by key; the same pair,
                        // wxLoginCode and openId, is used in all three auth branches.
                        intent.putExtra("wxLoginCode", code);
                        intent.putExtra("openId", regResp.openId);
                        startActivity(intent);
                        finish();
                        break;
                    case WXLOGINSTATE_BINDING:
                        //用户同意
                        SendAuth.Resp bindingResp = (SendAuth.Resp) resp;

                        code = bindingResp.code;

                        //关闭设置页面
                        AppManager.getAppManager().finishActivity(SettingActivity.class);

                        //将code传递到设置界面，进行绑定
                        Intent bindingIntent = new Intent(this, SettingActivity.class);
                        bindingIntent.putExtra("wxLoginCode", code);
                        bindingIntent.putExtra("openId", bindingResp.openId);
                        startActivity(bindingIntent);
                        finish();
                        break;
                    case WXLOGINSTATE_BINDING_1:
                        //用户同意
                        SendAuth.Resp bindingResp_1 = (SendAuth.Resp) resp;
                        code = bindingResp_1.code;
                        //关闭任务页面
                        AppManager.getAppManager().finishActivity(MyTaskActivity.class);
                        //将code传递到任务界面，进行绑定
                        Intent bindingIntent_1 = new Intent(this, MyTaskActivity.class);
                        bindingIntent_1.putExtra("wxLoginCode", code);
                        bindingIntent_1.putExtra("openId", bindingResp_1.openId);
                        startActivity(bindingIntent_1);
                        finish();
                        break;
                    case WXLOGINSTATE_SHARE:
                        showToast("分享成功");
                        finish();
                        break;
                    case WXLOGINSTATE_TIMELINE:
                        // Only the timeline branch reports the task score; the request is fired
                        // without waiting, and the activity finishes right after.
                        finishTaskScore();
                        showToast("分享成功");
                        AppManager.getAppManager().finishActivity(MyTaskActivity.class);
                        //重新打开任务界面
                        Intent timelineIntent = new Intent(this, MyTaskActivity.class);
                        startActivity(timelineIntent);
                        finish();
                        break;
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Single reused Toast: a second message replaces the text of the first instead of queueing
     * behind it.
     */
    public Toast mToast;

    public void showToast(String msg) {
        // Null or empty messages are ignored; building the toast on the application context keeps
        // it from holding a reference to this short-lived activity.
        if (!TextUtils.isEmpty(msg)) {
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.show();
        }
    }

    void finishTaskScore() {
        // The callbacks are empty, so the outcome, success or error, is neither shown nor retried.
        ApiServiceFactory.getInstance().finishTaskScore(1, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean base) {

            }
        });
    }
}
