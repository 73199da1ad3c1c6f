package mvp;

import android.app.Activity;

import progress.ProgressBarHost;

/**
 * Shows a view's busy state through the progress bar of the activity it lives on.
 */
public class LoadingHelper {

    public static void showLoading(BaseView view) {
        Activity activity = view.getActivity();
        if (activity instanceof ProgressBarHost && !activity.isFinishing()) {
            ((ProgressBarHost) activity).showProgressBar();
        }
    }

    public static void hideLoading(BaseView view) {
        Activity activity = view.getActivity();
        if (activity instanceof ProgressBarHost) {
            ((ProgressBarHost) activity).hideProgressBar();
        }
    }
}
