/*
 * Lets a merchant pick, compress and upload certificate photos one at a time, then submit them.
 * initView binds each photo view and the section around it, sends taps to onClick and registers a
 * back-press guard. initData then reads three navigation arguments and shows or hides sections to
 * match the license type, the account type and the legal-person flag. A tap on a photo runs
 * chooseType, which opens a one-photo album picker, compresses the pick with Luban, Base64-encodes
 * it and hands it to uploadCardImage; the preview appears only after the server answers 200. The
 * save button calls setData, which navigates to the authentication-picture screen when the server
 * answers 200.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeImageView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * initData depends on initView having run first, because it calls setVisibility on the section
 * containers that initView looks up.
 */
public class UploadCertificateImageFragment extends AppFragment {

    /**
     * Tappable photo targets; each one that onClick routes to chooseType also becomes the preview
     * that uploadCardImage fills after a successful upload.
     */
    private ShapeImageView mBusinessLicensePhoto;
    private ShapeImageView mLegalPersonFrontPhotoIdCard;
    private ShapeImageView mLegalPersonReversePhotoIdCard;
    private ShapeImageView mStoreFrontPhoto;
    private ShapeImageView mStoreFacadeNamePhoto;
    private ShapeImageView mOrganizationCodeErtificatePhoto;
    private ShapeImageView mTaxRegistrationCertificatePhoto;
    private ShapeImageView mFrontPhotoPrivateAccountIdCard;
    private ShapeImageView mReversePhotoPrivateAccountIdCard;
    private ShapeImageView mEntryAccountNotLegalPersonPhoto;
    private ShapeImageView mOpeningPermitPhoto;
    private AppCompatTextView mSaveBtn;
    private ShapeImageView mHandHeldPhoto;
    /**
     * These three flags decide which upload sections initData shows. They come from the
     * navigation arguments; without them, the "A" branch and the public-account branch apply.
     */
    private String license_type = "A";
    private String acnt_artif_flag = "1";
    private String acnt_type = "2";
    /**
     * Section containers whose visibility initData toggles; initData never hides or shows the
     * image views inside them directly.
     */
    private LinearLayoutCompat mBusinessLicensePhotoBody;
    private LinearLayoutCompat mLegalPersonFrontPhotoIdCardBody;
    private LinearLayoutCompat mLegalPersonReversePhotoIdCardBody;
    private LinearLayoutCompat mStoreFrontPhotoBody;
    private LinearLayoutCompat mStoreFacadeNamePhotoBody;
    private LinearLayoutCompat mOrganizationCodeErtificatePhotoBody;
    private LinearLayoutCompat mTaxRegistrationCertificatePhotoBody;
    private LinearLayoutCompat mFrontPhotoPrivateAccountIdCardBody;
    private LinearLayoutCompat mReversePhotoPrivateAccountIdCardBody;
    private LinearLayoutCompat mFrontPictureBankCardBody;
    private LinearLayoutCompat mEntryAccountNotLegalPersonPhotoBody;
    private LinearLayoutCompat mOpeningPermitPhotoBody;
    private LinearLayoutCompat mHandHeldPhotoBody;
    private ShapeImageView mFrontPictureBankCard;


    @Override
    protected void initView() {
        // These lookups must finish before the setOnClickListener call below, which registers
        // these exact instances; onClick then compares against them by reference.
        mBusinessLicensePhoto = (ShapeImageView) findViewById(R.id.business_license_photo);
        mLegalPersonFrontPhotoIdCard = (ShapeImageView) findViewById(R.id.legal_person_front_photo_id_card);
        mLegalPersonReversePhotoIdCard = (ShapeImageView) findViewById(R.id.legal_person_reverse_photo_id_card);
        mStoreFrontPhoto = (ShapeImageView) findViewById(R.id.store_front_photo);
        mStoreFacadeNamePhoto = (ShapeImageView) findViewById(R.id.store_facade_name_photo);
        mOrganizationCodeErtificatePhoto = (ShapeImageView) findViewById(R.id.organization_code_ertificate_photo);
        mTaxRegistrationCertificatePhoto = (ShapeImageView) findViewById(R.id.tax_registration_certificate_photo);
        mFrontPhotoPrivateAccountIdCard = (ShapeImageView) findViewById(R.id.front_photo_private_account_id_card);
        mReversePhotoPrivateAccountIdCard = (ShapeImageView) findViewById(R.id.reverse_photo_private_account_id_card);
        mEntryAccountNotLegalPersonPhoto = (ShapeImageView) findViewById(R.id.entry_account_not_legal_person_photo);
        mOpeningPermitPhoto = (ShapeImageView) findViewById(R.id.opening_permit_photo);
        mFrontPictureBankCard = (ShapeImageView) findViewById(R.id.front_picture_bank_card);
        mSaveBtn = (AppCompatTextView) findViewById(R.id.save_btn);
        mHandHeldPhoto = (ShapeImageView) findViewById(R.id.hand_held_photo);

        /*布局*/
        mBusinessLicensePhotoBody = (LinearLayoutCompat) findViewById(R.id.business_license_photo_body);
        mLegalPersonFrontPhotoIdCardBody = (LinearLayoutCompat) findViewById(R.id.legal_person_front_photo_id_card_body);
        mLegalPersonReversePhotoIdCardBody = (LinearLayoutCompat) findViewById(R.id.legal_person_reverse_photo_id_card_body);
        mStoreFrontPhotoBody = (LinearLayoutCompat) findViewById(R.id.store_front_photo_body);
        mStoreFacadeNamePhotoBody = (LinearLayoutCompat) findViewById(R.id.store_facade_name_photo_body);
        mOrganizationCodeErtificatePhotoBody = (LinearLayoutCompat) findViewById(R.id.organization_code_ertificate_photo_body);
        mTaxRegistrationCertificatePhotoBody = (LinearLayoutCompat) findViewById(R.id.tax_registration_certificate_photo_body);
        mFrontPhotoPrivateAccountIdCardBody = (LinearLayoutCompat) findViewById(R.id.front_photo_private_account_id_card_body);
        mReversePhotoPrivateAccountIdCardBody = (LinearLayoutCompat) findViewById(R.id.reverse_photo_private_account_id_card_body);
        mFrontPictureBankCardBody = (LinearLayoutCompat) findViewById(R.id.front_picture_bank_card_body);
        mEntryAccountNotLegalPersonPhotoBody = (LinearLayoutCompat) findViewById(R.id.entry_account_not_legal_person_photo_body);
        mOpeningPermitPhotoBody = (LinearLayoutCompat) findViewById(R.id.opening_permit_photo_body);
        mHandHeldPhotoBody = (LinearLayoutCompat) findViewById(R.id.hand_held_photo_body);

        // Each view listed here has its own branch in onClick. A new photo slot needs an entry
        // both here and there, or its taps never reach chooseType.
        setOnClickListener(mBusinessLicensePhoto, mLegalPersonFrontPhotoIdCard, mLegalPersonReversePhotoIdCard, mStoreFrontPhoto, mStoreFacadeNamePhoto, mOrganizationCodeErtificatePhoto, mTaxRegistrationCertificatePhoto, mFrontPhotoPrivateAccountIdCard, mReversePhotoPrivateAccountIdCard, mEntryAccountNotLegalPersonPhoto, mOpeningPermitPhoto, mHandHeldPhoto, mSaveBtn, mFrontPictureBankCard);
        // Passing the fragment as lifecycle owner ties the back guard to this fragment, so it only
        // intercepts back presses while the fragment is started and is removed when the fragment
        // is destroyed.
        getAttachActivity().getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
    }

    @Override
    protected void initData() {
        // Only the license_type key is checked; when it is present, the other two keys are read as
        // well and all three defaults are replaced together.
        if (getString("license_type") != null) {
            license_type = getString("license_type");
            acnt_artif_flag = getString("acnt_artif_flag");
            acnt_type = getString("acnt_type");
        }
        //判断企业类型
        if (license_type.equals("A")) {
            //手持身份证照片 没有开户许可证
            mOpeningPermitPhotoBody.setVisibility(View.GONE);
            // The opening-permit visibility set just above is provisional, because the
            // account-type check below always overwrites it in this branch.
            mBusinessLicensePhotoBody.setVisibility(View.GONE);
            mHandHeldPhotoBody.setVisibility(View.VISIBLE);
            mOrganizationCodeErtificatePhotoBody.setVisibility(View.GONE);
            mTaxRegistrationCertificatePhotoBody.setVisibility(View.GONE);
            //判断账号类型
            if (acnt_type.equals("2")) {
                //2.对公账号
                mFrontPictureBankCardBody.setVisibility(View.VISIBLE);
                mOpeningPermitPhotoBody.setVisibility(View.GONE);
            } else {
                //1.对私账号
                mFrontPictureBankCardBody.setVisibility(View.GONE);
                mOpeningPermitPhotoBody.setVisibility(View.VISIBLE);
            }
        } else if (license_type.equals("0")) {
            //三证合一营业执照 开户许可证 机构代码证 税务登记证
            mHandHeldPhotoBody.setVisibility(View.GONE);
            mBusinessLicensePhotoBody.setVisibility(View.VISIBLE);
            mOpeningPermitPhotoBody.setVisibility(View.VISIBLE);
            mOrganizationCodeErtificatePhotoBody.setVisibility(View.VISIBLE);
            mTaxRegistrationCertificatePhotoBody.setVisibility(View.VISIBLE);
        } else if (license_type.equals("1")) {
            //三证五证分离的营业执照 没有机构代码证 税务登记证
            mHandHeldPhotoBody.setVisibility(View.GONE);
            mBusinessLicensePhotoBody.setVisibility(View.VISIBLE);
            mOpeningPermitPhotoBody.setVisibility(View.VISIBLE);
            mOrganizationCodeErtificatePhotoBody.setVisibility(View.GONE);
            mTaxRegistrationCertificatePhotoBody.setVisibility(View.GONE);
        } else if (license_type.equals("B")) {
            //个体户 没有开户许可证 机构代码证 税务登记证
            mHandHeldPhotoBody.setVisibility(View.GONE);
            mBusinessLicensePhotoBody.setVisibility(View.VISIBLE);
            mOpeningPermitPhotoBody.setVisibility(View.GONE);
            mOrganizationCodeErtificatePhotoBody.setVisibility(View.GONE);
            mTaxRegistrationCertificatePhotoBody.setVisibility(View.GONE);
            //判断账号类型
            if (acnt_type.equals("2")) {
                //2.对公账号
                mFrontPictureBankCardBody.setVisibility(View.VISIBLE);
                mOpeningPermitPhotoBody.setVisibility(View.GONE);
            } else {
                //1.对私账号
                mFrontPictureBankCardBody.setVisibility(View.GONE);
                mOpeningPermitPhotoBody.setVisibility(View.VISIBLE);
            }
        }
        // The flag is compared as a string, so any value other than "0", including "1", hides the
        // three account-holder sections.
        if (acnt_artif_flag.equals("0")) {
            //法人和负责人不一致 有入账非法人证
            mFrontPhotoPrivateAccountIdCardBody.setVisibility(View.VISIBLE);
            mReversePhotoPrivateAccountIdCardBody.setVisibility(View.VISIBLE);
            mEntryAccountNotLegalPersonPhotoBody.setVisibility(View.VISIBLE);
        } else {
            //法人和负责人一致 没有入账非法人证
            mFrontPhotoPrivateAccountIdCardBody.setVisibility(View.GONE);
            mReversePhotoPrivateAccountIdCardBody.setVisibility(View.GONE);
            mEntryAccountNotLegalPersonPhotoBody.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs for every tapped view before the slot dispatch below.
        super.onClick(view);
        if (view == mBusinessLicensePhoto) {
            // The second argument reaches the server unchanged as type_img. The numbers skip 2, 3
            // and 15, so keep each view paired with the number it already has.
            chooseType(mBusinessLicensePhoto, 1);
        } else if (view == mLegalPersonFrontPhotoIdCard) {
            chooseType(mLegalPersonFrontPhotoIdCard, 4);
        } else if (view == mLegalPersonReversePhotoIdCard) {
            chooseType(mLegalPersonReversePhotoIdCard, 5);
        } else if (view == mStoreFrontPhoto) {
            chooseType(mStoreFrontPhoto, 6);
        } else if (view == mStoreFacadeNamePhoto) {
            chooseType(mStoreFacadeNamePhoto, 7);
        } else if (view == mOrganizationCodeErtificatePhoto) {
            chooseType(mOrganizationCodeErtificatePhoto, 8);
        } else if (view == mTaxRegistrationCertificatePhoto) {
            chooseType(mTaxRegistrationCertificatePhoto, 9);
        } else if (view == mFrontPhotoPrivateAccountIdCard) {
            chooseType(mFrontPhotoPrivateAccountIdCard, 10);
        } else if (view == mReversePhotoPrivateAccountIdCard) {
            chooseType(mReversePhotoPrivateAccountIdCard, 11);
        } else if (view == mFrontPictureBankCard) {
            chooseType(mFrontPictureBankCard, 12);
        } else if (view == mEntryAccountNotLegalPersonPhoto) {
            chooseType(mEntryAccountNotLegalPersonPhoto, 13);
        } else if (view == mOpeningPermitPhoto) {
            chooseType(mOpeningPermitPhoto, 14);
        } else if (view == mHandHeldPhoto) {
            chooseType(mHandHeldPhoto, 16);
        } else if (view == mSaveBtn) {
            // 提交保存
            setData();
        }

    }

    /**
     * Photo is the view that will show the preview, and type is the code sent for that slot.
     * Cancelling the picker does nothing, so the slot keeps whatever image it had.
     */
    private void chooseType(ShapeImageView Photo, int type) {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // setCount(1) limits the selection to one photo, so index 0 is the only
                        // pick.
                        Photo photo = photos.get(0);
                        // Luban returns files below the ignoreBy threshold of 100 KB without
                        // compressing them, so small photos reach onSuccess as they are.
                        // setFocusAlpha(true) keeps transparency during compression.
                        Luban.with(getContext())
                                .load(photo.path)
                                .ignoreBy(100)
                                .setFocusAlpha(true)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File compressFile) {
                                        // The compressed file is used only for the Base64 payload;
                                        // photo.path, the uncompressed original, is what gets
                                        // displayed after the upload.
                                        String base64 = ImageBase64.imageToBase64(compressFile.getAbsolutePath());
                                        uploadCardImage(photo.path, Photo, base64, type);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // When compression fails, the flow stops here and nothing
                                        // is uploaded for that slot.
                                        toast("图片压缩失败");
                                    }
                                })
                                .launch();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Starts InformationFillingActivity, not this fragment, and passes the three flags as extras
     * under the same key names that initData reads.
     */
    public static void start(Context context, String license_type, String acnt_artif_flag, String acnt_type) {
        Intent intent = new Intent(context, InformationFillingActivity.class);
        intent.putExtra("license_type", license_type);
        intent.putExtra("acnt_artif_flag", acnt_artif_flag);
        intent.putExtra("acnt_type", acnt_type);
        context.startActivity(intent);
    }

    /**
     * imagePath holds the Base64 text, not a file path; path is the local file that is shown on
     * success. The image and its type code are nested inside the pdata map.
     */
    private void uploadCardImage(String path, ShapeImageView imageView, String imagePath, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "fuyou_postImgFileFuyou");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type_img", type);
        // The Base64 text is sent with a fixed header prefix in front of it.
        pdata.put("bimage", "base64/image/JPEG," + imagePath);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    // "199" is ignored silently
                    if (!code.equals("199")) {
                        // Any code other than 199 and 200 shows the server's msg and leaves the
                        // slot's earlier image in place.
                        if (!code.equals("200")) {
                            toast(msg);
                        } else {
                            // The preview is loaded from the original file, so it appears only
                            // once the server has accepted the image.
                            ImageLoader.with(this)
                                    .load(path)
                                    .into(imageView);
                        }
                    }
                }, throwable -> toast("上传失败"));
    }

    /**
     * uploadCardImage has already sent each image on its own; this request carries only the token,
     * the action name and an empty pdata map.
     */
    private void setData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "fuyou_upftp");
        Map<String, Object> pdata = new HashMap<>();
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    // "199" is ignored silently
                    if (!code.equals("199")) {
                        if (!code.equals("200")) {
                            toast(msg);
                        } else {
                            toast("上传成功,请在微信确认审核");
                            // getView() is read inside the callback, which RxLife's binding keeps
                            // from running after the fragment is destroyed.
                            NavController navController = Navigation.findNavController(getView());
                            Bundle bundle = new Bundle();
                            // The status value "7" is handed to the destination screen as a string
                            // argument.
                            bundle.putString("status","7");
                            navController.navigate(R.id.action_uploadCertificateImageFragment_to_authenticationPictureFragment,bundle);
                        }
                    }

                }, throwable -> toast("提交失败"));
    }

    /**
     * The callback is enabled from construction, so each back press while the fragment is active
     * opens the warning popup instead of leaving.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(getContext(),"返回后签约中断，将影响后续操作！！！", () -> {
                // Disabling the callback first lets the re-dispatched back press reach the next
                // handler; if it stayed enabled, onBackPressed would land back here and reopen the
                // popup.
                onBackPressedCallback.setEnabled(false);
                getAttachActivity().getOnBackPressedDispatcher().onBackPressed();
            });
            // The popup's confirm button, the one that leaves, is drawn in red.
            customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
            new XPopup.Builder(getContext()).asCustom(customGeneralCentrePopup).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_certificate_image;
    }
}
