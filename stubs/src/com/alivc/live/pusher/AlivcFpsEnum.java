// Stand-in for the Aliyun live pusher's AlivcFpsEnum: the frame rates the app names.
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_15
}
