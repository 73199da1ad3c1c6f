package progress;

import android.app.Activity;

import app.progress2.ProgressBarHelper;

/**
 * A screen that can show and hide its busy indicator.
 */
public interface ProgressBarHost {
    void showProgressBar();

    void hideProgressBar();

    /** The busy bar of one activity, remembering whether it shows and the last progress given. */
    class ProgressBarController extends ProgressBarHelper {
        private boolean showing;
        private int maxProgress;
        private int progressValue;

        public ProgressBarController(Activity activity) {
            super(activity);
        }

        public void showProgressBar(int maxProgress, int progressValue) {
            this.maxProgress = maxProgress;
            this.progressValue = progressValue;
            showProgressBar();
        }

        @Override
        public void showProgressBar() {
            super.showProgressBar();
            showing = true;
        }

        @Override
        public void hideProgressBar() {
            super.hideProgressBar();
            showing = false;
        }

        public boolean isShowing() {
            return showing;
        }

        public int getMaxProgress() {
            return maxProgress;
        }

        public int getProgressValue() {
            return progressValue;
        }
    }
}
