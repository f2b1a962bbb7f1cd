/*
 * Runs the password login screen and its links to registration, password reset and the two
 * agreement pages. initView binds the views, prefills the fields through FileUtil.readFromPre,
 * fetches a token with getToken and restores the agreement checkbox; from then on, every click
 * arrives in onClick. A login goes through signIn, which on most replies uploads the push
 * registration id, stores the credentials and hands off to ChooseActivity. Each request posts an
 * encrypted form to YogaUrl.URL with an MCA action name and, except for the token fetch, the
 * stored token.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.login.ChangePassWordActivity;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.RegexEditText;
import com.hjq.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LoginFragment extends AppFragment<LoginActivity> {
    /**
     * RelativeLayout
     */
    private RelativeLayout rl;

    /**
     * icon
     */
    private ImageView ivLoginLogo;

    /**
     * 用户名，密码布局
     */
    private LinearLayout llInput;

    /**
     * 账号图标
     */
    private ImageView ivName;

    /**
     * 账号输入框
     */
    private RegexEditText etMobil;

    /**
     * 密码图标
     */
    private ImageView ivPass;

    /**
     * 密码输入框
     */
    private EditText etPass;

    /**
     * 是否同意协议
     */
    private CheckBox loginAgreementCk;

    /**
     * 用户协议
     */
    private TextView agreement;

    /**
     * 隐私协议 TextView
     */
    private TextView privacyAgreement;

    /**
     * 登录按钮
     */
    private Button btnLogin;


    /**
     * 是否注册
     */
    private TextView tvRegister;

    /**
     * 是否忘记密码
     */
    private TextView tvForget;

    /**
     * 审核背景框
     */
    private RelativeLayout rlShenBG;

    /**
     * 闪电icon
     */
    private ImageView ivShenhe;

    /**
     * 审核通过文字
     */
    private TextView tvShenhe;

    /**
     * 第一个圆
     */
    private ImageView ivCir1;

    /**
     * 第二个圆
     */
    private ImageView ivCir2;

    /**
     * 第三个圆
     */
    private ImageView ivCir3;

    /**
     * 中心布局
     */
    private RelativeLayout rlCen;

    /**
     * 品
     */
    private TextView tvCen;

    /**
     * 预约课程
     */
    private TextView tv1;

    /**
     * 员工/会员
     */
    private TextView tv2;

    /**
     * 营业数据
     */
    private TextView tv3;

    /**
     * 会员变动
     */
    private TextView tv4;

    /**
     * The transaction used by the register link; a new one is created from the parent fragment
     * manager on each click.
     */
    FragmentTransaction ft;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initFindView();
        // Prefills the account and password from saved data, so the fields show the last stored
        // login before the user types anything.
        FileUtil.readFromPre(getContext(), etMobil, etPass);
        // Runs on every view creation and replaces the stored token only when the server answers
        // with code 1. Any request sent before that reply carries whatever token was stored
        // earlier.
        getToken();
        tv1.setText("预约课程\n团课、私教");
        tv2.setText("员工/会员\n添加、管理");
        tv3.setText("营业数据\n一目了然");
        tv4.setText("会员变动\n及时提醒");

        // The checkbox starts checked only if isAgreement was stored, which signIn does on a 200
        // reply; otherwise the lookup falls back to false and the box starts unchecked.
        boolean isAgreement = SPStaticUtils.getBoolean("isAgreement");
        loginAgreementCk.setChecked(isAgreement);
        // Routes these five views to onClick below; the other bound views get no click handling
        // here.
        setOnClickListener(tvRegister, tvForget, btnLogin, agreement, privacyAgreement);
    }

    private void initFindView() {
        //背景
        rl = (RelativeLayout) findViewById(R.id.rl);
        //icon
        ivLoginLogo = (ImageView) findViewById(R.id.iv_login_logo);
        //登录输入框
        llInput = (LinearLayout) findViewById(R.id.ll_input);
        ivName = (ImageView) findViewById(R.id.iv_name);
        etMobil = (RegexEditText) findViewById(R.id.et_mobil);
        ivPass = (ImageView) findViewById(R.id.iv_pass);
        etPass = (EditText) findViewById(R.id.et_pass);
        loginAgreementCk = (CheckBox) findViewById(R.id.login_agreement_ck);
        agreement = (TextView) findViewById(R.id.agreement);
        privacyAgreement = (TextView) findViewById(R.id.privacy_agreement);
        btnLogin = (Button) findViewById(R.id.btn_login);
        //是否注册与是否密码
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        //闪电布局
        rlShenBG = (RelativeLayout) findViewById(R.id.rl_shenBG);
        ivShenhe = (ImageView) findViewById(R.id.iv_shenhe);
        tvShenhe = (TextView) findViewById(R.id.tv_shenhe);
        //三个圆
        ivCir1 = (ImageView) findViewById(R.id.iv_cir1);
        ivCir2 = (ImageView) findViewById(R.id.iv_cir2);
        ivCir3 = (ImageView) findViewById(R.id.iv_cir3);
        //品
        rlCen = (RelativeLayout) findViewById(R.id.rl_cen);
        tvCen = (TextView) findViewById(R.id.tv_cen);
        //4个tv
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, and then the clicked view is matched by identity against the
        // bound fields.
        super.onClick(v);
        if (v == tvRegister) {
            //注册
            ft = getParentFragmentManager().beginTransaction();
            RegisterFragment registerFragment = new RegisterFragment();
            ft.add(R.id.fl_rep, registerFragment).hide(this);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else if (v == tvForget) {
            //新的更改密码页面
            ChangePassWordActivity.startChangePassWordIntent(getActivity(),"1");
        } else if (v == btnLogin) {
            // Checks run in order: the agreement is ticked, the account is present, and the
            // trimmed password is at least 6 characters. Only the minimum length is tested here.
            // For example, "  abc12 " trims to 5 characters, so it is rejected and the field is
            // cleared.
            if (loginAgreementCk.isChecked()) {
                if (StringUtil.isEmpty(etMobil.getText().toString())) {
                    ToastUtils.show("请输入手机号码");
                } else if (!(etPass.getText().toString().trim().length() >= 6)) {
                    ToastUtils.show("请输入正确的密码,6-21位");
                    etPass.setText("");
                } else {
                    signIn();
                }
            } else {
                ToastUtils.show("请阅读并同意用户协议和隐私协议");
            }
        } else if (v == agreement) {
            // The arguments 1 and 2 select the user agreement and the privacy agreement in
            // aboutXiYi.
            aboutXiYi(1);
        } else if (v == privacyAgreement) {
            aboutXiYi(2);
        }
    }

    /**
     * 登录
     */
    private void signIn() {
        // Sends the trimmed account and password plus the app version name under action
        // admin_selectLogin.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "admin_selectLogin");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("username", etMobil.getText().toString().trim());
        pdata.put("passwd", etPass.getText().toString().trim());
        XLog.e(AppUtils.getAppVersionName());
        pdata.put("version", AppUtils.getAppVersionName());
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Code 200 and any unlisted code both register the push id, save the
                    // credentials, open ChooseActivity with true and finish the host. Only 200
                    // also stores isAgreement, and the unlisted path first shows the server msg.
                    // Codes 111 and 199 only show a toast and leave the user on this screen.
                    switch (code) {
                        case "200":
                            uploadRegister();
                            //账号密码存SP
                            doLogin();
                            //跳转选择页面
                            ChooseActivity.start(getContext(), true);
                            getActivity().finish();
                            //记住已同意协议
                            SPStaticUtils.put("isAgreement", true);
                            break;
                        case "111":
                            ToastUtil.showLong("用户账号或密码有误");
                            break;
                        case "199":
                            ToastUtil.showLong("登录失败");
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            uploadRegister();
                            //账号密码存SP
                            doLogin();
                            //跳转选择页面
                            ChooseActivity.start(getContext(), true);
                            getActivity().finish();
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    /**
     * Reports the JPush registration id to the server under action jiguang_register. The reply
     * body is not read, and errors are only printed.
     */
    private void uploadRegister() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "jiguang_register");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("register_id", JPushInterface.getRegistrationID(getActivity().getApplicationContext()));
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                }, Throwable::printStackTrace);
    }

    /**
     * 账号密码存SP
     */
    public void doLogin() {
        // Stores the trimmed credentials in two places: under the keys loginName and passWord
        // through SPStaticUtils, and through FileUtil.saveToPre.
        String loginName = etMobil.getText().toString().trim();
        String passWord = etPass.getText().toString().trim();
        SPStaticUtils.put("loginName", loginName);
        SPStaticUtils.put("passWord", passWord);
        FileUtil.saveToPre(getActivity(), loginName, passWord);
    }


    /**
     * 文件权限
     */
    private void requestFilePermission() {
        // Asks for external storage read and write through PermissionX. A PermissionPromptDialog
        // listing the denied permissions is shown both for the rationale and for the redirect to
        // settings, and the final callback ignores the result.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    scope.showRequestReasonDialog(new PermissionPromptDialog(getContext(), "豌豆掌管需要您同意以下权限才能正常使用", deniedList));
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(getContext(), "您需要去设置中手动开启以下权限", deniedList));
                })
                .request((allGranted, grantedList, deniedList) -> {

                });
    }

    /**
     * 获取token
     */
    private void getToken() {
        // Requests a session token tied to the JPush registration id. Unlike the other requests
        // here, it sends no _token field.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("MCA", "GET_TOKEN");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("register_id", JPushInterface.getRegistrationID(getActivity().getApplicationContext()));
        params.put("pdata", pdata);
        //网络请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // Here a token comes with code 1 rather than the 200 checked elsewhere. The
                    // old token is cleared before the new one is set, and any other code leaves
                    // the stored token unchanged.
                    switch (code) {
                        case "1":
                            String token = GsonUtil.getJsonFromKey(s, "_token");
                            MainApplication.cleanTOKEN(getActivity());
                            MainApplication.setTOKEN(getActivity(), token);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 关于
     *
     * @param service 1 用户协议，2 隐私协议
     */
    private void aboutXiYi(int service) {
        // Fetches the agreement page address for the given type under action article_protocUser,
        // with the type sent as a number inside pdata.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "article_protocUser");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", service);
        params.put("pdata", pdata);
        //网络请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            String url = GsonUtil.getJsonFromKey(tdata, "url");
                            Intent intentHome = new Intent(getContext(), WebShowActivity.class);
                            // Any service other than 1 is titled as the privacy agreement. The url
                            // read from tdata and the title reach WebShowActivity as the URL and
                            // From extras.
                            if (service == 1) {
                                intentHome.putExtra("From", "用户协议");
                            } else {
                                intentHome.putExtra("From", "隐私协议");
                            }
                            intentHome.putExtra("URL", url);
                            getContext().startActivity(intentHome);
                            break;
                        // Code 199 is ignored without a message, while other non-200 codes show
                        // the server msg.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }
}
