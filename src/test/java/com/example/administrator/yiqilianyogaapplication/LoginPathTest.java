/*
 * Robolectric tests that walk a new user through the launcher's consent dialog, login,
 * registration and the agreement pages, checking toasts, started activities and the test server's
 * stored state. openLogin builds the login screen and waits until it has fetched a fresh token, so
 * later requests carry it. top returns the view of the most recently added fragment, which is
 * where the login and register forms live. signIn and registerForm fill those forms for the tests
 * that need a signed-in or registering user.
 */
package com.example.administrator.yiqilianyogaapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Start, login, register and agreements, as a new user runs them from the launcher. */
public class LoginPathTest extends AppTestCase {

    /**
     * Records the token before building the screen, so the wait can tell when the screen's own
     * token request has finished.
     */
    static LoginActivity openLogin() {
        String before = MainApplication.getTOKEN(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the login screen asks for a new token each time it is built
        waitFor(() -> !before.equals(MainApplication.getTOKEN(login)));
        return login;
    }

    /** The view of the fragment shown last in the activity's container. */
    static View top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Ticks the agreement box because the login button refuses to proceed without it, as
     * loginChecksInputAndSignsIn shows.
     */
    static ChooseActivity signIn(String phone, String password) {
        LoginActivity login = openLogin();
        View form = top(login);
        type(form, R.id.et_mobil, phone);
        type(form, R.id.et_pass, password);
        ((CheckBox) form.findViewById(R.id.login_agreement_ck)).setChecked(true);
        form.findViewById(R.id.btn_login).performClick();
        return next(login, ChooseActivity.class);
    }

    @Test
    public void launcherAsksConsentThenOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity without stored consent raises the privacy dialog, which is read as
        // the latest dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) consent.findViewById(R.id.tv_message_message)).getText().toString().contains("《隐私政策》"));
        consent.findViewById(R.id.tv_message_confirm).performClick();
        // Confirming stores isPrivacyPolicy as 1; the next test seeds this same value to skip the
        // dialog.
        assertEquals(1, PreferenceUtil.getInstance().getData("isPrivacyPolicy", 0));
        next(main, LoginActivity.class);
    }

    @Test
    public void launcherLeavesOnRefusalAndSkipsConsentOnceGiven() {
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
        // Refusing consent finishes the launcher without starting any other screen.
        assertTrue(refused.isFinishing());
        assertEquals(null, shadowOf(refused).getNextStartedActivity());

        PreferenceUtil.getInstance().saveData("isPrivacyPolicy", 1);
        // With consent and saved credentials stored, the launcher goes straight to venue selection
        // instead of the login form.
        SPStaticUtils.put("loginName", "13800000001");
        SPStaticUtils.put("passWord", "123456");
        ChooseActivity choose = next(Robolectric.buildActivity(MainActivity.class).setup().get(), ChooseActivity.class);
        // no session was signed in on this install: the server asks to sign in again
        waitFor(() -> find(choose.getWindow().getDecorView(), "登录已失效，请重新登录") != null);
    }

    @Test
    public void loginChecksInputAndSignsIn() {
        // Pre-fills the phone and a five-character password, one short of the six the form
        // requires.
        FileUtil.saveToPre(RuntimeEnvironment.getApplication(), "13800000001", "12345");
        LoginActivity login = openLogin();
        View form = top(login);
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.et_mobil)).getText().toString());
        View button = form.findViewById(R.id.btn_login);
        // The checks run in a fixed order: with the agreement box unticked, this click reports the
        // agreement even though the password is also too short.
        button.performClick();
        waitForToast("请阅读并同意用户协议和隐私协议");
        ((CheckBox) form.findViewById(R.id.login_agreement_ck)).setChecked(true);
        button.performClick();
        waitForToast("请输入正确的密码,6-21位");
        // With the agreement ticked and the password still five characters, clearing the phone
        // reports the phone, so the phone is checked before the password.
        type(form, R.id.et_mobil, "");
        button.performClick();
        waitForToast("请输入手机号码");
        type(form, R.id.et_mobil, "13800000001");
        // A seven-character password passes the length check but is rejected by the server.
        type(form, R.id.et_pass, "1234567");
        button.performClick();
        waitForToast("用户账号或密码有误");
        type(form, R.id.et_pass, "123456");
        button.performClick();
        next(login, ChooseActivity.class);
        // After a successful login, the stored password is the one just used.
        assertEquals("123456", FileUtil.getPass(login));
    }

    @Test
    public void loginWithTheServerDownSaysSoAndStays() {
        LoginActivity login = openLogin();
        View form = top(login);
        type(form, R.id.et_mobil, "13800000001");
        type(form, R.id.et_pass, "123456");
        ((CheckBox) form.findViewById(R.id.login_agreement_ck)).setChecked(true);
        // The click happens while the server is unreachable, and the only expected response is the
        // network toast.
        whileServerDown(() -> {
            form.findViewById(R.id.btn_login).performClick();
            waitForToast("网络异常，请稍后重试");
        });
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementLinksOpenTheServersPages() {
        LoginActivity login = openLogin();
        top(login).findViewById(R.id.privacy_agreement).performClick();
        WebShowActivity web = next(login, WebShowActivity.class);
        assertEquals("隐私协议", web.getIntent().getStringExtra("From"));
        // The privacy link opens the web screen with its title in From and a server URL ending in
        // /article/2.
        assertTrue(web.getIntent().getStringExtra("URL").endsWith("/article/2"));
    }

    /** Opens the register form, fills it and has a code sent; returns the form. */
    static View registerForm(LoginActivity login) {
        top(login).findViewById(R.id.tv_register).performClick();
        // Fragment transactions commit through the main looper, so it is idled before top picks up
        // the register form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = top(login);
        type(form, R.id.et_mobil, "13900000009");
        form.findViewById(R.id.register_getcode).performClick();
        waitForToast("验证码已发送");
        type(form, R.id.et_pass, "abc123");
        type(form, R.id.et_cg, "新店瑜伽");
        type(form, R.id.et_per, "赵云");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        return form;
    }

    @Test
    public void registerSendsCodeAndRegisters() {
        LoginActivity login = openLogin();
        View form = registerForm(login);
        assertTrue(((TextView) form.findViewById(R.id.register_getcode)).getText().toString().endsWith("秒后重新获取"));
        // Reads the code the server sent to this phone; the next line types one that is sure to
        // differ (1111 when the code is 0000, otherwise 0000) to provoke the error.
        String code = server.lastCode("13900000009");
        type(form, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        form.findViewById(R.id.btn_register).performClick();
        waitForToast("验证码错误");
        type(form, R.id.et_code, code);
        form.findViewById(R.id.btn_register).performClick();
        ChooseActivity choose = next(login, ChooseActivity.class);
        // The new account reaches venue selection with exactly one venue group, the one just
        // registered.
        waitFor(() -> ((android.widget.ExpandableListView) choose.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void accountUnderReviewSignsInToNoVenue() {
        ChooseActivity choose = signIn("13800000003", "111111");
        // The account's push_id being filled shows the login went through before the review toast
        // is checked.
        waitFor(() -> !server.store().find("accounts", "id", "3").get("push_id").getAsString().isEmpty());
        waitForToast("该场馆正在审核中...");
        assertNull(find(choose.getWindow().getDecorView(), "登录已失效，请重新登录"));
        // The session for this token exists but has no venue attached.
        assertNull(server.store().sessions.get(MainApplication.getTOKEN(choose)).venId);
    }

    @Test
    public void registrationUnderReviewShowsTheNotice() {
        // Turning on register_review in the server's config makes registration end on the review
        // notice instead of leaving the screen.
        server.store().config.addProperty("register_review", "1");
        LoginActivity login = openLogin();
        View form = registerForm(login);
        type(form, R.id.et_code, server.lastCode("13900000009"));
        form.findViewById(R.id.btn_register).performClick();
        waitFor(() -> form.findViewById(R.id.rl_shenBG).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.rl).getVisibility());
    }
}
