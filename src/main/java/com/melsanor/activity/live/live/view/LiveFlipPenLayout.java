/*
 * Floats a small previous/next panel over its other content and lets the user drag it anywhere
 * inside the padding. A ViewDragHelper handles the gestures. onInterceptTouchEvent and
 * onTouchEvent feed it events, its callback lets it capture only the panel and clamps the panel's
 * position, and computeScroll drives any settling. Taps on the two buttons go to an optional
 * FlipClickListener. Callers can place, show or hide the panel, enable each button, and read its
 * fixed size in pixels.
 */
package com.melsanor.activity.live.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.melsanor.R;

public class LiveFlipPenLayout extends FrameLayout implements View.OnClickListener {

    /**
     * previousView and nextView stay null if the inflated layout lacks their ids, which is why
     * every use checks for null.
     */
    private View dragView;
    private View previousView;
    private View nextView;
    private ViewDragHelper dragHelper;
    /**
     * Optional listener. While it is null, button taps do nothing.
     */
    private FlipClickListener flipListener;

    public interface FlipClickListener {
        void onPreviousClick(View host);

        void onNextClick(View host);
    }

    public LiveFlipPenLayout(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LiveFlipPenLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LiveFlipPenLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflating against this parent without attaching it gives the panel
        // FrameLayout.LayoutParams, which the cast in setDragViewPosition relies on.
        dragView = LayoutInflater.from(context).inflate(R.layout.widget_flip_pen, this, false);
        addView(dragView);
        TextView previoustxt = dragView.findViewById(R.id.page_previous);
        previoustxt.setText(LanguageResources.getString(R.string.page_previous));
        TextView nexttext = dragView.findViewById(R.id.page_next);
        nexttext.setText(LanguageResources.getString(R.string.page_next));
        previousView = dragView.findViewById(R.id.ll_page_previous);
        nextView = dragView.findViewById(R.id.ll_page_next);
        if (previousView != null) {
            previousView.setOnClickListener(this);
        }
        if (nextView != null) {
            nextView.setOnClickListener(this);
        }
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the panel can be captured. Any other child added to this layout cannot be
                // dragged.
                return child == dragView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // 限制在父容器内横向范围
                int padding = getPaddingStart();
                // Keeps left between the start padding and the width minus the panel minus the
                // padding. With a width of 1080, a panel of 144 and a padding of 0, left stays
                // within 0 to 936.
                int maxX = getWidth() - dragView.getWidth() - padding;
                return Math.min(Math.max(left, padding), maxX);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // 限制在父容器内纵向范围
                int padding = getPaddingTop();
                // Keeps top between the top padding and the height minus the panel minus the
                // bottom padding. With a height of 1920, a panel of 333 and no padding, top stays
                // within 0 to 1587.
                int maxY = getHeight() - dragView.getHeight() - getPaddingBottom();
                return Math.min(Math.max(top, padding), maxY);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A positive range lets the helper's touch-slop check start a drag even when the
                // touch begins on a clickable child such as the page buttons.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            }

            // Releasing the panel starts no settle animation, so it stays where it was dropped.
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            }
        });
    }

    public void hideDragView() {
        dragView.setVisibility(GONE);
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances any running settle by one step, and invalidate asks for
        // another frame until that settle finishes.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void setDragViewPosition(int startMargin, int topMargin) {
        // The margins take effect at the next layout pass. The cast holds because the panel was
        // inflated with this FrameLayout as its parent.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) dragView.getLayoutParams();
        layoutParams.setMarginStart(startMargin);
        layoutParams.topMargin = topMargin;
        dragView.setLayoutParams(layoutParams);
    }

    public void showDragView() {
        dragView.setVisibility(VISIBLE);
    }

    public int getDragViewHeight() {
        // Fixed sizes converted from dp, not measured: 111 dp tall and 48 dp wide, about 333 px by
        // 144 px at a density of 3.
        return DensityUtil.dp2px(getContext(), 111.0F);
    }

    public int getDragViewWidth() {
        return DensityUtil.dp2px(getContext(), 48.0F);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. A tap still reaches the listener only when one is set.
        int id = v.getId();
        if (id == R.id.ll_page_previous) {
            if (flipListener != null) {
                flipListener.onPreviousClick(v);
            }
        } else if (id == R.id.ll_page_next) {
            if (flipListener != null) {
                flipListener.onNextClick(v);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once the helper starts dragging the panel, which moves the rest of the
        // gesture to onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // The helper sees every event, but the return value is true only when the touch is over
        // the panel, so touches elsewhere are not claimed.
        return dragHelper.isViewUnder(dragView, (int) event.getX(), (int) event.getY());
    }

    /**
     * A disabled button delivers no click, so onNextClick is not called while it is disabled.
     */
    public void setNextEnable(boolean enabled) {
        if (nextView != null) {
            nextView.setEnabled(enabled);
        }
    }

    public void setOnFlipClickListener(FlipClickListener clickListener) {
        this.flipListener = clickListener;
    }

    public void setPreviousEnable(boolean enabled) {
        if (previousView != null) {
            previousView.setEnabled(enabled);
        }
    }
}
