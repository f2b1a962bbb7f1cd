/*
 * Provides the form screen for creating a new coupon or editing an existing one. start() passes an
 * optional coupon bean, and initData() uses it to choose edit or create mode and to prefill the
 * form. Clicks on the four time fields open wheel pickers that check start and end order, and a
 * click on the card count opens a chooser for supported cards. Saving runs isNotEmpty() first and
 * then setData(), which posts all form values in one request and closes the screen when the server
 * reports success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CouponsDataBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Listens for changes in the card-scope radio group so it can show or hide the list of supported
 * cards.
 */
public class AddCouponsActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener {
    private AutoRightEditText mAddCouponsName;
    private AutoRightEditText mAddCouponsReductionAmount;
    private AutoRightEditText mAddCouponsAmount;
    private AppCompatTextView mAddCouponsStartTime;
    private AppCompatTextView mAddCouponsEndTime;
    private AppCompatTextView mAddCouponsValidityStartTime;
    private AppCompatTextView mAddCouponsValidityEndTime;
    private RadioGroup mAddComplimentaryBuyLimitGroup;
    private LinearLayout mSupportCardLayout;
    private AppCompatTextView mSupportCardCount;
    private CheckBox mAddCouponsReceiveMember;
    private CheckBox mAddCouponsReceiveVisitors;
    private AppCompatTextView mSaveBtn;
    private AutoRightEditText mAddCouponsPersonalCeiling;
    private AutoRightEditText mAddCouponsTotalNumber;

    /**
     * Holds the comma-separated card ids that the save request sends when only some cards are
     * supported. It stays null in create mode until the chooser returns a result, and in edit mode
     * it is filled from the coupon's card_id.
     */
    private String mSelectCardId;
    /**
     * An empty string means create mode, and a non-empty id means edit mode. setData() sends "id"
     * only when it is non-empty, and the success toast also depends on it.
     */
    private String mEditorId = "";
    private RadioButton mAddCouponsAllCardCk;
    private RadioButton mAddCouponsAllSeparateCk;

    /**
     * A null data value opens the screen in create mode, and a coupon bean opens it in edit mode.
     * initData() reads it back under the same "data" key.
     */
    public static void start(Context context, CouponsDataBean.TdataBean data) {
        Intent intent = new Intent(context, AddCouponsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_coupons;
    }

    @Override
    protected void initView() {
        mAddCouponsName = findViewById(R.id.add_coupons_name);
        mAddCouponsAmount = findViewById(R.id.add_coupons_amount);
        mAddCouponsReductionAmount = findViewById(R.id.add_coupons_reduction_amount);
        mAddCouponsTotalNumber = findViewById(R.id.add_coupons_total_number);
        mAddCouponsPersonalCeiling = findViewById(R.id.add_coupons_personal_ceiling);
        mAddCouponsStartTime = findViewById(R.id.add_coupons_start_time);
        mAddCouponsEndTime = findViewById(R.id.add_coupons_end_time);
        mAddCouponsValidityStartTime = findViewById(R.id.add_coupons_validity_start_time);
        mAddCouponsValidityEndTime = findViewById(R.id.add_coupons_validity_end_time);
        mAddComplimentaryBuyLimitGroup = findViewById(R.id.add_complimentary_buy_limit_group);
        mAddCouponsAllCardCk = findViewById(R.id.add_coupons_all_card_ck);//全部卡项都支持
        mAddCouponsAllSeparateCk = findViewById(R.id.add_coupons_all_separate_ck);//以下卡项才支持
        mSupportCardLayout = findViewById(R.id.support_card_layout);
        mSupportCardCount = findViewById(R.id.support_card_count);
        mAddCouponsReceiveMember = findViewById(R.id.add_coupons_receive_member);
        mAddCouponsReceiveVisitors = findViewById(R.id.add_coupons_receive_visitors);
        mSaveBtn = findViewById(R.id.save_btn);

        // Both money fields share one filter instance, which allows at most two decimal places and
        // a value of at most 1E07, which is 10,000,000.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(1E07);
        mAddCouponsAmount.setFilters(new InputFilter[]{moneyInputFilter});
        mAddCouponsReductionAmount.setFilters(new InputFilter[]{moneyInputFilter});

        mAddComplimentaryBuyLimitGroup.setOnCheckedChangeListener(this);

        // Only these six views lead to actions in onClick(). The radio group goes through
        // onCheckedChanged() instead.
        setOnClickListener(mAddCouponsStartTime, mAddCouponsEndTime, mAddCouponsValidityStartTime, mAddCouponsValidityEndTime,
                mSupportCardCount, mSaveBtn);
    }

    @Override
    protected void initData() {
        // When data is absent, mEditorId keeps its initial empty value, so setData() builds a
        // create request with no "id".
        CouponsDataBean.TdataBean data = (CouponsDataBean.TdataBean) getParcelable("data");
        if (data != null) {
            setTitle("编辑优惠券");
            mEditorId = data.getId();
            setEditorData(data);
        } else {
            setTitle("新增优惠券");
        }
    }

    @Override
    public void onClick(View view) {
        // Calls the base handler first, then dispatches on the identity of the clicked view.
        // chooseTime() serves the claim window and chooseTime2() serves the validity window, and
        // in both, type 1 is the start and type 2 is the end.
        super.onClick(view);
        if (view == mAddCouponsStartTime) {//领券开始时间
            chooseTime(mAddCouponsStartTime, 1);
        } else if (view == mAddCouponsEndTime) {//领券结束时间
            chooseTime(mAddCouponsEndTime, 2);
        } else if (view == mAddCouponsValidityStartTime) {//有效期开始时间
            chooseTime2(mAddCouponsValidityStartTime, 1);
        } else if (view == mAddCouponsValidityEndTime) {//有效期结束时间
            chooseTime2(mAddCouponsValidityEndTime, 2);
        } else if (view == mSupportCardCount) {
            Intent intent = new Intent(getContext(), CouponsChooseCardActivity.class);
            // Passes the current selection so the chooser can show it, which is null if nothing
            // has been chosen yet.
            intent.putExtra("selectCardId", mSelectCardId);
            startActivityForResult(intent, (resultCode, data) -> {
                // A cancelled chooser or a missing result intent leaves both the stored ids and
                // the count text unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    mSelectCardId = data.getStringExtra("chooseCardId");
                    String chooseCardCount = data.getStringExtra("chooseCardCount");
                    mSupportCardCount.setText(chooseCardCount + "张");
                }
            });
        } else if (view == mSaveBtn) {
            // Validation must pass before the request is built. Otherwise a toast names the first
            // missing field and nothing is sent.
            if (!isNotEmpty()) {
                return;
            }
            setData();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing the all-cards option hides the card list. setData() then sends card_id "0" and
        // ignores any ids already selected.
        if (checkedId == R.id.add_coupons_all_card_ck) {
            mSupportCardLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.add_coupons_all_separate_ck) {
            mSupportCardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the bean into the form. The bean's amount goes into the reduction-amount field and
     * its price into the amount field, and setData() sends them back under the same keys, so they
     * round-trip unchanged.
     */
    private void setEditorData(CouponsDataBean.TdataBean data) {
        mAddCouponsName.setText(data.getName());
        mAddCouponsReductionAmount.setText(data.getAmount());
        mAddCouponsAmount.setText(data.getPrice());
        mAddCouponsStartTime.setText(data.getJtime());
        mAddCouponsEndTime.setText(data.getItime());
        mAddCouponsValidityStartTime.setText(data.getXtime());
        mAddCouponsValidityEndTime.setText(data.getStime());
        mAddCouponsPersonalCeiling.setText(data.getMnum());
        mAddCouponsTotalNumber.setText(data.getNum());
        // A card_id whose first element is "0" means every card is supported. Any other value is
        // treated as a list of ids, and its element count becomes the label, so "3,7,9" shows
        // "3张".
        String[] card_id = data.getCard_id().split(",");
        if (card_id != null) {
            if (card_id[0].equals("0")) {//全部卡项都支持
                mSupportCardLayout.setVisibility(View.GONE);
                mAddCouponsAllCardCk.setChecked(true);
                mAddCouponsAllSeparateCk.setChecked(false);
            } else {//以下卡项才支持
                mAddCouponsAllCardCk.setChecked(false);
                mAddCouponsAllSeparateCk.setChecked(true);
                // Keeps the whole original string rather than the split array, so saving without
                // reopening the chooser sends the same ids back.
                mSelectCardId = data.getCard_id();
                mSupportCardLayout.setVisibility(View.VISIBLE);
                mSupportCardCount.setText(card_id.length + "张");
            }
        }
    }


    private void setData() {
        // The outer map holds the request envelope: a platform flag, the session token and the
        // action name "activity_voucherSet". The coupon fields go in a nested map under "pdata".
        Map<String, Object> allData = new HashMap<>();
        allData.put("Android", "Y");
        allData.put("_token", MainApplication.getTOKEN(getActivity()));
        allData.put("MCA", "activity_voucherSet");

        Map<String, Object> pData = new HashMap<>();
        if (!StringUtil.isEmpty(mEditorId)) {
            pData.put("id", mEditorId);
        }
        pData.put("name", mAddCouponsName.getText().toString());
        // If neither radio button is checked, card_id is left out of pdata.
        if (mAddCouponsAllCardCk.isChecked()) {
            pData.put("card_id", "0");
        } else if (mAddCouponsAllSeparateCk.isChecked()) {
            pData.put("card_id", mSelectCardId);
        }
        pData.put("amount", mAddCouponsReductionAmount.getText().toString());
        pData.put("price", mAddCouponsAmount.getText().toString());
        pData.put("jtime", mAddCouponsStartTime.getText().toString());
        pData.put("itime", mAddCouponsEndTime.getText().toString());
        pData.put("xtime", mAddCouponsValidityStartTime.getText().toString());
        pData.put("stime", mAddCouponsValidityEndTime.getText().toString());

        // Encodes who may claim the coupon. Both boxes checked gives "11", members only gives
        // "10", and visitors only gives "1". isNotEmpty() makes sure at least one box is checked,
        // so one branch always runs.
        if (mAddCouponsReceiveMember.isChecked() && mAddCouponsReceiveVisitors.isChecked()) {
            pData.put("usrlimit", "11");
        } else if (mAddCouponsReceiveMember.isChecked()) {
            pData.put("usrlimit", "10");
        } else if (mAddCouponsReceiveVisitors.isChecked()) {
            pData.put("usrlimit", "1");
        }

        // Both quantities are sent as the raw text of their fields.
        pData.put("mnum", mAddCouponsPersonalCeiling.getText().toString());
        pData.put("num", mAddCouponsTotalNumber.getText().toString());
        // Every save sends status "1", whether it is a new coupon or an edit.
        pData.put("status", "1");
        allData.put("pdata", pData);
        // The form is posted as an encrypted form to the shared endpoint. RxLife.asOnMain delivers
        // the result on the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(allData).toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            GsonUtil.getJsonFromKey(s, "tdata");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            // The response code decides what happens next: "199" returns without any message,
            // "200" shows a success toast and closes the screen, and any other code shows the
            // server's msg.
            switch (code) {
                case "199":
                    // code 199 is not reported to the user
                    return;
                case "200":
                    if (!StringUtil.isEmpty(mEditorId)) {
                        toast("编辑优惠券成功");
                    } else {
                        toast("新增优惠券成功");
                    }
                    finish();

                    break;
                default:
                    toast(msg);
                    break;
            }
        }, throwable -> toast("保存失败"));
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, so only one toast is
     * shown even when several fields are missing. Supported cards are required only when the
     * some-cards option is checked.
     */
    private boolean isNotEmpty() {
        if (StringUtil.isEmpty(mAddCouponsName.getText().toString())) {
            toast("请填写券名称");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsAmount.getText().toString())) {
            toast("请填写券金额");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsReductionAmount.getText().toString())) {
            toast("请填写订单可用金额");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsTotalNumber.getText().toString())) {
            toast("请填写券总数量");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsPersonalCeiling.getText().toString())) {
            toast("请填写个人领取上限");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsStartTime.getText().toString())) {
            toast("请选择领券开始时间");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsEndTime.getText().toString())) {
            toast("请选择领券结束时间");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsValidityStartTime.getText().toString())) {
            toast("请选择券开始有效期时间");
            return false;
        } else if (StringUtil.isEmpty(mAddCouponsValidityEndTime.getText().toString())) {
            toast("请选择券截止有效期时间");
            return false;
        } else if (mAddCouponsAllSeparateCk.isChecked() && StringUtil.isEmpty(mSelectCardId)) {
            toast("请选择支持卡项");
            return false;
        } else if (!(mAddCouponsReceiveMember.isChecked() || mAddCouponsReceiveVisitors.isChecked())) {
            toast("领取人限制请至少选择一项");
            return false;
        }
        return true;
    }

    /**
     * @param type 1 开始时间  2结束时间
     */
    private void chooseTime(TextView tv, int type) {
        // Defaults to the current time. If the field already holds a value, the picker opens on
        // that value instead.
        Calendar selectedDate = Calendar.getInstance();
        if (!"请选择".equals(tv.getText().toString()) && !StringUtil.isEmpty(tv.getText().toString())) {
            // Expects the "yyyy-MM-dd HH:mm" text that onTimeSelect writes. The month is reduced
            // by one because Calendar months start at zero, so "03" becomes index 2. Seconds and
            // milliseconds keep their values from the current time.
            String[] dateTime = tv.getText().toString().split(" ");
            String ymd = dateTime[0].toString();
            String hms = dateTime[1].toString();
            String[] ymds = ymd.split("-");
            String[] hmss = hms.split(":");
            selectedDate.set(Integer.parseInt(ymds[0]), Integer.parseInt(ymds[1]) - 1, Integer.parseInt(ymds[2]), Integer.parseInt(hmss[0]), Integer.parseInt(hmss[1]));
        }

        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // An end time can be set only after a start time, and it must not be earlier than
                // the start. Equal times are accepted.
                if (type == 2) {
                    if (StringUtil.isEmpty((Object) mAddCouponsStartTime.getText())) {
                        toast("请选择开始时间");
                        return;
                    } else {
                        long time = DateUitl.formatMilliseconds(mAddCouponsStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() < time) {
                            toast("结束时间不能小于开始时间");
                            return;
                        }
                    }
                }
                if (type == 1) {
                    // Formatting the current time to minutes and parsing it back drops the
                    // seconds. A pick within the current minute therefore still passes the
                    // not-in-the-past check.
                    String nowTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                    if (date.getTime() < DateUitl.formatMilliseconds(nowTime, "yyyy-MM-dd HH:mm")) {
                        toast("开始时间不能小于当前时间");
                        return;
                    }
                    // The end time is optional at this point. When it exists, the start must not
                    // be later than it, so the pair stays ordered whichever field is edited first.
                    if (!StringUtil.isEmpty(mAddCouponsEndTime.getText().toString())) {
                        long time = DateUitl.formatMilliseconds(mAddCouponsEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() > time) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // The field text changes only after every check passes. A rejected pick leaves the
                // previous value in place.
                tv.setText(sf.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xffffffff)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)//设置mTextWheelView之间横向偏移量
                .setRangDate(null, null)
                .setOutSideColor(0xffffff)//遮罩颜色
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The preset date must be applied before show() so the wheels open on the current field
        // value.
        timePickerView.setDate(selectedDate);
        timePickerView.show();
    }


    /**
     * @param type 1 开始有效期时间 2结束有效期时间
     */
    private void chooseTime2(TextView tv, int type) {
        // Applies the same parsing and ordering rules as chooseTime() to the validity window. The
        // validity times are checked only against each other and the current time, not against the
        // claim window.
        Calendar selectedDate = Calendar.getInstance();
        if (!"请选择".equals(tv.getText().toString()) && !StringUtil.isEmpty(tv.getText().toString())) {
            String[] dateTime = tv.getText().toString().split(" ");
            String ymd = dateTime[0].toString();
            String hms = dateTime[1].toString();
            String[] ymds = ymd.split("-");
            String[] hmss = hms.split(":");
            selectedDate.set(Integer.parseInt(ymds[0]), Integer.parseInt(ymds[1]) - 1, Integer.parseInt(ymds[2]), Integer.parseInt(hmss[0]), Integer.parseInt(hmss[1]));
        }

        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The end of validity needs a start of validity first and must not be earlier than
                // it.
                if (type == 2) {
                    if (StringUtil.isEmpty(mAddCouponsValidityStartTime.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    } else {
                        long time = DateUitl.formatMilliseconds(mAddCouponsValidityStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() < time) {
                            toast("结束时间不能小于开始时间");
                            return;
                        }
                    }
                }
                // The start of validity may not be in the past at minute precision, and if an end
                // of validity is already set, the start may not be later than it.
                if (type == 1) {
                    String nowTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                    if (date.getTime() < DateUitl.formatMilliseconds(nowTime, "yyyy-MM-dd HH:mm")) {
                        toast("开始时间不能小于当前时间");
                        return;
                    }
                    if (!StringUtil.isEmpty(mAddCouponsValidityEndTime.getText().toString())) {
                        long time = DateUitl.formatMilliseconds(mAddCouponsValidityEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() > time) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // Writes the accepted value in the same format that the next call parses when it
                // presets the picker.
                tv.setText(sf.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xffffffff)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)//设置mTextWheelView之间横向偏移量
                .setRangDate(null, null)
                .setOutSideColor(0xffffff)//遮罩颜色
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Opens the picker on the existing validity value, or on the current time if the field is
        // empty.
        timePickerView.setDate(selectedDate);
        timePickerView.show();
    }

}
