/*
 * Runs the live-stream push screen. It builds a push config, initialises an AlivcLivePusher with
 * it, and hands the pusher, the config and a pause listener to a LiveRoomFragment placed in
 * live_room_content. The preview SurfaceView's callback starts the camera preview once the surface
 * first exists. onPause and onResume pause and resume pushing, guarded by the isPause flag, which
 * the fragment can also set through PauseState. Key presses go to the fragment first, and
 * onDestroy destroys the pusher and drops the references.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.util.TCSwipeAnimationController;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.gyf.immersionbar.ImmersionBar;

/**
 * @Description: 直播推流页面
 */
public class LiveRoomActivity extends BaseActivity implements IPushController {
    private SurfaceView liveRoomPreview;
    private ViewPager liveRoomPager;
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;
    private FrameLayout liveRoomContent;
    private AlivcLivePushConfig alivcLivePushConfig;
    private TCSwipeAnimationController tcSwipeAnimationController;//页面透明度动态改变

    private LiveBean.TdataBean liveBean;

    private AlivcLivePusher alivcLivePusher = null;

    /**
     * Moves UNINITED to CREATED on the first surface creation, any later change to CHANGED,
     * destruction to DESTROYED, and a creation after that to RECREATED.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;//SurfaceView的init创建有关API

    private boolean videoThreadOn = false;

    /**
     * Shared by the lifecycle methods and the fragment's PauseState callback, so a pause or resume
     * already done elsewhere is not repeated.
     */
    private boolean isPause = false;//是否处于暂停状态 默认没有

    private int mCameraId = 1; //默认为1 前置：1 后置：0

    LiveRoomFragment liveRoomFragment;//直播推流部分Fragment

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        liveRoomPreview = findViewById(R.id.live_room_preview);
        liveRoomPager = findViewById(R.id.live_room_pager);
        liveRoomContent = findViewById(R.id.live_room_content);

        // Must run before the H5 check and pusher init below, because both read
        // alivcLivePushConfig.
        liveRoomConfig();

        ImmersionBar.with(this)
                .keyboardEnable(false) //解决软键盘与底部输入框冲突问题,默认为false，还有一个重载方法，可以指定软键盘mode fix_KEYBOARD_STATE_ALWAYS_VISIBLE SOFT_INPUT_STATE_HIDDEN
                .init();

        // These extras are the ones start() puts; liveBean must be present, since its id and real
        // name are read below to build the fragment.
        liveBean = getIntent().getParcelableExtra("liveBean");
        String aid = getIntent().getStringExtra("gid");

        //打开H5兼容
        if (alivcLivePushConfig.getLivePushMode() == AlivcLiveMode.AlivcLiveInteractiveMode) {
            alivcLivePushConfig.setH5CompatibleMode(true);
        }

        alivcLivePusher = new AlivcLivePusher();
        try {
            // Init failures are only logged, and the same pusher object is still handed to the
            // fragment and used by the lifecycle methods.
            alivcLivePusher.init(getApplicationContext(), alivcLivePushConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        liveRoomFragment = LiveRoomFragment.newInstance(liveBean.getId(), liveBean.getRealname(), aid);
        getSupportFragmentManager().beginTransaction().replace(R.id.live_room_content, liveRoomFragment).commit();
        // The fragment shares this activity's pusher and config objects, so its calls act on the
        // same stream that onPause, onResume and onDestroy control.
        liveRoomFragment.setAlivcLivePusher(alivcLivePusher);
        liveRoomFragment.setStateListener(mStateListener);
        liveRoomFragment.setAlivcLivePusheConfig(alivcLivePushConfig);
        //当推流时，SurfaceView已经被创建，在surfaceCreated回调中，要主动调一下startPreview
        liveRoomPreview.getHolder().addCallback(mCallback);
    }

    /**
     * Lets the fragment report that it paused or resumed pushing itself, keeping isPause in step
     * with the pusher.
     */
    public interface PauseState {
        void updatePause(boolean isPause);
    }

    private PauseState mStateListener = new PauseState() {
        @Override
        public void updatePause(boolean isPause) {
            LiveRoomActivity.this.isPause = isPause;
        }
    };

    /**
     * Sets a custom quality mode with 540P resolution, 15 fps, aspect-fill preview and autofocus,
     * and also stores beautyOn as true in SPStaticUtils preferences.
     */
    private void liveRoomConfig() {
        alivcLivePushConfig = new AlivcLivePushConfig();
        alivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_CUSTOM);
        alivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        alivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        alivcLivePushConfig.setAutoFocus(true);
        alivcLivePushConfig.setFps(AlivcFpsEnum.FPS_15);
        SPStaticUtils.put("beautyOn", true);
    }

    /**
     * Despite its name, user_id carries the LiveBean Parcelable under the "liveBean" key; id goes
     * under "gid".
     */
    public static void start(Context context, Parcelable user_id, String id) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("liveBean", user_id);
        intent.putExtra("gid", id);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (alivcLivePusher != null) {
            try {
                //恢复推流
                if (isPause) {
                    alivcLivePusher.resumeAsync();
                    isPause = false;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //推流模式下，生命周期执行到pause时
        if (alivcLivePusher != null) {
            try {
                //暂停推流
                if (isPause == false) {
                    alivcLivePusher.pause();
                    isPause = true;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The preview starts only on the first creation; a surface recreated after destruction
            // is just marked RECREATED and startPreview is not called again here.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                alivcLivePusher.startPreview(liveRoomPreview);
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;

        }
    };


    /**
     * {@link IPushController}
     */
    @Override
    public AlivcLivePusher getLivePusher() {
        return alivcLivePusher;
    }

    @Override
    public SurfaceView getPreviewView() {
        return liveRoomPreview;
    }


    @Override
    protected void onDestroy() {
        // The pusher is destroyed before the fields are nulled, while the reference is still
        // available.
        videoThreadOn = false;
        if (alivcLivePusher != null) {
            try {
                alivcLivePusher.destroy();  //释放资源
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        liveRoomPreview = null;
        liveRoomPager = null;
        baseFragmentAdapter = null;
        alivcLivePushConfig = null;
        alivcLivePusher = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (liveRoomFragment == null) {
            return super.onKeyDown(keyCode, event);
        } else if (liveRoomFragment.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the current display's width and height in pixels as (width, height).
     */
    public static Pair<Integer, Integer> getScreenSize(Context activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return new Pair<>(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
