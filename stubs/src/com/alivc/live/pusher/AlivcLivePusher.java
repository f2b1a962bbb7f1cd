// Stand-in for the Aliyun live pusher's AlivcLivePusher (camera capture and stream push): a plain stand-in with no
// camera or stream; it only refuses use before init or after destroy, as the real one does.
package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

public class AlivcLivePusher {
    private boolean mInited;
    private boolean mDestroyed;

    public void init(Context context, AlivcLivePushConfig config) {
        if (context == null || config == null) throw new IllegalArgumentException("context and config are required");
        mInited = true;
    }

    private void check() {
        if (!mInited || mDestroyed) throw new IllegalStateException("pusher not initialised");
    }

    public void startPreview(SurfaceView surfaceView) {
        check();
    }

    public void pause() {
        check();
    }

    public void resumeAsync() {
        check();
    }

    public void destroy() {
        mDestroyed = true;
    }
}
