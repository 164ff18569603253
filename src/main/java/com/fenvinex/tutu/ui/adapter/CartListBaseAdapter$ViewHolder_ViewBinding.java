/*
 * Fills the fourteen view fields of a CartListBaseAdapter.ViewHolder from one product row and
 * empties them again on unbind. The constructor runs once per inflated row, called from
 * ButterKnife.bind in the holder's constructor. The adapter then reads these fields on every bind,
 * so each field must be found here before getView touches it. After unbind the holder's fields are
 * null, and a second unbind throws.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class CartListBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CartListBaseAdapter.ViewHolder target;

    @UiThread
    public CartListBaseAdapter$ViewHolder_ViewBinding(CartListBaseAdapter.ViewHolder target, View source) {
        this.target = target;

        // A lookup throws IllegalStateException, naming the quoted field, when an id is absent
        // from the inflated layout or the view is not of the given class. A layout edit that drops
        // or retypes one of these views therefore fails here at inflation, not later in getView.
        target.llShoppingItem = Utils.findRequiredViewAsType(source, R.id.ll_shopping_item, "field 'llShoppingItem'", LinearLayout.class);
        target.checkboxShoppingItem = Utils.findRequiredViewAsType(source, R.id.checkbox_shopping_item, "field 'checkboxShoppingItem'", CheckBox.class);
        target.ivShoppingItemIco = Utils.findRequiredViewAsType(source, R.id.iv_shopping_item_ico, "field 'ivShoppingItemIco'", ImageView.class);
        // Both the edit panel and the info panel are bound here, because the adapter shows one and
        // hides the other depending on the item's edit state.
        target.llShoppingItemEdit = Utils.findRequiredViewAsType(source, R.id.ll_shopping_item_edit, "field 'llShoppingItemEdit'", LinearLayout.class);
        target.ibNumDecrease = Utils.findRequiredViewAsType(source, R.id.ib_num_decrease, "field 'ibNumDecrease'", ImageButton.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ibNumAdd = Utils.findRequiredViewAsType(source, R.id.ib_num_add, "field 'ibNumAdd'", ImageButton.class);
        target.tvShoppingItemCategoryEdit = Utils.findRequiredViewAsType(source, R.id.tv_shopping_item_category_edit, "field 'tvShoppingItemCategoryEdit'", TextView.class);
        target.llShoppingItemInfo = Utils.findRequiredViewAsType(source, R.id.ll_shopping_item_info, "field 'llShoppingItemInfo'", LinearLayout.class);
        target.tvShoppingItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_shopping_item_title, "field 'tvShoppingItemTitle'", TextView.class);
        target.tvShoppingItemCategory = Utils.findRequiredViewAsType(source, R.id.tv_shopping_item_category, "field 'tvShoppingItemCategory'", TextView.class);
        target.tvShoppingItemCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopping_item_current_price, "field 'tvShoppingItemCurrentPrice'", TextView.class);
        target.tvShoppingItemOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopping_item_original_price, "field 'tvShoppingItemOriginalPrice'", TextView.class);
        target.tvShoppingItemNumber = Utils.findRequiredViewAsType(source, R.id.tv_shopping_item_number, "field 'tvShoppingItemNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartListBaseAdapter.ViewHolder target = this.target;
        // The target is read into a local and the field is nulled first, so a repeated unbind
        // fails fast with this exception instead of clearing an already cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled so the holder no longer references the
        // row's views. This list and the constructor's list must stay in step whenever a view is
        // added.
        target.llShoppingItem = null;
        target.checkboxShoppingItem = null;
        target.ivShoppingItemIco = null;
        target.llShoppingItemEdit = null;
        target.ibNumDecrease = null;
        target.tvNum = null;
        target.ibNumAdd = null;
        target.tvShoppingItemCategoryEdit = null;
        target.llShoppingItemInfo = null;
        target.tvShoppingItemTitle = null;
        target.tvShoppingItemCategory = null;
        target.tvShoppingItemCurrentPrice = null;
        target.tvShoppingItemOriginalPrice = null;
        target.tvShoppingItemNumber = null;
    }
}
