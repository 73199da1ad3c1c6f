/*
 * Builds a vertical, horizontally centered tappable tile from an inflated child layout, showing a
 * highlight drawable only while pressed and a transparent background otherwise. Taps anywhere on
 * the container go to an optional CameraSwitchCallback, and a caption under the tile's content can
 * be set after construction.
 */
package com.melsanor.support.ui.media.camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melsanor.support.ui.R;

public class CameraSwitchContainer extends LinearLayout {

    private TextView bottomTitleView;

    private CameraSwitchCallback callback;

    public CameraSwitchContainer(Context context) {
        this(context, null);
    }

    /**
     * Does nothing if the inflated layout lacked the tv_right view, since findViewById then left
     * the field null.
     */
    public void setCameraSwitchBottomTitle(String title) {
        if (bottomTitleView != null) {
            bottomTitleView.setText(title);
        }
    }

    /**
     * The field is read at click time, so a listener set, replaced or cleared later takes effect
     * on the next tap; null makes taps do nothing.
     */
    public void setCameraSwitchCallback(@Nullable CameraSwitchCallback callback) {
        this.callback = callback;
    }

    public CameraSwitchContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSwitchContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CameraSwitchContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.ui_camera_switch_child_layout, this);

        setBackgroundResource(R.drawable.drawable_square);
        StateListDrawable colorDrawable = new StateListDrawable();
        Drawable drawable = context.getResources().getDrawable(android.R.color.transparent);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.mcam_square_selected);
        // A StateListDrawable uses the first entry whose states match, so the pressed entry must
        // be added before the not-pressed one for the highlight to show.
        colorDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable1);
        colorDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable);
        setBackground(colorDrawable);

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(v);
                }
            }
        });

        // Looked up only after inflation, because the child layout is what adds this view to the
        // container.
        bottomTitleView = findViewById(R.id.tv_right);
    }

    public interface CameraSwitchCallback {
        void onClick(View v);
    }

}
