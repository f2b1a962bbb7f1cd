/*
 * Empty means null or zero length; the Object version tests its toString text. Whitespace counts
 * as not empty.
 */
package com.example.administrator.yiqilianyogaapplication.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().length() == 0;
    }
}
