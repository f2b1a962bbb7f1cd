/*
 * Built from a failed request's throwable. The code comes from a ParseException's error code when
 * it is numeric, and show() toasts the message.
 */
package com.example.administrator.yiqilianyogaapplication.parser;

import com.hjq.toast.ToastUtils;

import rxhttp.wrapper.exception.ParseException;

/**
 * 请求失败的信息：接口返回的 code 与 msg，网络等异常时 code 为 -1
 */
public class ErrorInfo {
    private int errorCode = -1;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        if (throwable instanceof ParseException) {
            try {
                // A non-numeric code, for example "abc", leaves errorCode at -1.
                errorCode = Integer.parseInt(((ParseException) throwable).getErrorCode());
            } catch (NumberFormatException ignored) {
            }
        }
        // String.valueOf turns a null message into the text "null" instead of failing.
        errorMsg = String.valueOf(throwable.getMessage());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void show() {
        ToastUtils.show(errorMsg);
    }
}
