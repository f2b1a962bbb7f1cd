/*
 * Edits one video course's viewing validity: permanent ("0"), a number of days after purchase
 * ("1"), or until a chosen date ("2"). start opens it for a result with the course id and current
 * values, and initView pre-fills the matching input. The three check boxes act as one choice
 * through chooseType, which stores the choice in validType. save checks the input for the chosen
 * type, posts video_setVideoValidity, and on success returns RESULT_OK so the caller reloads.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 视频课程观看有效期：永久有效 / 购买后N天内有效 / 有效期至某日
 */
public class VideoWatchValidityActivity extends BaseActivity {
    ImageView toolbarGeneralBack;
    TextView toolbarGeneralTitle;
    TextView toolbarGeneralMenu;
    ConstraintLayout toolbarGeneralLayout;
    CheckBox videoValidityUnlimitedCheck;
    CheckBox videoValidityCountDayCheck;
    TextView videoValidityCountDayHint;
    TextView videoValidityCountDayUnit;
    AutoRightEditText videoValidityCountDay;
    RelativeLayout videoValidityCountDayLayout;
    CheckBox videoValidityDateCheck;
    TextView videoValidityDateHint;
    TextView videoValidityDate;
    RelativeLayout videoValidityDateLayout;

    /**
     * Current choice, "0", "1" or "2"; chooseType and save both read it, so it must change only
     * through chooseType.
     */
    private String validType;

    /**
     * The caller receives the result in onActivityResult under requestCode; VideoCourseActivity
     * uses its VALIDITY constant.
     */
    public static void start(Activity activity, String id, String validType, String validValue, int requestCode) {
        Intent intent = new Intent(activity, VideoWatchValidityActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("valid_type", validType);
        intent.putExtra("valid_value", validValue);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_watch_validity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralTitle.setText("观看有效期");
        toolbarGeneralMenu.setText("保存");
        String validValue = getIntent().getStringExtra("valid_value");
        validType = getIntent().getStringExtra("valid_type");
        // Only the input for the current type is pre-filled; the other keeps its layout default
        // until the user switches.
        if ("1".equals(validType)) {
            videoValidityCountDay.setText(validValue);
        } else if ("2".equals(validType)) {
            videoValidityDate.setText(validValue);
        }
        chooseType(validType);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    /**
     * Checks exactly the box for type and shows only the input row that type needs. A value
     * outside "0".."2" leaves every box unchecked and both rows hidden.
     */
    private void chooseType(String type) {
        validType = type;
        videoValidityUnlimitedCheck.setChecked("0".equals(type));
        videoValidityCountDayCheck.setChecked("1".equals(type));
        videoValidityDateCheck.setChecked("2".equals(type));
        videoValidityCountDayLayout.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        videoValidityDateLayout.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                save();
                break;
            case R.id.video_validity_unlimited_check:
                chooseType("0");
                break;
            case R.id.video_validity_count_day_check:
                chooseType("1");
                break;
            case R.id.video_validity_date_check:
                chooseType("2");
                break;
            case R.id.video_validity_date_layout:
                // The picker shows year, month and day only; the date is stored as text in
                // yyyy-MM-dd form, and that text is what save sends.
                new TimePickerBuilder(this, (date, v) -> videoValidityDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build()
                        .show();
                break;
        }
    }

    private void save() {
        // For type "0" no input is read, so an empty valid_value is sent with it.
        String validValue = "";
        if ("1".equals(validType)) {
            // The day count is trimmed but not checked as a number; any non-empty text is sent.
            validValue = videoValidityCountDay.getText().toString().trim();
            if (StringUtil.isEmpty(validValue)) {
                toast("请输入有效天数");
                return;
            }
        } else if ("2".equals(validType)) {
            validValue = videoValidityDate.getText().toString();
            if (StringUtil.isEmpty(validValue)) {
                toast("请选择有效日期");
                return;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "video_setVideoValidity");
        Map<String, String> pdata = new HashMap<>();
        // The course id comes unchanged from the extra that start put in the intent.
        pdata.put("id", getIntent().getStringExtra("id"));
        pdata.put("valid_type", validType);
        pdata.put("valid_value", validValue);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("保存成功");
                        // RESULT_OK is set only after the server returns "200"; backing out via
                        // finish on the toolbar leaves the result unset.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
}
