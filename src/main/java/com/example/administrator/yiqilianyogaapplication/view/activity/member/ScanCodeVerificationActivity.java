/*
 * Scans a code either live through the camera or from one picture chosen in the album, accepts
 * only results that are URLs, and after confirmation in a popup posts the URL with a phone number
 * to the server. onCreate builds the scan view around a box centred on the screen and puts it in
 * the frame, and each lifecycle override forwards the same call to that view and starts or stops
 * the ScanDrawable animation. Both scan paths end in showPopup, which keeps at most one popup open
 * through the cancellationAccountPopup field. mPhone comes from the "phone" extra set by
 * start(Context, String) and decides whether a successful write-off closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.UriUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.ConfirmeWriteOffPopup;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.scankit.drawable.ScanDrawable;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import timber.log.Timber;

public class ScanCodeVerificationActivity extends AppActivity {

    public static final String SCAN_RESULT = "scanResult";
    /**
     * Side of the square scan area in dp; onCreate multiplies it by the screen density to get
     * pixels.
     */
    private final int SCAN_FRAME_SIZE = 240;

    private FrameLayout frameLayout;
    private RemoteView remoteView;
    private AppCompatImageView ivPhoto;
    private int mScreenWidth;
    private int mScreenHeight;
    private AppCompatImageView ivScan;
    ScanDrawable scanDrawable;
    /**
     * Filled from the "phone" extra in initData and handed to the popup; when it is not empty, a
     * successful write-off finishes the activity.
     */
    private String mPhone = "";

    /**
     * Non-null while a confirmation popup is open, so showPopup ignores further scan results until
     * that popup is dismissed.
     */
    ConfirmeWriteOffPopup cancellationAccountPopup = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frameLayout = findViewById(R.id.rim);
        float mDensity = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        //扫描区域位于屏幕中央，根据手机像素密度，定制扫描区域为240*240dp的大小。
        int scanFrameSize = (int) (SCAN_FRAME_SIZE * mDensity);
        //定制扫描区域的大小
        Rect rect = new Rect();
        // The box is centred on the full screen size in pixels; for example, at density 3 on a
        // 1080 by 2340 screen the side is 720, giving left 180, right 900, top 810 and bottom
        // 1530.
        rect.left = mScreenWidth / 2 - scanFrameSize / 2;
        rect.right = mScreenWidth / 2 + scanFrameSize / 2;
        rect.top = mScreenHeight / 2 - scanFrameSize / 2;
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2;

        //初始化RemoteView实例。
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
            }
        });

        /**
         * 设置扫描结果回调：只接受链接形式的凭证，确认后提交核销。
         */
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first result is used, and only when it exists and has non-empty text;
                // otherwise the callback does nothing.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    HmsScan hmsScan = result[0];
                    // Text that is not a URL only raises a toast, so no popup opens and nothing is
                    // sent.
                    if (!RegexUtils.isURL(hmsScan.getOriginalValue())) {
                        toast("请扫描抖音凭证");
                        return;
                    }
                    Timber.e(hmsScan.getOriginalValue());
                    showPopup(hmsScan.getOriginalValue().toString());
                }
            }
        });
        // From here on the scan view gets the same lifecycle calls as the activity, through the
        // overrides below.
        remoteView.onCreate(savedInstanceState);
        //设置布局位于布局最前端
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Match-parent params let the scan view fill the frame, whose box was computed from the
        // whole screen size.
        frameLayout.addView(remoteView, params);
    }

    @Override
    protected void initView() {
        ivScan = findViewById(R.id.iv_scan);
        ivPhoto = findViewById(R.id.iv_photo);
        setOnClickListener(ivPhoto);
    }

    @Override
    protected void initData() {
        mPhone = getString("phone");
    }

    /**
     * Sends the write-off as an encrypted form: fixed top-level keys plus a nested pdata map with
     * the url and phone; the reply is handled on the main thread and bound to this activity's
     * lifecycle.
     */
    private void uploadUrl(String url, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "dy_qrcode");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("url", url);
        pdata.put("phone", phone);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(r -> {
                    // Code 200 shows success and closes the screen only when a phone was passed
                    // in; 199 is silently ignored; any other code shows the server message.
                    switch (r.getCode()) {
                        case 200:
                            toast("核销成功");
                            if (!StringUtil.isEmpty(mPhone))
                                finish();
                            break;
                        case 199:
                            break;
                        default:
                            toast(r.getMsg());
                            break;
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    toast("核销失败");
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivPhoto) {
            choosePic();
        }

    }

    private void choosePic() {
        // Opens the album for one picture; the result is decoded in the callback below.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Only the first selected photo is read, from its URI bytes into a bitmap.
                        Bitmap bitmap = ImageUtils.bytes2Bitmap(UriUtils.uri2Bytes(photos.get(0).uri));

                        // Photo mode decodes a still bitmap instead of camera frames, and the
                        // result goes through the same checks as live scanning.
                        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(ScanCodeVerificationActivity.this, bitmap, options);
                        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                            HmsScan hmsScan = hmsScans[0];

                            if (!RegexUtils.isURL(hmsScan.getOriginalValue())) {
                                toast("请扫描抖音凭证");
                                return;
                            }
                            showPopup(hmsScan.getOriginalValue().toString());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showPopup(String url) {
        // A popup is built only when none is open, and its confirm listener keeps the url of the
        // scan that opened it.
        if (cancellationAccountPopup == null) {
            cancellationAccountPopup = new ConfirmeWriteOffPopup(this, mPhone);
            cancellationAccountPopup.setOnConfirmListener(new ConfirmeWriteOffPopup.onConfirmListener() {
                @Override
                public void onConfirm(String phone) {
                    // Sends the phone the popup returns, not mPhone directly, though the popup was
                    // created with mPhone.
                    uploadUrl(url, phone);
                }
            });
            new XPopup.Builder(this)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            // Clearing the field on dismiss lets the next valid scan open a new
                            // popup.
                            cancellationAccountPopup = null;
                        }
                    })
                    .asCustom(cancellationAccountPopup).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
        // The animation drawable is created once, on the first start, as the background of ivScan;
        // later starts only restart it after onStop has stopped it.
        if (scanDrawable == null) {
            scanDrawable = new ScanDrawable(getResources());
            ivScan.setBackgroundDrawable(scanDrawable);
            scanDrawable.start();
        } else {
            if (!scanDrawable.isRunning()) {
                scanDrawable.start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
        if (scanDrawable != null && scanDrawable.isRunning()) {
            scanDrawable.stop();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanCodeVerificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the phone into the "phone" extra, which initData reads into mPhone.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ScanCodeVerificationActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }
}
