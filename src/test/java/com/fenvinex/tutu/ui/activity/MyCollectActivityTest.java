/*
 * Exercises the favourites screen through its product fragment, which lists the signed-in user's
 * collected products from the stub server. start stores a token, builds the activity, and picks
 * the product fragment out of those the activity holds; the token decides which seed user is asked
 * for. Row names are read with Rows.texts, and tests wait on their count because loading is
 * asynchronous. Paging is driven by clicking the XListView footer and refresh by startRefresh.
 * Failures come from serverDown and serverBack.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.fragment.MyCollectProduct;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectActivityTest extends ServerTest {

    private MyCollectProduct start(String token) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", token);
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // findFirst().get() throws NoSuchElementException, failing the test, if no
        // MyCollectProduct fragment was added.
        return (MyCollectProduct) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyCollectProduct).findFirst().get();
    }

    private static ListView list(MyCollectProduct products) {
        // Looked up inside the fragment's own view, because the list belongs to the fragment's
        // layout.
        return (ListView) products.getView().findViewById(R.id.lv_collect_produce);
    }

    @Test
    public void listsTheCollectedProductsNewestFirstAndOpensOne() {
        // User 1 gets a second collected product, so two rows are expected.
        server.store().user("u0000000000000000000000000000001").collects.add("p0000000000000000000000000000004");
        MyCollectProduct products = start("seed-token-1");
        waitFor(() -> Rows.texts(list(products), R.id.tv_pro_name).size() == 2);
        assertEquals(Arrays.asList("牛肉干", "定胜糕"), Rows.texts(list(products), R.id.tv_pro_name));
        assertEquals(View.GONE, products.getView().findViewById(R.id.tv_empty_produce).getVisibility());

        // The row comes straight from the adapter with no convert view, so its click handler runs
        // without laying the list out. The detail intent is then looked for on the application's
        // shadow, and it must carry the product collected above.
        list(products).getAdapter().getView(1, null, list(products)).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p0000000000000000000000000000004", details.getStringExtra("id"));
    }

    @Test
    public void noCollectionShowsTheEmptyText() {
        // This token belongs to a user with nothing collected, so the empty text shows and no rows
        // appear.
        MyCollectProduct products = start("seed-token-2");
        waitFor(() -> products.getView().findViewById(R.id.tv_empty_produce).getVisibility() == View.VISIBLE);
        assertEquals(0, Rows.texts(list(products), R.id.tv_pro_name).size());
    }

    /** The user collects every product and five more: twelve, two pages. */
    private static void twoPages() {
        Store.User user = server.store().user("u0000000000000000000000000000001");
        for (Store.Product x : server.store().products) if (!user.collects.contains(x.id)) user.collects.add(x.id);
        for (int i = 1; i <= 5; i++) {
            Store.Product x = new Store.Product();
            x.id = "extra" + i; x.number = "n" + i; x.name = "糕" + i; x.brandId = "b1"; x.catId = "1"; x.provinceId = "1"; x.cityId = "11";
            server.store().products.add(x);
            // Each extra goes to the front of the user's collection list. The paging tests expect
            // the names of the last two extras on the second page.
            user.collects.add(0, x.id);
        }
    }

    @Test
    public void loadingMoreAppendsTheNextPageAndThenStops() {
        twoPages();
        MyCollectProduct products = start("seed-token-1");
        waitFor(() -> Rows.texts(list(products), R.id.tv_pro_name).size() == 10);
        // The footer is found by id inside the list. Clicking it asks for the next page.
        View footer = list(products).findViewById(R.id.xlistview_footer);
        footer.performClick();
        waitFor(() -> Rows.texts(list(products), R.id.tv_pro_name).size() == 12);
        assertEquals(Arrays.asList("糕4", "糕5"), Rows.texts(list(products), R.id.tv_pro_name).subList(10, 12));
        // With twelve items the second page holds only two, after which the footer hides and no
        // further page is offered.
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void aFailedRefreshOrLoadMoreStopsItsIndicatorAndTheSamePageLoadsLater() {
        twoPages();
        MyCollectProduct products = start("seed-token-1");
        waitFor(() -> Rows.texts(list(products), R.id.tv_pro_name).size() == 10);
        XListView lv = (XListView) list(products);
        View header = lv.findViewById(R.id.xlistview_header);
        TextView footer = (TextView) lv.findViewById(R.id.xlistview_footer);
        // From here every request fails, while the list keeps its ten loaded rows.
        serverDown();

        lv.startRefresh();
        // The header hiding shows the refresh indicator stopped even though the request failed.
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        footer.performClick();
        // The loading text is set as soon as the footer is clicked. Once the failure comes back,
        // the footer returns to its idle text.
        assertEquals("正在加载...", footer.getText().toString());
        waitFor(() -> "点击或上拉加载更多".equals(footer.getText().toString()));
        // The failed load-more appended nothing.
        assertEquals(10, Rows.texts(lv, R.id.tv_pro_name).size());

        serverBack();
        // The retry after the server returns must fetch the page the failed click asked for. Rows
        // 10 and 11 are the same two names the successful paging test shows.
        twoPages();
        footer.performClick();
        waitFor(() -> Rows.texts(lv, R.id.tv_pro_name).size() == 12);
        assertEquals(Arrays.asList("糕4", "糕5"), Rows.texts(lv, R.id.tv_pro_name).subList(10, 12));
    }
}
