/*
 * Exercises the sign-in flows around venues: resetting a password with a texted code, choosing a
 * venue or brand from the chooser's expandable list, logging out, and recovering from a session
 * the server no longer holds. Sign-in and form typing come from LoginPathTest, and loaded waits
 * for the chooser's adapter to hold groups before any test clicks a row. Assertions read what the
 * app stored through MainApplication, PreferenceUtil and FileUtil, and the venue the test server
 * recorded for the session token.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.openLogin;
import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.signIn;
import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.top;
import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.login.ChangePassWordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Forgotten password, the venue chooser and a lost session. */
public class VenueTest extends AppTestCase {

    /**
     * Package-visible so other tests can reuse it; the groups arrive after the screen opens, so a
     * click made earlier would hit an empty list.
     */
    static ExpandableListView loaded(ChooseActivity choose) {
        ExpandableListView list = choose.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    @Test
    public void forgottenPasswordResetsAndSignsIn() {
        LoginActivity login = openLogin();
        top(login).findViewById(R.id.tv_forget).performClick();
        ChangePassWordActivity change = next(login, ChangePassWordActivity.class);
        View form = top(change);
        type(form, R.id.et_phone, "13800000002");
        form.findViewById(R.id.tv_getcode).performClick();
        waitForToast("验证码已发送");
        // The code is taken from the server's record for this phone, so the send request above has
        // to happen first.
        type(form, R.id.et_code, server.lastCode("13800000002"));
        type(form, R.id.et_pass, "abc123");
        type(form, R.id.et_pass2, "abc124");
        form.findViewById(R.id.btn_login).performClick();
        // The mismatched confirmation is refused with a toast, and the same form is then corrected
        // and submitted again.
        waitForToast("两次密码输入不一致");
        type(form, R.id.et_pass2, "abc123");
        form.findViewById(R.id.btn_login).performClick();
        // no chooser: the home shows the account's first venue
        HomePageActivity home = next(change, HomePageActivity.class);
        waitFor(() -> !text(home, R.id.first_new_member).isEmpty());
        // The token the app stored maps to a server session for venue 201, the account's first
        // venue.
        assertEquals("201", server.store().sessions.get(MainApplication.getTOKEN(home)).venId);
        // Signing in again with the new password shows the reset was saved.
        signIn("13800000002", "abc123");
    }

    @Test
    public void enteringAVenueStoresItAndOpensHome() {
        ChooseActivity choose = signIn("13800000001", "123456");
        ExpandableListView list = loaded(choose);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // group 0 is expanded: its first venue sits right under it
        list.performItemClick(null, 1, 0);
        next(choose, HomePageActivity.class);
        assertEquals("101", MainApplication.getven_id(choose));
        assertEquals("静心瑜伽(总店)", MainApplication.getVenuename(choose));
        // Entering a venue also saves its course alias setting to preferences.
        assertTrue(PreferenceUtil.getInstance().getData("course_alias", "").toString().contains("精品课"));
    }

    @Test
    public void brandGroupOpensBrandPageAndLogoutReturnsToLogin() {
        ChooseActivity choose = signIn("13800000001", "123456");
        ExpandableListView list = loaded(choose);
        // Position 0 is the group row itself, and it leads to the brand page.
        list.performItemClick(null, 0, 0);
        next(choose, PinPaiActivity.class);
        assertEquals("静心瑜伽", MainApplication.getBrandName(choose));
        choose.findViewById(R.id.choose_venue_out).performClick();
        next(choose, LoginActivity.class);
        // Logging out also clears the saved password.
        assertEquals("", FileUtil.getPass(choose));
    }

    @Test
    public void lostSessionAsksToSignInAgain() {
        ChooseActivity choose = signIn("13800000001", "123456");
        ExpandableListView list = loaded(choose);
        // Reset after sign-in, so the venue click runs against a server that no longer holds this
        // sign-in's session.
        server.reset();
        list.performItemClick(null, 1, 0);
        waitFor(() -> find(choose.getWindow().getDecorView(), "登录已失效，请重新登录") != null);
        viewWithText(choose, "确定").performClick();
        // After the dialog is confirmed, the next started activity must be the login screen, and
        // the stored token becomes the string "0".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", MainApplication.getTOKEN(choose));
    }
}
