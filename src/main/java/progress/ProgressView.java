package progress;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A screen that can show a blocking progress dialog.
 */
public interface ProgressView {
    void showProgressDialog();

    void hideProgressDialog();

    boolean isProgressDialogShowing();

    MaterialDialog getProgressDialog();
}
