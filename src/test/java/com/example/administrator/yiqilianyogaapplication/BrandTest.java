/*
 * Runs the brand page through the app's real screens against the stub server. brandPage signs in,
 * opens the page from the chooser and waits until it has loaded. Each test then changes brand data
 * through a child screen and checks both the row stored on the server and what the page shows
 * afterwards.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.signIn;
import static com.example.administrator.yiqilianyogaapplication.LoginPathTest.type;
import static com.example.administrator.yiqilianyogaapplication.MineTest.click;
import static com.example.administrator.yiqilianyogaapplication.VenueTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.generalCardSubscribeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MyMsgActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The brand page of brand 1, reached from the venue chooser's brand group. */
public class BrandTest extends AppTestCase {

    static PinPaiActivity brandPage() {
        ChooseActivity choose = signIn("13800000001", "123456");
        // Tapping row 0 must start the brand page; next fails if a different screen opens.
        loaded(choose).performItemClick(null, 0, 0);
        PinPaiActivity page = next(choose, PinPaiActivity.class);
        // The brand name appears only after the page's data reply has been handled, so each test
        // starts from a loaded page.
        waitFor(() -> find(page.getWindow().getDecorView(), "静心瑜伽") != null);
        return page;
    }

    private static void layout(RecyclerView list) {
        // The list is measured and laid out by hand so its child rows exist before getChildAt and
        // the text lookups.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
    }

    @Test
    public void brandNameAndLogoAreSaved() throws Exception {
        PinPaiActivity page = brandPage();
        click(page, R.id.pin_pai_edit);
        MyMsgActivity edit = next(page, MyMsgActivity.class);
        assertEquals("PP", edit.getIntent().getStringExtra("From"));
        // An empty name has to be refused with a toast before anything is sent.
        type(edit.getWindow().getDecorView(), R.id.et_name, "");
        click(edit, R.id.btn_ok);
        waitForToast("请填写品牌名");

        File file = new File(edit.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only for the photo pick below and cleared right after, so it does not carry into
        // later tests.
        System.setProperty("album.photo", file.getPath());
        // Storage permission is granted up front so the image click can go straight on to the
        // photo picker.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.iv_head).performClick();
        // The picked photo goes through the cropper, and the wait confirms that exactly one upload
        // reached the server.
        MineTest.runForResult(edit, EasyPhotosActivity.class, null);
        System.clearProperty("album.photo");
        MineTest.runForResult(edit, CropImageActivity.class, "Done");
        waitFor(() -> server.store().table("uploads").size() == 1);
        // Lets 300 ms of wall time pass while the looper keeps running, so work that follows the
        // upload reply finishes before the save.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);

        type(edit.getWindow().getDecorView(), R.id.et_name, "静心瑜伽馆");
        click(edit, R.id.btn_ok);
        waitForToast("修改完成");
        assertTrue(edit.isFinishing());
        assertEquals("静心瑜伽馆", MainApplication.getBrandName(edit));
        // The stored logo must point at the file the upload just wrote.
        assertTrue(server.store().find("brands", "id", "1").get("brandlogo").getAsString().endsWith("/upload/1.jpg"));
        // onResume is called by reflection so the still-open brand page reloads, as it would on
        // returning from the edit screen.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(page, "onResume");
        waitFor(() -> find(page.getWindow().getDecorView(), "静心瑜伽馆") != null);
    }

    @Test
    public void universalCardBookingIsSet() {
        PinPaiActivity page = brandPage();
        click(page, R.id.pin_pai_tongka_set);
        generalCardSubscribeActivity set = next(page, generalCardSubscribeActivity.class);
        ((CheckBox) set.findViewById(R.id.general_card_subscribe_check)).setChecked(true);
        // Saving with the box checked must store is_tongka as "1" for brand 1, and reopening the
        // screen must show the box checked from that stored value.
        click(set, R.id.general_card_subscribe_save);
        waitForToast("设置成功");
        assertTrue(set.isFinishing());
        assertEquals("1", server.store().find("brands", "id", "1").get("is_tongka").getAsString());
        click(page, R.id.pin_pai_tongka_set);
        generalCardSubscribeActivity again = next(page, generalCardSubscribeActivity.class);
        waitFor(() -> ((CheckBox) again.findViewById(R.id.general_card_subscribe_check)).isChecked());
    }

    @Test
    public void universalCardsListTheirVenues() {
        PinPaiActivity page = brandPage();
        RecyclerView cards = page.findViewById(R.id.pin_pai_card_list);
        // The card rows arrive asynchronously, so both must be in the adapter before layout
        // creates their views.
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        layout(cards);
        viewWithText(page, "限时卡");
        viewWithText(page, "品牌通卡");
        viewWithText(page, "适用场馆:静心瑜伽(总店),静心瑜伽(东湖店)");
        // Tapping the second card fills the venue list with the venues that card applies to.
        cards.getChildAt(1).performClick();
        RecyclerView venues = page.findViewById(R.id.pin_pai_venue_list);
        waitFor(() -> venues.getAdapter().getItemCount() == 2);
        layout(venues);
        venues.getChildAt(1).performClick();
        layout(venues);
        // The tapped venue row shows its name in white.
        assertEquals(Color.WHITE, ((TextView) viewWithText(page, "静心瑜伽(东湖店)")).getCurrentTextColor());
    }
}
