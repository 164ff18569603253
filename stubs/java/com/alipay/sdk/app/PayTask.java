// Stand-in for the Alipay SDK's PayTask, not the SDK: no Alipay here, so every payment answers "6001" (cancelled) unless a test sets paidForTests.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Tests only: when true, pay() answers resultStatus 9000 (paid). */
    public static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
