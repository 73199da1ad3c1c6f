/*
 * Builds a 61-item wheel: minutes 0 to 59, each with a localized unit suffix, then a localized
 * "uncertain" entry at position 60. The constructors set the reference width, fill the list, then
 * pass each wheel selection to an optional listener. Positions equal minutes, so the uncertain
 * entry is reached by position 60.
 */
package com.melsanor.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 分钟 WheelPicker，末尾含"不确定"选项
 */
public class MinuteWithUnCertainPicker extends WheelPicker<String> {

    public interface OnMinuteSelectedListener {
        void onMinuteSelected(String item, int position);
    }

    private OnMinuteSelectedListener listener;

    public MinuteWithUnCertainPicker(Context context) {
        this(context, null);
    }

    public MinuteWithUnCertainPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteWithUnCertainPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width is measured from the uncertain text, which is expected to be wider than any minute
        // label.
        setItemMaximumWidthText(LanguageResources.getString(R.string.uncertain));
        populateMinutes();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // Selections are ignored until setOnMinuteSelectedListener supplies a listener.
                if (listener != null) {
                    listener.onMinuteSelected(item, position);
                }
            }
        });
    }

    private void populateMinutes() {
        String minuteUnit = LanguageResources.getString(R.string.minute);
        // English inserts a space between number and unit, giving labels like "5 " plus the unit;
        // other languages append it directly.
        if (LanguageUtil.getLanguage() == LanguageUtil.Language.English) {
            minuteUnit = " " + minuteUnit;
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            items.add(i + minuteUnit);
        }
        items.add(LanguageResources.getString(R.string.uncertain));
        setDataList(items);
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The minute value doubles as the position: 0 to 59 pick minutes, 60 picks uncertain, with
     * smooth scrolling.
     */
    public void setSelectedMinute(int minute) {
        selectPosition(minute, true);
    }

    public void selectPosition(int position, boolean smooth) {
        setCurrentPosition(position, smooth);
    }
}
