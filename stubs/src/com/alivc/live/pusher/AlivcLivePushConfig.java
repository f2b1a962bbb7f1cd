// Stand-in for the Aliyun live pusher's AlivcLivePushConfig: holds the push settings the app gives it.
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveMode;

public class AlivcLivePushConfig {
    /**
     * The mode has no setter in this stub, so it always stays basic mode; the real class lets
     * setLivePushMode choose interactive mode.
     */
    private AlivcLiveMode mLivePushMode = AlivcLiveMode.AlivcLiveBasicMode;
    private boolean mH5CompatibleMode;
    private AlivcQualityModeEnum mQualityMode;
    private AlivcPreviewDisplayMode mPreviewDisplayMode;
    private AlivcResolutionEnum mResolution;
    private AlivcFpsEnum mFps;
    private boolean mAutoFocus;

    public AlivcLiveMode getLivePushMode() {
        return mLivePushMode;
    }

    public void setH5CompatibleMode(boolean h5CompatibleMode) {
        mH5CompatibleMode = h5CompatibleMode;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        mQualityMode = qualityMode;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        mPreviewDisplayMode = previewDisplayMode;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        mResolution = resolution;
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    public void setFps(AlivcFpsEnum fps) {
        mFps = fps;
    }
}
