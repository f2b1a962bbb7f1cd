/*
 * Launch screen that either asks the user to accept the user agreement and privacy policy or skips
 * that step, then opens login or venue selection and closes itself. AppActivity.onCreate calls
 * initData after the layout is set, so the choice happens at startup. The stored "isPrivacyPolicy"
 * flag decides the branch: 0 shows the dialog and any other value skips it. Confirming writes 1,
 * so later launches skip the dialog. Cancelling only finishes the screen. enter then checks the
 * saved credentials.
 */
package com.example.administrator.yiqilianyogaapplication;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.hjq.base.BaseDialog;

/**
 * 启动页：未同意《用户协议》和《隐私政策》时先询问，再进入登录或选择场馆
 */
public class MainActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if ((int) PreferenceUtil.getInstance().getData("isPrivacyPolicy", 0) == 0) {
            new MessageDialog.Builder(this)
                    .setTitle("用户协议和隐私政策")
                    .setMessage("请您阅读并同意《用户协议》和《隐私政策》，我们将严格按照其中的约定保护您的个人信息。")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            PreferenceUtil.getInstance().saveData("isPrivacyPolicy", 1);
                            enter();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancelling closes the screen without saving the flag, so the dialog
                            // appears again on the next launch.
                            finish();
                        }
                    })
                    .show();
        } else {
            enter();
        }
    }

    private void enter() {
        // Both the saved login name and the saved password must be non-empty by
        // StringUtil.isEmpty; if either one fails that check, the user goes to login.
        if (!StringUtil.isEmpty(SPStaticUtils.getString("loginName")) && !StringUtil.isEmpty(SPStaticUtils.getString("passWord"))) {
            ChooseActivity.start(this, true);
        } else {
            LoginActivity.start(this, false);
        }
        // Finishing after the next screen starts takes this launch screen off the back stack in
        // both branches.
        finish();
    }
}
