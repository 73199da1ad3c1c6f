package logging;

import android.util.Log;

/**
 * Process-wide logger; init sets the level, default tag, border and thread line for every call.
 */
public class Logger {
    private static volatile LogConfig config = new LogConfig.Builder().build();

    public static void init(LogConfig logConfig) {
        config = logConfig;
    }

    public static Tagged withTag(String tag) {
        return new Tagged(tag);
    }

    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static void verbose(String message) {
        print(Log.VERBOSE, config.tag, message);
    }

    public static void debug(String message) {
        print(Log.DEBUG, config.tag, message);
    }

    public static void d(Throwable throwable) {
        print(Log.DEBUG, config.tag, Log.getStackTraceString(throwable));
    }

    public static void info(String message) {
        print(Log.INFO, config.tag, message);
    }

    public static void warn(String message) {
        print(Log.WARN, config.tag, message);
    }

    public static void error(String message) {
        print(Log.ERROR, config.tag, message);
    }

    public static void error(Throwable throwable) {
        print(Log.ERROR, config.tag, Log.getStackTraceString(throwable));
    }

    static void print(int level, String tag, String message) {
        LogConfig current = config;
        if (level < current.level) {
            return;
        }
        String text = String.valueOf(message);
        if (current.threadInfo) {
            text = "Thread: " + Thread.currentThread().getName() + "\n" + text;
        }
        if (current.border) {
            String line = "────────────────────────────────────────";
            text = "┌" + line + "\n│ " + text.replace("\n", "\n│ ") + "\n└" + line;
        }
        Log.println(level, tag, text);
    }

    public static final class Tagged {
        private final Printer printer;

        Tagged(String tag) {
            printer = new Printer(tag);
        }

        public Printer printer() {
            return printer;
        }
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void verbose(String message) {
            print(Log.VERBOSE, tag, message);
        }

        public void v(String message) {
            verbose(message);
        }

        public void debug(String message) {
            print(Log.DEBUG, tag, message);
        }

        public void info(String message) {
            print(Log.INFO, tag, message);
        }

        public void warn(String message) {
            print(Log.WARN, tag, message);
        }

        public void error(String message) {
            print(Log.ERROR, tag, message);
        }
    }
}
