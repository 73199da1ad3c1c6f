package app.upload.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import app.resource.LanguageResources;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.base.R;
import com.library.base.XApplication;
import com.melsanor.support.upload.util.bucket.UploadListener;

/**
 * Upload listener that ties upload events to the progress dialog of one activity; failure and success
 * handling are left to subclasses.
 */
public abstract class ProgressUploadListener implements UploadListener {

    private BaseActivity activity;
    private final boolean enabled;

    /**
     * Takes the top activity at construction; if it is not a BaseActivity, every dialog call
     * becomes a no-op.
     */
    public ProgressUploadListener() {
        Activity topActivity = XApplication.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            activity = (BaseActivity) topActivity;
        }
        enabled = true;
    }

    public ProgressUploadListener(BaseActivity updateActivity) {
        activity = updateActivity;
        enabled = true;
    }

    /**
     * With enabled false no progress dialog is shown, updated or hidden.
     */
    public ProgressUploadListener(BaseActivity updateActivity, boolean enabled) {
        activity = updateActivity;
        this.enabled = enabled;
    }

    private void hideProgress(BaseActivity updateActivity) {
        if (updateActivity != null && !updateActivity.isFinishing() && enabled) {
            updateActivity.hideProgressDialog();
        }
    }

    private void showProgress(BaseActivity updateActivity) {
        if (updateActivity != null && !updateActivity.isFinishing() && enabled) {
            updateActivity.showProgressDialog();
        }
    }


    @Override
    public void onUploadSuccess(String resourceId, String path) {
        // The progress dialog is hidden before onUploadComplete so what that shows is not covered by it.
        hideProgress(activity);
        onUploadComplete(resourceId);

    }

    public abstract void onUploadComplete(String resourceId);

    /**
     * onUploadBegin shows the progress dialog and only sets "0%" text if it is still empty, so repeated
     * calls keep the current percentage.
     */
    @Override
    public void onUploadBegin(int stage, String filePath, long fileSize) {
        showProgress(activity);
        if (activity == null || activity.isFinishing() || !enabled) {
            return;
        }
        MaterialDialog progressDialog = activity.getProgressDialog();
        if(progressDialog != null){
            TextView textView = progressDialog.getContentView();
            if(textView != null && TextUtils.isEmpty(textView.getText().toString())){
                showUploadingText(activity, 0);
            }
        }
    }

    @Override
    public void onUploadFailed(int stage, String code, String msg) {
        // Failures end progress, so the dialog is closed before the toast.
        hideProgress(activity);
        showErrorToast(msg);
    }

    public abstract void showErrorToast(String msg);

    @Override
    public void onFinish() {

    }

    @Override
    public void onUploadProgress(int stage, String filePath, int percent) {
        showUploadingText(activity, percent);
    }

    protected void showUploadingText(BaseActivity updateActivity, int percent) {
        if (updateActivity != null && !updateActivity.isFinishing() && enabled) {
            // getProgressDialog() is used here without a null check, unlike in onUploadBegin.
            updateActivity.getProgressDialog().setContent(LanguageResources.getFormattedString(R.string.uploading, percent));
        }
    }
}
