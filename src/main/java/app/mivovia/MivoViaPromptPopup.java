/*
 * Shows a dialog asking whether to record in portrait or landscape and reports the choice through
 * RecordListener. Clicks on both record buttons pass a shared throttle before the listener hears
 * them, while the cancel icon just closes the dialog.
 */
package app.mivovia;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.melsanor.business.common.R;
import com.melsanor.util.WindowInsetsUtil;

import app.dialog3.ClickThrottle;

import ui.dialog.BaseDialog;

public class MivoViaPromptPopup extends BaseDialog {

    public interface RecordListener {
        /**
         * 返回是否是横竖屏的选择
         * false 竖屏
         */
        void onOrientationChosen(boolean landscape);
    }

    /**
     * Optional; without it choices are ignored, and it can be set any time before a click.
     */
    private RecordListener listener;

    public MivoViaPromptPopup(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_ai_video_prompt;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.bt_record_vertical).setOnClickListener(this);
        view.findViewById(R.id.bt_record_horizontal).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);

        WindowInsetsUtil.setPaddingListenerWithConsume(view, true, true, true, true, false, false);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 竖屏录制
        if (id == R.id.bt_record_vertical) {
            // Both buttons throttle on this dialog with a 1000 ms window, so a second tap right
            // after either button may be ignored.
            if (ClickThrottle.allowOnceWithin(this, 1000)) {
                if (listener != null) {
                    // false means portrait; the dialog stays open, so the listener decides whether
                    // to dismiss.
                    listener.onOrientationChosen(false);
                }
            }
        } else if (id == R.id.bt_record_horizontal) {
            // 横屏录制
            if (ClickThrottle.allowOnceWithin(this, 1000)) {
                if (listener != null) {
                    listener.onOrientationChosen(true);
                }
            }
        } else if (id == R.id.iv_cancel) {
            // Cancel dismisses without calling the listener.
            dismiss();
        }
    }
}
