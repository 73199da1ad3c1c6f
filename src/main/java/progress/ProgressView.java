/*
 * Declares the dialog operations a screen offers and supplies DialogHolder, which one activity can
 * own and call through; its show and hide check the dialog's state, so repeated calls do nothing.
 */
package progress;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * A screen that can show a blocking progress dialog.
 */
public interface ProgressView {
    void showProgressDialog();

    void hideProgressDialog();

    boolean isProgressDialogShowing();

    MaterialDialog getProgressDialog();

    /** One activity's blocking, back-cancellable "loading" dialog, built once and reused. */
    class DialogHolder {
        public final MaterialDialog progressDialog;
        private final Activity activity;

        public DialogHolder(Activity activity) {
            this.activity = activity;
            // Cancelable lets the back key close the dialog while taps outside do not;
            // progress(true, 0) gives an indeterminate spinner with no value.
            progressDialog = new MaterialDialog.Builder(activity)
                    .content(LanguageResources.getString(R.string.footer_loading_public))
                    .progress(true, 0)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .build();
        }

        public void showProgressDialog() {
            // Skipped while the activity is finishing, so no dialog is attached to a closing
            // window.
            if (!activity.isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        public void hideProgressDialog() {
            // Dismiss runs only when the dialog shows, so hiding twice is harmless.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        public boolean isProgressDialogShowing() {
            return progressDialog.isShowing();
        }
    }
}
