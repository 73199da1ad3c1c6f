// Stand-in for ycuwq's datepicker DatePicker (not served): year, month and day wheels side by side;
// the day wheel follows the chosen month and every change reports the whole date.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DatePicker extends LinearLayout implements YearPicker.OnYearSelectedListener,
        MonthPicker.OnMonthSelectedListener, DayPicker.OnDaySelectedListener {
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final YearPicker yearPicker;
    private final MonthPicker monthPicker;
    private final DayPicker dayPicker;
    private OnDateSelectedListener listener;
    private int year;
    private int month;
    private int day;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        yearPicker = new YearPicker(context);
        monthPicker = new MonthPicker(context);
        dayPicker = new DayPicker(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearPicker, params);
        addView(monthPicker, new LayoutParams(params));
        addView(dayPicker, new LayoutParams(params));
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), false);
        yearPicker.setOnYearSelectedListener(this);
        monthPicker.setOnMonthSelectedListener(this);
        dayPicker.setOnDaySelectedListener(this);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDate(int year, int month, int day, boolean smooth) {
        this.year = year;
        this.month = month;
        this.day = day;
        yearPicker.setSelectedYear(year, smooth);
        monthPicker.setSelectedMonth(month, smooth);
        dayPicker.setMonth(year, month);
        dayPicker.setSelectedDay(day, smooth);
    }

    @Override
    public void onYearSelected(int year) {
        this.year = year;
        dayPicker.setMonth(year, month);
        notifyDate();
    }

    @Override
    public void onMonthSelected(int month) {
        this.month = month;
        dayPicker.setMonth(year, month);
        notifyDate();
    }

    @Override
    public void onDaySelected(int day) {
        this.day = day;
        notifyDate();
    }

    private void notifyDate() {
        if (listener != null) {
            listener.onDateSelected(year, month, Math.min(day, dayPicker.getDataList().size()));
        }
    }
}
