// Stand-in for the Huawei scan kit's OnLightVisibleCallBack: would be told when the torch button should show in the dark.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
