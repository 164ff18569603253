/*
 * Covers the search screen's modes, chosen by the type extra. Type 1 searches goods and opens the
 * product list. Type 2 searches cities and opens the one found, or an empty-result screen. Type 3
 * hands the typed text back as its result. An Enter key event on the search field fires each
 * search, and the search is kept as a chip in a history per type that a later screen of the same
 * type shows. start destroys the previous screen before building the next, because a second screen
 * built while one is open finishes at once, as the last test shows.
 */
package com.fenvinex.tutu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchHistoryActivityTest extends ServerTest {

    @Before
    public void signIn() {
        // The static counter lives longer than each test's activities, so it is zeroed before
        // every test.
        MyApplication.searchCount = 0;
        com.fenvinex.tutu.Rows.enableClicks();
        // Saves user 1's token so that the city search requests are made as that user.
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
    }

    /**
     * Holds the last built screen so that start, and the last test, can destroy it.
     */
    private ActivityController<SearchHistoryActivity> controller;

    private SearchHistoryActivity start(int type) {
        // Destroying the previous screen first lets the new one stay open; without it the new
        // screen would finish at once.
        if (controller != null) controller.destroy();
        controller = Robolectric.buildActivity(SearchHistoryActivity.class, new Intent().putExtra("type", type)).setup();
        return controller.get();
    }

    private static void search(SearchHistoryActivity a, String text) {
        a.etSearchBarEdit.setText(text);
        // A single ACTION_DOWN event for Enter is enough to run the search.
        a.etSearchBarEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String startedClass(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aGoodsSearchOpensTheProductListAndIsKeptAsAChip() {
        SearchHistoryActivity a = start(1);
        assertEquals("请输入你想要的特产", a.etSearchBarEdit.getHint().toString());
        search(a, "牛肉");
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(MallAssortmentActivity.class.getName(), list.getComponent().getClassName());
        // The goods search opens the product list with type 2, the text as sort and a fixed
        // typeCat, then finishes this screen.
        assertEquals(2, list.getIntExtra("type", 0));
        assertEquals("牛肉", list.getStringExtra("sort"));
        assertEquals("Search Result", list.getStringExtra("typeCat"));
        assertTrue(a.isFinishing());

        // A fresh type 1 screen shows the kept search as its only chip, and tapping the chip
        // searches it again.
        SearchHistoryActivity again = start(1);
        assertEquals(View.GONE, again.tvEmptySearchHistory.getVisibility());
        assertEquals(1, again.historyXCFlowLayout.getChildCount());
        TextView chip = (TextView) again.historyXCFlowLayout.getChildAt(0);
        assertEquals("牛肉", chip.getText().toString());
        chip.performClick();
        assertEquals("牛肉", shadowOf(again).getNextStartedActivity().getStringExtra("sort"));

        // history is kept per type
        assertEquals(0, start(2).historyXCFlowLayout.getChildCount());
    }

    @Test
    public void clearingTheHistoryRemovesItsChips() {
        search(start(1), "鲜花饼");
        SearchHistoryActivity a = start(1);
        assertEquals(1, a.historyXCFlowLayout.getChildCount());
        // The delete icon clears the chips and shows the empty text.
        a.ivSearchHistoryDelete.performClick();
        assertEquals(View.VISIBLE, a.tvEmptySearchHistory.getVisibility());
        assertEquals(0, a.historyXCFlowLayout.getChildCount());
        // A fresh type 1 screen also shows no chips, so the clear reaches the stored history, not
        // only the views.
        assertEquals(0, start(1).historyXCFlowLayout.getChildCount());
    }

    @Test
    public void aCitySearchOpensTheOneCityFoundOrTheEmptyResult() {
        SearchHistoryActivity a = start(2);
        search(a, "宁波");
        // A city search waits on the server before the screen finishes.
        waitFor(a::isFinishing);
        Intent city = shadowOf(a).getNextStartedActivity();
        assertEquals(SortDetailsActivity.class.getName(), city.getComponent().getClassName());
        // 宁波 is found with provinceId "1" and passed on as the current city name.
        assertEquals("1", city.getStringExtra("provinceId"));
        assertEquals("宁波", city.getStringExtra("currentCityName"));

        SearchHistoryActivity b = start(2);
        // 北京 finds no match and leads to the empty-result screen instead.
        search(b, "北京");
        waitFor(b::isFinishing);
        assertEquals(SortCityEmptyActivity.class.getName(), startedClass(b));
    }

    @Test
    public void aDistrictSearchHandsTheTextBackAndBackHandsNothing() {
        SearchHistoryActivity a = start(3);
        search(a, "西湖");
        ShadowActivity shadow = shadowOf(a);
        // Type 3 sets result code 3 and puts the text under value, with no screen started.
        assertEquals(3, shadow.getResultCode());
        assertEquals("西湖", shadow.getResultIntent().getStringExtra("value"));

        SearchHistoryActivity b = start(3);
        // The location button returns the same code 3 with the marker ---NULL--- in value instead
        // of text.
        b.tvSearchBarLoc.performClick();
        assertEquals(3, shadowOf(b).getResultCode());
        assertEquals("---NULL---", shadowOf(b).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void theQrIconAsksForTheCameraThenScansAUserCode() {
        SearchHistoryActivity a = start(1);
        // Without the camera permission, the tap only asks for it: the started intent is the
        // system permission request, which has no component.
        a.ivSearchQrCode.performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity().getComponent());
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the same tap starts the scanner for a result.
        a.ivSearchQrCode.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        String userId = "u0000000000000000000000000000002";
        // A scan result holding a user id opens that user's profile with the id as the userId
        // extra.
        shadowOf(a).receiveResult(scan.intent, 0xa1, new Intent().putExtra("qr_scan_result", userId));
        Intent user = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfomationActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(userId, user.getStringExtra("userId"));

        // Scanned text that is not a user id is only shown as a toast.
        shadowOf(a).receiveResult(scan.intent, 0xa1, new Intent().putExtra("qr_scan_result", "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyOneSearchScreenStaysOpen() {
        SearchHistoryActivity first = start(2);
        // A second screen built while the first is open finishes at once, and the first stays
        // open.
        SearchHistoryActivity second = Robolectric.buildActivity(SearchHistoryActivity.class, new Intent().putExtra("type", 2)).setup().get();
        assertTrue(second.isFinishing());
        assertTrue(!first.isFinishing());
        // Destroying the first screen and clearing controller lets the next start stay open.
        controller.destroy();
        controller = null;
        assertTrue(!start(2).isFinishing());
    }
}
