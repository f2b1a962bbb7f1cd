// Stand-in for the Aliyun live pusher's AlivcResolutionEnum: the push resolutions the app names.
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P
}
