/*
 * Robolectric tests of HomePageActivity after signing in and choosing a venue, together with
 * static helpers that other tests reuse (CourseTest imports home, list, tapRow and day).
 * homeController signs in with LoginPathTest.signIn, picks the second venue in the chooser, and
 * builds the home activity from the intent the chooser started. The tests check the home tab and
 * the backlog tab against the fake server's store. One test appends rows with add and then pauses
 * and resumes the activity so the figures reload, and another checks that saving a follow-up
 * removes its reminder from the list.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.signIn;
import static com.example.administrator.yiqilianyogaapplication.VenueTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachCourseSignin;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.HuiFangTixingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.LeaveExpireRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemBirthActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.MemDaoQiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.NoClassActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.OpenCardRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.PrivateAppointmentRemindActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.QuXiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.RuHuiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.SendCardListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.daiban.YuEActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.HuiFangActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.FourthFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.SecondFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The home page after entering a venue: the home tab, its menu, the backlog tab and its reminders. */
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest extends AppTestCase {

    static ActivityController<HomePageActivity> homeController() {
        // Signs in with the account used by every test here, then taps the venue at position 1 in
        // the chooser's list.
        ChooseActivity choose = signIn("13800000001", "123456");
        loaded(choose).performItemClick(null, 1, 0);
        // The chooser starts the home page only after the venue click is handled, so the test
        // waits for a started intent before building the activity from it.
        waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null);
        // setup() takes the activity through create, start and resume, so it is visible and
        // loading when it is returned.
        return Robolectric.buildActivity(HomePageActivity.class, shadowOf(choose).getNextStartedActivity()).setup();
    }

    static HomePageActivity home() {
        // Returns only the activity and drops the controller. Tests that pause or resume it use
        // homeController instead.
        return homeController().get();
    }

    static RecyclerView list(Activity activity, int id, int rows) {
        // The wait needs an exact match: a list that settles with more or fewer items never meets
        // it.
        RecyclerView list = activity.findViewById(id);
        // a BRVAH adapter also counts its load-more footer
        waitFor(() -> (list.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() : list.getAdapter().getItemCount()) == rows);
        return list;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity activity, String text) {
        // Climbs from the text's view to the child of the RecyclerView, so the click reaches the
        // item view that the adapter listens on. If the text has no RecyclerView ancestor, the
        // climb ends in an exception instead of a click.
        View view = viewWithText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static boolean shown(HomePageActivity home, Class<? extends Fragment> cls) {
        // Reports the visibility of the first added fragment of that class, and false when none of
        // that class is added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.isVisible();
        }
        return false;
    }

    static void add(String table, String row) {
        // Locks the store while appending, so the add never interleaves with other code that locks
        // the same store. Gson parses the row leniently, which allows single quotes and unquoted
        // keys.
        synchronized (server.store()) {
            server.store().table(table).add(JsonParser.parseString(row));
        }
    }

    @Test
    public void homeTabShowsTheVenuesDayAndFollowsTheServer() {
        ActivityController<HomePageActivity> controller = homeController();
        HomePageActivity home = controller.get();
        // The new-member count is filled in after the screen loads, so the test waits for it
        // before reading any figures.
        waitFor(() -> !text(home, R.id.first_new_member).isEmpty());
        assertEquals("静心瑜伽(总店)", text(home, R.id.first_venue_name));
        list(home, R.id.first_banner, 2);
        list(home, R.id.first_menu_recycler, 10);
        // today's courses with the places taken; the coach's own two with signed in / booked
        viewWithText(home, "3/20");
        viewWithText(home, "已约满");
        list(home, R.id.first_coach_schedule_recycler, 2);
        viewWithText(home, "1/3");

        // The figures before the change are kept as baselines, so the later checks depend only on
        // the rows added here.
        BigDecimal sale = new BigDecimal(text(home, R.id.first_sale_amount));
        BigDecimal online = new BigDecimal(text(home, R.id.first_online_price));
        int members = Integer.parseInt(text(home, R.id.first_new_member));
        String today = LocalDate.now().toString();
        // A 500 card sale and a member at venue 101 are added for today, along with a paid booking
        // of 80. The member at venue 102 must not count, so the expected member count is the
        // baseline plus 1.
        add("user_cards", "{id:'19001',user_id:'1003',ven_id:'101',amount:'500',hairpin_time:'" + today + " 12:00:00'}");
        add("members", "{id:'19002',user_id:'19002',ven_id:'101',urole:'10',realname:'周宁',itime:'" + today + " 12:05:00'}");
        add("bookings", "{id:'19003',schedule_id:'1103',user_id:'1004',status:'1',price:'80',paystat:'1',paytime:'" + today + " 12:10:00'}");
        add("members", "{id:'19004',user_id:'19004',ven_id:'102',urole:'10',realname:'别店',itime:'" + today + " 12:15:00'}");
        // Pausing and resuming makes the home tab fetch its figures again.
        controller.pause().resume();
        // compareTo is used because BigDecimal.equals also compares scale, and "500.00" is not
        // equal to "500".
        waitFor(() -> new BigDecimal(text(home, R.id.first_sale_amount)).compareTo(sale.add(new BigDecimal(500))) == 0);
        assertEquals(0, new BigDecimal(text(home, R.id.first_online_price)).compareTo(online.add(new BigDecimal(80))));
        assertEquals(members + 1, Integer.parseInt(text(home, R.id.first_new_member)));
        // The added booking raises that course's count to "2/8".
        viewWithText(home, "2/8");
    }

    @Test
    public void menuKeysOpenTheirScreensAndMoreSwitchesToManage() {
        HomePageActivity home = home();
        list(home, R.id.first_menu_recycler, 10);
        tapRow(home, "会员");
        next(home, MemberListActivity.class);
        tapRow(home, "消息");
        // "消息" opens no screen and only shows this toast.
        waitForToast("正在开发中敬请期待...");
        tapRow(home, "签到");
        CoachScheduleActivity schedule = next(home, CoachScheduleActivity.class);
        list(schedule, R.id.coach_schedule_recycler, 2);
        // findViewById returns the first QR button in the hierarchy, which is enough to check that
        // the sign-in screen opens.
        schedule.findViewById(R.id.qr_code).performClick();
        next(schedule, CoachCourseSignin.class);
        Calendar tomorrow = day(LocalDate.now().plusDays(1));
        // Selecting tomorrow reloads the list, which then holds only "空中教室".
        schedule.onCalendarSelect(tomorrow, true);
        waitFor(() -> find(schedule.getWindow().getDecorView(), "空中教室") != null);
        list(schedule, R.id.coach_schedule_recycler, 1);

        tapRow(home, "更多");
        // "更多" opens no screen. It switches the home page to the manage tab, which shows
        // FourthFragment.
        assertEquals(HomePageActivity.TAB_MANAGE, home.getCurrentTab());
        assertTrue(shown(home, FourthFragment.class));
    }

    static Calendar day(LocalDate d) {
        Calendar c = new Calendar();
        c.setYear(d.getYear());
        // getMonthValue is 1-based, so March gives 3. Only the year, month and day are set.
        c.setMonth(d.getMonthValue());
        c.setDay(d.getDayOfMonth());
        return c;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void backlogMarksHolidaysAndEachReminderOpensItsScreen() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.home_tab_second).performClick();
        assertTrue(shown(home, SecondFragment.class));
        CalendarView calendar = home.findViewById(R.id.calendarView);
        // The marked days are held in CalendarView's private mSchemes map, which is read by
        // reflection. The test waits until the map is filled.
        java.lang.reflect.Field field = CalendarView.class.getDeclaredField("mSchemes");
        field.setAccessible(true);
        waitFor(() -> {
            try {
                return !((Map<String, Calendar>) field.get(calendar)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        Set<String> expected = new TreeSet<>();
        // The expected keys are the Calendar strings of the next three days. Both sides are
        // TreeSets, so the order in which they were marked does not matter.
        for (int i = 1; i <= 3; i++) expected.add(day(LocalDate.now().plusDays(i)).toString());
        assertEquals(expected, new TreeSet<>(((Map<String, Calendar>) field.get(calendar)).keySet()));

        // The screens are listed in the same order as backlog_labels, so tapping labels[i] must
        // open screens[i].
        Class<?>[] screens = {HuiFangTixingActivity.class, YuEActivity.class, RuHuiActivity.class, QuXiaoActivity.class,
                MemDaoQiActivity.class, NoClassActivity.class, MemBirthActivity.class, SendCardListActivity.class,
                PrivateAppointmentRemindActivity.class, OpenCardRemindActivity.class, LeaveExpireRemindActivity.class};
        String[] labels = home.getResources().getStringArray(R.array.backlog_labels);
        // The grid must hold one item per screen, which is 11.
        RecyclerView grid = list(home, R.id.second_fragment_recycler, screens.length);
        for (int i = 0; i < screens.length; i++) {
            tapRow(home, labels[i]);
            next(home, (Class<? extends Activity>) screens[i]);
        }
        assertEquals(11, grid.getAdapter().getItemCount());
    }

    @Test
    public void cancelledCoursesOfTheVenueAreListedLatestFirst() {
        HomePageActivity home = home();
        home.findViewById(R.id.home_tab_second).performClick();
        list(home, R.id.second_fragment_recycler, 11);
        tapRow(home, "课程取消提醒");
        QuXiaoActivity cancelled = next(home, QuXiaoActivity.class);
        RecyclerView rows = list(cancelled, R.id.qu_xiao_recycler, 2);
        // getChildAt reads views that are laid out, and a matching data count alone does not mean
        // the rows exist yet.
        waitFor(() -> rows.getChildCount() >= 2);
        // The first row must be "哈他瑜伽" with coach "李娜", and the second "理疗瑜伽", which is the
        // latest-first order.
        assertEquals("哈他瑜伽", ((TextView) rows.getChildAt(0).findViewById(R.id.qu_xiao_course_name)).getText().toString());
        assertEquals("李娜", ((TextView) rows.getChildAt(0).findViewById(R.id.qu_xiao_course_coach_name)).getText().toString());
        assertEquals("理疗瑜伽", ((TextView) rows.getChildAt(1).findViewById(R.id.qu_xiao_course_name)).getText().toString());
    }

    @Test
    public void followUpSavedFromAReminderIsStoredAndClearsIt() {
        HomePageActivity home = home();
        home.findViewById(R.id.home_tab_second).performClick();
        list(home, R.id.second_fragment_recycler, 11);
        tapRow(home, "回访提醒");
        HuiFangTixingActivity reminders = next(home, HuiFangTixingActivity.class);
        list(reminders, R.id.hui_fang_tixing_recycler, 2);
        tapRow(reminders, "陈晓");
        HuiFangActivity visit = next(reminders, HuiFangActivity.class);
        // The member's phone number arrives after the screen opens, so it is awaited before the
        // name is checked.
        waitFor(() -> "13900001001".equals(text(visit, R.id.tv_num)));
        assertEquals("陈晓", text(visit, R.id.tv_name));

        // The first save has no content, and the second has content but no reminder time. Each is
        // refused with its own toast.
        visit.findViewById(R.id.toolbar_general_menu).performClick();
        waitForToast("回访内容不能为空，请输入");
        ((EditText) visit.findViewById(R.id.et_content)).setText("已约周六体验私教课");
        visit.findViewById(R.id.toolbar_general_menu).performClick();
        waitForToast("请添写提醒时间");
        // After iv_show is clicked, the save goes through and the screen finishes. The stored
        // visittime is an empty string.
        visit.findViewById(R.id.iv_show).performClick();
        visit.findViewById(R.id.toolbar_general_menu).performClick();
        waitForToast("添加完成");
        assertTrue(visit.isFinishing());

        JsonObject saved = null;
        // Keeps the last visit_logs row with this note. If none matches, saved stays null and the
        // next line throws.
        for (JsonElement e : server.store().table("visit_logs")) {
            if ("已约周六体验私教课".equals(e.getAsJsonObject().get("note").getAsString())) saved = e.getAsJsonObject();
        }
        assertEquals("1001", saved.get("user_id").getAsString());
        assertEquals("1", saved.get("admin_id").getAsString());
        assertEquals("101", saved.get("ven_id").getAsString());
        assertEquals("", saved.get("visittime").getAsString());

        // Opening the reminders again from the home page must list only "王丽", because saving
        // removed "陈晓".
        tapRow(home, "回访提醒");
        HuiFangTixingActivity again = next(home, HuiFangTixingActivity.class);
        list(again, R.id.hui_fang_tixing_recycler, 1);
        viewWithText(again, "王丽");
        assertNull(find(again.getWindow().getDecorView(), "陈晓"));
    }
}
