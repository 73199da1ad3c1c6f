/*
 * Shows and hides a progress bar and a reusable upload progress dialog.
 */
package app.progress2;

import android.app.Activity;

import ui.dialog.UploadProgressDialog;

public interface ProgressController {
    void dismissDialog();

    UploadProgressDialog showDialog(Activity activity, boolean cancelable);

    void hideProgressBar();

    void showProgressBar();
}
