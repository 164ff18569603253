/*
 * Drives the address editor the way the address list opens it. Seeded user 1's list is loaded, the
 * editor is built from the intent the list fires, and the outcome is checked on screen and in the
 * server's store. The region picker dialog is operated by walking its view tree: its NumberPicker
 * wheels are set in tree order, then its 确定 button is tapped. A saved address returns result code
 * 3, which the test hands back to the list so that it reloads.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressAddActivityTest extends ServerTest {
    private ChooseAddressActivity choose;

    /**
     * Loading is asynchronous, so this waits for user 1's two rows. The edit tests rely on row 1
     * being the 南京东路2号 address.
     */
    private void openList() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        choose = Robolectric.buildActivity(ChooseAddressActivity.class, new Intent()).setup().get();
        waitFor(() -> choose.mLvAddress.getAdapter().getCount() == 2);
    }

    /** Opens the editor the way the list does: its add button, or a row's edit button. */
    private AddressAddActivity openEditor(View button) {
        // Robolectric records the intent instead of starting the editor, so the editor is built
        // from that intent and gets the same extras the list sent.
        button.performClick();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
        // The region picker only exists once its data has loaded; tapping the location earlier
        // would open no dialog.
        waitFor(() -> add.pvOptions != null);
        return add;
    }

    /**
     * Depth-first, root first, so wheels are met in layout order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Turns the open region picker's wheels to the given positions and confirms. */
    private void pickRegion(int... positions) {
        // Positions are used one per wheel in tree order, so fewer positions than wheels would
        // throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(positions[wheel++]);
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    private Store.Address address(String detail) {
        return server.store().addresses.stream().filter(a -> a.detailAddress.equals(detail)).findFirst().orElse(null);
    }

    @Test
    public void addsAnAddressInThePickedRegion() {
        openList();
        AddressAddActivity add = openEditor(choose.mBtnAdd);
        add.mEtName.setText("王五");
        add.mEtPhone.setText("13700000009");
        add.mEtLocationDetail.setText("中山路9号");
        add.mTvLocation.performClick();
        // Wheel positions 0, 1, 1 select the region that the next line expects from the seeded
        // data.
        pickRegion(0, 1, 1);
        assertEquals("浙江省宁波市江北区", add.mTvLocation.getText().toString());
        add.layout_right.performClick();
        waitFor(add::isFinishing);

        // Code 3 is what the list waits for; receiveResult delivers it as onActivityResult would,
        // and the list then fetches three rows.
        assertEquals(3, shadowOf(add).getResultCode());
        shadowOf(choose).receiveResult(new Intent(choose, AddressAddActivity.class), 3, shadowOf(add).getResultIntent());
        waitFor(() -> choose.mLvAddress.getAdapter().getCount() == 3);
        Store.Address a = address("中山路9号");
        assertEquals("宁波市", a.recCity);
        assertEquals("江北区", a.recArea);
        assertEquals("王五", a.recName);
    }

    @Test
    public void editsAnAddressKeepingItsRegion() {
        openList();
        // The row view is built fresh from the adapter, not taken from the screen, to reach its
        // edit button.
        View row = choose.mLvAddress.getAdapter().getView(1, null, choose.mLvAddress);
        AddressAddActivity edit = openEditor(row.findViewById(R.id.tv_edit));
        // The editor opens prefilled with the stored region of the address being edited.
        assertEquals("上海市上海市黄浦区", edit.mTvLocation.getText().toString());
        edit.mEtName.setText("张小三");
        edit.layout_right.performClick();
        waitFor(edit::isFinishing);
        Store.Address a = address("南京东路2号");
        assertEquals("张小三", a.recName);
        // Only the name was changed; province and area must survive the save unchanged.
        assertEquals("上海市", a.recProv);
        assertEquals("黄浦区", a.recArea);
    }

    @Test
    public void deletesTheEditedAddress() {
        openList();
        View row = choose.mLvAddress.getAdapter().getView(1, null, choose.mLvAddress);
        AddressAddActivity edit = openEditor(row.findViewById(R.id.tv_edit));
        edit.mTvDeleteAddress.performClick();
        waitFor(edit::isFinishing);
        // Deleting returns isUpdata true so the caller knows to reload.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("isUpdata", false));
        assertNull(address("南京东路2号"));
    }

    @Test
    public void refusesAMissingNamePhoneOrAddress() {
        openList();
        AddressAddActivity add = openEditor(choose.mBtnAdd);
        // The checks run in order: name first, then the phone (seven digits fail), then the
        // address, since no region was picked.
        add.layout_right.performClick();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        add.mEtName.setText("王五");
        add.mEtPhone.setText("1370000");
        add.layout_right.performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        add.mEtPhone.setText("13700000009");
        add.layout_right.performClick();
        assertEquals("请填写地址信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Still three addresses, the number seeded: no rejected save reached the server.
        assertEquals(3, server.store().addresses.size());
    }
}
