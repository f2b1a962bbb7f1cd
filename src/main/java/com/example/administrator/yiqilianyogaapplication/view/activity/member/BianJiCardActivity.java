/*
 * Edits an existing membership card that the caller passes under the intent key "Bean". initView
 * fills the form from that card, then uses the card's status and type to lock some rows and choose
 * the balance unit. The two date rows open a year-month-day picker through chooseTime, which
 * writes the picked date back as yyyy-MM-dd. Save checks that the card number and balance are not
 * empty. addCard then posts the form as user_editUserCard, turning the placeholder 未开卡 back into
 * "0". On a 200 reply it finishes MemberCardManageActivity, CardManageActivity and this screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class BianJiCardActivity extends BaseActivity {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.tv_cardName)
    TextView tvCardName;
    @BindView(R.id.et_num)
    AutoRightEditText etNum;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.card_editor_save)
    TextView cardEditorSave;
    @BindView(R.id.tv_cardstart)
    TextView tvCardstart;
    @BindView(R.id.tv_kaika)
    TextView tvKaika;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_yue)
    AutoRightEditText etYue;
    @BindView(R.id.et_paynum)
    TextView etPaynum;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.card_editor_open_time_layout)
    RelativeLayout cardEditorOpenTimeLayout;
    @BindView(R.id.card_editor_validity_layout)
    RelativeLayout cardEditorValidityLayout;
    @BindView(R.id.card_editor_balance_unit)
    TextView cardEditorBalanceUnit;
    @BindView(R.id.card_editor_pay_layout)
    RelativeLayout cardEditorPayLayout;
    @BindView(R.id.card_editor_send_layout)
    RelativeLayout cardEditorSendLayout;
    @BindView(R.id.card_editor_balance_layout)
    RelativeLayout cardEditorBalanceLayout;
    /**
     * The card being edited. If the extra is missing it stays null: no field is filled, but the
     * listeners are still attached.
     */
    MembershipCardBean.TdataBean perCardListBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is the context addCard later uses to fetch the token.
        _context=this;
        toolbarGeneralTitle.setText("编辑");
        Intent intent = getIntent();
        perCardListBean = intent.getParcelableExtra("Bean");
        if (perCardListBean != null) {
            etDesc.setText(perCardListBean.getRemark());
            tvCardName.setText(perCardListBean.getCard_name());
            etNum.setText(perCardListBean.getCard_number());
            tvCardstart.setText(perCardListBean.getHairpin_time());
            tvKaika.setText(perCardListBean.getOpencard_time());
            // The amount is shown with a ¥ prefix in a TextView, and addCard never reads it back.
            etPaynum.setText("¥"+perCardListBean.getAmount());
            if (!StringUtil.isEmpty(perCardListBean.getBalance())){
                // The balance is normalised for display. For example "12.50" shows as 12.5 and
                // "100.00" as 100, because toPlainString avoids the 1E+2 form. The BigDecimal
                // constructor throws NumberFormatException on text that is not a number.
                BigDecimal bigDecimal = new BigDecimal(perCardListBean.getBalance());
                etYue.setText(bigDecimal.stripTrailingZeros().toPlainString());
            }
            tvTime.setText(perCardListBean.getValid_till());
            // Status "101" locks and greys both date rows. An empty or "0" date is then replaced
            // by 未开卡, overwriting the text set above.
            if ("101".equals(perCardListBean.getStatus())){
                cardEditorOpenTimeLayout.setEnabled(false);
                cardEditorValidityLayout.setEnabled(false);
                cardEditorOpenTimeLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                cardEditorValidityLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                if (StringUtil.isEmpty(perCardListBean.getOpencard_time()) || "0".equals(perCardListBean.getOpencard_time())){
                    tvKaika.setText("未开卡");
                }else{
                    tvKaika.setText(perCardListBean.getOpencard_time());
                }
                if (StringUtil.isEmpty(perCardListBean.getValid_till()) || "0".equals(perCardListBean.getValid_till())){
                    tvTime.setText("未开卡");
                }else{
                    tvTime.setText(perCardListBean.getValid_till());
                }
                // The same three-way choice by type appears in every status branch: "1" shows 次,
                // "3" shows 元, and any other type shows 天 and disables and greys the balance
                // field.
                if ("1".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(次)");
                }else  if ("3".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(元)");
                }else{
                    cardEditorBalanceUnit.setText("(天)");
                    etYue.setEnabled(false);
                    cardEditorBalanceLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                }
            }else  if ("4".equals(perCardListBean.getStatus())){
                cardEditorOpenTimeLayout.setEnabled(false);
                cardEditorOpenTimeLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                cardEditorValidityLayout.setEnabled(false);
                cardEditorValidityLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                if ("1".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(次)");
                }else  if ("3".equals(perCardListBean.getCard_type())){
                    cardEditorBalanceUnit.setText("(元)");
                }else{
                    cardEditorBalanceUnit.setText("(天)");
                    etYue.setEnabled(false);
                    cardEditorBalanceLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                }
            } else{
                if ("1".equals(perCardListBean.getCard_type())) {
                    cardEditorBalanceUnit.setText("(次)");
                    etYue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    MoneyInputFilter mf2=new MoneyInputFilter();
                    mf2.setDecimalLength(2);
                    mf2.setMaxValue(10000000);
                    InputFilter[] filters = {mf2};
                    etYue.setFilters(filters);

                }else if ("3".equals(perCardListBean.getCard_type())) {
                    cardEditorBalanceUnit.setText("(元)");
                    etYue.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

                } else {
                    cardEditorBalanceUnit.setText("(天)");
                    etYue.setEnabled(false);
                    cardEditorBalanceLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                }
            }
            // Applied for every status and type, so it replaces the filter set above for type "1".
            // It keeps at most two decimals and a maximum of 10000000, as configured on
            // MoneyInputFilter.
            MoneyInputFilter mf2=new MoneyInputFilter();
            mf2.setDecimalLength(2);
            mf2.setMaxValue(10000000);
            InputFilter[] filters = {mf2};
            etYue.setFilters(filters);
        }


        // A disabled view performs no click, so the date rows open the picker only in statuses
        // other than "101" and "4".
        cardEditorOpenTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // true caps the open date at today. The validity date below has no upper
                    // limit.
                    chooseTime(tvKaika, true);
            }
        });
        cardEditorValidityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    chooseTime(tvTime, false);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        cardEditorSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the card number and balance are required. The remark and note may be empty.
                if (StringUtil.isEmpty(etNum.getText().toString())) {
                    toast("请输入卡号");
                    return;
                }
                if (StringUtil.isEmpty(etYue.getText().toString())) {
                    toast("请输入余额");
                    return;
                }
                addCard();
            }
        });
    }

    /**
     * Converts a millisecond count in string form to yyyy-MM-dd in the device's default time zone.
     * Long.parseLong throws NumberFormatException on text that is not a number.
     */
    private String parsTime(String time) {


        long msec = Long.parseLong(time);
        Date getTime = new Date(msec);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String newActiveDate = sdf.format(getTime);
        return newActiveDate;
    }


    /**
     * Sends the edited card. The cardid comes from perCardListBean, so this relies on the card
     * having been received in initView.
     */
    private void addCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_editUserCard");
        Map<Object, Object> pdataParams = new HashMap<>();
        pdataParams.put("cardid", perCardListBean.getId());
        pdataParams.put("cardnumber", etNum.getText().toString());

        // Reverses the display rule from initView: the placeholder 未开卡 goes back to the server as
        // "0", and any other text is sent as the date string.
        if ("未开卡".equals(tvKaika.getText().toString())){
            pdataParams.put("opencard_time", "0");
        }else{
            pdataParams.put("opencard_time", tvKaika.getText().toString());
        }
        if ("未开卡".equals(tvTime.getText().toString())){
            pdataParams.put("valid_till", "0");
        }else{
            pdataParams.put("valid_till", tvTime.getText().toString());
        }
        // Balance, remark and note are sent as raw text. The balance has already been limited by
        // the input filter.
        pdataParams.put("balance",etYue.getText().toString());
        pdataParams.put("remark",etDesc.getText().toString());
        pdataParams.put("note",etReason.getText().toString());

        params.put("pdata", pdataParams);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(this, "修改成功");
                            // Asks ActivityStackManager to finish the two card-management screens,
                            // then finishes this one.
                            ActivityStackManager.getInstance().finishSpecifiedActivities(MemberCardManageActivity.class, CardManageActivity.class);
                            finish();

                            break;
                        // Code 199 ends quietly and the screen stays open.
                        case "199":


                            break;
                        default:
                            ToastUtil.showLong(BianJiCardActivity.this, msg);
                            break;
                    }

                }, throwable -> ToastUtil.showLong(BianJiCardActivity.this, "网络异常，请稍后重试"));
    }


    /**
     * 开卡时间，有效期
     *
     * @param tempTV
     */


    private void chooseTime(TextView tempTV, boolean maxTime) {
        // Starts at today. Text in yyyy-MM-dd form moves the start to that date. The placeholders
        // 未开卡 and 请选择, or empty text, leave it at today.
        Calendar selectedDate = Calendar.getInstance();

        if ("未开卡".equals(tempTV.getText().toString()) || "请选择".equals(tempTV.getText().toString())) {
            //当前日期，默认选中值
        } else {
            if (!StringUtil.isEmpty(tempTV.getText().toString())) {
                String[] date = tempTV.getText().toString().split("-");
                // Calendar months count from zero, so with text split on "-" a middle part of 7
                // becomes month 6. Text that is not three numeric parts throws here.
                selectedDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
            }
        }
        TimePickerView pvTime = new TimePickerBuilder(BianJiCardActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written back in the same yyyy-MM-dd form that this method
                // parses on the next open.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tempTV.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setContentTextSize(21)
                .setOutSideCancelable(true)
                .isCyclic(false)// 是否循环滚动
                .isCenterLabel(false)// 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(1.2f)// 设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)// 设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(null,maxTime?Calendar.getInstance():null)// 日期范围，maxTime 时不晚于今天
                .setOutSideColor(0xFFFFFF)// 设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)// 是否显示为对话框样式
                .build();
        // Set after build so the wheels open on the start date chosen above.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bian_ji_card;
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }


    /**
     * The toolbar back arrow closes the screen without saving.
     */
    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();

    }
}
