/*
 * Makes a ViewPager run right to left while callers keep working in logical positions. The
 * caller's adapter is wrapped in a ReversingAdapter that converts physical positions to logical
 * ones. getCurrentItem and setCurrentItem convert in the other direction, and every page listener
 * is wrapped so its callbacks arrive in logical positions. isRtl() is read on every call, so the
 * layout direction at that moment decides each mapping. The wrapper's observer on the caller's
 * adapter is registered when the adapter is set, dropped on detach and on adapter replacement, and
 * registered again on attach.
 */
package com.melsanor.support.ui.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that lays its pages out from right to left in a right-to-left layout: page 0 is the
 * rightmost. Callers keep using logical positions (adapter, current item, page listeners); the
 * reversal happens inside. In a left-to-right layout it is a plain ViewPager.
 */
public class RtlViewPager extends ViewPager {
    /**
     * This maps each caller's listener to the wrapper that was registered with super, so the
     * wrapper can be found again for removal.
     */
    private final Map<OnPageChangeListener, ReversingListener> listeners = new HashMap<>();
    /**
     * The adapter as the caller gave it; super holds the ReversingAdapter around it.
     */
    private PagerAdapter logicalAdapter;

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private int reverse(int position) {
        PagerAdapter a = logicalAdapter;
        // With no adapter the position passes through unchanged; for example, a count of 5 maps 0
        // to 4 and 4 to 0.
        return a == null ? position : a.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        PagerAdapter previous = super.getAdapter();
        // The old wrapper stops observing the old adapter before it is replaced.
        if (previous instanceof ReversingAdapter) {
            ((ReversingAdapter) previous).release();
        }
        logicalAdapter = adapter;
        // The adapter is wrapped even in left-to-right layout, so a later change of direction is
        // handled by the isRtl checks in the wrapper.
        super.setAdapter(adapter == null ? null : new ReversingAdapter(adapter));
        if (adapter != null && isRtl()) {
            // Otherwise the pager would open at physical 0, which is the last logical page; with 5
            // pages it jumps without animation to physical 4, logical 0.
            super.setCurrentItem(reverse(0), false);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        // The caller gets back its own adapter, not the wrapper.
        return logicalAdapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PagerAdapter wrapper = super.getAdapter();
        // attach() returns true only if the observer had been released; the refresh covers adapter
        // changes made while detached, which were not heard.
        if (wrapper instanceof ReversingAdapter && ((ReversingAdapter) wrapper).attach()) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        PagerAdapter wrapper = super.getAdapter();
        if (wrapper instanceof ReversingAdapter) {
            ((ReversingAdapter) wrapper).release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public int getCurrentItem() {
        int item = super.getCurrentItem();
        // For example, with 5 pages, physical 4 is reported as logical 0.
        return isRtl() ? reverse(item) : item;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(isRtl() ? reverse(item) : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(isRtl() ? reverse(item) : item, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Each call builds a new wrapper; the map keeps the latest wrapper per listener.
        ReversingListener wrapped = new ReversingListener(listener);
        listeners.put(listener, wrapped);
        super.addOnPageChangeListener(wrapped);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapped = listeners.remove(listener);
        // A listener not found in the map is passed on as it is.
        super.removeOnPageChangeListener(wrapped != null ? wrapped : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        // The map is cleared as well, so no wrappers are kept for listeners that are gone.
        listeners.clear();
        super.clearOnPageChangeListeners();
    }

    /** Hands page changes on in logical positions. */
    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (!isRtl()) {
                listener.onPageScrolled(position, offset, offsetPixels);
                return;
            }
            // physical page p with offset f shows logical pages reverse(p) and reverse(p) - 1
            int logical = reverse(position);
            // With 5 pages, physical 1 at offset 0.3 shows physical 1 and 2, which are logical 3
            // and 2; the listener hears position 2 with offset 0.7, and the pixel offset is
            // mirrored against the pager width.
            if (offset > 0f) {
                listener.onPageScrolled(logical - 1, 1f - offset, getWidth() - offsetPixels);
            } else {
                // A page at rest is reported exactly, with a zero offset.
                listener.onPageScrolled(logical, 0f, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(isRtl() ? reverse(position) : position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The scroll state has no position, so it passes through unchanged.
            listener.onPageScrollStateChanged(state);
        }
    }

    /** The logical adapter seen in physical (reversed when right-to-left) positions. */
    private class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        /**
         * Any change in the caller's adapter is turned into a change of this wrapper, which is the
         * adapter ViewPager observes.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetChanged();
            }
        };
        /**
         * This flag keeps the observer from being registered or unregistered twice.
         */
        private boolean registered;

        ReversingAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            attach();
        }

        private boolean attach() {
            if (registered) {
                return false;
            }
            adapter.registerDataSetObserver(observer);
            registered = true;
            return true;
        }

        private void release() {
            if (registered) {
                adapter.unregisterDataSetObserver(observer);
                registered = false;
            }
        }

        private int map(int position) {
            // In right-to-left layout with 3 pages, physical 0, 1, 2 map to logical 2, 1, 0.
            return isRtl() ? adapter.getCount() - 1 - position : position;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, map(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, map(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, map(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = adapter.getItemPosition(object);
            // In right-to-left layout a logically unchanged item can still move physically; when
            // the count goes from 3 to 4, logical 0 moves from physical 2 to 3, so it is reported
            // as gone and re-created.
            if (position == POSITION_UNCHANGED && isRtl()) {
                return POSITION_NONE;
            }
            // Negative codes such as POSITION_NONE are returned as they are; only real positions
            // are mapped.
            return position < 0 ? position : map(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(map(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(map(position));
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Saved state carries no positions, so it is passed through unmapped.
            return adapter.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
