/*
 * Signs in as a venue admin through MenuTest, taps a named entry on the manage tab and checks
 * three statistics screens against the expected seeded figures. open fixes that path for every
 * test, and row reads the three text columns of one laid-out list item. Date pickers and the
 * result helper come from CouponStatsTest; after each range change the tests wait for lists,
 * totals or toasts rather than asserting at once. The tall screen qualifier lets the lists lay out
 * enough rows for findViewByPosition to find them.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.CouponStatsTest.chart;
import static com.example.administrator.yiqilianyogaapplication.CouponStatsTest.forResult;
import static com.example.administrator.yiqilianyogaapplication.CouponStatsTest.pick;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.expendcard.ExpendCardStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.experienceclass.ExperienceClassStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics.IntegralScreeningActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics.IntegralStatisticsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 耗卡统计, 积分统计 and 体验课统计 of venue 201, opened from the 管理 tab of its admin. */
@Config(qualifiers = "w360dp-h1600dp")
public class StatisticsTest extends AppTestCase {

    /**
     * Every test signs in with the same admin account and starts from its home screen; the screen
     * the entry opens is returned typed as cls.
     */
    private static <T extends Activity> T open(String entry, Class<T> cls) {
        HomePageActivity home = MenuTest.manage("13800000002", "654321");
        MenuTest.tapEntry(home, entry);
        return next(home, cls);
    }

    /** The row's texts: name, uses, cards. */
    private static String row(Activity a, int recycler, int i) {
        // findViewByPosition returns only rows that are currently laid out, so the index must be
        // on screen; a missing row gives null and the cast chain throws.
        View v = ((RecyclerView) a.findViewById(recycler)).getLayoutManager().findViewByPosition(i);
        return ((TextView) v.findViewById(R.id.expend_card_item_name)).getText() + " "
                + ((TextView) v.findViewById(R.id.expend_card_item_num)).getText() + " "
                + ((TextView) v.findViewById(R.id.expend_card_item_card_num)).getText();
    }

    @Test
    public void cardUseByCoachAndByCourseForTheChosenRange() {
        // The coach tab is shown first; each row reads as name, uses, cards, so "2 2" means two
        // uses on two cards.
        ExpendCardStatisticalActivity a = open("耗卡统计", ExpendCardStatisticalActivity.class);
        shown(a, "陈晨");
        assertEquals("刘芳 2 2", row(a, R.id.expande_card_coach_recycler, 0));
        assertEquals("陈晨 1 1", row(a, R.id.expande_card_coach_recycler, 1));
        // Switching to the course tab moves the pager to page 1, which is checked below.
        MenuTest.tap(viewWithText(a, "按课程"));
        shown(a, "私教课");
        assertEquals(1, ((ViewPager) a.findViewById(R.id.expend_card_vp)).getCurrentItem());
        assertEquals("流瑜伽 2 2", row(a, R.id.expand_card_course_recycler, 0));
        assertEquals("私教课 1 1", row(a, R.id.expand_card_course_recycler, 1));

        // An earlier start (offset -7) widens the range: the first course and first coach rows
        // each go from "2 2" to "3 2", one more use on a card already counted.
        pick(a.findViewById(R.id.expend_card_start_time), -7);
        // Both lists reload after the pick, so each is waited for in turn.
        waitFor(() -> "流瑜伽 3 2".equals(row(a, R.id.expand_card_course_recycler, 0)));
        waitFor(() -> "刘芳 3 2".equals(row(a, R.id.expande_card_coach_recycler, 0)));

        // An end date before the start is refused with a toast instead of being queried.
        pick(a.findViewById(R.id.expend_card_end_time), -30);
        waitForToast("请选择正确的开始和结束时间");
    }

    @Test
    public void pointsForACustomRangeChosenOnTheScreening() {
        IntegralStatisticsActivity a = open("积分统计", IntegralStatisticsActivity.class);
        // The default range totals 117.5 points; the custom range chosen below raises it to 125.5.
        shown(a, "期限内共产生 117.5 分");
        a.getTitleBar().getRightView().performClick();
        // The screening screen is driven inside forResult, and its saved choice then updates the
        // statistics screen.
        forResult(a, IntegralScreeningActivity.class, s -> {
            s.findViewById(R.id.expend_card_custom).performClick();
            pick(s.findViewById(R.id.expend_card_end_time), 0);
            // Choosing an end date before any start date is refused, and the end field stays
            // empty.
            waitForToast("请选择开始时间");
            assertEquals("", text(s, R.id.expend_card_end_time));
            pick(s.findViewById(R.id.expend_card_start_time), -40);
            pick(s.findViewById(R.id.expend_card_end_time), 0);
            s.findViewById(R.id.expend_card_screening_save).performClick();
        });
        shown(a, "期限内共产生 125.5 分");
        // For the chosen range, the first data set of the total chart holds three entries.
        assertEquals(3, chart(a, R.id.integral_total_chart).getDataSets().get(0).getEntryCount());
    }

    @Test
    public void trialClassesOverTwoPages() {
        ExperienceClassStatisticsActivity a = open("体验课统计", ExperienceClassStatisticsActivity.class);
        shown(a, "江月");
        // An end date earlier than the current start date is refused.
        pick(a.findViewById(R.id.experience_end_time), -40);
        waitForToast("结束时间不能小于开始时间");
        pick(a.findViewById(R.id.experience_start_time), -30);
        // The query button runs the search for the new range, which should give 20 classes and an
        // income of 981.
        a.findViewById(R.id.experience_query).performClick();
        waitFor(() -> "20".equals(text(a, R.id.experience_number_class)));
        assertEquals("981", text(a, R.id.experience_course_income));
        RecyclerView rows = a.findViewById(R.id.experience_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Each pass waits for a page of 10 rows, then scrolls to the last row, which makes the
        // load-more module fetch the next page; after the second page the module must report End
        // and the list stays at 20 rows.
        for (int n : new int[]{10, 20}) {
            waitFor(() -> adapter.getData().size() == n);
            rows.scrollToPosition(adapter.getItemCount() - 1);
        }
        waitFor(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(20, adapter.getData().size());
    }
}
