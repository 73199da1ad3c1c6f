/*
 * Lets the user pick a date and time with five wheel pickers in a bottom sheet. Each picker
 * callback writes its own field, and year or month changes refresh the day picker's range.
 * setDateTime seeds both the fields and the pickers from a timestamp. On every dismissal the
 * fields are formatted as text, parsed, and reported to the listener in millis. No separate
 * confirm step exists, so the current values are reported however the sheet is closed.
 */
package app.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.melsanor.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.ycuwq.datepicker.date.DayPicker;
import com.ycuwq.datepicker.date.MonthPicker;
import com.ycuwq.datepicker.date.YearPicker;
import com.ycuwq.datepicker.time.HourPicker;
import com.ycuwq.datepicker.time.MinutePicker;

import java.util.Calendar;
import java.util.Date;

import app.media4.DateTimeUtil;

public class DateTimeDialog implements YearPicker.OnYearSelectedListener, MonthPicker.OnMonthSelectedListener,
        DayPicker.OnDaySelectedListener, HourPicker.OnHourSelectedListener, MinutePicker.OnMinuteSelectedListener,
        DialogInterface.OnDismissListener {

    private final Context context;

    private final IBottomSheetDialog dialog;

    private final YearPicker yearPicker;

    private final MonthPicker monthPicker;

    private final DayPicker dayPicker;

    private final HourPicker hourPicker;

    private final MinutePicker minutePicker;

    private OnDateTimeSelectedListener listener;

    /** Selected year */
    private int year;

    /** Selected month */
    private int month;

    /** Selected day */
    private int day;

    /** Selected hour */
    private int hour;

    /** Selected minute */
    private int minute;

    public DateTimeDialog(Context context) {
        this.context = context;
        dialog = new IBottomSheetDialog(context);
        dialog.setExpandOnStart(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_bottom_sheet_dialog_date_time, null);

        yearPicker = rootView.findViewById(R.id.picker_year);
        monthPicker = rootView.findViewById(R.id.picker_month);
        dayPicker = rootView.findViewById(R.id.picker_day);
        hourPicker = rootView.findViewById(R.id.picker_hour);
        minutePicker = rootView.findViewById(R.id.picker_minute);

        yearPicker.setOnYearSelectedListener(this);
        monthPicker.setOnMonthSelectedListener(this);
        dayPicker.setOnDaySelectedListener(this);
        hourPicker.setOnHourSelectedListener(this);
        minutePicker.setOnMinuteSelectedListener(this);

        dialog.setContentView(rootView);
        // Dismissal is the only point where a selection is reported.
        dialog.setOnDismissListener(this);
    }

    private String padTwoDigits(int number) {
        // Pad zero if number is less than 10
        return number > 9 ? String.valueOf(number) : "0" + number;
    }

    /**
     * Pushes one value to each picker, in order from year down to minute.
     */
    private void setPickerValues(int year, int month, int day, int hour, int minute) {
        yearPicker.setSelectedYear(year, true);
        monthPicker.setSelectedMonth(month, true);
        dayPicker.setSelectedDay(day, true);
        hourPicker.setSelectedHour(hour, true);
        minutePicker.setSelectedMinute(minute, true);
    }

    @Override
    public void onMinuteSelected(int minute) {
        this.minute = minute;
    }

    @Override
    public void onDaySelected(int day) {
        this.day = day;
    }

    @Override
    public void onHourSelected(int hour) {
        this.hour = hour;
    }

    @Override
    public void onMonthSelected(int month) {
        this.month = month;
        // The day picker is given the current year together with the new month, so its day range
        // follows that month.
        dayPicker.setMonth(year, month);
    }

    @Override
    public void onYearSelected(int year) {
        this.year = year;
        // The day range depends on the year as well, for February in leap years.
        dayPicker.setMonth(year, month);
    }

    /**
     * Set date time listener
     *
     * @param listener OnDateTimeSelectedListener
     */
    public void setOnDateTimeListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Set start date time
     *
     * @param dateTime Start date time timestamp in millis
     */
    public void setDateTime(long dateTime) {
        // Split in the device's default time zone. Calendar.MONTH is 0-based and is shifted to the
        // 1-based month that the pickers and the text format use.
        Date date = new Date(dateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);

        setPickerValues(year, month, day, hour, minute);
    }

    /**
     * Show dialog
     */
    public void show() {
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If neither setDateTime nor any picker set the fields, they are all 0 and the text
        // becomes "0-00-00 00:00". Only a non-null parse result is reported.
        if (listener != null) {
            // Fields are zero-padded, so month 3, day 5, hour 9 and minute 7 give "-03-05 09:07"
            // after the year.
            String dateTimeText = year + "-" + padTwoDigits(month)
                    + "-" + padTwoDigits(day)
                    + " " + padTwoDigits(hour)
                    + ":" + padTwoDigits(minute);

            Date date = DateTimeUtil.parseDateTime(dateTimeText);
            if (date != null) {
                listener.onDateTimeSelected(date.getTime());
            }
        }
    }

    /**
     * OnDateTimeSelectedListener
     */
    public interface OnDateTimeSelectedListener {

        /**
         * Callback for date time selected
         *
         * @param dateTime Selected date time timestamp in millis
         */
        void onDateTimeSelected(long dateTime);
    }
}
