/*
 * Tests the cart fragment on a bare host activity against the stub server. It covers store rows
 * with their lines and the totals of checked lines, and edit mode with quantity and taste changes
 * saved on leaving it. It also covers deletion, checkout into a new unpaid order, the empty cart,
 * reload on becoming visible and failed loads. openCart adds a second cart line to the store,
 * saves the token and attaches the fragment, then waits for four rows. row builds a row view from
 * the list adapter past its header, and click idles the main looper after each tap so posted work
 * has run before the asserts.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.mode.CartListBean;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;
import com.fenvinex.tutu.ui.activity.MyBillDetailActivity;
import com.fenvinex.tutu.ui.activity.ShoppingCommitBillsActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCarFragmentTest extends ServerTest {
    private FragmentActivity host;
    private ShoppingCarFragment fragment;

    /** User 1's cart: the seeded 小笼包 鲜肉 ×2 (知味观) and a 牛肉干 五香 ×1 (张飞). */
    private void openCart() {
        // cart2 is a second line, from another product and store, added before the fragment exists
        // so the first load includes it.
        Store.CartLine line = new Store.CartLine();
        line.id = "cart2"; line.userId = "u0000000000000000000000000000001";
        line.productId = "p0000000000000000000000000000004"; line.tasteId = "t6"; line.num = 1;
        server.store().carts.add(line);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Saved before the fragment is added so its first request carries the token.
        SharedPreferencesUtil.saveString(host, "token", "seed-token-1");
        fragment = new ShoppingCarFragment();
        // commitNow attaches the fragment synchronously, so its views exist once this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Four rows: a store row followed by its one line, for each of the two stores.
        waitFor(() -> rowCount() == 4);
    }

    private int rowCount() {
        // The list adapter's count includes header and footer views, which are taken off to count
        // only cart rows.
        return fragment.lvShoppingCar.getAdapter().getCount() - fragment.lvShoppingCar.getHeaderViewsCount() - fragment.lvShoppingCar.getFooterViewsCount();
    }

    /** Row i of the cart list (header row of the pull-to-refresh list skipped), as the list shows it. */
    private View row(int i) {
        ListAdapter adapter = fragment.lvShoppingCar.getAdapter();
        // A null convertView builds a new view on each call, so every row(i) reads current adapter
        // state, and clicks on it reach the listeners the adapter set.
        return adapter.getView(i + fragment.lvShoppingCar.getHeaderViewsCount(), null, fragment.lvShoppingCar);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoresWithTheirLinesAndTotalsTheCheckedOnes() {
        openCart();
        assertEquals("知味观", text(row(0), R.id.tv_shopping_item_store_title));
        assertEquals("小笼包", text(row(1), R.id.tv_shopping_item_title));
        assertEquals("x2", text(row(1), R.id.tv_shopping_item_number));
        assertEquals("张飞", text(row(2), R.id.tv_shopping_item_store_title));
        assertEquals("口味：五香", text(row(3), R.id.tv_shopping_item_category));

        click(row(3).findViewById(R.id.checkbox_shopping_item));
        assertEquals("全选(1)", fragment.checkboxSelect.getText().toString());
        // Only the 39 line is checked: one line and ￥39.0, and checking a store's only line checks
        // that store's row as well.
        assertEquals("￥39.0", fragment.tvSelectMoney.getText().toString());
        assertTrue(((CheckBox) row(2).findViewById(R.id.checkbox_shopping_item_store)).isChecked());

        click(fragment.checkboxSelect);
        assertEquals("全选(2)", fragment.checkboxSelect.getText().toString());
        // Select all adds the first line: 78.8 − 39 = 39.8 for its two units, while the count is 2
        // because it counts lines, not units.
        assertEquals("￥78.8", fragment.tvSelectMoney.getText().toString());
    }

    private void click(View v) {
        v.performClick();
        // Taps post work to the main looper, so it is idled before anything is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks taste i in the open taste dialog and confirms it. */
    private void pickTaste(int i) {
        // Lets the taste dialog show and lay out its list so the view holder at i exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (i >= 0) {
            // findViewHolderForAdapterPosition gives null for a position not laid out, so i must
            // be a shown taste.
            click(fragment.recyclerView.findViewHolderForAdapterPosition(i).itemView);
        }
        click(fragment.numDialogSubmit);
    }

    @Test
    public void editsQuantitiesAndTastesThenSavesTheCart() {
        openCart();
        // layoutRight toggles edit mode; its label reads 完成 while editing and 编辑 otherwise.
        click(fragment.layoutRight);
        assertEquals("完成", fragment.tvRight.getText().toString());
        click(row(1).findViewById(R.id.ib_num_add));
        // 2 + 1 = 3 on the first line.
        assertEquals("3", text(row(1), R.id.tv_num));

        click(row(1).findViewById(R.id.tv_shopping_item_category_edit));
        pickTaste(1);
        // Taste position 1 of this product is 蟹粉.
        assertEquals("口味：蟹粉", text(row(1), R.id.tv_shopping_item_category_edit));
        // Opened for another product and confirmed as it comes: that product's first taste.
        click(row(3).findViewById(R.id.tv_shopping_item_category_edit));
        pickTaste(-1);
        assertEquals("口味：五香", text(row(3), R.id.tv_shopping_item_category_edit));
        // Confirming the preset taste must not raise any toast.
        assertNull(ShadowToast.getLatestToast());

        click(fragment.layoutRight);
        assertEquals("编辑", fragment.tvRight.getText().toString());
        // Leaving edit mode saves: the first line becomes taste t4 with quantity 3, the t6 line
        // stays at 1, and user 1 still has exactly two lines.
        waitFor(() -> server.store().carts.stream().anyMatch(c -> c.tasteId.equals("t4") && c.num == 3));
        assertTrue(server.store().carts.stream().anyMatch(c -> c.tasteId.equals("t6") && c.num == 1));
        assertEquals(2, server.store().carts.stream().filter(c -> c.userId.equals("u0000000000000000000000000000001")).count());
        // Reloaded: the 蟹粉 line is a new line of the cart, so its store now comes second.
        waitFor(() -> rowCount() == 4 && "口味：蟹粉".equals(text(row(3), R.id.tv_shopping_item_category)));
        assertEquals("x3", text(row(3), R.id.tv_shopping_item_number));
    }

    @Test
    public void deletesTheCheckedLines() {
        openCart();
        click(fragment.layoutRight);
        click(row(1).findViewById(R.id.checkbox_shopping_item));
        // In edit mode the submit button deletes instead of settling.
        assertEquals("删除", fragment.tvSelectSubmit.getText().toString());
        click(fragment.tvSelectSubmit);
        // Only the second store's two rows remain, so that store now comes first.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rowCount() == 2);
        assertEquals("张飞", text(row(0), R.id.tv_shopping_item_store_title));
        // cart1 is the seeded line of the first store.
        assertTrue(server.store().carts.stream().noneMatch(c -> c.id.equals("cart1")));
    }

    @Test
    public void aLineGoneFromTheServerIsNotDeleted() {
        openCart();
        // Removed from the store after the list loaded, so the cart still shows it and the delete
        // request names a line the server lacks.
        server.store().carts.removeIf(c -> c.id.equals("cart2"));
        click(fragment.layoutRight);
        click(row(3).findViewById(R.id.checkbox_shopping_item));
        click(fragment.tvSelectSubmit);
        waitFor(() -> ("删除失败\n" + "购物车中没有该商品").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checksOutTheSelectedLinesIntoOneUnpaidOrder() {
        openCart();
        // Checks only the first line, outside edit mode, so submit settles instead of deleting.
        click(row(1).findViewById(R.id.checkbox_shopping_item));
        click(fragment.tvSelectSubmit);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShoppingCommitBillsActivity.class.getName(), next.getComponent().getClassName());

        ShoppingCommitBillsActivity bill = Robolectric.buildActivity(ShoppingCommitBillsActivity.class, next).setup().get();
        waitFor(() -> text(bill.getWindow().getDecorView(), R.id.tv_address).contains("文三路1号"));
        // One line counts as one item even with a quantity of 2; its price 39.8 matches the total
        // seen in the cart.
        assertEquals("共1件商品", text(bill.getWindow().getDecorView(), R.id.tv_commit_bill_num));
        assertEquals("39.8", text(bill.getWindow().getDecorView(), R.id.tv_commit_bill_price));
        bill.findViewById(R.id.tv_commit_bill_submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent detail = shadowOf(bill).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        Store.Order order = server.store().order(detail.getStringExtra("orderId"));
        // The new order is unpaid with state 0, holds only the checked line with taste t3, and
        // that line leaves the cart.
        assertEquals(0, order.state);
        assertEquals("t3", order.lines.get(0).tasteId);
        assertEquals(1, order.lines.size());
        assertTrue(server.store().carts.stream().noneMatch(c -> c.id.equals("cart1")));
    }

    @Test
    public void anEmptyCartShowsThePlaceholderWithoutEditOrSettle() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharedPreferencesUtil.saveString(host, "token", "seed-token-2");
        fragment = new ShoppingCarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The seed-token-2 user has no cart lines, so the list holds one placeholder row and the
        // edit button is hidden.
        waitFor(() -> rowCount() == 1 && fragment.layoutRight.getVisibility() == View.GONE);
        // The placeholder is a CartListBean reporting isEmpty, placed right after the header.
        assertTrue(((CartListBean) fragment.lvShoppingCar.getAdapter().getItem(fragment.lvShoppingCar.getHeaderViewsCount())).isEmpty());
        assertEquals(View.GONE, fragment.llSettleBills.getVisibility());
    }

    @Test
    public void reloadsWhenTheTabIsShownAgain() {
        openCart();
        server.store().carts.removeIf(c -> c.id.equals("cart2"));
        // Hiding then showing the tab starts a fresh load, which drops the line removed from the
        // store.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        waitFor(() -> rowCount() == 2);
        // Row 1 is again the remaining 小笼包 line, under its store row.
        assertEquals("小笼包", text(row(1), R.id.tv_shopping_item_title));
    }

    private boolean storeChecked(int i) {
        return ((CheckBox) row(i).findViewById(R.id.checkbox_shopping_item_store)).isChecked();
    }

    @Test
    public void aStoreIsUncheckedWithItsLastCheckedLine() {
        openCart();
        click(row(1).findViewById(R.id.checkbox_shopping_item));
        click(row(3).findViewById(R.id.checkbox_shopping_item));
        // Checking a line checks its store; unchecking a store's last checked line unchecks that
        // store only.
        assertTrue(storeChecked(0) && storeChecked(2));
        click(row(3).findViewById(R.id.checkbox_shopping_item));
        assertTrue(storeChecked(0));
        assertFalse(storeChecked(2));
        click(row(1).findViewById(R.id.checkbox_shopping_item));
        assertFalse(storeChecked(0));
        // With nothing checked the count is 0.
        assertEquals("全选(0)", fragment.checkboxSelect.getText().toString());
    }

    @Test
    public void tappingALineWhileEditingSavesTheEditsAndOpensTheProduct() {
        openCart();
        click(fragment.layoutRight);
        click(row(1).findViewById(R.id.ib_num_add));
        // Tapping the line body while editing ends edit mode, saves the quantity and opens that
        // product by id.
        click(row(1).findViewById(R.id.ll_shopping_item));
        assertEquals("编辑", fragment.tvRight.getText().toString());
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(MallGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("p0000000000000000000000000000002", details.getStringExtra("id"));
        // The save reaches the store: the t3 line now has quantity 3.
        waitFor(() -> server.store().carts.stream().anyMatch(c -> c.tasteId.equals("t3") && c.num == 3));
    }

    @Test
    public void aFailedRefreshStopsAndSaysSo() {
        openCart();
        View header = fragment.lvShoppingCar.findViewById(R.id.xlistview_header);
        serverDown();
        fragment.lvShoppingCar.startRefresh();
        // The header hides after the failed refresh, and a toast reports it.
        waitFor(() -> header.getVisibility() == View.GONE);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSaveOfTheEditsSaysSo() {
        openCart();
        click(fragment.layoutRight);
        click(row(1).findViewById(R.id.ib_num_add));
        // Stock of taste t3 drops to 2 after the local increase to 3, so saving on leaving edit
        // mode is refused.
        server.store().product("p0000000000000000000000000000002").tastes.stream()
                .filter(t -> t.tasteId.equals("t3")).findFirst().get().inventoryNum = 2;
        click(fragment.layoutRight);
        waitFor(() -> "保存失败\n库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The stored line keeps its old quantity of 2.
        assertTrue(server.store().carts.stream().anyMatch(c -> c.tasteId.equals("t3") && c.num == 2));
    }
}
