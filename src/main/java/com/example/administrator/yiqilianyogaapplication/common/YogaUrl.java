/*
 * Server base addresses read from the yoga.url and yoga.ip system properties, with fixed defaults.
 * URL and IP resolve once at class load, so setting the properties later has no effect.
 */
package com.example.administrator.yiqilianyogaapplication.common;

public class YogaUrl {
    private static boolean GRAY_LEVEL_TEST;

    public static final String URL = getApiLinkAddress();
    public static final String IP = getIPAddress();

    public static String getApiLinkAddress() {
        return System.getProperty("yoga.url", "https://api.studio.example/API1034/"); // 正式环境，yoga.url 指向本机服务
    }

    public static String getIPAddress() {
        return System.getProperty("yoga.ip", "https://www.studio.example/"); // 打包生产版本用，yoga.ip 指向本机服务
    }

    /**
     * Reads IP, which is declared above it; static fields initialize in order, so moving this
     * above IP would leave it null.
     */
    public static String DomainNameUrl = IP;

}
