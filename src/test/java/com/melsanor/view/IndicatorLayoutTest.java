/*
 * Checks an IndicatorLayout against a real ViewPager fed by a three-page adapter. One test binds
 * with an extra page-change listener, selects page 2 and checks both the listener and the third
 * dot's drawable. The other binds a pager that has no adapter yet, adds one, changes page and
 * checks that nothing throws.
 */
package com.melsanor.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melsanor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dots follow the pager, and page changes reach the listener given with it. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorLayoutTest {

    @Test
    public void aPageChangeMovesTheDotAndReachesTheGivenListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(threePages());
        // A one-element array lets the anonymous listener write to it; -1 means no page was ever
        // selected.
        int[] selected = {-1};
        IndicatorLayout indicator = new IndicatorLayout(activity);
        indicator.bindViewPager(pager, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });

        // With an adapter set, setCurrentItem fires onPageSelected, which the indicator must pass
        // on to the given listener as well as use itself.
        pager.setCurrentItem(2);

        assertEquals(2, selected[0]);
        // Child 2 is the dot for page 2; its background is expected to come from the white
        // indicator drawable.
        assertEquals(R.drawable.indicatior_drawable_white, shadowOf(indicator.getChildAt(2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aPageSelectedOnAPagerBoundWithoutPagesDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Bound before the pager has any pages, so the indicator has no dots built yet when page 2
        // is later selected.
        new IndicatorLayout(activity).setViewPager(pager);
        pager.setAdapter(threePages());

        pager.setCurrentItem(2);

        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * A minimal adapter: three plain views added to the container, each one its own key for
     * isViewFromObject.
     */
    private static PagerAdapter threePages() {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        };
    }
}
