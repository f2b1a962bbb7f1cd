/*
 * Collects merchant certification data over three pages: business license, legal person and
 * contact, then settlement account. The current page lives in mStep, and each page is a scroll
 * view. Pickers and child activities fill both the visible labels and code fields. On the last
 * page a confirmation popup leads to setData, which posts the merchant-add request. A success
 * response chains into getElectronicProtocolData, whose result drives a navigation action carrying
 * the signing URL and the chosen codes. Back presses are intercepted by a warning popup until the
 * user confirms leaving.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.navigation.Navigation;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.bean.ElectronicProtocolBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.WaitDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * The fragment's state is the step counter plus code strings set by pickers and activity results;
 * typed values stay in the views and are read only when validating and when building the request.
 */
public class EnterpriseCertificateInfoFragment extends AppFragment {

    private SettingBar mEnterpriseBusinessArea;
    private SettingBar mEnterpriseEnterAccountType;
    private SettingBar mEnterpriseTypeBank;
    private SettingBar mEnterpriseInterbank;
    private SettingBar mEnterpriseCertificateType;
    private SettingBar mEnterpriseCertificateStartTime;
    private SettingBar mEnterpriseCertificateEndTime;
    private NestedScrollView mOneBodyView;
    private NestedScrollView mTwoBodyView;
    private NestedScrollView mThreeBodyView;
    private AutoRightEditText mEnterpriseFullName;//商户全称
    private AutoRightEditText mEnterpriseAbbreviationName;//商户简称
    private AutoRightEditText mEnterpriseRealName;//商户真实名称
    private AutoRightEditText mEnterpriseCertificateNumber;//证件号码
    private AutoRightEditText mEnterpriseRegisteredAddress;//营业注册地址
    private AppCompatTextView mPreviousStepBtn;
    private AppCompatTextView mEnterpriseInfoBtn;
    private SettingBar mEnterpriseEntryMark;
    private SettingBar mEnterpriseEntryMarkCertificateEndTime;
    private AutoRightEditText mEnterpriseEntryMarkCertificateNumber;
    private AutoRightEditText mEnterprisePlaceBusiness;//商户经营地址
    private AutoRightEditText mEnterpriseDebitCardNumber;//借记卡号
    private AutoRightEditText mEnterpriseCustomerServicePhone;//客服电话
    private AutoRightEditText mEnterpriseContactPersonEmail;//联系邮箱
    private AutoRightEditText mEnterpriseContactPersonPhone;//联系人电话
    private AutoRightEditText mEnterpriseContactPersonIdentityCard;//联系人身份证号
    private AutoRightEditText mEnterpriseContactPersonName;//联系人姓名
    private CheckBox mEnterpriseContactLegal;
    private LinearLayoutCompat mTowChildBodyLayout;
    private AutoRightEditText mEnterpriseLegalPersonIdentityCardAddress;//法人身份证地址
    private SettingBar mEnterpriseLegalPersonIdentityCardEndTime;
    private SettingBar mEnterpriseLegalPersonIdentityCardStartTime;
    private AutoRightEditText mEnterpriseLegalPersonIdentityCard;//法人身份证号
    private AutoRightEditText mEnterpriseLegalPersonPhone;//法人手机号
    private AutoRightEditText mEnterpriseLegalPersonName;//法人姓名
    private LinearLayoutCompat mThreeChildBodyLayout;//非法人入账信息
    private AutoRightEditText mEnterpriseDebitCardNameAccount;//借记卡户名
    /**
     * Current page, 1 to 3. The next button validates the page and then increments it, except on
     * page 3, where it opens the submit popup; the previous button decrements it.
     */
    private int mStep = 1;
    /**
     * Empty until the certificate type picker sets "1" or "B". isOneEmpty rejects empty, and
     * setData chooses the business value by checking for "B".
     */
    private String license_type = "";
    /**
     * "1" or "2" from the account type picker by index; the empty start value makes isThreeEmpty
     * stop on page 3.
     */
    private String acnt_type = "";
    /**
     * Stays null until an address is picked; isThreeEmpty needs both this and county_cd to be
     * non-empty.
     */
    private String city_cd;//经营地区
    private String county_cd;//经营地区
    /**
     * "0" shows the extra entry certificate block and makes its two fields required; "1" hides it.
     * The empty start value lets the equals calls in isThreeEmpty and setData run before anything
     * is picked.
     */
    private String acnt_artif_flag = "";
    /**
     * Bank code returned by ChooseTypeBankActivity; only its display name goes to the setting bar.
     */
    private String bank_type;
    /**
     * inter_bank_no and iss_bank_nm are both set from ChooseInterbankActivity; iss_bank_nm keeps
     * the full name even when the bar shows a shortened one.
     */
    private String inter_bank_no = "";
    private String iss_bank_nm = "";
    /**
     * Built lazily by showWait and shared by both requests, so the submit call and the follow-up
     * contract call sit under one dialog.
     */
    private BaseDialog mWaitDialog;

    /**
     * Delegates straight to InformationFillingActivity.start with the same context; this class
     * builds no intent of its own.
     */
    public static void start(Context context) {
        InformationFillingActivity.start(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_certificate_info;
    }


    /**
     * Binds every view, routes clicks to onClick, links the contact checkbox to the contact block,
     * and registers the back handler.
     */
    @Override
    protected void initView() {
        mEnterpriseBusinessArea = findViewById(R.id.enterprise_business_area);
        mEnterpriseEnterAccountType = findViewById(R.id.enterprise_enter_account_type);
        mEnterpriseTypeBank = findViewById(R.id.enterprise_type_bank);
        mEnterpriseInterbank = findViewById(R.id.enterprise_interbank);
        mEnterpriseCertificateType = findViewById(R.id.enterprise_certificate_type);
        mEnterpriseFullName = findViewById(R.id.enterprise_full_name);
        mEnterpriseAbbreviationName = findViewById(R.id.enterprise_abbreviation_name);
        mEnterpriseRealName = findViewById(R.id.enterprise_real_name);
        mEnterpriseCertificateNumber = findViewById(R.id.enterprise_certificate_number);
        mEnterpriseRegisteredAddress = findViewById(R.id.enterprise_registered_address);
        mEnterpriseCertificateStartTime = findViewById(R.id.enterprise_certificate_start_time);
        mEnterpriseCertificateEndTime = findViewById(R.id.enterprise_certificate_end_time);
        mOneBodyView = findViewById(R.id.one_body_view);
        mTwoBodyView = findViewById(R.id.two_body_view);
        mThreeBodyView = findViewById(R.id.three_body_view);
        mEnterpriseLegalPersonName = findViewById(R.id.enterprise_legal_person_name);
        mEnterpriseLegalPersonPhone = findViewById(R.id.enterprise_legal_person_phone);
        mEnterpriseLegalPersonIdentityCard = findViewById(R.id.enterprise_legal_person_identity_card);
        mEnterpriseLegalPersonIdentityCardStartTime = findViewById(R.id.enterprise_legal_person_identity_card_start_time);
        mEnterpriseLegalPersonIdentityCardEndTime = findViewById(R.id.enterprise_legal_person_identity_card_end_time);
        mEnterpriseLegalPersonIdentityCardAddress = findViewById(R.id.enterprise_legal_person_identity_card_address);
        mEnterpriseContactLegal = findViewById(R.id.enterprise_contact_legal);
        mTowChildBodyLayout = findViewById(R.id.tow_child_body_layout);
        mEnterpriseContactPersonName = findViewById(R.id.enterprise_contact_person_name);
        mEnterpriseContactPersonIdentityCard = findViewById(R.id.enterprise_contact_person_identity_card);
        mEnterpriseContactPersonPhone = findViewById(R.id.enterprise_contact_person_phone);
        mEnterpriseContactPersonEmail = findViewById(R.id.enterprise_contact_person_email);
        mEnterpriseCustomerServicePhone = findViewById(R.id.enterprise_customer_service_phone);
        mEnterprisePlaceBusiness = findViewById(R.id.enterprise_place_business);
        mEnterpriseDebitCardNameAccount = findViewById(R.id.enterprise_debit_card_name_account);
        mEnterpriseDebitCardNumber = findViewById(R.id.enterprise_debit_card_number);
        mEnterpriseEntryMark = findViewById(R.id.enterprise_entry_mark);
        mEnterpriseEntryMarkCertificateNumber = findViewById(R.id.enterprise_entry_mark_certificate_number);
        mEnterpriseEntryMarkCertificateEndTime = findViewById(R.id.enterprise_entry_mark_certificate_end_time);
        mThreeChildBodyLayout = findViewById(R.id.three_child_body_layout);
        mPreviousStepBtn = findViewById(R.id.previous_step_btn);
        mEnterpriseInfoBtn = findViewById(R.id.enterprise_info_btn);
        // The three page scroll views are registered too; no branch in onClick matches them, so
        // tapping empty page space only hides the soft keyboard.
        setOnClickListener(mOneBodyView, mTwoBodyView, mThreeBodyView, mEnterpriseBusinessArea,
                mEnterpriseEnterAccountType, mEnterpriseTypeBank, mEnterpriseInterbank, mPreviousStepBtn,
                mEnterpriseInfoBtn, mEnterpriseCertificateType, mEnterpriseCertificateStartTime,
                mEnterpriseCertificateEndTime, mEnterpriseLegalPersonIdentityCardStartTime,
                mEnterpriseLegalPersonIdentityCardEndTime, mEnterpriseEntryMark,
                mEnterpriseEntryMarkCertificateEndTime);
        // Checked means the contact is the legal person. The separate contact block is hidden,
        // isTwoEmpty skips its three fields, and setData sends the legal person's name, ID and
        // phone in their place.
        mEnterpriseContactLegal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTowChildBodyLayout.setVisibility(View.GONE);
                } else {
                    mTowChildBodyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is started and drops it when the fragment is destroyed.
        getAttachActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Nothing is loaded up front; every value comes from user input or picker results.
     */
    @Override
    protected void initData() {

    }

    /**
     * Every click hides the soft keyboard first, so an open keyboard never covers a picker or
     * popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        KeyboardUtils.hideSoftInput(getAttachActivity());
        if (v == mEnterpriseBusinessArea) {
            selectCity();
        } else if (v == mEnterpriseEnterAccountType) {
            selectEnterAccountType();
        } else if (v == mEnterpriseTypeBank) {
            // On an OK result with data, bank_code becomes bank_type for the request and bank_name
            // is only shown. Cancelling leaves the earlier choice as it was.
            Intent intent = new Intent(getContext(), ChooseTypeBankActivity.class);
            startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        bank_type = data.getStringExtra("bank_code");
                        String bank_name = data.getStringExtra("bank_name");
                        mEnterpriseTypeBank.setRightText(bank_name);
                    }
                }
            });
        } else if (v == mEnterpriseCertificateType) {
            selectEnterpriseCertificateType();
        } else if (v == mEnterpriseInterbank) {
            // The chosen bank number and full name are stored for submission. The label is cut
            // only for display: a name longer than 10 characters shows its first 9 characters plus
            // "...", so a 12-character name appears as 9 characters and an ellipsis.
            Intent intent = new Intent(getContext(), ChooseInterbankActivity.class);
            startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        inter_bank_no = data.getStringExtra("interbank_code");
                        String interbank_name = data.getStringExtra("interbank_name");
                        iss_bank_nm = interbank_name;
                        if (iss_bank_nm.length() > 10) {
                            interbank_name = interbank_name.substring(0, 9) + "...";
                        }
                        mEnterpriseInterbank.setRightText(interbank_name);
                    }
                }
            });
        } else if (v == mEnterpriseCertificateStartTime) {//证件开始时间
            // Type 1 or 2 tells chooseTime whether this bar is the start or the end of the license
            // period, and so which bar it checks against.
            chooseTime(mEnterpriseCertificateStartTime.getRightView(), 1);
        } else if (v == mEnterpriseCertificateEndTime) {//证件结束时间
            chooseTime(mEnterpriseCertificateEndTime.getRightView(), 2);
        } else if (v == mEnterpriseLegalPersonIdentityCardStartTime) {//法人开始时间
            // chooseTime2 applies the same start/end ordering rule to the legal person ID validity
            // bars.
            chooseTime2(mEnterpriseLegalPersonIdentityCardStartTime.getRightView(), 1);
        } else if (v == mEnterpriseLegalPersonIdentityCardEndTime) {//法人结束时间
            chooseTime2(mEnterpriseLegalPersonIdentityCardEndTime.getRightView(), 2);
        } else if (v == mEnterpriseEntryMarkCertificateEndTime) {//入账证件到期时间
            // The expiry bar has no partner bar, so chooseTime3 applies no ordering check.
            chooseTime3(mEnterpriseEntryMarkCertificateEndTime.getRightView());
        } else if (v == mEnterpriseEntryMark) {//入账标识
            selectEntryMark();
        } else if (v == mPreviousStepBtn) {
            // The previous button is made visible only on moving to page 2 or 3 and hidden again
            // on returning to page 1, which keeps the decrement from going below 1.
            mStep--;
            if (mStep == 1) {
                mTwoBodyView.setVisibility(View.GONE);
                mOneBodyView.setVisibility(View.VISIBLE);
                mPreviousStepBtn.setVisibility(View.GONE);
                // Only page 3 labels the button for submitting, so stepping back from 3 to 2
                // restores the "next" label.
                mEnterpriseInfoBtn.setText("下一步");
            } else if (mStep == 2) {
                mEnterpriseInfoBtn.setText("下一步");
                mThreeBodyView.setVisibility(View.GONE);
                mTwoBodyView.setVisibility(View.VISIBLE);
            }
        } else if (v == mEnterpriseInfoBtn) {
            // Only the current page is validated. A failing validator has already shown its toast,
            // and returning here leaves mStep and the visible page unchanged.
            if (mStep == 1) {
                if (!isOneEmpty()) {
                    return;
                }
            } else if (mStep == 2) {
                if (!isTwoEmpty()) {
                    return;
                }
            } else if (mStep == 3) {
                if (!isThreeEmpty()) {
                    return;
                }
            }
            // On a valid page 3, mStep is not incremented, so each further tap just reopens the
            // submit confirmation.
            if (mStep >= 3) {
                uploadDataPopup();
                return;
            }
            // Advance one page and swap visibility; the button switches to its submit label on
            // reaching page 3.
            mStep++;
            if (mStep == 2) {
                mOneBodyView.setVisibility(View.GONE);
                mTwoBodyView.setVisibility(View.VISIBLE);
                mPreviousStepBtn.setVisibility(View.VISIBLE);
            } else if (mStep == 3) {
                mTwoBodyView.setVisibility(View.GONE);
                mThreeBodyView.setVisibility(View.VISIBLE);
                mPreviousStepBtn.setVisibility(View.VISIBLE);
                mEnterpriseInfoBtn.setText("提交");
            }
        }
    }

    /**
     * Created enabled. Each back press shows a warning popup instead of leaving. On confirm the
     * callback disables itself before re-dispatching back, so the dispatcher moves on to the next
     * handler; left enabled, the re-dispatch would just reopen this popup.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(getContext(), "返回后签约中断，将影响后续操作！！！", new CustomGeneralCentrePopup.onConfirmListener() {
                @Override
                public void confirmClick() {
                    onBackPressedCallback.setEnabled(false);
                    getAttachActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            });
            customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
            new XPopup.Builder(getContext()).asCustom(customGeneralCentrePopup).show();
        }
    };

    /**
     * Submission runs only from the popup's confirm action; dismissing the popup sends nothing and
     * leaves the user on page 3.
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
     * 第一部分判断是否能进行下一步
     */
    private boolean isOneEmpty() {
        if (StringUtil.isEmpty(license_type)) {
            toast("请选择证件类型");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseFullName.getText().toString())) {
            toast("请填写商户全称");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseAbbreviationName.getText().toString())) {
            toast("请填写商户简称");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseRealName.getText().toString())) {
            toast("请填写商户真实名称");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseCertificateNumber.getText().toString())) {
            toast("请填写证件号码");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseRegisteredAddress.getText().toString())) {
            toast("请填写营业执照注册地址");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseCertificateStartTime.getRightText().toString())) {
            toast("请填写营业执照开始时间");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseCertificateEndTime.getRightText().toString())) {
            toast("请填写营业执照结束时间");
            return false;
        }
        return true;
    }

    /**
     * 第二部分判断是否能进行下一步
     */
    private boolean isTwoEmpty() {
        if (StringUtil.isEmpty(mEnterpriseLegalPersonName.getText().toString())) {
            toast("请填写法人姓名");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseLegalPersonPhone.getText().toString())) {
            toast("请填写法人手机号");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseLegalPersonIdentityCard.getText().toString())) {
            toast("请填写法人身份证号码");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseLegalPersonIdentityCardStartTime.getRightText().toString())) {
            toast("请选择法人身份证开始时间");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseLegalPersonIdentityCardEndTime.getRightText().toString())) {
            toast("请选择法人身份证结束时间");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseLegalPersonIdentityCardAddress.getText().toString())) {
            toast("请选择法人身份证地址");
            return false;
        }
        if (!mEnterpriseContactLegal.isChecked()) {
            if (StringUtil.isEmpty(mEnterpriseContactPersonName.getText().toString())) {
                toast("请填写联系人姓名");
                return false;
            }
            if (StringUtil.isEmpty(mEnterpriseContactPersonIdentityCard.getText().toString())) {
                toast("请填写联系人身份证号码");
                return false;
            }
            if (StringUtil.isEmpty(mEnterpriseContactPersonPhone.getText().toString())) {
                toast("请填写联系电话");
                return false;
            }
        }
        if (StringUtil.isEmpty(mEnterpriseContactPersonEmail.getText().toString())) {
            toast("请填写联系邮箱");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseCustomerServicePhone.getText().toString())) {
            toast("请填写客服电话");
            return false;
        }
        if (StringUtil.isEmpty(mEnterprisePlaceBusiness.getText().toString())) {
            toast("请填写商户经营地联系地址");
            return false;
        }
        return true;
    }

    /**
     * 第三部分判断是否能进行下一步
     */
    private boolean isThreeEmpty() {
        if (StringUtil.isEmpty(city_cd) || StringUtil.isEmpty(county_cd)) {
            toast("请选择经营地区");
            return false;
        }
        if (StringUtil.isEmpty(acnt_type)) {
            toast("请选择入账卡类型");
            return false;
        }
        if (StringUtil.isEmpty(bank_type)) {
            toast("请选择行别");
            return false;
        }
        if (StringUtil.isEmpty(inter_bank_no) || StringUtil.isEmpty(iss_bank_nm)) {
            toast("请选择入账卡开户行名称");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseDebitCardNameAccount.getText().toString())) {
            toast("请填写入账卡户名");
            return false;
        }
        if (StringUtil.isEmpty(mEnterpriseDebitCardNumber.getText().toString())) {
            toast("请填写入账卡号");
            return false;
        }
        if (StringUtil.isEmpty(acnt_artif_flag)) {
            toast("请选择入账标识");
            return false;
        }
        if (acnt_artif_flag.equals("0")) {
            if (StringUtil.isEmpty(mEnterpriseEntryMarkCertificateNumber.getText().toString())) {
                toast("请填写入账证件号");
                return false;
            }
            if (StringUtil.isEmpty(mEnterpriseEntryMarkCertificateEndTime.getRightText().toString())) {
                toast("请选择入账证件到期时间");
                return false;
            }
        }
        return true;
    }

    /**
     * Index 0 sets the flag to "0" and reveals the entry certificate block; index 1 sets "1" and
     * hides it. The bar shows the picked label.
     */
    private void selectEntryMark() {
        OptionPicker picker = new OptionPicker(getAttachActivity());
        picker.setData("非法人入账", "法人入账");
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                if (index == 0) {
                    acnt_artif_flag = "0";
                    mThreeChildBodyLayout.setVisibility(View.VISIBLE);
                } else if (index == 1) {
                    acnt_artif_flag = "1";
                    mThreeChildBodyLayout.setVisibility(View.GONE);
                }
                mEnterpriseEntryMark.setRightText(item.toString());
            }
        });
        // 监听选项切换事件
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.show();
    }

    /**
     * 获取证件类型
     */
    private void selectEnterpriseCertificateType() {
        // The picker opens on whatever label the bar already shows. The code is mapped from the
        // label text, not the index, so the two strings here must match the two in the comparisons
        // below.
        OptionPicker picker = new OptionPicker(getAttachActivity());
        picker.setData("企业商户(三证合一)", "个体户工商户");
        picker.setDefaultValue(mEnterpriseCertificateType.getRightText().toString());
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                if ("企业商户(三证合一)".equals(item.toString())) {
                    license_type = "1";
                } else if ("个体户工商户".equals(item.toString())) {
                    license_type = "B";
                }
                mEnterpriseCertificateType.setRightText(item.toString());
            }
        });
        // 监听选项切换事件
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.show();
    }

    /**
     * 入账账户类型
     */
    private void selectEnterAccountType() {
        // Reopening starts on the current label. Index 0 maps to "1" and any other index to "2",
        // the values setData sends as acnt_type.
        OptionPicker picker = new OptionPicker(getAttachActivity());
        picker.setData("对公", "对私");
        picker.setDefaultValue(mEnterpriseEnterAccountType.getRightText().toString());
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                mEnterpriseEnterAccountType.setRightText(item.toString());
                if (index == 0) {
                    acnt_type = "1";
                } else {
                    acnt_type = "2";
                }
            }
        });
        // 监听选项切换事件
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.show();
    }

    /**
     * 选择省市区
     */
    private void selectCity() {
        // Loads the bundled province.json, whose entries use code and name keys, with cities under
        // "city" and counties under "area"; the parser builder names those fields for each level.
        AddressPicker picker = new AddressPicker(getAttachActivity());
        picker.setAddressMode("province.json", 0,
                new AddressJsonParser.Builder()
                        .provinceCodeField("code")
                        .provinceNameField("name")
                        .provinceChildField("city")
                        .cityCodeField("code")
                        .cityNameField("name")
                        .cityChildField("area")
                        .countyCodeField("code")
                        .countyNameField("name")
                        .build());
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(@NonNull ProvinceEntity province,
                                        @Nullable CityEntity city, @Nullable CountyEntity county) {
                // Only the city and county codes are kept for submission; the province goes only
                // into the label, which joins all three names.
                city_cd = city.getCode();
                county_cd = county.getCode();
                mEnterpriseBusinessArea.setRightText(province.getName() + city.getName() + county.getName());
            }
        });
        // 联动选中时把当前选中的省市区显示在标题上
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                // Joins the three wheel items with no separator so the title shows the full area
                // as it is being chosen.
                picker.getTitleView().setText(String.format("%s%s%s",
                        picker.getFirstWheelView().formatItem(first),
                        picker.getSecondWheelView().formatItem(second),
                        picker.getThirdWheelView().formatItem(third)));
            }
        });
        picker.show();
    }

    /**
     * @param tv   显示所选时间的TextView
     * @param type 1 开始时间，2 结束时间
     */
    private void chooseTime(TextView tv, int type) {
        Calendar calendar = Calendar.getInstance();
        // An existing value is split into year, month and day. The month has 1 taken off because
        // Calendar months start at 0, so month text 05 becomes 4. An empty bar leaves the calendar
        // at the current date.
        if (!StringUtil.isEmpty(tv.getText().toString())) {
            String[] strings = tv.getText().toString().split(" ")[0].toString().split("-");
            calendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
        }
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For an end date the start must already be chosen, and an end earlier than the
                // start is refused; the same day passes, since only a smaller value fails. For a
                // start date the check runs only if an end is already set. A refusal returns
                // before writing, so the bar keeps its earlier value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //结束时间不能早于开始时间
                if (type == 2) {
                    if (StringUtil.isEmpty(mEnterpriseCertificateStartTime.getRightText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    // The other bar's text is turned into milliseconds with the same yyyy-MM-dd
                    // pattern the picker writes, so the two values can be compared directly.
                    long startTime = DateUitl.formatMilliseconds(mEnterpriseCertificateStartTime.getRightText().toString(), "yyyy-MM-dd");
                    long endTime = date.getTime();
                    if (endTime < startTime) {
                        toast("结束时间不能小于开始时间");
                        return;
                    }
                }
                if (type == 1) {
                    if (!StringUtil.isEmpty(mEnterpriseCertificateEndTime.getRightText().toString())) {
                        long endTime = DateUitl.formatMilliseconds(mEnterpriseCertificateEndTime.getRightText().toString(), "yyyy-MM-dd");
                        long startTime = date.getTime();
                        if (startTime > endTime) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // Written as yyyy-MM-dd. The preselect code above splits that form on "-", and
                // setData strips the hyphens to get yyyyMMdd.
                tv.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//年月日不显示时分
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.2)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Puts the wheels on the parsed date, or on today when the bar was empty.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Same flow as chooseTime, but the ordering checks compare against the legal person ID start
     * and end bars rather than the license bars.
     */
    private void chooseTime2(TextView tv, int type) {
        Calendar calendar = Calendar.getInstance();
        if (!StringUtil.isEmpty(tv.getText().toString())) {
            String[] strings = tv.getText().toString().split(" ")[0].toString().split("-");
            calendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
        }
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //结束时间不能早于开始时间
                if (type == 2) {
                    if (StringUtil.isEmpty(mEnterpriseLegalPersonIdentityCardStartTime.getRightText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    long startTime = DateUitl.formatMilliseconds(mEnterpriseLegalPersonIdentityCardStartTime.getRightText().toString(), "yyyy-MM-dd");
                    long endTime = date.getTime();
                    if (endTime < startTime) {
                        toast("结束时间不能小于开始时间");
                        return;
                    }
                }
                if (type == 1) {
                    if (!StringUtil.isEmpty(mEnterpriseLegalPersonIdentityCardEndTime.getRightText().toString())) {
                        long endTime = DateUitl.formatMilliseconds(mEnterpriseLegalPersonIdentityCardEndTime.getRightText().toString(), "yyyy-MM-dd");
                        long startTime = date.getTime();
                        if (startTime > endTime) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                tv.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//年月日不显示时分
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.2)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        pvTime.setDate(calendar);
        pvTime.show();
    }


    /**
     * Same preselect and format as the other pickers, but any date is written as picked, with no
     * comparison.
     */
    private void chooseTime3(TextView tv) {
        Calendar calendar = Calendar.getInstance();
        if (!StringUtil.isEmpty(tv.getText().toString())) {
            String[] strings = tv.getText().toString().split(" ")[0].toString().split("-");
            calendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
        }
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tv.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//年月日不显示时分
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.2)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Builds the dialog once and shows it only if it is not already showing, so a repeated call
     * does not stack dialogs.
     */
    private void showWait() {
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog.Builder(getContext())
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * 上传信息
     */
    private void setData() {
        showWait();
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "fuyou_merchantAdd");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mchnt_name", mEnterpriseFullName.getText().toString());//商户全称
        pdata.put("mchnt_shortname", mEnterpriseAbbreviationName.getText().toString());//商户简称
        pdata.put("real_name", mEnterpriseRealName.getText().toString());//商户真实名称
        pdata.put("license_type", license_type);//证件类型
        pdata.put("license_no", mEnterpriseCertificateNumber.getText().toString());//证件编号
        // Each date is sent without hyphens, so yyyy-MM-dd becomes yyyyMMdd, for example
        // 2020-01-31 becomes 20200131.
        pdata.put("license_start_dt", mEnterpriseCertificateStartTime.getRightText().toString().replace("-", ""));//证件开始时间
        pdata.put("license_expire_dt", mEnterpriseCertificateEndTime.getRightText().toString().replace("-", ""));//证件结束时间
        pdata.put("lic_regis_addr", mEnterpriseRegisteredAddress.getText().toString());//营业注册地址
        pdata.put("artif_nm", mEnterpriseLegalPersonName.getText().toString());//法人名字
        pdata.put("certif_phone", mEnterpriseLegalPersonPhone.getText().toString());//法人电话
        pdata.put("certif_id", mEnterpriseLegalPersonIdentityCard.getText().toString());//法人身份证号
        pdata.put("card_start_dt", mEnterpriseLegalPersonIdentityCardStartTime.getRightText().toString().replace("-", ""));//法人证件开始时间
        pdata.put("certif_id_expire_dt", mEnterpriseLegalPersonIdentityCardEndTime.getRightText().toString().replace("-", ""));//法人证件结束时间
        pdata.put("certif_addr", mEnterpriseLegalPersonIdentityCardAddress.getText().toString());//法人身份证地址
        // The contact comes from the legal person fields when the checkbox is checked, which
        // matches the fields isTwoEmpty required.
        if (mEnterpriseContactLegal.isChecked()) {//联系人与法人信息相同
            pdata.put("contact_person", mEnterpriseLegalPersonName.getText().toString());//联系人姓名
            pdata.put("contact_cert_no", mEnterpriseLegalPersonIdentityCard.getText().toString());//联系人身份证号
            pdata.put("contact_mobile", mEnterpriseLegalPersonPhone.getText().toString());//联系人电话号
        } else {
            pdata.put("contact_person", mEnterpriseContactPersonName.getText().toString());//联系人姓名
            pdata.put("contact_cert_no", mEnterpriseContactPersonIdentityCard.getText().toString());//联系人证件号
            pdata.put("contact_mobile", mEnterpriseContactPersonPhone.getText().toString());//联系人电话
        }
        pdata.put("contact_email", mEnterpriseContactPersonEmail.getText().toString());//联系人邮箱
        pdata.put("contact_phone", mEnterpriseCustomerServicePhone.getText().toString());//客服电话
        pdata.put("contact_addr", mEnterprisePlaceBusiness.getText().toString());//商户经营地地址
        // license_type is only "1" or "B" here, because isOneEmpty rejected empty; so "54" is sent
        // only for the first certificate option.
        if (license_type.equals("B")) {
            pdata.put("business", "148");//商户类型 个体户
        } else {
            pdata.put("business", "54");//商户类型 企业商户
        }
        pdata.put("city_cd", city_cd);//地区
        pdata.put("county_cd", county_cd);//地区
        pdata.put("acnt_type", acnt_type);//入账类型 (1:对公 2:对私)
        pdata.put("bank_type", bank_type);//行别
        pdata.put("inter_bank_no", inter_bank_no);//开户行行号
        pdata.put("iss_bank_nm", iss_bank_nm);//开户行名称
        pdata.put("acnt_nm", mEnterpriseDebitCardNameAccount.getText().toString());//账户名
        pdata.put("acnt_no", mEnterpriseDebitCardNumber.getText().toString());//账号
        pdata.put("acnt_artif_flag", acnt_artif_flag);//法人入账标识 （1:法人入账 0：非法人入账）
        // The entry certificate fields are added only for flag "0"; with flag "1" the keys are
        // left out rather than sent empty.
        if (acnt_artif_flag.equals("0")) {
            pdata.put("acnt_certif_tp", "0");//入账人证件类型
            pdata.put("acnt_certif_id", mEnterpriseEntryMarkCertificateNumber.getText().toString());//入账人证件号
            pdata.put("acnt_certif_expire_dt", mEnterpriseEntryMarkCertificateEndTime.getRightText().toString().replace("-", ""));//入账人证件到期日
        }
        map.put("pdata", pdata);
        // Posted as an encrypted form. RxLife.asOnMain delivers the result on the main thread and
        // disposes it with this fragment's lifecycle, so no callback touches views after the
        // fragment is gone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                    // The response code is read as a string, and each case string must match
                    // exactly.
                    switch (code) {
                        case "199":

                            break;
                        case "200":
                            // On "200" the url inside tdata is saved under "wechaturl". The wait
                            // dialog stays open and the contract request starts at once.
                            SPStaticUtils.put("wechaturl", GsonUtil.getJsonFromKey(tdata, "url"));
                            toast("提交成功,请签署电子协议");
                            getElectronicProtocolData();
                            break;
                        default:
                            // Other codes close the dialog after 500 ms and show the server
                            // message; the form remains on page 3 with everything still filled in.
                            if (mWaitDialog != null) {
                                postDelayed(() -> mWaitDialog.dismiss(), 500);
                            }
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    // A request failure closes the dialog immediately and shows no message.
                    if (mWaitDialog != null) {
                        mWaitDialog.dismiss();
                    }
                });

    }

    /**
     * 获取电子协议
     */
    private void getElectronicProtocolData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "fuyou_elecContractGenerate");
        Map<String, Object> pdata = new HashMap<>();
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                    switch (code) {
                        case "199":

                            break;
                        case "200":
                            // Dismissal is delayed 500 ms while navigation starts at once, so the
                            // dialog can stay visible briefly over the transition.
                            if (mWaitDialog != null) {
                                postDelayed(() -> mWaitDialog.dismiss(), 500);
                            }
                            // tdata is parsed into ElectronicProtocolBean. Its sign URL, verify
                            // number and contract number are passed on with the three codes this
                            // form collected.
                            ElectronicProtocolBean electronicProtocolBean = GsonUtils.fromJson(tdata, ElectronicProtocolBean.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", electronicProtocolBean.getSign_url());
                            bundle.putString("verify_no", electronicProtocolBean.getVerify_no());
                            bundle.putString("contract_no", electronicProtocolBean.getContract_no());
                            bundle.putString("license_type", license_type);
                            bundle.putString("acnt_artif_flag", acnt_artif_flag);//法人标识 （1:法人 0：非法人）
                            bundle.putString("acnt_type", acnt_type);//入账类型 (1:对公 2:对私)
                            // Navigates through the nav controller that owns this fragment's view,
                            // using the action that leads to the electronic protocol screen.
                            Navigation.findNavController(getView()).navigate(R.id.action_personalIdentificationInfoFragment_to_electronicProtocolActivity, bundle);
                            break;
                        default:
                            // Any code besides "199" and "200" closes the dialog after 500 ms and
                            // shows the server message without navigating.
                            if (mWaitDialog != null) {
                                postDelayed(() -> mWaitDialog.dismiss(), 500);
                            }
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    // A request failure closes the dialog immediately and shows no message.
                    if (mWaitDialog != null) {
                        mWaitDialog.dismiss();
                    }
                });

    }
}
