// Stand-in for the Aliyun live pusher's AlivcQualityModeEnum: the quality modes the app names.
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_CUSTOM
}
