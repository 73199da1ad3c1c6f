/*
 * An image view that, while isCircle is true, paints its drawable as a circle filled through a
 * BitmapShader, with an optional stroked border. Each image setter turns the drawable into a
 * bitmap and calls setupShader. setupShader derives the circle and border radii from the view size
 * and border width, then has updateShaderMatrix scale and center the bitmap like CENTER_CROP
 * inside the border. onSizeChanged reruns the setup because all of this geometry depends on the
 * current size. Setup requested before construction finishes is deferred through ready and
 * pendingSetup.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.density.DensityUtil;

/**
 * A generic image view with a circle clip ability. When 'isCircle' set to true, it transforms
 * drawable assigned to it and draw it clipped by a circle, with optional border.
 */
public class CircleImageView extends AppCompatImageView {

    private static final ScaleType scaleType = ScaleType.CENTER_CROP;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Static, and overwritten by every constructor with 1dp and the BackgroundTranslucent color;
     * used only as attribute defaults.
     */
    public static int defaultBorderWidth;
    private static int defaultBorderColor;

    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private Bitmap bitmap;
    private BitmapShader bitmapShader;

    private int bitmapWidth;
    private int bitmapHeight;
    private float circleRadius;
    private float borderRadius;

    private int borderColor;
    private int borderWidth;
    /**
     * Setters can run from the superclass constructor before this constructor body, and ready
     * stays false until then. pendingSetup and bitmap have no field initializers, so they keep
     * what those early calls stored.
     */
    private boolean ready;
    private boolean isCircle;
    private boolean pendingSetup;

    // whether the border circle is drawn
    private boolean borderOverlay = true;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(scaleType);
        Resources resources = getResources();
        defaultBorderWidth = DensityUtil.dp2px(1.0F);
        defaultBorderColor = resources.getColor(R.color.BackgroundTranslucent);

        // get attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        try {
            borderWidth = attributes.getDimensionPixelSize(R.styleable.CircleImageView_border_width, defaultBorderWidth);
            borderColor = attributes.getColor(R.styleable.CircleImageView_border_color, defaultBorderColor);
        } finally {
            attributes.recycle();
        }

        // Runs any setup that an image setter asked for during superclass construction.
        ready = true;
        isCircle = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    /**
     * BitmapDrawables are used as they are. A ColorDrawable, or a drawable without an intrinsic
     * size, becomes a 1x1 bitmap that the shader
     * scales. Other drawables are rendered at their intrinsic size, and an OutOfMemoryError yields
     * null.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            // A drawable with no intrinsic size would need a zero-sized bitmap, which createBitmap
            // rejects. A 1x1 bitmap is used instead and stretched by the shader.
            if (drawable instanceof ColorDrawable
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setupShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        // With no bitmap, the shader and geometry from any earlier image stay as they were.
        if (bitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0f, 0f, getWidth(), getHeight());
        // The stroke is centered on borderRadius, half a border in from the edge. A 100x100 view
        // with border 2 gives borderRadius 49, an image rect of 2..98 (96x96) and circleRadius 48,
        // so the stroke covers radii 48 to 50.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        circleRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        shaderMatrix.set(null);
        float scale;
        float offsetX = 0;
        float offsetY = 0;

        // Comparing cross products picks the side to fill. A bitmap that is relatively wider than
        // the rect is scaled to its height and cropped left and right. For example, 200x100 into
        // 96x96 gives scale 0.96, a scaled width of 192 and offsetX -48.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            offsetX = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            offsetY = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating, then shifted by borderWidth because
        // imageRect starts there. For example, -48 becomes -47, then -45 with border 2.
        shaderMatrix.postTranslate((int) (offsetX + 0.5f) + borderWidth, (int) (offsetY + 0.5f) + borderWidth);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        // the scale type is fixed to CENTER_CROP
        return scaleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isCircle) {
            super.onDraw(canvas);
            return;
        }

        // Without a drawable nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }

        // draw image, with optional border
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        // The border needs a positive width and borderOverlay, which every image setter and
        // setCircle(true) set to true.
        if (borderWidth > 0 && borderOverlay) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    public void setBorderColor(int color) {
        // Color only affects the paint, so the shader is not rebuilt.
        if (color == this.borderColor) {
            return;
        }

        this.borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the border width and rebuilds the shader.
     *
     * @param width border width, in pixels
     */
    public void setBorderWidth(int width) {
        if (width == this.borderWidth) {
            return;
        }

        // Width changes both radii and the image rect, so the whole shader is rebuilt.
        this.borderWidth = width;
        setupShader();
    }

    public void setCircle(boolean circle) {
        // Turning the circle off only switches onDraw to plain ImageView drawing; turning it on
        // re-reads the current drawable.
        this.isCircle = circle;
        if (circle) {
            bitmap = toBitmap(getDrawable());
            borderOverlay = true;
            setupShader();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        borderOverlay = true;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = toBitmap(drawable);
        borderOverlay = true;
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any type other than CENTER_CROP throws. CENTER_CROP itself is accepted without calling
        // super, since the constructor already set it.
        if (scaleType != CircleImageView.scaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
