// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the Wi-Fi network and server a
// dual-mode scale is to use, with the checks made on them.
package com.qn.device.out;

import android.text.TextUtils;

public class QNWiFiConfig {
    private String ssid;
    private String pwd;
    private String serveUrl;

    public String getSsid() {
        return ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getServeUrl() {
        return serveUrl;
    }

    public void setServeUrl(String serveUrl) {
        this.serveUrl = serveUrl;
    }

    public boolean checkServerVail() {
        return !TextUtils.isEmpty(serveUrl);
    }

    public boolean checkPWDVail() {
        return pwd != null;
    }

    public boolean checkSSIDVail() {
        return !TextUtils.isEmpty(ssid);
    }
}
