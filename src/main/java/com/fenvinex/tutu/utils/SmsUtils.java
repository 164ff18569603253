package com.fenvinex.tutu.utils;

import android.app.PendingIntent;
import android.telephony.SmsManager;

/**
 * 发送短信
 */
public class SmsUtils {

    /**
     * @param phone         收信人号码
     * @param message       短信内容（一条短信的长度以内）
     * @param deliverIntent 收信人收到短信后广播
     * @param sentIntent    短信发出后广播（结果码为发送结果）
     */
    public static void sendSMS(String phone, String message, PendingIntent deliverIntent, PendingIntent sentIntent) {
        SmsManager.getDefault().sendTextMessage(phone, null, message, sentIntent, deliverIntent);
    }
}
