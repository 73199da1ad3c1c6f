/*
 * Shows an icon button and a title from an inflated layout in a vertical, centered tile whose
 * background is highlighted only while pressed. Callers pass a RecordStatus, pairing a drawable
 * resource with text, to swap both at once. Taps on the container go to an optional
 * RecordSwitchCallback that is read at click time.
 */
package com.melsanor.support.ui.media.camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.melsanor.support.ui.R;

public class RecordSwitchContainer extends LinearLayout {

    private TextView titleView;

    private ImageButton iconButton;

    private RecordSwitchCallback callback;

    public RecordSwitchContainer(Context context) {
        this(context, null);
    }

    /**
     * A null status is ignored and the current icon and text stay. Each view is updated only if
     * the inflated layout supplied it.
     */
    public void setRecordStatus(RecordStatus recordStatus) {
        if (recordStatus == null) {
            return;
        }
        if (iconButton != null) {
            iconButton.setImageResource(recordStatus.imageResId);
        }
        if (titleView != null) {
            titleView.setText(recordStatus.text);
        }
    }

    public void setRecordSwitchCallback(RecordSwitchCallback callback) {
        this.callback = callback;
    }

    public RecordSwitchContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordSwitchContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RecordSwitchContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.ui_record_switch_child_layout, this);

        setBackgroundResource(R.drawable.drawable_square);
        StateListDrawable colorDrawable = new StateListDrawable();
        Drawable drawable = context.getResources().getDrawable(android.R.color.transparent);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.mcam_square_selected);
        // The first matching entry wins in a StateListDrawable, so the pressed entry must come
        // before the negated-pressed entry, which matches every other state.
        colorDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable1);
        colorDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable);
        setBackground(colorDrawable);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        // Fetched after inflate, which is what adds these child views to this container.
        iconButton = findViewById(R.id.ibt_left);
        titleView = findViewById(R.id.tv_left);

        // The listener sits on the container, and the callback field is read on every tap, so it
        // may be set or cleared after construction.
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(v);
            }
        });
    }

    public interface RecordSwitchCallback {
        void onClick(View v);
    }

    /**
     * Pairs a drawable resource id with a title. The fields are public and mutable, and
     * setRecordStatus reads them only at the moment it is called.
     */
    public static class RecordStatus {
        public String text;
        @DrawableRes
        public int imageResId;

        /**
         * Takes the resource id first and the text second, the reverse of the field declaration
         * order.
         */
        public RecordStatus(int res, String text) {
            this.text = text;
            this.imageResId = res;
        }

        public static RecordStatus create(@DrawableRes int res, String text) {
            return new RecordStatus(res, text);
        }
    }
}
