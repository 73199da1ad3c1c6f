/*
 * Shows an hour picker and a minute picker in a bottom sheet, each with an extra uncertain entry,
 * and reports a duration in seconds when the sheet closes. The pickers feed hour and minute
 * through their callbacks, setTime turns seconds into picker positions beforehand, and onDismiss
 * turns the values back, using -1 for an uncertain time.
 */
package app.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.melsanor.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.melsanor.view.picker.HourWithUnCertainPicker;
import com.melsanor.view.picker.MinuteWithUnCertainPicker;

public class TimePickerDialog implements HourWithUnCertainPicker.OnHourSelectedListener,
        MinuteWithUnCertainPicker.OnMinuteSelectedListener, DialogInterface.OnDismissListener {

    private final Context context;
    private final IBottomSheetDialog dialog;
    private final HourWithUnCertainPicker hourPicker;
    private final MinuteWithUnCertainPicker minutePicker;
    /**
     * Hold the last values the picker callbacks reported, starting at 0; 24 and 60 mark the
     * uncertain entries.
     */
    private int hour;
    private int minute;
    private OnTimeSelectedListener listener;

    public TimePickerDialog(Context context) {
        this.context = context;
        dialog = new IBottomSheetDialog(context);
        dialog.setExpandOnStart(true);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_sheet_dialog_time, null);
        hourPicker = (HourWithUnCertainPicker) view.findViewById(R.id.hourPicker_layout_time);
        minutePicker = (MinuteWithUnCertainPicker) view.findViewById(R.id.minutePicker_layout_time);
        hourPicker.setOnHourSelectedListener(this);
        minutePicker.setOnMinuteSelectedListener(this);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onHourSelected(String item, int value) {
        this.hour = value;
    }

    @Override
    public void onMinuteSelected(String item, int value) {
        this.minute = value;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setTime(int seconds) {
        int hour;
        int minute;

        // -1 选中两个选择器的不确定项
        if (seconds == -1) {
            hour = 24;
            minute = 60;
        } else {
            // Leftover seconds are dropped: 5430 s gives 90 whole minutes, which selects hour 1
            // and minute 30.
            int totalMinutes = seconds / 60;
            hour = totalMinutes / 60;
            minute = totalMinutes % 60;
        }
        hourPicker.selectPosition(hour, true);
        minutePicker.selectPosition(minute, true);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            int seconds = -1;
            // Either picker on its uncertain entry yields -1; otherwise, for example, 1 hour 30
            // minutes gives (60 + 30) * 60 = 5400 seconds.
            if (hour != 24 && minute != 60) {
                seconds = (hour * 60 + minute) * 60;
            }
            listener.onTimeSelected(seconds);
        }
    }

    public interface OnTimeSelectedListener {

        void onTimeSelected(int seconds);
    }
}
