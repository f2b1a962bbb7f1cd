/*
 * Covers member-side settings screens, the booking-rule menu, saving the mini-program QR image,
 * the recommended-coach picker, and locker groups and grids. Each screen is opened through menu
 * helpers from MenuTest and checked against rows in server.store(). Small helpers read a stored
 * field as a string, fetch the latest dialog and optionally type into its input, and press the
 * title bar's right button. Activity results are passed by hand: the request intent is peeked
 * before the child screen is taken, then handed to receiveResult with the child's result code and
 * intent. Scanned is registered as the media provider and records which paths the gallery was
 * asked to scan.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.MemberLeaveTest.list;
import static com.example.administrator.yiqilianyogaapplication.MemberLeaveTest.row;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.entry;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.manage;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.menu;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.MenuSearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.ChooseMemberActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.LockerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.LockerContentActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.AllCourseSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.AutoCardOpenActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CelebrityTrainerChooseCoachActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CelebrityTrainerSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.WecharCourseShowSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.AboutBeforehandSettingMainActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.PersonalTrainingAppointmentSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.SweepCodeSignSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.AppointmentCourseSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Member-side settings, booking rules, the booking QR codes, recommended coaches and lockers. */
public class SettingsTest extends AppTestCase {

    static String stored(String table, String key, String value, String field) {
        // The row must exist and must hold the field. Gson returns null for a missing member, so
        // getAsString would then throw NullPointerException.
        return server.store().find(table, key, value).get(field).getAsString();
    }

    static Dialog dialog(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null input leaves the dialog as it is, for dialogs that are only read or clicked. An
        // empty string still clears the field.
        if (input != null) ((EditText) dialog.findViewById(R.id.tv_input_message)).setText(input);
        return dialog;
    }

    /**
     * The cast limits this helper to screens extending AppActivity.
     */
    static void rightClick(Activity a) {
        ((AppActivity) a).getTitleBar().getRightView().performClick();
    }

    @Test
    public void memberSettingsShowAndSaveTheStoredValues() {
        MemberSettingActivity hub = entry("自定义菜单", MemberSettingActivity.class);
        hub.findViewById(R.id.member_setting_all_course).performClick();
        AllCourseSettingActivity all = next(hub, AllCourseSettingActivity.class);
        CheckBox check = all.findViewById(R.id.wx_course_show_check);
        // Waiting for the box to show checked means the loaded setting has been applied before the
        // test unchecks it. Saving then writes "0" and closes the page.
        waitFor(check::isChecked);
        check.setChecked(false);
        all.findViewById(R.id.wx_course_show_save).performClick();
        waitForToast("设置成功");
        assertTrue(all.isFinishing());
        assertEquals("0", stored("venue_settings", "ven_id", "101", "all_course"));

        hub.findViewById(R.id.member_setting_open_card).performClick();
        AutoCardOpenActivity open = next(hub, AutoCardOpenActivity.class);
        waitFor(((RadioButton) open.findViewById(R.id.time_class))::isChecked);
        open.findViewById(R.id.appointment_time).performClick();
        // The toast from the all-course save is cleared so that only a new 设置成功 counts. Picking
        // appointment_time then stores open_card "1".
        ShadowToast.reset();
        open.findViewById(R.id.wx_course_show_save).performClick();
        waitForToast("设置成功");
        assertEquals("1", stored("venue_settings", "ven_id", "101", "open_card"));

        hub.findViewById(R.id.member_setting_course_show).performClick();
        next(hub, WecharCourseShowSettingActivity.class);
    }

    @Test
    public void openCardWithNoChoiceIsRefused() {
        // open_card "3" is set in the store before the screen opens. With appointment_time left
        // unchecked the save is refused, the page stays open and the stored value is untouched.
        server.store().find("venue_settings", "ven_id", "101").addProperty("open_card", "3");
        MemberSettingActivity hub = entry("自定义菜单", MemberSettingActivity.class);
        hub.findViewById(R.id.member_setting_open_card).performClick();
        AutoCardOpenActivity open = next(hub, AutoCardOpenActivity.class);
        ShadowToast.reset();
        waitFor(() -> !((RadioButton) open.findViewById(R.id.appointment_time)).isChecked());
        open.findViewById(R.id.wx_course_show_save).performClick();
        waitForToast("请选择设置项");
        assertFalse(open.isFinishing());
        assertEquals("3", stored("venue_settings", "ven_id", "101", "open_card"));
    }

    @Test
    public void bookingRulesOpenFromTheirCourseTypes() {
        AboutBeforehandSettingMainActivity main = entry("预约设置", AboutBeforehandSettingMainActivity.class);
        // The seven-row list is scrolled to its last index so the rows near the bottom are laid
        // out before row() looks for 私教课 and 扫码签到.
        list(main, R.id.about_beforehand_recycler, 7).scrollToPosition(6);
        row(main, "私教课").performClick();
        next(main, PersonalTrainingAppointmentSettingActivity.class);
        row(main, "扫码签到").performClick();
        next(main, SweepCodeSignSettingActivity.class);
    }

    @Test
    public void miniProgramCodeIsSavedAndScannedAsAFile() {
        // Scanned is registered under the authority "media", and write permission is granted
        // before the screen opens, so the image save and the scan request can reach it.
        Robolectric.buildContentProvider(Scanned.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppointmentCourseSettingActivity setting = entry("微信端设置", AppointmentCourseSettingActivity.class);
        waitFor(() -> text(setting, R.id.yuke_setting_link).length() > 0);
        setting.findViewById(R.id.small_program_pic).performLongClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !Scanned.paths.isEmpty());
        // The first file in Media.files must be the saved image. It is named small_program.png,
        // its parent folder appears in the toast, and it is the only path sent for scanning.
        File file = MemberLeaveTest.Media.files.get(0);
        assertEquals("small_program.png", file.getName());
        assertEquals("成功保存到" + file.getParent() + "文件夹", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(file.getAbsolutePath()), Scanned.paths);
    }

    /** The media store, also taking the gallery's scan requests. */
    public static class Scanned extends MemberLeaveTest.Media {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            paths.clear();
            return super.onCreate();
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call is recorded by its arg whatever the method, and an empty Bundle is
            // returned.
            paths.add(arg);
            return new Bundle();
        }
    }

    static CelebrityTrainerSettingActivity coaches() {
        HomePageActivity home = manage("13800000001", "123456");
        menu(home);
        home.findViewById(R.id.menu_search).performClick();
        MenuSearchActivity search = next(home, MenuSearchActivity.class);
        ((EditText) search.findViewById(R.id.menu_search_edit)).setText("明星教练");
        // Half a second of main-looper time lets delayed work posted by the search edit run before
        // the result is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(viewWithText(search, "会员端明星教练"));
        CelebrityTrainerSettingActivity setting = next(search, CelebrityTrainerSettingActivity.class);
        // The setting page starts with one recommended coach.
        list(setting, R.id.celebrity_trainer_recycler, 1);
        return setting;
    }

    static List<String> coachNames(CelebrityTrainerChooseCoachActivity picker) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data rather than from the views, with ✓ added for each
        // coach flagged as chosen.
        for (CoachListBean.TdataBean coach : ((BaseQuickAdapter<CoachListBean.TdataBean, ?>) list(picker, R.id.choose_coach_recycler, 2).getAdapter()).getData()) {
            names.add(coach.getRealname() + (coach.isChoose() ? "✓" : ""));
        }
        return names;
    }

    @Test
    public void recommendedCoachesAreChosenAndSaved() {
        CelebrityTrainerSettingActivity setting = coaches();
        rightClick(setting);
        // The start intent is kept before next() takes the picker, so the picker's result code and
        // intent can be delivered back as the answer to it.
        Intent request = shadowOf(setting).peekNextStartedActivity();
        CelebrityTrainerChooseCoachActivity picker = next(setting, CelebrityTrainerChooseCoachActivity.class);
        coachNames(picker);
        row(picker, "高教练").performClick();
        shadowOf(setting).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> find(setting.findViewById(R.id.celebrity_trainer_recycler), "高教练") != null);
        setting.findViewById(R.id.celebrity_trainer_save).performClick();
        waitForToast("保存成功");
        List<String> saved = new ArrayList<>();
        server.store().where("recommend_coaches", "ven_id", "101").forEach(r -> saved.add(r.get("admin_id").getAsString()));
        // Two recommend_coaches rows must exist for venue 101, with admin ids 901 then 902 in the
        // order the store returns them.
        assertEquals(List.of("901", "902"), saved);
    }

    @Test
    public void thePickerLeavesOutCoachesAlreadyRecommended() {
        CelebrityTrainerSettingActivity setting = coaches();
        rightClick(setting);
        // 林教练, already recommended, is left out of the picker. Pressing that row on the setting
        // page opens the picker again with 林教练 first and marked as chosen.
        assertEquals(List.of("高教练", "杜教练"), coachNames(next(setting, CelebrityTrainerChooseCoachActivity.class)));
        row(setting, "林教练").performClick();
        assertEquals(List.of("林教练✓", "高教练", "杜教练"), coachNames(next(setting, CelebrityTrainerChooseCoachActivity.class)));
    }

    @Test
    public void lockerGroupsAreAddedRenamedAndDeleted() {
        LockerActivity locker = entry("更衣柜", LockerActivity.class);
        list(locker, R.id.locker_recycler, 2);
        // The title bar's right button opens the add dialog. C区 is saved with the save button,
        // while the rename below is submitted by the keyboard's done action instead.
        rightClick(locker);
        dialog("C区").findViewById(R.id.btn_save).performClick();
        waitFor(() -> find(locker.findViewById(R.id.locker_recycler), "C区") != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        row(locker, "C区").performLongClick();
        Dialog editor = dialog("D区");
        ((EditText) editor.findViewById(R.id.tv_input_message)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> find(locker.findViewById(R.id.locker_recycler), "D区") != null);
        // The new group has id 3 in the store, and that same id is gone after the delete.
        assertEquals("D区", stored("lockers", "id", "3", "name"));

        row(locker, "D区").performLongClick();
        dialog(null).findViewById(R.id.btn_delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> find(locker.findViewById(R.id.locker_recycler), "D区") == null);
        assertNull(server.store().find("lockers", "id", "3"));
    }

    @Test
    public void anEmptyLockerNameIsRefused() {
        LockerActivity locker = entry("更衣柜", LockerActivity.class);
        list(locker, R.id.locker_recycler, 2);
        rightClick(locker);
        ((EditText) dialog("").findViewById(R.id.tv_input_message)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("请输入更衣柜名称");
        assertEquals(2, server.store().where("lockers", "ven_id", "101").size());
    }

    static LockerContentActivity grids() {
        LockerActivity locker = entry("更衣柜", LockerActivity.class);
        list(locker, R.id.locker_recycler, 2);
        // Opens group A区, whose grids carry locker_id "1" as counted by gridCount, and waits for
        // its 2 grids.
        row(locker, "A区").performClick();
        LockerContentActivity content = next(locker, LockerContentActivity.class);
        list(content, R.id.locker_content_recycler, 2);
        return content;
    }

    static int gridCount() {
        return server.store().where("locker_grids", "locker_id", "1").size();
    }

    @Test
    public void gridsAreAddedRenamedAndDeleted() {
        LockerContentActivity content = grids();
        rightClick(content);
        // The counts trace as 2 existing grids, plus grid 3 added singly, plus the batch 4 to 6: 2
        // + 1 + 3 = 6. Renaming 6 to 柜6 and then deleting it leaves 5.
        Dialog add = dialog("3");
        add.findViewById(R.id.btn_save).performClick();
        // The single-add dialog must close before the title button is pressed again for the batch
        // dialog.
        waitFor(() -> !add.isShowing());
        rightClick(content);
        Dialog batch = dialog(null);
        batch.findViewById(R.id.add_batch_btn).performClick();
        ((EditText) batch.findViewById(R.id.tv_input_start)).setText("4");
        ((EditText) batch.findViewById(R.id.tv_input_end)).setText("6");
        batch.findViewById(R.id.btn_save).performClick();
        waitFor(() -> find(content.findViewById(R.id.locker_content_recycler), "6") != null);
        assertEquals(6, gridCount());

        row(content, "6").performLongClick();
        dialog("柜6").findViewById(R.id.btn_save).performClick();
        waitFor(() -> find(content.findViewById(R.id.locker_content_recycler), "柜6") != null);
        row(content, "柜6").performLongClick();
        dialog(null).findViewById(R.id.btn_delete).performClick();
        waitForToast("删除成功");
        assertEquals(5, gridCount());
    }

    @Test
    public void aBatchWithoutStartIsRefused() {
        LockerContentActivity content = grids();
        rightClick(content);
        Dialog batch = dialog(null);
        batch.findViewById(R.id.add_batch_btn).performClick();
        ((EditText) batch.findViewById(R.id.tv_input_end)).setText("6");
        batch.findViewById(R.id.btn_save).performClick();
        // A batch with an end but no start is refused, and the count stays at 2.
        waitForToast("请输入开始序号");
        assertEquals(2, gridCount());
    }

    @Test
    public void gridsAreRentedToAMemberAndFreed() {
        LockerContentActivity content = grids();
        // Tapping grid 2 opens the rent dialog titled with its group. stb_message opens the member
        // chooser, whose first of 5 rows is 赵敏, user 7102.
        row(content, "2").performClick();
        Dialog rent = dialog(null);
        assertEquals("A区更衣柜", ((TextView) rent.findViewById(R.id.group_name)).getText().toString());
        rent.findViewById(R.id.stb_message).performClick();
        Intent request = shadowOf(content).peekNextStartedActivity();
        ChooseMemberActivity choose = next(content, ChooseMemberActivity.class);
        list(choose, R.id.choose_member_recycler, 5).getChildAt(0).performClick();
        shadowOf(content).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        rent.findViewById(R.id.btn_save).performClick();
        waitForToast("租用成功");
        waitFor(() -> find(content.findViewById(R.id.locker_content_recycler), "赵敏") != null);
        assertEquals("7102", stored("locker_grids", "id", "2", "user_id"));

        // Grid 1 already has a tenant, so its dialog offers btn_delete. Freeing it stores user_id
        // as an empty string rather than removing the field.
        row(content, "1").performClick();
        dialog(null).findViewById(R.id.btn_delete).performClick();
        waitForToast("解除成功");
        assertEquals("", stored("locker_grids", "id", "1", "user_id"));
    }

    @Test
    public void rentingWithoutAMemberIsRefused() {
        LockerContentActivity content = grids();
        row(content, "2").performClick();
        dialog(null).findViewById(R.id.btn_save).performClick();
        // Saving the rent dialog with no member chosen is refused, and grid 2 keeps an empty
        // user_id.
        waitForToast("请选择会员");
        assertEquals("", stored("locker_grids", "id", "2", "user_id"));
    }
}
