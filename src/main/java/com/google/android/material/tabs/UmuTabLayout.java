/*
 * Extends the Material TabLayout so each new tab gets a custom view: a single TextView, or a
 * two-line title-and-hint view when the twoLine attribute is set. The constructors read that flag,
 * then set fill gravity, a content-width indicator in the brand color at 2dp height, and a
 * listener that bolds or unbolds single-line tabs in scrollable mode. newTab builds each view from
 * isTwoLine and the inherited tabTextSize, and setupWithViewPager turns tooltips off after linking
 * a pager.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.melsanor.support.ui.R;

import app.dialog3.TabLayoutUtil;
import app.dialog3.TextLayoutUtil;

import app.density.DensityUtil;

public class UmuTabLayout extends TabLayout {
    /**
     * Read once in init from the twoLine attribute. It decides which view newTab builds and
     * whether the selection listener restyles text.
     */
    private boolean isTwoLine;

    public UmuTabLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UmuTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UmuTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Shared by all three constructors, so the flag and indicator settings apply however the view
     * is created. The typed array is recycled in finally, so it is released even if reading fails.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.UmuTabLayout, defStyle, 0
        );
        try {
            isTwoLine = typedArray.getBoolean(R.styleable.UmuTabLayout_twoLine, false);
        } finally {
            typedArray.recycle();
        }
        setTabIndicatorFullWidth(false);
        setTabGravity(TabLayout.GRAVITY_FILL);
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.BrandNormal));
        setSelectedTabIndicatorHeight(DensityUtil.dpToPx(context,2f));
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // 2-line or fixed modes don't need font-style change.
                if (isTwoLine || isFixedMode()) {
                    return;
                }
                View view = tab.getCustomView();
                // A two-line tab's view is a LinearLayout, so this check skips it, as it skips any
                // custom view a caller set that is not a TextView.
                if (view instanceof TextView) {
                    TextPaint paint = ((TextView) view).getPaint();
                    paint.setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // 2-line or fixed modes don't need font-style change.
                if (isTwoLine || isFixedMode()) {
                    return;
                }
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    TextPaint paint = ((TextView) view).getPaint();
                    paint.setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });

    }

    private boolean isFixedMode() {
        return getTabMode() == TabLayout.MODE_FIXED;
    }

    @NonNull
    @Override
    public Tab newTab() {
        Tab res = super.newTab();
        // A view already attached to the tab is kept; only a tab without one gets the view chosen
        // by isTwoLine.
        if (res.getCustomView() == null) {
            res.setCustomView(isTwoLine ? getTwoLineView() : getSingleLineView());
        }
        return res;
    }

    /**
     * The root of partial_tab_single_line must be a TextView, or the cast fails. The size is set
     * in pixels to match the inherited tabTextSize.
     */
    private View getSingleLineView() {
        View res = LayoutInflater.from(getContext()).inflate(R.layout.partial_tab_single_line, null);
        ((TextView) res).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        res.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return res;
    }

    private View getTwoLineView() {
        TwoLineTabView result = new TwoLineTabView(getContext());
        result.setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getContext(),64f)));
        return result;
    }

    /**
     * getTabAt yields null for an index outside the tab list, and that null is passed to selectTab
     * unchanged.
     */
    public void select(int position) {
        Tab tab = getTabAt(position);
        select(tab);
    }

    public void select(Tab tab) {
        super.selectTab(tab);
    }

    public static class TwoLineTabView extends LinearLayout {
        private TextView titleView;
        private TextView hintView;

        public TwoLineTabView(Context context) {
            super(context);
            initTab(context);
        }

        public TwoLineTabView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initTab(context);
        }

        public TwoLineTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initTab(context);
        }

        private void initTab(Context context) {
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);

            // The title stays fake bold in every state; the parent's listener returns early in
            // two-line mode and never clears it.
            TextView res = new TextView(context);
            int color = ContextCompat.getColor(context, R.color.Text1);
            res.setTextColor(color);
            // Starts at 18 through TextLayoutUtil. When UmuTabLayout.newTab builds the view,
            // setTitleTextSize then replaces it with tabTextSize in pixels.
            TextLayoutUtil.applyTextSize(res, 18);
            res.setGravity(Gravity.CENTER);
            res.setSingleLine();
            res.setEllipsize(TextUtils.TruncateAt.END);
            TextPaint paint = res.getPaint();
            paint.setFakeBoldText(true);
            addView(res);
            titleView = res;

            res = new TextView(context);
            color = ContextCompat.getColor(context, R.color.Text1);
            res.setTextColor(color);
            TextLayoutUtil.applyTextSize(res, 14);
            res.setGravity(Gravity.CENTER);
            res.setSingleLine();
            res.setEllipsize(TextUtils.TruncateAt.END);
            // Only the hint gets layout params, which add a 2dp top margin below the title.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtil.dpToPx(context,2f);
            lp.topMargin = margin;
            addView(res, lp);
            hintView = res;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setHint(String hint) {
            hintView.setText(hint);
        }

        /**
         * Resizes only the title; the hint keeps the size set in initTab.
         */
        public void setTitleTextSize(int unit, float size) {
            titleView.setTextSize(unit, size);
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // Tooltips are turned off after super returns, because super builds the tabs from the
        // pager's adapter.
        super.setupWithViewPager(viewPager, autoRefresh);
        TabLayoutUtil.disableTabTooltips(this);
    }
}
