/*
 * Drives the pea-beauty list's scan tab and the Douyin goods settings list under Robolectric,
 * checking both what the screen shows and the rows in server.store(). A scan is simulated by
 * putting the code in the scan.text system property and then clicking through the tabs. noScan
 * removes the property after every test so no code carries over. The redeem cases confirm on
 * scan_code_save and read the text of the latest dialog. The goods case loads a second page,
 * pauses and resumes the screen, and checks that the row count stays put.
 */
package com.example.administrator.yiqilianyogaapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff.DouYinCommoditySettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty.PeaBeautyListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Pea-beauty codes read by the scanner (fed through scan.text), the redeem notice, and the Douyin goods pages. */
@Config(qualifiers = "w360dp-h1600dp")
public class PeaScanTest extends AppTestCase {

    @After
    public void noScan() {
        System.clearProperty("scan.text");
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // Camera permission is granted on the shadow application before the screen is built, so
        // permission checks made while it starts see it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return CouponStatsTest.open(cls, 1);
    }

    private static String notice() {
        // Waits until a dialog has been created and is also showing before reading its hint_text
        // view, which must be a TextView for the cast to hold.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.hint_text)).getText().toString();
    }

    private static void scanTab(PeaBeautyListActivity list, String code) {
        // The property is set before either click, so the code is already in place when the scan
        // tab is entered after the switch away to the order tab.
        System.setProperty("scan.text", code);
        list.findViewById(R.id.pea_beauty_order).performClick();
        list.findViewById(R.id.pea_beauty_scan_code).performClick();
    }

    @Test
    public void scannedCodeIsRedeemedAndTheNoticeSaysSo() {
        PeaBeautyListActivity list = open(PeaBeautyListActivity.class).get();
        scanTab(list, "WB1001");
        waitFor(() -> find(list.getWindow().getDecorView(), "王晓") != null);
        list.findViewById(R.id.scan_code_save).performClick();
        assertEquals("兑换成功！", notice());
        assertEquals("1", server.store().find("pea_orders", "excode", "WB1001").get("exstat").getAsString());
    }

    @Test
    public void afterAFailedCheckTheNextScanIsChecked() {
        PeaBeautyListActivity list = open(PeaBeautyListActivity.class).get();
        scanTab(list, "WB1002");
        waitForToast("该核销码已兑换");
        scanTab(list, "WB1001");
        waitFor(() -> find(list.getWindow().getDecorView(), "王晓") != null);
        // redeemed elsewhere before this confirm
        server.store().find("pea_orders", "excode", "WB1001").addProperty("exstat", "1");
        list.findViewById(R.id.scan_code_save).performClick();
        assertEquals("信息有误！", notice());
    }

    @Test
    public void returningAfterLoadMoreKeepsOneCopyOfEachRow() {
        // Nine rows for venue 101 join what the store already holds. The screen first shows 10
        // rows, and scrolling to index 10 brings the total to 11.
        for (int i = 0; i < 9; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("ven_id", "101");
            g.addProperty("sku_id", "20000" + i);
            g.addProperty("sku_name", "抖音团购" + i);
            g.addProperty("type_id", "9101");
            server.store().insert("dy_goods", "id", g);
        }
        ActivityController<DouYinCommoditySettingActivity> c = open(DouYinCommoditySettingActivity.class);
        RecyclerView recycler = c.get().findViewById(R.id.commodity_setting_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        recycler.scrollToPosition(10);
        waitFor(() -> adapter.getData().size() == 11);
        // After the pause and resume, a fixed 1.5 s wait gives any reload time to land. The count
        // must then still be 11, not the rows plus a second copy.
        c.pause().resume();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(11, adapter.getData().size());
    }
}
