/*
 * Collects a merchant's personal identity, contact, business-area and settlement-card details,
 * checks that they are filled in, and posts them to the server after the user confirms. A
 * successful post chains a second request that generates an electronic contract, then navigates to
 * the signing screen with the contract's URL and numbers. Pickers and result callbacks fill the
 * shared fields city_cd, county_cd, bank_type, inter_bank_no and iss_bank_nm, which the check and
 * the request then read. The wait dialog is shown once by setData and dismissed by whichever
 * request ends the chain. A back-press callback asks for confirmation before the user may leave.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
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
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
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
 * Fragment inside a navigation graph: it leaves through a navigation action rather than by
 * starting an activity, so it needs a view attached to a NavController.
 */
public class PersonalIdentificationInfoFragment extends AppFragment {
    /**
     * Submit button, which runs validation and then the confirmation popup.
     */
    private AppCompatTextView mIdentificationInfoBtn;

    /**
     * Text inputs are read with getText(); SettingBar rows hold picked values in their right text,
     * which isEmpty and setData read back as strings.
     */
    private AutoRightEditText mPersonalEnterpriseFullName;
    private AutoRightEditText mPersonalEnterpriseAbbreviationName;
    private AutoRightEditText mPersonalCertificateNumber;
    private AutoRightEditText mPersonalCertificateAddress;
    private SettingBar mPersonalCertificateStartTime;
    private SettingBar mPersonalCertificateEndTime;
    private AutoRightEditText mPersonalPhone;
    private AutoRightEditText mPersonalName;
    private AutoRightEditText mPersonalEmail;
    private AutoRightEditText mPersonalBusinessContactAddress;
    private SettingBar mPersonalBusinessArea;
    private SettingBar mPersonalTypeBank;
    private SettingBar mPersonalInterbank;
    private AutoRightEditText mPersonalDebitCardNameAccount;
    private AutoRightEditText mPersonalDebitCardNumber;
    /**
     * Mirrors the certificate number through the TextWatcher below and is sent as acnt_certif_id.
     */
    private AppCompatTextView mPersonalEntryMarkCertificateNumber;
    /**
     * Filled only when an end date is picked, by copying the end-date text, and sent as
     * acnt_certif_expire_dt.
     */
    private SettingBar mPersonalEntryMarkTime;

    @Override
    protected void initView() {
        // Every view field is bound here, so onClick, isEmpty and setData depend on initView
        // having run first.
        mPersonalEnterpriseFullName = findViewById(R.id.personal_enterprise_full_name);
        mPersonalEnterpriseAbbreviationName = findViewById(R.id.personal_enterprise_abbreviation_name);
        mPersonalCertificateNumber = findViewById(R.id.personal_certificate_number);
        mPersonalCertificateAddress = findViewById(R.id.personal_certificate_address);
        mPersonalCertificateStartTime = findViewById(R.id.personal_certificate_start_time);
        mPersonalCertificateEndTime = findViewById(R.id.personal_certificate_end_time);
        mPersonalPhone = findViewById(R.id.personal_phone);
        mPersonalName = findViewById(R.id.personal_name);
        mPersonalEmail = findViewById(R.id.personal_email);
        mPersonalBusinessContactAddress = findViewById(R.id.personal_business_contact_address);
        mPersonalBusinessArea = findViewById(R.id.personal_business_area);
        mPersonalTypeBank = findViewById(R.id.personal_type_bank);
        mPersonalInterbank = findViewById(R.id.personal_interbank);
        mPersonalDebitCardNameAccount = findViewById(R.id.personal_debit_card_name_account);
        mPersonalDebitCardNumber = findViewById(R.id.personal_debit_card_number);
        mPersonalEntryMarkCertificateNumber = findViewById(R.id.personal_entry_mark_certificate_number);
        mPersonalEntryMarkTime = findViewById(R.id.personal_entry_mark_time);

        mIdentificationInfoBtn = findViewById(R.id.identification_info_btn);
        // Only these six views route clicks into onClick; the text inputs do not.
        setOnClickListener(mIdentificationInfoBtn, mPersonalCertificateStartTime, mPersonalCertificateEndTime, mPersonalBusinessArea,
                mPersonalTypeBank, mPersonalInterbank);
        // Keeps the entry-mark certificate number equal to the typed certificate number, so the
        // user never enters it twice.
        mPersonalCertificateNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged gets the whole current text, so the mirror is replaced rather
                // than appended; after typing three characters it shows all three, and deleting
                // one leaves two.
                mPersonalEntryMarkCertificateNumber.setText(s.toString());
            }
        });
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        getAttachActivity().getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
    }

    /**
     * Created lazily by showWait and reused for both requests; null until the first submission.
     */
    private BaseDialog mWaitDialog;

    private void showWait() {
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog.Builder(getContext()).setMessage(getString(R.string.common_loading)).create();
        if (!mWaitDialog.isShowing()) mWaitDialog.show(); //防止重复弹出
    }

    /**
     * One click handler for all registered views, told apart by identity against the bound fields.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The request is not sent here; a passing check only opens the confirmation popup, and
        // setData runs from its confirm button.
        if (view == mIdentificationInfoBtn) {
            if (isEmpty()) {
                uploadDataPopup();
            }
        } else if (view == mPersonalCertificateStartTime) {
            // The number tells chooseTime which cross-check to apply: 1 for the start date, 2 for
            // the end date.
            chooseTime(mPersonalCertificateStartTime.getRightView(), 1);
        } else if (view == mPersonalCertificateEndTime) {
            chooseTime(mPersonalCertificateEndTime.getRightView(), 2);
        } else if (view == mPersonalBusinessArea) {
            selectCity();
        } else if (view == mPersonalTypeBank) {
            // The bank-type screen returns a code, stored for the request, and a display name,
            // shown in the row.
            startActivityForResult(new Intent(getContext(), ChooseTypeBankActivity.class), new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    // A cancelled pick or missing data keeps the earlier selection and its code.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        bank_type = data.getStringExtra("bank_code");
                        String bank_name = data.getStringExtra("bank_name");
                        mPersonalTypeBank.setRightText(bank_name);
                    }
                }
            });
        } else if (view == mPersonalInterbank) {
            startActivityForResult(new Intent(getContext(), ChooseInterbankActivity.class), new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Both the code and the full name are kept; the full name is sent as
                        // iss_bank_nm even when the row shows a shortened one.
                        inter_bank_no = data.getStringExtra("interbank_code");
                        iss_bank_nm = data.getStringExtra("interbank_name");
                        String name = "";
                        // A 12-character name shows as its first 9 characters plus "..."; a name
                        // of 10 characters or fewer shows whole.
                        if (iss_bank_nm.length() > 10) {
                            name = iss_bank_nm.substring(0, 9) + "...";
                        } else {
                            name = iss_bank_nm;
                        }
                        mPersonalInterbank.setRightText(name);

                    }
                }
            });
        }
    }

    /**
     * Dismissing the popup sends nothing; only confirmClick starts setData.
     */
    private void uploadDataPopup() {
        CustomGeneralCentrePopup customGeneralCentrePopup =
                new CustomGeneralCentrePopup(getContext(), "确定提交证件信息吗？", new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        setData();
                    }
                });
        customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), com.example.administrator.yiqilianyogaapplication.R.color.red));
        new XPopup.Builder(getContext())
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    private void submittedDataPopup() {
        CustomGeneralCentrePopup customGeneralCentrePopup =
                new CustomGeneralCentrePopup(getContext(), "已提交？", new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {

                    }
                });
        customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), com.example.administrator.yiqilianyogaapplication.R.color.red));
        new XPopup.Builder(getContext())
                .asCustom(customGeneralCentrePopup)
                .show();
    }


    /**
     * Opens a date-only picker preset to the date already in tv, or to today when tv is empty, and
     * writes the accepted date back in yyyy-MM-dd form.
     */
    private void chooseTime(TextView tv, int type) {
        Calendar calendar = Calendar.getInstance();
        if (!StringUtil.isEmpty(tv.getText().toString())) {
            // Anything after a space is dropped, and the date part is split on dashes into year,
            // month and day; text not in that form makes the parse throw.
            String[] date = tv.getText().toString().split(" ")[0].toString().split("-");
            // Calendar months count from 0, so a month text of 03 is set as 2.
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }

        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // An end date needs a start date first, and an end earlier than the start is
                // rejected with a toast; the field keeps its old value.
                if (type == 2) {
                    if (StringUtil.isEmpty(mPersonalCertificateStartTime.getRightText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    long startTime = DateUitl.formatMilliseconds(mPersonalCertificateStartTime.getRightText().toString(), "yyyy-MM-dd");
                    if (date.getTime() < startTime) {
                        toast("结束时间不能小于开始时间");
                        return;
                    }
                }

                // A start date is checked against the end only when an end has been chosen, so the
                // start can be picked first freely.
                if (type == 1) {
                    if (!StringUtil.isEmpty(mPersonalCertificateEndTime.getRightText().toString())) {
                        long endTime = DateUitl.formatMilliseconds(mPersonalCertificateEndTime.getRightText().toString(), "yyyy-MM-dd");
                        if (date.getTime() > endTime) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }

                // Reached only when the cross-checks pass, so a rejected pick leaves both the
                // field and the mirror unchanged.
                tv.setText(simpleDateFormat.format(date));
                // The entry-mark expiry always follows the certificate end date; there is no
                // separate picker for it.
                if (type == 2) {
                    mPersonalEntryMarkTime.setRightText(mPersonalCertificateEndTime.getRightText());
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题文字
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xffffff)
                .setDecorView(null).isDialog(false).build();
        pvTime.setDate(calendar);//注：如果不设置时间，则默认获取当前时间；
        pvTime.show();

    }


    /**
     * Enabled from the start, so every back press shows the warning. On confirm it disables itself
     * before dispatching back again; otherwise the re-dispatch would hit this callback and reopen
     * the popup instead of leaving.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            CustomGeneralCentrePopup customGeneralCentrePopup =
                    new CustomGeneralCentrePopup(getContext(), "返回后签约中断，将影响后续操作！！！", new CustomGeneralCentrePopup.onConfirmListener() {
                        @Override
                        public void confirmClick() {
                            onBackPressedCallback.setEnabled(false);
                            getAttachActivity().getOnBackPressedDispatcher().onBackPressed();
                        }
                    });
            customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
            new XPopup.Builder(getContext())
                    .asCustom(customGeneralCentrePopup)
                    .show();
        }
    };
    /**
     * All three are null until the address picker or the bank-type screen sets them; isEmpty
     * blocks submission while any is unset.
     */
    private String city_cd, county_cd, bank_type;
    /**
     * Start as empty strings rather than null and are replaced together by the interbank result.
     */
    private String inter_bank_no = "", iss_bank_nm = "";

    /**
     * Address picker fed from the province.json asset. Picking stores only the city and county
     * codes for the request and shows the joined province, city and county names in the row.
     */
    private void selectCity() {
        AddressPicker picker = new AddressPicker(getActivity());
        // Maps the JSON layout: provinces carry code, name and a "city" array; cities carry code,
        // name and an "area" array; counties carry code and name.
        picker.setAddressMode("province.json", 0, new AddressJsonParser.Builder()
                .provinceCodeField("code")
                .provinceNameField("name")
                .provinceChildField("city")
                .cityCodeField("code")
                .cityNameField("name")
                .cityChildField("area")
                .countyCodeField("code")
                .countyNameField("name").build()
        );
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                city_cd = city.getCode();
                county_cd = county.getCode();
                mPersonalBusinessArea.setRightText(province.getName() + city.getName() + county.getName());
            }
        });
        // Updates the title while the wheels scroll, so the current three-level choice is visible
        // before confirming.
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                picker.getTitleView().setText(String.format("%s%s%s",
                        picker.getFirstWheelView().formatItem(first),
                        picker.getSecondWheelView().formatItem(second),
                        picker.getThirdWheelView().formatItem(third)));
            }
        });
        picker.show();
    }

    @Override
    protected void initData() {

    }


    /**
     * Builds the merchant submission: the outer map holds the flag, token and action, with the
     * form data nested under "pdata". It is posted as an encrypted form, with the wait dialog
     * shown before the call.
     */
    private void setData() {
        showWait();
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "fuyou_merchantAdd");

        Map<String, Object> pdata = new HashMap<>();
        // Several keys reuse one input: the certificate number is sent as license_no, certif_id
        // and contact_cert_no, the phone as certif_phone, contact_mobile and contact_phone, and
        // the end date as license_expire_dt and certif_id_expire_dt.
        pdata.put("mchnt_name", mPersonalEnterpriseFullName.getText().toString());
        pdata.put("mchnt_shortname", mPersonalEnterpriseAbbreviationName.getText().toString());
        // license_type, acnt_type and acnt_artif_flag are sent with the same constant values that
        // getElectronicProtocolData later puts in the navigation bundle, so the two must be
        // changed together.
        pdata.put("license_type", "A");
        pdata.put("license_no", mPersonalCertificateNumber.getText().toString());
        // Removing the dashes turns the picker's yyyy-MM-dd text into eight digits, yyyyMMdd.
        pdata.put("license_expire_dt", mPersonalCertificateEndTime.getRightText().toString().replace("-", ""));
        pdata.put("certif_phone", mPersonalPhone.getText().toString());
        pdata.put("certif_id", mPersonalCertificateNumber.getText().toString());
        pdata.put("card_start_dt", mPersonalCertificateStartTime.getRightText().toString().replace("-", ""));
        pdata.put("certif_id_expire_dt", mPersonalCertificateEndTime.getRightText().toString().replace("-", ""));
        pdata.put("certif_addr", mPersonalCertificateAddress.getText().toString());
        pdata.put("contact_person", mPersonalName.getText().toString());
        pdata.put("contact_mobile", mPersonalPhone.getText().toString());
        pdata.put("contact_addr", mPersonalBusinessContactAddress.getText().toString());
        pdata.put("contact_phone", mPersonalPhone.getText().toString());
        pdata.put("contact_email", mPersonalEmail.getText().toString());
        pdata.put("contact_cert_no", mPersonalCertificateNumber.getText().toString());
        pdata.put("business", "148");
        pdata.put("city_cd", city_cd);
        pdata.put("county_cd", county_cd);
        pdata.put("acnt_type", "2");
        pdata.put("bank_type", bank_type);
        pdata.put("inter_bank_no", inter_bank_no);
        pdata.put("iss_bank_nm", iss_bank_nm);
        pdata.put("acnt_nm", mPersonalDebitCardNameAccount.getText().toString());
        pdata.put("acnt_no", mPersonalDebitCardNumber.getText().toString());
        pdata.put("acnt_artif_flag", "1");
        pdata.put("acnt_certif_tp", "0");
        pdata.put("acnt_certif_id", mPersonalEntryMarkCertificateNumber.getText().toString());
        pdata.put("acnt_certif_expire_dt", mPersonalEntryMarkTime.getRightText().toString().replace("-", ""));
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so the callbacks below can touch views.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The body is read by top-level key; tdata is itself JSON and is parsed again
                    // where needed.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // On success the returned url is saved in SharedPreferences under
                        // "wechaturl", and the wait dialog stays up because the chained contract
                        // request dismisses it.
                        case "200":
                            SPStaticUtils.put("wechaturl",GsonUtil.getJsonFromKey(tdata,"url"));
                            toast("提交成功,请签署电子协议");
                            getElectronicProtocolData();
                            break;
                        // Any other code closes the dialog after 500 ms and shows the server's
                        // message.
                        default:
                            if (mWaitDialog != null) {
                                postDelayed(() -> mWaitDialog.dismiss(), 500);
                            }
                            toast(msg);
                            break;
                        case "199":
                            break;
                    }

                }, throwable -> {
                    // A transport or parse failure closes the dialog at once and shows a generic
                    // network message.
                    if (mWaitDialog != null) {
                        mWaitDialog.dismiss();
                    }
                    toast("网络异常，请稍后重试");
                });
    }

    /**
     * Checks the fields in screen order and stops at the first missing one with a matching toast.
     * It returns true only when every checked value is filled. The entry-mark fields are not
     * checked because they are derived from the certificate number and end date.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(mPersonalEnterpriseFullName.getText().toString())) {
            toast("请填写商户全称");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalEnterpriseAbbreviationName.getText().toString())) {
            toast("请填写商户简称");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalCertificateNumber.getText().toString())) {
            toast("请填写证件号码");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalCertificateAddress.getText().toString())) {
            toast("身份证地址");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalCertificateStartTime.getRightText().toString())) {
            toast("请选择证件开始时间");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalCertificateEndTime.getRightText().toString())) {
            toast("请选择证件结束时间");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalPhone.getText().toString())) {
            toast("请填写个人手机号");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalName.getText().toString())) {
            toast("请填写联系人姓名");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalEmail.getText().toString())) {
            toast("请填写联系邮箱");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalBusinessContactAddress.getText().toString())) {
            toast("请填写商户经营地联系地址");
            return false;
        }
        // Both codes are set together by the address picker, so either being empty means no area
        // was picked.
        if (StringUtil.isEmpty(city_cd) || StringUtil.isEmpty(county_cd)) {
            toast("请选择商户经营地区");
            return false;
        }
        if (StringUtil.isEmpty(bank_type)) {
            toast("请选择行别");
            return false;
        }
        // Both values come from the one interbank result, so this checks that a selection was
        // made.
        if (StringUtil.isEmpty(inter_bank_no) || StringUtil.isEmpty(iss_bank_nm)) {
            toast("请选择开户行名称");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalDebitCardNameAccount.getText().toString())) {
            toast("请填写入账卡户名");
            return false;
        }
        if (StringUtil.isEmpty(mPersonalDebitCardNumber.getText().toString())) {
            toast("请填写入账卡号");
            return false;
        }

        return true;
    }

    /**
     * Layout inflated by AppFragment for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_identification_info;
    }


    /**
     * Called only after a successful submission; it sends an empty pdata and relies on the token
     * to identify the merchant.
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
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // A failure closes the wait dialog after 500 ms and toasts the server
                        // message; the user stays on this form.
                        default:
                            if (mWaitDialog != null) {
                                postDelayed(() -> mWaitDialog.dismiss(), 500);
                            }
                            toast(msg);
                            break;
                        // On success tdata is parsed into ElectronicProtocolBean, whose sign URL,
                        // verify number and contract number go in the bundle with the same
                        // constants used in the submission.
                        case "200":
                            if (mWaitDialog != null) {
                                postDelayed(() -> mWaitDialog.dismiss(), 500);
                            }
                            ElectronicProtocolBean electronicProtocolBean = GsonUtils.fromJson(tdata, ElectronicProtocolBean.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", electronicProtocolBean.getSign_url());
                            bundle.putString("verify_no", electronicProtocolBean.getVerify_no());
                            bundle.putString("contract_no", electronicProtocolBean.getContract_no());
                            bundle.putString("license_type", "A");
                            bundle.putString("acnt_artif_flag", "1");
                            bundle.putString("acnt_type", "2");
                            // Needs the fragment's view to still be attached, because the
                            // NavController is looked up from it.
                            Navigation.findNavController(getView()).navigate(R.id.action_personalIdentificationInfoFragment_to_electronicProtocolActivity,bundle);
                            break;
                        case "199":
                            break;
                    }

                }, throwable -> {
                    if (mWaitDialog != null) {
                        mWaitDialog.dismiss();
                    }
                    toast("网络异常，请稍后重试");
                });
    }

    /**
     * Launching goes through InformationFillingActivity.start instead of creating this fragment
     * directly.
     */
    public static void start(Context context) {
        InformationFillingActivity.start(context);
    }
}
