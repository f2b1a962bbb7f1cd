/*
 * Drives the coupon screens and the statistics screens end to end against the stub server,
 * checking both what the screens show and the stored rows. open signs in, enters a venue from the
 * chooser and builds the target screen. pick, tapRow and forResult act for a user on date dialogs,
 * list rows and screens started for a result, and chart reads a chart's data by reflection. Coupon
 * tests start from chooser row 1 and statistics tests from row 4.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.signIn;
import static com.example.administrator.yiqilianyogaapplication.VenueTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.AddCouponsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.CouponDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.CouponsChooseCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.CouponsListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessChartActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.coachchart.CoachChartActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.experienceclass.ExperienceClassStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics.IntegralScreeningActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics.IntegralStatisticsActivity;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Calendar;

import stubserver.CouponStatsActions;

/** 优惠券管理 (venue 101) and the 统计报表 screens (venue 201, brand 2's course names) against the seeded rows. */
@Config(qualifiers = "w360dp-h1600dp")
public class CouponStatsTest extends AppTestCase {

    /** Signs in, enters the venue at that row of the chooser and opens the screen as the menu does. */
    static <T extends Activity> ActivityController<T> open(Class<T> cls, int venueRow) {
        // These credentials lead to the venue chooser; the row index picks the venue that the home
        // page opens for.
        ChooseActivity choose = signIn("13800000001", "123456");
        loaded(choose).performItemClick(null, venueRow, 0);
        HomePageActivity home = next(choose, HomePageActivity.class);
        // The screen is built from an intent based on the home page, and setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(cls, new Intent(home, cls)).setup();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // Row 1 leads to the venue that holds the seeded coupons.
        return open(cls, 1);
    }

    private static <T extends Activity> T stats(Class<T> cls) {
        // Row 4 leads to the venue whose seeded rows feed the statistics screens.
        return open(cls, 4).get();
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity a, String text) {
        // shown waits for the text; the loop below climbs to the ancestor that is a direct child
        // of a RecyclerView, which is the row that takes the click. If the text is not inside a
        // list, the climb reaches the window root and the cast fails.
        View v = shown(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        // Idling the main looper runs whatever the click posted before the caller checks the
        // outcome.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Follows a startActivityForResult, runs the screen, then hands its result back. */
    static <T extends Activity> void forResult(Activity from, Class<T> cls, java.util.function.Consumer<T> use) {
        // Peeking leaves the started activity in the queue for next to take, and the kept intent
        // is what receiveResult matches against the request.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = next(from, cls);
        use.accept(screen);
        // The child screen's result code and data are handed back as onActivityResult would
        // receive them.
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Opens the date picker of the view and submits it, moved by the given days from the shown date. */
    static void pick(View field, int days) {
        field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is expected to hold three pickers, found depth first in year, month, day
        // order; collect stops filling after three.
        NumberPicker[] w = new NumberPicker[3];
        collect(d.getWindow().getDecorView(), w, new int[1]);
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0 while the month picker shows 1 to 12, hence minus one here
        // and plus one below; e.g. month picker 3 becomes Calendar month 2, and moving day 1 back
        // one day rolls all three pickers over together.
        c.set(w[0].getValue(), w[1].getValue() - 1, w[2].getValue());
        c.add(Calendar.DATE, days);
        w[0].setValue(c.get(Calendar.YEAR));
        w[1].setValue(c.get(Calendar.MONTH) + 1);
        w[2].setValue(c.get(Calendar.DAY_OF_MONTH));
        // The confirm button is looked up in the dialog's own window, not the activity's.
        find(d.getWindow().getDecorView(), "确定").performClick();
    }

    private static void collect(View v, NumberPicker[] out, int[] n) {
        // n carries the count of pickers found so far through the recursion; it is a one-element
        // array so each call can advance it.
        if (v instanceof NumberPicker && n[0] < out.length) out[n[0]++] = (NumberPicker) v;
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, n);
        }
    }

    /** The data the chart holds. */
    static BarData chart(Activity a, int id) {
        try {
            // Reading the data object itself lets tests compare entries and wait for a new object
            // to replace the old one.
            java.lang.reflect.Field f = HorizontalBarChart.class.getDeclaredField("mData");
            f.setAccessible(true);
            return (BarData) f.get(a.findViewById(id));
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError that fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Scans the server's coupons table in order and returns the first row with that name, or null
     * when none matches.
     */
    private static JsonObject coupon(String name) {
        for (JsonElement e : server.store().table("coupons")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void couponListShowsTheVenuesCouponsAndAddingOneSavesIt() {
        ActivityController<CouponsListActivity> list = open(CouponsListActivity.class);
        shown(list.get(), "新人立减券");
        shown(list.get(), "已领取：2/100");
        // A coupon belonging to another venue must not appear in this venue's list.
        assertNull(find(list.get().getWindow().getDecorView(), "东湖店开业券"));

        // The title bar's right button opens the add screen.
        list.get().getTitleBar().getRightView().performClick();
        AddCouponsActivity add = next(list.get(), AddCouponsActivity.class);
        // An empty form stops at the first check, the coupon name.
        add.findViewById(R.id.save_btn).performClick();
        waitForToast("请填写券名称");
        ((EditText) add.findViewById(R.id.add_coupons_name)).setText("周末券");
        ((EditText) add.findViewById(R.id.add_coupons_amount)).setText("30.55");
        ((EditText) add.findViewById(R.id.add_coupons_amount)).append("5");
        // The appended third decimal digit must be refused, so the field keeps two decimals.
        assertEquals("30.55", text(add, R.id.add_coupons_amount));
        ((EditText) add.findViewById(R.id.add_coupons_reduction_amount)).setText("300");
        ((EditText) add.findViewById(R.id.add_coupons_total_number)).setText("5");
        ((EditText) add.findViewById(R.id.add_coupons_personal_ceiling)).setText("9");
        // Each of the four date fields is submitted at its shown date, moved by 0 days.
        for (int id : new int[]{R.id.add_coupons_start_time, R.id.add_coupons_end_time,
                R.id.add_coupons_validity_start_time, R.id.add_coupons_validity_end_time}) {
            pick(add.findViewById(id), 0);
        }
        // After these two clicks, saving gets past every earlier check and stops at the card
        // choice.
        add.findViewById(R.id.add_coupons_receive_member).performClick();
        add.findViewById(R.id.add_coupons_all_separate_ck).performClick();
        add.findViewById(R.id.save_btn).performClick();
        waitForToast("请选择支持卡项");

        add.findViewById(R.id.support_card_count).performClick();
        // Only cards available to this venue are offered; two are tapped and the selection is
        // saved back to the add screen.
        forResult(add, CouponsChooseCardActivity.class, choose -> {
            shown(choose, "期限卡");
            shown(choose, "品牌通卡");
            assertNull(find(choose.getWindow().getDecorView(), "东湖次卡"));
            tapRow(choose, "十次卡");
            tapRow(choose, "静心年卡");
            choose.findViewById(R.id.btn_save).performClick();
        });
        // The add screen counts the cards in the returned result.
        assertEquals("2张", text(add, R.id.support_card_count));
        add.findViewById(R.id.save_btn).performClick();
        // A per-person limit of 9 against a total of 5 is refused; the value 1 set next lies in 1
        // to 5 and passes.
        waitForToast("个人领取上限需在1到券总数量之间");
        ((EditText) add.findViewById(R.id.add_coupons_personal_ceiling)).setText("1");
        add.findViewById(R.id.save_btn).performClick();
        waitForToast("新增优惠券成功");
        JsonObject saved = coupon("周末券");
        // The saved row joins the two chosen card ids with a comma, in this order.
        assertEquals("2,1", saved.get("card_id").getAsString());
        assertEquals("10", saved.get("usrlimit").getAsString());
        // The amount is stored with the two decimals typed, without the refused digit.
        assertEquals("30.55", saved.get("price").getAsString());

        // Pausing and resuming makes the list reload, so the new coupon appears with 0 of its 5
        // claimed.
        list.pause().resume();
        shown(list.get(), "周末券");
        shown(list.get(), "已领取：0/5");
    }

    @Test
    public void editingACouponKeepsItsCardsAndSavesTheChange() {
        ActivityController<CouponsListActivity> list = open(CouponsListActivity.class);
        // Tapping a coupon row shows its actions, which are then found by their labels.
        tapRow(list.get(), "年卡专享券");
        viewWithText(list.get(), "编辑").performClick();
        AddCouponsActivity edit = next(list.get(), AddCouponsActivity.class);
        assertEquals("编辑优惠券", edit.getTitleBar().getTitleView().getText().toString());
        // The edit screen is prefilled from the stored coupon, including its two cards and its
        // amount.
        assertEquals("2张", text(edit, R.id.support_card_count));
        assertEquals("200", text(edit, R.id.add_coupons_amount));
        ((EditText) edit.findViewById(R.id.add_coupons_total_number)).setText("20");
        edit.findViewById(R.id.add_coupons_receive_member).performClick();
        edit.findViewById(R.id.save_btn).performClick();
        waitForToast("编辑优惠券成功");
        assertEquals("20", coupon("年卡专享券").get("num").getAsString());
        // The coupon's card ids stay as stored through the edit.
        assertEquals("1,2", coupon("年卡专享券").get("card_id").getAsString());
    }

    @Test
    public void detailsListWhoClaimedTheCoupon() {
        ActivityController<CouponsListActivity> list = open(CouponsListActivity.class);
        tapRow(list.get(), "新人立减券");
        viewWithText(list.get(), "详情").performClick();
        CouponDetailsActivity details = next(list.get(), CouponDetailsActivity.class);
        // Each claimant is listed as name and phone together with the status of their coupon.
        shown(details, "王琳/13600000001");
        shown(details, "赵敏/13600000002");
        shown(details, "已激活");
        shown(details, "已使用");
    }

    @Test
    public void deleteRemovesTheCouponAndItsClaims() {
        ActivityController<CouponsListActivity> list = open(CouponsListActivity.class);
        tapRow(list.get(), "新人立减券");
        viewWithText(list.get(), "删除").performClick();
        // Deletion goes through a confirmation first.
        viewWithText(list.get(), "确定").performClick();
        waitFor(() -> find(list.get().getWindow().getDecorView(), "新人立减券") == null);
        assertNull(coupon("新人立减券"));
        // Only one claim row is left once the coupon's claims are removed along with it.
        assertEquals(1, server.store().table("user_coupons").size());
        shown(list.get(), "年卡专享券");
    }

    @Test
    public void businessStatisticsCountTodayAndYesterday() {
        BusinessStatisticalActivity a = stats(BusinessStatisticalActivity.class);
        // Today's figures come from the seeded rows, and each label is compared as the exact
        // string the screen assembles, separators included.
        shown(a, "共出勤课程 3 节");
        // The date shown for today is in ISO form, the same as LocalDate.toString.
        assertEquals(LocalDate.now().toString(), text(a, R.id.business_current_that_day));
        assertEquals("大课 1 节,培训课 0 节,小班课 1 节", text(a, R.id.business_current_group_course));
        assertEquals(",一对一 1 节", text(a, R.id.business_current_private));
        assertEquals("到店会员 4 人,耗卡 4 次", text(a, R.id.business_current_shop_member_hint));
        assertEquals("次数卡 1 次,期限卡 1 次,储值卡 0 次", text(a, R.id.business_current_member_card));
        assertEquals("体验卡 1 次", text(a, R.id.business_current_experience_card));
        assertEquals("新增会员 1 名,", text(a, R.id.business_current_add_member));
        assertEquals("新增访客 2 名", text(a, R.id.business_current_add_visitors));
        // The previous day's block has its own views and totals.
        assertEquals("共出勤课程 0 节", text(a, R.id.business_last_attendance_count));
        assertEquals("次数卡 0 次,期限卡 0 次,储值卡 1 次", text(a, R.id.business_last_member_card));
        assertEquals("新增会员 1 名,", text(a, R.id.business_last_add_member));

        // The toolbar menu switches the period; the padded label has to match exactly for
        // viewWithText to find it.
        a.findViewById(R.id.toolbar_general_menu).performClick();
        viewWithText(a, "      月      ").performClick();
        LocalDate today = LocalDate.now();
        // The heading is built from LocalDate values, so the month appears without zero padding,
        // e.g. 3 rather than 03.
        shown(a, today.getYear() + "年" + today.getMonthValue() + "月");
        assertEquals("月", text(a, R.id.toolbar_general_menu_text));
    }

    @Test
    public void businessChartDrawsEachDaysClassesAndAttendance() {
        BusinessChartActivity a = stats(BusinessChartActivity.class);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives a
        // Sunday-first index 0 to 6 used as the entry position; e.g. Wednesday, 4, becomes 3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // The chart is filled only once the reply arrives, so the test waits for its data to be
        // set.
        waitFor(() -> chart(a, R.id.business_chart) != null);
        BarData week = chart(a, R.id.business_chart);
        // sets: 上课人数 then 排课数量
        assertEquals(5f, week.getDataSets().get(0).getEntryForIndex(today).getY(), 0);
        assertEquals(4f, week.getDataSets().get(1).getEntryForIndex(today).getY(), 0);
        // Switching to last week installs a new data object, and the identity check below waits
        // for it.
        a.findViewById(R.id.expend_card_last_week).performClick();
        waitFor(() -> chart(a, R.id.business_chart) != week);
        assertEquals(2f, chart(a, R.id.business_chart).getDataSets().get(0).getEntryForIndex(today).getY(), 0);
    }

    @Test
    public void coachChartCountsEachCoachsClasses() {
        CoachChartActivity a = stats(CoachChartActivity.class);
        waitFor(() -> chart(a, R.id.coach_chart) != null);
        BarData week = chart(a, R.id.coach_chart);
        HorizontalBarChart view = a.findViewById(R.id.coach_chart);
        // The x-axis formatter maps index 0 to the first coach's name.
        assertEquals("刘芳", view.getXAxis().mValueFormatter.getAxisLabel(0, view.getXAxis()));
        assertEquals("上课次数", week.getDataSets().get(0).getLabel());
        // Entries are indexed by the coach's position on the axis.
        assertEquals(2f, week.getDataSets().get(0).getEntryForIndex(0).getY(), 0);
        assertEquals(1f, week.getDataSets().get(1).getEntryForIndex(1).getY(), 0);
        a.findViewById(R.id.expend_card_last_week).performClick();
        waitFor(() -> chart(a, R.id.coach_chart) != week);
        assertEquals(1f, chart(a, R.id.coach_chart).getDataSets().get(0).getEntryForIndex(0).getY(), 0);
    }

    @Test
    public void integralStatisticsSumTheWeekAndTheScreenedMonth() {
        IntegralStatisticsActivity a = stats(IntegralStatisticsActivity.class);
        // The first load covers the current week for this venue.
        shown(a, "期限内共产生 117.5 分");
        // The channel chart's first set holds six entries.
        assertEquals(6, chart(a, R.id.integral_channel_chart).getDataSets().get(0).getEntryCount());
        assertEquals(105f, chart(a, R.id.integral_top_chart).getDataSets().get(0).getEntryForIndex(0).getY(), 0);

        a.getTitleBar().getRightView().performClick();
        // A custom range without a start date is refused; choosing the current month then saves
        // and returns the range to the statistics screen.
        forResult(a, IntegralScreeningActivity.class, s -> {
            s.findViewById(R.id.expend_card_custom).performClick();
            s.findViewById(R.id.expend_card_screening_save).performClick();
            waitForToast("请选择开始时间");
            s.findViewById(R.id.expend_card_current_month).performClick();
            s.findViewById(R.id.expend_card_screening_save).performClick();
        });
        // The time label begins with the month's first day as yyyy/MM/dd, which is 10 characters.
        String start = DateUitl.formatDate(DateUitl.getMonthStart().getTime(), "yyyy/MM/dd");
        assertEquals(start, text(a, R.id.integral_card_time).substring(0, 10));
        // The expected total is summed from the stored credit logs of venue 201 between this
        // month's first and last day, with BigDecimal so decimal credits add exactly.
        BigDecimal sum = BigDecimal.ZERO;
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        for (JsonElement e : server.store().table("credit_logs")) {
            JsonObject r = e.getAsJsonObject();
            if ("201".equals(r.get("ven_id").getAsString()) && CouponStatsActions.in(r, "itime",
                    new LocalDate[]{first, first.plusMonths(1).minusDays(1)})) sum = sum.add(r.get("credit").getAsBigDecimal());
        }
        // stripTrailingZeros with toPlainString turns 117.50 into 117.5 and 120.0 into 120 instead
        // of 1.2E+2.
        shown(a, "期限内共产生 " + sum.stripTrailingZeros().toPlainString() + " 分");
    }

    @Test
    public void experienceClassesTotalTheChosenRange() {
        ExperienceClassStatisticsActivity a = stats(ExperienceClassStatisticsActivity.class);
        RecyclerView rows = a.findViewById(R.id.experience_recycler);
        shown(a, "江月");
        shown(a, "未知");
        // The default range loads two rows.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertEquals("2", text(a, R.id.experience_number_class));
        assertEquals("99", text(a, R.id.experience_course_income));

        // An end date 30 days before the shown one falls before the start, so it is refused and
        // the field keeps its old value, which is read next.
        pick(a.findViewById(R.id.experience_end_time), -30);
        waitForToast("结束时间不能小于开始时间");
        String end = text(a, R.id.experience_end_time);
        // Moving the start back 7 days must leave the end date as it was.
        pick(a.findViewById(R.id.experience_start_time), -7);
        assertEquals(end, text(a, R.id.experience_end_time));
        a.findViewById(R.id.experience_query).performClick();
        // The class count changing from 2 to 3 shows that the query reply has been applied.
        waitFor(() -> "3".equals(text(a, R.id.experience_number_class)));
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertEquals("148", text(a, R.id.experience_course_income));
    }
}
