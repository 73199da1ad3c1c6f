package progress;

/**
 * A screen that can show and hide its busy indicator.
 */
public interface ProgressBarHost {
    void showProgressBar();

    void hideProgressBar();
}
