/*
 * Shows the sex, birthday and height passed in by start. On the start button it builds a scale
 * user from them and opens the measuring screen; the values stay strings until then.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.qn.device.constant.CheckStatus;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNUser;

/**
 * 会员身体信息：性别、生日、身高，据此建立体脂秤用户后开始测量
 */
public class MemberBodyInformationActivity extends AppActivity {
    private String userId;
    private String sex;
    private String birthday;
    private String height;

    public static void start(Context context, String userId, String sex, String birthday, String height) {
        Intent intent = new Intent(context, MemberBodyInformationActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("sex", sex);
        intent.putExtra("birthday", birthday);
        intent.putExtra("height", height);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_body_information;
    }

    @Override
    protected void initView() {
        setTitle("身体信息");
        userId = getString("userId");
        sex = getString("sex");
        birthday = getString("birthday");
        height = getString("height");
        setOnClickListener(findViewById(R.id.btn_start_measure));
    }

    /**
     * Sex "1" shows 男 and any other value shows 女; height gets "cm" appended, so "170" shows as
     * "170cm".
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.body_sex)).setText("1".equals(sex) ? "男" : "女");
        ((TextView) findViewById(R.id.body_birthday)).setText(birthday);
        ((TextView) findViewById(R.id.body_height)).setText(height + "cm");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The scale user needs both a birthday and a height, so until both are filled the button
        // only shows a message.
        if (StringUtil.isEmpty(birthday) || StringUtil.isEmpty(height)) {
            toast("请先完善会员的生日和身高");
            return;
        }
        // height is parsed as a decimal and cut to an int, so "172.6" becomes 172. The birthday
        // must be in yyyy-MM-dd form. The callback shows the library's message for any check
        // status other than OK.
        QNUser qnUser = QNBleApi.getInstance(this).buildUser(userId, (int) Double.parseDouble(height),
                "1".equals(sex) ? "male" : "female", TimeUtils.string2Date(birthday, "yyyy-MM-dd"), (code, msg) -> {
                    if (code != CheckStatus.OK.getCode()) {
                        toast(msg);
                    }
                });
        // Measurement starts only when buildUser returned a user.
        if (qnUser != null) {
            MeasureBodyFatActivity.start(this, qnUser);
        }
    }
}
