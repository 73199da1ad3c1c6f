/*
 * Converts a count of seconds into the clock strings that FfmpegCommands passes to ffmpeg's -ss
 * and -to. Zero or a negative count gives "00:00", and 100 hours or more is capped at "99:59:59".
 */
package media.ffmpeg2;

/**
 * 封装时间格式化
 * 将视频片段的时间秒数转换为 `mm:ss` 或 `hh:mm:ss` 格式
 */
class TimeFormatter {

    public static String formatDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        int m = duration / 60;
        if (m < 60) {
            int s = duration % 60;
            return TimeFormatter.padTwoDigits(m) + ":" + TimeFormatter.padTwoDigits(s);
        }
        int h = m / 60;
        if (h > 99) {
            return "99:59:59";
        }
        m = m % 60;
        // Example: 3725 seconds gives m 62, then h 1 and m 2, and s = 3725 - 3720 = 5, producing
        // "01:02:05".
        int s = duration - (h * 3600 + m * 60);
        return TimeFormatter.padTwoDigits(h) + ":" + TimeFormatter.padTwoDigits(m) + ":" + TimeFormatter.padTwoDigits(s);
    }

    public static String padTwoDigits(int n) {
        if (n >= 0 && n < 10) {
            return "0" + n;
        } else {
            return "" + n;
        }
    }
}
