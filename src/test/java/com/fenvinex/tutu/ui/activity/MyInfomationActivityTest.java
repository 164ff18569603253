/*
 * Tests the profile screen against the stub server. The screen loads the signed-in user's profile,
 * and each row opens an editor or picker whose choice is saved to the server and then shown. The
 * @Before method signs in and waits for the stored name, so each test starts from a loaded
 * profile. edit taps a row, builds the editor from the intent it started, runs the action, checks
 * the editor finished, and passes its result back with receiveResult. Assertions read the user
 * back from the store by phone and check the screen; failure cases stop the server or remove the
 * user.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyInfomationActivityTest extends ServerTest {

    private MyInfomationActivity activity;

    @Before
    public void openProfile() {
        AccountTests.signIn();
        activity = Robolectric.buildActivity(MyInfomationActivity.class).setup().get();
        // Waiting for the seed user's name ensures the first profile request has finished before
        // any test taps a row.
        waitFor(() -> "图图".equals(activity.mTvMyInfomationName.getText().toString()));
    }

    private Store.User me() {
        // Looked up on every call, so changes the server made to the user are seen.
        return server.store().userByPhone("13800000000");
    }

    /** Taps a row, runs the screen it starts, and hands its result back as the profile screen would get it. */
    private <T extends Activity> void edit(int row, Class<T> editor, java.util.function.Consumer<T> action) {
        AccountTests.click(activity.findViewById(row));
        // Every row is expected to start its editor for a result. The same intent is used below
        // both to build the editor and to return its result.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), started.getComponent().getClassName());
        // Building the editor from the very intent the profile started gives it the same extras
        // the profile passed.
        T screen = Robolectric.buildActivity(editor, started).setup().get();
        action.accept(screen);
        assertTrue(screen.isFinishing());
        // Delivers whatever result code and intent the editor set, including a cancel, as the
        // framework would.
        shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void showsTheStoredProfile() {
        assertEquals("男", activity.mTvMyInfomationGender.getText().toString());
        assertEquals("1995-06-01", activity.mTvMyInfomationBirth.getText().toString());
        assertEquals("浙江省杭州市西湖区", activity.mTvMyInfomationLoc.getText().toString());
    }

    @Test
    public void aNewNicknameIsSaved() {
        // The right title button returns the typed name. The server stores it and the profile
        // shows it.
        edit(R.id.layout_my_infomation_name, MyInfomationNameActivity.class, name -> {
            ((TextView) name.findViewById(R.id.et_name)).setText("小图");
            AccountTests.click(name.layout_right);
        });
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小图", me().userName);
        assertEquals("小图", activity.mTvMyInfomationName.getText().toString());
    }

    @Test
    public void leavingTheNicknameEditorKeepsTheOldName() {
        // Leaving with the left button after clearing the field returns the old name. The profile
        // still toasts success, while the stored name stays unchanged.
        edit(R.id.layout_my_infomation_name, MyInfomationNameActivity.class, name -> {
            ((TextView) name.findViewById(R.id.et_name)).setText("");
            AccountTests.click(name.layout_left);
        });
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图图", me().userName);
        assertEquals("图图", activity.mTvMyInfomationName.getText().toString());
    }

    @Test
    public void theChosenGenderIsSaved() {
        // The gender editor is closed with back after the choice, and the choice still reaches the
        // profile and the server.
        edit(R.id.layout_my_infomation_gender, MyGenderActivity.class, gender -> {
            AccountTests.click(gender.findViewById(R.id.tv_woman));
            gender.onBackPressed();
        });
        waitFor(() -> "女".equals(me().sex));
        assertEquals("女", activity.mTvMyInfomationGender.getText().toString());
    }

    @Test
    public void theChosenBirthDateIsSaved() {
        AccountTests.click(activity.findViewById(R.id.layout_my_infomation_birth));
        // The date picker is a dialog on the profile screen itself, not a separate activity, and
        // it opens on the stored year.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1995, dialog.getDatePicker().getYear());
        // DatePickerDialog months are zero-based, so 0 is January and the saved date is
        // 2001-01-05.
        dialog.updateDate(2001, 0, 5);
        AccountTests.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "2001-01-05".equals(me().birth));
        assertEquals("2001-01-05", activity.mTvMyInfomationBirth.getText().toString());
    }

    @Test
    public void theChosenRegionIsSaved() {
        // The region row is tapped only once pvOptions exists, since the dialog it shows comes
        // from that picker.
        waitFor(() -> activity.pvOptions != null);
        AccountTests.click(activity.findViewById(R.id.layout_my_infomation_loc));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        // The wheels and buttons are found by walking the dialog window's view tree, in view
        // order.
        collect(dialog.getWindow().getDecorView(), wheels, buttons);
        // The third wheel is set to index 1. The test expects this to change only the district,
        // which is then saved both as the area and inside the full hometown string.
        wheels.get(2).setValue(1);
        for (TextView b : buttons) {
            // The confirm button is matched by its text. Any other TextView found in the tree is
            // ignored.
            if ("确定".contentEquals(b.getText())) {
                AccountTests.click(b);
            }
        }
        waitFor(() -> "上城区".equals(me().recArea));
        assertEquals("浙江省杭州市上城区", me().hometown);
        assertEquals("浙江省杭州市上城区", activity.mTvMyInfomationLoc.getText().toString());
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        AccountTests.click(activity.mIvMyInfomationIco);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The file sits in the app's cache dir. The three bytes written here are what the check
        // below expects to find uploaded under the user's head key.
        File photo = new File(activity.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The path is returned under the extra key "CAMEAR_PATH", written exactly as shown.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("CAMEAR_PATH", photo.getPath()));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.store().uploads.get(me().userHead).length);
    }

    @Test
    public void aRefusedEditShowsTheServersMessage() {
        // With the user gone from the store, the server refuses the session. Both the edit and the
        // profile reload after it are refused.
        server.store().users.remove(me());
        edit(R.id.layout_my_infomation_gender, MyGenderActivity.class, Activity::onBackPressed);
        waitFor(() -> ShadowToast.showedToast("请先登录"));
        // The profile is loaded again, and that is refused too.
        waitFor(activity::isFinishing);
    }

    @Test
    public void aFailedEditSaysSoAndTheStoredProfileIsShownAgain() {
        serverDown();
        // Requests run at once, so the edit has failed before the network comes back.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            edit(R.id.layout_my_infomation_gender, MyGenderActivity.class, gender -> {
                AccountTests.click(gender.findViewById(R.id.tv_woman));
                gender.onBackPressed();
            });
            // Right after the failed edit, the screen still shows the chosen value. Only the
            // reload after serverBack restores the stored one.
            assertEquals("女", activity.mTvMyInfomationGender.getText().toString());
            serverBack();
            waitFor(() -> "男".equals(activity.mTvMyInfomationGender.getText().toString()));
        } finally {
            RxJavaHooks.reset();
        }
        // showedToast checks every toast shown, not only the latest, so the failure message counts
        // even if others followed. Unlike a failed profile load, a failed edit leaves the screen
        // open.
        assertTrue(ShadowToast.showedToast("修改失败"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aProfileThatCannotBeLoadedClosesTheScreen() {
        serverDown();
        // A network failure and a refused session both close the screen with the same error toast.
        MyInfomationActivity lost = Robolectric.buildActivity(MyInfomationActivity.class).setup().get();
        waitFor(lost::isFinishing);
        assertEquals("访问错误", ShadowToast.getTextOfLatestToast());

        serverBack();
        server.store().users.remove(me());
        MyInfomationActivity refused = Robolectric.buildActivity(MyInfomationActivity.class).setup().get();
        waitFor(refused::isFinishing);
        assertEquals("访问错误", ShadowToast.getTextOfLatestToast());
    }

    private static void collect(View view, List<NumberPicker> wheels, List<TextView> buttons) {
        // NumberPicker is a ViewGroup, so it is matched first. Otherwise the walk would descend
        // into it and collect its inner text field as a button.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof TextView) {
            // Button extends TextView, so dialog buttons land here, and nothing below a TextView
            // is searched.
            buttons.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        }
    }
}
