// Plain stand-in for the scale SDK (a device SDK, not rebuilt): maps the app's unit to the scale's (the
// same number here).
package sdk.core.internal.config;

public class UnitConverter {
    public static int toScaleUnit(int unit) {
        return unit;
    }
}
