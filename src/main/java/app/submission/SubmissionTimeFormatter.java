/*
 * Turns a submission record's status and its accept and refuse times into display text, or into a
 * styled status label. Every method is static, returns early when the context or the record is
 * null, and then switches on participate_status: 1 before submission opens, 2 while it is open, 3
 * after it closes. Other status values produce no output. A time of 0 counts as unset, and set
 * times are multiplied by 1000L before they reach the DateTimeUtil formatters. describePeriod,
 * describeDeadline and describeCountdown return null when there is nothing to show, while
 * describeStatusHint and describeStatusShort return an empty string.
 */
package app.submission;

import android.content.Context;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.bean.submit.SubmissionTimeBean;

import app.media4.DateTimeUtil;

import static app.media4.DateTimeUtil.formatDateTimeMinuteNow;
import static app.resource.LanguageResources.getFormattedString;
import static app.resource.LanguageResources.getString;

/**
 * @Description 按参与状态格式化提交时间展示
 */
public class SubmissionTimeFormatter {
    /**
     * 提交时间段描述
     */
    public static String describePeriod(Context context, SubmissionTimeBean item) {
        // Both arguments must be non-null, or the result is null rather than empty text, so
        // callers must handle null.
        if (null == context || null == item) {
            return null;
        }
        // Holds the scaled start or end time within whichever branch runs.
        long timeStamp;
        // Cases 1 and 3 need one particular endpoint, case 2 accepts either endpoint alone, and
        // any other status gives null.
        switch (item.participate_status) {
            // 未开始
            case 1: {
                // Before submission opens, a missing start time means there is nothing to show,
                // even when an end time is set.
                if (0 == item.accept_submission_time) {
                    return null;
                }
                // 开始时间～无结束时间
                if (0 == item.refuse_submission_time) {
                    // The L suffix makes the multiplication long, so a stored 1700000000 becomes
                    // 1700000000000 with no int overflow.
                    timeStamp = item.accept_submission_time * 1000L;
                    // Open-ended window: only the start time is shown, followed by the
                    // start-submission label.
                    return formatDateTimeMinuteNow(timeStamp) + " " + getString(R.string.session_submit_time_start_submission);
                }
                // 开始时间～结束时间
                return formatDateTimeMinuteNow(item.accept_submission_time * 1000L) + " " +
                        getString(R.string.session_submit_time_to) + "\n" +
                        formatDateTimeMinuteNow(item.refuse_submission_time * 1000L);
            }
            // While open, each endpoint is optional: both missing gives null, one missing shows
            // only the other with a start or end label, and both present gives the full range.
            case 2: {
                // 进行中
                if (0 == item.accept_submission_time && 0 == item.refuse_submission_time) {
                    return null;
                }
                if (0 == item.refuse_submission_time) {
                    timeStamp = item.accept_submission_time * 1000L;
                    return formatDateTimeMinuteNow(timeStamp) + " " + getString(R.string.session_submit_time_start_submission);
                }
                // Reached only when an end time is set, so this is the deadline-only form.
                if (0 == item.accept_submission_time) {
                    timeStamp = item.refuse_submission_time * 1000L;
                    return formatDateTimeMinuteNow(timeStamp) + " " + getString(R.string.session_submit_time_end_submission);
                }
                // Both endpoints are set: the start time, the 'to' label, a line break, then the
                // end time, so the text spans two lines.
                timeStamp = item.accept_submission_time * 1000L;
                return formatDateTimeMinuteNow(timeStamp) + " " + getString(R.string.session_submit_time_to) + "\n" +
                        formatDateTimeMinuteNow(item.refuse_submission_time * 1000L);
            }
            // After closing, the end time is required; without it nothing is shown, even if a
            // start time exists.
            case 3: {
                // 已结束
                if (0 == item.refuse_submission_time) {
                    return null;
                }
                if (0 == item.accept_submission_time) {
                    // 结束时间～无开始时间
                    return formatDateTimeMinuteNow(item.refuse_submission_time * 1000L) + " " + getString(R.string.session_submit_time_end_submission);
                }
                // 开始时间～结束时间
                return formatDateTimeMinuteNow(item.accept_submission_time * 1000L) + " " +
                        getString(R.string.session_submit_time_to) + "\n" +
                        formatDateTimeMinuteNow(item.refuse_submission_time * 1000L);
            }
            // Unknown statuses, including 0, produce null.
            default:
                return null;
        }
    }
    /**
     * 按状态描述开始或截止提交时间
     */
    public static String describeDeadline(Context context, SubmissionTimeBean item) {
        if (null == context || null == item) {
            return null;
        }
        // Returns a single endpoint for the current status, formatted with formatDateOrTime rather
        // than the minute formatter used elsewhere in this class.
        switch (item.participate_status) {
            // 未开始
            case 1: {
                // Before opening, only the start time matters, and an unset start gives null.
                if (0 == item.accept_submission_time) {
                    return null;
                }
                return DateTimeUtil.formatDateOrTime(item.accept_submission_time * 1000L) +
                        " " + getString(R.string.session_submit_time_start_submission);
            }
            // 进行中
            case 2: {
                // While open, the deadline is shown; with no end time there is no deadline, so the
                // result is null.
                if (0 == item.refuse_submission_time) {
                    return null;
                }
                return DateTimeUtil.formatDateOrTime(item.refuse_submission_time * 1000L) +
                        " " + getString(R.string.session_submit_time_end_submission);
            }
            // 已结束
            case 3: {
                // Once closed, the result is the fixed end_submitted label with no time in it, but
                // a recorded end time is still required.
                if (0 == item.refuse_submission_time) {
                    return null;
                }
                return getString(R.string.session_submit_time_end_submitted);
            }
            // Any other status gives null.
            default:
                return null;
        }
    }
    /**
     * 按状态描述提交开始 / 结束时间
     */
    public static String describeCountdown(Context context, SubmissionTimeBean item) {
        if (null == context || null == item) {
            return null;
        }
        long timeStamp;
        // Each status fills a format string through getFormattedString with formatted times as its
        // arguments.
        switch (item.participate_status) {
            // 进行中
            case 2: {
                // An open window with no end time has nothing to count down to, so null is
                // returned.
                if (0 == item.refuse_submission_time) {
                    return null;
                }
                timeStamp = item.refuse_submission_time * 1000L;
                return getFormattedString(R.string.session_submit_time_will_be_end, formatDateTimeMinuteNow(timeStamp));
            }
            // 已结束
            case 3: {
                // The closed text is built from the end time, so without one the result is null.
                if (0 == item.refuse_submission_time) {
                    return null;
                }
                timeStamp = item.refuse_submission_time * 1000L;
                return getFormattedString(R.string.session_submit_time_has_be_end, formatDateTimeMinuteNow(timeStamp));
            }
            // 未开始
            case 1: {
                // Before opening, a start time is required.
                if (0 == item.accept_submission_time) {
                    return null;
                }
                // With no end time, only the will-start text is built, from the start time alone.
                if (0 == item.refuse_submission_time) {
                    timeStamp = item.accept_submission_time * 1000L;
                    return getFormattedString(
                            R.string.session_submit_time_will_start_on_1,
                            formatDateTimeMinuteNow(timeStamp));
                }
                // With both times set, the pattern receives the formatted start first and the
                // formatted end second.
                return getFormattedString(
                        R.string.session_submit_time_is,
                        formatDateTimeMinuteNow(item.accept_submission_time * 1000L),
                        formatDateTimeMinuteNow(item.refuse_submission_time * 1000L));
            }
            // Statuses outside 1 to 3 give null.
            default:
                return null;
        }
    }
    /**
     * 状态提示描述
     */
    public static String describeStatusHint(Context context, SubmissionTimeBean item) {
        // Unlike the range methods, missing input yields an empty string rather than null.
        if (null == context || null == item) {
            return "";
        }
        long timeStamp;
        // Only statuses 1 and 3 produce a hint; status 2 falls to the default and gives an empty
        // string.
        switch (item.participate_status) {
            // 未开始
            case 1: {
                // A missing start time still gives text: the generic not-started message instead
                // of a dated one.
                if (0 == item.accept_submission_time) {
                    return getString(R.string.session_submit_time_current_section_not_start_submitt);
                }
                timeStamp = item.accept_submission_time * 1000L;
                return getFormattedString(
                        R.string.session_submit_time_will_be_start,
                        formatDateTimeMinuteNow(timeStamp));
            }
            // 已结束
            case 3: {
                // A missing end time falls back to the generic ended message rather than an empty
                // result.
                if (0 == item.refuse_submission_time) {
                    return getString(R.string.session_submit_time_current_section_end_submitted);
                }
                // The dated message takes the scaled end time as its only format argument.
                timeStamp = item.refuse_submission_time * 1000L;
                return getFormattedString(
                        R.string.session_submit_time_has_ended_on,
                        formatDateTimeMinuteNow(timeStamp));
            }
            // Status 2 and unknown statuses have no hint.
            default:
                return "";
        }
    }
    /**
     * 简短状态描述
     */
    public static String describeStatusShort(Context context, SubmissionTimeBean item) {
        if (null == context || null == item) {
            return "";
        }
        long timeStamp;
        // As in describeStatusHint, only statuses 1 and 3 give text, but here the ended case
        // ignores the times entirely.
        switch (item.participate_status) {
            // 未开始
            case 1: {
                // Without a start time, the generic not-started message is used.
                if (0 == item.accept_submission_time) {
                    return getString(R.string.session_submit_time_current_section_not_start_submitt);
                }
                // With a start time, the current-section submit pattern receives it as its only
                // argument.
                timeStamp = item.accept_submission_time * 1000L;
                return getFormattedString(
                        R.string.session_submit_time_current_section_submit,
                        formatDateTimeMinuteNow(timeStamp));
            }
            // 已结束
            case 3: {
                // This is always the generic ended message, whether or not refuse_submission_time
                // is set.
                return getString(R.string.session_submit_time_current_section_end_submitted);
            }
            // Status 2 and unknown statuses give an empty string.
            default:
                return "";
        }
    }
    /**
     * 按状态设置状态标签的文字和背景
     */
    public static void applyStatusStyle(Context context, SubmissionTimeBean item, TextView tvStatus) {
        // All three arguments are required; any null leaves the view untouched.
        if (null == context || null == item || null == tvStatus) {
            return;
        }
        int drawableId;
        // Each known status sets both the label text and a background: the _red drawable before
        // opening, _green while open, _grey after closing.
        switch (item.participate_status) {
            // 未开始
            case 1: {
                tvStatus.setText(getString(R.string.session_submit_time_not_yet));
                drawableId = R.drawable.drawable_submission_red;
                tvStatus.setBackgroundResource(drawableId);
                break;
            }
            // 进行中
            case 2: {
                tvStatus.setText(getString(R.string.session_submit_time_progress));
                drawableId = R.drawable.drawable_submission_green;
                tvStatus.setBackgroundResource(drawableId);
                break;
            }
            // 已结束
            case 3: {
                tvStatus.setText(getString(R.string.session_submit_time_over));
                drawableId = R.drawable.drawable_submission_grey;
                tvStatus.setBackgroundResource(drawableId);
                break;
            }
            // An unknown status returns without touching the view, so it keeps its previous text
            // and background.
            default:
                return;
        }
    }
}
