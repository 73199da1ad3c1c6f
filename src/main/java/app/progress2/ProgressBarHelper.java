/*
 * Shows an in-page progress bar and an upload progress dialog for one activity. The bar is created
 * on first show and added to the activity's content frame below the app bar or toolbar; after that
 * it is only toggled between visible and gone. The dialog is likewise created once and reused.
 * Both objects are kept in fields, so the helper belongs to a single activity.
 */
package app.progress2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.XProgressBar;

import ui.dialog.UploadProgressDialog;

public class ProgressBarHelper implements ProgressController {
    private Activity activity;
    private UploadProgressDialog dialog;
    private XProgressBar progressBar;

    public ProgressBarHelper(Activity activity) {
        this.activity = activity;
    }

    private int bottomMargin() {
        return 0;
    }

    /**
     * Uses the measured height, which is 0 if that view has not been laid out yet. appBarLayout
     * wins over toolbar when both exist.
     */
    private int topMargin() {
        View barLayout = activity.findViewById(R.id.appBarLayout);

        if (barLayout != null) return barLayout.getMeasuredHeight();

        barLayout = activity.findViewById(R.id.toolbar);

        if (barLayout != null) return barLayout.getMeasuredHeight();

        return 0;
    }


    private void addProgressBar(int top, int bottom) {
        if (progressBar != null) {
            // A bar that is already shown is left alone, so its margins are only updated when it
            // goes from hidden to visible.
            if (!progressBar.isShown()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();

                if ((layoutParams.topMargin != top) || (layoutParams.bottomMargin != bottom)) {
                    layoutParams.topMargin = top;
                    layoutParams.bottomMargin = bottom;
                    progressBar.setLayoutParams(layoutParams);
                }

                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar = new XProgressBar(activity);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.topMargin = top;
            layoutParams.bottomMargin = bottom;

            // The content frame is a FrameLayout, which is why the params are FrameLayout params.
            // The top margin keeps the bar from covering the toolbar.
            FrameLayout decor = (FrameLayout) activity.getWindow().findViewById(android.R.id.content);
            decor.addView(progressBar, layoutParams);
        }
    }


    @Override
    public void dismissDialog() {
        if (isDialogShowing()) {
            // Exceptions from dismiss are caught and printed rather than thrown.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public UploadProgressDialog showDialog(Activity activity, boolean cancelable) {
        // Created once: later calls return the same dialog and ignore their activity and
        // cancelable arguments. The dialog is not shown here.
        if (dialog == null) {
            dialog = new UploadProgressDialog(activity);

            dialog.setCanceledOnTouchOutside(false);
            dialog.cancelable(cancelable);
        }

        return dialog;
    }

    public boolean isDialogShowing() {
        return (dialog != null) && dialog.isShowing();
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressBar() {
        addProgressBar(topMargin(), bottomMargin());
    }

}
