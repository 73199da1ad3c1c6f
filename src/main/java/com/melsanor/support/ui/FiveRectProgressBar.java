package com.melsanor.support.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.widget.atomic.UmuLinearLayout;

import app.density.ScreenUtil;

public class FiveRectProgressBar extends UmuLinearLayout {

    public FiveRectProgressBar(Context context) {
        super(context);
        initViews(context);
    }

    public FiveRectProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FiveRectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private static final int MAX_VALUE = 5;
    private static final int VIEW_COUNT = 5;
    private LayerDrawable cachedDrawable;

    private @NonNull
    LayerDrawable createProgressDrawable(boolean isEmpty) {
        if (isEmpty && cachedDrawable != null) {
            return (LayerDrawable) cachedDrawable.getConstantState().newDrawable().mutate();
        }
        int accentColor = ContextCompat.getColor(getContext(), R.color.accent);
        ColorDrawable backgroundColorDrawable = new ColorDrawable();
        backgroundColorDrawable.setColor(accentColor);
        backgroundColorDrawable.setAlpha(isEmpty ? 26 : 102);
        ColorDrawable progressColorDrawable = new ColorDrawable();
        progressColorDrawable.setColor(accentColor);
        progressColorDrawable.setAlpha(isEmpty ? 26 : 255);
        LayerDrawable progressDrawable = new LayerDrawable(new Drawable[]{backgroundColorDrawable, new ClipDrawable(progressColorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)});
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.progress);
        if (isEmpty) {
            cachedDrawable = progressDrawable;
        }
        return progressDrawable;
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        ShapeDrawable dividerDrawable = new ShapeDrawable();
        dividerDrawable.setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
        dividerDrawable.setIntrinsicWidth(ScreenUtil.getScreenWidth() / 100);
        setDividerDrawable(dividerDrawable);
        Context ctx = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault);
        for (int i = 0; i < VIEW_COUNT; i++) {
            ProgressBar progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            LinearLayout.LayoutParams params = new UmuLinearLayout.UmuLayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            addView(progressBar, params);
        }
    }

    public void setProgress(float progress) {
        if (progress > MAX_VALUE) {
            progress = MAX_VALUE;
        }
        for (int i = 0; i < VIEW_COUNT; i++) {
            ProgressBar childAt = (ProgressBar) getChildAt(i);

            boolean isEmpty = progress < 0;

            childAt.setProgressDrawable(createProgressDrawable(isEmpty));
            float v = Math.max(0, Math.min(1, progress - i));
            childAt.setProgress((int) (v * 100));
        }
    }
}
