// Plain stand-in for the scale SDK (a device SDK, not rebuilt): checks and tidies a longitude or
// latitude given as text.
package sdk.core.internal.util;

import java.util.Locale;

public class LocationUtils {
    public static boolean isValidCoordinate(String value) {
        try {
            double d = Double.parseDouble(value.trim());
            return d >= -180 && d <= 180;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String formatCoordinate(String value) {
        return String.format(Locale.US, "%.6f", Double.parseDouble(value.trim()));
    }
}
