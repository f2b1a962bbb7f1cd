/*
 * Lets a venue user edit their own avatar, name and remark, and shows how many photos their album
 * holds. start() puts a Parcelable under "bean", initData reads it back to fill the fields and
 * keep adminId and the current avatar URL, and every onResume uses adminId to fetch the album
 * count. A new avatar goes through a permission check, then choosePic (one photo), then a square
 * crop, then onActivityResult, which compresses and Base64-encodes it, then postImg, whose
 * returned URL replaces mImageUrl. Saving sends the name, mImageUrl and remark, and closes the
 * screen on code 200, so an uploaded avatar only reaches the profile once the user saves.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.VenueUserBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.CoachPicActivity;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.SettingBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MineInformationActivity extends AppActivity {

    private CircleImageView mMineInformationHead;
    private AutoRightEditText mEtName;
    private SettingBar mPhotoAlbum;
    private EditText mMsgRemark;
    private ShapeTextView mSaveBtn;
    /**
     * Taken from the bean in initData and used for the album-count request and the album screen;
     * it stays null when no bean was passed.
     */
    private String adminId;
    /**
     * Starts as the bean's avatar URL and is replaced only by a successful upload in postImg, so
     * saving without picking a picture resends the existing URL.
     */
    private String mImageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_information;
    }

    @Override
    protected void initView() {
        mMineInformationHead = (CircleImageView) findViewById(R.id.mine_information_head);
        mEtName = (AutoRightEditText) findViewById(R.id.et_name);
        mPhotoAlbum = (SettingBar) findViewById(R.id.photo_album);
        mMsgRemark = (EditText) findViewById(R.id.msg_remark);
        mSaveBtn = (ShapeTextView) findViewById(R.id.save_btn);
        setOnClickListener(mMineInformationHead,mSaveBtn,mPhotoAlbum);
    }

    @Override
    protected void initData() {
        // Read under the same "bean" key that start() writes; when it is missing, the fields stay
        // empty and adminId stays null.
        VenueUserBean.TdataBean bean = getParcelable("bean");
        if(bean!=null){
            adminId= bean.getAdmin_id();
            mImageUrl = bean.getAvatarurl();
            ImageLoader.with(this).load(mImageUrl).error(ContextCompat.getDrawable(this,R.mipmap.member_icon)).into(mMineInformationHead);
            mEtName.setText(bean.getRealname().toString());
            mMsgRemark.setText(bean.getRemark().toString());

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view==mMineInformationHead){
            // Both read and write storage must already be granted to go straight to the picker; if
            // either is missing, the explanation dialog runs first.
            if(PermissionX.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)&& PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                choosePic();
            }else {
                showPermissionHint();
            }
        }else if(view==mPhotoAlbum){
            // Passes the name as currently typed, which may differ from the saved name.
            CoachPicActivity.start(getActivity(),adminId,mEtName.getText().toString());
        }else if(view==mSaveBtn){
            // Only the name is required; an empty remark is still sent.
            if(StringUtil.isEmpty(mEtName.getText().toString())){
                toast("请填写用户名");
                return;
            }
            editUser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count refreshes after returning from the album screen
        // opened by the photo-album row.
        getAlbumCount();
    }



    /**
     * Posts an encrypted form whose "pdata" map carries admin_id, then reads code, msg and tdata
     * out of the raw response string by key.
     */
    private void getAlbumCount(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA","venue_employeePhotoCount");
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("admin_id",adminId);
        map.put("pdata",dataMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code=GsonUtil.getJsonFromKey(s, "code");
                    String msg=GsonUtil.getJsonFromKey(s, "msg");
                    String tdata=GsonUtil.getJsonFromKey(s, "tdata");
                    // 200 shows the count with a unit suffix (photo_num "5" becomes "5张"); 199 is
                    // ignored silently; any other code shows the server's msg.
                    switch (code){
                        case "200":
                            String photo_num = GsonUtil.getJsonFromKey(tdata, "photo_num");
                            mPhotoAlbum.setRightText(photo_num+"张");
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
    /**
     * Sends the typed name, the current mImageUrl and the remark; only a 200 reply closes the
     * screen, so on an error message the user can edit and retry.
     */
    private void editUser(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(getContext()));
        map.put("MCA","venue_editOneUserInfo");
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("username",mEtName.getText().toString());
        dataMap.put("avatarurl",mImageUrl);
        dataMap.put("remark",mMsgRemark.getText().toString());
        map.put("pdata",dataMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code=GsonUtil.getJsonFromKey(s, "code");
                    String msg=GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        case "200":
                            toast("修改完成");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
    /**
     * The system permission request starts only from the dialog's confirm callback; dismissing the
     * dialog leaves permissions unchanged.
     */
    private void showPermissionHint(){
        new MessageDialog.Builder(MineInformationActivity.this)
                .setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        permissionX(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                })
                .show();
    }
    /**
     * PermissionX shows the prompt dialogs with the list of denied permissions, both for
     * explaining the request and for sending the user to settings; the picker opens only when
     * every requested permission is granted.
     */
    private void permissionX(String[] params){
        PermissionX.init(this)
                .permissions(params)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(
                        new PermissionPromptDialog(MineInformationActivity.this,"上传图片需要您同意以下权限才能正常使用",deniedList)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(
                        new PermissionPromptDialog(MineInformationActivity.this,"您需要去设置中手动开启以下权限",deniedList)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        choosePic();
                    } else {
                        toast("权限不足,无法上传图片");
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's result (203, read with CropImage.getActivityResult) is handled; the
        // picker reports through its own callback in choosePic.
        switch (requestCode){
            case 203:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // A cancelled crop gives no result or no URI, so nothing is compressed or
                // uploaded.
                if(result!=null&&result.getUri()!=null){
                    // Luban leaves images under 100 KB uncompressed (ignoreBy) and writes its
                    // output into the app's external cache directory.
                    Luban.with(MineInformationActivity.this)
                            .load(result.getUri())
                            .ignoreBy(100)
                            .setTargetDir(PathUtils.getExternalAppCachePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Decodes the compressed file to a Bitmap and re-encodes it to
                                    // bytes before the Base64 step, which is the form postImg
                                    // expects.
                                    String base64String = EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(file)));
                                    postImg(base64String);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    toast("图片压缩失败,请重试");
                                }
                            }).launch();
                }
                break;
        }
    }
    /**
     * Uploads as a JSON body with response decoding disabled, unlike the encrypted-form calls
     * above; the "image" tag labels this request.
     */
    private void postImg(String base64String){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(getContext()));
        map.put("MCA","upapfile_postImgFile");
        Map<String,Object> dataMap = new HashMap<>();
        // The server expects this type prefix and a comma before the Base64 payload.
        dataMap.put("bimage","base64/image/JPEG,"+base64String);
        map.put("pdata",dataMap);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(str -> {
                    String code=GsonUtil.getJsonFromKey(str, "code");
                    String msg=GsonUtil.getJsonFromKey(str, "msg");
                    String tdata=GsonUtil.getJsonFromKey(str, "tdata");
                    switch (code){
                        case "200":
                            // The new URL is only held locally and shown in the avatar view; it is
                            // stored on the profile when editUser runs.
                            mImageUrl =GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            ImageLoader.with(this).load(mImageUrl).into(mMineInformationHead);
                            break;
                        case "199":

                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> toast("网络异常，请稍后重试"));
    }
    /**
     * Opens the album with a single-photo limit and the puzzle and clean menus turned off; the
     * file provider authority must match the one the app declares.
     */
    private void choosePic(){
        EasyPhotos.createAlbum(MineInformationActivity.this, false, false, EaseGlideEngine.getInstance()).setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // With a count of 1, the first photo is the only one; cropping is locked
                        // to a 1:1 square with rotation and flipping off, and the result returns
                        // to onActivityResult.
                        CropImage.activity(photos.get(0).uri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setActivityTitle("裁剪图片")
                                .setCropShape(CropImageView.CropShape.RECTANGLE)
                                .setCropMenuCropButtonTitle("Done")
                                .setCropMenuCropButtonIcon(R.drawable.caijian)
                                .setAllowRotation(false)
                                .setAllowFlipping(false)
                                .setAspectRatio(1,1)
                                .start(MineInformationActivity.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }
    /**
     * The Parcelable must be a VenueUserBean.TdataBean, because initData reads the "bean" extra
     * back as that type.
     */
    public static void start(Context context, Parcelable parcelable) {
        Intent intent = new Intent(context, MineInformationActivity.class);
        intent.putExtra("bean",parcelable);
        context.startActivity(intent);
    }
}
