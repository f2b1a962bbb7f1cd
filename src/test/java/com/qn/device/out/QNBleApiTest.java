/*
 * Checks how the scale SDK answers when started without a valid licence, on Robolectric's plain
 * Application with Bluetooth LE declared present. Every callback appends its code to the shared
 * codes list, which the assertions read by index, so the order of calls matters, and the list is
 * cleared before the measuring calls. The first init result is awaited on a latch for up to five
 * seconds, and the main looper is idled before each group of codes is read.
 */
package com.qn.device.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.qn.device.constant.CheckStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Without the scale's licence file the SDK does not start, and the measuring calls refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QNBleApiTest {
    /**
     * Filled by every callback in the order they arrive: index 0 is the file-URI init and index 1
     * the init with text handed in.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void withoutLicenceInitFailsAndScaleCallsRefuse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth LE support is declared on the shadowed package manager before the SDK instance
        // is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        QNBleApi api = QNBleApi.getInstance(app);

        // As MainApplication starts it: the asset is not shipped, so the file check fails.
        CountDownLatch reported = new CountDownLatch(1);
        api.initSdk("YOUR_QN_APP_ID", "file:///android_asset/wxba864e10b.qn", (code, msg) -> {
            codes.add(code);
            reported.countDown();
        });
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckStatus.ERROR_FIRST_DATA_FILE_URI.getCode(), (int) codes.get(0));

        // Licence text handed in directly is not accepted either.
        api.initSdk("YOUR_QN_APP_ID", "not-a-licence", true, (code, msg) -> codes.add(code));
        // Read right after the call with no wait, so this overload's callback has already run by
        // the time it returns.
        assertEquals(CheckStatus.ERROR_INIT_FILE.getCode(), (int) codes.get(1));

        // The calls MeasureBodyFatActivity makes all refuse with ERROR_NOT_INIT_SDK.
        codes.clear();
        Calendar birthDay = Calendar.getInstance();
        birthDay.add(Calendar.YEAR, -30);
        QNUser user = api.buildUser("u1", 170, "male", birthDay.getTime(), (code, msg) -> codes.add(code));
        // Without an initialised SDK, buildUser returns null and reports its code through the
        // callback.
        assertNull(user);
        QNBleDevice device = new QNBleDevice().buildFromModel("0001", "C0:00:00:00:00:01");
        api.startBleDeviceDiscovery((code, msg) -> codes.add(code));
        api.connectDevice(device, new QNUser(), (code, msg) -> codes.add(code));
        api.disconnectDevice(device, (code, msg) -> codes.add(code));
        api.stopBleDeviceDiscovery((code, msg) -> codes.add(code));
        // Idling runs any callbacks posted to the main looper; the list must then hold exactly
        // five codes, one for each of the five calls above, in call order.
        shadowOf(Looper.getMainLooper()).idle();
        int notInit = CheckStatus.ERROR_NOT_INIT_SDK.getCode();
        assertEquals(List.of(notInit, notInit, notInit, notInit, notInit), codes);
    }
}
