/*
 * Drives the 我的 tab and a few screens reached after sign-in under Robolectric, against the test
 * server, whose store the tests read and change directly. home signs in and enters the first
 * venue. mineTab then opens the tab and waits for the phone number to show. click taps a view by
 * id and drains the main looper, so what the click posted has run before the next check. Tests
 * cover profile edits with an avatar upload through the cropper, the privacy reset, switching
 * venue, logout, account cancellation, the 瑜伽头条 list with praise and share, the 待约课 member search
 * and the paste bubble. runForResult plays a screen that was started for a result and hands its
 * result back.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.signIn;
import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.type;
import static com.example.administrator.yiqilianyogaapplication.VenueTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.TouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSubscribeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MineInformationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.PrivacyPermissionActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.web.TouTiaoWebActivity;
import com.example.administrator.yiqilianyogaapplication.view.popup.PasteBubblePopupX;
import com.hjq.base.BasePopupWindow;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;

/** The 我的 tab and its screens, 瑜伽头条 and 待约课, as a signed-in staff member of venue 101 runs them. */
public class MineTest extends AppTestCase {

    /**
     * Signs in as MenuTest.manage does but opens no tab; some tests call it only for the signed-in
     * session it leaves behind.
     */
    static HomePageActivity home() {
        ChooseActivity choose = signIn("13800000001", "123456");
        loaded(choose).performItemClick(null, 1, 0);
        return next(choose, HomePageActivity.class);
    }

    /** The home screen with the 我的 tab shown and loaded. */
    static HomePageActivity mineTab() {
        HomePageActivity home = home();
        MenuTest.tap(viewWithText(home, "我的"));
        // The tab counts as loaded once the signed-in phone number appears anywhere in the view
        // tree.
        waitFor(() -> find(home.getWindow().getDecorView(), "13800000001") != null);
        return home;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, such as starting an activity
        // or showing a dialog, before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mineTabShowsUserAndSavesEdits() throws Exception {
        HomePageActivity home = mineTab();
        viewWithText(home, "张敏");
        viewWithText(home, "静心瑜伽(总店)");
        click(home, R.id.mine_information);
        MineInformationActivity info = next(home, MineInformationActivity.class);
        // The profile screen counts as loaded once the text 3张 appears.
        waitFor(() -> find(info.getWindow().getDecorView(), "3张") != null);
        assertEquals("张敏", ((TextView) info.findViewById(R.id.et_name)).getText().toString());
        // Saving with an empty name is refused with a toast and the screen stays open, so the same
        // screen is reused for the steps below.
        type(info.getWindow().getDecorView(), R.id.et_name, "");
        click(info, R.id.save_btn);
        waitForToast("请填写用户名");
        uploadHead(info);
        type(info.getWindow().getDecorView(), R.id.et_name, "张敏华");
        type(info.getWindow().getDecorView(), R.id.msg_remark, "周末值班");
        click(info, R.id.save_btn);
        waitForToast("修改完成");
        // A successful save finishes the screen.
        assertTrue(info.isFinishing());
        // The admins row with admin_id 1 must hold the new name, the remark and an avatar URL
        // ending in /upload/1.jpg, so both the edit and the upload reached the store.
        assertEquals("张敏华", server.store().find("admins", "admin_id", "1").get("realname").getAsString());
        assertEquals("周末值班", server.store().find("admins", "admin_id", "1").get("remark").getAsString());
        assertTrue(server.store().find("admins", "admin_id", "1").get("avatarurl").getAsString().endsWith("/upload/1.jpg"));
    }

    /** The album picks a wide picture, the cropper cuts it square, and it is compressed, uploaded and shown. */
    private static void uploadHead(MineInformationActivity info) throws Exception {
        File file = new File(info.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 48 by 32 picture is wider than it is tall, so a square result can only come from
            // cropping.
            Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The property names the file the album returns for this pick; it is cleared right after
        // the tap so nothing else reads it.
        System.setProperty("album.photo", file.getPath());
        // Both storage permissions are granted first, so no permission request interrupts the tap.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView head = info.findViewById(R.id.mine_information_head);
        // Clearing the drawable lets the final wait notice when the uploaded avatar is set.
        head.setImageDrawable(null);
        head.performClick();
        System.clearProperty("album.photo");
        // The cropper was started for a result; its Done button returns the cut picture to info.
        runForResult(info, CropImageActivity.class, "Done");
        waitFor(() -> server.store().table("uploads").size() == 1);
        // The upload keeps the picture Base64-encoded in its file field. Decoding it must give 32
        // by 32, which is the 48 by 32 source cut square.
        byte[] sent = Base64.getDecoder().decode(server.store().table("uploads").get(0).getAsJsonObject().get("file").getAsString());
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(32, uploaded.getWidth());
        assertEquals(32, uploaded.getHeight());
        waitFor(() -> head.getDrawable() != null);
    }

    /** Runs the screen that activity started for a result, taps the button (if any) and hands the result back. */
    static void runForResult(Activity activity, Class<? extends Activity> started, String button) {
        // Takes the latest start-for-result and checks that it targets started. The screen is
        // built from that same intent, so it sees the same extras. receiveResult gets the original
        // intent together with the screen's result code and data, and Robolectric matches the
        // intent to the pending request.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(started.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(started, intent).setup().get();
        if (button != null) viewWithText(screen, button).performClick();
        shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void privacyResetMakesTheLauncherAskAgain() {
        // The policy is first stored as accepted (1), so the reset can be seen to turn it into 0.
        PreferenceUtil.getInstance().saveData("isPrivacyPolicy", 1);
        HomePageActivity home = mineTab();
        click(home, R.id.mine_privacy);
        PrivacyPermissionActivity privacy = next(home, PrivacyPermissionActivity.class);
        // The camera permission has not been granted, so its bar offers 去设置.
        assertEquals("去设置", ((com.hjq.widget.layout.SettingBar) privacy.findViewById(R.id.permission_camera_bar)).getRightText().toString());
        click(privacy, R.id.reset_agreement);
        // The reset asks for confirmation in a dialog, and its confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PreferenceUtil.getInstance().getData("isPrivacyPolicy", 1));
        viewWithText(privacy, "您可关闭App后重新启动，并重新选择是否接受《用户协议》和《隐私政策》");
        // A fresh MainActivity, with the flag now 0, shows the privacy dialog again; its message
        // text is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)).getText().toString().contains("《隐私政策》"));
    }

    @Test
    public void switchVenueKeepsSessionAndLogoutEndsIt() {
        HomePageActivity home = mineTab();
        click(home, R.id.mine_switch_venue);
        ChooseActivity choose = next(home, ChooseActivity.class);
        // The getter's default is true, so this fails both when the extra is missing and when it
        // is true.
        assertFalse(choose.getIntent().getBooleanExtra("isLogin", true));
        // This account has two venue groups, and the chooser must offer 取消.
        assertEquals(2, loaded(choose).getExpandableListAdapter().getGroupCount());
        viewWithText(choose, "取消");

        // The token is read before logout so the server's session map can be checked for it
        // afterwards.
        String token = MainApplication.getTOKEN(home);
        click(home, R.id.mine_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(server.store().sessions.containsKey(token));
    }

    @Test
    public void cancellationWaitsTenSecondsThenEndsTheAccount() {
        HomePageActivity home = mineTab();
        click(home, R.id.mine_cancellation);
        TextView confirm = home.findViewById(R.id.confirm);
        // The confirm button starts disabled. After 11 seconds of looper time, more than the
        // ten-second wait, it reads 确定 and a tap ends the account.
        assertFalse(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        next(home, LoginActivity.class);
        // The account row is gone, so signing in again with the old credentials must end in the
        // wrong-account toast.
        assertNull(server.store().find("accounts", "username", "13800000001"));
        LoginActivity login = LoginPathTest.openLogin();
        View form = LoginPathTest.top(login);
        type(form, R.id.et_mobil, "13800000001");
        type(form, R.id.et_pass, "123456");
        ((android.widget.CheckBox) form.findViewById(R.id.login_agreement_ck)).setChecked(true);
        form.findViewById(R.id.btn_login).performClick();
        waitForToast("用户账号或密码有误");
    }

    @Test
    public void touTiaoListsArticlesAndPraises() {
        // The returned screen is unused; only the signed-in session matters here.
        home();
        TouTiaoActivity list = Robolectric.buildActivity(TouTiaoActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.toutiao_recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        // Measuring and laying out at 1080 by 1920 makes the recycler bind its rows, so their
        // texts and view holders can be found.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        viewWithText(list, "晨练瑜伽的五个要点");
        // Position 1 is the second article, whose page URL ends with /article/t2.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        TouTiaoWebActivity web = next(list, TouTiaoWebActivity.class);
        TextView count = web.findViewById(R.id.top_title_praise_count);
        View praise = web.findViewById(R.id.top_title_praise);
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.top_web_view)).getLastLoadedUrl().endsWith("/article/t2"));
        // The praise count starts at 1. A tap praises (2), and a second tap withdraws the praise
        // (1).
        assertEquals("1", count.getText().toString());
        praise.performClick();
        waitForToast("点赞成功");
        assertEquals("2", count.getText().toString());
        praise.performClick();
        waitForToast("已取消点赞");
        assertEquals("1", count.getText().toString());
        web.findViewById(R.id.top_title_share).performClick();
        Intent share = shadowOf(web).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped EXTRA_INTENT carries the article link as
        // EXTRA_TEXT.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("/article/t2"));
    }

    @Test
    public void alternativeSubscribeFindsMemberCards() {
        home();
        AlternativeSubscribeActivity screen = Robolectric.buildActivity(AlternativeSubscribeActivity.class).setup().get();
        click(screen, R.id.alternative_search_btn);
        // An empty input gives this toast.
        waitForToast("请输入会员姓名或手机号");
        type(screen.getWindow().getDecorView(), R.id.alternative_search_input, "李岚");
        click(screen, R.id.alternative_search_btn);
        // A full name that matches no member shows 未找到该会员.
        waitFor(() -> find(screen.getWindow().getDecorView(), "未找到该会员") != null);

        type(screen.getWindow().getDecorView(), R.id.alternative_search_input, "李");
        click(screen, R.id.alternative_search_btn);
        RecyclerView recycler = screen.findViewById(R.id.alternative_recycler);
        // 可用卡 + 年卡, 不可用卡 + 十次卡(用完), 储值卡(过期), 二十次卡(停卡)
        waitFor(() -> recycler.getAdapter().getItemCount() == 6);
        recycler.measure(0, 0);
        // The list is laid out 3000 pixels tall so that all six rows are bound.
        recycler.layout(0, 0, 1080, 3000);
        viewWithText(screen, "余额: 365天  有效期至: 2099-12-31  积分: 120");
        viewWithText(screen, "不可用卡");
        // While brand cards are off, no 通卡 label appears.
        assertNull(find(screen.getWindow().getDecorView(), "通卡"));

        // Setting is_tongka on brand 1 in the store makes the next search include the brand card;
        // the full-name search then gives two rows.
        server.store().find("brands", "id", "1").addProperty("is_tongka", "1");
        type(screen.getWindow().getDecorView(), R.id.alternative_search_input, "李岚");
        click(screen, R.id.alternative_search_btn);
        waitFor(() -> recycler.getAdapter().getItemCount() == 2);
        // Layout runs again so the new rows are bound before their text is checked.
        recycler.layout(0, 0, 1080, 3000);
        viewWithText(screen, "品牌通卡  JX0005");
    }

    @Test
    public void tappingPasteInTheBubbleCallsItsListener() {
        // A bare AppCompatActivity hosts the bubble, so this test needs no sign-in.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the lambda record the window it was called with.
        BasePopupWindow[] pasted = new BasePopupWindow[1];
        PasteBubblePopupX.Builder bubble = new PasteBubblePopupX.Builder(activity).setOnListener(window -> pasted[0] = window);
        bubble.findViewById(R.id.paste).performClick();
        // The listener must receive the bubble's own popup window.
        assertEquals(bubble.getPopupWindow(), pasted[0]);
    }
}
