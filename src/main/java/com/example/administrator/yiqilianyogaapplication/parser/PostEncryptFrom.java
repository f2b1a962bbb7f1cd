/*
 * RxHttp POST parameter whose body is the JSON of the added parameters, AES-encrypted with
 * AppConfig's key and sent as Base64 text. It mirrors the response decoder in RxHttpManager, which
 * uses the same key and transformation.
 */
package com.example.administrator.yiqilianyogaapplication.parser;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.common.AppConfig;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.Method;

public class PostEncryptFrom extends JsonParam {

    /**
     * Declares JSON even though the actual body is Base64 ciphertext.
     */
    MediaType mediaType = MediaType.Companion.parse("application/json;charset=utf-8");

    public PostEncryptFrom(String url) {
        super(url, Method.POST);
    }

    @Override
    public RequestBody getRequestBody() {
        String bodyParamStr = GsonUtils.toJson(getBodyParam());
        // 经 JSONObject 重新序列化 json 字符串
        try {
            // Round-trips the Gson output through org.json; if parsing fails, the Gson string is
            // encrypted as it is.
            JSONObject jsonObject = new JSONObject(bodyParamStr);
            bodyParamStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // encryptAES2Base64 returns the Base64 text as bytes, and bytes2String turns it back into
        // the string that is sent.
        byte[] encryptBytes = EncryptUtils.encryptAES2Base64(
                ConvertUtils.string2Bytes(bodyParamStr),
                ConvertUtils.string2Bytes(AppConfig.getSecretKey()),
                "AES/ECB/PKCS7Padding",
                null
        );
        String encryptString = ConvertUtils.bytes2String(encryptBytes);
        return RequestBody.create(encryptString, mediaType);
    }
}
