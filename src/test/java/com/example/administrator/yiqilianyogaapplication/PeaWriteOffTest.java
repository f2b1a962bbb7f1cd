/*
 * Exercises the pea-beauty order list and its scan tab, the Douyin write-off log with its goods
 * settings, and the voucher scanner, all under Robolectric against the rows held in
 * server.store(). Screens are opened with camera and storage permission granted. Lists are awaited
 * through rows until the adapter holds an exact count and has laid out children. Camera reads are
 * supplied by scan, which reaches the scanner view's result callback by reflection. Album picks
 * are supplied by pick, which writes a real QR image and names it in the album.photo system
 * property for the length of one click. Each test acts on the screen and then checks both the
 * toast or text shown and the stored rows.
 */
package com.example.administrator.yiqilianyogaapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff.AddWriteOffCommodityActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff.DouYinCommoditySettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff.WriteOffDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff.WriteOffListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberCardManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.ScanCodeVerificationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty.PeaBeautyListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.peabeauty.PeaBeautyOrderDetailActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** 豌豆丽人 orders and codes, 抖音核销 log, goods settings and voucher scans, in venue 101 (a tall screen shows every row). */
@Config(qualifiers = "w360dp-h1600dp")
public class PeaWriteOffTest extends AppTestCase {

    /** The screen as the management menu starts it. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // Both permissions are granted on the shadow application before the screen is built, so
        // the scanner and album paths find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return CouponStatsTest.open(cls, 1);
    }

    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        // Waits for the exact data count and at least one attached child, so callers can use
        // getChildAt right away. A list that settles on a different count keeps this waiting.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count && list.getChildCount() > 0);
        return list;
    }

    private static JsonObject row(String table, String key, String value) {
        return server.store().find(table, key, value);
    }

    /** What the camera would read: handed to the scanner view's result callback. */
    private static void scan(Activity a, String code) throws Exception {
        // The scanner view is taken as the first child of the rim container. Every declared field
        // of RemoteView typed OnResultCallback is opened and called with one HmsScan built from
        // the code. If no such field exists nothing happens, and a null field throws.
        RemoteView view = (RemoteView) ((ViewGroup) a.findViewById(R.id.rim)).getChildAt(0);
        for (Field f : RemoteView.class.getDeclaredFields()) {
            if (f.getType() == OnResultCallback.class) {
                f.setAccessible(true);
                ((OnResultCallback) f.get(view)).onResult(new HmsScan[]{new HmsScan(code)});
            }
        }
    }

    private static void click(Activity a, String text) {
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        viewWithText(a, text).performClick();
    }

    private static void waitForText(Activity a, int id, String text) {
        // contentEquals lets the CharSequence that getText returns be compared with a plain String
        // without converting it first.
        waitFor(() -> text.contentEquals(((TextView) a.findViewById(id)).getText()));
    }

    @Test
    public void orderListShowsTheVenuesOrdersAndDetailShowsOne() {
        PeaBeautyListActivity list = open(PeaBeautyListActivity.class).get();
        RecyclerView recycler = rows(list, R.id.pea_beauty_recycler, 4);
        // The order number, the four status labels and one card description must each be present
        // somewhere on the list.
        for (String s : new String[]{"订单：WB202405010001", "未兑换", "已兑换", "待支付", "退款", "瑜伽十次卡/次数卡/10次"}) {
            viewWithText(list, s);
        }
        // The third row opens the detail of WB202405020002. After the detail opens, the list must
        // still hold 4 rows.
        recycler.getChildAt(2).performClick();
        PeaBeautyOrderDetailActivity detail = next(list, PeaBeautyOrderDetailActivity.class);
        waitForText(detail, R.id.order_number, "WB202405020002");
        waitForText(detail, R.id.member_information, "赵敏/13700000002");
        waitForText(detail, R.id.authenticator, "张敏/13800000001");
        waitForText(detail, R.id.write_off_time, "2024-05-03 15:20:00");
        assertEquals(4, ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size());
    }

    @Test
    public void scannedCodeIsCheckedRedeemedAndShownRedeemed() throws Exception {
        PeaBeautyListActivity list = open(PeaBeautyListActivity.class).get();
        rows(list, R.id.pea_beauty_recycler, 4);
        list.findViewById(R.id.pea_beauty_scan_code).performClick();
        waitFor(() -> list.findViewById(R.id.scan_code_body).isShown());
        // After WB1001 is read, the test waits for the member name 王晓 and the card 瑜伽十次卡 to appear
        // before pressing save.
        scan(list, "WB1001");
        waitFor(() -> find(list.getWindow().getDecorView(), "王晓") != null);
        viewWithText(list, "瑜伽十次卡");
        list.findViewById(R.id.scan_code_save).performClick();
        JsonObject order = row("pea_orders", "orderid", "501");
        // exstat is waited on rather than read at once. Once it reads "1", the order's stat must
        // be "4" and excardid must name a card owned by user 7101.
        waitFor(() -> "1".equals(order.get("exstat").getAsString()));
        assertEquals("4", order.get("stat").getAsString());
        JsonObject card = row("user_cards", "id", order.get("excardid").getAsString());
        assertEquals("7101", card.get("user_id").getAsString());
        // The dialog raised by the redeem is awaited before the switch to the order tab. The
        // fourth row of the reloaded list must then read 已兑换.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        list.findViewById(R.id.pea_beauty_order).performClick();
        waitFor(() -> list.findViewById(R.id.pea_beauty_recycler_body).isShown());
        RecyclerView recycler = rows(list, R.id.pea_beauty_recycler, 4);
        waitFor(() -> "已兑换".contentEquals(((TextView) recycler.getChildAt(3).findViewById(R.id.order_status)).getText()));
    }

    @Test
    public void wrongCodeGetsItsMessage() throws Exception {
        PeaBeautyListActivity list = open(PeaBeautyListActivity.class).get();
        list.findViewById(R.id.pea_beauty_scan_code).performClick();
        scan(list, "WB1002");
        waitForToast("该核销码已兑换");
        // Besides the toast, no 确认兑换 confirm control may appear for an already redeemed code.
        assertNull(find(list.getWindow().getDecorView(), "确认兑换"));
    }

    @Test
    public void cancellingAWriteOffRestoresTheOrder() {
        PeaBeautyListActivity list = open(PeaBeautyListActivity.class).get();
        rows(list, R.id.pea_beauty_recycler, 4);
        // The first 取消核销 on the list is pressed and confirmed. Order 502 goes back to exstat "0",
        // card 71002 leaves the store, and no 取消核销 remains on screen.
        click(list, "取消核销");
        click(list, "确定");
        waitForToast("取消成功");
        assertEquals("0", row("pea_orders", "orderid", "502").get("exstat").getAsString());
        assertNull(row("user_cards", "id", "71002"));
        waitFor(() -> find(list.getWindow().getDecorView(), "取消核销") == null);
    }

    @Test
    public void writeOffLogListsAndOpensDetail() {
        WriteOffListActivity list = open(WriteOffListActivity.class).get();
        RecyclerView recycler = rows(list, R.id.write_off_recycler, 3);
        for (String s : new String[]{"券ID:CERT0001", "成功", "撤回核销", "失败"}) {
            viewWithText(list, s);
        }
        // The check_btn of the third row opens WriteOffDetailsActivity, here for Douyin order
        // DY80001 paid at 99元.
        recycler.getChildAt(2).findViewById(R.id.check_btn).performClick();
        WriteOffDetailsActivity detail = next(list, WriteOffDetailsActivity.class);
        waitForText(detail, R.id.order_number, "DY80001");
        waitForText(detail, R.id.order_actual_amount_paid, "99元");
        waitForText(detail, R.id.member_card_information, "瑜伽次卡/次数卡");
        waitForText(detail, R.id.member_card, "NO071001/18次");
        waitForText(detail, R.id.member_information, "王晓/13700000001");
    }

    @Test
    public void goodsSettingsAddEditAndDelete() {
        WriteOffListActivity log = open(WriteOffListActivity.class).get();
        // The settings page is reached from the log's 更多 menu. It starts with 2 goods, one of them
        // tied to the card 瑜伽年卡.
        click(log, "更多");
        click(log, "商品设置");
        DouYinCommoditySettingActivity settings = next(log, DouYinCommoditySettingActivity.class);
        rows(settings, R.id.commodity_setting_recycler, 2);
        viewWithText(settings, "豌豆会员卡: 瑜伽年卡");

        click(settings, "添加");
        AddWriteOffCommodityActivity add = next(settings, AddWriteOffCommodityActivity.class);
        // Save is refused step by step: with no goods ID, then with an ID and name but no card,
        // then with a goods ID already tied to a card. It is finally accepted with 1001003.
        add.findViewById(R.id.save).performClick();
        waitForToast("请填写抖音商品ID");
        ((EditText) add.findViewById(R.id.commodity_id)).setText("1001002");
        ((EditText) add.findViewById(R.id.commodity_name)).setText("抖音储值卡团购");
        add.findViewById(R.id.save).performClick();
        waitForToast("请选择会员卡");
        // the card list opens once its request has answered
        waitFor(() -> {
            try {
                // writeOffCardPopup is private, so it is read by reflection. A missing field
                // surfaces as IllegalStateException inside the wait.
                Field popup = AddWriteOffCommodityActivity.class.getDeclaredField("writeOffCardPopup");
                popup.setAccessible(true);
                return popup.get(add) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        add.findViewById(R.id.commodity_select).performClick();
        click(add, "品牌通卡/期限卡");
        waitForText(add, R.id.select_card_name, "品牌通卡/期限卡");
        add.findViewById(R.id.save).performClick();
        waitForToast("该抖音商品已设置会员卡");
        ((EditText) add.findViewById(R.id.commodity_id)).setText("1001003");
        add.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        assertTrue(add.isFinishing());
        // Choosing 品牌通卡/期限卡 stores type_id "4" on the new goods row.
        assertEquals("4", row("dy_goods", "sku_id", "1001003").get("type_id").getAsString());

        // A fresh settings page lists the new goods first among 3 rows. Tapping that row offers
        // 编辑, which opens the add page already filled with 1001003.
        ActivityController<DouYinCommoditySettingActivity> again = open(DouYinCommoditySettingActivity.class);
        RecyclerView recycler = rows(again.get(), R.id.commodity_setting_recycler, 3);
        recycler.getChildAt(0).performClick();
        click(again.get(), "编辑");
        AddWriteOffCommodityActivity edit = next(again.get(), AddWriteOffCommodityActivity.class);
        assertEquals("1001003", ((EditText) edit.findViewById(R.id.commodity_id)).getText().toString());
        ((EditText) edit.findViewById(R.id.commodity_name)).setText("抖音储值卡特惠");
        edit.findViewById(R.id.save).performClick();
        // the add step already toasted 保存成功: wait for this save to close the page
        waitFor(edit::isFinishing);
        // The list page is paused and resumed before the wait for the edited name, so the updated
        // row is expected once it resumes.
        again.pause().resume();
        waitFor(() -> find(again.get().getWindow().getDecorView(), "抖音商品名称: 抖音储值卡特惠") != null);

        // Deleting the same row asks for 确定, removes sku 1001003 from the store and brings the
        // list back to 2 rows.
        recycler.getChildAt(0).performClick();
        click(again.get(), "删除");
        click(again.get(), "确定");
        waitForToast("删除成功");
        assertNull(row("dy_goods", "sku_id", "1001003"));
        rows(again.get(), R.id.commodity_setting_recycler, 2);
    }

    @Test
    public void scannedVoucherIsWrittenOffForTheMember() throws Exception {
        WriteOffListActivity log = open(WriteOffListActivity.class).get();
        click(log, "更多");
        click(log, "扫码核销");
        ScanCodeVerificationActivity scanner = next(log, ScanCodeVerificationActivity.class);
        // A bare certificate id is refused. The voucher must be a URL carrying certificate_id,
        // sku_id, order_id and amount in its query.
        scan(scanner, "CERT0009");
        waitForToast("请扫描抖音凭证");
        String voucher = "https://douyin.example/voucher?certificate_id=CERT0009&sku_id=1001002&order_id=DY80009&amount=999";
        scan(scanner, voucher);
        click(scanner, "确认核销");
        // Confirming is refused first with no phone and then with the unknown number 13700000009.
        // The voucher is scanned again before the next attempt.
        waitForToast("请填写手机号");
        ((EditText) scanner.findViewById(R.id.phone)).setText("13700000009");
        click(scanner, "确认核销");
        waitForToast("未找到该手机号的会员");
        scan(scanner, voucher);
        ((EditText) scanner.findViewById(R.id.phone)).setText("13700000002");
        click(scanner, "确认核销");
        waitForToast("核销成功");
        // Several log rows may share CERT0009, so the last one with status "1" is taken as the
        // successful write-off. Its card_id must name a card for user 7102 of type 9102.
        JsonObject written = null;
        for (JsonObject l : server.store().where("dy_logs", "certificate_id", "CERT0009")) {
            if ("1".equals(l.get("status").getAsString())) written = l;
        }
        JsonObject card = row("user_cards", "id", written.get("card_id").getAsString());
        assertEquals("7102", card.get("user_id").getAsString());
        assertEquals("9102", card.get("type_id").getAsString());
        scan(scanner, voucher);
        ((EditText) scanner.findViewById(R.id.phone)).setText("13700000002");
        click(scanner, "确认核销");
        waitForToast("该券已核销");
    }

    /** The album hands over a picture of a QR code holding the text. */
    private static void pick(ScanCodeVerificationActivity scanner, String text) throws Exception {
        // The text is encoded as a 240 by 240 QR matrix and copied pixel by pixel into an ARGB
        // bitmap, with true as black and false as white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = new File(scanner.getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // album.photo holds the file path only around the photo click, so a later test starts
        // without it.
        System.setProperty("album.photo", file.getPath());
        scanner.findViewById(R.id.iv_photo).performClick();
        System.clearProperty("album.photo");
    }

    @Test
    public void albumPictureOfAVoucherForUniversalCardGoodsIsWrittenOff() throws Exception {
        WriteOffListActivity log = open(WriteOffListActivity.class).get();
        // Goods 1001004 is added with type_id "4", the type that choosing 品牌通卡/期限卡 stored in the
        // settings test.
        JsonObject goods = new JsonObject();
        goods.addProperty("ven_id", "101");
        goods.addProperty("sku_id", "1001004");
        goods.addProperty("sku_name", "抖音品牌通卡团购");
        goods.addProperty("type_id", "4");
        server.store().insert("dy_goods", "id", goods);
        click(log, "更多");
        click(log, "扫码核销");
        ScanCodeVerificationActivity scanner = next(log, ScanCodeVerificationActivity.class);
        // The album path mirrors the camera one: a bare id is refused, and the full voucher URL
        // for 1001004 is accepted once a known phone is entered.
        pick(scanner, "CERT0011");
        waitForToast("请扫描抖音凭证");
        pick(scanner, "https://douyin.example/voucher?certificate_id=CERT0011&sku_id=1001004&order_id=DY80011&amount=4800");
        ((EditText) scanner.findViewById(R.id.phone)).setText("13700000002");
        click(scanner, "确认核销");
        waitForToast("核销成功");
        JsonObject written = row("dy_logs", "certificate_id", "CERT0011");
        assertEquals("4", row("user_cards", "id", written.get("card_id").getAsString()).get("type_id").getAsString());
        // The member card page is built directly with user_id 7102, the member that 13700000002
        // resolved to in the camera voucher test. It must show the 品牌通卡 row with its general-card
        // icon visible.
        MemberCardManageActivity cards = Robolectric.buildActivity(MemberCardManageActivity.class,
                new Intent(scanner, MemberCardManageActivity.class).putExtra("user_id", "7102")).setup().get();
        shown(cards, "品牌通卡");
        View card = MemberLeaveTest.row(cards, "品牌通卡");
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_cardtype_general).getVisibility());
    }
}
