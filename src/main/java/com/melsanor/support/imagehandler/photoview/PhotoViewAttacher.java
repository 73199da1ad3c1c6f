/*
 * Adds zoom and pan to an ImageView through its image matrix, acting as its touch and layout
 * listener. Three matrices work together: baseMatrix fits the drawable into the view, suppMatrix
 * holds the user's zoom and pan, and drawMatrix is base followed by supp and is the one set on the
 * view. Pinch, scroll, double tap and setScale change only suppMatrix and then call applyMatrix,
 * which first clamps it with keepInBounds. update recomputes the fit and resets zoom; it runs
 * whenever the view's size changes. Zoom is read back from suppMatrix, so 1 means fitted.
 */
package com.melsanor.support.imagehandler.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: the picture is fitted into the view (centred, whole picture
 * visible), then pinch zooms (1x to 3x), a drag pans a zoomed picture, a double tap toggles
 * 1x / 2x, a single tap is reported to the {@link OnViewTapListener} (or as a click) and a long
 * press as a long click. While a zoomed picture can still move, the parent (e.g. a ViewPager)
 * does not take the drag.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Zoom limits relative to the fitted picture; a double tap switches between MID_SCALE and
     * MIN_SCALE.
     */
    public static final float MIN_SCALE = 1f;
    public static final float MID_SCALE = 2f;
    public static final float MAX_SCALE = 3f;

    /** A tap anywhere on the view (x, y in view coordinates). */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Only uniform scales and translations are added, so its x scale equals the zoom.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch objects reused by getScale, keepInBounds and canPanHorizontally.
     */
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;
    /**
     * The previous event's x, used by onTouch to get the drag direction.
     */
    private float lastTouchX;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // ImageView uses the image matrix only with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The product is clamped, then the factor recomputed: at 2.8x, a factor of 1.2
                // would give 3.36, clamped to 3, so the factor becomes about 1.071 and zoom stops
                // at 3.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down lets the detector go on to recognise scrolls and taps, and
                // lets onTouch report the down as handled.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // During a pinch, the scale listener moves the picture around the focus point, so
                // the scroll is skipped.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are the previous position minus the current one, so they are
                // negated to make the picture follow the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                } else {
                    // With no tap listener, a single tap reaches an ordinary click listener.
                    PhotoViewAttacher.this.imageView.performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x goes to 2x about the tap point; at 2x or more returns to 1x, so 2.5x
                // goes to 1x.
                setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PhotoViewAttacher.this.imageView.performLongClick();
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** Current zoom, 1 = fitted. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        setScale(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
    }

    public void setScale(float scale, float focusX, float focusY) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // The factor is relative to the current zoom: from 1.5x to 3x it is 2.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Fits the (new) picture again and resets zoom and pan. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out size or a known intrinsic size (which is -1 for some
        // drawables), the base stays identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Clamping inside applyMatrix means every change made through it is brought back in bounds
        // before it is shown.
        keepInBounds();
        drawMatrix.set(baseMatrix);
        // postConcat applies supp after base, so zoom focus points and pans are in view
        // coordinates.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /** No empty band beside a picture larger than the view; a smaller one stays centred. */
    private void keepInBounds() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        // Maps the drawable's bounds through both matrices to get the picture's rectangle on
        // screen.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Example with vw 1000: a 600-wide picture at left 100 gets dx 100 and is centred at
        // 200..800; a 1200-wide picture at left 50 gets dx -50, and one whose right is at 900 gets
        // dx 100.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        // The correction goes into suppMatrix, so it lasts into later gestures.
        suppMatrix.postTranslate(dx, dy);
    }

    /** Whether a zoomed picture can still move horizontally in the drag's direction (dragDx). */
    private boolean canPanHorizontally(float dragDx) {
        Drawable d = imageView.getDrawable();
        // At fitted zoom, the picture never pans, so the parent may take the drag.
        if (d == null || getScale() <= MIN_SCALE) {
            return false;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        if (dragDx > 0) {
            // A rightward drag can pan only if the picture's left edge is hidden beyond the view;
            // the 1px margin absorbs rounding.
            return rect.left < -1;
        }
        if (dragDx < 0) {
            return rect.right > vw + 1;
        }
        // With no direction (a down), any hidden side counts.
        return rect.left < -1 || rect.right > vw + 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A down has no earlier point in its gesture, so its drag is 0.
        float dragDx = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : event.getX() - lastTouchX;
        lastTouchX = event.getX();
        ViewParent parent = v.getParent();
        if (parent != null) {
            // Holds the parent off during multi-touch or while the picture can move the drag's
            // way; at a picture edge, the parent may take the swipe instead.
            boolean keep = event.getPointerCount() > 1 || canPanHorizontally(dragDx);
            parent.requestDisallowInterceptTouchEvent(keep);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // |= rather than || makes both detectors see every event.
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only size changes refit, and each refit resets zoom and pan.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
