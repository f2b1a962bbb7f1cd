// Stand-in for the Huawei scan kit's OnResultCallback: would receive the codes a RemoteView's camera read.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
