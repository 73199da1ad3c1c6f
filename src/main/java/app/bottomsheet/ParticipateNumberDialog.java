/*
 * Shows a bottom sheet with a participant-count picker and reports the chosen label and value when
 * the sheet closes. The picker pushes each selection into two fields through onItemSelected,
 * selectNumber moves the picker to a preset position, and onDismiss finalizes the stored label
 * before calling the listener.
 */
package app.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.melsanor.view.picker.ParticipateNumberPicker;
import app.resource.LanguageResources;

public class ParticipateNumberDialog implements ParticipateNumberPicker.OnSelectedListener,
        DialogInterface.OnDismissListener {

    private final IBottomSheetDialog dialog;
    private final ParticipateNumberPicker picker;
    /**
     * Both hold what the picker last reported; they stay null and 0 until onItemSelected runs.
     */
    private String participateNumber;
    private int selectedValue;

    private OnParticipateNumberListener listener;

    public ParticipateNumberDialog(Context context) {
        dialog = new IBottomSheetDialog(context);
        dialog.setExpandOnStart(true);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_sheet_dialog_paticipate_number, null);
        ((TextView) view.findViewById(R.id.tv_hint)).setText(LanguageResources.getString(R.string.hint_participate_number));
        picker = (ParticipateNumberPicker) view.findViewById(R.id.picker_participate_number);
        picker.setOnSelectedListener(this);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onItemSelected(String item, int value) {
        this.participateNumber = item;
        this.selectedValue = value;
    }

    public void setOnParticipateNumberListener(OnParticipateNumberListener listener) {
        this.listener = listener;
    }

    public void selectNumber(int number) {
        // Maps a count to a picker index: -1 goes to position 6 and any other number n to n - 1,
        // so 3 selects position 2.
        int pos = (number == -1) ? 6 : number - 1;
        picker.selectPosition(pos, true);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            // With no label reported, falls back to the participate_number_1 string while
            // selectedValue keeps whatever it holds.
            if (TextUtils.isEmpty(participateNumber)) {
                participateNumber = LanguageResources.getString(R.string.participate_number_1);
            }
            if (LanguageUtil.getLanguage() == LanguageUtil.Language.English) {
                // In English the " people" suffix is stripped, so a label "10 people" becomes
                // "10"; other languages pass through unchanged.
                participateNumber = participateNumber.replace(" people", "");
            }
            listener.onParticipateNumberSelected(participateNumber, selectedValue);
        }
    }

    public interface OnParticipateNumberListener {

        void onParticipateNumberSelected(String item, int value);
    }
}
