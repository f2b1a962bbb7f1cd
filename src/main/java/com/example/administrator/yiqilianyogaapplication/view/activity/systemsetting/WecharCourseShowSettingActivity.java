/*
 * Shows and saves a single on/off setting for whether the member side lists only the courses a
 * member's card supports. initView sets the title, colors the hint and at once fetches the stored
 * value through getWeCharCourseShow, which ticks the checkbox. Tapping save sends the checkbox
 * state through setWeCharCourseShow and closes the screen on success. Both requests post an
 * encrypted form to the same YogaUrl.URL, with the server action chosen by the "MCA" entry. RxLife
 * ties each subscription to this activity and delivers results on the main thread.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class WecharCourseShowSettingActivity extends BaseActivity {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.wx_course_show_hint)
    TextView wxCourseShowHint;
    @BindView(R.id.wx_course_show_save)
    TextView wxCourseShowSave;
    @BindView(R.id.wx_course_show_check)
    CheckBox wxCourseShowCheck;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wechar_course_show_setting;
    }

    @Override
    protected void initView(Bundle saveInstance) {
        toolbarGeneralTitle.setText("会员端课程展示设置");

        SpannableString textString = new SpannableString("*开启后,会员端仅展示会员卡支持的课程,未支持的课程不展示.");
        // Range 0 to 1 covers only the leading "*", which turns orange; INCLUSIVE_EXCLUSIVE means
        // text later inserted before it would share the color but text after it would not.
        textString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6100")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        wxCourseShowHint.setText(textString);


        // Runs after the views are bound; until the reply arrives the checkbox shows its layout
        // default.
        getWeCharCourseShow();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    /**
     * Static entry point; no extras are passed, because the screen loads its own state from the
     * server.
     */
    public static void startWecharCourseShowIntent(Context context) {
        Intent intent = new Intent(context, WecharCourseShowSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Back closes without saving; save sends whatever the checkbox shows at that moment.
     */
    @OnClick({R.id.toolbar_general_back, R.id.wx_course_show_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.wx_course_show_save:
                setWeCharCourseShow();
                break;
        }
    }


    /**
     * Reads the saved setting into the checkbox. Code "199" is ignored without a message, other
     * codes besides "200" toast the server's msg, and a request or stream error toasts the
     * throwable's message.
     */
    private void getWeCharCourseShow() {
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));//调取本地储存的Token
        // The action name tells the shared endpoint which operation to run.
        map.put("MCA", "system_getCourseSetList");

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200"://成功
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // Example: tdata "0" or empty unticks, "1" ticks, and any other value
                            // such as "2" leaves the checkbox as it was.
                            if ("0".equals(tdata) || StringUtil.isEmpty(tdata)) {
                                wxCourseShowCheck.setChecked(false);
                            } else if ("1".equals(tdata)) {
                                wxCourseShowCheck.setChecked(true);
                            }
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    /**
     * Object values are needed because "pdata" holds a nested map rather than a string.
     */
    private void setWeCharCourseShow() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));//调取本地储存的Token
        map.put("MCA", "system_wxCourseSet");
        Map<String, String> maps = new HashMap<>();
        // Writes the same "1"/"0" encoding that getWeCharCourseShow reads back as tdata.
        if (wxCourseShowCheck.isChecked()) {
            maps.put("is_show", "1");
        } else {
            maps.put("is_show", "0");
        }
        map.put("pdata", maps);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200"://成功
                            // Only success closes the screen, so on any other code the user stays
                            // and can retry the save.
                            toast("保存成功");
                            finish();
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

}
