// Plain stand-in for the scale SDK (a device SDK, not rebuilt): would register a Wi-Fi scale with
// the maker's server. There is no such server here, so it reports ERROR_REGISTER_DEVICE on the
// main thread and registers nothing.
package com.qn.device.out;

import android.os.Handler;
import android.os.Looper;

import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNResultCallback;

import java.util.List;

public class DeviceRegisterTask {
    private final QNResultCallback callback;
    private final List<String> registeredMacs;

    public DeviceRegisterTask(QNBleApi api, QNResultCallback callback, List<String> registeredMacs) {
        this.callback = callback;
        this.registeredMacs = registeredMacs;
    }

    public void execute(String appId, String mac, String modelId) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg()));
    }
}
