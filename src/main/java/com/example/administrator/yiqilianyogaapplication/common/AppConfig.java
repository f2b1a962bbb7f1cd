/*
 * Fixed build settings read through static calls; getSecretKey supplies the one AES key that both
 * request encryption and response decryption use.
 */
package com.example.administrator.yiqilianyogaapplication.common;

public final class AppConfig {

    public static boolean isDebug() {
        return false;
    }

    public static String getBuildType() {
        return "release";
    }

    public static String getPackageName() {
        return "com.example.administrator.yiqilianyogaapplication";
    }

    public static String getSecretKey() {
        return "REPLACE_WITH_32_BYTE_SECRET_KEY!";
    }
}
