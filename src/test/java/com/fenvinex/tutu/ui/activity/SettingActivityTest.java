/*
 * Checks the settings screen against the stub server, with the user whose phone is 13800000000
 * signed in before each test. It covers binding a third-party account from an openId extra, the
 * bind dialog and a binding refused by the server, and the version check with its download. It
 * also covers cache cleaning, quitting, changing the password and the about screen. Clicks go
 * through the shared click helper on views found by id. Several tests build the next activity from
 * the intent the settings screen started, so the flow carries on across screens.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.EncryptUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends ServerTest {

    @Before
    public void signIn() {
        AccountTests.signIn();
    }

    private SettingActivity start(Intent intent) {
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private void click(SettingActivity activity, int id) {
        // Looks the view up on the activity by id and clicks it through the shared helper.
        AccountTests.click(activity.findViewById(id));
    }

    @Test
    public void bindsWeChatWhenWeChatReturnsToSettingsWithTheOpenId() {
        // An openId extra at start makes the screen bind that id for the signed-in user. The store
        // records it in thirds as the type and the id joined by a colon, and the bind also adds
        // task 2 to newTasks.
        SettingActivity activity = start(new Intent().putExtra("openId", "wx-open-1"));
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().userByPhone("13800000000").thirds.contains("1:wx-open-1"));
        assertTrue(server.store().userByPhone("13800000000").newTasks.contains(2));
    }

    @Test
    public void bindDialogOffersThreeAccountsAndQqAnswersNotInstalled() {
        SettingActivity activity = start(new Intent());
        click(activity, R.id.tv_bind);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.share_recyclerView);
        // The list is measured and laid out by hand so that it creates child views for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getAdapter().getItemCount());
        AccountTests.click(list.getChildAt(1));
        assertEquals("QQ绑定失败：未安装QQ", ShadowToast.getTextOfLatestToast());
        // The QQ tap closes the dialog as well as showing the failure toast.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aBindingTakenByAnotherUserShowsTheServersRefusal() {
        // Another user already holds the same id, so the server refuses the bind and its message
        // is shown.
        server.store().userByPhone("13900000000").thirds.add("1:wx-open-2");
        start(new Intent().putExtra("openId", "wx-open-2"));
        waitFor(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewerVersionOffersTheDownload() {
        SettingActivity activity = start(new Intent());
        click(activity, R.id.tv_update);
        // The version check waits on the server, and the alert appears only when the server
        // reports a newer version than the app's.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本,是否更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        AccountTests.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued in DownloadManager carries the download address; the start
        // toast shows as the request is queued.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals("https://downloads.example/app/tutu-1.1.apk", request.getUri().toString());
    }

    @Test
    public void theSameVersionIsAlreadyTheLatest() {
        // Setting the server's version to 1.0, the app's own version as the about screen shows,
        // makes the check answer that the app is up to date.
        server.store().config.version = 1.0;
        SettingActivity activity = start(new Intent());
        click(activity, R.id.tv_update);
        waitFor(() -> "已经是最新的版本了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cleaningTheCacheSaysSo() {
        SettingActivity activity = start(new Intent());
        click(activity, R.id.tv_clean_cache);
        // The cache clean reports success at once, with no wait.
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quittingForgetsTheUserAndOpensLogin() {
        SettingActivity activity = start(new Intent());
        click(activity, R.id.btn_quit);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Quitting clears the saved token, so the read falls back to the empty default.
        assertEquals("", SharedPreferencesUtil.getString(activity, "token", ""));
    }

    @Test
    public void aChangedPasswordStillLogsInAtTheNextStart() {
        // Saves the old password encrypted, as a past login would, so the automatic login at the
        // end can succeed only with what the change left stored.
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "password",
                EncryptUtil.getInstance(RuntimeEnvironment.getApplication()).encrypt("123456"));
        SettingActivity activity = start(new Intent());
        click(activity, R.id.tv_change_password);
        // The phone screen is built from the intent the settings screen started, so it takes that
        // intent's extras, and its title confirms the change-password mode.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("修改密码", register.title.getText().toString());
        register.et_phone.setText("13800000000");
        register.bt_register_next.performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        register.et_register_code.setText(server.store().codes.get("13800000000"));
        register.bt_register_next.performClick();
        register.et_register_pwd.setText("newpass");
        register.et_register_pwd_confirm.setText("newpass");
        register.bt_register_next.performClick();
        waitFor(register::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen finishing and opening the main screen shows that its automatic sign-in
        // succeeded with the new password.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        SettingActivity activity = start(new Intent());
        click(activity, R.id.tv_about_us);
        Intent next = shadowOf(activity).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals(activity.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        // The about screen shows the app's name resource and the version text "版本 1.0".
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }
}
