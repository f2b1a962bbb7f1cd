package com.example.administrator.yiqilianyogaapplication;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.administrator.yiqilianyogaapplication";
    public static final String BUILD_TYPE = "release";
    public static final boolean LOG_ENABLE = false;
    public static final String SECRET_KEY = "REPLACE_WITH_32_CHAR_SECRET_KEY_";
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    public static final int VERSION_CODE = 69;
    public static final String VERSION_NAME = "3.50";
}
