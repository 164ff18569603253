/*
 * Reads and writes string and boolean values in one private preferences file named by
 * Constant.SP_SELF_NAME, reopened by get on each call. Writes use apply, so a value can be read
 * back at once but reaches disk later. Getters return defValue for an absent key, and clear erases
 * every key in the file.
 */
package com.fenvinex.tutu.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(Constant.SP_SELF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        get(context).edit().clear().apply();
    }
}
