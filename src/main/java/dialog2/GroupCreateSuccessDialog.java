/*
 * Shows a guide dialog after a group is created. It fills a title, three guide lines and two
 * buttons with localized strings, and passes button taps to an optional listener. BaseDialog asks
 * this class for its layout id and calls the initViews, initData and adjustLayout hooks.
 */
package dialog2;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;

import app.resource.LanguageResources;
import ui.dialog.BaseDialog;

public class GroupCreateSuccessDialog extends BaseDialog {

    public GroupCreateSuccessDialog(Activity ctx) {
        super(ctx);
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.guideusernew_tv_guide_home_1)).setText(LanguageResources.getString(R.string.guideusernew_guide_class_0));
        ((TextView) view.findViewById(R.id.tv_title)).setText(LanguageResources.getString(com.melsanor.componentservice.R.string.tiny_create_title));

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(LanguageResources.getString(com.melsanor.componentservice.R.string.close_normal));
        // Close button: the dialog is cancelled first, then the listener, if one is set, hears
        // cancel(). With no listener the tap only dismisses the dialog.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            cancel();
            if (listener != null) {
                listener.cancel();
            }
        });

        ((TextView) view.findViewById(R.id.guide_usernew_guild_title)).setText(LanguageResources.getString(R.string.guideusernew_guide_class_1));
        ((TextView) view.findViewById(R.id.guide_usernew_guild_title2)).setText(LanguageResources.getString(R.string.guideusernew_guide_class_2));
        ((TextView) view.findViewById(R.id.guide_usernew_guild_title3)).setText(LanguageResources.getString(R.string.guideusernew_guide_class_3));

        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setText(LanguageResources.getString(R.string.guideusernew_guide_class_4));
        // The submit button also cancels the dialog before it reports onConfirm. Both buttons
        // close the dialog and differ only in which listener method they call.
        tvSubmit.setOnClickListener(v -> {
            cancel();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_group_create_success_guide;
    }

    /**
     * Pads the body view for the system window insets, then switches the status bar to the light
     * style. getWindow() can return null, and in that case the status bar step is skipped.
     */
    @Override
    protected void adjustLayout(View view) {
        WindowInsetsHelper.applyPadInsetsPlain(view.findViewById(R.id.body));
        Window window = getWindow();
        if (window != null) {
            WindowInsetsUtil.makeStatusBarsLight(window);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Optional receiver of button taps. It stays null until setListener is called, and both click
     * handlers check it on every tap.
     */
    protected ActionListener listener;

    public interface ActionListener {
        void onConfirm();

        void cancel();
    }
}
