package com.fenvinex.tutu.ui.activity;

import android.view.View;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FootprintActivityTest extends ServerTest {
    private static final String USER = "u0000000000000000000000000000001";

    private FootprintActivity start() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        return Robolectric.buildActivity(FootprintActivity.class).setup().get();
    }

    @Test
    public void listsViewedProductsByDayNewestFirst() {
        Store.Footprint f = new Store.Footprint();
        f.userId = USER; f.productId = "p0000000000000000000000000000001"; f.createTime = System.currentTimeMillis();
        server.store().footprints.add(f);
        FootprintActivity a = start();
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).size() == 2);
        assertEquals(Arrays.asList("定胜糕", "牛肉干"), Rows.texts(a.listView, R.id.tv_pro_name));
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        assertEquals(Arrays.asList(day.format(f.createTime), day.format(1737000000000L)), Rows.texts(a.listView, R.id.tv_time));
    }

    @Test
    public void clearingEmptiesTheListAndShowsTheEmptyView() {
        FootprintActivity a = start();
        assertEquals("清空", a.tv_right.getText().toString());
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).size() == 1);
        a.layout_right.performClick();
        waitFor(() -> Rows.texts(a.listView, R.id.tv_pro_name).isEmpty());
        assertTrue(server.store().footprints.stream().noneMatch(x -> x.userId.equals(USER)));
        assertEquals(1, a.listView.getHeaderViewsCount());
        assertEquals(View.VISIBLE, a.notDate.getVisibility());
    }
}
