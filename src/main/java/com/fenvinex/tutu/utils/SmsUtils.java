package com.fenvinex.tutu.utils;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * 发送短信
 */
public class SmsUtils {

    /**
     * @param phone         收信人号码
     * @param message       短信内容，超长时分条发送
     * @param deliverIntent 收信人收到短信后广播
     * @param sentIntent    短信发出后广播（结果码为发送结果）
     */
    public static void sendSMS(String phone, String message, PendingIntent deliverIntent, PendingIntent sentIntent) {
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> parts = smsManager.divideMessage(message);
        if (parts.size() > 1) {
            ArrayList<PendingIntent> sentIntents = new ArrayList<>();
            ArrayList<PendingIntent> deliverIntents = new ArrayList<>();
            //只有最后一条带回执，一次发送只广播一次
            for (int i = 0; i < parts.size(); i++) {
                boolean last = i == parts.size() - 1;
                sentIntents.add(last ? sentIntent : null);
                deliverIntents.add(last ? deliverIntent : null);
            }
            smsManager.sendMultipartTextMessage(phone, null, parts, sentIntents, deliverIntents);
        } else {
            smsManager.sendTextMessage(phone, null, message, sentIntent, deliverIntent);
        }
    }
}
