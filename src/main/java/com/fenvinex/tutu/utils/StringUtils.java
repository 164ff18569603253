/*
 * Tests whether a string is exactly eleven digits starting with 1; null or empty gives false.
 */
package com.fenvinex.tutu.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 是否为11位手机号
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }
}
