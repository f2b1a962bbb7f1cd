/*
 * Shows a course-booking settings screen with a link and two QR images fetched from the server,
 * and lets the user long-press either image to save it under DCIM/Camera. initView starts
 * getSetting, creates the downloader with this activity as its callback, and sets the long-press
 * handlers. A "200" reply fills the link text and the two image URLs. A long press either saves at
 * once when write access is already granted, or goes through showPermissionHint, which asks for
 * access first. The download reports back through downloadFileSuccess or downloadFileError, and
 * each shows a toast.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageDownloadUtils;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AppointmentCourseSettingActivity extends BaseActivity implements ImageDownloadUtils.DownloadFileListener {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.yuke_setting_link)
    TextView yukeSettingLink;
    @BindView(R.id.yuke_setting_qrcode_pic)
    ImageView yukeSettingQrcodePic;
    @BindView(R.id.small_program_pic)
    ImageView smallProgramPic;

    /**
     * Prefix of the server page that draws the link's QR image; getSetting appends the Base64 of
     * the link to it.
     */
    private String qr_Code_URL = YogaUrl.IP + "Qrcodewx.php?url=";

    /**
     * Image URLs for the two long-press saves; both stay null until getSetting receives a "200"
     * reply.
     */
    String wx_pic;
    String small_pic;

    /**
     * Created in initView and given this activity as its listener, so every download result
     * arrives in downloadFileSuccess or downloadFileError.
     */
    ImageDownloadUtils downloadUtils;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appointment_course_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is read later by getSetting for the token and for its toasts.
        _context = this;
        toolbarGeneralTitle.setText("约课设置");
        toolbarGeneralMenu.setVisibility(View.GONE);
        getSetting();
        downloadUtils = new ImageDownloadUtils();

        downloadUtils.setDownloadFileListener(this);

        // Returning false leaves the long press unconsumed, so the release can still reach
        // onViewClicked, which does nothing for this id.
        yukeSettingQrcodePic.setOnLongClickListener(v -> {

            // Storage write access decides the path: save now, or show the explanation and request
            // it first.
            if (PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePic(wx_pic, "WEI_XIN_QR_CODE.png");
            } else {
                showPermissionHint(wx_pic, "WEI_XIN_QR_CODE.png");
            }

            return false;
        });

        smallProgramPic.setOnLongClickListener(v -> {
            if (PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePic(small_pic,"small_program.png");
            } else {
                showPermissionHint(small_pic,"small_program.png");
            }
            return false;
        });
    }

    /**
     * The two image ids are bound for clicks, but only the back id has a case, so image clicks do
     * nothing here; the images act on long press.
     */
    @OnClick({R.id.toolbar_general_back,R.id.yuke_setting_qrcode_pic, R.id.small_program_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * Posts an encrypted form in which MCA names the server action and _token identifies the user.
     * RxLife.asOnMain delivers the reply on the main thread and ends the subscription with the
     * activity.
     */
    private void getSetting() {
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_yueKeSet");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    // "199" is ignored, "200" fills the screen, and any other code shows the
                    // server's msg; a failed request shows the throwable's message instead.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            String link = GsonUtil.getJsonFromKey(tdata, "qrcode");

                             // Stored for the long-press save; it is also loaded as given into
                             // smallProgramPic.
                             small_pic = GsonUtil.getJsonFromKey(tdata, "xcxqrcode");

                            yukeSettingLink.setText(link);
                            byte[] bytes = link.getBytes();
                            // Flag 0 is Base64.DEFAULT, so the encoded text wraps at 76 characters
                            // and ends with a newline; it is appended to qr_Code_URL unchanged to
                            // form wx_pic.
                            String s2 = Base64.encodeToString(bytes, 0);

                            wx_pic = qr_Code_URL + s2;
                            ImageLoader.with(this).load(wx_pic).into(yukeSettingQrcodePic);
                            ImageLoader.with(this).load(small_pic).into(smallProgramPic);

                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "" + throwable.getMessage()));
    }

    private void savePic(String pic, String fileName) {
        // Every save of the same image uses the same fixed file name inside the DCIM/Camera
        // folder.
        downloadUtils.downloadFile(this, pic, Environment.DIRECTORY_DCIM+File.separator+"Camera", fileName);
    }

    @Override
    public void downloadFileSuccess(Uri uri) {
        File file = UriUtils.uri2File(uri);
        String fileAbsolutePath = file.getAbsolutePath();
        // Cutting at the last separator removes the file name, so ".../DCIM/Camera/small_program.png"
        // becomes ".../DCIM/Camera" and the toast names the folder.
        fileAbsolutePath = fileAbsolutePath.substring(0, fileAbsolutePath.lastIndexOf(File.separator));
        ToastUtil.showLong("成功保存到" + fileAbsolutePath + "文件夹");

    }

    @Override
    public void downloadFileError(String msg) {
        ToastUtil.showLong("保存失败");
    }

    /**
     * pic and fileName are captured so that the image the user long-pressed is the one saved once
     * access is granted. Nothing is requested until the user confirms the explanation. The request
     * covers write and read access, shows a reason dialog for denials and a settings prompt when
     * asking again is blocked, and saves only if both are granted.
     */
    private void showPermissionHint(String pic, String fileName) {
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("保存图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AppointmentCourseSettingActivity.this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> scope.showRequestReasonDialog(new PermissionPromptDialog(AppointmentCourseSettingActivity.this,"保存图片需要您同意以下权限才能正常使用",deniedList)))
                                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(new PermissionPromptDialog(AppointmentCourseSettingActivity.this,"您需要去设置中手动开启以下权限", deniedList)))
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        savePic(pic, fileName);
                                    } else {
                                        toast("权限不足,无法保存该图片");
                                    }
                                });
                    }
                })
                .show();
    }
}
