package logging;

import android.util.Log;

public class LogConfig {
    final int level;
    final String tag;
    final boolean border;
    final boolean threadInfo;

    LogConfig(int level, String tag, boolean border, boolean threadInfo) {
        this.level = level;
        this.tag = tag;
        this.border = border;
        this.threadInfo = threadInfo;
    }

    public static final class Builder {
        private int level = Integer.MIN_VALUE;
        private String tag;
        private boolean border;
        private boolean threadInfo;

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Fills what was left unset: every level and the tag "Logger". */
        public Builder setDefaults() {
            if (level == Integer.MIN_VALUE) {
                level = Log.VERBOSE;
            }
            if (tag == null) {
                tag = "Logger";
            }
            return this;
        }

        public Builder showBorder() {
            border = true;
            return this;
        }

        public Builder hideBorder() {
            border = false;
            return this;
        }

        public Builder showThreadInfo() {
            threadInfo = true;
            return this;
        }

        public Builder hideThreadInfo() {
            threadInfo = false;
            return this;
        }

        public LogConfig build() {
            setDefaults();
            return new LogConfig(level, tag, border, threadInfo);
        }
    }
}
