// Plain stand-in for the scale SDK (a device SDK, not rebuilt): checks that a scan hit has a device and
// an advertisement.
package sdk.core.internal.util;

import com.qingniu.qnble.scanner.ScanResult;

public class ScanCheckUtils {
    public static boolean isValidScan(ScanResult result) {
        return result != null && result.getDevice() != null && result.getScanRecord() != null;
    }
}
