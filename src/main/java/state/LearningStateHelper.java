/*
 * Forwards every home-page learning state query to learning.LearningStateHelper and keeps no state
 * of its own; the show check and the background resource each have two names that give the same
 * result.
 */
package state;

import android.widget.TextView;

import com.component.homepage.bean.HomePageLearningState;

/**
 * Learning progress tag of a home-page item, as shown by learning.LearningStateHelper.
 */
public class LearningStateHelper {

    public static boolean shouldShow(HomePageLearningState state) {
        return learning.LearningStateHelper.shouldShow(state);
    }

    /**
     * Same result as shouldShow, so callers can use either name.
     */
    public static boolean isShown(HomePageLearningState state) {
        return shouldShow(state);
    }

    public static String getText(HomePageLearningState state) {
        return learning.LearningStateHelper.getText(state);
    }

    public static int getBackgroundRes(HomePageLearningState state) {
        return learning.LearningStateHelper.getBackgroundRes(state);
    }

    /**
     * Same result as getBackgroundRes, under the other name callers use.
     */
    public static int getBackgroundResId(HomePageLearningState state) {
        return getBackgroundRes(state);
    }

    public static void applyTo(TextView view, HomePageLearningState state) {
        learning.LearningStateHelper.applyState(view, state);
    }
}
