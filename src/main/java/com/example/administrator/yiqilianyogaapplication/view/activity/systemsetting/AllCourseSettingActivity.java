/*
 * A settings screen that reads one on/off value from the server into a checkbox and posts the
 * checkbox state back when the save text is tapped. initData calls getAllCourseSetting, which sets
 * the checkbox from the reply's tdata. A tap on the save view goes through onClick to
 * setAllCourseSetting, which sends the value and closes the screen on success. Both requests go to
 * the same URL, are told apart by their MCA value and carry the stored token. Their replies arrive
 * on the main thread, tied to the activity's lifecycle through RxLife.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AllCourseSettingActivity extends AppActivity {

    /**
     * Checked stands for the server value "1", and unchecked for "0" or an empty value.
     */
    private AppCompatCheckBox mWxCourseShowCheck;
    private AppCompatTextView mWxCourseShowHint;
    private AppCompatTextView mWxCourseShowSave;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_course_setting;
    }

    @Override
    protected void initView() {
        mWxCourseShowHint = findViewById(R.id.wx_course_show_hint);
        mWxCourseShowCheck = findViewById(R.id.wx_course_show_check);
        mWxCourseShowSave = findViewById(R.id.wx_course_show_save);
        // The save view is the only view registered here, and onClick compares against it by
        // reference.
        setOnClickListener(mWxCourseShowSave);

    }

    @Override
    protected void initData() {

        // Until this reply arrives, the checkbox keeps the state the layout gives it.
        getAllCourseSetting();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == mWxCourseShowSave){
            setAllCourseSetting();
        }
    }

    private void setAllCourseSetting (){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(AllCourseSettingActivity.this));
        params.put("MCA", "system_wxAllCourseSet");
        Map<String, Object> pdata = new HashMap<>();
        // The state is sent as the string "1" or "0" inside a nested pdata map, not as a boolean.
        if (mWxCourseShowCheck.isChecked()) {
            pdata.put("is_show", "1");
        } else {
            pdata.put("is_show", "0");
        }

        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    final String code = GsonUtil.getJsonFromKey(s, "code");
                    final String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Java matches cases by value, so the default placed in the middle still only
                    // catches codes other than "199" and "200". "199" is silently ignored, and any
                    // other code shows the server's msg.
                    switch (code) {
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                        case "200":
                            toast("设置成功");
                            // The screen closes only on "200", so after any other reply the user
                            // stays on it and can save again.
                            finish();
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }


    private void getAllCourseSetting(){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(AllCourseSettingActivity.this));
        params.put("MCA", "system_getAllCourseConf");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    final String code = GsonUtil.getJsonFromKey(s, "code");
                    final String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // A tdata of "0" or an empty one unchecks the box, and "1" checks it.
                            // Any other value leaves the checkbox as it was.
                            if ("0".equals(tdata) || StringUtil.isEmpty(tdata)){
                                mWxCourseShowCheck.setChecked(false);
                            }else if ("1".equals(tdata)){
                                mWxCourseShowCheck.setChecked(true);
                            }

                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }



    //启动方法
    public static void start(Context context) {
        // The screen takes no extras, so a Context is all a caller needs.
        context.startActivity(new Intent(context, AllCourseSettingActivity.class));
    }
}
