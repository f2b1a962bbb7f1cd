/*
 * Drives the home screen's 管理 tab under Robolectric. manage signs in and opens the tab, menu waits
 * until the section list has loaded, and tapEntry scrolls the sections one at a time until it
 * finds an entry with the given label and taps it. One test reads the adapter's sections to check
 * the headers and the entry count, then looks up each entry's mca in TARGETS to check which
 * activity class its tap starts. Other tests cover an admin without rights, the agreement shown
 * before the pea-beauty list, and menu search; each test begins by calling manage itself.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.signIn;
import static com.example.administrator.yiqilianyogaapplication.VenueTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.adapter.IconManagementAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ManagementSectionBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.MenuSearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.CardManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty.PeaBeautyListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.integralstatistics.IntegralStatisticsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.GroupClassAppointmentSettingActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The 管理 tab: the menu of the admin's rights, its entries, pea-beauty agreement and menu search. */
public class MenuTest extends AppTestCase {
    /** mca and the screen its entry opens, for every entry of brand admin 1 that opens one. */
    private static final String[] TARGETS = ("saomaqiandao SaoMaActivity daiyueke AlternativeSubscribeActivity shuangyue NotPromiseActivity "
            + "leave LeaveManagementActivity detection AddBodyCheckDetailsActivity yujiatoutiao TouTiaoActivity huiyuan MemberListActivity "
            + "fangke FangKeListActivity huiyuanka MembershipCardActivity huiyuankamingcheng CardManagementActivity channel MemberChannelActivity "
            + "gengyigui LockerActivity jifenshezhi IntegralSettingActivity kechengguanli1 CourseManagementActivity kechengbiao CurriculumTableActivity "
            + "sikechengbiao PrivateCurriculumTableActivity kechengpingjia CourseEvaluationActivity keshifeishezhi ClassFeesActivity "
            + "kechengzhibo LiveListActivity shipinkecheng VideoCourseActivity changguanguanli1 ManageActivity changguankongjian VenueAlbumShowActivity "
            + "yuangongjiaolian EmployeeActivity gonggaoguanli GongGaoActivity jiaoshiguanli JiaoShiManageActivity pintuanhuodong SpellGroupActivity "
            + "kanjiahuodong BargainingActivity miaoshahuodong SecondsKillActivity maizenghuodong ComplimentaryActivity voucher CouponsListActivity "
            + "douyinhexiao WriteOffListActivity fangandingzhi HolidayCustomActivity fenxiaoshouka FenKaActivity baiwansijiao MillionPersonalTrainerActivity "
            + "shengchenghaibao PostersTemplateActivity yingyetongji BusinessStatisticalActivity yingyetubiao BusinessChartActivity "
            + "jiaoliantubiao CoachChartActivity shoukatongji SellCardStatisticsActivity haokatongji ExpendCardStatisticalActivity "
            + "keshifeitongji ClassFeesStatisticalActivity tiyanketongji ExperienceClassStatisticsActivity jifentongji IntegralStatisticsActivity "
            + "yuyueshezhi AboutBeforehandSettingMainActivity paiduishezhi LineUpSettingActivity tixingshezhi RemindSettingActivity "
            + "duanxinguanli SMSSettingActivity weixinduanshezhi AppointmentCourseSettingActivity wxmenuset MemberSettingActivity "
            + "biemingshezhi CourseAliasSettingActivity opuserlog OperationLogActivity jianquanxiaoxi AuthenticationMessageActivity "
            + "novice NoviceVideoListActivity").split(" ");

    /** Signs in, enters the account's first venue and opens the 管理 tab. */
    static HomePageActivity manage(String phone, String password) {
        ChooseActivity choose = signIn(phone, password);
        loaded(choose).performItemClick(null, 1, 0);
        HomePageActivity home = next(choose, HomePageActivity.class);
        // The tab label need not be clickable itself, so tap climbs to the clickable view that
        // holds it.
        tap(viewWithText(home, "管理"));
        return home;
    }

    /**
     * Walks up the parent chain until it reaches a clickable view, so tapping a label inside a
     * clickable row clicks the row. If nothing up the chain is clickable, the loop ends in an
     * exception, from the cast or from a null parent, instead of returning.
     */
    static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static RecyclerView menu(HomePageActivity home) {
        // Waits in two stages: first for the recycler to exist in the layout, then for its adapter
        // to hold at least one section. Callers can then read data or scroll without running ahead
        // of the load.
        waitFor(() -> home.findViewById(R.id.fourth_recycler) != null);
        RecyclerView menu = home.findViewById(R.id.fourth_recycler);
        waitFor(() -> menu.getAdapter().getItemCount() > 0);
        return menu;
    }

    /** The screen that the management menu's entry opens, signed in to venue 101. */
    static <T extends Activity> T entry(String label, Class<T> cls) {
        // This account is the brand admin whose full entry list TARGETS describes; next then
        // returns the screen of type cls that the tap started.
        HomePageActivity home = manage("13800000001", "123456");
        tapEntry(home, label);
        return next(home, cls);
    }

    /** Taps the entry shown with the label, scrolling the menu to its section. */
    static void tapEntry(HomePageActivity home, String label) {
        RecyclerView menu = menu(home);
        // Each adapter position is one section, and the label is searched only inside that
        // section's inner icon grid. The first match is tapped; if no section has the label, an
        // AssertionError names it.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            // The scroll is only queued until the main looper idles; without that, the holder at i
            // may not be bound yet and findViewHolderForAdapterPosition would return null.
            shadowOf(Looper.getMainLooper()).idle();
            View found = find(menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.icon_section_recycler), label);
            if (found != null) {
                tap(found);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void menuShowsTheAdminsSectionsAndEachEntryOpensItsScreen() {
        HomePageActivity home = manage("13800000001", "123456");
        List<String> headers = new ArrayList<>();
        List<ManagementSectionBean.ManagementItemBean> items = new ArrayList<>();
        // Collects every section header in order and flattens all sub-items of all sections into
        // one list.
        for (ManagementSectionBean section : ((IconManagementAdapter) menu(home).getAdapter()).getData()) {
            headers.add(section.getHeader());
            items.addAll(section.getSubItems());
        }
        // List equality is positional, so this also checks the order of the eight sections.
        assertEquals(List.of("工作台", "会员管理", "课程管理", "场馆管理", "营销管理", "系统设置", "统计报表", "新手专区"), headers);
        // 55 is the total number of sub-items across all eight sections for this admin.
        assertEquals(55, items.size());
        for (ManagementSectionBean.ManagementItemBean item : items) {
            // TARGETS alternates mca and screen, so the screen sits right after its mca: huiyuan
            // is at index 12, so index 13 gives MemberListActivity. Entries whose mca is not in
            // TARGETS are skipped.
            int at = List.of(TARGETS).indexOf(item.getMca());
            if (at < 0) {
                continue;
            }
            tapEntry(home, item.getNote());
            Intent intent = shadowOf(home).getNextStartedActivity();
            // getNextStartedActivity consumes the recorded intent, so each tap is checked on its
            // own. The class name only has to end with a dot and the simple name, so the package
            // is ignored. The mca serves as the failure message.
            assertTrue(item.getMca(), intent.getComponent().getClassName().endsWith("." + TARGETS[at + 1]));
        }
        // These two entries are also followed through to their actual screen types.
        tapEntry(home, "积分统计");
        next(home, IntegralStatisticsActivity.class);
        tapEntry(home, "会员卡名称");
        next(home, CardManagementActivity.class);
        // This entry starts no screen: a toast appears and no intent is recorded, hence the null
        // check.
        tapEntry(home, "电子合同");
        waitForToast("正在开发中敬请期待...");
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anAdminWithoutRightsSeesNoRights() {
        // This account has no management rights, so the tab shows 无权限 together with a toast.
        HomePageActivity home = manage("13800000004", "123456");
        waitFor(() -> find(home.getWindow().getDecorView(), "无权限") != null);
        waitForToast("您没有管理权限，请联系管理员");
    }

    @Test
    public void peaBeautyAsksForTheAgreementOnce() {
        HomePageActivity home = manage("13800000001", "123456");
        tapEntry(home, "豌豆丽人");
        waitFor(() -> find(home.getWindow().getDecorView(), "同意") != null);
        Spanned text = (Spanned) ((TextView) home.findViewById(R.id.privacy_content)).getText();
        // Calling onClick on the first ClickableSpan in the agreement text opens WebShowActivity
        // with the agreement's From and URL extras.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(home.findViewById(R.id.privacy_content));
        WebShowActivity web = next(home, WebShowActivity.class);
        assertEquals("合作协议", web.getIntent().getStringExtra("From"));
        assertTrue(web.getIntent().getStringExtra("URL").endsWith("/article/wonderbeauty"));
        // Agreeing leads straight to the pea-beauty list.
        viewWithText(home, "同意").performClick();
        next(home, PeaBeautyListActivity.class);
        // the server keeps the brand's consent: without the local flag the list opens at once
        SPStaticUtils.remove("wonderbeauty_checkAgree");
        tapEntry(home, "豌豆丽人");
        next(home, PeaBeautyListActivity.class);
    }

    @Test
    public void menuSearchFindsAnEntryAndOpensIt() {
        HomePageActivity home = manage("13800000001", "123456");
        // Called only to wait until the tab has loaded before the search button is pressed.
        menu(home);
        home.findViewById(R.id.menu_search).performClick();
        MenuSearchActivity search = next(home, MenuSearchActivity.class);
        EditText edit = search.findViewById(R.id.menu_search_edit);
        edit.setText("没有这个功能");
        // Results are checked only after the looper has advanced 500 ms past the text change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        viewWithText(search, "没有匹配结果");
        edit.setText("团课");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 团课 matches the 团课预约设置 row, which is tapped through its clickable ancestor.
        tap(viewWithText(search, "团课预约设置"));
        next(search, GroupClassAppointmentSettingActivity.class);
    }
}
