/*
 * Tests the points screen: daily sign-in, buying coupons with points, the lucky-draw page, and
 * what happens when a request fails or is refused. open builds the screen with the avatar path,
 * waits for the store's score, then lets a second score reply land so it cannot overwrite later
 * checks. Sign-in updates the button, score and day count at once, before the server answers. A
 * lost request takes those changes back, while a refused one shows the server's figures. Tests
 * check both the screen and the user in the store.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyScoreActivityTest extends ServerTest {

    @Before
    public void signIn() {
        AccountTests.signIn();
    }

    private Store.User me() {
        return server.store().userByPhone("13800000000");
    }

    /** Opened the way the My tab opens it, with the avatar path. */
    private MyScoreActivity open() {
        Intent intent = new Intent().putExtra("pic", "head/u1.png");
        MyScoreActivity activity = Robolectric.buildActivity(MyScoreActivity.class, intent).setup().get();
        // Comparing with the store's score keeps open independent of the seed value.
        waitFor(() -> activity.tvScore.getText().toString().equals(String.valueOf(me().score)));
        // initData and onResume each ask for the score: let the second reply land too
        try {
            // The sleep gives the second score request time to complete. Idling the main looper
            // then runs its callback before any test acts.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void exchange(MyScoreActivity activity, int row) {
        ListView list = activity.lvExchange;
        // The row is built through the adapter and its exchange button clicked, without laying the
        // list out.
        AccountTests.click(list.getAdapter().getView(row, null, list).findViewById(R.id.btn_exchange));
    }

    @Test
    public void signingInAddsTodaysPoints() {
        MyScoreActivity activity = open();
        // Seed user: 8000 points and 3 days. Signing in shows 8005 and 4 days straight away, and
        // the store agrees once the success toast appears.
        assertEquals("签到领取5积分", activity.btnSignIn.getText().toString());
        AccountTests.click(activity.btnSignIn);
        assertEquals("已签到", activity.btnSignIn.getText().toString());
        assertEquals("8005", activity.tvScore.getText().toString());
        assertEquals("4", activity.tvDays.getText().toString());
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8005, me().score);
        assertEquals(4, me().signDay);
    }

    @Test
    public void afterSigningInTodayTheButtonStaysOff() {
        // With today stored as the last sign date, the button opens already disabled.
        me().signDate = LocalDate.now().toString();
        MyScoreActivity activity = open();
        assertEquals("已签到", activity.btnSignIn.getText().toString());
        assertFalse(activity.btnSignIn.isEnabled());
    }

    @Test
    public void pointsBuyACoupon() {
        MyScoreActivity activity = open();
        exchange(activity, 0);
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exchanging row 0 takes 8000 down to 6000. A usable type-1 coupon of 5 off 20 is also
        // stored for the user.
        assertEquals("6000", activity.tvScore.getText().toString());
        assertEquals(6000, me().score);
        assertTrue(server.store().coupons.stream().anyMatch(c -> c.userId.equals(me().id) && c.state == 0 && c.price == 5 && c.priceMax == 20 && c.type == 1));
    }

    @Test
    public void tooFewPointsIsTheServersRefusal() {
        // With 3000 points, the server refuses the row 2 offer. Neither the screen nor the store
        // changes.
        me().score = 3000;
        MyScoreActivity activity = open();
        exchange(activity, 2);
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3000", activity.tvScore.getText().toString());
        assertEquals(3000, me().score);
    }

    @Test
    public void theLuckyDrawShowsTheServersPage() throws Exception {
        MyScoreActivity activity = open();
        AccountTests.click(activity.ivScoreDeal);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The lucky-draw screen is built from the intent the points screen started, so its WebView
        // can be inspected. The URL carries the session token as a query parameter.
        LuckyDrawActivity draw = Robolectric.buildActivity(LuckyDrawActivity.class, next).setup().get();
        assertEquals("积分抽奖", draw.title.getText().toString());
        WebView web = (WebView) draw.llLuckyDraw.getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.getPort() + "/app/luckyDraw.do?token=seed-token-1", url);
        // The page is fetched over HTTP from the stub server and must show the user's 8000 points.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("8000 积分"));
        }
    }

    @Test
    public void aSignInLostToTheNetworkIsTakenBack() {
        MyScoreActivity activity = open();
        // With the server down, the immediate update is undone: 8000 points, 3 days, and the
        // button enabled again.
        serverDown();
        AccountTests.click(activity.btnSignIn);
        waitFor(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8000", activity.tvScore.getText().toString());
        assertEquals("3", activity.tvDays.getText().toString());
        assertEquals("签到领取5积分", activity.btnSignIn.getText().toString());
        assertTrue(activity.btnSignIn.isEnabled());
    }

    @Test
    public void aRefusedSignInShowsTheServersMessageAndItsPoints() {
        MyScoreActivity activity = open();
        // signed in meanwhile on another device, and points spent there
        me().signDate = LocalDate.now().toString();
        me().score = 6005;
        me().signDay = 4;
        AccountTests.click(activity.btnSignIn);
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "6005".equals(activity.tvScore.getText().toString()));
        assertEquals("4", activity.tvDays.getText().toString());
        assertEquals("已签到", activity.btnSignIn.getText().toString());
        assertFalse(activity.btnSignIn.isEnabled());
    }
}
