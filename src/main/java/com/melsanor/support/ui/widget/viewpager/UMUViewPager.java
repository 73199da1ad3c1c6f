/*
 * A pager built on RtlViewPager whose swiping can be turned off through the scrollable attribute
 * or setScrollable. When built, it installs a fixed-speed scroller with a fast-out-linear-in curve
 * and a default page transformer. It also tracks a previous page and a target page: both
 * setCurrentItem overloads record the page being left and the page requested before delegating,
 * and an idle scroll state collapses both onto the current page. The transformer receives a
 * reference to this pager, through which getPreItem and getTargetItem are reachable.
 */
package com.melsanor.support.ui.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.widget.viewpager.transforms.DefaultPageTransformer;

public class UMUViewPager extends RtlViewPager {

    /**
     * When false, touch handling and horizontal-scroll queries report no scrolling. It defaults to
     * true when the attribute is absent.
     */
    private boolean scrollable;
    /**
     * pre step
     */
    private int preItem = 0;
    /**
     * target step
     */
    private int targetItem = 0;

    public UMUViewPager(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public UMUViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UMUViewPager);
        try {
            scrollable = array.getBoolean(R.styleable.UMUViewPager_scrollable, true);
        } finally {
            array.recycle();
        }
        initScroller();
        initPageTransformer();
    }

    private void initScroller() {
        FastOutLinearInInterpolator interpolator = new FastOutLinearInInterpolator();
        FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), interpolator);
        // replaceScroller is handed this pager. The listener below keeps preItem and targetItem in
        // step after each scroll.
        scroller.replaceScroller(this);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once scrolling settles, the previous and target pages become the current one,
                    // so swipes update them as well as setCurrentItem.
                    preItem = getCurrentItem();
                    targetItem = preItem;
                }
            }
        });
    }

    private void initPageTransformer() {
        setPageTransformer(true, new DefaultPageTransformer(this));
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A locked pager reports that it cannot scroll in either direction, whatever its content.
        return scrollable && super.canScrollHorizontally(direction);
    }

    public int getPreItem() {
        return preItem;
    }

    public int getTargetItem() {
        return targetItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions thrown by the superclass while handling a touch are printed, and the event is
        // then not intercepted.
        if (scrollable) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While scrollable, a failing event is still reported as consumed. When locked, returning
        // false lets the event pass on.
        if (scrollable) {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // For example, on page 1, setCurrentItem(3) makes preItem 1 and targetItem 3; once the
        // scroll goes idle, both become 3.
        preItem = getCurrentItem();
        // Set before the superclass call, so page transforms made during it see the new
        // target.
        this.targetItem = item;
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Same bookkeeping as the one-argument form, whether or not the move is animated.
        preItem = getCurrentItem();
        this.targetItem = item;
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * set scrollable<br/>
     */
    public void setScrollable(boolean scrollable) {
        // Takes effect from the next touch event or scroll query; the current page does not
        // change.
        this.scrollable = scrollable;
    }

}
