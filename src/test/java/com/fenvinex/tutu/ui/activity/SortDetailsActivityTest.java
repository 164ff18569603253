/*
 * Exercises the province detail screen, which lists the products of one city at a time from the
 * stub store. start signs user 1 in and passes the province id and a city name, which is empty for
 * the province's first city. names reads the product names shown in lvGoods through Rows. The
 * tests cover the first city and its header, a missing city picture, switching city in a popup, a
 * city named by the search, a keyword returned from the search screen, paging on scroll including
 * a failed page, and a single search screen for one touch sequence.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SortDetailsActivityTest extends ServerTest {

    private SortDetailsActivity start(String provinceId, String cityName) {
        Rows.enableClicks();
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        Intent intent = new Intent().putExtra("provinceId", provinceId).putExtra("currentCityName", cityName);
        return Robolectric.buildActivity(SortDetailsActivity.class, intent).setup().get();
    }

    private static java.util.List<String> names(SortDetailsActivity a) {
        return Rows.texts(a.lvGoods, R.id.tv_pro_name);
    }

    @Test
    public void showsTheFirstCityOfTheProvinceWithItsProducts() {
        SortDetailsActivity a = start("1", "");
        // Waiting for both product rows also ensures the header texts below have been filled in
        // before they are read.
        waitFor(() -> names(a).size() == 2);
        assertEquals("杭州", a.tvLoc.getText().toString());
        assertEquals("杭州", a.tvProvince.getText().toString());
        assertEquals("上有天堂，下有苏杭。", a.tvProvinceIntro.getText().toString());
        assertEquals(Arrays.asList("小笼包", "定胜糕"), names(a));
        // With all products on one page, the footer reports that there are no more.
        assertEquals("没有更多了", a.notMoreData.getText().toString());
    }

    @Test
    public void aCityWithoutAPictureHidesTheHeaderPicture() {
        // Index 0 of the store's cities is the city the screen opens by default here.
        server.store().cities.get(0).pic = null;
        SortDetailsActivity b = start("1", "");
        waitFor(() -> names(b).size() == 2);
        assertEquals(View.GONE, b.ivProvinceImg.getVisibility());
    }

    @Test
    public void anotherCityPickedInThePopupShowsItsProducts() {
        SortDetailsActivity a = start("1", "");
        waitFor(() -> names(a).size() == 2);
        a.tvLoc.performClick();
        // The city chooser is a PopupWindow, reached through the application's shadow rather than
        // through the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cities = (RecyclerView) popup.getContentView().findViewById(R.id.rv_area);
        // Row 1 of the popup's area list is 宁波, the province's second city.
        Rows.child(cities, 1).performClick();
        waitFor(() -> names(a).equals(Collections.singletonList("宁波汤圆")));
        assertEquals("宁波", a.tvLoc.getText().toString());
        assertEquals("汤圆之乡。", a.tvProvinceIntro.getText().toString());
    }

    @Test
    public void aCityNamedByTheSearchIsShownAndADistrictKeywordFiltersIt() {
        // A non-empty city name chooses that city instead of the first one.
        SortDetailsActivity a = start("1", "宁波");
        waitFor(() -> names(a).size() == 1);
        assertEquals("宁波", a.tvLoc.getText().toString());

        SortDetailsActivity b = start("1", "");
        waitFor(() -> names(b).size() == 2);
        long t = android.os.SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the search box opens the search screen for a result.
        b.etSearchBarEdit.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent search = shadowOf(b).getNextStartedActivityForResult().intent;
        // The search screen is opened with type 3, and the replies below also use 3 as their
        // result code.
        assertEquals(3, search.getIntExtra("type", 0));
        // The returned value becomes the search box text and narrows 杭州's two products to the one
        // whose name contains it.
        shadowOf(b).receiveResult(search, 3, new Intent().putExtra("value", "小笼"));
        waitFor(() -> names(b).size() == 1);
        assertEquals("小笼", b.etSearchBarEdit.getText().toString());
        assertEquals("小笼包", names(b).get(0));

        // A keyword that matches nothing empties the list and shows the empty marker, while the
        // list keeps exactly its two header views.
        shadowOf(b).receiveResult(search, 3, new Intent().putExtra("value", "没有这种"));
        waitFor(() -> names(b).isEmpty());
        assertEquals(View.VISIBLE, b.notDate.getVisibility());
        assertEquals(2, b.lvGoods.getHeaderViewsCount());
    }

    /** Nine more products in 杭州: with the two seeded ones, two pages. */
    private static void moreProducts() {
        for (int i = 1; i <= 9; i++) {
            Store.Product x = new Store.Product();
            // provinceId 1 and cityId 11 place the products in the city the paging tests open, and
            // createTime = i makes 糕1 the oldest of the nine.
            x.id = "extra" + i; x.number = "n" + i; x.name = "糕" + i; x.brandId = "b1"; x.catId = "1"; x.provinceId = "1"; x.cityId = "11";
            x.price = 10; x.cost = 12; x.createTime = i;
            server.store().products.add(x);
        }
    }

    @Test
    public void scrollingToTheFooterLoadsTheNextPageUntilThereIsNone() {
        moreProducts();
        SortDetailsActivity a = start("1", "杭州");
        // The 2 seeded products plus the 9 added give 11, so a first page of 10 leaves one row for
        // the next page.
        waitFor(() -> names(a).size() == 10);
        assertEquals("上滑加载更多", a.notMoreData.getText().toString());
        scrollToEnd(a);
        waitFor(() -> names(a).size() == 11);
        // The single second-page row is 糕1, the extra with the smallest createTime.
        assertEquals("糕1", names(a).get(10));
        assertEquals("没有更多了", a.notMoreData.getText().toString());
    }

    private static void scrollToEnd(SortDetailsActivity a) {
        // Laying the list out 100000 pixels tall puts every row and the footer on screen. An idle
        // scroll state is then reported straight to the list's listener, which is what triggers
        // the next page here.
        a.lvGoods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        a.lvGoods.layout(0, 0, 1080, 100000);
        shadowOf(a.lvGoods).getOnScrollListener().onScrollStateChanged(a.lvGoods, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() {
        moreProducts();
        SortDetailsActivity a = start("1", "杭州");
        waitFor(() -> names(a).size() == 10);
        // With the stub server down, the next-page request fails.
        serverDown();
        scrollToEnd(a);
        // The progress dialog closing marks the end of the failed request.
        waitFor(() -> !a.progressDialog.isShowing());
        // A failed page leaves the footer inviting another scroll and keeps the ten rows already
        // shown.
        assertEquals("上滑加载更多", a.notMoreData.getText().toString());
        assertEquals(10, names(a).size());

        serverBack();
        // The nine products are added again before the retry; the assertions below expect one more
        // row, 糕1, and then the end of the list.
        moreProducts();
        scrollToEnd(a);
        waitFor(() -> names(a).size() == 11);
        assertEquals("糕1", names(a).get(10));
        assertEquals("没有更多了", a.notMoreData.getText().toString());
    }

    @Test
    public void oneTouchOnTheSearchBoxOpensOneSearchScreen() {
        SortDetailsActivity a = start("1", "");
        long t = android.os.SystemClock.uptimeMillis();
        // Down, move and up make one touch. Since getNextStartedActivityForResult removes what it
        // returns, the two asserts require that exactly one search screen is started for it.
        a.etSearchBarEdit.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        a.etSearchBarEdit.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 2, 1, 0));
        a.etSearchBarEdit.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 2, 1, 0));
        assertEquals(3, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("type", 0));
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }
}
