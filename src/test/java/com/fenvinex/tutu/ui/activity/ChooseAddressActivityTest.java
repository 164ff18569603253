/*
 * Checks the address list that opens with no type extra, as seeded user 1. It covers switching the
 * default address and deleting one, checking the rendered rows and the server's store.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChooseAddressActivityTest extends ServerTest {
    private ChooseAddressActivity choose;

    /** Opened as MyFragment opens it: no type. User 1 has a1 (default, 文三路1号) and a2. */
    private void open() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        choose = Robolectric.buildActivity(ChooseAddressActivity.class, new Intent()).setup().get();
        waitFor(() -> choose.mLvAddress.getAdapter().getCount() == 2);
    }

    /**
     * The view is built fresh from the adapter each call, so it reflects the data the list holds
     * now; call it again after any change.
     */
    private View row(int i) {
        return choose.mLvAddress.getAdapter().getView(i, null, choose.mLvAddress);
    }

    private Store.Address address(String id) {
        return server.store().addresses.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    @Test
    public void makesAnotherAddressTheDefault() {
        open();
        assertEquals("默认地址", ((CheckBox) row(0).findViewById(R.id.checkbox_getlist_default)).getText().toString());
        assertEquals("设为默认", ((CheckBox) row(1).findViewById(R.id.checkbox_getlist_default)).getText().toString());
        row(1).findViewById(R.id.checkbox_getlist_default).performClick();
        // Setting the default is asynchronous; the row label flips once the list reloads.
        waitFor(() -> "默认地址".equals(((CheckBox) row(1).findViewById(R.id.checkbox_getlist_default)).getText().toString()));
        assertEquals("设为默认", ((CheckBox) row(0).findViewById(R.id.checkbox_getlist_default)).getText().toString());
        // Exactly one address ends up default, and the old default is cleared.
        assertEquals(1, address("a2").isDefalut);
        assertEquals(0, address("a1").isDefalut);
        // Switching the default leaves the address details untouched.
        assertEquals("南京东路2号", address("a2").detailAddress);
    }

    @Test
    public void deletesAnAddress() {
        open();
        row(0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> choose.mLvAddress.getAdapter().getCount() == 1);
        // The row text is 收货地址： followed by province, city, area and detail joined with no
        // separators.
        assertEquals("收货地址：上海市上海市黄浦区南京东路2号", ((TextView) row(0).findViewById(R.id.tv_address)).getText().toString());
        assertNull(address("a1"));
    }
}
