package practice.timer;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ResultView {
    /**
     * Updates the progress UI.
     *
     * @param info progress info
     */
    @UiThread
    void showProgress(@NonNull ProgressInfo info);
}
