/*
 * Pays one order with Alipay or WeChat; the order and amount come from the "orderId" and "money"
 * extras. Submitting asks the server for payment data for that order. The Alipay reply goes to
 * PayTask on a background thread, and its result comes back through mHandler. The WeChat reply is
 * stored in fields and sent through MyApplication.mWxApi, and its outcome arrives later as a
 * "wxPayAction" broadcast to wxRec, which is registered in bindView and unregistered in onDestroy.
 * On success, the "type" extra decides which earlier bill screen closes before MyAllBillsActivity
 * opens with type 2.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.wxPayBean;
import com.fenvinex.tutu.mode.AlipayOrder;
import com.fenvinex.tutu.mode.PayResult;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.AppManager;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 账单支付activity;
 */

public class BillPayActivity extends BaseActivity {
  @BindView(R.id.cb_pay_bill_with_ali)
  CheckBox cbPayBillWithAli;//使用支付宝
  @BindView(R.id.cb_pay_bill_with_wechat)
  CheckBox cbPayBillWithWechat;//使用微信
  @BindView(R.id.tv_money_account)
  TextView tvMoneyAccount;//金额显示
  @BindView(R.id.tv_pay_bill_submit)
  TextView tvPayBillSubmit;//结算按钮
  private String orderId;
  private String money;

  /**
   * what values for messages sent to mHandler; SDK_PAY_FLAG carries the Alipay result string.
   */
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_CHECK_FLAG = 2;

  /**
   * WeChat payment fields from the server; wxPay fills them and wxPayWake reads them, so wxPayWake
   * must run afterwards.
   */
  private String partnerid;
  private String prepayid;
  private String noncestr;
  private String timestamp;
  private String packageValue;
  private String sign;

  /**
   * On success, -1 closes MyAllBillsActivity and -2 closes MyBillDetailActivity before the bill
   * list reopens.
   */
  private int type;

  private BroadcastReceiver wxRec;

  @Override
  public boolean setContentView() {
    this.setContentView(R.layout.activity_bill_pay);
    orderId = getIntent().getStringExtra("orderId");
    money = getIntent().getStringExtra("money");
    type = getIntent().getIntExtra("type", 0);

    return true;
  }

  @Override
  public void bindView() {
    title.setText("支付订单");
    layout_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // The two checkboxes act as a radio pair: clicking either one checks it and unchecks the
    // other.
    cbPayBillWithAli.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cbPayBillWithWechat.setChecked(false);
        cbPayBillWithAli.setChecked(true);
      }
    });
    cbPayBillWithWechat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cbPayBillWithWechat.setChecked(true);
        cbPayBillWithAli.setChecked(false);
      }
    });

    wxRec = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        Log.e("wxPayRec", intent.getStringExtra("data"));
        // Only a success flag does anything; any other broadcast leaves the screen open.
        boolean payResult = intent.getBooleanExtra("isPaySuccess", false);
        if (payResult) {
          if (type == -1) {
            AppManager.getAppManager().finishActivity(MyAllBillsActivity.class);
          } else if (type == -2) {
            AppManager.getAppManager().finishActivity(MyBillDetailActivity.class);
          }
          // Opens the bill list with type 2 whatever the type value is.
          Intent billIntent = new Intent(BillPayActivity.this, MyAllBillsActivity.class);
          billIntent.putExtra("type", 2);
          startActivity(billIntent);
          finish();
        }
      }
    };

    IntentFilter filter = new IntentFilter();
    filter.addAction("wxPayAction");
    registerReceiver(wxRec, filter);
  }

  @Override
  public void initData() {
    tvMoneyAccount.setText("¥" + money);
    tvPayBillSubmit.setText(getResources().getString(R.string.pay_bill_submit) + money);
  }

  @OnClick(R.id.tv_pay_bill_submit)
  public void onViewClicked() {

    // Does nothing when neither box is checked.
    if (cbPayBillWithAli.isChecked()) {
      alipayOrder(orderId);
    } else if (cbPayBillWithWechat.isChecked()) {
      wxPay(orderId);
    }
  }

  @Override
  protected void onDestroy() {
    // Pairs with the registerReceiver call in bindView; Android reports a receiver still
    // registered at destruction as leaked.
    unregisterReceiver(wxRec);
    wxRec = null;
    super.onDestroy();
  }

  /**
   * Created on the main thread together with the activity, so handleMessage runs on the UI thread
   * and can show toasts and start activities for the result that payThread posts.
   */
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          PayResult payResult = new PayResult((String) msg.obj);
          // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
          String resultInfo = payResult.getResult();//同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为“9000”则代表支付成功
          Log.d("wen", resultStatus);
          // On success with type -2 or -1, it opens the bill list with type 2 and closes the
          // matching earlier screen; any other type only shows the toast.
          if (TextUtils.equals(resultStatus, "9000")) {
            showToast("支付成功");
            //支付成功，跳转账单页面
            if (type == -2) {
              Intent billIntent = new Intent(BillPayActivity.this, MyAllBillsActivity.class);
              billIntent.putExtra("type", 2);
              startActivity(billIntent);
              finish();
              AppManager.getAppManager().finishActivity(MyBillDetailActivity.class);
            } else if (type == -1) {
              AppManager.getAppManager().finishActivity(MyAllBillsActivity.class);
              Intent billIntent = new Intent(BillPayActivity.this, MyAllBillsActivity.class);
              billIntent.putExtra("type", 2);
              startActivity(billIntent);
              finish();
            }
          } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
              showToast("支付结果确认中");
            } else {
              // 其他值就可以判断为支付失败
              showToast("支付失败");
            }
          }
          break;
        }
        case SDK_CHECK_FLAG: {
          showToast("检查结果为：" + msg.obj);
          break;
        }
        default:
          break;
      }
    }
  };


  /**
   * Gets the Alipay order string for ordId from the server, then pays it off the main thread; a
   * code other than "1" only shows the server message.
   */
  public void alipayOrder(String ordId) {
    HashMap<String, String> param = new HashMap<>();
    param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
    param.put("ordId", ordId);
    ApiServiceFactory.getInstance().alipayOrder(param, new Subscriber<AlipayOrder>() {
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
      public void onNext(AlipayOrder bean) {
        if (bean.getCode().equals("1")) {
          final String payInfo = bean.getData();
          Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
              PayTask alipay = new PayTask(BillPayActivity.this);
              // Blocks until the Alipay flow ends, which is why it runs on payThread; the result
              // string is passed back to mHandler.
              String result = alipay.pay(payInfo, true);

              Message msg = new Message();
              msg.what = SDK_PAY_FLAG;
              msg.obj = result;
              mHandler.sendMessage(msg);
            }
          };

          // 必须异步调用
          Thread payThread = new Thread(payRunnable);
          payThread.start();
        } else {
          showToast(bean.getMsg());
        }
      }
    });
  }


  /**
   * Sends the same parameters as alipayOrder; errors are ignored and no progress dialog is shown.
   */
  public void wxPay(String ordId) {
    HashMap<String, String> param = new HashMap<>();
    param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
    param.put("ordId", ordId);
    ApiServiceFactory.getInstance().wxPay(param, new Subscriber<wxPayBean>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(wxPayBean bean) {
        if (bean.getCode().equals("1")) {
          partnerid = bean.getData().getPartnerid();
          prepayid = bean.getData().getPrepayid();
          noncestr = bean.getData().getNoncestr();
          timestamp = bean.getData().getTimestamp();
          packageValue = bean.getData().getPackageX();
          sign = bean.getData().getSign();
          // Called only after all six fields have been set from this reply.
          wxPayWake();
        } else {
          showToast(bean.getMsg());
        }
      }
    });
  }

  /**
   * Builds the request from the stored fields and the app id; in this screen the payment outcome
   * is handled only through wxRec, not through this call.
   */
  public void wxPayWake() {
    PayReq req = new PayReq();
    req.appId = MyApplication.WEIXINAPPID;
    req.partnerId = partnerid;
    req.prepayId = prepayid;
    req.nonceStr = noncestr;
    req.timeStamp = timestamp;
    req.packageValue = packageValue;
    req.sign = sign;
    MyApplication.mWxApi.sendReq(req);

  }


}
