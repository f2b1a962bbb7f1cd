// Stand-in for the Huawei scan kit's RemoteView (a camera scanner): no camera here. Once resumed, while shown and not
// paused, it hands its result callback the text of the system property scan.text (nothing when unset), as if read.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import com.huawei.hms.ml.scan.HmsScan;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private OnResultCallback mResultCallback;
    private OnLightVisibleCallBack mLightCallback;
    private boolean mPaused;

    private RemoteView(Activity activity) {
        super(activity);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mResultCallback = callback;
    }

    /**
     * Never called here, where the real view reports when the light is low.
     */
    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        mLightCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        mPaused = false;
        post(this::read);
    }

    public void onPause() {
        mPaused = true;
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void pauseContinuouslyScan() {
        mPaused = true;
    }

    public void resumeContinuouslyScan() {
        onResume();
    }

    private void read() {
        String text = System.getProperty("scan.text");
        // Reports once per onResume or resumeContinuouslyScan, where the real view keeps scanning
        // and may report again while continuous scan is on.
        if (text != null && !mPaused && isShown() && mResultCallback != null) {
            mResultCallback.onResult(new HmsScan[]{new HmsScan(text)});
        }
    }

    public static class Builder {
        private Activity mActivity;

        public Builder setContext(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect box) {
            return this;
        }

        public Builder setContinuouslyScan(boolean continuously) {
            return this;
        }

        public Builder setFormat(int format) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mActivity);
        }
    }
}
