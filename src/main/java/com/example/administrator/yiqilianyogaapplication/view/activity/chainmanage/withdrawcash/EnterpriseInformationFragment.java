/*
 * Collects a merchant's enterprise details for signing: short name, phone, email, bank type,
 * branch, card number, a business licence photo and both sides of the legal person's ID card. On
 * start, getData fills the form from any saved record. Each photo is picked, compressed,
 * base64-encoded and uploaded on its own, and only the returned image URL is kept in licensePic,
 * identityPic1 or identityPic2. The submit button runs isNotEmpty, asks for confirmation, then
 * setData posts everything and, on code "200", navigates to ExamineFragment. A back-press callback
 * guards against leaving mid-signing with a confirmation popup.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.bean.EnterpriseInformationBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.base.BaseActivity;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.widget.layout.SettingBar;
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
 * Every request posts to YogaUrl.URL with the same three base params and an MCA action name, and
 * handles the reply by its "code" field: "200" succeeds, "199" is ignored silently, and anything
 * else shows the server's "msg".
 */
public class EnterpriseInformationFragment extends AppFragment {
    private AppCompatTextView mIdentificationInfoBtn;
    private AutoRightEditText mEnterpriseAbbreviationName;
    private SettingBar mPersonalInterbank;
    private LinearLayoutCompat mBusinessLicensePhotoBody;
    private ShapeImageView mBusinessLicensePhoto;
    private AutoRightEditText mPersonalPhone;
    private AutoRightEditText mPersonalEmail;
    private SettingBar mPersonalTypeBank;
    private AutoRightEditText mEnterpriseDebitCardNumber;
    private LinearLayoutCompat mLegalPersonFrontPhotoIdCardBody;
    private ShapeImageView mLegalPersonFrontPhotoIdCard;
    private LinearLayoutCompat mLegalPersonReversePhotoIdCardBody;
    private ShapeImageView mLegalPersonReversePhotoIdCard;

    /**
     * Server URL of the uploaded business licence, set by uploadCardImage type 1 or by getData;
     * isNotEmpty requires it, so a photo that was shown but never uploaded does not count.
     */
    private String licensePic;
    /**
     * URL from type 2 uploads, shown in the reverse ID-card view and sent as identity_pic1.
     */
    private String identityPic1;
    /**
     * URL from type 3 uploads, shown in the front ID-card view and sent as identity_pic2.
     */
    private String identityPic2;
    /**
     * Full branch name as chosen or loaded; the SettingBar may hold a shortened copy, so setData
     * sends this field instead of the bar's text.
     */
    private String interBankBranch;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_information;
    }

    @Override
    protected void initView() {
        mEnterpriseAbbreviationName = findViewById(R.id.enterprise_abbreviation_name);
        mPersonalPhone = findViewById(R.id.personal_phone);
        mPersonalEmail = findViewById(R.id.personal_email);
        mEnterpriseDebitCardNumber = findViewById(R.id.enterprise_debit_card_number);
        mPersonalTypeBank = findViewById(R.id.personal_type_bank);
        mPersonalInterbank = findViewById(R.id.personal_interbank);
        mLegalPersonFrontPhotoIdCardBody = findViewById(R.id.legal_person_front_photo_id_card_body);
        mLegalPersonFrontPhotoIdCard = findViewById(R.id.legal_person_front_photo_id_card);
        mLegalPersonReversePhotoIdCardBody = findViewById(R.id.legal_person_reverse_photo_id_card_body);
        mLegalPersonReversePhotoIdCard = findViewById(R.id.legal_person_reverse_photo_id_card);
        mBusinessLicensePhotoBody = findViewById(R.id.business_license_photo_body);
        mBusinessLicensePhoto = findViewById(R.id.business_license_photo);
        mIdentificationInfoBtn = findViewById(R.id.identification_info_btn);

        // Clicks on these six views are routed to onClick; the text fields need no listener.
        setOnClickListener(mIdentificationInfoBtn, mPersonalTypeBank, mPersonalInterbank, mLegalPersonFrontPhotoIdCard, mLegalPersonReversePhotoIdCard, mBusinessLicensePhoto);
        // Registering with the fragment as lifecycle owner ties the callback to this fragment, so
        // it stops intercepting back presses once the fragment is destroyed.
        getAttachActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    protected void initData() {
        // Prefills the form from any merchant data already saved on the server.
        getData();
    }

    /**
     * Created enabled, so every back press while this fragment is active opens the warning popup
     * instead of leaving.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(getContext(), "返回后签约中断，将影响后续操作！！！", new CustomGeneralCentrePopup.onConfirmListener() {
                @Override
                public void confirmClick() {
                    // Disabling first is required: otherwise the re-dispatched back press would
                    // reach this same callback and reopen the popup instead of going back.
                    onBackPressedCallback.setEnabled(false);
                    getAttachActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            });
            customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
            new XPopup.Builder(getContext()).asCustom(customGeneralCentrePopup).show();
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mPersonalTypeBank) {
            startActivityForResult(new Intent(getContext(), ChooseTypeBankActivity.class), new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    // -1 equals Activity.RESULT_OK; a cancelled picker leaves the bank text
                    // unchanged.
                    if (resultCode == -1) {
                        if (data != null) {
                            String bankName = data.getStringExtra("bank_name");
                            mPersonalTypeBank.setRightText(bankName);
                        }
                    }
                }
            });
        } else if (v == mLegalPersonFrontPhotoIdCard) {
            // The type number selects which URL field the upload fills: the front view uses 3
            // (identityPic2), the reverse view 2 (identityPic1), and the licence 1 (licensePic).
            chooseType(mLegalPersonFrontPhotoIdCard, 3);
        } else if (v == mLegalPersonReversePhotoIdCard) {
            chooseType(mLegalPersonReversePhotoIdCard, 2);
        } else if (v == mBusinessLicensePhoto) {
            chooseType(mBusinessLicensePhoto, 1);
        } else if (v == mIdentificationInfoBtn) {
            // Submission needs every field filled, then an explicit confirmation in the popup.
            if (isNotEmpty()) {
                uploadDataPopup();
            }
        } else if (v ==mPersonalInterbank) {
            startActivityForResult(new Intent(getContext(), ChooseInterbankActivity.class), new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    if (resultCode == -1) {
                        if (data != null) {
                            String bankName = data.getStringExtra("interbank_name");
                            // Names over 10 characters are cut to 9 plus an ellipsis for display;
                            // the full name is kept for setData.
                            interBankBranch = bankName;
                            // Example: a 12-character name shows its first 9 characters plus
                            // "...", 12 characters in total; a 10-character name is shown whole.
                            if (bankName.length() > 10) {
                                bankName = bankName.substring(0, 9) + "...";
                            }
                            mPersonalInterbank.setRightText(bankName);
                        }
                    }
                }
            });
        }

    }

    /**
     * Checks fields in form order and stops at the first gap, showing one toast for it; returns
     * true only when all nine values are non-empty. Photo checks read the URL fields, not the
     * image views.
     */
    private boolean isNotEmpty() {
        if (StringUtil.isEmpty(mEnterpriseAbbreviationName.getText().toString())) {
            toast("请填写商户简称");
            return false;
        } else if (StringUtil.isEmpty(mPersonalPhone.getText().toString())) {
            toast("请填写个人手机号");
            return false;
        } else if (StringUtil.isEmpty(mPersonalEmail.getText().toString())) {
            toast("请填写联系邮箱");
            return false;
        } else if (StringUtil.isEmpty(mPersonalTypeBank.getRightText().toString())) {
            toast("请选择行别");
            return false;
        } else if (StringUtil.isEmpty(mPersonalInterbank.getRightText().toString())) {
            toast("请选择开户行名称");
            return false;
        } else if (StringUtil.isEmpty(mEnterpriseDebitCardNumber.getText().toString())) {
            toast("请填写入账卡号");
            return false;
        } else if (StringUtil.isEmpty(licensePic)) {
            toast("请上传营业执照图片");
            return false;
        } else if (StringUtil.isEmpty(identityPic1)) {
            toast("请上传法人身份证国徽面");
            return false;
        } else if (StringUtil.isEmpty(identityPic2)) {
            toast("请上传法人身份证人像面");
            return false;
        }
        return true;
    }


    /**
     * Nothing is sent unless the user confirms in the popup.
     */
    private void uploadDataPopup() {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(getContext(), "确定提交证件信息吗？", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                setData();
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
        new XPopup.Builder(getContext()).asCustom(customGeneralCentrePopup).show();
    }


    /**
     * Sends the form as action fuyou_weixinMerchantAdd, with the merchant data nested under
     * "pdata"; the three image values are the URLs returned by earlier uploads, not image bytes.
     */
    private void setData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "fuyou_weixinMerchantAdd");

        Map<String, Object> PDATA = new HashMap<>();
        PDATA.put("inter_bank", mPersonalTypeBank.getRightText().toString());
        PDATA.put("inter_bank_branch", interBankBranch);
        PDATA.put("bank_card_no", mEnterpriseDebitCardNumber.getText().toString());
        PDATA.put("phone", mPersonalPhone.getText().toString());
        PDATA.put("email", mPersonalEmail.getText().toString());
        PDATA.put("mchnt_shortname", mEnterpriseAbbreviationName.getText().toString());
        PDATA.put("license", licensePic);
        PDATA.put("identity_pic1", identityPic1);
        PDATA.put("identity_pic2", identityPic2);
        params.put("pdata", PDATA);
        // RxLife.asOnMain delivers the result on the main thread and disposes the request with the
        // fragment's lifecycle, so callbacks do not touch views after it is gone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // Success moves to ExamineFragment through the navigation graph
                            // action.
                            Navigation.findNavController(getView()).navigate(R.id.action_enterpriseInformationFragment_to_examineFragment);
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
     * Loads saved merchant data via fuyou_getWeixinMerchantData and copies it into the form; an
     * empty "tdata" leaves the form blank.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "fuyou_getWeixinMerchantData");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String content = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            if (!StringUtil.isEmpty(content)) {
                                EnterpriseInformationBean bean = GsonUtils.fromJson(content, EnterpriseInformationBean.class);
                                if (bean != null) {
                                    mEnterpriseAbbreviationName.setText(bean.getMchnt_shortname());
                                    mPersonalPhone.setText(bean.getPhone());
                                    mPersonalEmail.setText(bean.getEmail());
                                    mEnterpriseDebitCardNumber.setText(bean.getBank_card_no());

                                    mPersonalTypeBank.setRightText(bean.getInter_bank());
                                    mPersonalInterbank.setRightText(bean.getInter_bank_branch());
                                    // Kept in the field as well, since setData reads the branch
                                    // from here rather than from the bar.
                                    interBankBranch = bean.getInter_bank_branch();

                                    // Each image is taken only when non-empty, so a missing saved
                                    // photo leaves its URL field unset and isNotEmpty still asks
                                    // for an upload.
                                    if (!StringUtil.isEmpty(bean.getLicense())) {
                                        licensePic = bean.getLicense();
                                        ImageLoader.with(getContext()).load(bean.getLicense()).into(mBusinessLicensePhoto);
                                    }
                                    if (!StringUtil.isEmpty(bean.getIdentity_pic1())) {
                                        identityPic1 = bean.getIdentity_pic1();
                                        // identity_pic1 goes to the reverse view and identity_pic2
                                        // to the front view, matching the type numbers used in
                                        // onClick.
                                        ImageLoader.with(getContext()).load(bean.getIdentity_pic1()).into(mLegalPersonReversePhotoIdCard);
                                    }
                                    if (!StringUtil.isEmpty(bean.getIdentity_pic2())) {
                                        identityPic2 = bean.getIdentity_pic2();
                                        ImageLoader.with(getContext()).load(bean.getIdentity_pic2()).into(mLegalPersonFrontPhotoIdCard);
                                    }
                                }
                            }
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
     * Opens a single-photo album picker with the puzzle and clean menus off, compresses the pick
     * with Luban, converts it to base64 and hands it to uploadCardImage with the target view and
     * type. Cancelling or a compression failure leaves the stored URL unchanged.
     */
    private void chooseType(final ShapeImageView imageView, int type) {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // setCount(1) limits the selection to one photo, so only the first entry
                        // is read.
                        Photo photo = photos.get(0);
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
                                        String base64 = ImageBase64.imageToBase64(compressFile.getAbsolutePath());
                                        uploadCardImage(imageView, base64, type);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        toast("图片压缩失败");
                                    }
                                }).launch();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    // type: 1 business license, 2 ID card emblem side, 3 ID card portrait side
    private void uploadCardImage(ShapeImageView imageView, String base64, int type) {
        // Uploads one image as JSON with action upapfile_postImgFile; the base64 data is sent
        // under "pdata" with a "base64/image/JPEG," prefix.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "upapfile_postImgFile");
        Map<String, Object> PDATA = new HashMap<>();
        PDATA.put("path", "-weixinapply");
        PDATA.put("bimage", "base64/image/JPEG," + base64);
        params.put("pdata", PDATA);
        RxHttp.postJson(YogaUrl.URL)
                .addAll(params)
                .tag("image")
                .setDecoderEnabled(false)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // "tdata" is itself a JSON object, and the URL is read from its
                            // "imgUrl" key.
                            s = GsonUtil.getJsonFromKey(s, "tdata");
                            String imgUrl = GsonUtil.getJsonFromKey(s, "imgUrl");
                            if (type == 1) {
                                licensePic = imgUrl;
                            } else if (type == 2) {
                                identityPic1 = imgUrl;
                            } else if (type == 3) {
                                identityPic2 = imgUrl;
                            }
                            // The field and the tapped view are updated only after a successful
                            // upload; a failure keeps the previous image.
                            ImageLoader.with(getContext()).load(imgUrl).into(imageView);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

}
