/*
 * Opens the password screen and shows ForgetFragment in its container. The static starter puts the
 * given type into the intent as the "type" extra.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.ForgetFragment;

/**
 * 更改密码：type "1" 为登录页的忘记密码，走验证码重置流程
 */
public class ChangePassWordActivity extends AppActivity {

    public static void startChangePassWordIntent(Activity activity, String type) {
        Intent intent = new Intent(activity, ChangePassWordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass_word;
    }

    @Override
    protected void initView() {
        // The fragment is added only when the container is empty, because after recreation the
        // FragmentManager restores the old fragment and a second add would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_rep) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_rep, new ForgetFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
