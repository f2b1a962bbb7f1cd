/*
 * Robolectric tests that drive the course screens from the home menu or the manage-tab entries,
 * then check both the text on screen and the rows that the fake server's store (server.store())
 * holds afterwards. Most tests open a screen with entry or tapRow, wait for its data with shown or
 * list, and only then click. The later helpers chain together: popup finds a view of a given class
 * under the activity's decor view, pickDay uses it to pick a date in the open CustomCalendarPopup,
 * and editor, choose and savedFor open, fill and re-check the class editor of a timetable row.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.HomeTest.home;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.list;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.tapRow;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.view.activity.CoachCourseSignin;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;

import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.ClassFeesActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.ClassFeesSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseColorActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachLessonBookingCodeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachingScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.EmployeeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseEvaluationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseManagementActivity;

import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.AddCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumImageNoteActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.RankingCoursesActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.ShareCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.WeekCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.bean.RankingCourseBean;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCalendarPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomSmartTable;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

/** Timetables, course arrangement, coach schedules and codes, class fees, evaluations and colours. */
@Config(qualifiers = "w360dp-h1400dp")
public class CourseTest extends AppTestCase {

    /** Signs in to venue 101 and opens the 管理 tab's entry. */

    @Test
    public void mySchedulesSignInCodeShowsThatClass() {
        HomePageActivity home = home();
        // Waiting until the menu holds its 10 items makes sure the labels are bound before tapRow
        // searches for "签到".
        list(home, R.id.first_menu_recycler, 10);
        tapRow(home, "签到");
        CoachScheduleActivity schedule = next(home, CoachScheduleActivity.class);
        // The schedule must hold exactly two entries, because the QR button tapped below belongs
        // to the second child (index 1), and the sign-in screen is expected to show that row's
        // course and coach.
        RecyclerView rows = list(schedule, R.id.coach_schedule_recycler, 2);
        viewWithText(schedule, "阴瑜伽");
        rows.getChildAt(1).findViewById(R.id.qr_code).performClick();
        CoachCourseSignin signin = next(schedule, CoachCourseSignin.class);
        // The sign-in screen fills its fields after it opens, so the test waits for the course
        // name before asserting, and checks the code image last, once a drawable has been set.
        waitFor(() -> !text(signin, R.id.coach_code_course_name).isEmpty());
        assertEquals("阴瑜伽", text(signin, R.id.coach_code_course_name));
        assertEquals("张敏", text(signin, R.id.coach_code_name));
        waitFor(() -> ((ImageView) signin.findViewById(R.id.image_code)).getDrawable() != null);
    }

    @Test
    public void classFeesAreSetPerCourseTypeAndCoach() {
        ClassFeesActivity fees = entry("课时费设置", ClassFeesActivity.class);
        shown(fees, "已设置1位教练");
        shown(fees, "共3种课程");
        // Switching to the "小班课" type must bring "普拉提" into view before its row can be tapped.
        viewWithText(fees, "小班课").performClick();
        shown(fees, "普拉提");
        tapRow(fees, "普拉提");
        ClassFeesSettingActivity setting = next(fees, ClassFeesSettingActivity.class);
        assertEquals("普拉提", text(setting, R.id.class_fees_course_name));
        setting.findViewById(R.id.class_fees_coach).performClick();
        MenuTest.tap(shown(setting, "林教练"));
        ((EditText) setting.findViewById(R.id.class_fees_fee)).setText("abc");
        setting.findViewById(R.id.class_fees_save).performClick();
        waitForToast("请输入正确的课时费");
        ((EditText) setting.findViewById(R.id.class_fees_fee)).setText("95");
        setting.findViewById(R.id.class_fees_save).performClick();
        shown(setting, "95元/节");
        // The saved fee lands in the course_fees row whose course_id is "3", stored as the string
        // "95".
        assertEquals("95", server.store().find("course_fees", "course_id", "3").get("fee").getAsString());
    }

    @Test
    public void evaluationsAreCountedPerCourse() {
        CourseEvaluationActivity evaluation = entry("课程评价", CourseEvaluationActivity.class);
        shown(evaluation, "2条评价");
        // The minutes field is read from inside the row that shows "流瑜伽", so it checks that
        // course's own duration and not the first row's.
        assertEquals("60分钟", ((android.widget.TextView) row(evaluation, "流瑜伽").findViewById(R.id.evaluation_details_minutes)).getText().toString());
        shown(evaluation, "0条评价");
    }

    @Test
    public void aCoursesColourIsPickedAndSaved() {
        CourseManagementActivity courses = entry("课程管理", CourseManagementActivity.class);
        shown(courses, "普拉提");
        tapRow(courses, "普拉提");
        // The request intent is captured here because receiveResult below needs it to match the
        // result to the request the courses screen made.
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(courses).peekNextStartedActivityForResult().intent;
        ChooseColorActivity back = next(courses, ChooseColorActivity.class);
        // Leaving with the back button picks no colour. After the chooser's result code is
        // delivered by hand, the stored colour is still "FFD166".
        back.findViewById(R.id.toolbar_general_back).performClick();
        // The chooser's result reaches the courses screen only through this explicit receiveResult
        // call.
        org.robolectric.Shadows.shadowOf(courses).receiveResult(asked, org.robolectric.Shadows.shadowOf(back).getResultCode(), null);
        assertEquals("FFD166", server.store().find("courses", "id", "3").get("color").getAsString());

        tapRow(courses, "普拉提");
        asked = org.robolectric.Shadows.shadowOf(courses).peekNextStartedActivityForResult().intent;
        ChooseColorActivity choose = next(courses, ChooseColorActivity.class);
        android.widget.GridView grid = choose.findViewById(R.id.gv_gridview);
        // The click is made with the adapter's own view for position 4, so the chooser handles it
        // as a real grid tap and puts the chosen colour into its result intent.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 0);
        // This time the result intent is delivered as well, so the courses screen saves the new
        // colour and shows "设置成功".
        org.robolectric.Shadows.shadowOf(courses).receiveResult(asked, org.robolectric.Shadows.shadowOf(choose).getResultCode(), org.robolectric.Shadows.shadowOf(choose).getResultIntent());
        waitForToast("设置成功");
        assertEquals("ed707a", server.store().find("courses", "id", "3").get("color").getAsString());
    }

    @Test
    public void aCoachsScheduleAndBookingCodeOpenFromTheStaffList() {
        EmployeeActivity staff = entry("员工教练", EmployeeActivity.class);
        shown(staff, "李娜");
        // The schedule button is looked up inside the row that shows "李娜", so the schedule that
        // opens is hers.
        row(staff, "李娜").findViewById(R.id.employee_item_schedule).performClick();
        CoachingScheduleActivity schedule = next(staff, CoachingScheduleActivity.class);
        assertEquals("课表", schedule.getTitleBar().getTitleView().getText().toString());
        shown(schedule, "普拉提");
        shown(schedule, "14:00-15:00");
        // The day is chosen two days ahead by calling onCalendarSelect directly, with no touch.
        // This coach has no class that day, so the empty message must appear.
        schedule.onCalendarSelect(HomeTest.day(java.time.LocalDate.now().plusDays(2)), true);
        shown(schedule, "暂无数据");

        // The staff list is still alive under the schedule screen, so its row can be clicked again
        // to open the booking code.
        row(staff, "李娜").findViewById(R.id.employee_item_code).performClick();
        CoachLessonBookingCodeActivity code = next(staff, CoachLessonBookingCodeActivity.class);
        assertEquals("约课码", code.getTitleBar().getTitleView().getText().toString());
        assertEquals("李娜", text(code, R.id.lesson_booking_coach_name));
        waitFor(() -> ((ImageView) code.findViewById(R.id.lesson_booking_code)).getDrawable() != null);
    }

    static android.view.View row(android.app.Activity a, String text) {
        // Passes the lookup to MemberLeaveTest.row, so every test here finds rows by their text
        // the same way.
        return MemberLeaveTest.row(a, text);
    }

    /** The popup of that class shown over the activity. */
    static <V> V popup(android.app.Activity a, Class<V> cls) {
        // Breadth-first search that starts at the window's decor view and queues every ViewGroup
        // child. It returns the first match closest to the root, and it throws AssertionError when
        // nothing matches, which fails the test.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(List.of(a.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (cls.isInstance(v)) return cls.cast(v);
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static void pickDay(android.app.Activity a, int days) {
        // The days value is an offset from today: 0 is today and 5 is five days ahead. The popup
        // must already be open, or popup throws.
        popup(a, CustomCalendarPopup.class).onCalendarSelect(HomeTest.day(LocalDate.now().plusDays(days)), true);
    }

    @Test
    public void timetableShowsEachCourseTypeByDateAndOpensAClass() {
        CurriculumTableActivity table = entry("课程表", CurriculumTableActivity.class);
        shown(table, "阴瑜伽");
        // The item_num field of the "阴瑜伽" row must read "2/2".
        assertEquals("2/2", ((android.widget.TextView) row(table, "阴瑜伽").findViewById(R.id.curriculum_table_item_num)).getText().toString());
        viewWithText(table, "精品课").performClick();
        // onTitleClick opens the date popup, which pickDay then answers. Three days ahead has no
        // 精品课, so the empty message shows.
        table.onTitleClick(table.getTitleBar());
        pickDay(table, 3);
        shown(table, "暂无该课程信息");
        table.onTitleClick(table.getTitleBar());
        pickDay(table, 1);
        // selectDate is compared with LocalDate.toString, so it must be in the yyyy-MM-dd form.
        assertEquals(LocalDate.now().plusDays(1).toString(), table.selectDate);
        shown(table, "空中瑜伽");
        tapRow(table, "空中瑜伽");
        AddCurriculumTableActivity edit = next(table, AddCurriculumTableActivity.class);
        assertEquals("编辑课程", edit.getTitleBar().getTitleView().getText().toString());
        shown(edit, "瑜伽次卡");
        shown(edit, "次/人");
    }

    /** The class editor of the timetable's row, once its cards are listed. */
    static AddCurriculumTableActivity editor(CurriculumTableActivity table, String name) {
        // The editor waits for the "十次卡" card, the card each caller here uses, so that card rows
        // can be found before anything is clicked.
        shown(table, name);
        tapRow(table, name);
        AddCurriculumTableActivity edit = next(table, AddCurriculumTableActivity.class);
        shown(edit, "十次卡");
        return edit;
    }

    static android.view.View card(AddCurriculumTableActivity edit, String name, int id) {
        // Finds a view by id inside the card row that shows the given name.
        return row(edit, name).findViewById(id);
    }

    /** Checks the card, types its fee and saves. */
    static void choose(AddCurriculumTableActivity edit, String name, String fee) {
        // Clicking the row checks its box. The test waits until the box is checked before it types
        // the fee, then saves with the title bar's right view.
        row(edit, name).performClick();
        waitFor(() -> ((android.widget.CheckBox) card(edit, name, R.id.item_select_card_check)).isChecked());
        ((EditText) card(edit, name, R.id.item_select_card_price)).setText(fee);
        edit.getTitleBar().getRightView().performClick();
    }

    static void savedFor(CurriculumTableActivity table, String name, String chosen, String fee, String other) {
        // Reopens the class's editor and checks that only the chosen card came back checked with
        // its fee, while the other card stayed unchecked.
        AddCurriculumTableActivity edit = editor(table, name);
        waitFor(() -> ((android.widget.CheckBox) card(edit, chosen, R.id.item_select_card_check)).isChecked());
        assertEquals(fee, ((EditText) card(edit, chosen, R.id.item_select_card_price)).getText().toString());
        assertFalse(((android.widget.CheckBox) card(edit, other, R.id.item_select_card_check)).isChecked());
    }

    @Test
    public void eachClassKeepsTheCardsAndFeesSavedForIt() {
        CurriculumTableActivity table = entry("课程表", CurriculumTableActivity.class);
        AddCurriculumTableActivity edit = editor(table, "流瑜伽");
        // Before anything is saved, the card's fee field is empty.
        assertEquals("", ((EditText) card(edit, "十次卡", R.id.item_select_card_price)).getText().toString());
        choose(edit, "十次卡", "2");
        // The editor must finish before the next row of the same timetable is opened, so that the
        // next() call that follows picks up the new editor.
        waitFor(edit::isFinishing);
        AddCurriculumTableActivity other = editor(table, "阴瑜伽");
        choose(other, "静心储值卡", "30");
        waitFor(other::isFinishing);
        // Each class is checked against the other's card, which shows the cards and fees are
        // stored per class and not shared.
        savedFor(table, "流瑜伽", "十次卡", "2", "静心储值卡");
        savedFor(table, "阴瑜伽", "静心储值卡", "30", "十次卡");
    }

    @Test
    public void aChosenCardWithoutAFeeIsNotSaved() {
        AddCurriculumTableActivity edit = editor(entry("课程表", CurriculumTableActivity.class), "流瑜伽");
        // An empty fee with a checked card is refused with a toast that names the card, and the
        // editor stays open.
        choose(edit, "十次卡", "");
        waitForToast("请填写十次卡的扣费");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aDaysTableIsCopiedToAnotherDay() {
        CurriculumTableActivity table = entry("课程表", CurriculumTableActivity.class);
        shown(table, "流瑜伽");
        table.findViewById(R.id.curriculum_table_copy).performClick();
        // Offset 0 is today, the same day being copied, so confirming is refused.
        pickDay(table, 0);
        table.findViewById(R.id.centre_confirm).performClick();
        waitForToast("不能复制到同一天");
        table.findViewById(R.id.curriculum_table_copy).performClick();
        pickDay(table, 5);
        // The copy label ends with the target date in LocalDate.toString form.
        assertEquals("仅复制团课到" + LocalDate.now().plusDays(5), ((android.widget.TextView) table.findViewById(R.id.copy_table_only)).getText().toString());
        table.findViewById(R.id.centre_confirm).performClick();
        waitForToast("已复制2节课程");
        // The store must now hold two schedules on the target day, matching the "已复制2节课程" toast,
        // and reopening that day must show the copied course.
        assertEquals(2, server.store().where("schedules", "sdate", LocalDate.now().plusDays(5).toString()).size());
        table.onTitleClick(table.getTitleBar());
        pickDay(table, 5);
        shown(table, "流瑜伽");
    }

    @Test
    public void weekTableHoldsTheWeeksClassesByDay() {
        CurriculumTableActivity table = entry("课程表", CurriculumTableActivity.class);
        table.findViewById(R.id.curriculum_table_week).performClick();
        WeekCurriculumTableActivity week = next(table, WeekCurriculumTableActivity.class);
        CustomSmartTable grid = week.findViewById(R.id.table);
        // The week table's data arrives after the screen opens, so the columns are read only once
        // getTableData is set.
        waitFor(() -> grid.getTableData() != null);
        List<com.bin.david.form.data.column.Column<RankingCourseBean.TdataBean.DataBean>> columns = grid.getTableData().getColumns();
        // Column 0 is followed by one column per weekday. getDayOfWeek().getValue() runs from 1
        // (Monday) to 7 (Sunday), so today's column index equals that value. On a Wednesday, for
        // example, today is 3, the column name starts "周三", and columns.get(3) holds the day.
        assertEquals(8, columns.size());
        int today = LocalDate.now().getDayOfWeek().getValue();
        assertEquals(WEEK[today - 1] + "/" + LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")), columns.get(today).getColumnName());
        List<String> names = new java.util.ArrayList<>();
        // Null cells are empty slots in today's column and are skipped, so only the course names
        // are compared, in column order.
        for (RankingCourseBean.TdataBean.DataBean cell : columns.get(today).getDatas()) if (cell != null) names.add(cell.getCourse_name());
        assertEquals(List.of("流瑜伽", "普拉提", "阴瑜伽"), names);
        assertEquals("09:00-10:00", columns.get(0).getDatas().get(0).getLeftTime());
        // Two clicks go back two weeks. That week has no classes, so the empty layout must become
        // visible.
        week.findViewById(R.id.last_week_btn).performClick();
        week.findViewById(R.id.last_week_btn).performClick();
        waitFor(() -> week.findViewById(R.id.empty_layout).getVisibility() == android.view.View.VISIBLE);
    }

    /**
     * Index 0 is Monday, which lines up with getDayOfWeek().getValue() - 1.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Test
    public void arrangedWeekIsSavedAndMadeIntoTheTimetableImage() throws Exception {
        // Registers MemberLeaveTest.Media under the authority "media", so the image that is saved
        // is captured in Media.files, which the last assertion reads.
        org.robolectric.Robolectric.buildContentProvider(MemberLeaveTest.Media.class).create("media");
        // The storage permissions are granted to the application before the image flow starts.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CurriculumTableActivity table = entry("课程表", CurriculumTableActivity.class);
        table.findViewById(R.id.curriculum_table_image).performClick();
        CurriculumImageNoteActivity note = next(table, CurriculumImageNoteActivity.class);
        ((EditText) note.findViewById(R.id.curriculum_image_title)).setText("本周课表");
        note.findViewById(R.id.curriculum_image_next).performClick();
        RankingCoursesActivity ranking = next(note, RankingCoursesActivity.class);
        shown(ranking, "流瑜伽");
        // Moving a course up before one is selected must be refused with a toast.
        ranking.findViewById(R.id.up_btn).performClick();
        waitForToast("请选择要移动的课程");
        row(ranking, "流瑜伽").performClick();
        RecyclerView colors = ranking.findViewById(R.id.ranking_color_recycler);
        waitFor(() -> colors.getChildCount() > 1);
        // The colour list must hold at least two entries. The second one (index 1) is stored as
        // "4ECDC4" on schedule 1101 when the arrangement is saved.
        colors.getChildAt(1).performClick();
        ranking.findViewById(R.id.ranking_save).performClick();
        ShareCurriculumTableActivity share = next(ranking, ShareCurriculumTableActivity.class);
        assertEquals("4ECDC4", server.store().find("schedules", "id", "1101").get("color").getAsString());
        assertEquals("分享课表", share.getTitleBar().getTitleView().getText().toString());
        assertTrue(new String(java.nio.file.Files.readAllBytes(MemberLeaveTest.Media.files.get(0).toPath()), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("\u0089PNG"));
    }
}
