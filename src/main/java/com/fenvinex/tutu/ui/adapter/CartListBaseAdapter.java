/*
 * Shows a shopping cart as three kinds of list rows drawn from one flat list of CartListBean:
 * product rows, store header rows and an empty-cart placeholder. getItemViewType picks the kind
 * from each bean's flags. When no recycled view is given, getView inflates the layout and holder
 * for that kind, and it then binds the bean's fields. User actions are not handled here; they are
 * passed by position or product id to four optional listeners set through the setters. The owner
 * changes the cart by replacing the list through setCartListDatas.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.CartListBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

public class CartListBaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the backing list, and product, store and empty entries share it in whatever order
     * the owner supplies. It must be non-null before the list asks for a count.
     */
    private ArrayList<CartListBean> CartListDatas;
    /**
     * Each listener may be left null. Every click handler checks for null before calling, so an
     * unset listener just makes that control do nothing.
     */
    private chechkBoxClickListener listener;
    private editNumListener editNumListener;
    private ShoppingItemClickListener itemClickListener;
    private ChangeCategoryListener categoryListener;

    public void setCategoryListener(ChangeCategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setItemClickListener(ShoppingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEditNumListener(editNumListener editNumListener) {
        this.editNumListener = editNumListener;
    }

    public void setListener(chechkBoxClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the new list reference without copying it, then calls notifyDataSetChanged so the
     * attached list re-asks getCount and rebinds the visible rows.
     */
    public void setCartListDatas(ArrayList<CartListBean> cartListDatas) {
        CartListDatas = cartListDatas;
        notifyDataSetChanged();
    }

    public CartListBaseAdapter(Context context, ArrayList<CartListBean> cartListDatas) {
        this.context = context;
        CartListDatas = cartListDatas;
    }

    @Override
    public int getCount() {
        return CartListDatas.size();
    }

    @Override
    public CartListBean getItem(int position) {
        return CartListDatas.get(position);
    }

    /**
     * The id is just the position, so it changes when entries are inserted or removed and is not
     * tied to a product.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_item_edit, null);
                    ViewHolder holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_item_store, null);
                    ViewHolderStore holderStore = new ViewHolderStore(convertView);

                    convertView.setTag(holderStore);
                    break;
                case 2:
                    // The empty placeholder gets no tag and no holder. The bind switch below has
                    // no case 2, so this row is shown just as inflated.
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_car_empty, null);
                    break;
            }

        }
        // The view type is computed again here for binding, so both switches must agree with
        // getItemViewType.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder holder = (ViewHolder) convertView.getTag();
                GlideHelper.with(context, CartListDatas.get(position).getProPic()).into(holder.ivShoppingItemIco);
                holder.checkboxShoppingItem.setChecked(CartListDatas.get(position).isChecked());
                // Listeners are set again on every bind so that a recycled row reports its current
                // position rather than the one it first showed.
                holder.checkboxShoppingItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.click(v, position);
                        }
                    }
                });
                // In edit state the info panel is hidden and the quantity editor is shown with the
                // current count. The same row switches between the two panels without inflating
                // another layout.
                if (CartListDatas.get(position).isEditState()) {
                    holder.llShoppingItemInfo.setVisibility(View.GONE);
                    holder.llShoppingItemEdit.setVisibility(View.VISIBLE);
                    holder.tvNum.setText(CartListDatas.get(position).getProNum() + "");
                    // This button reports a delta of 1 and the decrease button reports -1. The
                    // adapter changes no count itself, so tvNum shows a new value only after the
                    // owner updates the bean and the row is bound again.
                    holder.ibNumAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editNumListener != null) {
                                editNumListener.editNum(position, 1);
                            }
                        }
                    });
                    holder.ibNumDecrease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editNumListener != null) {
                                editNumListener.editNum(position, -1);
                            }
                        }
                    });
                    holder.tvShoppingItemCategoryEdit.setText("口味：" + CartListDatas.get(position).getTasteName());
                    holder.tvShoppingItemCategoryEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (categoryListener != null) {
                                categoryListener.changeCategory(position);
                            }
                        }
                    });
                } else {
                    //初始值状态
                    holder.llShoppingItemInfo.setVisibility(View.VISIBLE);
                    holder.llShoppingItemEdit.setVisibility(View.GONE);
                    holder.tvShoppingItemTitle.setText(CartListDatas.get(position).getProName());
                    holder.tvShoppingItemCategory.setText("口味：" + CartListDatas.get(position).getTasteName());
                    holder.tvShoppingItemCurrentPrice.setText(CartListDatas.get(position).getProPrice() + "");
                    holder.tvShoppingItemOriginalPrice.setText(CartListDatas.get(position).getProCost() + "");
                    // Reapplied on every bind because holders are reused. The strike-through is
                    // added to the paint's other flags, anti-aliasing among them.
                    holder.tvShoppingItemOriginalPrice.getPaint().setFlags(holder.tvShoppingItemOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvShoppingItemNumber.setText("x" + CartListDatas.get(position).getProNum());
                }
                // The product id is read from the list when the row is clicked, not when it is
                // bound. After setCartListDatas, it therefore comes from the new list at that
                // position.
                holder.llShoppingItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.clickShoppingItem(CartListDatas.get(position).getProId());
                        }
                    }
                });

                break;
            case 1:
                ViewHolderStore holderStore = (ViewHolderStore) convertView.getTag();
                // Store rows load the brand image and brand name instead of product fields. Their
                // checkbox reports to the same listener as product rows, so the listener tells the
                // two apart only by position.
                GlideHelper.with(context, CartListDatas.get(position).getBrandpic(), 0).into(holderStore.ivShoppingItemIco);
                holderStore.tvShoppingItemTitle.setText(CartListDatas.get(position).getBrandname());
                holderStore.checkboxShoppingItem.setChecked(CartListDatas.get(position).isChecked());
                holderStore.checkboxShoppingItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.click(v, position);
                        }
                    }
                });
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 0 商品
         * 1店铺
         * 2 空
         */
        return CartListDatas.get(position).isEmpty() ? 2 : CartListDatas.get(position).isStroe() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Holder for a store header row. ButterKnife.bind fills its three fields by id in the
     * constructor.
     */
    static class ViewHolderStore {
        @BindView(R.id.checkbox_shopping_item_store)
        CheckBox checkboxShoppingItem;
        @BindView(R.id.iv_shopping_item_store_ico)
        ImageView ivShoppingItemIco;
        @BindView(R.id.tv_shopping_item_store_title)
        TextView tvShoppingItemTitle;

        ViewHolderStore(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a product row, covering both the edit panel and the read-only info panel. It is
     * kept in the row's tag so the view lookups happen once per inflation.
     */
    static class ViewHolder {
        @BindView(R.id.ll_shopping_item)
        LinearLayout llShoppingItem;
        @BindView(R.id.checkbox_shopping_item)
        CheckBox checkboxShoppingItem;
        @BindView(R.id.iv_shopping_item_ico)
        ImageView ivShoppingItemIco;
        @BindView(R.id.ll_shopping_item_edit)
        LinearLayout llShoppingItemEdit;
        @BindView(R.id.ib_num_decrease)
        ImageButton ibNumDecrease;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.ib_num_add)
        ImageButton ibNumAdd;
        @BindView(R.id.tv_shopping_item_category_edit)
        TextView tvShoppingItemCategoryEdit;
        @BindView(R.id.ll_shopping_item_info)
        LinearLayout llShoppingItemInfo;
        @BindView(R.id.tv_shopping_item_title)
        TextView tvShoppingItemTitle;
        @BindView(R.id.tv_shopping_item_category)
        TextView tvShoppingItemCategory;
        @BindView(R.id.tv_shopping_item_current_price)
        TextView tvShoppingItemCurrentPrice;
        @BindView(R.id.tv_shopping_item_original_price)
        TextView tvShoppingItemOriginalPrice;
        @BindView(R.id.tv_shopping_item_number)
        TextView tvShoppingItemNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Receives the clicked checkbox and its row position, for product rows and store rows alike.
     */
    public interface chechkBoxClickListener {
        void click(View view, int position);
    }

    /**
     * num is the change to apply, 1 or -1, not the new quantity.
     */
    public interface editNumListener {
        void editNum(int position, int num);
    }

    /**
     * Receives the product id of the tapped row rather than its position.
     */
    public interface ShoppingItemClickListener {
        void clickShoppingItem(String proId);
    }

    /**
     * Receives the position of the product whose taste label was tapped in edit state.
     */
    public interface ChangeCategoryListener{
        void changeCategory(int position);
    }

}
