/*
 * Tests LoginActivity against the stub server: phone and password login, the automatic login from
 * stored credentials, third-party entry through stored flags or a WeChat openId extra, and the
 * screen's own controls. start() builds the screen with a given Intent, login() fills phone and
 * password and taps submit, and waitForNext() polls the next started activity until it is of the
 * expected class. Results are read from shared preferences, Robolectric toasts and started
 * intents, while the server's store confirms the coupon, the IM user and the WeChat binding.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.ChatActivity;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.chat.LoginSampleHelper;
import com.fenvinex.tutu.utils.EncryptUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTest {

    /**
     * Shared by every helper and assertion that reads or writes preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private LoginActivity start(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = start(new Intent());
        activity.edPhone.setText(phone);
        activity.edPassword.setText(password);
        activity.btSubmit.performClick();
        return activity;
    }

    private static void waitForNext(Activity activity, Class<?> next) {
        waitFor(() -> {
            // peek leaves the intent queued, so a test can still take it with
            // getNextStartedActivity afterwards.
            Intent intent = shadowOf(activity).peekNextStartedActivity();
            return intent != null && next.getName().equals(intent.getComponent().getClassName());
        });
    }

    @Test
    public void theLauncherShowsTheEmptyLoginScreen() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The manifest's launcher entry resolves to LoginActivity.
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        LoginActivity activity = start(main);
        assertEquals("用户登录", activity.title.getText().toString());
        assertEquals("", activity.edPhone.getText().toString());
        // Submit stays disabled while the fields are empty, and nothing is started without stored
        // credentials.
        assertFalse(activity.btSubmit.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void phoneAndPasswordOpenTheMainWindowAndKeepTheToken() {
        LoginActivity activity = login("13800000000", "123456");
        waitForNext(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
        // User 1's token is stored; the password is kept encrypted, and EncryptUtil's decrypt
        // gives it back.
        assertEquals("seed-token-1", SharedPreferencesUtil.getString(app, "token", ""));
        assertEquals("123456", EncryptUtil.getInstance(app).decrypt(SharedPreferencesUtil.getString(app, "password", "")));
        // the welcome coupon is asked for after the login
        waitFor(() -> server.store().coupons.stream().anyMatch(c -> c.userId.equals("u0000000000000000000000000000001") && c.type == 2));
    }

    @Test
    public void aMalformedPhoneOrAWrongPasswordStaysOnTheLoginScreen() {
        // A seven-digit phone fails the format check; the toast is there at once, without waiting.
        LoginActivity activity = login("1380000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        activity.edPhone.setText("13800000000");
        activity.edPassword.setText("000000");
        activity.btSubmit.performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused login stores no token.
        assertEquals("", SharedPreferencesUtil.getString(app, "token", ""));
    }

    @Test
    public void theNextStartLogsInAgainByItself() {
        LoginActivity first = login("13800000000", "123456");
        waitForNext(first, MainActivity.class);
        // Started intents are recorded for the whole application, so the first login's
        // MainActivity intent is taken off first; otherwise the wait below could match it.
        shadowOf(first).getNextStartedActivity();

        LoginActivity again = start(new Intent());
        // The phone saved by the first login is filled in, and the stored credentials start the
        // login with no tap.
        assertEquals("13800000000", again.edPhone.getText().toString());
        waitForNext(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aThirdPartyAccountStartsWithoutAServerCall() {
        SharedPreferencesUtil.saveString(app, "token", "seed-token-2");
        SharedPreferencesUtil.saveString(app, "id", "u0000000000000000000000000000002");
        SharedPreferencesUtil.saveBoolean(app, "thirdLogin", true);
        LoginActivity activity = start(new Intent());
        // No waitFor: with thirdLogin set, MainActivity is started during setup, without a server
        // call.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theIMServiceIsLoggedInAfterLogin() {
        // a user of this test alone: the IM kits live as long as the test run
        Store.User user = new Store.User();
        user.id = "u-im-test";
        user.phone = "13700000077";
        user.password = "777777";
        user.systemId = "1077";
        server.store().users.add(user);
        // A fresh user with its own systemId signs in, which also signs in the IM service.
        waitForNext(login("13700000077", "777777"), MainActivity.class);
        Intent chat = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent("u0000000000000000000000000000001", LoginSampleHelper.APP_KEY);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // The chat screen shows its unavailable-service text, found by walking the window's views.
        assertTrue(shows(screen.getWindow().getDecorView(), "聊天服务在此不可用，消息无法发送"));
    }

    private static boolean shows(View view, String text) {
        // Depth-first: a TextView whose text equals the target ends the search; groups are
        // searched child by child, in order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        LoginActivity activity = start(new Intent());
        // The eye button is hidden until the password has text.
        assertEquals(View.GONE, activity.ib_password_state.getVisibility());
        activity.edPassword.setText("123456");
        assertEquals(View.VISIBLE, activity.ib_password_state.getVisibility());
        activity.ib_password_state.performClick();
        // One tap shows the password, the next hides it again.
        assertTrue(activity.edPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.ib_password_state.performClick();
        assertTrue(activity.edPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void theLinksOpenRegisterAndForgottenPassword() {
        LoginActivity activity = start(new Intent());
        activity.tv_register.performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // RegisterActivity is told its mode by the type extra: 0 for registering, 1 for a
        // forgotten password.
        assertEquals("0", register.getStringExtra("type"));
        activity.mTvForgetPassword.performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void thirdPartyButtonsAnswerThatTheAppsAreMissing() {
        LoginActivity activity = start(new Intent());
        activity.findViewById(R.id.tv_login_wx).performClick();
        // No WeChat, QQ or Weibo app is installed, so each button only shows its toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_login_qq).performClick();
        assertEquals("QQ登录失败：未安装QQ", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_login_wb).performClick();
        assertEquals("微博登录失败：未安装微博", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFirstWeChatLoginBindsAPhoneAndThenLogsIn() {
        // WXEntryActivity restarts the login screen with the WeChat openId
        LoginActivity activity = start(new Intent().putExtra("openId", "wx-open-9"));
        // An openId bound to no user leads to the bind prompt.
        waitFor(() -> "请绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        // Type 3 opens RegisterActivity for binding a phone.
        assertEquals("3", bind.getStringExtra("type"));

        // The store's code for 13700000009, which the bind step sends back.
        server.store().codes.put("13700000009", "4321");
        Intent result = new Intent().putExtra("phone", "13700000009").putExtra("checkCode", "4321").putExtra("result", true);
        // Hands back result code 3 with the phone, its code and result true, as a finished bind
        // would.
        shadowOf(activity).receiveResult(bind, 3, result);
        waitForNext(activity, MainActivity.class);
        // The server binds the openId to the phone's user, recorded as 1:wx-open-9, and the screen
        // sets thirdLogin.
        assertTrue(server.store().userByPhone("13700000009").thirds.contains("1:wx-open-9"));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "thirdLogin", false));

        // afterwards the same WeChat account logs in directly
        LoginActivity next = start(new Intent().putExtra("openId", "wx-open-9"));
        waitForNext(next, MainActivity.class);
    }
}
