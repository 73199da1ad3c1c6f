/*
 * A bottom tip bar on a translucent background whose text and end-side arrow say either "hide
 * camera view" with a down arrow or "show camera view" with an up arrow. The constructor starts it
 * in the hide state, the same state setHideCameraTip sets.
 */
package com.melsanor.business.common.ai.business.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.melsanor.business.common.R;

import app.resource.LanguageResources;

public class MediaBottomTipBar extends ConstraintLayout {

    private final TextView tipText;

    public MediaBottomTipBar(Context context) {
        this(context, null);
    }

    public MediaBottomTipBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates ai_video_bottom_bar_layout into this view, so left_text must exist in that layout
     * before tipText is looked up.
     */
    public MediaBottomTipBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ai_video_bottom_bar_layout, this, true);

        this.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_70));
        tipText = findViewById(R.id.left_text);
        tipText.setText(LanguageResources.getString(R.string.ushow_hide_camera_view));
        tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(getContext(), com.melsanor.support.ui.R.drawable.ic_arrow_bottom), null);
    }

    /**
     * Restores the starting state set by the constructor: down arrow at the end side and the hide
     * text.
     */
    public void setHideCameraTip() {
        tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(getContext(), com.melsanor.support.ui.R.drawable.ic_arrow_bottom), null);
        tipText.setText(LanguageResources.getString(R.string.ushow_hide_camera_view));
    }

    /**
     * Switches to the up arrow and the show text; calling either setter again simply overwrites
     * both.
     */
    public void setShowCameraTip() {
        tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(getContext(), com.melsanor.support.ui.R.drawable.ic_arrow_top), null);
        tipText.setText(LanguageResources.getString(R.string.ushow_show_camera_view));
    }
}
