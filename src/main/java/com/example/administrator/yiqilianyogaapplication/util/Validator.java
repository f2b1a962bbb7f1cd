/*
 * Checks passwords against a pattern of ASCII letters and digits; null returns false and does not
 * throw.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import java.util.regex.Pattern;

public class Validator {
    /**
     * 密码：6-20位，可包含大小写字母和数字
     */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,20}$";

    public static boolean isPassword(String password) {
        return password != null && Pattern.matches(REGEX_PASSWORD, password);
    }
}
