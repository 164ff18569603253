/*
 * Walks the phone screen's three steps (phone, code, password) under each type extra the tests
 * use. Type 0 registers a new phone, 1 resets a forgotten password, and 3 binds a phone and
 * returns it to the caller. enterPhoneAndCode sends the phone and waits for the code-sent toast.
 * It then reads the code that the stub server stored for that phone and enters it. enterPassword
 * fills both password fields and submits. One next button advances every step, and the tests read
 * which step layout is visible to see where the screen stands.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.jsonbean.LoginCheckBean;
import com.fenvinex.tutu.network.ApiServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends ServerTest {

    private RegisterActivity start(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Enters the phone, waits for the code that the server sent and enters it. */
    private void enterPhoneAndCode(RegisterActivity activity, String phone) {
        activity.et_phone.setText(phone);
        activity.bt_register_next.performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the store's codes map by phone, so the test works with whatever
        // code the server made.
        activity.et_register_code.setText(server.store().codes.get(phone));
        activity.bt_register_next.performClick();
    }

    private void enterPassword(RegisterActivity activity, String password) {
        activity.et_register_pwd.setText(password);
        activity.et_register_pwd_confirm.setText(password);
        activity.bt_register_next.performClick();
    }

    @Test
    public void registersANewPhoneThatCanThenLogIn() {
        RegisterActivity activity = start("0");
        enterPhoneAndCode(activity, "13700000001");
        enterPassword(activity, "secret1");
        // A successful registration finishes the screen and leaves the success toast behind.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        AtomicReference<LoginCheckBean> login = new AtomicReference<>();
        // Logs in through the API directly, outside any activity; onError fails the test, and the
        // AtomicReference carries the answer from the callback to the wait.
        ApiServiceFactory.getInstance().loginCheck("13700000001", "secret1", new Subscriber<LoginCheckBean>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(LoginCheckBean body) { login.set(body); }
        });
        waitFor(() -> login.get() != null);
        // A code of "1" is what the login answer carries when the new phone and password are
        // accepted.
        assertEquals("1", login.get().getCode());
    }

    @Test
    public void resetsAForgottenPassword() {
        RegisterActivity activity = start("1");
        // Type 1 titles the screen for password recovery.
        assertEquals("找回密码", activity.title.getText().toString());
        enterPhoneAndCode(activity, "13800000000");
        enterPassword(activity, "newpass");
        waitFor(activity::isFinishing);
        // The reset is checked in the store, where the user's password now reads newpass.
        assertEquals("newpass", server.store().userByPhone("13800000000").password);
    }

    @Test
    public void bindingAPhoneReturnsItWithTheCode() {
        RegisterActivity activity = start("3");
        enterPhoneAndCode(activity, "13700000002");
        // Binding ends right after the code step, with no password step, and hands back result
        // code 3 with the phone and the code.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("13700000002", result.getStringExtra("phone"));
        assertEquals(server.store().codes.get("13700000002"), result.getStringExtra("checkCode"));
    }

    @Test
    public void aWrongPhoneOrCodeStaysOnItsStep() {
        RegisterActivity activity = start("0");
        // A five-digit number is rejected locally, so the toast can be read without waiting and
        // step 1 stays visible.
        activity.et_phone.setText("12345");
        activity.bt_register_next.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.ll_register_step1.getVisibility());

        activity.et_phone.setText("13700000003");
        activity.bt_register_next.performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.store().codes.get("13700000003");
        // Enters a code sure to differ from the real one: 1111 if the real code is 0000, and 0000
        // otherwise.
        activity.et_register_code.setText(code.equals("0000") ? "1111" : "0000");
        activity.bt_register_next.performClick();
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.ll_register_step2.getVisibility());

        activity.et_register_code.setText(code);
        // With the right code the screen reaches step 3 at once, with no wait.
        activity.bt_register_next.performClick();
        assertEquals(View.VISIBLE, activity.ll_register_step3.getVisibility());
    }

    @Test
    public void anAlreadyRegisteredPhoneShowsTheServersRefusal() {
        RegisterActivity activity = start("0");
        activity.et_phone.setText("13800000000");
        activity.bt_register_next.performClick();
        // The server refuses a phone it already has, and the screen shows its message while
        // staying on step 1.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.ll_register_step1.getVisibility());
    }

    @Test
    public void afterTheCountdownAnotherPhoneGetsItsOwnCode() throws Exception {
        RegisterActivity activity = start("0");
        activity.et_phone.setText("13700000004");
        activity.bt_register_next.performClick();
        // Once the countdown runs, the button's label ends with the seconds-left suffix.
        waitFor(() -> activity.mBtRegisterGetCode.getText().toString().endsWith("秒后重发"));
        // the last second of the 60 s countdown (set again until it holds: the countdown's own thread writes it too)
        java.lang.reflect.Field seconds = RegisterActivity.class.getDeclaredField("seconds");
        seconds.setAccessible(true);
        // The wait ends when the button offers a new code again, which means the countdown is
        // over.
        waitFor(() -> {
            if (seconds.getLong(activity) > 1) seconds.setLong(activity, 1);
            return "获取验证码".equals(activity.mBtRegisterGetCode.getText().toString());
        });

        // The title bar's left button leads back from step 2 to step 1.
        activity.layout_left.performClick();
        assertEquals(View.VISIBLE, activity.ll_register_step1.getVisibility());
        // The toast is cleared so that the wait inside enterPhoneAndCode matches the new phone's
        // code-sent toast, not the first phone's.
        ShadowToast.reset();
        enterPhoneAndCode(activity, "13700000005");
        // The step 2 prompt names the new phone, which shows that the screen took the second
        // number.
        assertEquals("请输入 13700000005 收到的验证码", activity.mTvRegisterPhone.getText().toString());
        enterPassword(activity, "secret5");
        waitFor(activity::isFinishing);
        assertEquals("secret5", server.store().userByPhone("13700000005").password);
    }

    @Test
    public void aRegistrationLostToTheNetworkCanBeSentAgain() {
        RegisterActivity activity = start("0");
        enterPhoneAndCode(activity, "13700000006");
        String code = server.store().codes.get("13700000006");
        // The server goes down after the code step, so only the registration request fails, and
        // the screen keeps step 3 with the password still filled in.
        serverDown();
        enterPassword(activity, "secret6");
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.ll_register_step3.getVisibility());

        serverBack();
        // Writes the code back under the phone before the retry, so that the retried request and
        // the store hold the same code.
        server.store().codes.put("13700000006", code);
        // The retry is only a click; the password entered before is sent again.
        activity.bt_register_next.performClick();
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret6", server.store().userByPhone("13700000006").password);
    }
}
