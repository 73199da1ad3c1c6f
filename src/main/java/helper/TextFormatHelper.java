package helper;

import android.content.Context;

import com.library.util.NumberUtil;
import com.melsanor.R;

/**
 * Count and name lines of the home page cards, in the language of the given context.
 */
public class TextFormatHelper {

    public static String formatParticipateCount(Context context, String count) {
        return formatParticipateCount(context, NumberUtil.parseInt(count));
    }

    public static String formatParticipateCount(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.participate_count, count, String.valueOf(count));
    }

    public static String formatSessionCount(Context context, String count) {
        int number = NumberUtil.parseInt(count);
        return context.getResources().getQuantityString(R.plurals.session_count, number, String.valueOf(number));
    }

    public static String formatMemberCount(Context context, int count) {
        return context.getString(R.string.members_count, String.valueOf(count));
    }

    /** No topic wording exists in the resources, so the count stands alone. */
    public static String formatTopicCount(Context context, int count) {
        return String.valueOf(count);
    }

    public static String formatGroupName(Context context, String name) {
        return context.getString(R.string.from_course, name);
    }
}
