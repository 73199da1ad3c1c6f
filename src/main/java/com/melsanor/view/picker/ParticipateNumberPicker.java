/*
 * Shows a wheel of six localized participant-count ranges and reports the chosen one to an
 * optional listener. The constructors fix a literal reference width, fill the list in resource
 * order, then attach a wheel listener that forwards each selection. Callers select by index 0 to
 * 5, matching the order the strings are added.
 */
package com.melsanor.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.melsanor.R;
import com.ycuwq.datepicker.WheelPicker;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 报名人数选择 WheelPicker
 */
public class ParticipateNumberPicker extends WheelPicker<String> {

    public interface OnSelectedListener {
        void onItemSelected(String item, int position);
    }

    private OnSelectedListener listener;

    public ParticipateNumberPicker(Context context) {
        this(context, null);
    }

    public ParticipateNumberPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticipateNumberPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 作为参考宽度
        setItemMaximumWidthText("200-500人");
        populateItems();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // Nothing is reported until setOnSelectedListener is called.
                if (listener != null) {
                    listener.onItemSelected(item, position);
                }
            }
        });
    }

    private void populateItems() {
        // Order matters: each string's index here is the position passed to setSelected and
        // reported to the listener.
        ArrayList<String> items = new ArrayList<>();
        items.add(LanguageResources.getString(R.string.participate_number_1));
        items.add(LanguageResources.getString(R.string.participate_number_2));
        items.add(LanguageResources.getString(R.string.participate_number_3));
        items.add(LanguageResources.getString(R.string.participate_number_4));
        items.add(LanguageResources.getString(R.string.participate_number_5));
        items.add(LanguageResources.getString(R.string.participate_number_6));
        setDataList(items);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Animated selection by raw index; valid values are 0 to 5 for the six items.
     */
    public void setSelected(int position) {
        selectPosition(position, true);
    }

    public void selectPosition(int position, boolean smooth) {
        setCurrentPosition(position, smooth);
    }
}
