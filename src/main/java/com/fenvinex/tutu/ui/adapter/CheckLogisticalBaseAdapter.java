/*
 * Lists the tracking steps of a shipment, newest first, on top of the app's generic base adapter,
 * which supplies the list, the context and the hooks overridden here. bindViewDatas maps each row
 * position to the entry at the mirrored index and styles the top row as the current step. It also
 * turns the first 11-digit number in a step's text into a coloured, tappable span that reports the
 * number to a listener.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.ExpressBean;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckLogisticalBaseAdapter extends BaseAdapter<ExpressBean.TracesBean, CheckLogisticalBaseAdapter.ViewHolder> {

    private ClickCallLogisticalPhoneListener callListener;

    public void setCallListener(ClickCallLogisticalPhoneListener callListener) {
        this.callListener = callListener;
    }

    public CheckLogisticalBaseAdapter(List<ExpressBean.TracesBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflating with the parent but with attachToRoot false keeps the layout's own layout
        // params and leaves attaching the row to the list.
        return LayoutInflater.from(context).inflate(R.layout.layout_check_logistical_item, parent, false);
    }

    @Override
    public CheckLogisticalBaseAdapter.ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(CheckLogisticalBaseAdapter.ViewHolder holder, final int position) {

        // Only row 0, the latest step, gets the green icon, the highlight colours and no connector
        // line. Every other row is reset to the white icon and the small text colour, which a
        // recycled row needs because it may have been row 0 before.
        if (position > 0) {
            holder.ivCheckLogisticalIco.setImageResource(R.drawable.group_white);
            holder.tvCheckLogisticalStatus.setTextColor(context.getResources().getColor(R.color.textColor_small));
            holder.tvCheckLogisticalTime.setTextColor(context.getResources().getColor(R.color.textColor_small));
            holder.view_line.setVisibility(View.VISIBLE);

        } else {
            holder.view_line.setVisibility(View.GONE);
            holder.ivCheckLogisticalIco.setImageResource(R.drawable.group_green);
            holder.tvCheckLogisticalStatus.setTextColor(context.getResources().getColor(R.color.textColor_shopping));
            holder.tvCheckLogisticalTime.setTextColor(context.getResources().getColor(R.color.textColor_shopping));
        }
        // Rows run in reverse order of the list. With a count of 3, position 0 reads index 2 and
        // position 2 reads index 0.
        holder.tvCheckLogisticalStatus.setText(list.get(getCount() - position - 1).getAcceptStation());
        holder.tvCheckLogisticalTime.setText(list.get(getCount() - position - 1).getAcceptTime());
        String regEx = "\\d{11}";
        // find() takes the first run of 11 digits. In "Dispatcher 12345678901" the match starts at
        // index 11, so the span covers characters 11 to 22 and only that text is coloured.
        final Matcher m = Pattern.compile(regEx).matcher(list.get(getCount() - position - 1).getAcceptStation());
        if (m.find()) {
            int start = list.get(getCount() - position - 1).getAcceptStation().indexOf(m.group(0));
            SpannableStringBuilder style = new SpannableStringBuilder(list.get(getCount() - position - 1).getAcceptStation());
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_logistical_sending)), start, (start + 11), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvCheckLogisticalStatus.setText(style);
            // The click listener captures the final matcher, so a tap passes the digits matched in
            // this bind, not those of a later row.
            holder.tvCheckLogisticalStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callListener != null) {
                        callListener.clickCallPhone(m.group(0));
                    }
                }
            });
        } else {
            // A recycled row must not keep the number of the trace it showed before.
            holder.tvCheckLogisticalStatus.setOnClickListener(null);
        }

    }

    /**
     * Receives the 11 matched digits as a string.
     */
    public interface ClickCallLogisticalPhoneListener {
        void clickCallPhone(String phone);
    }


    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.iv_check_logistical_ico)
        ImageView ivCheckLogisticalIco;
        @BindView(R.id.tv_check_logistical_status)
        TextView tvCheckLogisticalStatus;
        @BindView(R.id.tv_check_logistical_time)
        TextView tvCheckLogisticalTime;
        @BindView(R.id.view_line)
        View view_line;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
