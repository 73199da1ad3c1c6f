/*
 * Shows a PopupWindow positioned on screen relative to an anchor view. The content sets its size,
 * and the window takes focus. The constructors give either a white background with a 6dp elevation
 * or a transparent one with none. Both show methods post to the anchor, measure the content
 * unconstrained and compute screen coordinates. They then call showAtLocation with NO_GRAVITY, so
 * those coordinates are used as given. computeLocation and getContentHeight are hooks that a
 * subclass can override.
 */
package com.melsanor.support.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import app.density.DensityUtil;

public class AnchoredPopupWindow extends PopupWindow {
    /**
     * Computed once when the class loads, as 6dp converted to pixels.
     */
    protected static final float defaultElevation = DensityUtil.dpToPxFloat(6f);
    protected final Context context;

    protected static Drawable createBackground(Context context, boolean white) {
        if (white) {
            return new ColorDrawable(Color.WHITE);
        } else {
            return new ColorDrawable(Color.TRANSPARENT);
        }
    }

    public AnchoredPopupWindow(Context ctx) {
        this(ctx, true);
    }

    public AnchoredPopupWindow(Context ctx, boolean white) {
        // White popups get the shared elevation and transparent ones get none, so a see-through
        // window casts no shadow.
        this(ctx, createBackground(ctx, white), white ? defaultElevation : 0f);
    }

    public AnchoredPopupWindow(Context ctx, Drawable bg, float elevation) {
        super(ctx);
        this.context = ctx;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setElevation(elevation);

        setBackgroundDrawable(bg);
    }

    /**
     * Returns the screen x,y for the popup's top-left corner. The popup's right edge lines up with
     * the anchor's right edge: an anchor at x=500 with width 100 and a 300px view gives x=300. It
     * opens downward from the anchor's top when the space below that top exceeds the content
     * height, or else when that space is larger than the space above. Otherwise its bottom lines
     * up with the anchor's bottom.
     */
    protected int[] computeLocation(View anchor, View view) {
        int[] location = new int[2];
        int[] anchorPoint = new int[2];
        anchor.getLocationOnScreen(anchorPoint);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // measure(0,0) passes UNSPECIFIED specs, so getMeasuredWidth below gives the view's
        // natural width.
        view.measure(0, 0);

        // 能不能向下展开
        boolean enough = screenHeight - anchorPoint[1] > getContentHeight();

        // 可以考虑向上展开
        if (!enough) {
            // 下方空间比上方大
            enough = screenHeight - anchorPoint[1] > anchorPoint[1];
        }

        // 向下弹
        if (enough) {
            location[0] = anchorPoint[0]
                    + anchor.getMeasuredWidth()
                    - view.getMeasuredWidth();
            location[1] = anchorPoint[1];
        }
        else {
            location[0] = anchorPoint[0]
                    + anchor.getMeasuredWidth()
                    - view.getMeasuredWidth();
            // Example: an anchor top of 1600, a height of 80 and content of 500 give y=1180, so
            // the popup grows upward.
            location[1] = anchorPoint[1]
                    + anchor.getMeasuredHeight()
                    - getContentHeight();
        }
        return location;
    }

    /**
     * This is only meaningful after the content view has been measured.
     */
    protected int getContentHeight() {
        return getContentView().getMeasuredHeight();
    }

    public void showAnchored(View anchor) {
        // Posting defers the work until the anchor's next message-queue turn, so its screen
        // location and measured sizes are current.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                View contentView = getContentView();
                // Scrolled content is reset to the top on every show.
                if (contentView instanceof ScrollView) {
                    ((ScrollView) contentView).fullScroll(ScrollView.FOCUS_UP);
                }
                contentView.measure(0, 0);
                int[] location = computeLocation(anchor, contentView);
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
            }
        });
    }

    /**
     * Offsets by the content padding so that the content's inner area starts at the anchor's
     * top-left corner. No space check is made.
     */
    public void showAtAnchor(View anchor) {
        anchor.post(() -> {
                    View contentView = getContentView();
                    contentView.measure(0, 0);

                    int[] point = new int[2];
                    anchor.getLocationOnScreen(point);
                    showAtLocation(anchor, Gravity.NO_GRAVITY,
                            point[0] - contentView.getPaddingLeft(),
                            point[1] - contentView.getPaddingTop());
                }
        );
    }
}
