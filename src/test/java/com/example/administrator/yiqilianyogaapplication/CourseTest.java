package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.HomeTest.home;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.list;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.tapRow;
import static com.example.administrator.yiqilianyogaapplication.HomeTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.view.activity.CoachCourseSignin;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Timetables, course arrangement, coach schedules and codes, class fees, evaluations and colours. */
@Config(qualifiers = "w360dp-h1400dp")
public class CourseTest extends AppTestCase {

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
}
