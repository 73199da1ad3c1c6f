/*
 * An ImageView that briefly flashes and then hides itself. pulse animates alpha from 0.4 to 1 over
 * 600 ms. The view stays visible while alpha is below 1 and is set GONE once alpha reaches 1.
 */
package com.melsanor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.melsanor.support.media.UMULog;

/**
 * 闪烁消失的ImageView
 */

public class AlphaAnimImageView extends androidx.appcompat.widget.AppCompatImageView {

    private ValueAnimator fadeAnimator;

    public AlphaAnimImageView(@NonNull Context context) {
        super(context);
    }

    public AlphaAnimImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaAnimImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 闪烁以后消失
     */
    @UiThread
    public void pulse() {

        // Ending a running pulse jumps it to alpha 1, which hides the view just before the new
        // pulse makes it visible again.
        if (fadeAnimator != null) {
            fadeAnimator.end();
        }

        fadeAnimator = ValueAnimator.ofFloat(0.4f, 1f);
        fadeAnimator.setDuration(600);
        fadeAnimator.addUpdateListener(
                animation -> {

                    float currentAlpha = (float) animation.getAnimatedValue();
                    UMULog.d("animatedValue", currentAlpha + "");
                    AlphaAnimImageView.this.setAlpha(currentAlpha);

                    // Alpha reaches 1 at the end of the run, so the view is hidden then and left
                    // at full alpha.
                    if (currentAlpha >= 1) {
                        setVisibility(GONE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                });
        fadeAnimator.start();
    }
}
