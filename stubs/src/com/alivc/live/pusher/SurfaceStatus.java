// Stand-in for the Aliyun live pusher's SurfaceStatus: the states of the preview surface the app names.
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED, CREATED, CHANGED, DESTROYED, RECREATED
}
