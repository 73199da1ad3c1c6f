/*
 * Draws a row of star bitmaps as a rating, showing a fractional star as the left part of a filled
 * star next to the rest of an empty one. The constructor reads layout attributes, decodes both
 * drawables and scales them once to the star size. onMeasure sizes the view from star size, count
 * and spacing, and onDraw hands each index to drawStar, which compares it with the shared rating.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.library.util.RtlUtil;

public class IRatingBar extends View {

    /**
     * When true, star indexes count from the last star, so the rating fills the row from its right
     * end.
     */
    private final boolean rightToLeft;
    private final boolean showUnSelect;
    private Bitmap fillBitmap;
    private Bitmap emptyBitmap;
    private int numStars;
    private float rating;
    private int space;
    private int starHeight;
    private int starWidth;

    public IRatingBar(Context context) {
        this(context, null);
    }

    public IRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int drawableEmpty;
        int drawableFilled;
        float currentRating;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IRatingBar, defStyle, 0);
        try {
            showUnSelect = typedArray.getBoolean(R.styleable.IRatingBar_showUnSelect, true);
            rightToLeft = typedArray.getBoolean(R.styleable.IRatingBar_r2l, false);
            // The default 5 is used when the attribute is absent.
            numStars = typedArray.getInt(R.styleable.IRatingBar_numStars, 5);
            space = typedArray.getDimensionPixelSize(R.styleable.IRatingBar_space, 0);
            // One attribute sets both width and height; 0 keeps the drawable's own pixel size.
            starWidth = starHeight = typedArray.getDimensionPixelSize(R.styleable.IRatingBar_starSize, 0);
            drawableEmpty = typedArray.getResourceId(R.styleable.IRatingBar_star_empty, R.drawable.icon_star_normal);
            drawableFilled = typedArray.getResourceId(R.styleable.IRatingBar_star_fill, R.drawable.icon_star_selected);
            currentRating = typedArray.getFloat(R.styleable.IRatingBar_rating, 0);
        } finally {
            typedArray.recycle();
        }

        setRating(currentRating);

        Resources resources = getResources();
        fillBitmap = BitmapFactory.decodeResource(resources, drawableFilled);
        emptyBitmap = BitmapFactory.decodeResource(resources, drawableEmpty);
        // Star size comes from the empty bitmap alone, and the filled bitmap is cropped to the
        // same bounds here and in drawStar, so it must be at least as large.
        int bitmapSourceWidth = emptyBitmap.getWidth();
        int bitmapSourceHeight = emptyBitmap.getHeight();
        if (starWidth == 0 || starHeight == 0) {
            starWidth = bitmapSourceWidth;
            starHeight = bitmapSourceHeight;
        } else {
            // resize
            Matrix matrix = new Matrix();
            // Example: a 64 px source with a starSize of 32 px gives a scale of 0.5 on each axis.
            float scaleWidth = (starWidth * 1.0f) / bitmapSourceWidth;
            float scaleHeight = (starHeight * 1.0f) / bitmapSourceHeight;
            matrix.postScale(scaleWidth, scaleHeight);
            fillBitmap = Bitmap.createBitmap(fillBitmap, 0, 0, bitmapSourceWidth, bitmapSourceHeight, matrix, true);
            emptyBitmap = Bitmap.createBitmap(emptyBitmap, 0, 0, bitmapSourceWidth, bitmapSourceHeight, matrix, true);
        }

    }

    private void drawStar(Canvas c, int i) {
        // The share of the rating that falls on this star: with rating 3.3, stars 0 to 2 get 1 or
        // more (full), star 3 gets 0.3 and star 4 gets -0.7 (empty).
        float starRating = rating - (rightToLeft ? numStars - 1 - i : i);

        // A partial star is nudged slightly toward half filled.
        if (starRating > 0 && starRating < 1) {
            // Example: 0.3 becomes 0.3 + 0.2 × 0.12 = 0.324 and 0.8 becomes 0.764, while full and
            // empty stars are untouched.
            starRating += (0.5f - starRating) * 0.12f;
        }

        int width = starWidth + space;

        if (starRating >= 1) {
            c.drawBitmap(fillBitmap, i * width, 0, null);
        } else if (starRating <= 0) {
            if (showUnSelect) {
                c.drawBitmap(emptyBitmap, i * width, 0, null);
            }
        } else {
            // Example: starWidth 50 and 0.324 give 16 px of filled image, leaving 34 px taken from
            // the empty bitmap at the same offset, so the two slices span exactly starWidth.
            int fillW = (int) (starWidth * starRating);
            if (fillW > 0) {
                Bitmap fillTemp = Bitmap.createBitmap(fillBitmap, 0, 0,
                        fillW, starHeight);
                c.drawBitmap(fillTemp, i * width, 0, null);
            }

            if (showUnSelect) {
                int emptyW = starWidth - fillW;
                if (emptyW > 0) {
                    Bitmap emptyTemp = Bitmap.createBitmap(emptyBitmap,
                            fillW, 0
                            , emptyW, starHeight);
                    c.drawBitmap(emptyTemp, i * width + fillW, 0, null);
                }
            }

        }
    }

    void updateRating(float ratingAdd, boolean fromUser) {
        // The value is stored as given, with no clamping: anything above numStars draws every star
        // full, and anything at or below 0 draws them all empty.
        rating = ratingAdd;
        invalidate();
    }

    public int getNumStars() {
        return numStars;
    }

    public float getRating() {
        return rating;
    }

    public int getSpace() {
        return space;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When RtlUtil.isRtl() returns true the whole canvas is mirrored, shifted by the view
        // width and then flipped, so star 0 lands at the right edge; this is separate from the
        // rightToLeft attribute and combines with it.
        if (RtlUtil.isRtl()) {
            canvas.translate(getWidth(), 0);
            canvas.scale(-1, 1);
        }
        for (int i = 0; i < numStars; ++i) {
            drawStar(canvas, i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the star bitmaps are loaded, size to fit the stars.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (emptyBitmap != null) {
            // Example: 5 stars of 40 px with 8 px spacing want 200 + 32 = 232 px of width and one
            // star of height, which resolveSizeAndState then fits to the parent's specs.
            setMeasuredDimension(resolveSizeAndState((starWidth * numStars) + ((numStars - 1) * space), widthMeasureSpec, 0), resolveSizeAndState(starHeight, heightMeasureSpec, 0));
        }
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        invalidate();
    }

    public void setRating(float rating) {
        updateRating(rating, false);
    }

    public void setSpace(int space) {
        this.space = space;
        invalidate();
    }

}
