/*
 * Checks visitors, person search with its saved history, leave approval, the authentication log,
 * the WeChat course-show switch and the booking page's QR save, mostly at venue 101. The helpers
 * open, list, row and now are imported by the other test classes. open signs in and builds a
 * screen, list waits for rows to be bound, row climbs from a text to its list item, and now
 * formats the current time like the store's timestamps. Media replaces the device media store for
 * the QR test: it records every inserted file so the saved PNG can be read back from disk.
 */
package com.example.administrator.yiqilianyogaapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.fangke.FangKeListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement.LeaveManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.AuthenticationMessageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.WecharCourseShowSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.AppointmentCourseSettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Visitors, member search, leave approval, authentication log and the member-side/WeChat settings of a venue. */
public class MemberLeaveTest extends AppTestCase {

    /** Signs in to the venue at the chooser's row (1 = 101, 2 = 102) and opens the screen as the menu does. */
    static <T extends Activity> T open(int venueRow, Class<T> cls) {
        // Delegates to CouponStatsTest.open with the arguments swapped and returns the built
        // activity.
        return CouponStatsTest.open(cls, venueRow).get();
    }

    static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = a.findViewById(id);
        // Both conditions are needed: the item count shows the data has arrived, and a child shows
        // at least one row is bound.
        waitFor(() -> rv.getAdapter().getItemCount() >= rows && rv.getChildCount() > 0);
        return rv;
    }

    /** The list row (the adapter's item view) that shows the text. */
    static View row(Activity a, String text) {
        // viewWithText must find the text somewhere in the window. The loop then climbs parents
        // until the direct child of the RecyclerView, which is the row's item view.
        View v = viewWithText(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static String now() {
        // Local time in yyyy-MM-dd HH:mm:ss, the form the tests write into store records such as
        // optime and itime.
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void visitorListShowsTheVenuesVisitorsAndOpensOne() {
        FangKeListActivity fangke = open(1, FangKeListActivity.class);
        // Visitors are venue 101's members records whose urole is anything but "10". "10" marks
        // the members shown by MemberListActivity in MemberTest.
        long visitors = server.store().where("members", "ven_id", "101").stream()
                .filter(m -> !"10".equals(m.get("urole").getAsString())).count();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list(fangke, R.id.rv_main, (int) visitors).getAdapter();
        assertEquals(visitors, adapter.getData().size());
        // The list footer states the same count as the filter above, for example 共3名访客 for three
        // records.
        assertEquals("共" + visitors + "名访客", ((TextView) adapter.getFooterLayout().findViewById(R.id.course_footer_content)).getText().toString());
        // 刘洋 is listed among venue 101's members in MemberTest, and a member row must not appear
        // in the visitor list.
        assertNull(find(fangke.getWindow().getDecorView(), "刘洋"));
        assertNull(find(fangke.getWindow().getDecorView(), "郑爽"));
        row(fangke, "黄磊").performClick();
        VisitorsDetailsActivity details = next(fangke, VisitorsDetailsActivity.class);
        waitFor(() -> text(details, R.id.person_phone).equals("13922220005"));
        assertEquals("黄磊", text(details, R.id.person_name));
        assertEquals("男", text(details, R.id.person_sex));
    }

    @Test
    public void searchFindsPeopleAndKeepsHistory() {
        FangKeListActivity fangke = open(1, FangKeListActivity.class);
        fangke.findViewById(R.id.bt_search).performClick();
        SearchActivity search = next(fangke, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("1391111");
        search.findViewById(R.id.search_btn).performClick();
        list(search, R.id.rv_main, 3);
        // The history is stored as a JSON array string under search_history.
        assertEquals("[\"1391111\"]", SPStaticUtils.getString("search_history"));
        row(search, "周杰").performClick();
        MemberDetailsActivity member = next(search, MemberDetailsActivity.class);
        waitFor(() -> text(member, R.id.person_name).equals("周杰"));

        ((EditText) search.findViewById(R.id.search_et)).setText("黄");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> find(search.getWindow().getDecorView(), "访客") != null);
        row(search, "访客").performClick();
        VisitorsDetailsActivity visitor = next(search, VisitorsDetailsActivity.class);
        waitFor(() -> text(visitor, R.id.person_name).equals("黄磊"));

        ((EditText) search.findViewById(R.id.search_et)).setText("郑爽");
        search.findViewById(R.id.search_btn).performClick();
        // A search with no result still adds its keyword to the history.
        waitFor(() -> find(search.getWindow().getDecorView(), "没有您搜索的数据") != null);
        // Newer keywords are placed in front.
        assertEquals("[\"郑爽\",\"黄\",\"1391111\"]", SPStaticUtils.getString("search_history"));
        ((EditText) search.findViewById(R.id.search_et)).setText("");
        RecyclerView history = list(search, R.id.history_recycler, 3);
        ((View) find(history, "黄")).performClick();
        waitFor(() -> find(search.findViewById(R.id.rv_main), "黄磊") != null);
        // Tapping a history item reruns that search and moves the keyword to the front:
        // [郑爽,黄,1391111] becomes [黄,郑爽,1391111].
        assertEquals("[\"黄\",\"郑爽\",\"1391111\"]", SPStaticUtils.getString("search_history"));
    }

    @Test
    public void approvingAndRefusingLeaveMovesItToProcessed() {
        LeaveManagementActivity leave = open(1, LeaveManagementActivity.class);
        list(leave, R.id.pending_recycler, 2);
        row(leave, "刘洋").findViewById(R.id.pending_item_consent).performClick();
        waitForToast("已同意");
        // Approving sets leave 1 to status "1" and removes its row from the pending list.
        assertEquals("1", server.store().find("leaves", "id", "1").get("status").getAsString());
        assertNull(find(leave.findViewById(R.id.pending_recycler), "刘洋"));
        // someone else handles 陈静's leave meanwhile: the server refuses a second decision
        server.store().find("leaves", "id", "2").addProperty("status", "1");
        server.store().find("leaves", "id", "2").addProperty("optime", now());
        row(leave, "陈静").findViewById(R.id.pending_item_refused).performClick();
        // After the store change the refusal is rejected with 该请假已处理, and 陈静's row stays in the
        // pending list.
        waitForToast("该请假已处理");
        viewWithText(leave, "陈静");

        viewWithText(leave, "已处理").performClick();
        // The processed tab shows 4 leaves, with the one just approved listed as 已同意 in the first
        // row.
        RecyclerView processed = list(leave, R.id.processed_recycler, 4);
        assertEquals(4, ((BaseQuickAdapter<?, ?>) processed.getAdapter()).getData().size());
        View first = processed.getChildAt(0);
        assertEquals("已同意", ((TextView) first.findViewById(R.id.processed_item_status)).getText().toString());

        // A screen built afresh reloads from the store. Both leaves that were pending now have
        // status "1", so the pending tab is empty and says so.
        LeaveManagementActivity again = Robolectric.buildActivity(LeaveManagementActivity.class).setup().get();
        waitForToast("暂无数据");
        waitFor(() -> find(again.getWindow().getDecorView(), "暂无待审批数据") != null);
    }

    @Test
    public void authenticationMessagesShowTheVenuesLog() {
        // The copy gets a new name, visitor role "0" and the current time, so the counts below
        // include exactly one entry from today.
        JsonObject log = server.store().find("auth_logs", "id", "1").deepCopy();
        log.addProperty("realname", "新访客");
        log.addProperty("urole", "0");
        log.addProperty("itime", now());
        server.store().insert("auth_logs", "id", log);
        AuthenticationMessageActivity auth = open(1, AuthenticationMessageActivity.class);
        list(auth, R.id.authentication_recycler, 3);
        // Used and remaining counts come from the venue's auth account: 3 used and 497 left.
        waitFor(() -> text(auth, R.id.authentication_used).equals("3"));
        assertEquals("497", text(auth, R.id.authentication_balance));
        assertEquals("今日：1", text(auth, R.id.today_data));
        assertEquals("昨日：0", text(auth, R.id.yesterday_data));
        assertEquals("本周：1", text(auth, R.id.week_data));
        // urole "0" is labelled 访客, and 刘洋's entry is labelled 会员.
        assertEquals("访客", ((TextView) row(auth, "新访客").findViewById(R.id.member_standing)).getText().toString());
        assertEquals("会员", ((TextView) row(auth, "刘洋").findViewById(R.id.member_standing)).getText().toString());
    }

    @Test
    public void venueWithoutAuthAccountShowsOnlyItsLog() {
        AuthenticationMessageActivity auth = open(2, AuthenticationMessageActivity.class);
        list(auth, R.id.authentication_recycler, 1);
        viewWithText(auth, "郑爽");
        // Venue 102 shows its log entries, but the balance field stays blank.
        assertEquals("", text(auth, R.id.authentication_balance));
    }

    @Test
    public void courseShowSettingLoadsAndSaves() {
        WecharCourseShowSettingActivity setting = open(1, WecharCourseShowSettingActivity.class);
        CheckBox check = setting.findViewById(R.id.wx_course_show_check);
        // The switch loads as checked. Unchecking it and saving stores is_show "0" and closes the
        // screen.
        waitFor(check::isChecked);
        check.setChecked(false);
        setting.findViewById(R.id.wx_course_show_save).performClick();
        waitForToast("保存成功");
        assertTrue(setting.isFinishing());
        assertEquals("0", server.store().find("wx_course_show", "ven_id", "101").get("is_show").getAsString());

    }

    @Test
    public void bookingSettingShowsLinkAndSavesItsCode() throws Exception {
        // Media is created under the authority "media", the authority of MediaStore URIs, so the
        // app's saves reach this provider.
        Robolectric.buildContentProvider(Media.class).create("media");
        AppointmentCourseSettingActivity setting = open(1, AppointmentCourseSettingActivity.class);
        // The booking link carries the venue id as a query parameter.
        waitFor(() -> text(setting, R.id.yuke_setting_link).endsWith("/yueke/index.html?ven_id=101"));
        String link = text(setting, R.id.yuke_setting_link);

        // without the storage permission it explains first
        setting.findViewById(R.id.yuke_setting_qrcode_pic).performLongClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("存储权限使用说明", ((TextView) hint.findViewById(R.id.tv_message_title)).getText().toString());
        hint.dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resetting the toasts makes the wait below see only the toast from the second long press.
        ShadowToast.reset();
        setting.findViewById(R.id.yuke_setting_qrcode_pic).performLongClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("成功保存到"));
        // ISO-8859-1 maps each byte to one char, so the PNG signature and chunk bytes can be
        // matched as text.
        String png = new String(Files.readAllBytes(Media.files.get(0).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(png.startsWith("\u0089PNG"));
        // In a PNG tEXt chunk the keyword and its text are separated by a NUL. The saved image
        // carries the booking link under the keyword "url".
        assertTrue(png.contains("tEXturl\0" + link));
        assertEquals("WEI_XIN_QR_CODE.png", Media.files.get(0).getName());
    }

    /** The device's media store: rows are files under the cache folder. */
    public static class Media extends ContentProvider {
        /**
         * Shared by the provider and the test. It is cleared when a provider is created, so
         * files.get(0) is the first save of this test.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            files.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The target path is the cache folder, then the RELATIVE_PATH value, then the
            // DISPLAY_NAME value. The parent folders are created before the app writes.
            File file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            files.add(file);
            // Row ids are 1-based positions in files: the first insert returns uri/1, and query
            // maps id - 1 back to the file.
            Uri row = ContentUris.withAppendedId(uri, files.size());
            // Registers a stream supplier with Robolectric's content resolver, so the app's
            // openOutputStream on this row writes into the file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // The supplier cannot throw a checked exception, so a missing folder is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            String last = uri.getLastPathSegment();
            // Only a numeric last segment yields a row, with _id and _data set to the file path.
            // Any other uri returns an empty cursor.
            if (last.matches("\\d+")) cursor.addRow(new Object[]{last, files.get(Integer.parseInt(last) - 1).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated without storing the values.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png.
            return "image/png";
        }
    }
}
