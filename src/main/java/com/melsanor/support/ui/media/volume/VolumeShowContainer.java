/*
 * A rounded, padded panel that shows a volume bar and an icon, both inflated from a layout.
 * setVolume maps an input level onto the 0..1 scale that VolumeView expects and shows the
 * big-volume icon only near the top of that scale.
 */
package com.melsanor.support.ui.media.volume;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsanor.support.ui.R;

public class VolumeShowContainer extends RelativeLayout {
    private VolumeView volumeBar;
    private ImageView volumeIcon;

    public VolumeShowContainer(Context context) {
        this(context, null);
    }

    public VolumeShowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeShowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VolumeShowContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.ui_volume_show_child_layout, this);

        // The same 10dp dimension pads all four sides, inside the rounded background set below.
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10_dp));

        // Children are centred horizontally; CENTER_VERTICAL (16) is not included.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.drawable.homework_video_bg_radius_100);

        volumeIcon = findViewById(R.id.iv_volume_db);
        volumeBar = findViewById(R.id.iv_volume);
    }

    public void setVolume(float volume) {
        // Shifts by 20 and scales by 80, so an input of 20 maps to 0, 60 maps to 0.5 and 100 maps
        // to 1. Inputs under 20 give a negative fraction, and fractions above 1 are capped by
        // VolumeView.
        float volume_ = (volume - 20) * 1.0f / 80;
        // The icon appears only when the fraction exceeds 0.95, which means inputs above 96;
        // otherwise the icon is cleared.
        if (volume_ > 0.95) {
            volumeIcon.setImageResource(R.drawable.ic_volume_big);
        } else {
            volumeIcon.setImageDrawable(null);
        }
        volumeBar.setVolume(volume_);
    }
}
