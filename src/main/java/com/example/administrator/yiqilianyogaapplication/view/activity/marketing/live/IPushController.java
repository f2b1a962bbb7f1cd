/*
 * Interface exposing an AlivcLivePusher together with a SurfaceView to whoever holds the
 * controller.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePusher;

public interface IPushController {
    AlivcLivePusher getLivePusher();

    SurfaceView getPreviewView();
}
