/*
 * Progress dialog for uploads whose views are bound during construction, so the chainable setters
 * can be called right after creation and before show; cancelable, progress and showUploadContent
 * return the dialog, while showHint does not.
 */
package ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.support.ui.CircleRatioProgressView;
import com.melsanor.support.ui.R;

public class UploadProgressDialog extends BaseDialog {

    /**
     * These fields have no initializers, so the values set in initViews during the super
     * constructor are kept.
     */
    private CircleRatioProgressView progressView;
    private TextView contentText;
    private TextView subContentText1;
    private TextView subContentText2;
    private TextView hintText;

    public UploadProgressDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gsa_upload_progress;
    }

    @Override
    protected void initViews(View v) {
        progressView = v.findViewById(R.id.v_progress);
        contentText = v.findViewById(R.id.tv_upload_content);
        subContentText1 = v.findViewById(R.id.tv_upload_sub_content1);
        subContentText2 = v.findViewById(R.id.tv_upload_sub_content2);
        hintText = v.findViewById(R.id.tv_upload_hint);
    }

    @Override
    protected void initData() {

    }

    public UploadProgressDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public UploadProgressDialog progress(float progress) {
        // The value is passed unchanged to the progress view, which decides its valid range.
        progressView.setProgress(progress);
        return this;
    }

    /**
     * Shows only the main line with the file name; both sub lines are hidden.
     */
    public UploadProgressDialog showUploadContent(String uploadFileName) {
        contentText.setVisibility(View.VISIBLE);
        subContentText1.setVisibility(View.GONE);
        subContentText2.setVisibility(View.GONE);
        contentText.setText(uploadFileName);
        return this;
    }

    public void showHint(String hint) {
        hintText.setText(hint);
    }


    @Override
    public void onClick(View v) {

    }
}
