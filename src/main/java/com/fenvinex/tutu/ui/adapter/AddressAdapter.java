/*
 * Lists delivery addresses in a ListView, one row per bean, showing name, phone, the joined
 * address text and a default checkbox. The adapter holds one list, which setDatas replaces as a
 * whole before refreshing the view. Row clicks and delete taps pass the address id to host
 * listeners, and default taps pass the whole bean; each is skipped while its listener is null.
 * Edit taps use no listener and start AddressAddActivity directly, with the address's fields as
 * extras.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetDeliveryListBean;
import com.fenvinex.tutu.ui.activity.AddressAddActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null after construction or setDatas; getCount and every row bind read from it by
     * index.
     */
    private List<GetDeliveryListBean.DataBean.ListBean> datas;
    private OnItemClickListener onClickListener;
    private DefaultAddressListener defaultAddressListener;
    private DeleteAddressListener mDeleteAddressListener;

    public AddressAdapter(Context context) {
        this.mContext = context;
        datas = new ArrayList<>();
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the field itself, so changes made through it show only after notifyDataSetChanged.
     */
    public List<GetDeliveryListBean.DataBean.ListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GetDeliveryListBean.DataBean.ListBean> datas) {
        // A null argument becomes an empty list, so getCount returns 0 instead of throwing; a
        // non-null list is kept by reference.
        this.datas = datas == null ? new ArrayList<GetDeliveryListBean.DataBean.ListBean>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetDeliveryListBean.DataBean.ListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it changes when items shift and is unrelated to the
        // address's own id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views found once; later binds of a reused row take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params on the row's root element in the XML
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_address, null);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);

            holder.checkbox_default = (CheckBox) convertView.findViewById(R.id.checkbox_getlist_default);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // listeners are set on every bind so recycled rows act on their current position
        holder.checkbox_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultAddressListener != null) {
                    // The adapter's list is not changed here; the box's checked look follows
                    // getIsDefalut again only when the row is next bound.
                    defaultAddressListener.setDefaultAddress(datas.get(position));
                }
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loc extra joins the three region parts with no separator, e.g. province A,
                // city B and area C give ABC.
                Intent intent = new Intent(mContext, AddressAddActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", datas.get(position).getId());
                intent.putExtra("name", datas.get(position).getRecName());
                intent.putExtra("phone", datas.get(position).getRectelPhone());
                intent.putExtra("loc", datas.get(position).getRecProv() + datas.get(position).getRecCity() + datas.get(position).getRecArea());
                // and also apart, so saving without a new pick keeps the address's own region
                intent.putExtra("recProv", datas.get(position).getRecProv());
                intent.putExtra("recCity", datas.get(position).getRecCity());
                intent.putExtra("recArea", datas.get(position).getRecArea());
                intent.putExtra("locDetail", datas.get(position).getDetailAddress());
                // Sent as a boolean that is true only when getIsDefalut equals 1; any other value
                // counts as not default.
                intent.putExtra("isDefault", datas.get(position).getIsDefalut() == 1);
                mContext.startActivity(intent);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteAddressListener != null) {
                    mDeleteAddressListener.deleteAddress(v, datas.get(position).getId());
                }
            }
        });
        holder.tv_name.setText(datas.get(position).getRecName());
        holder.tv_phone.setText(datas.get(position).getRectelPhone());
        // A fixed label followed by province, city, area and detail address joined with no spaces.
        holder.tv_address.setText("收货地址：" + datas.get(position).getRecProv()
                + datas.get(position).getRecCity()
                + datas.get(position).getRecArea()
                + datas.get(position).getDetailAddress());

        // Both branches set checked state, text and colour, so a reused row never keeps the look
        // of the address it showed before.
        if (datas.get(position).getIsDefalut() == 1) {
            holder.checkbox_default.setChecked(true);
            holder.checkbox_default.setText("默认地址");
            holder.checkbox_default.setTextColor(mContext.getResources().getColor(R.color.textColor_radioButton));
        } else {
            holder.checkbox_default.setChecked(false);
            holder.checkbox_default.setText("设为默认");
            holder.checkbox_default.setTextColor(mContext.getResources().getColor(R.color.textColor_large));
        }

        // The whole row reports the address id, not the position, to the item listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v, datas.get(position).getId());
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the views found in one row; stored as that row's tag.
     */
    class ViewHolder {
        CheckBox checkbox_default;
        TextView tv_name, tv_phone, tv_edit, tv_delete, tv_address;
    }


    public void setDeleteAddressListener(DeleteAddressListener deleteAddressListener) {
        mDeleteAddressListener = deleteAddressListener;
    }

    public void setDefaultAddressListener(DefaultAddressListener defaultAddressListener) {
        this.defaultAddressListener = defaultAddressListener;
    }

    public interface DeleteAddressListener {
        void deleteAddress(View v, String id);
    }

    public interface OnItemClickListener {
        void onClick(View v, String id);
    }

    public interface DefaultAddressListener {
        void setDefaultAddress(GetDeliveryListBean.DataBean.ListBean bean);
    }

}
