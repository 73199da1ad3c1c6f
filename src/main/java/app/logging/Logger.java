package app.logging;

import android.util.Log;

/**
 * Debug logging with format arguments through logging.Logger, on while the "Logger" tag is
 * loggable at DEBUG (adb shell setprop log.tag.Logger DEBUG).
 */
public class Logger {

    public static boolean isEnabled() {
        return Log.isLoggable("Logger", Log.DEBUG);
    }

    public static void debug(String format, Object... args) {
        if (isEnabled()) {
            logging.Logger.debug(String.format(format, args));
        }
    }

    public static void error(Throwable throwable) {
        logging.Logger.error(throwable);
    }
}
