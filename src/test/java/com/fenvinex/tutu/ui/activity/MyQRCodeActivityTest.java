/*
 * Checks the QR-code screen. With a valid session it asks Glide to load the user's code image and
 * avatar; with a refused token it closes with an error toast. loading reads, by reflection, the
 * model of the request Glide keeps in an ImageView's tag. The tests therefore check which address
 * was requested, not any decoded image.
 */
package com.fenvinex.tutu.ui.activity;

import android.widget.ImageView;

import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyQRCodeActivityTest extends ServerTest {

    /** The address Glide was asked to show in the view (its request sits in the view's tag). */
    private static Object loading(ImageView view) throws Exception {
        // A null tag means no load has been requested yet. Returning null lets the equality check
        // report that.
        Object request = view.getTag();
        if (request == null) {
            return null;
        }
        // getDeclaredField looks only at the request's own class, not its superclasses. If "model"
        // is not declared there, NoSuchFieldException fails the test.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void showsTheUsersCodeAndAvatar() throws Exception {
        AccountTests.signIn();
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        // The wait is on the avatar's tag. The code image's address is then asserted as well.
        waitFor(() -> activity.mIvIco.getTag() != null);
        assertEquals("http://qr.example/user/" + AccountTests.USER_1 + ".png", loading(activity.mIvMyQrcode));
        assertEquals("http://media-bucket.example/head/u1.png", loading(activity.mIvIco));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedRequestClosesWithAnError() {
        // An unknown token stands in for an expired session, so the server refuses the request and
        // the screen closes.
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "expired");
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertEquals("访问错误", ShadowToast.getTextOfLatestToast());
    }
}
