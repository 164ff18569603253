/*
 * Shows a paged list of users: setList replaces the list for the first page and addList appends
 * later pages, each followed by a refresh. getView hands every row to the static bindUser, which
 * inflates or reuses a row, fills the avatar, the name with its level badge, the gender and the
 * province, and installs the click handler it is given; here that handler forwards the row's user
 * id to a userinfoListener. levelRes and bindUser are static and package-visible, so they can be
 * called without an instance of this adapter.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetUserConcernedFensBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝 / 我的关注列表，点击一行查看该用户资料
 */
public class UserConcernedFensBaseAdapter extends BaseAdapter {
    private List<GetUserConcernedFensBean.DataBean.ListBean> datas;
    private Context context;
    private userinfoListener listener;

    public UserConcernedFensBaseAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so getCount and addList work before the first page arrives.
        datas = new ArrayList<>();
    }

    /**
     * 第一页：替换列表
     */
    public void setList(List<GetUserConcernedFensBean.DataBean.ListBean> datas) {
        // A null page becomes an empty list; otherwise the caller's list is kept by reference and
        // later addList calls append into it.
        this.datas = datas == null ? new ArrayList<GetUserConcernedFensBean.DataBean.ListBean>() : datas;
        notifyDataSetChanged();
    }

    /**
     * 后续页：追加到列表后面
     */
    public void addList(List<GetUserConcernedFensBean.DataBean.ListBean> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setUserinfoListener(userinfoListener listener) {
        this.listener = listener;
    }

    /**
     * 等级图标，1~5级以外没有图标
     */
    static int levelRes(int rank) {
        // Example: rank 3 gives level_three, while rank 0 or 6 gives 0, which
        // setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
        switch (rank) {
            case 1:
                return R.drawable.level_one;
            case 2:
                return R.drawable.level_two;
            case 3:
                return R.drawable.level_three;
            case 4:
                return R.drawable.level_four;
            case 5:
                return R.drawable.level_five;
            default:
                return 0;
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetUserConcernedFensBean.DataBean.ListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The listener is read at click time, so setUserinfoListener may be called after rows are
        // shown; with no listener the tap does nothing.
        final GetUserConcernedFensBean.DataBean.ListBean bean = datas.get(position);
        return bindUser(context, convertView, parent, bean.getUserHead(), bean.getUserName(), bean.getRank(),
                bean.getSex(), bean.getRecProv(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.clickToUserInfo(bean.getUserId());
                        }
                    }
                });
    }

    /**
     * 一行用户：头像、名字和等级、性别、省份（我关注的人列表也用它）
     */
    static View bindUser(Context context, View convertView, ViewGroup parent, String userHead, String userName,
                         int rank, String sex, String recProv, View.OnClickListener onClick) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_user_concerned_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is loaded from the image host joined with the stored path, falling back to
        // the default head drawable on error.
        GlideHelper.with(context, "http://images.example/" + userHead, 0).error(R.drawable.ic_head).into(holder.ico);
        holder.name.setText(userName);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, levelRes(rank), 0);
        // Only an exact 男 selects the male icon; any other value, null included, shows the female
        // icon.
        holder.gender.setImageResource("男".equals(sex) ? R.mipmap.gender_male : R.mipmap.gender_female);
        holder.location.setText(recProv == null ? "" : recProv);
        // The click handler is replaced on every bind, so a recycled row always acts for the user
        // it currently shows.
        convertView.setOnClickListener(onClick);
        return convertView;
    }

    static class ViewHolder {
        ImageView ico;
        TextView name;
        ImageView gender;
        TextView location;

        ViewHolder(View view) {
            ico = (ImageView) view.findViewById(R.id.iv_user_item_ico);
            name = (TextView) view.findViewById(R.id.tv_user_item_name);
            gender = (ImageView) view.findViewById(R.id.iv_user_item_gender);
            location = (TextView) view.findViewById(R.id.tv_user_item_location);
        }
    }

    public interface userinfoListener {
        void clickToUserInfo(String userId);
    }
}
