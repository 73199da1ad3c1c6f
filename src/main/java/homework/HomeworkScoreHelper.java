package homework;

import android.app.Activity;

import com.melsanor.bean.homework.HomeworkItemBean;

/**
 * The three score lines of a homework card (teacher, student, mine), in the card's grey score
 * style; comment-type homework shows "-" where a score is missing.
 */
public class HomeworkScoreHelper {

    public static CharSequence getTeacherScore(Activity activity, HomeworkItemBean bean, boolean isCommentType) {
        return bean.getTeacherScore(activity);
    }

    public static CharSequence getStudentScore(Activity activity, HomeworkItemBean bean, boolean isCommentType) {
        return bean.getStudentScore(activity);
    }

    public static CharSequence getMineScore(Activity activity, HomeworkItemBean bean, boolean isCommentType) {
        return bean.getMineScore(activity, isCommentType, true);
    }
}
