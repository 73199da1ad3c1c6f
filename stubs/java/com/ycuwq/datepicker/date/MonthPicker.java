// Stand-in for ycuwq's datepicker MonthPicker (not served): a WheelPicker of months from 1 to 12.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class MonthPicker extends WheelPicker<String> {
    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    private OnMonthSelectedListener listener;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            items.add(String.format(java.util.Locale.getDefault(), "%d", i));
        }
        setDataList(items);
        setOnWheelChangeListener((item, position) -> {
            if (listener != null) {
                listener.onMonthSelected(position + 1);
            }
        });
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedMonth(int month, boolean smooth) {
        setCurrentPosition(month - 1, smooth);
    }
}
