/*
 * Shows the confirm dialog for a failed save upload, offering a try-later choice and a
 * retransmit-now choice, and calls the caller's retry callback from the dialog's click listener.
 */
package gsa.cache;

import android.app.Activity;

import com.melsanor.business.gsa.R;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

public class UploadFailDialog {

    public interface RetryCallback {
        void onRetry();
    }

    /**
     * callback must not be null, because the click lambda calls onRetry without a check.
     */
    public static void showSaveFailDialog(Activity activity, final RetryCallback callback) {
        DialogHelper.showConfirmDialog(
                activity,
                LanguageResources.getString(R.string.ushow_save_fail),
                LanguageResources.getFormattedString(
                        R.string.ushow_info_upload_fail_new,
                        LanguageResources.getString(R.string.ushow_retransmission_now)),
                LanguageResources.getString(R.string.ushow_try_again_later),
                LanguageResources.getString(R.string.ushow_retransmission_now),
                null,
                null,
                null,
                (dialog, which) -> callback.onRetry()
        );
    }
}
