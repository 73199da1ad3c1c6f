/*
 * A Material tab strip that gives each new tab a custom title view. By default that view is a
 * single-line, auto-sizing text view. When the tabLayoutStyle attribute is 2, it is a two-line
 * view with a hint line above the title. Selection changes toggle fake bold on tabs whose custom
 * view is a TextView. In two-line mode, adjustTabLayoutHeight measures the title line counts once
 * the strip has a width and sets the layout height a single time. A static typeface, shared by all
 * instances, is loaded during construction and applied to hint views as they are built.
 */
package com.melsanor.support.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.density.DensityUtil;
import app.dialog3.TabLayoutUtil;
import com.google.android.material.tabs.TabLayout;
import com.melsanor.support.ui.R;
import com.melsanor.support.ui.SizeAdjustingTextView;
import theme.ThemeColors;

import java.util.List;

public class UMUTabLayout extends TabLayout {

    /**
     * Layout mode from the tabLayoutStyle attribute: 0 by default and 2 for two-line mode; it
     * holds -1 only until init runs.
     */
    private int tabLayoutStyle = -1;

    /**
     * Set once adjustTabLayoutHeight has applied a height, so later calls return at once.
     */
    private boolean heightAdjusted;
    /**
     * Shared by every instance and read by TwoLineTabView when it builds a hint view; each
     * UMUTabLayout construction reloads it from assets.
     */
    private static Typeface hintViewTypeFace;

    /**
     * Largest single-line title size in pixels, from the titleTextSize attribute or 14sp by
     * default.
     */
    protected float titleTextSize;
    /**
     * 是否采用双行标题布局模式
     */
    private boolean twoLineMode;

    public UMUTabLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UMUTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UMUTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /**
     * Bold follows tab.isSelected(), so one method serves selection, unselection and reselection.
     * Custom views that are not TextViews, such as TwoLineTabView, are left unchanged.
     */
    private void updateTabBoldText(Tab tab) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            final TextView textView = (TextView) customView;
            final TextPaint paint = textView.getPaint();
            paint.setFakeBoldText(tab.isSelected());
            // Changing a flag on the Paint does not trigger a redraw by itself, so the view is
            // invalidated to repaint with the new weight.
            textView.invalidate();

        }
    }

    public static Typeface getHintViewTypeFace() {
        return hintViewTypeFace;
    }

    /**
     * The inflated root must be a SizeAdjustingTextView or the cast fails. Its text may shrink
     * from titleTextSize down to 10dp to fit.
     */
    private View getSingleLineView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.partial_tab_single_line, null);
        SizeAdjustingTextView titleView = (SizeAdjustingTextView) view;
        titleView.setMinTextSize(dpToPx(getContext(), 10));
        titleView.setMaxTextSize(titleTextSize);
        return view;
    }

    @NonNull
    private View getTwoLineView() {
        // Match-parent in both directions, so the view fills the tab it is placed in.
        TwoLineTabView v = new TwoLineTabView(getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /**
     * newTab reads twoLineMode, so tabs created before this runs get the single-line view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.UMUTabLayout, defStyleAttr, 0);
        try {
            titleTextSize = style.getDimensionPixelSize(R.styleable.UMUTabLayout_titleTextSize, DensityUtil.sp2px(getContext(), 14));
            tabLayoutStyle = style.getInt(R.styleable.UMUTabLayout_tabLayoutStyle, 0);
            if (tabLayoutStyle == 2) {
                twoLineMode = true;
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            style.recycle();
        }

        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                updateTabBoldText(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                updateTabBoldText(tab);

            }

            @Override
            public void onTabReselected(Tab tab) {
                updateTabBoldText(tab);
            }
        });
        // If loading fails for any reason, the error is printed and the previous typeface stays in
        // place. That is null at first, which leaves hints in the default typeface.
        try {
            hintViewTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Medium.otf");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setHintViewTypeFace(Typeface face) {
        UMUTabLayout.hintViewTypeFace = face;
    }

    @Nullable
    public TwoLineTabView getTwoLineTabAt(int index) {
        Tab tab = getTabAt(index);
        if (tab == null) {
            return null;
        }
        View customView = tab.getCustomView();
        if (customView instanceof TwoLineTabView) {
            return (TwoLineTabView) customView;
        }
        return null;
    }

    /**
     * 扫描所有的子tab，按标题的最大行数动态调整tab布局的高度（只调整一次）。
     */
    public void adjustTabLayoutHeight() {
        if (heightAdjusted) {
            return;
        }
        final Context context = getContext();
        final int tabCount = getTabCount();
        // Line counts are only meaningful after layout. With no width yet, the call returns
        // without setting heightAdjusted, so it can be retried later.
        if (getWidth() <= 0) {
            return;
        }
        int maxLines = 1;
        for (int i = 0; i < tabCount; i++) {
            TwoLineTabView tabView = getTwoLineTabAt(i);
            // Any tab without a two-line view ends the scan with no change, so single-line layouts
            // are never resized.
            if (tabView == null) {
                return;
            }
            maxLines = Math.max(maxLines, tabView.titleView.getLineCount());
        }
        // The height is one 22sp slot per title line, plus the 22sp hint slot, plus 28dp for
        // TwoLineTabView's 14dp top and bottom padding. For example, at density and font scale 1
        // with two-line titles, this gives 44 + 22 + 28 = 94px, above the 72dp floor; one line
        // gives exactly 72.
        int maxHeight = DensityUtil.sp2px(context, 22) * maxLines
                + DensityUtil.sp2px(context, 22)
                + DensityUtil.dp2px(context, 28);
        maxHeight = Math.max(DensityUtil.dp2px(context, 72), maxHeight);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // With no layout params the flag stays false, so a later call can try again.
        if (layoutParams != null) {
            layoutParams.height = maxHeight;
            setLayoutParams(layoutParams);
            heightAdjusted = true;
        }
    }

    public boolean isTwoLineMode() {
        return twoLineMode;
    }

    public void setTabTexts(@NonNull List<String> titles) {
        // Only the shorter of tab count and list size is used. Extra titles are ignored, extra
        // tabs keep their text, and i stays in range so getTabAt returns a tab.
        final int count = Math.min(getTabCount(), titles.size());
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);
            tab.setText(titles.get(i));
        }
    }

    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        // The custom view is installed only when the new tab has none yet.
        if (tab.getCustomView() == null) {
            View view;
            if (isTwoLineMode()) {
                view = getTwoLineView();
            } else {
                view = getSingleLineView();
            }
            // Only start and end padding become 2dp; top and bottom keep the view's own padding.
            int horizontalPadding = dpToPx(getContext(), 2);
            view.setPaddingRelative(horizontalPadding, view.getPaddingTop(), horizontalPadding, view.getPaddingBottom());
            tab.setCustomView(view);
            // The indicator colour is reapplied from the current theme colour each time a tab gets
            // its custom view.
            setSelectedTabIndicatorColor(ThemeColors.INSTANCE.getThemeColor(getContext()));
        }
        return tab;
    }

    public void select(int index) {
        select(getTabAt(index));
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // Tooltips are disabled after the superclass has linked the pager, so tabs populated
        // during that setup are covered.
        super.setupWithViewPager(viewPager, autoRefresh);
        TabLayoutUtil.disableTabTooltips(this);
    }

    public void select(Tab tab) {
        super.selectTab(tab);
    }

    /**
     * 双行标题样式。
     */
    public static class TwoLineTabView extends LinearLayout {

        /**
         * Title shown below the hint; its line count drives adjustTabLayoutHeight.
         */
        public TextView titleView;
        /**
         * Single-line hint shown above the title.
         */
        public TextView hintView;

        public TwoLineTabView(Context context) {
            super(context);
            initViews(context);
        }

        /**
         * Builds a vertical, centred stack at least 72dp tall with 14dp top and bottom padding.
         * The hint is added before the title, so it sits on top.
         */
        private void initViews(Context context) {
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            setMinimumHeight(dpToPx(context, 72));
            int verticalPadding = dpToPx(context, 14);
            setPaddingRelative(0, verticalPadding, 0, verticalPadding);

            SizeAdjustingTextView tmpHint = new SizeAdjustingTextView(context);
            tmpHint.setTextColor(ContextCompat.getColor(context, R.color.Text1));
            tmpHint.setIncludeFontPadding(false);
            // The shared typeface is read only here, so a later change does not reach views
            // already built; null leaves the default typeface.
            final Typeface typeFace = getHintViewTypeFace();
            if (typeFace != null) {
                tmpHint.setTypeface(typeFace);
            }
            tmpHint.setGravity(Gravity.CENTER);
            tmpHint.setSingleLine();
            tmpHint.setEllipsize(TextUtils.TruncateAt.END);
            tmpHint.getPaint().setFakeBoldText(true);
            // The hint's size is bounded between 12sp and 18sp, converted to pixels.
            tmpHint.setMinTextSize(DensityUtil.sp2px(context, 12));
            tmpHint.setMaxTextSize(DensityUtil.sp2px(context, 18));
            // This fixed 22sp height is the hint slot that adjustTabLayoutHeight counts once.
            LayoutParams hintLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.sp2px(context, 22));
            tmpHint.setLayoutParams(hintLayoutParams);
            addView(tmpHint);
            this.hintView = tmpHint;

            AppCompatTextView tmpTitle = createTitleView(context);
            // Wrap-content height lets the title grow to several lines, which
            // adjustTabLayoutHeight then measures.
            LayoutParams titleLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tmpTitle.setLayoutParams(titleLayoutParams);
            addView(tmpTitle);
            this.titleView = tmpTitle;
        }

        @NonNull
        private static AppCompatTextView createTitleView(Context context) {
            AppCompatTextView tmpTitle = new AppCompatTextView(context);
            tmpTitle.setTextColor(ContextCompat.getColor(context, R.color.Text1));
            tmpTitle.setGravity(Gravity.CENTER);
            // 默认字号
            tmpTitle.setTextSize(14);
            return tmpTitle;
        }

        public CharSequence getTitle() {
            return titleView.getText();
        }

        public void setHint(String hint) {
            hintView.setText(hint);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

        /**
         * The attrs go only to LinearLayout; initViews builds the same children as the
         * one-argument constructor.
         */
        public TwoLineTabView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initViews(context);
        }

        public TwoLineTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initViews(context);
        }
    }

}
