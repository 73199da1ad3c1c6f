// Stand-in for ycuwq's datepicker HourPicker (not served): a WheelPicker of hours from 0 to 23.
package com.ycuwq.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class HourPicker extends WheelPicker<String> {
    public interface OnHourSelectedListener {
        void onHourSelected(int hour);
    }

    private OnHourSelectedListener listener;

    public HourPicker(Context context) {
        this(context, null);
    }

    public HourPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<String> items = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            items.add(String.format(java.util.Locale.getDefault(), "%02d", i));
        }
        setDataList(items);
        setOnWheelChangeListener((item, position) -> {
            if (listener != null) {
                listener.onHourSelected(position + 0);
            }
        });
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedHour(int hour, boolean smooth) {
        setCurrentPosition(hour - 0, smooth);
    }
}
