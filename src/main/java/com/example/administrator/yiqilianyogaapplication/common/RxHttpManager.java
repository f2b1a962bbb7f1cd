/*
 * Builds one OkHttp client with 30-second connect, read and write timeouts and TokenInterceptor,
 * then installs it into RxHttp; MainApplication.onCreate calls this once. Response bodies are
 * Base64-decoded and AES-decrypted with AppConfig's key, the same key and transformation
 * PostEncryptFrom uses to encrypt requests.
 */
package com.example.administrator.yiqilianyogaapplication.common;

import android.app.Application;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.example.administrator.yiqilianyogaapplication.util.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;

public class RxHttpManager {
    public static void init(Application application) {

        // OkHttp 参数设置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor(application))
                .build();

        // RxHttpPlugins 初始化
        RxHttpPlugins.init(okHttpClient)
                // 设置数据解密
                .setResultDecoder(body -> {
                    // If decryption throws, for example on text that is not Base64 or on bad
                    // padding, the raw body is returned unchanged, so plain responses still reach
                    // the parser.
                    try {
                        return ConvertUtils.bytes2String(
                                EncryptUtils.decryptBase64AES(
                                        ConvertUtils.string2Bytes(body),
                                        ConvertUtils.string2Bytes(AppConfig.getSecretKey()),
                                        "AES/ECB/PKCS7Padding",
                                        null
                                ));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return body;
                    }
                })
                // 关闭 debug，不打印请求和响应日志
                .setDebug(false, false);
    }
}
