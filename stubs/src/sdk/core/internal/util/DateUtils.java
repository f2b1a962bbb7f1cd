// Plain stand-in for the scale SDK (a device SDK, not rebuilt): age and date text for log lines and
// birthday checks.
package sdk.core.internal.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Whole years from the date to today; negative for a date in the future. */
    public static int calcAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        if (birthDay.after(now.getTime())) {
            return -1;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
