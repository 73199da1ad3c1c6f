/*
 * Builds a 25-item wheel: hours 0 to 23, each with a localized unit suffix, then a localized
 * "uncertain" entry at position 24. The constructors set the reference width, fill the list, then
 * pass each wheel selection to an optional listener. Positions equal hours, so the uncertain entry
 * is reached by position 24.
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
 * 小时 WheelPicker，末尾含"不确定"选项
 */
public class HourWithUnCertainPicker extends WheelPicker<String> {

    public interface OnHourSelectedListener {
        void onHourSelected(String item, int position);
    }

    private OnHourSelectedListener listener;

    public HourWithUnCertainPicker(Context context) {
        this(context, null);
    }

    public HourWithUnCertainPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourWithUnCertainPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The uncertain text is the widest-item reference, so column width is sized to fit it
        // rather than the hour labels.
        setItemMaximumWidthText(LanguageResources.getString(R.string.uncertain));
        populateHours();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // The listener stays null until setOnHourSelectedListener is called, and
                // selections made before then are dropped.
                if (listener != null) {
                    listener.onHourSelected(item, position);
                }
            }
        });
    }

    private void populateHours() {
        String hourUnit = LanguageResources.getString(R.string.hour);
        // In English a space separates number and unit; other languages join them directly.
        if (LanguageUtil.getLanguage() == LanguageUtil.Language.English) {
            hourUnit = " " + hourUnit;
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            items.add(i + hourUnit);
        }
        items.add(LanguageResources.getString(R.string.uncertain));
        setDataList(items);
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The hour is used directly as the list position, so 0 to 23 select hours and 24 selects the
     * uncertain entry; the move is animated.
     */
    public void setSelectedHour(int hour) {
        selectPosition(hour, true);
    }

    public void selectPosition(int position, boolean smooth) {
        setCurrentPosition(position, smooth);
    }
}
