// Stand-in for the Aliyun live pusher's AlivcLiveMode: plain push or interactive (co-hosting) push.
package com.alivc.live.annotations;

public enum AlivcLiveMode {
    AlivcLiveBasicMode, AlivcLiveInteractiveMode
}
