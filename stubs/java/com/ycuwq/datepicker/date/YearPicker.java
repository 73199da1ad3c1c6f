// Stand-in for ycuwq's datepicker YearPicker (not served): a WheelPicker of years from 1900 to 2100.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class YearPicker extends WheelPicker<String> {
    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    private OnYearSelectedListener listener;

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<String> items = new ArrayList<>();
        for (int i = 1900; i <= 2100; i++) {
            items.add(String.format(java.util.Locale.getDefault(), "%d", i));
        }
        setDataList(items);
        setOnWheelChangeListener((item, position) -> {
            if (listener != null) {
                listener.onYearSelected(position + 1900);
            }
        });
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedYear(int year, boolean smooth) {
        setCurrentPosition(year - 1900, smooth);
    }
}
