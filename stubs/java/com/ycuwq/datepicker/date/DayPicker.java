// Stand-in for ycuwq's datepicker DayPicker (not served): a WheelPicker of the days of one month.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayPicker extends WheelPicker<String> {
    public interface OnDaySelectedListener {
        void onDaySelected(int day);
    }

    private OnDaySelectedListener listener;

    public DayPicker(Context context) {
        this(context, null);
    }

    public DayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar today = Calendar.getInstance();
        setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setOnWheelChangeListener((item, position) -> {
            if (listener != null) {
                listener.onDaySelected(position + 1);
            }
        });
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the days of the given month (1-12); a selected day past its end moves to the last day. */
    public void setMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (getDataList().size() == days) {
            return;
        }
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            items.add(String.valueOf(i));
        }
        setDataList(items);
    }

    public void setSelectedDay(int day, boolean smooth) {
        setCurrentPosition(day - 1, smooth);
    }
}
