/*
 * Robolectric tests of the 营销管理 screens for venue 101 that check the listed activities, the three
 * group-order tabs and the actions on teams, poster templates, and a coupon saved without chosen
 * cards. Tests reach screens through entry or open, then assert on visible text and on records in
 * the test server's store. The orders helper switches tab, waits for that tab's list to fill and
 * unfolds every team, so child rows can be found. team reads a group team by code, which lets a
 * test change its state in the store between taps.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.CouponStatsTest.forResult;
import static com.example.administrator.yiqilianyogaapplication.CouponStatsTest.open;
import static com.example.administrator.yiqilianyogaapplication.CouponStatsTest.pick;
import static com.example.administrator.yiqilianyogaapplication.CouponStatsTest.tapRow;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining.BargainingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary.ComplimentaryActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.AddCouponsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.CouponsChooseCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons.CouponsListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.GroupOrderActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.SpellGroupActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.ChooseMarketingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PosterEditorActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PostersTemplateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 营销管理 (venue 101): group buying and its orders, bargains, flash sales, buy-and-gift, posters and a coupon without cards. */
@Config(qualifiers = "w360dp-h1600dp")
public class MarketingTest extends AppTestCase {

    private static JsonObject team(String code) {
        return server.store().find("group_teams", "code", code);
    }

    /** The 拼团中 / 已成团 / 拼团失败 page of the orders of 暑期瑜伽拼团, with every team unfolded. */
    private static ExpandableListView orders(GroupOrderActivity a, String tab, int id) {
        viewWithText(a, tab).performClick();
        waitFor(() -> a.findViewById(id) != null && ((ExpandableListView) a.findViewById(id)).getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListView list = a.findViewById(id);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) list.expandGroup(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list;
    }

    private static GroupOrderActivity groupOrders() {
        SpellGroupActivity a = entry("拼团活动", SpellGroupActivity.class);
        // Climbs from the activity's title view through its parents until it reaches the row that
        // holds the orders button; this relies on some ancestor containing that button.
        View row = shown(a, "暑期瑜伽拼团");
        while (row.findViewById(R.id.tv_dingdan) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_dingdan).performClick();
        return next(a, GroupOrderActivity.class);
    }

    @Test
    public void groupBuyingListsTheVenuesActivities() {
        SpellGroupActivity a = entry("拼团活动", SpellGroupActivity.class);
        shown(a, "暑期瑜伽拼团");
        shown(a, "活动价:¥1500");
        shown(a, "3人团");
        View ended = shown(a, "春季拼团");
        while (ended.findViewById(R.id.tv_edit) == null) ended = (View) ended.getParent();
        // An ended activity keeps its row, but its edit button is disabled.
        assertFalse(ended.findViewById(R.id.tv_edit).isEnabled());
        // Activities belonging to another venue must not be listed.
        assertNull(find(a.getWindow().getDecorView(), "东湖店拼团"));
    }

    @Test
    public void bargainsFlashSalesAndBuyAndGiftListTheirActivities() {
        shown(entry("砍价活动", BargainingActivity.class), "活动价:¥99");
        shown(entry("秒杀活动", SecondsKillActivity.class), "活动价：199");
        shown(entry("买赠活动", ComplimentaryActivity.class), "赠送方案: 买1赠1");
    }

    @Test
    public void aVenueWithoutActivitiesShowsNone() {
        shown(open(SecondsKillActivity.class, 4).get(), "暂无活动");
    }

    @Test
    public void groupOrdersShowTeamsInProgressDoneAndFailed() {
        GroupOrderActivity a = groupOrders();
        ExpandableListView in = orders(a, "拼团中", R.id.group_fragment_in);
        shown(a, "还差1人");
        shown(a, "刘畅");
        orders(a, "已成团", R.id.group_fragment_success);
        shown(a, "刘洋");
        shown(a, "订单：WX1006");
        ExpandableListView failed = orders(a, "拼团失败", R.id.group_fragment_failure);
        shown(a, "已超时");
        shown(a, "已退款");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.show_not_refund).getVisibility());
        // The in-progress list still holds its two teams after switching to the other tabs.
        assertEquals(2, in.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void eachOrderTabShowsItsTeamsAfterSwitchingBack() {
        GroupOrderActivity a = groupOrders();
        // Each pass requires every tab to refill, because orders waits for at least one team on
        // each switch.
        for (int round = 0; round < 2; round++) {
            orders(a, "拼团中", R.id.group_fragment_in);
            orders(a, "已成团", R.id.group_fragment_success);
            orders(a, "拼团失败", R.id.group_fragment_failure);
        }
        orders(a, "拼团中", R.id.group_fragment_in);
    }

    @Test
    public void aTeamIsForcedToCompleteOrDissolved() {
        GroupOrderActivity a = groupOrders();
        ExpandableListView in = orders(a, "拼团中", R.id.group_fragment_in);
        // 王丽's team has no members yet: its row of actions still shows
        assertEquals(1, in.getExpandableListAdapter().getChildrenCount(1));
        // The last laid-out child belongs to the last expanded team, so its dissolve button is the
        // one for team 1.
        View dissolve = in.getChildAt(in.getChildCount() - 1).findViewById(R.id.group_order_child_two_dissolve);
        dissolve.performClick();
        viewWithText(a, "确定").performClick();
        // Dissolving sets the team's state to 2 and its flag to 1, and the in-progress list drops
        // from two teams to one.
        waitFor(() -> "2".equals(team("PT1002").get("state").getAsString()));
        assertEquals("1", team("PT1002").get("flag").getAsString());
        waitFor(() -> in.getExpandableListAdapter().getGroupCount() == 1);

        // Marking the team as no longer in progress directly in the store makes the next
        // force-complete be rejected with a toast.
        team("PT1001").addProperty("state", "2");
        // The reloaded list is expanded again so the remaining team's force-complete button is
        // laid out.
        in.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        viewWithText(a, "强制成团").performClick();
        viewWithText(a, "确定").performClick();
        waitForToast("该团不在拼团中");
        // Restoring state 0 lets the same action succeed, which sets the state to 1.
        team("PT1001").addProperty("state", "0");
        viewWithText(a, "强制成团").performClick();
        viewWithText(a, "确定").performClick();
        waitFor(() -> "1".equals(team("PT1001").get("state").getAsString()));
        // no team is left in progress: the list empties
        waitFor(() -> in.getExpandableListAdapter().getGroupCount() == 0);
        ExpandableListView done = orders(a, "已成团", R.id.group_fragment_success);
        // The completed team joins the done tab, giving two there, and the dissolved team joins
        // the failed tab, also giving two.
        waitFor(() -> done.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListView failed = orders(a, "拼团失败", R.id.group_fragment_failure);
        waitFor(() -> failed.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void aPosterTemplateOpensTheActivitiesItFits() {
        PostersTemplateActivity a = entry("生成海报", PostersTemplateActivity.class);
        // The buy-and-gift template matches no activity here, so its chooser shows the empty
        // notice.
        tapRow(a, "买赠海报");
        ChooseMarketingActivity none = next(a, ChooseMarketingActivity.class);
        shown(none, "暂无营销活动");
        tapRow(a, "通用海报");
        ChooseMarketingActivity choose = next(a, ChooseMarketingActivity.class);
        shown(choose, "次卡秒杀");
        // The general template lists active activities but not the ended 春季拼团.
        assertNull(find(choose.getWindow().getDecorView(), "春季拼团"));
        tapRow(choose, "月卡砍价");
        Intent editor = shadowOf(choose).getNextStartedActivity();
        assertEquals(PosterEditorActivity.class.getName(), editor.getComponent().getClassName());
        // Choosing an activity starts the poster editor directly, and the test reads the values it
        // passes as they stand.
        assertEquals("2", editor.getStringExtra("mtype"));
        assertEquals("2", editor.getStringExtra("templateId"));
        assertEquals("23", editor.getStringExtra("mkId"));
    }

    @Test
    public void aCouponWithNoCardChosenAsksForOneOrTakesAllCards() {
        CouponsListActivity list = open(CouponsListActivity.class, 1).get();
        list.getTitleBar().getRightView().performClick();
        AddCouponsActivity add = next(list, AddCouponsActivity.class);
        ((EditText) add.findViewById(R.id.add_coupons_name)).setText("无卡券");
        ((EditText) add.findViewById(R.id.add_coupons_amount)).setText("10");
        ((EditText) add.findViewById(R.id.add_coupons_reduction_amount)).setText("100");
        ((EditText) add.findViewById(R.id.add_coupons_total_number)).setText("5");
        ((EditText) add.findViewById(R.id.add_coupons_personal_ceiling)).setText("1");
        for (int id : new int[]{R.id.add_coupons_start_time, R.id.add_coupons_end_time,
                R.id.add_coupons_validity_start_time, R.id.add_coupons_validity_end_time}) {
            // Each of the four date fields takes the first option its picker offers.
            pick(add.findViewById(id), 0);
        }
        add.findViewById(R.id.add_coupons_receive_member).performClick();
        add.findViewById(R.id.add_coupons_all_separate_ck).performClick();
        add.findViewById(R.id.support_card_count).performClick();
        // Ticking this one card row and saving the chooser leaves the count at 0张, so the form has
        // no card chosen.
        forResult(add, CouponsChooseCardActivity.class, choose -> {
            tapRow(choose, "期限卡");
            choose.findViewById(R.id.btn_save).performClick();
        });
        assertEquals("0张", ((TextView) add.findViewById(R.id.support_card_count)).getText().toString());
        add.findViewById(R.id.save_btn).performClick();
        // Saving with no card chosen and no all-cards box is refused.
        waitForToast("请选择支持卡项");
        add.findViewById(R.id.add_coupons_all_card_ck).performClick();
        add.findViewById(R.id.save_btn).performClick();
        waitForToast("新增优惠券成功");
        // Saving with the all-cards box stores the coupon with card_id 0.
        assertEquals("0", server.store().find("coupons", "name", "无卡券").get("card_id").getAsString());
    }
}
