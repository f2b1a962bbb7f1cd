/*
 * Drives the venue's card-type screens and the screens for cards that members hold, then checks
 * both the views and the records in the in-memory server store. The helpers are shared by the
 * tests. names flattens the card-type list into header and name strings. row scrolls a list until
 * some position shows a text. type reads a card_types record. act chains a row tap, a popup item
 * and an optional confirm. Tests on held cards reach a card through card(number), which first
 * pages the 会员卡 list up to its 16 entries, or through memberCards, which goes member list, then
 * details, then the member's cards. MemberTest also reuses row.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.MemberLeaveTest.list;
import static com.example.administrator.yiqilianyogaapplication.MemberLeaveTest.row;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.entry;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.BianJiCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.CardManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberCardManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.AddVenuesCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.CardManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.MembershipCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Card types of a venue (会员卡名称) and the cards its members hold (会员卡, a member's cards, a card's tabs). */
public class MemberCardTest extends AppTestCase {

    /** Signs in to venue 101 and opens the 管理 menu entry. */

    static List<String> names(CardManagementActivity a, int recycler, int rows) {
        // list waits until the adapter has at least rows items and a child is bound, so the loop
        // reads the data the screen is showing.
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list(a, recycler, rows).getAdapter()).getData()) {
            CardTypeEntity.TdataBean t = (CardTypeEntity.TdataBean) o;
            // Header items (item type 1) become their pinned header name in brackets, and other
            // items become their card name. A 次数卡 header therefore reads "[次数卡]" and a card reads
            // "十次卡", so a single list pins both the grouping and the order.
            out.add(t.getItemType() == 1 ? "[" + t.getPinnedHeaderName() + "]" : t.getCard_name());
        }
        return out;
    }

    /** The row of the list that shows the text, scrolled into view. */
    static android.view.View row(android.app.Activity a, int recycler, String text) {
        // Unlike MemberLeaveTest.row, which needs the text already on screen, this walks every
        // adapter position, so rows beyond the first screenful can be found. It throws an
        // AssertionError when no position shows the text.
        RecyclerView rv = a.findViewById(recycler);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            // The always-true wait runs the shared wait helper once between the scroll and the
            // holder lookup.
            waitFor(() -> true);
            // findViewHolderForAdapterPosition returns null for a position that has not been laid
            // out, so a null holder just moves on to the next position.
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static JsonObject type(String id) {
        // Tests call this after an action to read what the server persisted. Some tests assert
        // null on it after a delete.
        return server.store().find("card_types", "id", id);
    }

    /** Taps the card type's row and the popup's item, confirming when the popup asks. */
    static void act(CardManagementActivity a, String card, String item, boolean confirm) {
        // The row tap opens the popup of actions. Only 停售 and 删除 are passed confirm true in these
        // tests, so 确定 is pressed only for those. 解除停售 and 编辑 go through without it.
        row(a, R.id.fragment_member_recycler, card).performClick();
        tap(viewWithText(a, item));
        if (confirm) {
            viewWithText(a, "确定").performClick();
        }
    }

    @Test
    public void cardTypesAreListedByClassAndUniversalCardsAreNotEditedHere() {
        CardManagementActivity a = entry("会员卡名称", CardManagementActivity.class);
        // The member list holds 11 entries: the 次数卡, 期限卡 and 储值卡 headers, each followed by its
        // card types in order. The experience list is a separate recycler with its own header.
        assertEquals(List.of("[次数卡]", "十次卡", "瑜伽次卡", "[期限卡]", "静心年卡", "品牌通卡", "停售季卡", "瑜伽年卡", "[储值卡]", "静心储值卡", "储值卡"),
                names(a, R.id.fragment_member_recycler, 11));
        assertEquals(List.of("[次数卡]", "体验次卡"), names(a, R.id.fragment_experience_recycler, 2));
        // Tapping the universal card 品牌通卡 shows a toast instead of the action popup, so no 删除 item
        // is found in the window.
        row(a, R.id.fragment_member_recycler, "品牌通卡").performClick();
        waitForToast("通卡编辑请在品牌管理页面进行");
        assertNull(find(a.getWindow().getDecorView(), "删除"));
    }

    @Test
    public void aCardTypeStopsAndResumesSelling() {
        CardManagementActivity a = entry("会员卡名称", CardManagementActivity.class);
        // act needs the list loaded first, so the test waits for all 11 entries before tapping.
        list(a, R.id.fragment_member_recycler, 11);
        act(a, "瑜伽年卡", "停售", true);
        waitForToast("此卡停售成功");
        // Record 9102 goes from status "1" to "2" when stopped and back to "1" when resumed.
        assertEquals("2", type("9102").get("status").getAsString());
        // The stop marker appears on the row only after the list refreshes, so the row is looked
        // up again inside the poll.
        waitFor(() -> row(a, R.id.fragment_member_recycler, "瑜伽年卡").findViewById(R.id.card_management_stop).isShown());
        act(a, "瑜伽年卡", "解除停售", false);
        waitForToast("解除此卡停售成功");
        assertEquals("1", type("9102").get("status").getAsString());
    }

    @Test
    public void aCardTypeIsDeletedWithItsCardsUnlessAGoodsSellsIt() {
        CardManagementActivity a = entry("会员卡名称", CardManagementActivity.class);
        list(a, R.id.fragment_member_recycler, 11);
        // 瑜伽次卡 is tied to a goods item, so its delete is refused with the toast below, and the
        // test moves on to a card that can go.
        act(a, "瑜伽次卡", "删除", true);
        waitForToast("该卡种已关联抖音商品，不能删除");
        act(a, "静心年卡", "删除", true);
        waitForToast("删除成功");
        // The type record with id "1" and every user_cards row carrying that type_id are both
        // removed.
        assertNull(type("1"));
        assertTrue(server.store().where("user_cards", "type_id", "1").isEmpty());
        waitFor(() -> find(a.getWindow().getDecorView(), "静心年卡") == null);
    }

    @Test
    public void aCardTypeIsAddedAndEditedWithItsCourses() {
        CardManagementActivity a = entry("会员卡名称", CardManagementActivity.class);
        list(a, R.id.fragment_member_recycler, 11);
        // The title bar's right view opens the add screen.
        a.getTitleBar().getRightView().performClick();
        AddVenuesCardActivity add = next(a, AddVenuesCardActivity.class);
        // The add screen lists 8 courses that can be linked to the new card type.
        RecyclerView courses = list(add, R.id.add_card_course_recycler, 8);
        // Saving with an empty name is refused before anything is sent.
        add.findViewById(R.id.add_card_save).performClick();
        waitForToast("请输入卡名称");
        ((EditText) add.findViewById(R.id.add_card_name)).setText("月卡");
        ((RadioGroup) add.findViewById(R.id.add_card_type)).check(R.id.add_card_type_2);
        ((EditText) add.findViewById(R.id.add_card_amount)).setText("30");
        ((EditText) add.findViewById(R.id.add_card_expiry)).setText("30");
        ((EditText) add.findViewById(R.id.add_card_price)).setText("500");
        // The test waits for the course list again after filling in the fields, then checks one
        // course row below.
        list(add, R.id.add_card_course_recycler, 8);
        row(add, R.id.add_card_course_recycler, "阴瑜伽").findViewById(R.id.item_course_check).performClick();
        add.findViewById(R.id.add_card_save).performClick();
        waitForToast("保存成功");
        // Saving with the 月卡 name stores a card_types record with card_class "2", card_type "2"
        // and no fee field.
        JsonObject added = server.store().find("card_types", "card_name", "月卡");
        assertEquals("2", added.get("card_class").getAsString());
        assertEquals("2", added.get("card_type").getAsString());
        assertNull(added.get("fee"));
        // Checking 阴瑜伽 alone leaves exactly one card_type_courses link, with course_id "2".
        assertEquals(List.of("2"), server.store().where("card_type_courses", "type_id", added.get("id").getAsString()).stream()
                .map(l -> l.get("course_id").getAsString()).collect(Collectors.toList()));

        // 编辑 reopens the same add screen, filled with type 9101's data.
        act(a, "瑜伽次卡", "编辑", false);
        AddVenuesCardActivity edit = next(a, AddVenuesCardActivity.class);
        // The form is filled in asynchronously, so the test waits for the stored name before
        // reading the course rows.
        waitFor(() -> text(edit, R.id.add_card_name).equals("瑜伽次卡"));
        courses = list(edit, R.id.add_card_course_recycler, 8);
        // An existing course link shows as a checked box together with its price, here 1 for 流瑜伽.
        assertTrue(((CheckBox) row(edit, R.id.add_card_course_recycler, "流瑜伽").findViewById(R.id.item_course_check)).isChecked());
        assertEquals("1", text(edit, R.id.item_course_price_input));
        ((EditText) edit.findViewById(R.id.add_card_name)).setText("瑜伽二十次卡");
        edit.findViewById(R.id.add_card_save).performClick();
        // A successful edit closes the screen, so the test waits on isFinishing instead of a
        // toast.
        waitFor(() -> edit.isFinishing());
        assertEquals("瑜伽二十次卡", type("9101").get("card_name").getAsString());
        // Renaming leaves type 9101's two course links as they were.
        assertEquals(2, server.store().where("card_type_courses", "type_id", "9101").size());
    }

    @Test
    public void allHeldCardsArePagedAndOpenACard() {
        MembershipCardActivity a = entry("会员卡", MembershipCardActivity.class);
        RecyclerView rv = list(a, R.id.membership_card_recycler, 10);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The first page holds 10 held cards. Scrolling to the last row loads the next page,
        // bringing the total to 16.
        assertEquals(10, adapter.getData().size());
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 16);
        row(a, R.id.membership_card_recycler, "JX1002").performClick();
        CardManageActivity card = next(a, CardManageActivity.class);
        // The card screen fills its balance after loading, so the test waits for "20次" before
        // checking the type label.
        waitFor(() -> text(card, R.id.tv_balance).equals("20次"));
        assertEquals("次数卡", text(card, R.id.tv_type));
    }

    /** A member's cards, opened from the member list and the member's details. */
    static MemberCardManageActivity memberCards(MemberListActivity members, String name) {
        RecyclerView rv = MemberLeaveTest.list(members, R.id.rv_main, 1);
        // A tall layout (1080 by 5000) lets more rows be laid out at once before
        // MemberLeaveTest.row searches the window for the name.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        waitFor(() -> find(members.getWindow().getDecorView(), name) != null);
        MemberLeaveTest.row(members, name).performClick();
        MemberDetailsActivity details = next(members, MemberDetailsActivity.class);
        // From the member's details, person_cards opens that member's card list.
        details.findViewById(R.id.person_cards).performClick();
        return next(details, MemberCardManageActivity.class);
    }

    @Test
    public void aMembersCardsAreListedAndAMemberWithoutCardsSeesTheEmptyNotice() {
        MemberListActivity members = MemberLeaveTest.open(1, MemberListActivity.class);
        MemberCardManageActivity cards = memberCards(members, "陈静");
        // 陈静 holds 7 cards.
        assertEquals(7, list(cards, R.id.member_card_recycler, 7).getAdapter().getItemCount());
        row(cards, R.id.member_card_recycler, "请假中").performClick();
        // The card screen receives the tapped card as the parcelable extra "Bean". The row marked
        // 请假中 belongs to card JX500202.
        assertEquals("JX500202", ((MembershipCardBean.TdataBean) next(cards, CardManageActivity.class).getIntent().getParcelableExtra("Bean")).getCard_number());
        MemberCardManageActivity none = memberCards(members, "周杰");
        // 周杰 holds no cards, so the screen shows its empty notice instead of rows.
        waitFor(() -> find(none.getWindow().getDecorView(), "暂无会员卡") != null);
    }

    /** Opens the card of the number from the 会员卡 list. */
    static CardManageActivity card(String number) {
        MembershipCardActivity a = entry("会员卡", MembershipCardActivity.class);
        RecyclerView rv = list(a, R.id.membership_card_recycler, 10);
        // A card number may sit on the second page, so the list is scrolled to the end and waits
        // for all 16 cards before the row lookup.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 16);
        row(a, R.id.membership_card_recycler, number).performClick();
        return next(a, CardManageActivity.class);
    }

    @Test
    public void aCardsTabsShowItsClassesConsumptionAndChanges() {
        CardManageActivity card = card("JX1002");
        tap(viewWithText(card, "上课记录"));
        // The class-record tab loads asynchronously. The test waits for a 已预约 entry, then finds a
        // 流瑜伽 row.
        waitFor(() -> find(card.getWindow().getDecorView(), "已预约") != null);
        viewWithText(card, "流瑜伽");
        tap(viewWithText(card, "消费记录"));
        // The consumption tab pages the same way as the card list: 10 records at first, 12 after
        // scrolling to the end.
        BaseQuickAdapter<?, ?> consumed = (BaseQuickAdapter<?, ?>) list(card, R.id.records_consumption_recycler, 10).getAdapter();
        ((RecyclerView) card.findViewById(R.id.records_consumption_recycler)).scrollToPosition(consumed.getItemCount() - 1);
        waitFor(() -> consumed.getData().size() == 12);
        CardManageActivity leave = card("JX1001");
        tap(viewWithText(leave, "变更记录"));
        list(leave, R.id.alteration_fragment_recycler, 2);
        // Card JX1001's change log has at least 2 entries. Tapping the 请假 entry expands its detail
        // text.
        android.view.View change = row(leave, R.id.alteration_fragment_recycler, "请假");
        change.performClick();
        android.widget.TextView child = change.findViewById(R.id.change_record_child);
        waitFor(child::isShown);
        assertTrue(child.getText().toString(), child.getText().toString().startsWith("变更: 请假7天\n天数: 7\n备注: 出差"));
        // The fixture dates the change 20 days before today at 10:00:00. LocalDate.toString gives
        // the yyyy-MM-dd part of the expected text.
        assertTrue(child.getText().toString().contains("时间: " + java.time.LocalDate.now().minusDays(20) + " 10:00:00"));
    }

    @Test
    public void aCardWithoutClassesOrConsumptionShowsTheEmptyNotices() {
        CardManageActivity card = card("NO071002");
        tap(viewWithText(card, "上课记录"));
        waitFor(() -> find(card.getWindow().getDecorView(), "暂无上课记录") != null);
        tap(viewWithText(card, "消费记录"));
        waitFor(() -> find(card.getWindow().getDecorView(), "暂无消费记录") != null);
    }

    @Test
    public void aHeldCardIsEditedAndTheEditIsLogged() {
        CardManageActivity card = card("JX1002");
        // The title bar's right view opens the editor for the held card.
        card.getTitleBar().getRightView().performClick();
        BianJiCardActivity edit = next(card, BianJiCardActivity.class);
        ((EditText) edit.findViewById(R.id.et_num)).setText("");
        edit.findViewById(R.id.card_editor_save).performClick();
        waitForToast("请输入卡号");
        ((EditText) edit.findViewById(R.id.et_num)).setText("JX9999");
        ((EditText) edit.findViewById(R.id.et_yue)).setText("15");
        ((EditText) edit.findViewById(R.id.et_reason)).setText("补录");
        edit.findViewById(R.id.card_editor_save).performClick();
        waitForToast("修改成功");
        // The edit lands on held card record 10002: new number JX9999 and balance 15.
        JsonObject held = server.store().find("user_cards", "id", "10002");
        assertEquals("JX9999", held.get("card_number").getAsString());
        assertEquals("15", held.get("balance").getAsString());
        // Each edit also adds a card_change_logs entry for the card, with type_id "10" and the
        // entered reason as its note.
        JsonObject log = server.store().where("card_change_logs", "card_id", "10002").get(0);
        assertEquals("10", log.get("type_id").getAsString());
        assertEquals("补录", log.get("note").getAsString());
        // After saving, both the editor and the card screen finish, and no other screen is
        // started.
        assertTrue(edit.isFinishing() && card.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
