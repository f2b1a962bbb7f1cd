/*
 * Shows a settings screen for five runtime permissions and a row for resetting the privacy
 * agreement. Each time the screen resumes, every permission bar gets a right-side label that
 * depends on whether that permission is currently granted. Clicking any permission bar opens the
 * system's app details page, where the user can change permissions. On return, onResume refreshes
 * the labels. Clicking the reset row clears the stored agreement-acceptance flag after a
 * confirmation dialog, then tells the user to restart the app to choose again.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomOutLoginPopup;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;

public class PrivacyPermissionActivity extends AppActivity {

    private SettingBar mPermissionPhoneStateBar;
    private SettingBar mPermissionFileBar;
    private SettingBar mPermissionCameraBar;
    private SettingBar mPermissionMicrophoneBar;
    private SettingBar mPermissionLocationBar;
    private RelativeLayout mResetAgreement;

    /**
     * Plain launcher; no extras are put on the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyPermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_permission;
    }

    @Override
    protected void initView() {
        mPermissionPhoneStateBar = findViewById(R.id.permission_phone_state_bar);
        mPermissionFileBar = findViewById(R.id.permission_file_bar);
        mPermissionCameraBar = findViewById(R.id.permission_camera_bar);
        mPermissionMicrophoneBar = findViewById(R.id.permission_microphone_bar);
        mResetAgreement = findViewById(R.id.reset_agreement);
        mPermissionLocationBar = findViewById(R.id.permission_location_bar);

        // All six views go to the base activity's click handling, which reaches onClick below.
        setOnClickListener(mPermissionPhoneStateBar, mPermissionFileBar,
                mPermissionCameraBar, mPermissionMicrophoneBar, mPermissionLocationBar,
                mResetAgreement);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Running on every resume, not once in initView, lets labels reflect changes the user made
        // in system settings.
        super.onResume();

        // Granted shows "已开启" (enabled), otherwise "去设置" (go to settings); the blocks below repeat
        // this per permission.
        if (PermissionX.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
            mPermissionPhoneStateBar.setRightText("已开启");
        } else {
            mPermissionPhoneStateBar.setRightText("去设置");
        }

        // File access status is judged only by WRITE_EXTERNAL_STORAGE.
        if (PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mPermissionFileBar.setRightText("已开启");
        } else {
            mPermissionFileBar.setRightText("去设置");
        }

        if (PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
            mPermissionCameraBar.setRightText("已开启");
        } else {
            mPermissionCameraBar.setRightText("去设置");
        }

        if (PermissionX.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            mPermissionMicrophoneBar.setRightText("已开启");
        } else {
            mPermissionMicrophoneBar.setRightText("去设置");
        }

        // Location status checks only the coarse permission; fine location is not consulted.
        if (PermissionX.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mPermissionLocationBar.setRightText("已开启");
        } else {
            mPermissionLocationBar.setRightText("去设置");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mResetAgreement) {
            // The flag defaults to 0 when absent, and 0 means it is not accepted or already reset,
            // so only a toast is shown and nothing is written.
            if ((int) PreferenceUtil.getInstance().getData("isPrivacyPolicy", 0) == 0) {
                toast("您已重置《用户协议》和《隐私政策》可重启App后选择是否接受");
            } else {
                // When the flag is nonzero, a confirmation is required; the flag changes only
                // inside onConfirm.
                new MessageDialog.Builder(PrivacyPermissionActivity.this).setMessage("确定要重置《用户协议》和《隐私政策》吗？").setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Writes 0, the value tested above, so later clicks on the reset
                                // row fall into the toast branch.
                                PreferenceUtil.getInstance().saveData("isPrivacyPolicy", 0);
                                // The popup's confirm callback is empty; it only informs the user.
                                CustomOutLoginPopup outLoginPopup = new CustomOutLoginPopup(PrivacyPermissionActivity.this, "您可关闭App后重新启动，并重新选择是否接受《用户协议》和《隐私政策》", new CustomOutLoginPopup.onConfirmListener() {
                                    @Override
                                    public void confirmClick() {

                                    }
                                });
                                // Back presses and outside touches cannot dismiss it, so it closes
                                // only through its own controls.
                                new XPopup.Builder(PrivacyPermissionActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(outLoginPopup).show();
                            }
                        })
                        .show();
            }
        }
        // 跳转到系统的应用权限设置界面
        else {
            // Every other registered view is a permission bar, so any such click lands here, and
            // they all open the same app details page.
            PermissionUtils.launchAppDetailsSettings();
        }
    }
}
