/*
 * A settings screen that maps a server value onto two radio buttons and saves whichever one is
 * checked. On init, getOpenCardSetting checks the first button for "0", "1" or an empty value, and
 * the second button for "2". A tap on the save view calls setOpenCardSetting, which sends is_show
 * as "1" or "2" and closes the screen on success. As a result, a stored "0" comes back as "1" once
 * the user saves. The requests use the same URL, token and reply-code handling as the other
 * setting screens.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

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

public class AutoCardOpenActivity extends AppActivity {

    /**
     * This button stands for server values "0", "1" and empty.
     */
    private RadioButton mAppointmentTime;
    /**
     * This button stands for server value "2".
     */
    private RadioButton mTimeClass;
    /**
     * Despite its name, this is the save action on this screen.
     */
    private AppCompatTextView mWxCourseShowSave;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_card_open;
    }

    @Override
    protected void initView() {

        mAppointmentTime = findViewById(R.id.appointment_time);
        mTimeClass = findViewById(R.id.time_class);
        mWxCourseShowSave = findViewById(R.id.wx_course_show_save);
        setOnClickListener(mWxCourseShowSave);


    }

    @Override
    protected void initData() {
        getOpenCardSetting();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mWxCourseShowSave){

            setOpenCardSetting();
        }
    }

    private void setOpenCardSetting() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(AutoCardOpenActivity.this));
        params.put("MCA", "system_wxOpenCardSet");

        Map<String, Object> pdata = new HashMap<>();
        // These are two separate ifs that write the same key. If both buttons were checked, the
        // second put would overwrite "1" with "2". If neither is checked, pdata is sent with no
        // is_show at all.
        if (mAppointmentTime.isChecked()) {
            pdata.put("is_show", "1");
        }
        if (mTimeClass.isChecked()) {
            pdata.put("is_show", "2");
        }

        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    final String code = GsonUtil.getJsonFromKey(s, "code");
                    final String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // "199" is ignored, "200" reports success, and any other code toasts the
                    // server msg.
                    switch (code) {
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                        case "200":
                            toast("设置成功");
                            // The screen closes only on success, so on any other reply the user's
                            // choice stays on screen.
                            finish();
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }


    private void getOpenCardSetting(){
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("Android", "Y");
        stringObjectMap.put("_token", MainApplication.getTOKEN(AutoCardOpenActivity.this));
        stringObjectMap.put("MCA", "system_getOpenCardConf");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(stringObjectMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    switch (code){
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // "0" and an empty value are handled the same as "1": the first button
                            // is selected. Values other than "0" to "2" leave both buttons
                            // unchanged.
                            if ("0".equals(tdata) || StringUtil.isEmpty(tdata)){
                                mAppointmentTime.setChecked(true);
                                mTimeClass.setChecked(false);
                            }else if ("1".equals(tdata)){
                                mAppointmentTime.setChecked(true);
                                mTimeClass.setChecked(false);
                            }else if ("2".equals(tdata)){
                                mAppointmentTime.setChecked(false);
                                mTimeClass.setChecked(true);
                            }
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }


    //启动方法
    public static void start(Context context) {
        // The screen takes no extras, so a Context is all a caller needs.
        context.startActivity(new Intent(context, AutoCardOpenActivity.class));
    }
}
