package trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time of day for log lines, e.g. "14:03:07.215".
 */
public class LogStamp {

    public static String current() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
