/*
 * Covers the member-side screens of a venue: the member list and search, details with follow-up
 * visits, the booking calendar, mass texting, broken-promise punishments, body-fat records with
 * their scale measuring, and paged pending leaves. nextScreen differs from the shared next helper:
 * it keeps the ActivityController, so a test can call pause().resume() and see the screen reload
 * after a change made on another screen. linHui opens venue 102's member for the calendar and
 * body-fat tests. submitFollowUp fills in and sends a follow-up form and waits for the success
 * toast. Several tests change store records directly before tapping, to check how the screens
 * handle a request the server refuses.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.MemberLeaveTest.list;
import static com.example.administrator.yiqilianyogaapplication.MemberLeaveTest.open;
import static com.example.administrator.yiqilianyogaapplication.MemberLeaveTest.row;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.manage;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.tapEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.AppointmentCalendarAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.NotPromiseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKeListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKePerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement.LeaveManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.AppointmentCalendarActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.HuiFangActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MassTextingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat.BodyFatDataActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat.BrowserActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat.MemberBodyInformationActivity;
import com.example.administrator.yiqilianyogaapplication.widget.ArcProgress;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** Members of a venue: list, details with follow-ups, booking calendar, mass texting, broken promises, body fat. */
public class MemberTest extends AppTestCase {

    /** The next started screen, kept with its controller so that it can be paused and resumed. */
    static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so the peek in the wait is what
        // leaves the intent in place for the read below.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the new screen through create, start and resume with the same intent the app
        // sent.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Venue 102's member 林卉, opened from the member list. */
    static ActivityController<MemberDetailsActivity> linHui() {
        MemberListActivity members = open(2, MemberListActivity.class);
        list(members, R.id.rv_main, 2);
        row(members, "林卉").performClick();
        return nextScreen(members, MemberDetailsActivity.class);
    }

    static void submitFollowUp(HuiFangActivity visit, String note) {
        // The header name is filled in once the screen has loaded the person, so the form is
        // edited only after that.
        waitFor(() -> !text(visit, R.id.tv_name).isEmpty());
        ((EditText) visit.findViewById(R.id.et_content)).setText(note);
        // The toolbar menu item submits the follow-up.
        visit.findViewById(R.id.toolbar_general_menu).performClick();
        waitForToast("添加完成");
    }

    @Test
    public void memberListShowsTheVenuesMembersAndOpensOne() {
        HomePageActivity home = manage("13800000001", "123456");
        tapEntry(home, "会员");
        MemberListActivity members = next(home, MemberListActivity.class);
        // Members are venue 101's records with urole "10". The list must show exactly that many.
        long count = server.store().where("members", "ven_id", "101").stream()
                .filter(m -> "10".equals(m.get("urole").getAsString())).count();
        RecyclerView rv = list(members, R.id.rv_main, (int) count);
        assertEquals(count, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        assertNull(find(members.getWindow().getDecorView(), "赵雪"));
        row(members, "陈晓").performClick();
        MemberDetailsActivity details = next(members, MemberDetailsActivity.class);
        waitFor(() -> text(details, R.id.person_phone).equals("13900001001"));
        assertEquals("陈晓", text(details, R.id.person_name));
        // The details screen lists the member's follow-ups, including this note.
        list(details, R.id.person_visit_recycler, 1);
        viewWithText(details, "咨询私教课，约好再联系");
    }

    @Test
    public void searchKeepsLongerKeywordsIgnoresBlankOnesAndOpensAMemberToVisit() {
        MemberListActivity members = open(1, MemberListActivity.class);
        members.findViewById(R.id.bt_search).performClick();
        SearchActivity search = next(members, SearchActivity.class);
        for (String key : new String[]{"陈晓", "  ", "陈"}) {
            ((EditText) search.findViewById(R.id.search_et)).setText(key);
            search.findViewById(R.id.search_btn).performClick();
            // For the blank key, trim gives "" and contains("") is always true, so the loop does
            // not wait on it.
            waitFor(() -> SPStaticUtils.getString("search_history").contains(key.trim()));
        }
        RecyclerView found = search.findViewById(R.id.rv_main);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 2);
        // Blank keywords are not stored and the newest comes first. 陈 then finds two people.
        assertEquals("[\"陈\",\"陈晓\"]", SPStaticUtils.getString("search_history"));
        row(search, "陈静").performClick();
        MemberDetailsActivity details = next(search, MemberDetailsActivity.class);
        details.findViewById(R.id.person_add_visit).performClick();
        HuiFangActivity visit = next(details, HuiFangActivity.class);
        // Without this tap the form asks for a reminder time first (see the 刘洋 test). With it, the
        // submit goes through without one.
        visit.findViewById(R.id.iv_show).performClick();
        submitFollowUp(visit, "续卡意向");
        assertEquals("陈静", text(visit, R.id.tv_name));
        // The follow-up is stored against user 5002.
        assertEquals("5002", server.store().find("visit_logs", "note", "续卡意向").get("user_id").getAsString());
    }

    @Test
    public void followUpWithItsDateIsAddedFromAMembersDetails() {
        MemberListActivity members = open(1, MemberListActivity.class);
        list(members, R.id.rv_main, 1);
        // The scrolling row lookup from MemberCardTest finds 刘洋 even when the row starts off
        // screen.
        MemberCardTest.row(members, R.id.rv_main, "刘洋").performClick();
        ActivityController<MemberDetailsActivity> controller = nextScreen(members, MemberDetailsActivity.class);
        MemberDetailsActivity details = controller.get();
        details.findViewById(R.id.person_add_visit).performClick();
        HuiFangActivity visit = next(details, HuiFangActivity.class);
        // Member details pass From "M" to the follow-up form.
        assertEquals("M", visit.getIntent().getStringExtra("From"));
        waitFor(() -> text(visit, R.id.tv_name).equals("刘洋"));
        ((EditText) visit.findViewById(R.id.et_content)).setText("约下周测体脂");
        visit.findViewById(R.id.toolbar_general_menu).performClick();
        // Sending without a reminder time is refused.
        waitForToast("请添写提醒时间");
        visit.findViewById(R.id.tv_choose).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Pressing 确定 in the picker keeps its preselected date, which is stored as today's
        // visittime below.
        find(picker.getWindow().getDecorView(), "确定").performClick();
        submitFollowUp(visit, "约下周测体脂");

        // Pausing and resuming the details screen reloads its follow-up list, which then shows the
        // new note.
        controller.pause().resume();
        waitFor(() -> find(details.findViewById(R.id.person_visit_recycler), "约下周测体脂") != null);
        JsonObject saved = server.store().where("visit_logs", "note", "约下周测体脂").get(0);
        assertEquals("5001", saved.get("user_id").getAsString());
        assertEquals(LocalDate.now().toString(), saved.get("visittime").getAsString());
    }

    @Test
    public void followUpIsAddedFromAVisitorsDetails() {
        FangKeListActivity visitors = open(1, FangKeListActivity.class);
        list(visitors, R.id.rv_main, 1);
        row(visitors, "黄磊").performClick();
        ActivityController<VisitorsDetailsActivity> controller = nextScreen(visitors, VisitorsDetailsActivity.class);
        VisitorsDetailsActivity details = controller.get();
        waitFor(() -> text(details, R.id.person_name).equals("黄磊"));
        // Visitors have no body-fat entry on their details.
        assertEquals(View.GONE, details.findViewById(R.id.person_body_fat).getVisibility());
        details.findViewById(R.id.person_add_visit).performClick();
        HuiFangActivity visit = next(details, HuiFangActivity.class);
        waitFor(() -> text(visit, R.id.tv_name).equals("黄磊"));
        visit.findViewById(R.id.toolbar_general_menu).performClick();
        // An empty note is refused before the reminder setting is checked.
        waitForToast("回访内容不能为空，请输入");
        visit.findViewById(R.id.iv_show).performClick();
        submitFollowUp(visit, "周末来体验");
        controller.pause().resume();
        waitFor(() -> find(details.findViewById(R.id.person_visit_recycler), "周末来体验") != null);

        // Visitor info opens FangKePerActivity with the title 访客信息.
        details.findViewById(R.id.person_visitor_info).performClick();
        FangKePerActivity info = next(details, FangKePerActivity.class);
        assertEquals("访客信息", text(info, R.id.tv_tittle));
    }

    @Test
    public void bookingCalendarCountsTheMonthsBookings() {
        MemberDetailsActivity details = linHui().get();
        details.findViewById(R.id.person_calendar).performClick();
        AppointmentCalendarActivity calendar = next(details, AppointmentCalendarActivity.class);
        LocalDate today = LocalDate.now();
        // The header shows the year and the month without zero padding, so March reads 3月.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(calendar, R.id.calendar_time));
        // The counts load asynchronously for the shown month: 2 classes, 1 check-in day and 1
        // booking. The cards used are listed below, with 私教10次卡 second.
        waitFor(() -> text(calendar, R.id.calendar_class).equals("共计上课 2 节"));
        assertEquals("本月打卡 1 天", text(calendar, R.id.calendar_clock_in));
        RecyclerView cards = list(calendar, R.id.calendar_recycler, 2);
        assertEquals("共计约课1次", text(calendar, R.id.member_card_frequency));
        assertEquals("私教10次卡", ((AppointmentCalendarAdapter) cards.getAdapter()).getData().get(1).getCard_name());

        // Moving to the next month advances the header and reloads the counts. That month has no
        // classes, so the card list is empty.
        calendar.findViewById(R.id.next_month).performClick();
        LocalDate next = today.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", text(calendar, R.id.calendar_time));
        waitFor(() -> text(calendar, R.id.calendar_class).equals("共计上课 0 节"));
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void massTextChoosesASignatureAndCountsMessages() {
        MemberListActivity members = open(1, MemberListActivity.class);
        viewWithText(members, "群发").performClick();
        MassTextingActivity mass = next(members, MassTextingActivity.class);
        // An empty message counts 0 characters and 0 billed messages.
        assertEquals("您已输入0字，将分为0条计费", text(mass, R.id.mass_content_charging));
        mass.findViewById(R.id.mass_signature_select).performClick();
        waitFor(() -> find(mass.getWindow().getDecorView(), "自定义") != null);
        // Choosing 自定义 shows the field for typing a custom signature. Picking a saved signature
        // hides it again.
        row(mass, "自定义").performClick();
        assertEquals(View.VISIBLE, mass.findViewById(R.id.mass_signature_text).getVisibility());
        mass.findViewById(R.id.mass_signature_select).performClick();
        waitFor(() -> find(mass.getWindow().getDecorView(), "青禾瑜伽") != null);
        row(mass, "青禾瑜伽").performClick();
        assertEquals("青禾瑜伽", text(mass, R.id.select_name));
        assertEquals(View.GONE, mass.findViewById(R.id.mass_signature_text).getVisibility());
        ((EditText) mass.findViewById(R.id.mass_content)).setText("周末瑜伽课".repeat(15));
        // Fifteen copies of a 5-character phrase give 75 characters, which bill as 2 messages.
        assertEquals("您已输入75字，将分为2条计费", text(mass, R.id.mass_content_charging));
    }

    @Test
    public void brokenPromisePunishmentIsCancelled() {
        HomePageActivity home = manage("13800000001", "123456");
        tapEntry(home, "爽约");
        NotPromiseActivity promises = next(home, NotPromiseActivity.class);
        list(promises, R.id.not_promise_recycler, 2);
        // 刘畅's row shows 5 penalty days left. 王丽 is not listed.
        assertEquals("剩余惩罚天数：5", rowText(row(promises, "刘畅"), R.id.tv_remaining_penalty_day));
        assertNull(find(promises.getWindow().getDecorView(), "王丽"));
        row(promises, "刘畅").findViewById(R.id.btn_cancel_punishment).performClick();
        waitForToast("取消成功");
        // Cancelling sets record 7651 to status "0" and removes the row.
        assertEquals("0", server.store().find("break_promises", "id", "7651").get("status").getAsString());
        assertNull(find(promises.findViewById(R.id.not_promise_recycler), "刘畅"));
        // another admin cancels 陈晓's punishment meanwhile
        server.store().find("break_promises", "id", "7652").addProperty("status", "0");
        row(promises, "陈晓").findViewById(R.id.btn_cancel_punishment).performClick();
        // The row is still on screen, but the server refuses because the record is already at
        // status "0".
        waitForToast("该惩罚已取消");
        // punished again, then cancelled here: the list is empty and says so
        server.store().find("break_promises", "id", "7652").addProperty("status", "1");
        row(promises, "陈晓").findViewById(R.id.btn_cancel_punishment).performClick();
        // This cancel succeeds, and the last row leaves the list showing its empty notice.
        shown(promises, "暂无爽约会员");
    }

    static String rowText(View row, int id) {
        // Reads a TextView inside a given list row, for rows that hold several labelled fields.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bodyFatRecordsPageOpenAndDelete() throws Exception {
        MemberDetailsActivity details = linHui().get();
        waitFor(() -> text(details, R.id.person_name).equals("林卉"));
        details.findViewById(R.id.person_body_fat).performClick();
        BodyFatDataActivity fat = next(details, BodyFatDataActivity.class);
        // The top gauge shows 87 once the data arrives.
        waitFor(() -> ((ArcProgress) fat.findViewById(R.id.fat_top_progress)).getProgress() == 87f);
        // Records page like the other lists: 5 at first, 6 after scrolling to the end.
        RecyclerView rv = list(fat, R.id.recycler_fat, 5);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 6);

        // The health-report link opens BrowserActivity. The test fetches the page at its url,
        // which includes this record's weight.
        row(fat, "体重：56.80kg").findViewById(R.id.tv_fat_health_report).performClick();
        BrowserActivity report = next(fat, BrowserActivity.class);
        assertEquals("健康报告", report.getTitle().toString());
        try (InputStream in = new URL(report.getIntent().getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<td>56.80</td>"));
        }
        fat.findViewById(R.id.btn_fat_chart).performClick();
        // The chart link points at the scale chart for user id 7601.
        assertTrue(next(fat, BrowserActivity.class).getIntent().getStringExtra("url").endsWith("/scale/chart?userid=7601"));

        row(fat, "体重：56.80kg").findViewById(R.id.item_delete).performClick();
        viewWithText(fat, "确定").performClick();
        waitFor(() -> adapter.getData().size() == 5);
        assertNull(find(rv, "体重：56.80kg"));
        // Deleting the 56.80kg row removes measurement 7646 from the store and one item from the
        // adapter.
        assertNull(server.store().find("measurements", "id", "7646"));
        // deleted elsewhere meanwhile: the server refuses and the row stays
        server.store().table("measurements").remove(server.store().find("measurements", "id", "7645"));
        row(fat, "体重：57.10kg").findViewById(R.id.item_delete).performClick();
        viewWithText(fat, "确定").performClick();
        // The server answers the delete with 测量数据不存在, and the row remains.
        waitForToast("测量数据不存在");
        viewWithText(fat, "体重：57.10kg");
    }

    @Test
    public void chartOfAMemberWithNoRecordsOpens() throws Exception {
        MemberListActivity members = open(1, MemberListActivity.class);
        list(members, R.id.rv_main, 1);
        MemberCardTest.row(members, R.id.rv_main, "刘洋").performClick();
        MemberDetailsActivity details = next(members, MemberDetailsActivity.class);
        details.findViewById(R.id.person_body_fat).performClick();
        BodyFatDataActivity fat = next(details, BodyFatDataActivity.class);
        fat.findViewById(R.id.btn_fat_chart).performClick();
        try (InputStream in = new URL(next(fat, BrowserActivity.class).getIntent().getStringExtra("url")).openStream()) {
            // Even with no records, the chart page loads and contains its trend title.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("体重与体脂趋势"));
        }
    }

    @Test
    public void measuringStopsAtTheScaleSdksRefusal() {
        MemberDetailsActivity details = linHui().get();
        waitFor(() -> text(details, R.id.person_name).equals("林卉"));
        details.findViewById(R.id.person_body_fat).performClick();
        BodyFatDataActivity fat = next(details, BodyFatDataActivity.class);
        fat.findViewById(R.id.btn_fat_measure).performClick();
        MemberBodyInformationActivity info = next(fat, MemberBodyInformationActivity.class);
        // The measuring screen shows the member's stored height.
        assertEquals("165cm", text(info, R.id.body_height));
        info.findViewById(R.id.btn_start_measure).performClick();
        // no licence file: the SDK never started, so it refuses to build the scale user
        waitForToast("SDK未初始化");
        assertNull(shadowOf(info).getNextStartedActivity());

        // Built directly with extras userId 7602 and sex 1, a member who has no birthday or height
        // on record. Starting the measure is refused before any SDK call.
        MemberBodyInformationActivity noHeight = Robolectric.buildActivity(MemberBodyInformationActivity.class,
                new Intent().putExtra("userId", "7602").putExtra("sex", "1")).setup().get();
        noHeight.findViewById(R.id.btn_start_measure).performClick();
        waitForToast("请先完善会员的生日和身高");
        assertNull(shadowOf(noHeight).getNextStartedActivity());
    }

    @Test
    public void pendingLeavesAreNotRepeatedAfterALoadMoreAndAReturn() {
        // Ten copies of leave 1 are added. Together with the two leaves pending before, 12 are
        // pending.
        for (int i = 0; i < 10; i++) {
            server.store().insert("leaves", "id", server.store().find("leaves", "id", "1").deepCopy());
        }
        // open signs in. Its screen is closed and a new one is built with a controller, so it can
        // be paused and resumed.
        open(1, LeaveManagementActivity.class).finish();
        ActivityController<LeaveManagementActivity> controller = Robolectric.buildActivity(LeaveManagementActivity.class).setup();
        RecyclerView rv = list(controller.get(), R.id.pending_recycler, 10);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // The first page shows 10 leaves. Scrolling loads the other 2.
        waitFor(() -> adapter.getData().size() == 12);
        controller.pause().resume();
        // Resuming reloads from the first page, so the list holds 10 leaves again instead of the
        // 12 already loaded plus a repeat page.
        waitFor(() -> adapter.getData().size() == 10);
    }
}
