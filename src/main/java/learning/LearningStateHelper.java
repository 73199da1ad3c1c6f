package learning;

import android.view.View;
import android.widget.TextView;

import com.component.homepage.bean.HomePageLearningState;
import com.melsanor.R;

import app.resource.LanguageResources;

import java.math.BigDecimal;

/**
 * The learning-progress label of home page items: shown once the user has a study record, with
 * the completion rate as text and a finished or in-progress tag background.
 */
public class LearningStateHelper {

    public static boolean shouldShow(HomePageLearningState state) {
        return state != null && state.hasStudyRecord == 1;
    }

    public static boolean hasLearningState(HomePageLearningState state) {
        return shouldShow(state);
    }

    public static String getText(HomePageLearningState state) {
        return LanguageResources.getFormattedString(R.string.homepage_study_complete_rate, percent(state) + "%");
    }

    public static String getStateText(HomePageLearningState state) {
        return getText(state);
    }

    public static int getBackgroundRes(HomePageLearningState state) {
        return percent(state) >= 100 ? R.drawable.homepage_task_tag_grey : R.drawable.homepage_task_tag_learning_program;
    }

    public static int getStateBackground(HomePageLearningState state) {
        return getBackgroundRes(state);
    }

    /** Adds the completion rate after the statistics already in the view. */
    public static void applyState(TextView view, HomePageLearningState state) {
        if (!shouldShow(state)) {
            return;
        }
        CharSequence current = view.getText();
        String text = current == null || current.toString().trim().isEmpty()
                ? getText(state) : current + "  " + getText(state);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    public static void bindState(TextView view, HomePageLearningState state) {
        applyState(view, state);
    }

    /** learningProgress is a 0..1 ratio; whole percent, rounded down. */
    private static int percent(HomePageLearningState state) {
        double progress = state == null || Double.isNaN(state.learningProgress)
                ? 0 : Math.min(1, Math.max(0, state.learningProgress));
        return BigDecimal.valueOf(progress).movePointRight(2).intValue();
    }
}
