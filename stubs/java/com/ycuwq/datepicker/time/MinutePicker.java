// Stand-in for ycuwq's datepicker MinutePicker (not served): a WheelPicker of minutes from 0 to 59.
package com.ycuwq.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;

import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class MinutePicker extends WheelPicker<String> {
    public interface OnMinuteSelectedListener {
        void onMinuteSelected(int minute);
    }

    private OnMinuteSelectedListener listener;

    public MinutePicker(Context context) {
        this(context, null);
    }

    public MinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinutePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<String> items = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            items.add(String.format(java.util.Locale.getDefault(), "%02d", i));
        }
        setDataList(items);
        setOnWheelChangeListener((item, position) -> {
            if (listener != null) {
                listener.onMinuteSelected(position + 0);
            }
        });
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedMinute(int minute, boolean smooth) {
        setCurrentPosition(minute - 0, smooth);
    }
}
