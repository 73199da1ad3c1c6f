/*
 * Lets a swipe-to-refresh layout hold more than one content child: the first child that is not a
 * CircleImageView is left to the superclass, and every later such child is measured and placed to
 * fill the padded content area. Both passes skip CircleImageView children and share the same
 * first-child rule, so each method must keep that rule the same.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.support.ui.UmuSwipeRefreshLayout;

/**
 * 支持多 child
 */
public class MultiChildSwipeRefreshLayout extends UmuSwipeRefreshLayout {

    public MultiChildSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public MultiChildSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int mWidth = getMeasuredWidth();
        final int mHeight = getMeasuredHeight();

        int left1 = getPaddingStart();
        int top1 = getPaddingTop();
        // right1 and bottom1 are the padded width and height, not edge positions; with width 1080
        // and 16 start and end padding, right1 is 1048 and the child spans 16 to 1064.
        int right1 = mWidth - getPaddingStart() - getPaddingEnd();
        int bottom1 = mHeight - getPaddingTop() - getPaddingBottom();
        boolean isFirstNonLoading = true;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (!(childAt instanceof CircleImageView)) {
                // The first non-circle child is skipped here and left to super.onLayout.
                if (isFirstNonLoading) {
                    isFirstNonLoading = false;
                    continue;
                }
                childAt.layout(left1, top1, left1 + right1, top1 + bottom1);
            }
        }
        // Called after the extra children are placed, so the superclass's placement of its own
        // children comes last.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so the superclass measures the target view and circle itself, and sets the
        // current measured size used below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Math.max keeps the size at zero when padding exceeds the measured size.
        int mWidth = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingStart() - getPaddingEnd()),
                MeasureSpec.EXACTLY);
        int mHeight = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()),
                MeasureSpec.EXACTLY);
        boolean isFirstNonLoading = true;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (!(childAt instanceof CircleImageView)) {
                if (isFirstNonLoading) {
                    isFirstNonLoading = false;
                    continue;
                }
                // Each extra child gets an EXACTLY spec of the padded size, matching the box
                // onLayout gives it.
                childAt.measure(mWidth, mHeight);
            }
        }
    }
}
