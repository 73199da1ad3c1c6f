package com.melsanor.support.ui.widget.viewpager.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer base: each frame first resets the page's translation, then its visibility.
 * Without paging the translation cancels the pager's own scroll, so pages stack in place.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        resetTranslation(page, position);
        updateVisibility(page, position);
    }

    /** Pages fully off screen are faded out when true. */
    protected boolean isFadeEnabled() {
        return true;
    }

    public boolean isPagingEnabled() {
        return false;
    }

    protected void updateVisibility(View page, float position) {
        boolean offscreen = position <= -1f || position >= 1f;
        page.setAlpha(isFadeEnabled() && offscreen ? 0f : 1f);
        page.setEnabled(!offscreen);
    }

    protected void resetTranslation(View page, float position) {
        page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
    }
}
