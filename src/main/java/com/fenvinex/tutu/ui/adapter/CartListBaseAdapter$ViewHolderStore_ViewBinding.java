/*
 * Connects a CartListBaseAdapter.ViewHolderStore to the views of one store header row. The
 * constructor looks up three views by id and writes them into the holder's fields, and unbind
 * clears those fields again. ButterKnife.bind in the holder's constructor creates this object, and
 * unbind may run only once.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class CartListBaseAdapter$ViewHolderStore_ViewBinding implements Unbinder {
    private CartListBaseAdapter.ViewHolderStore target;

    @UiThread
    public CartListBaseAdapter$ViewHolderStore_ViewBinding(CartListBaseAdapter.ViewHolderStore target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error. These ids carry a _store suffix, so they are distinct
        // from the product row's ids.
        target.checkboxShoppingItem = Utils.findRequiredViewAsType(source, R.id.checkbox_shopping_item_store, "field 'checkboxShoppingItem'", CheckBox.class);
        target.ivShoppingItemIco = Utils.findRequiredViewAsType(source, R.id.iv_shopping_item_store_ico, "field 'ivShoppingItemIco'", ImageView.class);
        target.tvShoppingItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_shopping_item_store_title, "field 'tvShoppingItemTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartListBaseAdapter.ViewHolderStore target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkboxShoppingItem = null;
        target.ivShoppingItemIco = null;
        target.tvShoppingItemTitle = null;
    }
}
