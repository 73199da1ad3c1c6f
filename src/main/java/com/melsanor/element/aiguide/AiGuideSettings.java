/*
 * Horizontal row with a title on the left and the current switch label on the right. value is an
 * index from 0 to 2 into labels(), and every change goes through setValue, which also refreshes
 * the label. Tapping the row opens a single-choice dialog on that index. onChoiceResult accepts a
 * value from a screen launched with REQUEST_CHOICE.
 */
package com.melsanor.element.aiguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.constants.ElementType;
import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * Row for an element's AI summary switch (setup.aiSessionSummarySwitch: 0 off, 1 shown, 2 hidden).
 * Shown only for element types that get a summary; a click picks the value.
 */
public class AiGuideSettings extends LinearLayout {
    public static final int REQUEST_CHOICE = 0x6A1;
    public static final String EXTRA_VALUE = "ai_summary_switch";

    private final TextView titleView;
    private final TextView valueView;
    private Integer value;

    public AiGuideSettings(Context context) {
        this(context, null);
    }

    public AiGuideSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setText(LanguageResources.getString(R.string.live_ai_title1_1));
        // Width 0 with weight 1 lets the title take the leftover space, which pushes the value
        // label to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> showChoice());
    }

    public void initValue(int elementType) {
        // Only the DOCUMENT element type shows the row. Every call also resets the value to 1, the
        // shown label, discarding any earlier choice.
        setVisibility(elementType == ElementType.DOCUMENT.value() ? View.VISIBLE : View.GONE);
        setValue(1);
    }

    public void setValue(Integer value) {
        // null maps to 1, while a value outside 0 to 2 makes the array lookup throw
        // ArrayIndexOutOfBoundsException.
        this.value = value == null ? 1 : value;
        valueView.setText(labels()[this.value]);
    }

    public Integer getValue() {
        return value;
    }

    /** Takes a value handed back by a screen started with REQUEST_CHOICE. */
    public void onChoiceResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOICE && resultCode == Activity.RESULT_OK && data != null) {
            // A result without the extra keeps the current value.
            setValue(data.getIntExtra(EXTRA_VALUE, value));
        }
    }

    private void showChoice() {
        new AlertDialog.Builder(getContext())
                .setTitle(titleView.getText())
                .setSingleChoiceItems(labels(), value, (dialog, which) -> {
                    setValue(which);
                    dialog.dismiss();
                })
                .show();
    }

    private static String[] labels() {
        return new String[]{
                LanguageResources.getString(R.string.ai_guide_summary_off),
                LanguageResources.getString(R.string.ai_guide_summary_show),
                LanguageResources.getString(R.string.ai_guide_summary_hide)};
    }
}
