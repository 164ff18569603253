/*
 * Drives the mall tab of the main screen under Robolectric against the shared stub server and
 * checks where its search box, banner and category rows lead. Setup saves a signed-in token and
 * user id, builds the main activity, then keeps the MallFragment found among its fragments. Each
 * test taps a view and reads the intent the activity started next. Row lookups go through row,
 * which waits on find because the list is filled from a server response.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.MainActivity;
import com.fenvinex.tutu.ui.activity.MallAssortmentActivity;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;
import com.fenvinex.tutu.ui.activity.SearchHistoryActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MallFragmentTest extends ServerTest {

    private MainActivity activity;
    private MallFragment mall;

    @Before
    public void openTheMallTab() {
        Context app = RuntimeEnvironment.getApplication();
        // Saved before buildActivity so the screens created during setup already see a signed-in
        // user.
        SharedPreferencesUtil.saveString(app, "token", "seed-token-1");
        SharedPreferencesUtil.saveString(app, "id", "u0000000000000000000000000000001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scans every attached fragment; mall stays null if none is a MallFragment, and every test
        // would then fail on a null pointer.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragment) {
                mall = (MallFragment) f;
            }
        }
    }

    private Intent next() {
        // Each call takes the oldest started intent not yet read, so tests must read them in the
        // order the taps happened.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The shown row whose title text is the given one. */
    private View row(String text) {
        // Waits because rows exist only after the server data is bound; find sees only rows
        // currently laid out as children, not every adapter position.
        waitFor(() -> find(text) != null);
        return find(text);
    }

    private View find(String text) {
        for (int i = 0; i < mall.mallRecyclerView.getChildCount(); i++) {
            View child = mall.mallRecyclerView.getChildAt(i);
            // Category header rows and product rows use different title views, so the item title
            // is tried when the header one is absent.
            TextView title = child.findViewById(R.id.tv_mall_category_title);
            if (title == null) {
                title = child.findViewById(R.id.tv_mall_category_item_title);
            }
            if (text.equals(title.getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theSearchBoxOpensTheSpecialitySearch() {
        mall.etMallSearch.performClick();
        Intent search = next();
        assertEquals(SearchHistoryActivity.class.getName(), search.getComponent().getClassName());
        // -1 is the default returned when the extra is missing, so it cannot pass by accident.
        assertEquals(1, search.getIntExtra("type", -1));
    }

    @Test
    public void theBannerOpensItsProduct() {
        // The banner's pager is the roll view's first child and gets pages only once banner data
        // has loaded.
        waitFor(() -> mall.mallRollPagerView.getChildAt(0) instanceof ViewPager
                && ((ViewPager) mall.mallRollPagerView.getChildAt(0)).getChildCount() > 0);
        ViewPager pager = (ViewPager) mall.mallRollPagerView.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent details = next();
        assertEquals(MallGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The expected id is the store product at the pager's current position, so the banner is
        // taken to list products in store order.
        assertEquals(server.store().products.get(pager.getCurrentItem()).id, details.getStringExtra("id"));
    }

    @Test
    public void categoryRowsOpenTheirListAndProductsTheirDetails() {
        row("口味").performClick();
        Intent list = next();
        assertEquals(MallAssortmentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("口味", list.getStringExtra("typeCat"));
        assertEquals(1, list.getIntExtra("type", -1));
        // Only waits until this row is shown; nothing is tapped here.
        row("销量");

        // The first store product tagged with category "0" must be shown as its own row that opens
        // its details by id.
        Store.Product discounted = server.store().products.stream().filter(p -> p.typeCats.contains("0")).findFirst().get();
        row(discounted.name).performClick();
        Intent details = next();
        assertEquals(MallGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(discounted.id, details.getStringExtra("id"));
    }
}
