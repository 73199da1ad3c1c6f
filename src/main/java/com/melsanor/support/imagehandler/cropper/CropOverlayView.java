/*
 * Draws a movable, resizable crop window over a picture's rectangle and reshapes it from touch
 * drags. setImageBounds supplies the picture's rectangle in view coordinates and resets the
 * window; until then, drawing and touches are ignored because the bounds are empty. On a down
 * event, onTouchEvent picks a Handle with findHandle, and each later move hands its delta to drag,
 * which clamps the window to the picture and a minimum size. Corner drags go through dragCorner,
 * which can hold the ratio. The shared handle field also decides whether ON_TOUCH guidelines are
 * drawn, so every touch change ends in invalidate.
 */
package com.melsanor.support.imagehandler.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over the picture: outside dimmed, a border with corner marks and optional
 * thirds guidelines. Corners and (without a fixed ratio) edges resize it, the inside moves it;
 * it always stays on the picture and keeps a fixed ratio when one is set.
 */
class CropOverlayView extends View {
    /**
     * The part of the window the current gesture holds; NONE between gestures.
     */
    private enum Handle { NONE, MOVE, LEFT, TOP, RIGHT, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    /**
     * The picture's rectangle in view coordinates; every drag is clamped to it, and while it is
     * empty nothing is drawn and no touch is taken.
     */
    private final RectF imageBounds = new RectF();
    private final RectF window = new RectF();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt on every draw; with the even-odd fill, the window's area is covered twice and so
     * stays unfilled, leaving only the part outside it dimmed.
     */
    private final Path dimPath = new Path();
    /**
     * How far, in pixels, a touch may be from an edge and still grab it: 24dp scaled by density.
     */
    private final float touchRadius;
    /**
     * Smallest side a resize leaves, 42dp; drag lowers it to the picture's shorter side when the
     * picture is smaller.
     */
    private final float minSize;
    private final float cornerLength;

    private CropImageView.CropShape shape = CropImageView.CropShape.RECTANGLE;
    private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    private boolean fixAspectRatio;
    /**
     * Width divided by height; for example, 16:9 gives about 1.78.
     */
    private float aspectRatio = 1f;
    private Handle handle = Handle.NONE;
    /**
     * The previous touch point, so each move applies only the distance since the last event.
     */
    private float lastX;
    private float lastY;

    CropOverlayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 42 * density;
        cornerLength = 16 * density;
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.argb(170, 255, 255, 255));
        borderPaint.setStrokeWidth(1.5f * density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStrokeWidth(density);
    }

    void setOptions(CropImageOptions options) {
        shape = options.cropShape;
        guidelines = options.guidelines;
        fixAspectRatio = options.fixAspectRatio;
        // The float cast keeps the fraction: 4 and 3 give 1.333 rather than integer 1.
        aspectRatio = options.aspectRatioX / (float) options.aspectRatioY;
        invalidate();
    }

    /** Where the picture is (view coordinates); the window starts over all of it. */
    void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
        resetWindow();
    }

    /** The whole picture, or with a fixed ratio the largest centred window of that ratio. */
    void resetWindow() {
        window.set(imageBounds);
        // Example: bounds of 400x300 with ratio 1 give w=400, h=400; that exceeds 300, so h=300
        // and w=300, and a centred 300x300 window results.
        if (fixAspectRatio && !imageBounds.isEmpty()) {
            float w = imageBounds.width();
            float h = w / aspectRatio;
            if (h > imageBounds.height()) {
                h = imageBounds.height();
                w = h * aspectRatio;
            }
            window.set(imageBounds.centerX() - w / 2, imageBounds.centerY() - h / 2,
                    imageBounds.centerX() + w / 2, imageBounds.centerY() + h / 2);
        }
        invalidate();
    }

    RectF getCropWindow() {
        // Returns a copy, so callers cannot move the window without going through setCropWindow.
        return new RectF(window);
    }

    RectF getImageBounds() {
        return new RectF(imageBounds);
    }

    void setCropWindow(RectF rect) {
        window.set(rect);
        // Clips the requested rectangle to the picture; if they do not overlap at all,
        // RectF.intersect leaves the window as requested.
        window.intersect(imageBounds);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBounds.isEmpty()) {
            return;
        }
        dimPath.reset();
        dimPath.addRect(imageBounds, Path.Direction.CW);
        if (shape == CropImageView.CropShape.OVAL) {
            dimPath.addOval(window, Path.Direction.CW);
        } else {
            dimPath.addRect(window, Path.Direction.CW);
        }
        canvas.drawPath(dimPath, dimPaint);

        // ON always shows thirds; ON_TOUCH shows them only from a grabbing down until up or
        // cancel.
        boolean showGuides = guidelines == CropImageView.Guidelines.ON
                || (guidelines == CropImageView.Guidelines.ON_TOUCH && handle != Handle.NONE);
        if (showGuides) {
            float dx = window.width() / 3;
            float dy = window.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(window.left + dx * i, window.top, window.left + dx * i, window.bottom, guidePaint);
                canvas.drawLine(window.left, window.top + dy * i, window.right, window.top + dy * i, guidePaint);
            }
        }
        if (shape == CropImageView.CropShape.OVAL) {
            canvas.drawOval(window, borderPaint);
        } else {
            canvas.drawRect(window, borderPaint);
        }
        // corner marks
        float l = window.left;
        float t = window.top;
        float r = window.right;
        float b = window.bottom;
        // Corner marks are capped at half the shorter side so marks from opposite corners never
        // cross; a window 20px wide gets 10px marks.
        float c = Math.min(cornerLength, Math.min(window.width(), window.height()) / 2);
        canvas.drawLine(l, t, l + c, t, cornerPaint);
        canvas.drawLine(l, t, l, t + c, cornerPaint);
        canvas.drawLine(r, t, r - c, t, cornerPaint);
        canvas.drawLine(r, t, r, t + c, cornerPaint);
        canvas.drawLine(l, b, l + c, b, cornerPaint);
        canvas.drawLine(l, b, l, b - c, cornerPaint);
        canvas.drawLine(r, b, r - c, b, cornerPaint);
        canvas.drawLine(r, b, r, b - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the events go to other views while disabled or before a picture is
        // set.
        if (!isEnabled() || imageBounds.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = findHandle(x, y);
                // A down outside the window and its handles is not consumed, so the rest of that
                // gesture is not delivered here.
                if (handle == Handle.NONE) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handle != Handle.NONE) {
                    drag(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the handle ends the drag and hides ON_TOUCH guidelines on the redraw.
                handle = Handle.NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Corners are tested first, so a point near both an edge and a corner takes the corner; in a
     * window narrower than twice touchRadius, several corners can match and the first in TL, TR,
     * BL, BR order wins. Single edges are offered only without a fixed ratio, since one edge alone
     * would change the ratio. Edge grabs need the point strictly within the other axis's span; any
     * other point inside is MOVE, and outside is NONE.
     */
    private Handle findHandle(float x, float y) {
        boolean nearL = Math.abs(x - window.left) <= touchRadius;
        boolean nearR = Math.abs(x - window.right) <= touchRadius;
        boolean nearT = Math.abs(y - window.top) <= touchRadius;
        boolean nearB = Math.abs(y - window.bottom) <= touchRadius;
        if (nearL && nearT) return Handle.TOP_LEFT;
        if (nearR && nearT) return Handle.TOP_RIGHT;
        if (nearL && nearB) return Handle.BOTTOM_LEFT;
        if (nearR && nearB) return Handle.BOTTOM_RIGHT;
        boolean inX = x > window.left && x < window.right;
        boolean inY = y > window.top && y < window.bottom;
        if (!fixAspectRatio) {
            if (nearL && inY) return Handle.LEFT;
            if (nearR && inY) return Handle.RIGHT;
            if (nearT && inX) return Handle.TOP;
            if (nearB && inX) return Handle.BOTTOM;
        }
        return inX && inY ? Handle.MOVE : Handle.NONE;
    }

    private void drag(float dx, float dy) {
        if (handle == Handle.MOVE) {
            // Limits the move to the gap between window and picture on each side; with window.left
            // at 10 and bounds.left at 0, dx cannot go below -10.
            dx = Math.max(imageBounds.left - window.left, Math.min(imageBounds.right - window.right, dx));
            dy = Math.max(imageBounds.top - window.top, Math.min(imageBounds.bottom - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        // For example, a minSize of 126px (42dp at density 3) on a picture 100px tall gives 100.
        float min = Math.min(minSize, Math.min(imageBounds.width(), imageBounds.height()));
        // Works on a copy and writes it back once, so the window never holds a half-updated
        // rectangle.
        RectF w = new RectF(window);
        switch (handle) {
            case LEFT:
                // The edge stays between the picture's edge and min away from the opposite edge;
                // the other three sides are handled the same way.
                w.left = clamp(w.left + dx, imageBounds.left, w.right - min);
                break;
            case RIGHT:
                w.right = clamp(w.right + dx, w.left + min, imageBounds.right);
                break;
            case TOP:
                w.top = clamp(w.top + dy, imageBounds.top, w.bottom - min);
                break;
            case BOTTOM:
                w.bottom = clamp(w.bottom + dy, w.top + min, imageBounds.bottom);
                break;
            default:
                dragCorner(w, dx, dy, min);
                break;
        }
        window.set(w);
    }

    /** Moves a corner; the opposite corner stays. With a fixed ratio the width leads. */
    private void dragCorner(RectF w, float dx, float dy, float min) {
        boolean left = handle == Handle.TOP_LEFT || handle == Handle.BOTTOM_LEFT;
        boolean top = handle == Handle.TOP_LEFT || handle == Handle.TOP_RIGHT;
        float anchorX = left ? w.right : w.left;
        float anchorY = top ? w.bottom : w.top;
        float width = w.width() + (left ? -dx : dx);
        float height = w.height() + (top ? -dy : dy);
        float maxW = left ? anchorX - imageBounds.left : imageBounds.right - anchorX;
        float maxH = top ? anchorY - imageBounds.top : imageBounds.bottom - anchorY;
        if (fixAspectRatio) {
            width = clamp(width, min, maxW);
            height = width / aspectRatio;
            if (height > maxH) {
                height = maxH;
                width = height * aspectRatio;
            }
            if (height < min) {
                height = Math.min(min, maxH);
                width = height * aspectRatio;
            }
        } else {
            width = clamp(width, min, maxW);
            height = clamp(height, min, maxH);
        }
        w.left = left ? anchorX - width : anchorX;
        w.right = left ? anchorX : anchorX + width;
        w.top = top ? anchorY - height : anchorY;
        w.bottom = top ? anchorY : anchorY + height;
    }

    /**
     * Max is applied last, so if min exceeds max the result is min: clamp(5, 10, 8) returns 10.
     */
    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
