/*
 * Robolectric tests of the product listing screen, which has two modes chosen by the "type" extra.
 * Type 1 lists a category named by "typeCat" under a title. Type 2 shows results for the keyword
 * in "sort", with a search bar in place of the title. Each start saves a token before building the
 * activity, and list contents are read back through Rows.texts and polled with waitFor because
 * they arrive from the stub server. The tests cover the sort tabs, the brand popup, paging on
 * scroll, the guess-you-like grid, handoff to the search screen, and teardown while delayed work
 * is still queued.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallAssortmentActivityTest extends ServerTest {

    /**
     * The token is saved first so requests made during setup carry it.
     */
    private MallAssortmentActivity start(Intent intent) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        return Robolectric.buildActivity(MallAssortmentActivity.class, intent).setup().get();
    }

    private MallAssortmentActivity category(String typeCat) {
        return start(new Intent().putExtra("type", 1).putExtra("typeCat", typeCat));
    }

    private static List<String> names(MallAssortmentActivity a) {
        return Rows.texts(a.listView, R.id.tv_pro_name);
    }

    /**
     * The scroll view has no size until it is measured and laid out, so it is given fixed 1080 by
     * 300 bounds. It is then reset to the top so the jump to 100000, past any content height, is a
     * real scroll change that reaches the bottom.
     */
    private static void scrollToBottom(MallAssortmentActivity a) {
        a.scrollView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        a.scrollView.layout(0, 0, 1080, 300);
        a.scrollView.scrollTo(0, 0);
        a.scrollView.scrollTo(0, 100000);
    }

    @Test
    public void aCategoryListsItsProductsAndATapOpensOne() {
        MallAssortmentActivity a = category("折扣");
        assertEquals("折扣", a.title.getText().toString());
        assertEquals(View.GONE, a.llSearchBar.getVisibility());
        // The 折扣 category holds three seeded products; the sales counts below line up with them in
        // list order.
        waitFor(() -> names(a).size() == 3);
        assertEquals(Arrays.asList("定胜糕", "牛肉干", "鲜花饼"), names(a));
        assertEquals(Arrays.asList("120单", "500单", "900单"), Rows.texts(a.listView, R.id.tv_out_tatal));

        // The details screen receives the tapped product's id in the "id" extra.
        shadowOf(a.listView).performItemClick(1);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MallGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p0000000000000000000000000000004", details.getStringExtra("id"));
    }

    @Test
    public void leavingBeforeTheDelayedUnderlineAndSpinnerRunIsSafe() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        ActivityController<MallAssortmentActivity> c = Robolectric.buildActivity(MallAssortmentActivity.class,
                new Intent().putExtra("type", 1).putExtra("typeCat", "折扣")).setup();
        waitFor(() -> names(c.get()).size() == 3);
        // The activity is taken through the whole teardown before 1500 ms of queued main-thread
        // work is released.
        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theTabsSortByPriceAndRatingEachWayAndByBrand() {
        MallAssortmentActivity a = category("口味");
        waitFor(() -> names(a).size() == 4);
        a.tvMallAssortmentPrice.performClick();
        waitFor(() -> names(a).equals(Arrays.asList("钵钵鸡", "宁波汤圆", "定胜糕", "鲜花饼")));
        // A second tap on the price tab reverses the order of the first.
        a.tvMallAssortmentPrice.performClick();
        waitFor(() -> names(a).equals(Arrays.asList("鲜花饼", "定胜糕", "宁波汤圆", "钵钵鸡")));

        // The score is changed in the store before the rating tap, so the new order shows the sort
        // uses the server's data at request time.
        server.store().product("p0000000000000000000000000000003").score = 4.95;
        a.tvMallAssortmentEvaluate.performClick();
        waitFor(() -> names(a).equals(Arrays.asList("钵钵鸡", "定胜糕", "鲜花饼", "宁波汤圆")));

        a.tvMallAssortmentBrand.performClick();
        // The brand tab is disabled while the brand list loads and re-enabled afterwards, so being
        // enabled means the popup is ready.
        waitFor(() -> a.tvMallAssortmentBrand.isEnabled());
        RecyclerView brands = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_area);
        // The second brand entry is 张飞; choosing it narrows the list to its one product.
        View zhangfei = Rows.child(brands, 1);
        assertEquals("张飞", ((TextView) zhangfei.findViewById(R.id.tv_area_name)).getText().toString());
        zhangfei.performClick();
        waitFor(() -> names(a).equals(Arrays.asList("钵钵鸡")));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageUntilThereIsNone() {
        // Nine extra products are added to the seeded three, giving 12 in the category.
        for (int i = 1; i <= 9; i++) {
            Store.Product x = new Store.Product();
            x.id = "extra" + i; x.number = "n" + i; x.name = "糕" + i; x.brandId = "b1"; x.catId = "1"; x.provinceId = "1"; x.cityId = "11";
            x.price = 10; x.cost = 12; x.outTotal = i; x.typeCats.add("0");
            server.store().products.add(x);
        }
        MallAssortmentActivity a = category("折扣");
        // The first page holds 10 of the 12; scrolling to the bottom fetches the remaining 2.
        waitFor(() -> names(a).size() == 10);
        scrollToBottom(a);
        waitFor(() -> names(a).size() == 12);
        // The second page ends with the two seeded products.
        assertEquals(Arrays.asList("牛肉干", "鲜花饼"), names(a).subList(10, 12));
        // A further scroll finds nothing more: it only toasts, and the size stays at 12.
        scrollToBottom(a);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, names(a).size());
    }

    @Test
    public void guessYouLikeShowsTheBestSellersAndOpensOne() {
        MallAssortmentActivity a = category("销量");
        RecyclerView grid = a.guessYouLikeRecyclerView;
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        View first = Rows.child(grid, 0);
        assertEquals("鲜花饼", ((TextView) first.findViewById(R.id.tv_mall_category_item_title)).getText().toString());
        first.performClick();
        assertEquals("p0000000000000000000000000000006", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aKeywordSearchShowsItsResultsOrTheEmptyView() {
        // In search mode the title bar is hidden and the keyword is shown in the search box.
        MallAssortmentActivity a = start(new Intent().putExtra("type", 2).putExtra("sort", "四川").putExtra("typeCat", "Search Result"));
        assertEquals(View.GONE, a.rlBaseTitle.getVisibility());
        assertEquals("四川", a.etSearchBarEdit.getText().toString());
        waitFor(() -> names(a).size() == 2);
        assertEquals(Arrays.asList("钵钵鸡", "牛肉干"), names(a));

        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to open the search screen with type 1 and finish this
        // one.
        a.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchHistoryActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("type", 0));
        assertTrue(a.isFinishing());

        MallAssortmentActivity none = start(new Intent().putExtra("type", 2).putExtra("sort", "火锅").putExtra("typeCat", "Search Result"));
        // With no results, the empty state is added as a list header, so the header count is the
        // signal to wait for.
        waitFor(() -> none.listView.getHeaderViewsCount() == 1);
        assertEquals(0, names(none).size());
    }

    @Test
    public void oneTouchOnTheSearchBoxOpensOneSearchScreen() {
        // A full down, move and up sequence must start the search screen once, not once per event.
        MallAssortmentActivity a = start(new Intent().putExtra("type", 2).putExtra("sort", "四川").putExtra("typeCat", "Search Result"));
        long t = SystemClock.uptimeMillis();
        a.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        a.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2, 1, 0));
        a.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, 1, 0));
        assertEquals(SearchHistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theBrandTabWorksAgainAfterTheBrandListFailedToLoad() {
        MallAssortmentActivity a = category("口味");
        waitFor(() -> names(a).size() == 4);
        serverDown();
        a.tvMallAssortmentBrand.performClick();
        // Even after the brand list fails to load, the tab becomes enabled again and can be
        // retried.
        waitFor(() -> a.tvMallAssortmentBrand.isEnabled());

        serverBack();
        a.tvMallAssortmentBrand.performClick();
        // This waits for the popup as well as the tab, since this time the load succeeds.
        waitFor(() -> a.tvMallAssortmentBrand.isEnabled() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView brands = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_area);
        assertEquals("张飞", ((TextView) Rows.child(brands, 1).findViewById(R.id.tv_area_name)).getText().toString());
    }
}
