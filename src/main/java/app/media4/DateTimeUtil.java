/*
 * Formats and parses times for display with SimpleDateFormat patterns in the device's default
 * locale and time zone, and turns second counts into clock-style durations. Many public methods
 * are aliases of one another. The display choice between time of day, relative text, month-day and
 * full date rests on isSameDay and isSameYear, compared against the current clock.
 */
package app.media4;

import android.content.Context;
import android.text.format.DateUtils;

import com.melsanor.R;

import app.resource.LanguageResources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

	/**
	 * A fresh SimpleDateFormat per call avoids sharing one instance between callers, since
	 * SimpleDateFormat keeps mutable state while formatting.
	 */
	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * Null text and text that does not match the pattern both give null rather than an exception.
	 */
	private static Date parse(String pattern, String text) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Compares year and day of year in the default time zone, so local midnight is the boundary.
	 */
	private static boolean isSameDay(long a, long b) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(a);
		Calendar cb = Calendar.getInstance();
		cb.setTimeInMillis(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	private static boolean isSameYear(long a, long b) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(a);
		Calendar cb = Calendar.getInstance();
		cb.setTimeInMillis(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
	}

	public static String formatDateOnly(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	public static String formatIsoDateMillis(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	public static String formatDateTime(long millis) {
		return format("yyyy-MM-dd HH:mm:ss", millis);
	}

	public static String formatDateTimeMinute(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
	}

	public static String formatDateTimeMinuteLocale(long millis) {
		return format("yyyy-MM-dd HH:mm", millis);
	}

	/** Leaves out the year for times in the current year. */
	public static String formatDateTimeMinuteNow(long millis) {
		return format(isSameYear(millis, System.currentTimeMillis()) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", millis);
	}

	public static String formatShortDateTime(long millis) {
		return format("MM-dd HH:mm", millis);
	}

	public static String formatLocalizedDateTime(long millis) {
		return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT,
				Locale.getDefault()).format(new Date(millis));
	}

	public static String formatMonthYear(long millis) {
		return format("yyyy-MM", millis);
	}

	public static String formatMonthDay(long millis) {
		return format("MM-dd", millis);
	}

	public static String getMDDaytime(long millis) {
		return format("MM-dd HH:mm", millis);
	}

	/** Time of day for today, the date otherwise. */
	public static String formatDateOrTime(long millis) {
		return isSameDay(millis, System.currentTimeMillis()) ? format("HH:mm", millis) : formatDateOnly(millis);
	}

	public static String formatFileTimestamp(long millis) {
		return format("yyyyMMdd_HHmmss", millis);
	}

	public static String formatCurrentWithPattern(String pattern) {
		return format(pattern, System.currentTimeMillis());
	}

	public static Date parseDate(String text) {
		return parse("yyyy-MM-dd", text);
	}

	public static Date parseDateTime(String text) {
		return parse("yyyy-MM-dd HH:mm", text);
	}

	public static Date parseTime(String text) {
		return parse("HH:mm", text);
	}

	/** "yyyy-MM-dd[ HH:mm]" to Unix seconds as text; "" when it does not parse. */
	public static String toTimestamp(String text) {
		// Text longer than ten characters, the length of "yyyy-MM-dd", is parsed with the minute
		// pattern; null goes to the date pattern, parse returns null, and the result is "".
		Date date = parse(text != null && text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", text);
		// Integer division truncates to whole seconds.
		return date == null ? "" : String.valueOf(date.getTime() / 1000);
	}

	public static long toSecondsRounded(long millis) {
		// Adding 500 before dividing rounds half up: 1499 ms gives 1 and 1500 ms gives 2.
		return (millis + 500) / 1000;
	}

	public static long microsToSeconds(long micros) {
		return micros / 1000000;
	}

	/** Seconds as m:ss, or h:mm:ss from one hour on. */
	public static String formatShortDuration(int seconds) {
		// For 3725 seconds, h is 1, m is 2 and s is 5, giving "1:02:05"; for 125 seconds h is 0
		// and the result is "02:05".
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
				: String.format(Locale.US, "%02d:%02d", m, s);
	}

	public static String formatDuration(int seconds) {
		return formatShortDuration(seconds);
	}

	/** Seconds as HH:mm:ss when withHours, else as formatShortDuration. */
	public static String formatDuration(int seconds, boolean withHours) {
		if (!withHours) {
			return formatShortDuration(seconds);
		}
		// Hours are always shown, padded to two digits: 125 seconds gives "00:02:05".
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	public static String formatHms(Integer seconds) {
		// Null counts as zero, giving "00:00:00".
		return formatDuration(seconds == null ? 0 : seconds, true);
	}

	public static String formatElapsed(long seconds) {
		// Narrowed to int before formatting.
		return formatShortDuration((int) seconds);
	}

	public static String formatMinutesSeconds(long millis) {
		long seconds = millis / 1000;
		// Minutes are not carried into hours: 3,725,000 ms gives "62:05".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** Millis left as "N hours M min", hours left out when zero. */
	public static String formatDurationText(Context context, long millis) {
		// Negative input is clamped to 0. 3,900,000 ms is 65 minutes, split into 1 hour and 5
		// minutes, and joined with the localized hour and minute words.
		long minutes = Math.max(0, millis) / 60000;
		long hours = minutes / 60;
		minutes %= 60;
		String text = minutes + " " + LanguageResources.getString(R.string.minute);
		return hours > 0 ? hours + " " + LanguageResources.getString(R.string.hour) + " " + text : text;
	}

	public static String formatRelativeTime(Context context, long millis) {
		return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
	}

	public static String formatTimeAgo(Context context, long millis) {
		return formatRelativeTime(context, millis);
	}

	/** Time of day for today, relative day name ("Yesterday") for the days before, the date beyond a week. */
	public static String formatRelativeDay(Context context, long millis) {
		long now = System.currentTimeMillis();
		if (isSameDay(millis, now)) {
			return format("HH:mm", millis);
		}
		// Times on another day less than a week back, and any future time on another day (the
		// difference is negative), get Android's day-granularity relative text; older times fall
		// through to a date.
		if (now - millis < DateUtils.WEEK_IN_MILLIS) {
			return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.DAY_IN_MILLIS).toString();
		}
		return isSameYear(millis, now) ? format("MM-dd", millis) : formatDateOnly(millis);
	}

	/** Chat-list time: relative within the hour, time of day today, else month-day or full date. */
	public static String formatChatTime(Context context, long millis) {
		long now = System.currentTimeMillis();
		// Only times up to an hour in the past get relative text; a future time skips this branch
		// because the difference is negative.
		if (now - millis >= 0 && now - millis < DateUtils.HOUR_IN_MILLIS) {
			return formatRelativeTime(context, millis);
		}
		if (isSameDay(millis, now)) {
			return format("HH:mm", millis);
		}
		// Outside the current year the year is included, as "yyyy-MM-dd HH:mm".
		return isSameYear(millis, now) ? format("MM-dd HH:mm", millis) : formatDateTimeMinuteLocale(millis);
	}

	public static String formatTime(Context context, long millis) {
		return formatChatTime(context, millis);
	}

	public static String getMessageTime(Context context, long millis) {
		return formatChatTime(context, millis);
	}
}
