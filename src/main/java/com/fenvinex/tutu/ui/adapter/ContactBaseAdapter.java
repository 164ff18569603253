/*
 * Renders address-book entries in a ListView and picks each row's look by whether the entry
 * carries a non-empty userId. Entries with a userId show a loaded avatar, a name, the registered
 * user name and a disabled button. The rest show a default avatar, the phone number and an enabled
 * button that passes the row index to OnSendSMSListener. getList exposes the live backing list, so
 * a caller holding it sees later changes only until setList swaps in another list.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetPhoneAddressBookBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表：已注册的好友（服务器返回，带userId）在前，显示“已加入”；
 * 其余通讯录联系人显示手机号和“邀请”按钮，点击后发送邀请短信
 */
public class ContactBaseAdapter extends BaseAdapter {
    private ArrayList<GetPhoneAddressBookBean.DataBean.UsersBean> datas;
    private Context context;
    private OnSendSMSListener onSendSMSListener;

    public ContactBaseAdapter(ArrayList<GetPhoneAddressBookBean.DataBean.UsersBean> datas, Context context) {
        this.datas = datas == null ? new ArrayList<GetPhoneAddressBookBean.DataBean.UsersBean>() : datas;
        this.context = context;
    }

    public List<GetPhoneAddressBookBean.DataBean.UsersBean> getList() {
        return datas;
    }

    public void setList(ArrayList<GetPhoneAddressBookBean.DataBean.UsersBean> datas) {
        this.datas = datas == null ? new ArrayList<GetPhoneAddressBookBean.DataBean.UsersBean>() : datas;
        notifyDataSetChanged();
    }

    public void setOnSendSMSListener(OnSendSMSListener onSendSMSListener) {
        this.onSendSMSListener = onSendSMSListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetPhoneAddressBookBean.DataBean.UsersBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the ViewHolder stored as the view's tag, so findViewById runs
        // only when a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetPhoneAddressBookBean.DataBean.UsersBean bean = datas.get(position);
        // Both branches set every view, including the button's text, enabled state and listener,
        // because a recycled row may still hold the other kind of entry's values.
        if (!TextUtils.isEmpty(bean.getUserId())) {
            //已注册的好友：通讯录里的名字 + 注册的用户名
            GlideHelper.with(context, "http://images.example/" + bean.getUserHead(), 0).error(R.drawable.ic_head).into(holder.ico);
            // The address-book name wins when present; an empty phone name, for example, falls
            // back to the registered user name.
            holder.name.setText(TextUtils.isEmpty(bean.getPhoneName()) ? bean.getUserName() : bean.getPhoneName());
            holder.info.setText("途途：" + bean.getUserName());
            holder.send.setText("已加入");
            holder.send.setEnabled(false);
            // Clearing the listener stops a recycled invite row from still sending an invite for a
            // registered entry.
            holder.send.setOnClickListener(null);
        } else {
            holder.ico.setImageResource(R.drawable.ic_head);
            holder.name.setText(bean.getUserName());
            holder.info.setText(bean.getPhone());
            holder.send.setText("邀请");
            holder.send.setEnabled(true);
            holder.send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSendSMSListener != null) {
                        // The position is captured as final for this bind, and the listener
                        // receives an index into the list that can be resolved through getItem.
                        onSendSMSListener.onSendSms(position);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ico;
        TextView name;
        TextView info;
        TextView send;

        ViewHolder(View view) {
            ico = (ImageView) view.findViewById(R.id.iv_contact_item_ico);
            name = (TextView) view.findViewById(R.id.tv_contact_item_name);
            info = (TextView) view.findViewById(R.id.tv_contact_item_phone);
            send = (TextView) view.findViewById(R.id.tv_contact_item_send);
        }
    }

    public interface OnSendSMSListener {
        void onSendSms(int position);
    }
}
