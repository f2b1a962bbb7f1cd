/*
 * Registration screen that collects a phone number, SMS code, password, venue name and contact
 * person and posts them to the server. Tapping the countdown view first requests the message
 * setting (admin_getMessageSet) and, on success, asks the server to send a code (admin_regMsg),
 * which starts a 60-second countdown. The register button checks the agreement box, phone,
 * password length and code, then calls regUser. A 200 reply whose tdata flag is "1" swaps the form
 * for the review layout; any other 200 reply registers the push id, saves the credentials locally,
 * opens ChooseActivity and finishes the host activity. The two agreement links fetch a document
 * URL and open it in WebShowActivity.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MaxTextLengthFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.UnableBlankFilter;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CountDownTextView;
import com.example.administrator.yiqilianyogaapplication.widget.RegexEditText;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * description ：注册
 */
public class RegisterFragment extends AppFragment {

    /**
     * Form container; hidden when registration comes back as under review.
     */
    private RelativeLayout rl;
    private ImageView ivLoginLogo;
    private TextView tvCancle;
    private LinearLayout llInput;
    private ImageView ivName;
    private RegexEditText etMobil;
    private ImageView ivCode;
    private EditText etCode;
    private TextView btnGetMsg;
    /**
     * Countdown view that starts the SMS code request when tapped.
     */
    private CountDownTextView registerGetCode;
    private ImageView ivPass;
    private EditText etPass;
    private ImageView ivPassisshow;
    private ImageView ivCg;
    private EditText etCg;
    private ImageView ivPer;
    private EditText etPer;
    private CheckBox cbAgree;
    private TextView tongyi;
    private TextView agreement;
    private TextView privacyAgreement;
    private Button btnRegister;
    /**
     * Back area; tapping it pops this fragment off the back stack.
     */
    private RelativeLayout rlCancle;
    private TextView tvCancle2;
    private TextView tvCancle3;
    /**
     * Review layout shown in place of rl when the server flags the account as under review.
     */
    private RelativeLayout rlShenBG;
    private ImageView ivShenhe;
    private TextView tvShenhe;
    private ImageView ivCir1;
    private ImageView ivCir2;
    private ImageView ivCir3;
    private RelativeLayout rlCen;
    private TextView tvCen;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    private boolean isMobVerificationCode=false;
    private boolean isPasswordAuthenticationFailed=false;
    @Override
    protected void initView() {

        // Views must be looked up first, because every listener below uses these fields.
        initFindView();
        ivPassisshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换密码显示
                passIsShow();
            }
        });
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        //限制长度并过滤空格
        etCode.setFilters(new InputFilter[]{new MaxTextLengthFilter(4),new UnableBlankFilter()});
        // 21 is the upper bound named in the password toast; the lower bound of 6 is checked only
        // when the register button is tapped.
        etPass.setFilters(new InputFilter[]{new MaxTextLengthFilter(21),new UnableBlankFilter()});
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the user agreement document, 2 the privacy document, as aboutXiYi maps
                // them to page titles.
                aboutXiYi(1);
            }
        });
        privacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutXiYi(2);
            }
        });
        //激发获取验证码
        initVerification();
        //注册
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and each returns on failure, so only the first problem is
                // reported. The phone is only checked for being empty here.
                if (!cbAgree.isChecked()){
                    ToastUtil.showLong("请阅读并同意用户协议和隐私协议");
                    return;
                }
                if (StringUtil.isEmpty(etMobil.getText().toString())){
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                // Uses the trimmed length, so "12345" gives 5 and is rejected, while a 6-character
                // password passes.
                if (etPass.getText().toString().trim().length()<6){

                    ToastUtil.showLong("请输入正确的密码,6-21位");
                    return;
                }
                else if (StringUtil.isEmpty(etCode.getText().toString())){
                    ToastUtil.showLong("验证码不能为空");
                    return ;
                }

                // Venue name and contact person are not checked and are sent as typed, even if
                // empty.
                regUser();
            }
        });
    }

    private void initFindView() {
        rl = (RelativeLayout) findViewById(R.id.rl);
        ivLoginLogo = (ImageView) findViewById(R.id.iv_login_logo);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        llInput = (LinearLayout) findViewById(R.id.ll_input);
        ivName = (ImageView) findViewById(R.id.iv_name);
        etMobil = (RegexEditText) findViewById(R.id.et_mobil);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetMsg = (TextView) findViewById(R.id.btn_getMsg);
        registerGetCode = (CountDownTextView) findViewById(R.id.register_getcode);
        ivPass = (ImageView) findViewById(R.id.iv_pass);
        etPass = (EditText) findViewById(R.id.et_pass);
        ivPassisshow = (ImageView) findViewById(R.id.iv_passisshow);
        ivCg = (ImageView) findViewById(R.id.iv_cg);
        etCg = (EditText) findViewById(R.id.et_cg);
        ivPer = (ImageView) findViewById(R.id.iv_per);
        etPer = (EditText) findViewById(R.id.et_per);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        tongyi = (TextView) findViewById(R.id.tongyi);
        agreement = (TextView) findViewById(R.id.agreement);
        privacyAgreement = (TextView) findViewById(R.id.privacy_agreement);
        btnRegister = (Button) findViewById(R.id.btn_register);
        rlCancle = (RelativeLayout) findViewById(R.id.rl_cancle);
        tvCancle2 = (TextView) findViewById(R.id.tv_cancle2);
        tvCancle3 = (TextView) findViewById(R.id.tv_cancle3);
        rlShenBG = (RelativeLayout) findViewById(R.id.rl_shenBG);
        ivShenhe = (ImageView) findViewById(R.id.iv_shenhe);
        tvShenhe = (TextView) findViewById(R.id.tv_shenhe);
        ivCir1 = (ImageView) findViewById(R.id.iv_cir1);
        ivCir2 = (ImageView) findViewById(R.id.iv_cir2);
        ivCir3 = (ImageView) findViewById(R.id.iv_cir3);
        rlCen = (RelativeLayout) findViewById(R.id.rl_cen);
        tvCen = (TextView) findViewById(R.id.tv_cen);
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
    }
    private void initVerification() {
        // getMsg later starts this countdown with startCountDown(60). The click listener only
        // checks the phone before asking for the SMS channel.
        registerGetCode.setNormalText("获取验证码")
                .setCountDownText("", "秒后重新获取")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String trim = etMobil.getText().toString().trim();
                        // The phone is trimmed only for this check; getMsg sends the untrimmed
                        // text.
                        if (StringUtil.isEmpty(trim)){
                            ToastUtil.showLong("请输入手机号码");
                            return;
                        }
                        //获取验证码渠道
                        getVerificationCodeChannel();


                    }
                });
    }

    /**
     * 获取验证码渠道
     */
    private void getVerificationCodeChannel() {
        // Same request envelope as the other calls: Android flag, token and MCA action, with no
        // pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "admin_getMessageSet");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        case 200:
                            // The returned tdata is read but not used; success alone leads to
                            // sending the code.
                            response.getTdata();
                            //获取短信验证码
                            getMsg(false);
                            break;
                        // 199 is ignored: no message and no code request.
                        case 199:
                            break;
                        default:
                            ToastUtil.showLong(response.getMsg());
                            break;
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showLong("网络异常，请稍后重试");
                });
    }

    /**
     * 显示/隐藏密码
     */
    public void passIsShow(){
        // The caret position is saved so it can be put back after the input type changes below.
        int edpasspos = etPass.getSelectionStart();
        // Any type other than the exact hidden-password combination switches to hidden. So a
        // visible field becomes hidden with the reg_hide icon, and a hidden one becomes visible
        // with reg_show.
        if (etPass.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivPassisshow.setBackgroundResource(R.mipmap.reg_hide);
        }else{
            etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivPassisshow.setBackgroundResource(R.mipmap.reg_show);
        }
        etPass.setSelection(edpasspos);
    }
    /**
     * 短信验证
     */
    private void getMsg(boolean isNotify) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "admin_regMsg");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("phone", etMobil.getText().toString());
        // With isNotify true, the typed code is added as mcode; the only call in this class passes
        // false.
        if (isNotify){
            pdata.put("mcode", etCode.getText().toString());
        }
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        case 200:
                            ToastUtil.showLong("验证码已发送");
                            // The user must wait 60 seconds before the countdown view offers
                            // another code.
                            registerGetCode.startCountDown(60);
                            break;
                        case 199:
                            break;
                        default:
                            ToastUtil.showLong(response.getMsg());
                            break;
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showLong("网络异常，请稍后重试");
                });
    }

    /**
     * Sends the registration; the phone number doubles as the username.
     */
    private void regUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "admin_regUser");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("username", etMobil.getText().toString());
        // The password is sent untrimmed, although its length was checked after trimming; the code
        // below is trimmed.
        pdata.put("passwd", etPass.getText().toString());
        pdata.put("mcode", etCode.getText().toString().trim());
        pdata.put("venuename", etCg.getText().toString());
        pdata.put("contacts", etPer.getText().toString());
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Codes are compared as strings read from the raw JSON, unlike the
                    // Response-typed calls above.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        case "200":
                            //审核中
                            String flag = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "flag");
                            if ("1".equals(flag)){
                                rl.setVisibility(View.GONE);
                                rlShenBG.setVisibility(View.VISIBLE);
                            }else {
                                //注册成功-登录
                                uploadRegister();
                                // Saves the phone and password locally before ChooseActivity
                                // opens.
                                doLogin();
                                ChooseActivity.start(getContext(),true);
                                //保存用户协议
                                getActivity().finish();
                                // finish() only schedules the activity's teardown, so this line
                                // still runs and records that the agreement was accepted.
                                SPStaticUtils.put("isAgreement",true);
                            }
                            break;
                        // Known error codes get fixed messages; any other code shows the server's
                        // msg.
                        case "97":
                            ToastUtil.showLong("验证码错误");
                            break;
                        case "12":
                            ToastUtil.showLong("账号未注册");
                            break;
                        case "13":
                            ToastUtil.showLong("密码不能与之前一致");
                            break;
                        case "11":
                            ToastUtil.showLong("账号已注册");
                            break;
                        default:
                            isPasswordAuthenticationFailed=true;
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> {
                    // Network or parse failures show a generic "registration failed" message.
                    throwable.printStackTrace();
                    ToastUtil.showLong("注册失败，请稍后重试");
                });
    }
    /**
     * Makes no request; it only stores the phone and password under the "loginName" and "passWord"
     * preference keys and also through FileUtil.saveToPre.
     */
    public void doLogin(){

        String phone = etMobil.getText().toString();
        String password = etPass.getText().toString();

        SPStaticUtils.put("loginName",phone);
        SPStaticUtils.put("passWord",password);
        FileUtil.saveToPre(getActivity(), phone, password);
    }


    /**
     * 推送注册
     */
    private void uploadRegister() {
        // Sends the JPush registration id under the jiguang_register action; the reply is ignored,
        // and errors only print a stack trace.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "jiguang_register");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("register_id", JPushInterface.getRegistrationID(getActivity().getApplicationContext()));
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                }, Throwable::printStackTrace);
    }
    /**
     * 隐私政策，功能同意
     * @param type
     */
    private void aboutXiYi(int type) {

        // Asks article_protocUser for the document of the given type; on 200 it opens the returned
        // url in WebShowActivity with a matching title.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "article_protocUser");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", type);

        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            String url = GsonUtil.getJsonFromKey(tdata, "url");
                            Intent intent = new Intent(getContext(), WebShowActivity.class);
                            // Any type other than 1 is titled as the privacy agreement.
                            if (type==1){
                                intent.putExtra("From", "用户协议");
                            }else {
                                intent.putExtra("From", "隐私协议");
                            }

                            intent.putExtra("URL", url);
                            // Uses the fragment's context to start the activity, so no result
                            // comes back here.
                            getContext().startActivity(intent);
                            break;
                        // 199 is ignored and opens nothing.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showLong("网络异常，请稍后重试");
                });




    }

    /**
     * Nothing loads up front; every request here starts from a user action set up in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }
}
