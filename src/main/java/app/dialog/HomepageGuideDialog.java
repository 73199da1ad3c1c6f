/*
 * Shows a guide dialog with four text lines whose strings are set from LanguageResources rather
 * than taken from the layout. getLayoutId and initViews override hooks of BaseCancelDialog;
 * initViews sets the texts and wires every click handler. Tapping the third line closes the dialog
 * and then runs the listener given to setListener, if there is one. The fourth line and the cancel
 * icon only close it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;

import app.resource.LanguageResources;
import ui.dialog2.BaseCancelDialog;

public class HomepageGuideDialog extends BaseCancelDialog {
    /**
     * Declared without a modifier, so only code in the app.dialog package can implement it.
     */
    interface GuideActionListener {
        void onAction();
    }

    /**
     * Stays null until setListener is called, and then tapping the third line only closes the
     * dialog.
     */
    private GuideActionListener guideActionListener;

    public HomepageGuideDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_homepage_new_user_guide;
    }

    @Override
    protected void initViews(View parent) {
        ((TextView) parent.findViewById(R.id.guideusernew_tv_guide_home_1)).setText(LanguageResources.getString(R.string.guideusernew_guide_home_1));
        ((TextView) parent.findViewById(R.id.guideusernew_tv_guide_home_2)).setText(LanguageResources.getString(R.string.guideusernew_guide_home_2));
        ((TextView) parent.findViewById(R.id.guideusernew_tv_guide_home_3)).setText(LanguageResources.getString(R.string.guideusernew_guide_home_3));
        ((TextView) parent.findViewById(R.id.guideusernew_tv_guide_home_4)).setText(LanguageResources.getString(R.string.guideusernew_guide_home_4));
        // Only this line triggers the extra action; lines one and two get no click handler.
        parent.findViewById(R.id.guideusernew_tv_guide_home_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs.
                dismiss();
                if (guideActionListener != null) {
                    guideActionListener.onAction();
                }
            }
        });
        parent.findViewById(R.id.guideusernew_tv_guide_home_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        parent.findViewById(R.id.guideusernew_iv_guide_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setListener(GuideActionListener listener) {
        guideActionListener = listener;
    }
}
