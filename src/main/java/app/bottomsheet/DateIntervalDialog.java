/*
 * Lets the user choose a start date and/or an end date with one shared date picker. Tapping the
 * start or end field sets endSelected, which decides the bound that each picked date overwrites.
 * Picked dates are parsed to millis and stored as nullable bounds, and a start later than the end
 * is clamped to the other bound. Submit builds a summary title and passes the bounds in unix
 * seconds to the listener, extending the end by one day, then dismisses. Clear empties both bounds
 * and leaves the sheet open.
 */
package app.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.ycuwq.datepicker.date.DatePicker;

import java.util.Calendar;
import java.util.Date;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

/**
 * Bottom sheet dialog for selecting a date interval
 */
public class DateIntervalDialog implements
        View.OnClickListener, DatePicker.OnDateSelectedListener {

    private final Context context;

    private final IBottomSheetDialog dialog;

    private final TextView hintView;

    private final TextView startView;

    private final TextView endView;

    private final DatePicker datePicker;

    /**
     * Null means the interval has no lower bound. endMillis uses the same rule for the upper
     * bound.
     */
    private Long startMillis;

    private Long endMillis;

    /**
     * False means picker selections edit the start bound, true means they edit the end.
     */
    private boolean endSelected;

    private OnDateIntervalSelectedListener listener;

    /**
     * Constructor
     *
     * @param context Context
     */
    public DateIntervalDialog(Context context) {
        this.context = context;
        dialog = new IBottomSheetDialog(context);
        dialog.setExpandOnStart(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_bottom_sheet_dialog_date_interval, null);

        hintView = rootView.findViewById(R.id.tv_hint);
        hintView.setText(LanguageResources.getString(R.string.select_data_interval));
        startView = rootView.findViewById(R.id.tv_start);
        endView = rootView.findViewById(R.id.tv_end);
        datePicker = rootView.findViewById(R.id.dp_picker);
        TextView submitView = rootView.findViewById(R.id.tv_submit);
        submitView.setText(LanguageResources.getString(com.library.base.R.string.OK));
        submitView.setOnClickListener(this);
        TextView clearView = rootView.findViewById(R.id.tv_clear);
        clearView.setText(LanguageResources.getString(R.string.clear));
        clearView.setOnClickListener(this);
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
        datePicker.setOnDateSelectedListener(this);

        dialog.setContentView(rootView);
        // The picker edits the start bound until the end field is tapped.
        endSelected = false;
    }

    /**
     * Only the bounds, the labels and the hint are reset. The edited-bound flag, field highlights
     * and picker position stay as they were.
     */
    private void resetInterval() {
        startMillis = null;
        endMillis = null;
        hintView.setText(LanguageResources.getString(R.string.select_data_interval));
        startView.setText("");
        endView.setText("");
    }

    /**
     * Adds one leading zero to single digits: 7 becomes "07" and 12 stays "12".
     */
    private String padTwoDigits(int number) {
        return number > 9 ? String.valueOf(number) : "0" + number;
    }

    /**
     * With no bounds, hint mode returns the selection prompt and non-hint mode returns the
     * create-time label. Otherwise the "before", "after" or "whole" format is chosen by which
     * bounds are set.
     */
    private String buildTitle(boolean hint) {
        String title;
        if (startMillis == null && endMillis == null) {
            if (hint) {
                title = LanguageResources.getString(R.string.select_data_interval);
            } else {
                title = LanguageResources.getString(R.string.create_time);
            }
        } else {
            if (startMillis == null) {
                title = LanguageResources.getFormattedString(R.string.data_interval_before, DateTimeUtil.formatDateOnly(endMillis));
            } else if (endMillis == null) {
                title = LanguageResources.getFormattedString(R.string.data_interval_after, DateTimeUtil.formatDateOnly(startMillis));
            } else {
                title = LanguageResources.getFormattedString(R.string.data_interval_whole, DateTimeUtil.formatDateOnly(startMillis), DateTimeUtil.formatDateOnly(endMillis));
            }
        }
        return title;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Month and day are zero-padded, so month 3 and day 5 become "03" and "05". The picker's
        // month is 1-based, matching the MONTH + 1 used when it is reset below.
        String selectedDate = year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
        Date date = DateTimeUtil.parseDate(selectedDate);
        // An unparseable selection is ignored and the state stays unchanged.
        if (date == null) {
            return;
        }

        long timestamp = date.getTime();
        if (!endSelected) {
            startMillis = timestamp;
        } else {
            endMillis = timestamp;
        }

        // The bound just edited is clamped to the other one. For example, with the end on the 10th
        // and a start picked on the 12th, the start becomes the 10th, its label copies the end
        // label and the picker moves back to the 10th.
        if (startMillis != null && endMillis != null && startMillis > endMillis) {
            // Clamp the edited bound to the other one if start is later than end
            if (!endSelected) {
                startView.setText(endView.getText());
                startMillis = endMillis;
            } else {
                endView.setText(startView.getText());
                endMillis = startMillis;
            }
            Calendar calendar = Calendar.getInstance();
            // After clamping, both bounds are equal, and the picker is moved to that date.
            // Calendar months are 0-based, hence the + 1.
            calendar.setTimeInMillis(endSelected ? startMillis : endMillis);
            datePicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), false);
            // On the clamp path the hint text is not refreshed.
            return;
        }

        if (!endSelected) {
            startView.setText(selectedDate);
        } else {
            endView.setText(selectedDate);
        }
        hintView.setText(buildTitle(true));
    }

    /**
     * Set date interval listener
     *
     * @param listener OnDateIntervalSelectedListener
     */
    public void setOnDateIntervalListener(OnDateIntervalSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Show dialog
     */
    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Update data interval and date time parameters
            if (listener != null) {
                // Non-hint mode, so an empty interval is reported with the create-time label.
                String dateInterval = buildTitle(false);
                // Integer division truncates millis to whole seconds.
                Long startSeconds = startMillis == null ? null : startMillis / 1000;
                Long endSeconds = null;
                if (endMillis != null) {
                    // Include the whole end day
                    endSeconds = (endMillis + 86400L * 1000L) / 1000;
                }
                listener.onIntervalSelected(dateInterval, startSeconds, endSeconds);
            }
            // Dismisses even when no listener is set.
            dialog.dismiss();
        } else if (id == R.id.tv_clear) {
            // Clear date time parameters
            resetInterval();
        } else if (id == R.id.tv_start) {
            // Current selection is start
            endSelected = false;
            // Highlights the active field so the user sees which bound the picker edits.
            startView.setBackgroundResource(R.drawable.edittext_old_focused);
            endView.setBackgroundResource(R.drawable.edittext_old_normal);
        } else if (id == R.id.tv_end) {
            // Current selection is end
            endSelected = true;
            startView.setBackgroundResource(R.drawable.edittext_old_normal);
            endView.setBackgroundResource(R.drawable.edittext_old_focused);
        }
    }

    /**
     * OnDateIntervalSelectedListener
     */
    public interface OnDateIntervalSelectedListener {

        /**
         * Callback for time interval selected
         *
         * @param dateInterval Date interval
         * @param startDate    Start unix seconds
         * @param endDate      End unix seconds
         */
        void onIntervalSelected(String dateInterval, Long startDate, Long endDate);
    }
}
