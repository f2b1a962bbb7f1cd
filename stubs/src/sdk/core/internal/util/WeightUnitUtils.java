// Plain stand-in for the scale SDK (a device SDK, not rebuilt): turns kilograms into another weight
// unit: 0 kg, 1 lb, 2 jin (斤); anything else stays kg.
package sdk.core.internal.util;

import java.util.Locale;

public class WeightUnitUtils {
    public static double convert(double kg, int unit) {
        switch (unit) {
            case 1:
                return Math.round(kg * 2.2046226 * 10) / 10.0;
            case 2:
                return Math.round(kg * 2 * 10) / 10.0;
            default:
                return kg;
        }
    }

    public static String convertToText(double kg, int unit) {
        String name = unit == 1 ? "lb" : unit == 2 ? "斤" : "kg";
        return String.format(Locale.US, "%.1f", convert(kg, unit)) + name;
    }
}
