/*
 * Turns Chinese text into a lowercase Latin key for sorting. On API 24 and up, ICU transliterates
 * whole syllables. Below that, firstLetter gives one initial per character by looking up its
 * GB2312 code in SEC_POS_VALUE. ASCII is kept but lowercased.
 */
package com.fenvinex.tutu.utils;

import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音，用于通讯录按拼音排序
 */
public class Trans2PinYin {

    /**
     * GB2312一级汉字按拼音排列，每个声母第一个字的区位码（最后一项为结束位置）
     */
    private static final int[] SEC_POS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Letter i covers codes from SEC_POS_VALUE[i] up to SEC_POS_VALUE[i+1], so this array has 23
     * entries against the table's 24, and i+1 never runs past the table.
     */
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 转成小写拼音，不含空格，例如“张三”得到“zhangsan”；非汉字原样保留。
     * Android 7.0以下没有ICU转换，只取每个汉字的拼音首字母（“张三”得到“zs”）
     */
    public static String trans2PinYin(String str) {
        if (str == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(str);
            // Han-Latin puts spaces between syllables and Latin-ASCII drops tone marks, so
            // removing the spaces leaves one unbroken key.
            return latin.replace(" ", "").toLowerCase();
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only ASCII is lowercased; any other character goes to firstLetter and may come back
            // unchanged.
            if (c < 0x80) {
                result.append(Character.toLowerCase(c));
            } else {
                result.append(firstLetter(c));
            }
        }
        return result.toString();
    }

    /**
     * 一个汉字的拼音首字母；不在GB2312一级汉字里的字符原样返回
     */
    private static char firstLetter(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Each byte minus 160 gives row and column. For example, bytes 0xB0 0xA1 give
                // (176-160)*100 + (161-160) = 1601, the first entry, so 'a'. Codes below 1601 or
                // from 5590 up match no range and fall through to return c.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < FIRST_LETTER.length; i++) {
                    if (code >= SEC_POS_VALUE[i] && code < SEC_POS_VALUE[i + 1]) {
                        return FIRST_LETTER[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return c;
    }
}
