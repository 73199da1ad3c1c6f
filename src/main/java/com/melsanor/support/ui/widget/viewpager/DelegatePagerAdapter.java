/*
 * Wraps another PagerAdapter and forwards every adapter call to it, including observer
 * registration, so observers added to this wrapper are really held by the wrapped adapter. The
 * constructor also attaches an internal AdapterObserver to the wrapped adapter. When the wrapped
 * adapter signals a change, that observer runs the PagerAdapter base notification on this wrapper,
 * so its own bookkeeping follows the wrapped data. notifyDataSetChanged on the wrapper goes to the
 * wrapped adapter first and comes back through that observer.
 */
package com.melsanor.support.ui.widget.viewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 代理PagerAdapter, 所有调用都转发给被包装的adapter
 */
class DelegatePagerAdapter extends PagerAdapter {
    /**
     * Target of every forwarded call; it is fixed by the constructor and handed out unchanged by
     * getWrappedAdapter.
     */
    private final PagerAdapter wrapped;

    DelegatePagerAdapter(@NonNull PagerAdapter wrapped) {
        this.wrapped = wrapped;
        // Without this observer, changes signalled on the wrapped adapter would never reach the
        // base-class notification of this wrapper.
        this.wrapped.registerDataSetObserver(new AdapterObserver(this));
    }

    /**
     * Bypasses the forwarding override of notifyDataSetChanged. Calling that override from the
     * observer would notify the wrapped adapter again, whose observers include AdapterObserver, so
     * the calls would loop without end.
     */
    private void callSuperNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Static nested class that keeps an explicit owner reference instead of an implicit outer one.
     */
    private static class AdapterObserver extends DataSetObserver {
        final DelegatePagerAdapter owner;

        private AdapterObserver(DelegatePagerAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onChanged() {
            if (owner != null) {
                owner.callSuperNotifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // Invalidation is treated exactly like a change.
            onChanged();
        }
    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        // The observer is registered with the wrapped adapter, so it hears the wrapped adapter's
        // notifications directly.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        wrapped.setPrimaryItem(container, position, object);
    }


    @Override
    @Deprecated
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public float getPageWidth(int position) {
        return wrapped.getPageWidth(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        wrapped.destroyItem(container, position, object);
    }

    PagerAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    @Deprecated
    public void finishUpdate(@NonNull View container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return wrapped.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position);
    }

    @NonNull
    @Override
    @Deprecated
    public Object instantiateItem(@NonNull View container, int position) {
        return wrapped.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return wrapped.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return wrapped.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The wrapped adapter notifies its observers, including AdapterObserver, which then runs
        // the base notification of this wrapper.
        wrapped.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrapped.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return wrapped.saveState();
    }

    @Override
    @Deprecated
    public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
        wrapped.setPrimaryItem(container, position, object);
    }

    @Override
    @Deprecated
    public void startUpdate(@NonNull View container) {
        wrapped.startUpdate(container);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        wrapped.startUpdate(container);
    }
}
