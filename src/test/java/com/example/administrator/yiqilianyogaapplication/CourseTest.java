package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.HomeTest.home;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.list;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.tapRow;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.text;
import static org.junit.Assert.assertEquals;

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

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Timetables, course arrangement, coach schedules and codes, class fees, evaluations and colours. */
@Config(qualifiers = "w360dp-h1400dp")
public class CourseTest extends AppTestCase {

    /** Signs in to venue 101 and opens the 管理 tab's entry. */
    static <T extends android.app.Activity> T entry(String label, Class<T> cls) {
        HomePageActivity home = MenuTest.manage("13800000001", "123456");
        MenuTest.tapEntry(home, label);
        return next(home, cls);
    }

    static android.view.View shown(android.app.Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        return viewWithText(a, text);
    }

    @Test
    public void mySchedulesSignInCodeShowsThatClass() {
        HomePageActivity home = home();
        list(home, R.id.first_menu_recycler, 10);
        tapRow(home, "签到");
        CoachScheduleActivity schedule = next(home, CoachScheduleActivity.class);
        RecyclerView rows = list(schedule, R.id.coach_schedule_recycler, 2);
        viewWithText(schedule, "阴瑜伽");
        rows.getChildAt(1).findViewById(R.id.qr_code).performClick();
        CoachCourseSignin signin = next(schedule, CoachCourseSignin.class);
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
        viewWithText(fees, "小班课").performClick();
        shown(fees, "普拉提");
        tapRow(fees, "普拉提");
        ClassFeesSettingActivity setting = next(fees, ClassFeesSettingActivity.class);
        assertEquals("普拉提", text(setting, R.id.class_fees_course_name));
        setting.findViewById(R.id.class_fees_coach).performClick();
        MenuTest.tap(shown(setting, "李娜"));
        ((EditText) setting.findViewById(R.id.class_fees_fee)).setText("abc");
        setting.findViewById(R.id.class_fees_save).performClick();
        waitForToast("请输入正确的课时费");
        ((EditText) setting.findViewById(R.id.class_fees_fee)).setText("95");
        setting.findViewById(R.id.class_fees_save).performClick();
        shown(setting, "95元/节");
        assertEquals("95", server.store().find("course_fees", "course_id", "3").get("fee").getAsString());
    }

    @Test
    public void evaluationsAreCountedPerCourse() {
        CourseEvaluationActivity evaluation = entry("课程评价", CourseEvaluationActivity.class);
        shown(evaluation, "2条评价");
        assertEquals("60分钟", ((android.widget.TextView) row(evaluation, "流瑜伽").findViewById(R.id.evaluation_details_minutes)).getText().toString());
        shown(evaluation, "0条评价");
    }

    @Test
    public void aCoursesColourIsPickedAndSaved() {
        CourseManagementActivity courses = entry("课程管理", CourseManagementActivity.class);
        shown(courses, "普拉提");
        tapRow(courses, "普拉提");
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(courses).peekNextStartedActivityForResult().intent;
        ChooseColorActivity back = next(courses, ChooseColorActivity.class);
        back.findViewById(R.id.toolbar_general_back).performClick();
        org.robolectric.Shadows.shadowOf(courses).receiveResult(asked, org.robolectric.Shadows.shadowOf(back).getResultCode(), null);
        assertEquals("FFD166", server.store().find("courses", "id", "3").get("color").getAsString());

        tapRow(courses, "普拉提");
        asked = org.robolectric.Shadows.shadowOf(courses).peekNextStartedActivityForResult().intent;
        ChooseColorActivity choose = next(courses, ChooseColorActivity.class);
        android.widget.GridView grid = choose.findViewById(R.id.gv_gridview);
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 0);
        org.robolectric.Shadows.shadowOf(courses).receiveResult(asked, org.robolectric.Shadows.shadowOf(choose).getResultCode(), org.robolectric.Shadows.shadowOf(choose).getResultIntent());
        waitForToast("设置成功");
        assertEquals("ed707a", server.store().find("courses", "id", "3").get("color").getAsString());
    }

    @Test
    public void aCoachsScheduleAndBookingCodeOpenFromTheStaffList() {
        EmployeeActivity staff = entry("员工教练", EmployeeActivity.class);
        shown(staff, "李娜");
        row(staff, "李娜").findViewById(R.id.employee_item_schedule).performClick();
        CoachingScheduleActivity schedule = next(staff, CoachingScheduleActivity.class);
        shown(schedule, "普拉提");
        shown(schedule, "14:00-15:00");
        schedule.onCalendarSelect(HomeTest.day(java.time.LocalDate.now().plusDays(2)), true);
        shown(schedule, "暂无数据");

        row(staff, "李娜").findViewById(R.id.employee_item_code).performClick();
        CoachLessonBookingCodeActivity code = next(staff, CoachLessonBookingCodeActivity.class);
        assertEquals("李娜", text(code, R.id.lesson_booking_coach_name));
        waitFor(() -> ((ImageView) code.findViewById(R.id.lesson_booking_code)).getDrawable() != null);
    }

    static android.view.View row(android.app.Activity a, String text) {
        return MemberLeaveTest.row(a, text);
    }
}
