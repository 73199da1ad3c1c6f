/*
 * Lets an inner ViewPager2 sit inside an outer ViewPager2 by deciding, gesture by gesture, whether
 * the nearest ancestor ViewPager2 may take over the touch stream. The inner pager is found once
 * after inflation. The ancestor pager is looked up lazily on the first intercepted event and then
 * cached. The touch-down point is stored on ACTION_DOWN and compared on each ACTION_MOVE. The
 * result is steered only through requestDisallowInterceptTouchEvent on the direct parent, while
 * this layout's own interception result always comes from FrameLayout.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/*
            <com.melsanor.support.ui.ViewPager2NestedScrollableLayout
                android:id="@+id/root"
                android:layout_width="match_parent"
                android:layout_height="match_parent"
                android:background="@android:color/holo_red_light">

                <androidx.viewpager2.widget.ViewPager2
                    android:id="@+id/innerViewPager"
                    android:layout_width="match_parent"
                    android:layout_height="match_parent"
                    android:background="@android:color/holo_blue_light" />
            </com.melsanor.support.ui.ViewPager2NestedScrollableLayout>
*/

/**
 * 供 ViewPager2 内部嵌套 ViewPager2 滚动使用
 */
public class ViewPager2NestedScrollableLayout extends FrameLayout {

    /**
     * Cached ancestor pager, filled by getParentViewPager; once non-null it is reused for every
     * later event, and nothing in this class resets it.
     */
    private ViewPager2 parentViewPager;
    /**
     * Pager whose scroll ability decides the outcome; while null, onInterceptTouchEvent makes no
     * requests of the parent at all.
     */
    private ViewPager2 innerViewPager;
    /**
     * Platform touch slop in pixels, scaled for screen density; movement within it on both axes
     * keeps the parent blocked.
     */
    private int touchSlop;
    /**
     * downX and downY are in this view's local coordinates; each MOVE offset is measured from
     * them, not from the previous event.
     */
    private float downX;
    private float downY;

    public ViewPager2NestedScrollableLayout(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    public ViewPager2NestedScrollableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public ViewPager2NestedScrollableLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    /**
     * Called by all three constructors, so touchSlop is set however the view is created.
     */
    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation ends, so the search can't run in a constructor; for a
        // view built in code this callback does not run and innerViewPager stays null.
        findInnerViewPager();
    }

    private void findInnerViewPager() {
        // The id lookup searches the whole subtree; a view with that id that is not a ViewPager2
        // fails the cast.
        innerViewPager = findViewById(R.id.innerViewPager);
        if (innerViewPager != null) {
            return;
        }
        // Fallback takes the first direct child that is a ViewPager2; deeper descendants are not
        // examined.
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof ViewPager2) {
                innerViewPager = (ViewPager2) child;
                return;
            }
        }
    }

    private ViewPager2 getParentViewPager() {
        if (parentViewPager != null) {
            return parentViewPager;
        }
        // Walks up from the direct parent; if no ancestor is a ViewPager2 the loop ends at null,
        // null is cached, and the walk repeats on the next call.
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ViewPager2)) {
            parent = parent.getParent();
        }

        parentViewPager = (ViewPager2) parent;
        return parentViewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ViewPager2 parent = getParentViewPager();
        if (parent == null || innerViewPager == null) {
            // 父 ViewPager2 或 子 ViewPager2 为空不影响正常逻辑
            return super.onInterceptTouchEvent(event);
        }

        // Only DOWN, MOVE, UP and CANCEL change anything; other actions fall straight through to
        // super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 起始位置
                downX = event.getX();
                downY = event.getY();
                // 按下时禁止父布局拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
               // 计算相对按下位置的偏移
               float dx = event.getX() - downX;
               float dy = event.getY() - downY;
               // 正交方向
               int orientation = parent.getOrientation();
               // The orthogonal axis only selects the branch: a horizontal outer pager gives
               // VERTICAL, so the first branch handles horizontal outer pagers.
               int orthogonalOrientation = orientation == ViewPager2.ORIENTATION_HORIZONTAL ? ViewPager2.ORIENTATION_VERTICAL : ViewPager2.ORIENTATION_HORIZONTAL;
               // Example with slop 8 and a horizontal outer pager: dx = -20, dy = 5 passes the
               // slop, |dx| > |dy|, and the inner pager is asked about direction 1; if it can
               // still scroll that way, the parent stays blocked.
               if ((Math.abs(dx) > touchSlop) || Math.abs(dy) > touchSlop) {
                   if (orthogonalOrientation == ViewPager2.ORIENTATION_VERTICAL) {
                       // 父布局横向方向滚动
                       if (Math.abs(dx) > Math.abs(dy)) {
                           // 横向滑动 子布局可滚动时禁止父布局拦截
                           if (canInnerViewPagerScroll(orientation, dx)) {
                               getParent().requestDisallowInterceptTouchEvent(true);
                           } else {
                               // The inner pager is at its edge in this direction, so the outer
                               // pager may page instead.
                               getParent().requestDisallowInterceptTouchEvent(false);
                           }
                       } else {
                           // 纵向滑动 允许父布局拦截
                           getParent().requestDisallowInterceptTouchEvent(false);
                       }
                   } else {
                       // 父布局纵向方向滚动
                       if (Math.abs(dy) > Math.abs(dx)) {
                           // 纵向滑动 子布局可滚动时禁止父布局拦截
                           if (canInnerViewPagerScroll(orientation,dy)) {
                               // Same test along the vertical axis; equal |dx| and |dy| fall to
                               // the else branch and release the parent.
                               getParent().requestDisallowInterceptTouchEvent(true);
                           } else {
                               getParent().requestDisallowInterceptTouchEvent(false);
                           }
                       } else {
                           // 横向滑动 允许父布局拦截
                           getParent().requestDisallowInterceptTouchEvent(false);
                       }
                   }
               } else {
                   // 滑动距离未超过 touchSlop 继续禁止父布局拦截
                   getParent().requestDisallowInterceptTouchEvent(true);
               }
               break;
            }


            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 事件结束允许其他控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }

        // The layout itself never claims the stream here, so events keep reaching the inner pager.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 判断 子布局在特定方向上是否可以滚动
     */
    private boolean canInnerViewPagerScroll(int orientation, float offset) {
        // Returns false when there is no inner pager, which lets the parent take over.
        if (innerViewPager == null) {
            return false;
        }
        // A finger moving left gives a negative offset, so direction is 1, asking whether content
        // can scroll toward later items. Callers pass a non-zero offset, because its magnitude
        // exceeds the other axis.
        int direction = (int) -Math.signum(offset);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return innerViewPager.canScrollHorizontally(direction);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return innerViewPager.canScrollVertically(direction);
        }
        // Reached only for an orientation value that is neither constant.
        return false;
    }
}
