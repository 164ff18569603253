/*
 * Formats amounts as strings with exactly two decimal places, special-casing zero as "0.00"; the
 * boxed overload also turns null into an empty string.
 */
package com.fenvinex.tutu.utils;

import java.text.DecimalFormat;

public class MoneyUtils {
    public static String formatFloatNumber(double price) {
        String fromNumberStr = "";

        if (price != 0.0) {
            // With an all-optional integer part the pattern drops a leading zero, so 0.5 gives
            // ".50" while 1234.5 gives "1234.50".
            DecimalFormat df = new DecimalFormat("########.00");
            fromNumberStr = df.format(price);
        } else {
            fromNumberStr = "0.00";
        }

        return fromNumberStr;
    }

    public static String formatFloatNumber(Double value) {
        String varStr = "";

        if (value != null) {
            if (value == 0.0) {
                varStr = "0.00";
            } else {
                DecimalFormat df = new DecimalFormat("########.00");
                varStr = df.format(value.doubleValue());

            }
        } else {
            varStr = "";
        }
        return varStr;
    }
}
