/*
 * Builds one editable review row per ordered product and keeps the entered score, text and images
 * on each product bean, so the values survive row recycling and are read back from the same list.
 * Each ViewHolder gets its rating and text listeners once and writes into whatever bean
 * bindViewDatas last gave it. The currentPosition field is shared by all rows and starts at 0. A
 * tap on a thumbnail or the add button sets it before launching the preview or picker, and
 * setImageLise later uses it to choose the row.
 */
package com.fenvinex.tutu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetOrderDetailsBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 订单评价：每件商品一行（星级、评价内容、晒图）。
 * 评价内容、星级和所选图片直接记在商品 bean 上，提交时由 getProDatas() 取出。
 * 选图 / 预览由 activity 发起（请求码 PhotoPicker.REQUEST_CODE 233 / PhotoPreview.REQUEST_CODE 666），
 * 结果经 activity 的 onActivityResult 交回 setImageLise()，记到发起选图的那一行。
 */
public class MyBillEvaluateBaseAdapter extends BaseAdapter<GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean, MyBillEvaluateBaseAdapter.ViewHolder> {

    //每件商品最多晒图张数
    private static final int MAX_PHOTO = 9;

    /**
     * Launches the picker and preview; the base class's context serves inflation, resources, image
     * loading and the new thumbnail views.
     */
    private Activity activity;
    //正在选图的商品行
    private int currentPosition;

    public MyBillEvaluateBaseAdapter(Context context, Activity activity, ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean> proDatas) {
        super(proDatas, context);
        this.activity = activity;
    }

    /**
     * Returns the adapter's own list rather than a copy, so its beans hold what the rows recorded.
     */
    public List<GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean> getProDatas() {
        return list;
    }

    /**
     * 选图或预览返回的图片列表，替换发起选图那一行的图片
     */
    public void setImageLise(ArrayList<String> imageList) {
        // The bounds check drops a result whose row no longer exists, for example if the list
        // shrank after the tap. Otherwise the list goes to the row tapped last, whichever that
        // was.
        if (currentPosition >= 0 && currentPosition < list.size()) {
            list.get(currentPosition).setImageList(imageList);
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_my_bill_evaluate_item, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, final int position) {
        final GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean bean = list.get(position);
        // 先换 bean 再回填控件，监听器写回的是当前这一行
        holder.bean = bean;
        GlideHelper.with(context, "http://images.example/" + bean.getProPic()).into(holder.ivEvaluateProPic);
        holder.tvEvaluateProName.setText(bean.getProName());
        holder.tvEvaluateProTaste.setText("口味：" + bean.getTasteName());
        // setRating and setText trigger the holder's listeners, which store the same values back
        // into bean, because holder.bean already points at it.
        holder.rbEvaluateScore.setRating(bean.getScore());
        holder.etEvaluateContent.setText(bean.getContent());

        // Thumbnails are rebuilt on every bind, since a recycled container may hold another
        // product's images.
        holder.llEvaluatePics.removeAllViews();
        final ArrayList<String> images = bean.getImageList();
        // Thumbnail side and gap scale with screen density, and the cast truncates: density 3.0
        // gives 180 and 15 px, and density 1.5 gives 90 and 7 px.
        int size = (int) (context.getResources().getDisplayMetrics().density * 60);
        int margin = (int) (context.getResources().getDisplayMetrics().density * 5);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideHelper.with(context, images.get(i)).into(imageView);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recording the row before the preview starts lets setImageLise give the
                    // returned list to it.
                    currentPosition = position;
                    PhotoPreview.builder()
                            .setPhotos(images)
                            .setCurrentItem(index)
                            .setShowToolbar(true)
                            .start(activity);
                }
            });
            holder.llEvaluatePics.addView(imageView);
        }
        // The add button hides once the row holds MAX_PHOTO images; with 8 it still shows.
        holder.tvEvaluateAddPic.setVisibility(images.size() < MAX_PHOTO ? View.VISIBLE : View.GONE);
        holder.tvEvaluateAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;
                // Preselecting the row's images matters because setImageLise replaces the row's
                // list outright with the returned one.
                PhotoPicker.builder()
                        .setPhotoCount(MAX_PHOTO)
                        .setShowCamera(true)
                        .setPreviewEnabled(true)
                        .setSelected(images)
                        .start(activity);
            }
        });
    }

    /**
     * Created once per inflated row. Both listeners check bean because it stays null until the
     * first bindViewDatas, and they write into whatever bean is current.
     */
    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.iv_evaluate_pro_pic)
        ImageView ivEvaluateProPic;
        @BindView(R.id.tv_evaluate_pro_name)
        TextView tvEvaluateProName;
        @BindView(R.id.tv_evaluate_pro_taste)
        TextView tvEvaluateProTaste;
        @BindView(R.id.rb_evaluate_score)
        RatingBar rbEvaluateScore;
        @BindView(R.id.et_evaluate_content)
        EditText etEvaluateContent;
        @BindView(R.id.ll_evaluate_pics)
        LinearLayout llEvaluatePics;
        @BindView(R.id.tv_evaluate_add_pic)
        TextView tvEvaluateAddPic;
        //本行当前显示的商品
        GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean bean;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rbEvaluateScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (bean != null) {
                        // Stores the rating whether it came from the user or from setRating during
                        // binding.
                        bean.setScore(rating);
                    }
                }
            });
            etEvaluateContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The whole text is saved after each edit, so the bean matches what the field
                    // shows.
                    if (bean != null) {
                        bean.setContent(s.toString());
                    }
                }
            });
        }
    }
}
