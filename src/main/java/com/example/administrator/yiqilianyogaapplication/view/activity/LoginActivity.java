/*
 * Shows the login screens by placing LoginFragment in a single container. The start helper can
 * open it as the root of a fresh task after logout.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.LoginFragment;

/**
 * 登录页，承载登录、注册、找回密码
 */
public class LoginActivity extends AppActivity {

    /**
     * @param isOutLogin 退出登录后进入时清空任务栈
     */
    public static void start(Context context, boolean isOutLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (isOutLogin) {
            // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so back
            // cannot return to screens opened while logged in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // After recreation, the restored fragment is already in the container, so adding it again
        // would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_rep) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_rep, new LoginFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
