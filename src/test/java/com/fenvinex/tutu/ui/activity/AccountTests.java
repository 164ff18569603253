package com.fenvinex.tutu.ui.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the personal area's tests: a signed-in user, and taps through ButterKnife's listeners. */
public final class AccountTests {
    public static final String USER_1 = "u0000000000000000000000000000001";

    private AccountTests() {
    }

    /** Writes the prefs that the login screen writes for the seeded user 1. */
    public static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveString(context, "token", "seed-token-1");
        SharedPreferencesUtil.saveString(context, "id", USER_1);
        SharedPreferencesUtil.saveString(context, "phone", "13800000000");
    }

    /** Taps a view, then runs the main looper: ButterKnife's listeners ignore taps until a runnable they post has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
