package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.MenuTest.manage;
import static com.example.administrator.yiqilianyogaapplication.MenuTest.tapEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.LiveListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.LiveRoomActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 课程直播 and 视频课程 of venue 101, opened from the 管理 tab. */
@Config(qualifiers = "w360dp-h1600dp")
public class LiveVideoTest extends AppTestCase {

    static <T extends Activity> T openEntry(String label, Class<T> cls) {
        HomePageActivity home = manage("13800000001", "123456");
        tapEntry(home, label);
        return next(home, cls);
    }

    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count && list.getChildCount() == count);
        return list;
    }

    static void click(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        viewWithText(a, text).performClick();
    }

    @Test
    public void liveRoomSetsBeautyAndBansAViewer() {
        LiveListActivity lives = openEntry("课程直播", LiveListActivity.class);
        rows(lives, R.id.live_list_recycler, 2).getChildAt(0).performClick();
        viewWithText(lives, "张敏  " + server.store().find("lives", "id", "1").get("stime").getAsString());
        LiveRoomActivity room = next(lives, LiveRoomActivity.class);
        viewWithText(room, "张敏");
        RecyclerView chat = rows(room, R.id.live_room_chat, 2);

        click(room, "美颜");
        waitFor(() -> find(room.getWindow().getDecorView(), "关闭美颜") != null);
        ((SeekBar) room.findViewById(R.id.beauty_setting_popup_whitening)).setProgress(37);
        viewWithText(room, "37%");
        assertEquals(0.4f, SPStaticUtils.getFloat("whitening"), 0.001f);
        click(room, "关闭美颜");
        assertFalse(SPStaticUtils.getBoolean("beautyOn", true));

        chat.getChildAt(1).performClick();
        click(room, "确定禁言");
        waitForToast("禁言成功");
        waitFor(() -> find(room.getWindow().getDecorView(), "赵敏（已禁言）") != null);
        assertEquals("7102", server.store().find("live_bans", "gid", "LIVE1001").get("user_id").getAsString());
        chat.getChildAt(1).performClick();
        click(room, "确定禁言");
        waitForToast("该用户已被禁言");
    }
}
