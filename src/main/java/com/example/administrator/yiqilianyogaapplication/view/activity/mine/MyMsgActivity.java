/*
 * Edits a brand's name and logo. initView reads the "From", "url" and "bname" extras, shows the
 * logo and name, and wires the avatar and OK buttons. Picking a logo goes through a
 * storage-permission check, then EasyPhotos started with REQUEST_CODE_CHOOSE, then
 * doActivityResult starting the square cropper, then its 203 branch encoding the crop as JPEG and
 * Base64, then postImg, which swaps in the uploaded URL. OK calls editPinPai only when From is
 * "PP", and that call stores the new brand name locally and finishes on code 200.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class MyMsgActivity extends BaseActivity {
    /**
     * Only the value "PP" lets the OK button save; any other value makes the button do nothing.
     */
    String from;//PP 品牌
    /**
     * Overwritten in initView by the "url" extra, so it holds the current logo until an upload
     * replaces it; editPinPai sends whatever it holds.
     */
    String imgUrl="";//图片地址
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.et_name)
    AutoRightEditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Lets doActivityResult tell the album picker's result apart from the cropper's result (203).
     */
    private static final int REQUEST_CODE_CHOOSE = 2123;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        from = getIntent().getStringExtra("From");
        toolbarGeneralTitle.setText("修改品牌信息");
        tvUser.setText("品牌名: ");
        String url = getIntent().getStringExtra("url");
        String bname = getIntent().getStringExtra("bname");
        // Keeping the original URL means saving without a new picture resends the existing logo.
        imgUrl = url;
        ImageLoader.with(this).load(url).
                error(getResources().getDrawable(R.mipmap.blanklogo)).
                placeholder(getResources().getDrawable(R.mipmap.blanklogo)).into(ivHead);
        etName.setText(""+bname);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only write permission is checked before opening the picker, while the request in
                // showPermissionHint asks for both write and read.
                if(PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    choosePic(1);
                }else {
                    showPermissionHint();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PP".equals(from)) {
                    editPinPai();
                }
            }
        });
    }
    private void showPermissionHint(){
        new MessageDialog.Builder(MyMsgActivity.this)
                .setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The picker opens only if every requested permission is granted;
                        // otherwise a toast is shown and nothing else happens.
                        PermissionX.init(MyMsgActivity.this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(
                                        new PermissionPromptDialog(MyMsgActivity.this,"上传图片需要您同意以下权限才能正常使用",deniedList)))
                                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(
                                        new PermissionPromptDialog(MyMsgActivity.this,"您需要去设置中手动开启以下权限",deniedList)))
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        choosePic(1);
                                    } else {
                                        toast("权限不足,无法保存该图片");
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Same upload protocol as the avatar upload: a JSON body, decoding off, and a Base64 payload
     * behind a type prefix. On 200 the returned imgUrl becomes the logo to save.
     */
    private void postImg(String base64String){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","upapfile_postImgFile");
        Map<String,Object> dataMap = new HashMap<>();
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
                            // Only replaces the local URL and the preview; the brand keeps its old
                            // logo until editPinPai succeeds.
                            imgUrl =GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            ImageLoader.with(this).load(imgUrl).into(ivHead);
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
     * Sends the typed name and the current imgUrl as the brand's header settings; 199 is ignored
     * silently and other codes show the server's msg.
     */
    private void editPinPai(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","venue_brandHeaderSet");
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("bname",etName.getText().toString());
        dataMap.put("logo",imgUrl);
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
                            ToastUtil.showLong(_context, "修改完成");
                            // The locally cached brand name is changed only after the server
                            // confirms, so it stays in step with what was saved.
                            MainApplication.setBrandName(_context,etName.getText().toString());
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

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        switch (requestCode){
            // The cropped image is decoded from its content URI and re-encoded as JPEG at quality
            // 20 to keep the upload small. Base64.DEFAULT inserts line breaks into the encoded
            // text.
            case 203:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // try-with-resources closes the input stream whether decoding succeeds or throws.
                try (InputStream in = getContentResolver().openInputStream(result.getUri())) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                    byte[] b = baos.toByteArray();
                    byte[] encode = Base64.encode(b, Base64.DEFAULT);
                    String base64String = new String(encode);
                    postImg(base64String);
                } catch (final IOException e) {
                    e.printStackTrace();
                }
                break;
            // Takes the first photo from the picker's result list under EasyPhotos' result key;
            // the cropper it starts reports back through the 203 branch above.
            case REQUEST_CODE_CHOOSE:
                CropImage.activity(((Photo) data.getParcelableArrayListExtra("keyOfEasyPhotosResult").get(0)).uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("裁剪图片")
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setCropMenuCropButtonTitle("Done")
                        .setCropMenuCropButtonIcon(R.drawable.caijian)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .setAspectRatio(1,1)
                        .start(this);
                break;
        }
    }
    /**
     * Called with 1 from both entry points, so a single logo image is picked.
     */
    private void choosePic(int count){
        EasyPhotos.createAlbum(MyMsgActivity.this, false, false, EaseGlideEngine.getInstance()).setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(count)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_msg;
    }


    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }
}
