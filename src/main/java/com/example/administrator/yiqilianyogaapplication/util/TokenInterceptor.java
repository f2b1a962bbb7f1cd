/*
 * Inspects every response after it returns, except those for requests tagged "download", and
 * reacts to server codes in the body. The body is peeked rather than consumed,
 * Base64/AES-decrypted unless the tag is "image", and read for its "code" and "msg" keys. A
 * "NO-TOKEN" code, or a 404 when reading fails, opens a logout popup on the top activity that
 * cannot be dismissed; confirming it clears stored login data and restarts at LoginActivity in a
 * new task. A "17" code shows its message as a toast instead. One popup view is kept and reused
 * while its activity is alive.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.example.administrator.yiqilianyogaapplication.common.AppConfig;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomOutLoginPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private CustomOutLoginPopup customOutLoginPopup;
    private BasePopupView basePopupView;

    private boolean isFist = true;
    /**
     * Written by isTokenExpired as a side effect and read immediately after for the popup text, so
     * those two calls must stay in this order.
     */
    private String msg = "";
    private Context mContext;

    public TokenInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 下载请求不检查响应内容
        if (!"download".equals(request.tag())) {
            // Runs only when the token is not expired; its effect is the toast it may show, since
            // this branch does nothing with the result.
            if (isTokenExpired(response, request.tag())) {
                customPopup(msg);
            } else if (isPermissionsCheck(response, request.tag())) {

            }
        }
        return response;
    }

    private boolean isTokenExpired(Response response, Object tag) {
        try {
            // peekBody copies at most 1048576 bytes (1 MiB) without consuming the real body, so
            // later code still reads the full response. A larger body is cut off in this copy,
            // which can make decryption or parsing fail.
            String resultData = response.peekBody(1048576L).string().toString();
            if (!"image".equals(tag)) {
                // Bodies of requests tagged "image" are parsed as plain text, without decryption.
                resultData = decryptJson(resultData);
            }
            if (StringUtil.isEmpty(resultData)) {
                return false;
            } else {
                String code = GsonUtil.getJsonFromKey(resultData, "code");
                boolean isTokenExpired = false;
                msg = GsonUtil.getJsonFromKey(resultData, "msg");
                if ("NO-TOKEN".equals(code)) {
                    isTokenExpired = true;
                }
                return isTokenExpired;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A 404 counts as an expired token only when reading the peeked body throws.
            int code = response.code();
            if (code == 404) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decrypts Base64 AES in ECB mode with PKCS7 padding, using the key from AppConfig. Any
     * failure returns the input unchanged, so responses that are not encrypted pass through as
     * plain JSON.
     */
    private String decryptJson(String value) {
        try {
            String result = ConvertUtils.bytes2String(EncryptUtils.decryptBase64AES(ConvertUtils.string2Bytes(value),
                    ConvertUtils.string2Bytes(AppConfig.getSecretKey()), "AES/ECB/PKCS7Padding", null));
            return result;
        } catch (Exception e) {
            return value;
        }
    }

    private boolean isPermissionsCheck(Response response, Object tag) {
        try {
            String resultData = response.peekBody(1048576L).string().toString();
            if (!"image".equals(tag)) {
                resultData = decryptJson(resultData);
            }
            if (StringUtil.isEmpty(resultData)) {
                return false;
            } else {
                String msg = GsonUtil.getJsonFromKey(resultData, "msg");
                String code = GsonUtil.getJsonFromKey(resultData, "code");
                if ("17".equals(code)) {
                    ToastUtil.showLong(mContext, msg);
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A 404 also returns true here when the body was read but its code was not "17".
        return response.code() == 404;
    }

    /**
     * Three cases: with no popup yet, one is built and shown on the top activity. If a hidden
     * popup's activity is still in the stack, that popup is shown again with its old message when
     * it is dismissed. Otherwise a new popup is built on the current top activity. While a popup
     * is showing, nothing happens.
     */
    private void customPopup(String msg) {
        Activity activity = ActivityUtils.getTopActivity();
        if (this.basePopupView == null) {
            customOutLoginPopup = new CustomOutLoginPopup(activity, msg,
                    new CustomOutLoginPopup.onConfirmListener() {
                        @Override
                        public void confirmClick() {
                            outLogin();
                        }
                    });
            this.basePopupView = new XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(customOutLoginPopup)
                    .show();
        } else if (!basePopupView.isShow()) {
            if (ActivityUtils.isActivityExistsInStack((Activity) basePopupView.getContext())) {
                if (this.basePopupView.isDismiss()) {
                    this.basePopupView.show();
                }
            } else {
                customOutLoginPopup = new CustomOutLoginPopup(activity, msg,
                        new CustomOutLoginPopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                outLogin();
                            }
                        });
                this.basePopupView = new XPopup.Builder(activity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customOutLoginPopup)
                        .show();
            }
        }
    }


    /**
     * Clears the token, the UID, the "ven_id" and "admin_id" preferences, the chosen value and the
     * file-stored entry, all through the constructor's context. NEW_TASK lets a context that is
     * not an activity start LoginActivity, and CLEAR_TASK drops the existing back stack.
     */
    private void outLogin() {
        // 清除TOKEN
        MainApplication.cleanTOKEN(mContext);
        // 清除UID
        MainApplication.cleanUiD(mContext);
        PreferenceUtil.getInstance().saveData("ven_id", "");
        PreferenceUtil.getInstance().saveData("admin_id", "");
        MainApplication.setChooseCG(mContext,"0");
        String name = FileUtil.getName(mContext);
        FileUtil.saveToPre(mContext, name, "");
        Intent loginActivity = new Intent(mContext, LoginActivity.class);
        loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(loginActivity);
    }
}
