/*
 * Vertical container that inflates a tab strip layout chosen per device form factor, wires its
 * sort button to open a course filter screen, and forwards tab selections to one listener as plain
 * positions. setupView must be called before setTabs, because setupView inflates the layout and
 * assigns tabLayout. setTabs rebuilds every tab from a list of names and then scrolls the strip
 * back to the first tab. The listener can be set before or after setupView, because the tab
 * callback reads the field only when a selection happens.
 */
package com.melsanor.homepage.tabs.component.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.density.DensityUtil;
import app.dialog3.TabLayoutUtil;
import route.ActivityRouter;

import com.google.android.material.tabs.TabLayout;
import com.melsanor.component.homepage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Homepage Tabs
 *
 */
public class HomePageTabLayout extends LinearLayout {
    /**
     * Kept from the constructor so that setupView can get a LayoutInflater from it.
     */
    private Context context;

    /**
     * Null until setupView runs, and setTabs dereferences it.
     */
    private TabLayout tabLayout;
    /**
     * May stay null; selections are then dropped.
     */
    private TabSelectListener tabSelectListener;

    public HomePageTabLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor routes here, so the layout is vertical whichever constructor the inflater
     * picks.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setupView(ViewConfig viewConfig) {
        // attachToRoot true adds the inflated views as children of this layout, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context)
                .inflate(viewConfig.resource, this, true);

        View ivSort = findViewById(R.id.iv_header_sort);
        ivSort.setOnClickListener(v -> {
            ActivityRouter.openUrl(getContext(), "umu://search/course-filter");
        });

        tabLayout = findViewById(R.id.tabLayout);
        TabLayoutUtil.disableTabTooltips(tabLayout);
        // The first child of a TabLayout is the strip that holds the tab views, so end padding on
        // it adds 4 dp after the last tab. The instanceof check skips the padding when that child
        // is not a group.
        View tabs = tabLayout.getChildAt(0);
        if (tabs instanceof ViewGroup) {
            tabs.setPaddingRelative(0, 0, DensityUtil.dpToPx(4), 0);
        }

        // Only onTabSelected is forwarded, so reselecting the current tab or leaving a tab does
        // not reach the listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabSelectListener != null) {
                    tabSelectListener.onPositionSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // do nothing
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // do nothing
            }
        });
    }

    /**
     * Replaces any previous listener; passing null stops forwarding.
     */
    public void setOnTabSelectedListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public void setTabs(List<String> tabs) {
        // Clearing first makes repeated calls replace the tabs instead of appending to them.
        tabLayout.removeAllTabs();
        // A null list yields an empty strip.
        List<String> tabNameList = tabs == null ? new ArrayList<>() : tabs;
        for (String name : tabNameList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(name);
            // Adding the first tab to an empty TabLayout selects it, which fires onTabSelected, so
            // the listener receives position 0 on every call with a non-empty list.
            tabLayout.addTab(tab);
        }

        // Posting defers the scroll until after the pending layout pass, when the new tabs have
        // widths. It moves the strip and indicator to tab 0 with offset 0 and updates the selected
        // text state.
        tabLayout.post(() -> {
            tabLayout.setScrollPosition(0, 0, true);
        });
    }

    /**
     * Positions are zero-based indexes in the order of the names given to setTabs.
     */
    public interface TabSelectListener {
        void onPositionSelected(int position);
    }

    public HomePageTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both layouts must contain the iv_header_sort and tabLayout ids, or the lookups in setupView
     * return null.
     */
    public enum ViewConfig {
        PHONE(R.layout.homepage_component_tabs_tablayout_phone),
        PAD(R.layout.homepage_component_tabs_tablayout_pad);

        @LayoutRes
        private final int resource;

        ViewConfig(@LayoutRes int resource) {
            this.resource = resource;
        }
    }
}
