/*
 * Receives WeChat payment results and relays them inside the app as a "wxPayAction" broadcast
 * carrying isPaySuccess and the error code as text. Both onCreate and onNewIntent pass the intent
 * to MyApplication.mWxApi, which calls onResp.
 */
package com.fenvinex.tutu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.fenvinex.tutu.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery when an existing instance
        // receives a new intent.
        setIntent(intent);
        MyApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wen", "onPayFinish, errCode = " + resp.errCode);
        Intent wxPayIntent = new Intent();
        // Limiting the broadcast to this package means only receivers in this app get it.
        wxPayIntent.setPackage(getPackageName());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    wxPayIntent.setAction("wxPayAction");
                    wxPayIntent.putExtra("isPaySuccess", true);
                    // errCode is sent as text: ERR_OK (0) becomes "0" and a user cancel (-2)
                    // becomes "-2"; every code other than ERR_OK falls into the failure branch.
                    wxPayIntent.putExtra("data", resp.errCode+"");
                    sendBroadcast(wxPayIntent);
                    break;
                default:
                    Toast.makeText(this, "支付失败,请重试.", Toast.LENGTH_SHORT).show();
                    Log.d("wen", "微信支付失败..." + resp.errCode);
                    wxPayIntent.setAction("wxPayAction");
                    wxPayIntent.putExtra("isPaySuccess", false);
                    wxPayIntent.putExtra("data", resp.errCode+"");
                    sendBroadcast(wxPayIntent);
                    break;
            }
            finish();
        }
    }
}
