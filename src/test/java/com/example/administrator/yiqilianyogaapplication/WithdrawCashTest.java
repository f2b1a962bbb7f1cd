/*
 * Walks a brand's withdrawal onboarding screen through its navigation-hosted pages and checks
 * brand 1's merchant record in the test server's store. open taps the withdraw entry on the brand
 * page, then waits, advancing the main looper in 500 ms steps, until the wanted page is current
 * and the latest dialog is closed; current reads the primary fragment of the NavHostFragment. The
 * form helpers fill fields, take picker and list choices through startActivityForResult and
 * confirm popups. merchant and uploaded read and edit the stored record directly, marking images
 * as present without the album step, and uploadAndAuthorise ends both flows, so each test must
 * reach the certificate page before calling it.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.type;
import static com.example.administrator.yiqilianyogaapplication.MineTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.AuthenticationPictureFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.ChooseInterbankActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.ChooseTypeBankActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.ElectronicProtocolFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.EnterpriseCertificateInfoFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.EnterpriseInformationFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.ExamineFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.InformationFillingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.PersonalIdentificationInfoFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.SuccessCertificationFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.UploadCertificateImageFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.WithdrawCashSettingFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** 开通提现 from brand 1's page: the Fuiou onboarding as a person and the WeChat onboarding as an enterprise. */
public class WithdrawCashTest extends AppTestCase {

    private static InformationFillingActivity open(PinPaiActivity page, Class<? extends Fragment> first) {
        click(page, R.id.pin_pai_withdraw);
        InformationFillingActivity host = next(page, InformationFillingActivity.class);
        // the status reply picks the first page and closes the wait dialog 500 ms later
        waitFor(() -> {
            // Each poll moves the main looper clock on by 500 ms so the delayed dismissal becomes
            // due; getLatestDialog must already have a dialog to return here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return first.isInstance(current(host)) && !ShadowDialog.getLatestDialog().isShowing();
        });
        return host;
    }

    private static Fragment current(InformationFillingActivity host) {
        NavHostFragment nav = (NavHostFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The container holds the NavHostFragment, and the page itself is the primary navigation
        // fragment of its child manager, which Navigation sets to the current destination.
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View window(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void confirmPopup(Activity a) {
        // The confirm button is searched from the activity's decor view; idling runs the work the
        // click posts before the caller checks the page.
        window(a).findViewById(R.id.general_popup_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker dialog from the view and takes its first choice. */
    private static void pick(Activity a, int id) {
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        // Uses the latest dialog, so it has to be the one this click opened; the button is matched
        // by its text.
        find(d.getWindow().getDecorView(), "确定").performClick();
    }

    /** Follows a startActivityForResult to the list screen, taps the row and hands the result back. */
    private static <T extends Activity> void choose(Activity from, int id, Class<T> cls, int list, int row) {
        click(from, id);
        // Peeking leaves the start recorded for next, and keeps the intent so the result can be
        // matched to its request code.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from, cls);
        RecyclerView rows = screen.findViewById(list);
        waitFor(() -> rows.getAdapter().getItemCount() > row);
        // Measured and laid out by hand at 1080 by 3000 so the rows exist as children;
        // getChildAt(row) matches the adapter position only because the list starts unscrolled.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        rows.getChildAt(row).performClick();
        // Hands the picked screen's result code and data back to from as if that screen had
        // finished, through the request recorded for asked.
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject merchant() {
        // Brand 1's merchant record in the server store; the tests both read and edit it through
        // this helper.
        return server.store().find("merchants", "brand_id", "1");
    }

    private static void uploaded(int... types) {
        for (int t : types) {
            // Writing an image URL under each numeric type key makes the record count that image
            // type as present.
            merchant().getAsJsonObject("images").addProperty(String.valueOf(t), "http://127.0.0.1/upload/" + t + ".jpg");
        }
    }

    /** Certificate photos, then the WeChat authorisation, to the success page. */
    private static void uploadAndAuthorise(InformationFillingActivity host) throws IOException {
        click(host, R.id.save_btn);
        // Saving with no photos is refused, starting with the front side of the legal person's
        // identity card.
        waitForToast("请上传法人身份证人像面");
        File file = new File(host.getCacheDir(), "id.png");
        // A 16 by 16 PNG in the cache directory; its path sits in the album.photo system property
        // only around the click on the front photo slot and is cleared right after, so later
        // clicks do not see it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("album.photo", file.getPath());
        click(host, R.id.legal_person_front_photo_id_card);
        System.clearProperty("album.photo");
        // Type 4 shows up in the record once the front photo upload completes; the other seven
        // types are then written directly.
        waitFor(() -> merchant().getAsJsonObject("images").has("4"));
        for (int t : new int[]{5, 6, 7, 1, 12, 14, 16}) uploaded(t);
        click(host, R.id.save_btn);
        waitForToast("上传成功,请在微信确认审核");
        waitFor(() -> current(host) instanceof AuthenticationPictureFragment
                && host.findViewById(R.id.save_btn).getVisibility() == View.VISIBLE);
        // The review text must be on screen before the final save, which leads to the success page
        // and sets the record's status to 3.
        viewWithText(host, "审核通过，请扫码");
        click(host, R.id.save_btn);
        waitFor(() -> current(host) instanceof SuccessCertificationFragment);
        assertEquals("3", merchant().get("fy_status").getAsString());
    }

    @Test
    public void personSignsUpAndIsAuthorised() throws IOException {
        InformationFillingActivity host = open(BrandTest.brandPage(), WithdrawCashSettingFragment.class);
        // The step bar is hidden on the setting page and appears from the identification page on.
        assertEquals(View.GONE, host.findViewById(R.id.step_view).getVisibility());
        click(host, R.id.withdraw_cash_btn);
        // Continuing without choosing a type is refused.
        waitForToast("请选择开通提现类型");
        click(host, R.id.individual_withdraw_cash_body);
        click(host, R.id.withdraw_cash_btn);
        waitFor(() -> current(host) instanceof PersonalIdentificationInfoFragment);
        assertEquals(View.VISIBLE, host.findViewById(R.id.step_view).getVisibility());
        click(host, R.id.identification_info_btn);
        waitForToast("请填写商户全称");

        View form = window(host);
        type(form, R.id.personal_enterprise_full_name, "武汉静心瑜伽馆");
        type(form, R.id.personal_enterprise_abbreviation_name, "静心瑜伽");
        type(form, R.id.personal_certificate_number, "420106199001011234");
        type(form, R.id.personal_certificate_address, "武汉市武昌区文华路88号");
        // Both dates and the business area take the pickers' default choices.
        pick(host, R.id.personal_certificate_start_time);
        pick(host, R.id.personal_certificate_end_time);
        type(form, R.id.personal_phone, "13800000001");
        type(form, R.id.personal_name, "张敏");
        type(form, R.id.personal_email, "zhangmin@example.com");
        type(form, R.id.personal_business_contact_address, "文华路88号");
        pick(host, R.id.personal_business_area);
        // The first bank type and the first branch are picked from their list screens; their codes
        // and names are the values asserted below.
        choose(host, R.id.personal_type_bank, ChooseTypeBankActivity.class, R.id.type_bank_recycler, 0);
        choose(host, R.id.personal_interbank, ChooseInterbankActivity.class, R.id.interbank_recycler, 0);
        type(form, R.id.personal_debit_card_name_account, "张敏");
        type(form, R.id.personal_debit_card_number, "6222020202020202");
        click(host, R.id.identification_info_btn);
        // Submitting asks for confirmation in a popup, and only after it does the record hold the
        // asserted fields.
        confirmPopup(host);
        waitFor(() -> current(host) instanceof ElectronicProtocolFragment);
        JsonObject m = merchant();
        assertEquals("420100", m.get("city_cd").getAsString());
        assertEquals("0102", m.get("bank_type").getAsString());
        assertEquals("中国工商银行武汉市武昌支行", m.get("iss_bank_nm").getAsString());

        // Signing the agreement leads to the certificate page, which for a person shows the
        // hand-held photo and hides the business licence.
        click(host, R.id.signing_agreement_btn);
        confirmPopup(host);
        waitFor(() -> current(host) instanceof UploadCertificateImageFragment);
        assertEquals(View.VISIBLE, host.findViewById(R.id.hand_held_photo_body).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.business_license_photo_body).getVisibility());
        uploadAndAuthorise(host);
    }

    @Test
    public void enterpriseEntersWeChatDataAndPassesReview() throws IOException {
        // A merchant record with status "0" and draft data is put in place before the page opens,
        // so the status reply still shows the setting page and the enterprise form loads already
        // filled in.
        JsonObject m = new JsonObject();
        m.addProperty("brand_id", "1");
        m.addProperty("fy_status", "0");
        m.add("images", new JsonObject());
        String[][] draft = {{"mchnt_shortname", "静心瑜伽"}, {"phone", "13800000001"}, {"email", "jx@example.com"},
                {"inter_bank", "中国工商银行"}, {"inter_bank_branch", "工商银行光谷支行"}, {"bank_card_no", "6222020202020202"},
                {"license", "http://127.0.0.1/upload/license.jpg"}, {"identity_pic1", "http://127.0.0.1/upload/emblem.jpg"},
                {"identity_pic2", "http://127.0.0.1/upload/portrait.jpg"}};
        for (String[] kv : draft) m.addProperty(kv[0], kv[1]);
        server.store().insert("merchants", "id", m);

        PinPaiActivity page = BrandTest.brandPage();
        InformationFillingActivity host = open(page, WithdrawCashSettingFragment.class);
        click(host, R.id.enterprise_withdraw_cash_body);
        click(host, R.id.withdraw_cash_btn);
        // The seeded branch name being on screen shows that the draft has been loaded into the
        // form.
        waitFor(() -> current(host) instanceof EnterpriseInformationFragment
                && find(window(host), "工商银行光谷支行") != null);
        // the portrait side (identity_pic2) fills the front slot, the emblem side the reverse one
        assertTrue(String.valueOf(host.findViewById(R.id.legal_person_front_photo_id_card)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("portrait.jpg"));
        assertTrue(String.valueOf(host.findViewById(R.id.legal_person_reverse_photo_id_card)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("emblem.jpg"));
        // Clearing only the card number makes the save fail on that field.
        type(window(host), R.id.enterprise_debit_card_number, "");
        click(host, R.id.identification_info_btn);
        waitForToast("请填写入账卡号");
        type(window(host), R.id.enterprise_debit_card_number, "6222020202020202");
        choose(host, R.id.personal_interbank, ChooseInterbankActivity.class, R.id.interbank_recycler, 0);
        // The chosen branch is shown cut short with an ellipsis, while its full name is what gets
        // saved.
        viewWithText(host, "中国工商银行武汉市...");
        click(host, R.id.identification_info_btn);
        confirmPopup(host);
        waitFor(() -> current(host) instanceof ExamineFragment);
        assertEquals("中国工商银行武汉市武昌支行", merchant().get("inter_bank_branch").getAsString());
        // Submitting the enterprise data sets the status to 7 and opens the review page.
        assertEquals("7", merchant().get("fy_status").getAsString());

        host.finish();
        // Reopening with status 7 lands on the review page; after status 6 is written, reopening
        // lands on the certificate page, which for an enterprise shows the licence and hides the
        // hand-held photo.
        open(page, ExamineFragment.class).finish();
        // the review passed: the certificate photos are asked for
        merchant().addProperty("fy_status", "6");
        InformationFillingActivity again = open(page, UploadCertificateImageFragment.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.business_license_photo_body).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.hand_held_photo_body).getVisibility());
        uploadAndAuthorise(again);
    }

    @Test
    public void eachPagesStarterOpensTheOnboardingScreen() {
        PinPaiActivity page = BrandTest.brandPage();
        AuthenticationPictureFragment.start(page);
        PersonalIdentificationInfoFragment.start(page);
        EnterpriseCertificateInfoFragment.start(page);
        UploadCertificateImageFragment.start(page, "A", "0", "0");
        // The four starters above each record one start of the onboarding screen, and this loop
        // takes them in order, so next below sees only the start made by the setting page's
        // starter.
        for (int i = 0; i < 4; i++) {
            assertEquals(InformationFillingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        // the brand has not started onboarding, so the screen opens on the setting page
        WithdrawCashSettingFragment.start(page);
        InformationFillingActivity host = next(page, InformationFillingActivity.class);
        waitFor(() -> current(host) instanceof WithdrawCashSettingFragment);
    }
}
