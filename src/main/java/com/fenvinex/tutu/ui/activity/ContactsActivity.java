package com.fenvinex.tutu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetPhoneAddressBookBean;
import com.fenvinex.tutu.mode.BaseBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.ContactBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.fenvinex.tutu.utils.SmsUtils;
import com.fenvinex.tutu.utils.Trans2PinYin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import rx.Subscriber;

/**
 * 邀请好友->通讯录
 */
public class ContactsActivity extends BaseActivity {

    @BindView(R.id.lv_contacts)
    ListView lvContacts;
    private ArrayList<GetPhoneAddressBookBean.DataBean.UsersBean> userDatas;
    private ContactBaseAdapter adapter;
    PendingIntent sendIntent;
    PendingIntent backIntent;
    boolean isSenSms;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_contacts);
        return true;
    }

    @Override
    public void bindView() {
        final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // The sent and delivered PendingIntents share request code 0 but differ by action, so they
        // stay distinct broadcasts.
        sendIntent = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
        //register the broadcast
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context _context, Intent _intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(context, "短信发送成功",
                                Toast.LENGTH_SHORT).show();
                        isSenSms = false;
                        finishTaskScore();
                        break;
                    default:
                        // A failed send lets the next invite be sent.
                        isSenSms = false;
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));

        final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

        // create the deilverIntent parameter
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        backIntent = PendingIntent.getBroadcast(context, 0,
                deliverIntent, 0);
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context _context, Intent _intent) {
                Toast.makeText(context, "收信人已经成功接收",
                        Toast.LENGTH_SHORT).show();
            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));
        userDatas = new ArrayList<>();
        adapter = new ContactBaseAdapter(userDatas, context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            getPhoneContacts();
            getSIMContacts();
        }
        adapter.setOnSendSMSListener(new ContactBaseAdapter.OnSendSMSListener() {
            @Override
            public void onSendSms(int position) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(ContactsActivity.this,
                        Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ContactsActivity.this,
                            new String[]{Manifest.permission.SEND_SMS}, 2);
                } else if (isSenSms == false) {
                    isSenSms = true;
                    SmsUtils.sendSMS(adapter.getList().get(position).getPhone(), "短信邀请测试", backIntent, sendIntent);
                    showToast("邀请短信发送中,请稍后...");
                }
            }
        });
    }

    /**
     * Only the contacts request (code 1) is handled here: a grant reads the contacts and looks up
     * which of them have joined, a denial closes the screen. The SMS request uses code 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getPhoneContacts();
            getSIMContacts();
            initData();
        } else {
            showToast("未开启通讯录读写权限，无法获取通讯录信息");
            finish();
        }
    }

    @Override
    public void initData() {
        title.setText("通讯录");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // userDatas is created in bindView and must be non-null here. Each number is quoted and
        // followed by a comma, the last one included: 123 and 456 give "'123','456',".
        if (userDatas.size() > 0) {
            StringBuffer contacts = new StringBuffer();
            for (int i = 0; i < userDatas.size(); i++) {
                contacts.append("'");
                contacts.append(userDatas.get(i).getPhone());
                contacts.append("'");
                contacts.append(",");
            }
            getPhoneAddressBook(contacts.toString());
        } else {
            showToast("暂无通讯录");
        }
        lvContacts.setAdapter(adapter);
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private void getPhoneContacts() {
        ContentResolver resolver = getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);

        if (phoneCursor != null) {
            // Columns 1 and 2 follow the projection as name and number. Only spaces are stripped
            // from the number, and other separators stay.
            while (phoneCursor.moveToNext()) {

                //得到手机号码
                String phoneNumber = phoneCursor.getString(2).replaceAll(" ", "");
                //当手机号码为空或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                //得到联系人名称
                String contactName = phoneCursor.getString(1);
                GetPhoneAddressBookBean.DataBean.UsersBean bean = new GetPhoneAddressBookBean.DataBean.UsersBean();
                bean.setPhone(phoneNumber);
                bean.setUserName(contactName);
                // phoneName drops every '-', so "Ann-Lee" becomes "AnnLee". userName keeps the
                // original.
                bean.setPhoneName(contactName.replace("-", ""));
                userDatas.add(bean);
            }

            phoneCursor.close();
        }
    }

    /**
     * 得到手机SIM卡联系人人信息
     **/
    private void getSIMContacts() {
        // Any exception ends SIM reading, and rows already added stay in userDatas.
        try {
            ContentResolver resolver = getContentResolver();
            // 获取Sims卡联系人
            Uri uri = Uri.parse("content://icc/adn");
            // The SIM provider names its columns "name" and "number" and may return them in its own
            // order, so they are read by name.
            Cursor phoneCursor = resolver.query(uri, new String[]{"_id", "name", "number"}, null, null, null);

            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {

                    // 得到手机号码
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("number")).replaceAll(" ", "");
                    // 当手机号码为空或者为空字段 跳过当前循环
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    // 得到联系人名称
                    String contactName = phoneCursor.getString(phoneCursor.getColumnIndex("name"));
                    GetPhoneAddressBookBean.DataBean.UsersBean bean = new GetPhoneAddressBookBean.DataBean.UsersBean();
                    bean.setPhone(phoneNumber);
                    bean.setUserName(contactName);
                    bean.setPhoneName(contactName.replace("-", ""));
                    userDatas.add(bean);
                }
                phoneCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取通讯录
     *
     * @param contactNumber 手机号码，中间用逗号分隔
     */
    public void getPhoneAddressBook(String contactNumber) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("contactNumber", contactNumber);
        ApiServiceFactory.getInstance().getPhoneAddressBook(param,
                new Subscriber<GetPhoneAddressBookBean>() {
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
                        // The progress dialog is shown before the request. Both onCompleted and
                        // onError dismiss it.
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(GetPhoneAddressBookBean body) {
                        // Only code "1" changes the list. Any other response leaves userDatas and
                        // the adapter as they were.
                        if (body.getCode().equals("1")) {
                            for (GetPhoneAddressBookBean.DataBean.UsersBean friend : body.getData().getUsers()) {
                                // Phones are compared as exact strings after space removal. Every
                                // matching contact is removed, so a number found in both phone and
                                // SIM lists goes entirely. The friend takes the local phoneName.
                                for (Iterator<GetPhoneAddressBookBean.DataBean.UsersBean> iterator = userDatas.iterator(); iterator.hasNext(); ) {
                                    GetPhoneAddressBookBean.DataBean.UsersBean contact = iterator.next();
                                    //把好友从通讯录列表里面移除
                                    if (friend.getPhone().equals(contact.getPhone())) {
                                        friend.setPhoneName(contact.getPhoneName());
                                        iterator.remove();
                                    }
                                }
                            }

                            // Only the remaining non-friends are sorted, by upper-cased
                            // Trans2PinYin.trans2PinYin of userName.
                            Collections.sort(userDatas, new Comparator<GetPhoneAddressBookBean.DataBean.UsersBean>() {
                                @Override
                                public int compare(GetPhoneAddressBookBean.DataBean.UsersBean o1, GetPhoneAddressBookBean.DataBean.UsersBean o2) {
                                    String str1 = Trans2PinYin.trans2PinYin(o1.getUserName()).toUpperCase();
                                    String str2 = Trans2PinYin.trans2PinYin(o2.getUserName()).toUpperCase();
                                    return str1.compareTo(str2);
                                }
                            });
                            // Friends go in front in server order, followed by the sorted
                            // contacts.
                            userDatas.addAll(0, body.getData().getUsers());
                            adapter.setList(userDatas);
                        }
                    }
                });
    }

    /**
     * 完成任务获取积分
     */
    void finishTaskScore() {
        // The outcome of this request is ignored in every callback.
        ApiServiceFactory.getInstance().finishTaskScore(3,
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                    }
                });
    }

}
