package formatter;

import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.R;

/**
 * The count lines of a teacher card: courses, learning circles and people reached.
 */
public class TeacherStatsFormatter {

    public static String formatGroupCount(Context context, String count) {
        int number = NumberUtil.parseInt(count);
        return context.getResources().getQuantityString(R.plurals.dashboard_group_count, number, String.valueOf(number));
    }

    /** No plural wording for circles exists, so the count precedes the "Learning circle" label. */
    public static String formatCircleCount(Context context, String count) {
        return NumberUtil.parseInt(count) + " " + context.getString(R.string.learning_circle);
    }

    public static String formatStudentCount(Context context, String count) {
        int number = NumberUtil.parseInt(count);
        return context.getResources().getQuantityString(R.plurals.people_count, number, number);
    }
}
