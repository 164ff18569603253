/*
 * Robolectric tests of the product details screen for the seeded product P1, checked both on
 * screen and in server.store(). start enables clicks through Rows, saves the given token, opens
 * the screen by id and waits for the name to load. openDialog then opens the quantity dialog and
 * lays out its taste list. The same dialog serves add-to-cart and buy-now, so stock limits, taste
 * choice and empty input are tried through both buttons, and cartNum reads back the resulting cart
 * line for the signed-in user. Further tests cover collecting, params, brand intro, reviews,
 * sharing and the customer-service chat.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.mobileim.ChatActivity;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallGoodsDetailsActivityTest extends ServerTest {
    /**
     * P1 and USER are the seeded product and user ids, used for both screen input and store
     * lookups.
     */
    private static final String P1 = "p0000000000000000000000000000001";
    private static final String USER = "u0000000000000000000000000000001";

    /**
     * An empty token gives the signed-out case; the product name appearing is the sign that the
     * detail request has finished.
     */
    private MallGoodsDetailsActivity start(String token) {
        Rows.enableClicks();
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", token);
        MallGoodsDetailsActivity a = Robolectric.buildActivity(MallGoodsDetailsActivity.class, new Intent().putExtra("id", P1)).setup().get();
        waitFor(() -> "定胜糕".equals(a.tvName.getText().toString()));
        return a;
    }

    /** Opens the quantity dialog with the given button and lays out its tastes. */
    private static void openDialog(MallGoodsDetailsActivity a, TextView button) {
        button.performClick();
        assertTrue(a.numDialog.isShowing());
        // The returned child is not used; the call is made so the taste list has laid-out rows
        // before tests click them.
        Rows.child(a.recyclerView, 0);
    }

    /**
     * Returns 0 when the user has no cart line for the taste, otherwise the first matching line's
     * quantity.
     */
    private int cartNum(String tasteId) {
        Store.CartLine line = server.store().carts.stream().filter(c -> c.userId.equals(USER) && c.tasteId.equals(tasteId)).findFirst().orElse(null);
        return line == null ? 0 : line.num;
    }

    @Test
    public void showsTheProductWithItsPicturesAndParamsAndRecordsAFootprint() {
        MallGoodsDetailsActivity a = start("seed-token-1");
        // The discount is the price over the original price: 28.8 / 36.0 = 0.8, shown as 8.0折.
        assertEquals("￥28.8", a.tvPrice.getText().toString());
        assertEquals("原价 ￥36.0", a.tvCost.getText().toString());
        assertEquals("8.0折", a.tvDiscost.getText().toString());
        assertEquals("知味观", a.tvBrandName.getText().toString());
        assertEquals("120", a.tvOutTotal.getText().toString());
        assertEquals("0", a.tvAppraiseNum.getText().toString());
        // The seeded user already collects P1, so the heart starts checked and the next test's
        // first click removes it.
        assertTrue(a.checkboxIsCollect.isChecked());
        assertEquals(2, a.roolPagerViewAdapter.getCount());
        // Opening the screen records a footprint for this user and product in the store.
        assertTrue(server.store().footprints.stream().anyMatch(f -> f.userId.equals(USER) && f.productId.equals(P1)));

        a.llGoodDetailParams.performClick();
        assertTrue(a.paramDialog.isShowing());
        // The params load after the dialog opens, so the rows are waited for.
        waitFor(() -> Rows.texts(a.lv_param, R.id.tv_param_key).size() == 2);
        assertEquals(Arrays.asList("产地", "保质期"), Rows.texts(a.lv_param, R.id.tv_param_key));
        assertEquals(Arrays.asList("浙江杭州", "30天"), Rows.texts(a.lv_param, R.id.tv_param_value));
    }

    @Test
    public void theHeartCollectsAndUncollects() {
        MallGoodsDetailsActivity a = start("seed-token-1");
        // Each click flips the state on the server; both directions are confirmed in the store,
        // not just on the checkbox.
        a.checkboxIsCollect.performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().user(USER).collects.contains(P1));
        a.checkboxIsCollect.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.checkboxIsCollect.isChecked());
        assertTrue(server.store().user(USER).collects.contains(P1));

        // With an empty token, the click ends in the sign-in prompt instead of a change.
        MallGoodsDetailsActivity signedOut = start("");
        signedOut.checkboxIsCollect.performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addToCartPutsTheChosenTasteAndQuantityInTheCart() {
        MallGoodsDetailsActivity a = start("seed-token-1");
        openDialog(a, a.tvGoodDetailShopCart);
        // The dialog preselects the first taste and shows its stock of 50, starting at quantity 1.
        assertEquals("已选择口味:" + server.store().product(P1).tastes.get(0).tasteName, a.tv_select_taste.getText().toString());
        assertEquals("库存50", a.tv_inventoryNum.getText().toString());
        assertEquals("1", a.et_num.getText().toString());
        Rows.child(a.recyclerView, 1).performClick(); // out of stock: not chosen
        // The selected taste id is kept as the tag of the selection text.
        assertEquals("t1", a.tv_select_taste.getTag());
        // Starting from 1, two adds make 3; submitting closes the dialog, puts ";3" at the end of
        // the summary and sets the server cart line for t1 to 3.
        a.bt_num_add.performClick();
        a.bt_num_add.performClick();
        a.numDialogSubmit.performClick();
        assertFalse(a.numDialog.isShowing());
        assertTrue(a.tvTasteNum.getText().toString().endsWith(";3"));
        waitFor(() -> cartNum("t1") == 3);
    }

    @Test
    public void theQuantityStaysWithinStockAndATasteMustBeChosen() {
        server.store().product(P1).tastes.get(0).inventoryNum = 2;
        MallGoodsDetailsActivity a = start("seed-token-1");
        openDialog(a, a.tvGoodDetailShopCart);
        // With stock 2, the adds go 1→2→2→2, and the decreases go 2→1→0→0, so the floor is 0, not
        // 1.
        for (int i = 0; i < 3; i++) a.bt_num_add.performClick();
        assertEquals("2", a.et_num.getText().toString());
        for (int i = 0; i < 3; i++) a.bt_num_decrease.performClick();
        assertEquals("0", a.et_num.getText().toString());

        // With no stock, the first taste is not preselected, so submitting only prompts for a
        // taste and leaves the dialog open.
        server.store().product(P1).tastes.get(0).inventoryNum = 0;
        MallGoodsDetailsActivity none = start("seed-token-1");
        openDialog(none, none.tvGoodDetailShopCart);
        none.numDialogSubmit.performClick();
        assertEquals("请选择口味", ShadowToast.getTextOfLatestToast());
        assertTrue(none.numDialog.isShowing());
    }

    @Test
    public void anEmptiedQuantityIsNotConfirmed() {
        MallGoodsDetailsActivity a = start("seed-token-1");
        openDialog(a, a.tvGoodDetailShopCart);
        // An empty quantity is refused by both buttons: the dialog stays open, nothing starts and
        // no cart line appears.
        a.et_num.setText("");
        a.numDialogSubmit.performClick();
        assertTrue(a.numDialog.isShowing());
        // Closing the first dialog makes openDialog's isShowing check prove that the buy button
        // reopened it.
        a.numDialog.dismiss();

        openDialog(a, a.tvGoodDetailBuy);
        a.et_num.setText("");
        a.numDialogSubmit.performClick();
        assertTrue(a.numDialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, cartNum("t1"));
    }

    @Test
    public void openedByItsNumberTheProductShowsItsParamsAndCanBeUncollectedAndReviewed() {
        Rows.enableClicks();
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        // Opening by "number" instead of "id" still resolves to P1, which the params, uncollect
        // and review steps then use.
        MallGoodsDetailsActivity a = Robolectric.buildActivity(MallGoodsDetailsActivity.class, new Intent().putExtra("number", "TT0001")).setup().get();
        waitFor(() -> "定胜糕".equals(a.tvName.getText().toString()));

        a.llGoodDetailParams.performClick();
        waitFor(() -> Rows.texts(a.lv_param, R.id.tv_param_key).size() == 2);
        assertEquals(Arrays.asList("产地", "保质期"), Rows.texts(a.lv_param, R.id.tv_param_key));
        a.paramDialog.dismiss();

        a.checkboxIsCollect.performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().user(USER).collects.contains(P1));

        a.llGoodDetailEvaluate.performClick();
        assertEquals(P1, shadowOf(a).getNextStartedActivity().getExtras().getString("productId"));
    }

    @Test
    public void buyNowOpensTheSingleOrderConfirmationUnlessStockIsShort() {
        MallGoodsDetailsActivity a = start("seed-token-1");
        openDialog(a, a.tvGoodDetailBuy);
        // 60 is above the stock of 50, so submit only toasts; 2 then passes.
        a.et_num.setText("60");
        a.numDialogSubmit.performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.et_num.setText("2");
        a.numDialogSubmit.performClick();
        Intent bill = shadowOf(a).getNextStartedActivity();
        assertEquals(ShoppingCommitBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("t1", bill.getStringExtra("tasteId"));
        // The quantity and stock travel as strings in the order Intent.
        assertEquals("2", bill.getStringExtra("num"));
        assertEquals("50", bill.getStringExtra("inventoryNum"));
        assertEquals(P1, bill.getStringExtra("productId"));
    }

    @Test
    public void theBrandRowOpensTheBrandIntroAndTheReviewRowAllReviews() {
        MallGoodsDetailsActivity a = start("seed-token-1");
        a.llGoodDetailStore.performClick();
        Intent brand = shadowOf(a).getNextStartedActivity();
        assertEquals(MallGoodsBrandIntroActivity.class.getName(), brand.getComponent().getClassName());
        // The brand intro is built from the captured Intent, and its back control finishes it.
        MallGoodsBrandIntroActivity intro = Robolectric.buildActivity(MallGoodsBrandIntroActivity.class, brand).setup().get();
        assertEquals("知味观", intro.mTitle.getText().toString());
        assertEquals("杭州百年老字号。", intro.mTvBrandIntro.getText().toString());
        intro.mLayoutLeft.performClick();
        assertTrue(intro.isFinishing());

        a.llGoodDetailEvaluate.performClick();
        Intent reviews = shadowOf(a).getNextStartedActivity();
        assertEquals(AllEvaluateActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(P1, reviews.getExtras().getString("productId"));
    }

    @Test
    public void sharingSaysWhenTheAppIsMissing() {
        MallGoodsDetailsActivity a = start("seed-token-1");
        a.ivGoodDetaiMore.performClick();
        RecyclerView targets = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.share_recyclerView);
        // Five share targets are shown; the first reports its app missing and closes the dialog.
        assertEquals(5, targets.getAdapter().getItemCount());
        Rows.child(targets, 0).performClick();
        assertEquals("QQ分享失败：未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.ivGoodDetaiMore.performClick();
        // The third target reports a different missing-app message.
        Rows.child(targets, 2).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        a.ivGoodDetaiMore.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceOpensAChatWithTheServiceAccount() {
        // The service account is read from shared preferences, so it is saved before the screen
        // starts.
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "customerService", "tutu_service");
        MallGoodsDetailsActivity a = start("seed-token-1");
        a.tvCustomService.performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with that saved account as its target.
        assertEquals("tutu_service", chat.getStringExtra("ywim_target_id"));
    }
}
