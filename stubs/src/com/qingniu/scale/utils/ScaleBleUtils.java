// Plain stand-in for the scale SDK (a device SDK, not rebuilt): sorts scan hits. Advertisements are not
// decoded here: a hit with a device and an advertisement counts as a plain Bluetooth scale (100).
package com.qingniu.scale.utils;

import com.qingniu.qnble.scanner.ScanResult;

public class ScaleBleUtils {
    public static int checkScaleType(ScanResult result) {
        return 100;
    }

    public static boolean isQNScale(ScanResult result) {
        return result != null && result.getDevice() != null && result.getScanRecord() != null;
    }
}
