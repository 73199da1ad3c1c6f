/*
 * Formats subtitle time labels and tests a subtitle resource's status string; each check returns
 * false for a null resource.
 */
package app.subtitle.util;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.subtitle.SubtitleRes;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

public class SubtitleUtil {


    public static String formatSubtitleLabel(String timeStr, String type) {
        // timeStr is read as seconds and scaled to milliseconds, e.g. "90" becomes 90000 before
        // formatting.
        String time = DateTimeUtil.formatDateTimeMinuteNow(NumberUtil.parseLong(timeStr) * 1000);
        // Type "1" or "2" appends a localized label after a space; any other type returns the time
        // alone.
        switch (type) {
            case "1":
                return time + " " + LanguageResources.getString(R.string.ai_subtitle_automatic_generation);
            case "2":
                return time + " " + LanguageResources.getString(R.string.ai_subtitle_manual_update);
            default:
                return time;
        }
    }

    public static boolean isManualUpdate(SubtitleRes subtitleRes) {
        return subtitleRes != null
                && "2".equals(subtitleRes.getStatus());
    }
    public static boolean isProcessing(SubtitleRes subtitleRes) {
        return subtitleRes != null
                && "3".equals(subtitleRes.getStatus());
    }
    /**
     * Needs both AI subtitles enabled and status "1"; the status alone is not enough.
     */
    public static boolean isIxvaTecGenerating(SubtitleRes subtitleRes) {
        return subtitleRes != null
                && subtitleRes.getEnableAiSubtitles()
                && "1".equals(subtitleRes.getStatus());
    }
}
