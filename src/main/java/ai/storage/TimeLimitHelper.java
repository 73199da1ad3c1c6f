/*
 * Turns a submission deadline, given in seconds, into a TimeLimitResult whose flags and localized
 * strings say whether the section has ended, media recording is blocked or a warning should show.
 * It also maps the server codes 40001 and 40002 to messages. checkSubmitTime and checkMediaLimit
 * both convert the deadline to milliseconds and subtract the current time. Each then tests the
 * ended case before its own thresholds and returns at the first case that applies. A zero deadline
 * or a null context yields an empty result, with every flag false and every string empty.
 */
package ai.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import app.submission.SubmissionTimeFormatter;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.support.media.UMULog;

/**
 * Helper class to handle time limit logic and messages
 */
public class TimeLimitHelper {

    /**
     * The check methods set at most one flag per call. Title, message and description start empty,
     * so callers can show them without null checks.
     */
    public static class TimeLimitResult {
        public boolean showWarning;     // Deadline is close
        public boolean mediaLimited;    // Not enough time left for media recording
        public boolean sectionEnded;    // Section is completely ended
        public String title = "";
        public String message = "";    // Main message
        public String description = ""; // Detailed description
    }

    /**
     * Check submit time validity
     *
     * @param context      Context
     * @param latestSubmit Latest submit timestamp in seconds (0 for no limit)
     * @param canReSubmit  Whether user can resubmit
     * @param warningTime  Warning threshold in milliseconds (0 for no warning)
     * @return TimeLimitResult
     */
    public static TimeLimitResult checkSubmitTime(Context context, long latestSubmit, boolean canReSubmit, long warningTime, boolean isPracticeMode) {
        TimeLimitResult result = new TimeLimitResult();
        if (context == null || latestSubmit == 0) {
            return result;
        }

        // Seconds become milliseconds: a deadline of 1,700,000,000 s becomes 1,700,000,000,000 ms.
        // Duration is the remaining time and is zero or negative once the deadline has passed.
        long endTime = latestSubmit * 1000;
        long duration = endTime - System.currentTimeMillis();

        // Check if time ended
        if (duration <= 0) {
            // The ended case fills message only; title and description stay empty.
            result.sectionEnded = true;
            result.message = LanguageResources.getString(R.string.session_submit_time_current_section_end_submitted);
            return result;
        }

        // Check warning
        if (duration <= warningTime) {
            // This branch is reached only with a positive duration, so a warningTime of 0 never
            // triggers it; that is how 0 disables the warning.
            result.showWarning = true;

            // Resubmittable work gets a confirm-to-resubmit title, with practice wording in
            // practice mode; otherwise it gets an attention title. The formatted remaining time
            // goes into description, not message.
            if (canReSubmit) {
                result.title = isPracticeMode ?
                        LanguageResources.getString(R.string.use_confirm_re_submit_practice) :
                        LanguageResources.getString(R.string.session_submit_time_confirm_to_resubmit);
            } else {
                result.title = LanguageResources.getString(R.string.session_submit_time_attention_time);
            }
            // remain time
            String durationStr = DateTimeUtil.formatDurationText(context, duration);
            result.description = LanguageResources.getFormattedString(
                    R.string.session_submit_time_attention_time_desc, durationStr);
        }

        return result;
    }

    /**
     * Check media restriction and warning
     *
     * @param context      Context
     * @param latestSubmit Latest submit timestamp in seconds
     * @param limitStr     Media limit value in ms
     * @param canReSubmit  Whether user allows reSubmit
     * @param sessionType  1=audio, 2=video
     * @return TimeLimitResult
     */
    public static TimeLimitResult checkMediaLimit(Context context, long latestSubmit, String limitStr, boolean canReSubmit, int sessionType, boolean isPracticeMode) {
        TimeLimitResult result = new TimeLimitResult();
        if (context == null || latestSubmit == 0) {
            return result;
        }

        // The media check below also requires limitValue > 0, so a limit of zero or less skips it
        // and falls through to the 30-minute warning.
        long limitValue = NumberUtil.parseLong(limitStr);
        UMULog.e("TimeLimitHelper", "getMediaLimit : " + limitValue);
        long endTime = latestSubmit * 1000;
        long duration = endTime - System.currentTimeMillis();

        // Ended
        if (duration <= 0) {
            result.sectionEnded = true;
            result.message = LanguageResources.getString(R.string.session_submit_time_current_section_end_submitted);
            return result;
        }

        // Media Limited (Not enough time for media recording)
        if (duration <= limitValue && limitValue > 0) {
            // Example: 600,000 ms left with a 900,000 ms limit sets mediaLimited and returns
            // early, so the 30-minute warning is not set as well.
            result.mediaLimited = true;

            // A sessionType other than 1 or 2 leaves the title empty, while message is still
            // filled.
            String title = "";
            if (sessionType == 1) { // Audio
                title = LanguageResources.getString(R.string.session_submit_time_can_not_add_audio_homework);
            } else if (sessionType == 2) { // Video
                title = isPracticeMode ?
                        LanguageResources.getString(R.string.use_can_not_record) :
                        LanguageResources.getString(R.string.session_submit_time_no_record);
            }
            result.title = title;

            String tempTime = DateTimeUtil.formatDurationText(context, duration);
            String limitTime = DateTimeUtil.formatDurationText(context, limitValue);

            String message;
            // Both message formats take the remaining time first and the media limit second.
            if (isPracticeMode) {
                message = LanguageResources.getFormattedString(R.string.use_before_practice_submit_time_tips, tempTime, limitTime);
            } else {
                message = LanguageResources.getFormattedString(R.string.session_submit_time_no_record_desc, tempTime, limitTime);
            }
            result.message = message;
            return result;
        }

        // General warning during the last 30 minutes
        long defaultWarningTime = 30 * 60 * 1000;
        // The threshold here is fixed at 30 * 60 * 1000 = 1,800,000 ms rather than passed in. With
        // a 1,200,000 ms limit, 1,500,000 ms left gives a warning, while 900,000 ms left is
        // media-limited instead.
        if (duration <= defaultWarningTime) {
            result.showWarning = true;

            if (canReSubmit) {
                result.title = isPracticeMode ?
                        LanguageResources.getString(R.string.use_confirm_re_submit_practice) :
                        LanguageResources.getString(R.string.session_submit_time_confirm_to_resubmit);
            } else {
                result.title = LanguageResources.getString(R.string.session_submit_time_attention_time);
            }
            String tempTime = DateTimeUtil.formatDurationText(context, duration);
            result.description = LanguageResources.getFormattedString(
                    R.string.session_submit_time_attention_time_desc, tempTime);
        }

        return result;
    }

    /**
     * Get submit error message based on error code
     */
    public static String getSubmitErrorMessage(Context context, String errorCode) {
        // Any other code, an empty code or a null context gives an empty string, never null.
        // isTimeErrorCode accepts the same two codes.
        if (context == null || TextUtils.isEmpty(errorCode)) {
            return "";
        }
        switch (errorCode) {
            case "40001": // Not start
                return LanguageResources.getString(R.string.session_submit_time_current_section_not_start_submitt);
            case "40002": // End
                return LanguageResources.getString(R.string.session_submit_time_current_section_end_submitted);
            default:
                return "";
        }
    }

    public static TimeLimitResult getSubmitFailMessage(@NonNull Context context, SubmissionTimeBean data, boolean canReSubmit) {
        // The message comes from SubmissionTimeFormatter for the given data. The title depends
        // only on canReSubmit, and no flag is set.
        TimeLimitResult result = new TimeLimitResult();
        result.message = SubmissionTimeFormatter.describeStatusHint(context, data);
        result.title = canReSubmit ? LanguageResources.getString(R.string.use_practice_submit_failed)
                : LanguageResources.getString(R.string.session_submit_time_homework_fail);
        return result;
    }

    public static boolean isTimeErrorCode(String payload) {
        return "40001".equals(payload) || "40002".equals(payload);
    }
}
