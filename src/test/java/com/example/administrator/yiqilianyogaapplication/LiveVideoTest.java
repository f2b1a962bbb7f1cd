/*
 * Robolectric tests that open the 课程直播 and 视频课程 screens and drive them against the test server,
 * checking both the UI and the records the server stores. The two static helpers wait for lists
 * and labels before tapping, so every click lands on views that have already been laid out. The
 * live-room test covers the beauty settings and banning a viewer. The video-course tests cover
 * card pricing, watch validity, video preview, and whether typed prices survive row recycling.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.MenuTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.LiveListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.LiveRoomActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.VideoCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.VideoWatchValidityActivity;
import com.google.gson.JsonObject;

import xyz.doikki.videoplayer.player.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.annotation.Config;

/** 课程直播 and 视频课程 of venue 101, opened from the 管理 tab. */
@Config(qualifiers = "w360dp-h1600dp")
public class LiveVideoTest extends AppTestCase {

    /**
     * Returns the list only after its adapter data and its laid-out children both number exactly
     * count, so callers can index rows with getChildAt.
     */
    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        // Both checks are needed because data can arrive before layout creates the child views,
        // and getChildAt only sees rows that are laid out.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count && list.getChildCount() == count);
        return list;
    }

    /**
     * Waits until some view under the window shows the text, then clicks the view found by that
     * text, so taps on popups that open late still land.
     */
    static void click(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        viewWithText(a, text).performClick();
    }

    @Test
    public void liveRoomSetsBeautyAndBansAViewer() {
        LiveListActivity lives = entry("课程直播", LiveListActivity.class);
        rows(lives, R.id.live_list_recycler, 2).getChildAt(0).performClick();
        // The subtitle joins the host name, two spaces and the stime stored for live 1, so it only
        // matches when the row shows the server's value.
        viewWithText(lives, "张敏  " + server.store().find("lives", "id", "1").get("stime").getAsString());
        LiveRoomActivity room = next(lives, LiveRoomActivity.class);
        viewWithText(room, "张敏");
        RecyclerView chat = rows(room, R.id.live_room_chat, 2);

        // The popup counts as open once its 关闭美颜 button exists, so the seek bar below can be
        // found.
        click(room, "美颜");
        waitFor(() -> find(room.getWindow().getDecorView(), "关闭美颜") != null);
        ((SeekBar) room.findViewById(R.id.beauty_setting_popup_whitening)).setProgress(37);
        // The label shows the raw progress, 37, while the saved whitening value is checked against
        // 0.4 to within 0.001.
        viewWithText(room, "37%");
        assertEquals(0.4f, SPStaticUtils.getFloat("whitening"), 0.001f);
        click(room, "关闭美颜");
        assertFalse(SPStaticUtils.getBoolean("beautyOn", true));

        // Chat row 1 is the second message; tapping it offers the ban for that viewer.
        chat.getChildAt(1).performClick();
        click(room, "确定禁言");
        waitForToast("禁言成功");
        waitFor(() -> find(room.getWindow().getDecorView(), "赵敏（已禁言）") != null);
        // The ban is stored under the room's gid LIVE1001 with the viewer's user id.
        assertEquals("7102", server.store().find("live_bans", "gid", "LIVE1001").get("user_id").getAsString());
        // Banning the same viewer again must be refused with its own toast rather than storing a
        // duplicate.
        chat.getChildAt(1).performClick();
        click(room, "确定禁言");
        waitForToast("该用户已被禁言");
    }

    @Test
    public void videoCourseCardPricesAndWatchValidityAreSaved() {
        VideoCourseActivity videos = entry("视频课程", VideoCourseActivity.class);
        RecyclerView list = rows(videos, R.id.video_course_recycler, 2);
        // Before any edit, course card text reads a 30-day validity and one card.
        viewWithText(videos, "购买后30天内有效  1种会员卡可看");
        list.getChildAt(1).performClick();
        click(videos, "价格设置");
        click(videos, "保存");
        // Saving with no card ticked is refused first, and saving a ticked card without a price is
        // refused next.
        waitForToast("请选择会员卡");
        MenuTest.tap(viewWithText(videos, "瑜伽次卡"));
        click(videos, "保存");
        waitForToast("请填写瑜伽次卡的扣费");
        // The price field sits in the same row as the card's name, so the name's parent is used to
        // reach it.
        View row = (View) viewWithText(videos, "瑜伽次卡").getParent();
        ((EditText) row.findViewById(R.id.pay_type_item_card_expend)).setText("3");
        click(videos, "保存");
        waitForToast("保存成功");
        // The toast is awaited twice, so this flow is expected to show it twice.
        waitForToast("保存成功");
        // The first card of video 1 must hold card 9101 and the typed price 3 under the key piont.
        JsonObject card = server.store().find("videos", "id", "1").getAsJsonArray("cards").get(0).getAsJsonObject();
        assertEquals("9101", card.get("card_id").getAsString());
        assertEquals("3", card.get("piont").getAsString());
        // After the save, the list row reflects the server's validity, which now reads 永久有效.
        waitFor(() -> find(videos.getWindow().getDecorView(), "永久有效  1种会员卡可看") != null);

        list.getChildAt(1).performClick();
        click(videos, "观看有效期");
        VideoWatchValidityActivity validity = next(videos, VideoWatchValidityActivity.class);
        // Ticking the count-by-days option reveals the days field, which must still be empty when
        // the menu is pressed.
        validity.findViewById(R.id.video_validity_count_day_check).performClick();
        // ButterKnife takes the next click once its debounce has been posted back
        waitFor(() -> true);
        validity.findViewById(R.id.toolbar_general_menu).performClick();
        waitForToast("请输入有效天数");
        assertEquals(View.VISIBLE, validity.findViewById(R.id.video_validity_count_day_layout).getVisibility());
        ((EditText) validity.findViewById(R.id.video_validity_count_day)).setText("45");
        validity.findViewById(R.id.toolbar_general_menu).performClick();
        waitFor(validity::isFinishing);
        assertEquals("45", server.store().find("videos", "id", "1").get("valid_value").getAsString());
        // Robolectric does not deliver results between activities itself, so the finished screen's
        // intent and result code are handed back to the list by hand, letting it reload.
        shadowOf(videos).receiveResult(validity.getIntent(), shadowOf(validity).getResultCode(), null);
        waitFor(() -> find(videos.getWindow().getDecorView(), "购买后45天内有效  1种会员卡可看") != null);
    }

    @Test
    public void previewPlaysACoursesVideoAndACourseWithoutOneSaysSo() {
        VideoCourseActivity videos = entry("视频课程", VideoCourseActivity.class);
        RecyclerView list = rows(videos, R.id.video_course_recycler, 2);
        list.getChildAt(0).performClick();
        click(videos, "视频预览");
        waitForToast("该课程暂无视频");
        String url = server.store().find("videos", "id", "1").get("video_url").getAsString();
        // ShadowMediaPlayer only plays sources it has been given media info for; this registers
        // the full URL with a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(yogaIp() + url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        list.getChildAt(1).performClick();
        click(videos, "视频预览");
        VideoView player = videos.findViewById(R.id.video_course_player);
        // The player counts only once it is both visible and playing.
        waitFor(() -> player.isShown() && player.isPlaying());
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void cardPricesStayWithTheirCardsWhenTheListScrolls() {
        VideoCourseActivity videos = entry("视频课程", VideoCourseActivity.class);
        rows(videos, R.id.video_course_recycler, 2).getChildAt(1).performClick();
        click(videos, "价格设置");
        RecyclerView cards = videos.findViewById(R.id.video_course_card_recycler);
        waitFor(() -> cards.getChildCount() > 0);
        // Only the rows laid out now get prices: row i gets i + 1, so the first three read 1, 2,
        // 3.
        int shown = cards.getChildCount();
        for (int i = 0; i < shown; i++) {
            ((EditText) cards.getChildAt(i).findViewById(R.id.pay_type_item_card_expend)).setText(String.valueOf(i + 1));
        }
        // Scrolling to the end and back makes the adapter rebind recycled views; each typed price
        // must come back at its own position.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        cards.scrollToPosition(0);
        waitFor(() -> true);
        for (int i = 0; i < shown; i++) {
            assertEquals(String.valueOf(i + 1), ((EditText) cards.getChildAt(i).findViewById(R.id.pay_type_item_card_expend)).getText().toString());
        }
    }

    /**
     * Host prefix for video URLs, read from the yoga.ip system property set for the test run.
     */
    private static String yogaIp() {
        return System.getProperty("yoga.ip");
    }
}
