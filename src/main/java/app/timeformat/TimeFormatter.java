/*
 * Formats numbers for display: one fraction digit through NumberUtil, or milliseconds as localized
 * minutes and seconds.
 */
package app.timeformat;

import com.library.base.R;
import com.library.util.NumberUtil;

import app.resource.LanguageResources;

public class TimeFormatter {
    public static String formatFraction(String time) {
        return NumberUtil.floatToFractionDigits(time, 1);
    }

    /**
     * format left time
     *
     * @param leftTime milliseconds
     * @return string
     */
    public static String formatLeftTime(long leftTime) {
        final String[] args = new String[2];
        if (leftTime < 1) {
            args[0] = "0";
            args[1] = "0";
        } else {
            // Truncates to whole seconds, then splits them. For 125000 ms, total is 125, sec is 2
            // and the remainder is 5, giving 2, the minute label, 5, the second label. For 45000
            // ms the result is only 45 with the second label.
            int total = (int) (leftTime / 1000L);
            int sec = total / 60;
            args[0] = String.valueOf(sec);
            args[1] = String.valueOf(total - sec * 60);
        }

        if ("0".equals(args[0])) {
            return args[1] + LanguageResources.getString(R.string.left_time_second);
        }

        return args[0] + LanguageResources.getString(R.string.left_time_minute) + args[1] + LanguageResources.getString(R.string.left_time_second);
    }
}
