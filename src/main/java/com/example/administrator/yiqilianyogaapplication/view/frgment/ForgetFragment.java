/*
 * Runs the forgot-password screen, where the user enters a phone number, asks for an SMS code,
 * types a new password twice and submits. initView binds the views through initFindView and wires
 * the clicks. The code button calls getMsg, which on success locks the button and starts the
 * 60-second countdown held in timer. The submit button checks the input locally and calls regPass,
 * whose success reply chains into signIn with the same phone and new password. Every request posts
 * an encrypted form to YogaUrl.URL with the stored token and an MCA action name, and each reply is
 * read as JSON by key.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.Validator;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ForgetFragment extends AppFragment {

    /**
     * RelativeLayout
     */
    private RelativeLayout rlBack;

    /**
     * 返回键
     */
    private ImageView ivBack;

    /**
     * 手机号
     */
    private EditText etPhone;

    /**
     * 验证码
     */
    private EditText etCode;

    /**
     * 获取验证码
     */
    private TextView tvGetcode;

    /**
     * 输入密码
     */
    private EditText etPass;

    /**
     * 查看密码
     */
    private ImageView icShowOrNot;

    /**
     * 二次输入密码
     */
    private EditText etPass2;

    /**
     * 查看密码
     */
    private ImageView icShowOrNot2;

    /**
     * 登录按钮
     */
    private Button btnLogin;

    /**
     * 倒计时
     */
    final CountDownTimer timer = new CountDownTimer(60000, 1000) {

        // Called every 1000 ms while the 60000 ms countdown runs. The label shows whole seconds
        // left by integer division, so 59400 ms remaining reads as 59 with the seconds suffix.
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvGetcode != null)
                tvGetcode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label text is restored and the button becomes clickable
            // again, undoing the setClickable(false) that getMsg applies when a code is sent.
            if (tvGetcode != null) {
                tvGetcode.setText("获取验证码");
                tvGetcode.setClickable(true);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels the countdown before the view is torn down, so no later tick or finish callback
        // writes into the label of a destroyed view.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding must come first, because every listener set below reads the fields filled by
        // initFindView.
        initFindView();
        //查看密码
        icShowOrNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passIsShow();
            }
        });
        //查看二次密码
        icShowOrNot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pass2IsShow();
            }
        });
        //获取短信
        tvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; whether the phone number is acceptable is
                // decided by the server reply that getMsg handles.
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showLong("请输入手机号码");
                } else {
                    getMsg();
                }
            }
        });
        //立即登录
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: the phone is present, both passwords pass
                // Validator.isPassword, the two match, and then the code is present. Only when all
                // of them pass does regPass send a request; for example, a valid matching pair
                // with an empty code shows the code prompt and sends nothing.
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showLong("请输入手机号码");
                } else if (Validator.isPassword(etPass.getText().toString()) && Validator.isPassword(etPass2.getText().toString())) {
                    if (etPass.getText().toString().equals(etPass2.getText().toString())) {
                        if (StringUtil.isEmpty(etCode.getText().toString())) {
                            ToastUtil.showLong("请输入验证码");
                        } else {
                            regPass();
                        }
                    } else {
                        ToastUtil.showLong("两次密码输入不一致");
                    }
                } else {
                    ToastUtil.showLong("请输入正确的密码,6-20位，可包含大小写字母和数字");
                }
            }
        });

        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content of R.id.fl_rep with a new LoginFragment and puts the
                // transaction on the back stack, so Back returns to this screen.
                FragmentManager fragmentManager = getFragmentManager();
                //开启一个事务
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.fl_rep, new LoginFragment());
                //添加到返回栈
                fragmentTransaction.addToBackStack(null);
                //提交事务
                fragmentTransaction.commit();
            }
        });

    }

    /**
     * 查看密码
     */
    public void passIsShow() {
        // Toggles the first password field between input type 129 with the hide icon and 145 with
        // the show icon. Any type other than 129, including the starting one, switches to 129. The
        // cursor position is read first and set again afterwards, because changing the input type
        // can move the cursor.
        int index = etPass.getSelectionStart();
        if (etPass.getInputType() != 129) {
            etPass.setInputType(129);
            icShowOrNot.setBackgroundResource(R.mipmap.hide);
        } else {
            etPass.setInputType(145);
            icShowOrNot.setBackgroundResource(R.mipmap.show);
        }
        etPass.setSelection(index);
    }

    /**
     * 查看密码
     */
    public void pass2IsShow() {
        // Applies the same toggle as passIsShow to the confirmation field and its own icon, again
        // keeping the cursor where it was.
        int index = etPass2.getSelectionStart();
        if (etPass2.getInputType() != 129) {
            etPass2.setInputType(129);
            icShowOrNot2.setBackgroundResource(R.mipmap.hide);
        } else {
            etPass2.setInputType(145);
            icShowOrNot2.setBackgroundResource(R.mipmap.show);
        }
        etPass2.setSelection(index);
    }

    /**
     * 登录
     */
    private void signIn() {
        // Logs in with the phone and the new password right after regPass succeeds. It uses action
        // admin_selectLogin, with both values nested in the pdata map.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "admin_selectLogin");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("username", etPhone.getText().toString());
        pdata.put("passwd", etPass.getText().toString());
        params.put("pdata", pdata);
        //账号密码存SP
        doLogin();
        //网络请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    String UID = GsonUtil.getJsonFromKey(tdata, "UID");
                    // On 200 the credentials are saved again, HomePageActivity opens and the host
                    // activity finishes. On 100 and 199 only a toast is shown. Any other code
                    // opens ChooseActivity with true, finishes the host and shows the server msg.
                    switch (code) {
                        case "200":
                            doLogin();
                            startActivity(new Intent(getContext(), HomePageActivity.class));
                            getActivity().finish();
                            break;
                        case "100":
                            ToastUtil.showLong(getContext(), "账号或密码错误");
                            break;
                        case "199":
                            ToastUtil.showLong(getContext(), "手机号为空");
                            break;
                        default:
                            ChooseActivity.start(getContext(),true);
                            getActivity().finish();
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    /**
     * 账号密码存SP
     */
    public void doLogin() {
        // Persists the phone and the first password field through FileUtil.saveToPre. signIn calls
        // it once before its request and again on a 200 reply.
        String loginName = etPhone.getText().toString();
        String passWord = etPass.getText().toString();
        FileUtil.saveToPre(getActivity(), loginName, passWord);
    }

    /**
     * 获取验证码
     */
    private void getMsg() {
        // Asks the server to text a verification code to the entered phone, under action
        // admin_regMsg.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "admin_regMsg");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("phone", etPhone.getText().toString());
        params.put("pdata", pdata);
        //网络请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // The code button is disabled and the timer started only on 200. Code 199 is
                    // ignored without a message, and other codes show the server msg, so after a
                    // failure the button stays usable for another try.
                    switch (code) {
                        case "200":
                            ToastUtil.showLong("验证码已发送");
                            //倒计时
                            tvGetcode.setClickable(false);
                            timer.start();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    /**
     * 确认修改密码
     */
    private void regPass() {
        // Submits the SMS code, the phone and the new password as mcode, phone and newpasswd under
        // action admin_restPasswd.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "admin_restPasswd");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("mcode", etCode.getText().toString());
        pdata.put("phone", etPhone.getText().toString());
        pdata.put("newpasswd", etPass.getText().toString());
        params.put("pdata", pdata);
        Log.d("ForgetFragment","手机号"+ etPhone.getText().toString());
        //网络请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Only 200 continues into signIn. Every other code ends with a toast, and
                    // codes that are not listed show the server msg.
                    switch (code) {
                        case "200":
                            signIn();
                            break;
                        case "199":
                            ToastUtil.showLong("修改密码未完成，请重新验证");
                            break;
                        case "11":
                            ToastUtil.showLong("账号已注册");
                            break;
                        case "12":
                            ToastUtil.showLong("账号未注册");
                            break;
                        case "97":
                            ToastUtil.showLong("验证码错误");
                            break;
                        case "13":
                            ToastUtil.showLong("密码不能与之前一致");
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }


    /**
     * 初始化View
     */
    private void initFindView() {
        //找回密码
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetcode = (TextView) findViewById(R.id.tv_getcode);
        etPass = (EditText) findViewById(R.id.et_pass);
        icShowOrNot = (ImageView) findViewById(R.id.ic_show_or_not);
        etPass2 = (EditText) findViewById(R.id.et_pass2);
        icShowOrNot2 = (ImageView) findViewById(R.id.ic_show_or_not2);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

}
