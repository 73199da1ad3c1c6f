/*
 * Base for dialogs that are built from a subclass layout and share a cancel icon. The constructor
 * inflates getLayoutId, creates the dialog through DialogHelper, turns off cancelling on outside
 * touch, wires iv_cancel to dismiss, and then passes the view to initViews.
 */
package ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melsanor.business.widget.R;

import app.dialog3.DialogHelper;

public abstract class BaseCancelDialog implements View.OnClickListener {
    protected final Activity activity;
    private Dialog dialog;
    private ImageView cancelView;


    /**
     * getLayoutId, createShowListener and initViews run inside this constructor, before any
     * subclass field initialisers or subclass constructor body, so those fields are still unset
     * there.
     */
    public BaseCancelDialog(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        dialog = DialogHelper.createListenedDialog(activity, false, createShowListener(), view);
        // If dialog creation returns null, initViews is skipped, and show, dismiss and
        // setOnCancelListener then do nothing.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        cancelView = view.findViewById(R.id.iv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        initViews(view);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    /**
     * Uses cancel, so a listener set through setOnCancelListener fires both for the icon tap and
     * for direct dismiss calls.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    protected DialogInterface.OnShowListener createShowListener() {
        return null;
    }

    public void show() {
        // Shows only for a live activity and a dialog not already showing, so repeated calls do
        // not stack.
        if (activity != null && !activity.isFinishing()
                && dialog != null
                && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancel) {
            dismiss();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setOnCancelListener(l);
        }
    }
}
