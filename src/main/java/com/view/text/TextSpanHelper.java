/*
 * Adds one tag at the start or end of a TextView's text. apply builds either an image drawable
 * from the builder or a TagDrawable that paints a rounded background with centred text. It wraps
 * the tag in an InsetDrawable for the side margins, inserts a space at the chosen end and puts an
 * ImageSpan over that space. Each call inserts another tag into whatever text the view already
 * holds.
 */
package com.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.view.text.config.Align;
import com.view.text.config.Orientation;
import com.view.text.config.Type;

import text.tag.ImageSpanBuilder;

/**
 * 在 TextView 文字的开头或结尾加一个标签（文字标签或图片）
 */
public class TextSpanHelper {

    public static void apply(TextView textView, ImageSpanBuilder builder) {
        // A text tag uses the view's own text size when the builder sets none.
        Drawable tag = builder.getType() == Type.IMAGE
                ? imageDrawable(textView.getContext(), builder)
                : new TagDrawable(builder, textView.getTextSize());
        // Only the image path can give null, when no bitmap, icon or background is set; the text
        // is then left unchanged.
        if (tag == null) {
            return;
        }
        // The span sizes itself from the drawable's bounds, so they are set by hand to the tag
        // width plus both margins. For example, a 40 px tag with 4 and 6 px margins takes 50 px.
        Drawable drawable = new InsetDrawable(tag, builder.getMarginStart(), 0, builder.getMarginEnd(), 0);
        drawable.setBounds(0, 0, tag.getBounds().width() + builder.getMarginStart() + builder.getMarginEnd(),
                tag.getBounds().height());

        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        // Every character after the insertion point shifts by one index.
        int position = builder.getOrientation() == Orientation.LEFT ? 0 : text.length();
        // The span needs a character to stand in for; this space is that placeholder, and the span
        // covers exactly it.
        text.insert(position, " ");
        text.setSpan(new ImageSpan(drawable, verticalAlignment(builder.getAlign())),
                position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    private static int verticalAlignment(Align align) {
        // TOP falls to the default and gets bottom alignment, because DynamicDrawableSpan offers
        // no top alignment.
        switch (align) {
            case BASELINE:
                return DynamicDrawableSpan.ALIGN_BASELINE;
            case CENTER:
                return DynamicDrawableSpan.ALIGN_CENTER;
            default:
                return DynamicDrawableSpan.ALIGN_BOTTOM;
        }
    }

    /**
     * The first source that is set wins: bitmap, then icon resource, then the builder's background
     * drawable.
     */
    private static Drawable imageDrawable(Context context, ImageSpanBuilder builder) {
        Drawable drawable;
        if (builder.getBitmap() != null) {
            drawable = new BitmapDrawable(context.getResources(), builder.getBitmap());
        } else if (builder.getIconRes() != null) {
            drawable = ContextCompat.getDrawable(context, builder.getIconRes());
        } else {
            drawable = builder.getBackground();
        }
        if (drawable == null) {
            return null;
        }
        // Mutating keeps the tint and bounds below from reaching other drawables loaded from the
        // same resource.
        drawable = drawable.mutate();
        // tint takes precedence over iconColor; SRC_IN recolours every painted pixel and keeps its
        // alpha.
        Integer tint = builder.getTint() != null ? builder.getTint() : builder.getIconColor();
        if (tint != null) {
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
        // A width or height of 0 or less falls back to the intrinsic size; each side is resolved
        // on its own.
        int width = builder.getWidth() > 0 ? builder.getWidth() : drawable.getIntrinsicWidth();
        int height = builder.getHeight() > 0 ? builder.getHeight() : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * 圆角底色 + 文字的标签
     */
    private static final class TagDrawable extends Drawable {
        private final ImageSpanBuilder builder;
        /**
         * Text, fill and border each have their own anti-aliased paint, configured once in the
         * constructor.
         */
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * The size is fixed here from the text as measured now. Width is text width plus left and
         * right padding, height is ascent to descent plus top and bottom padding. For example,
         * 30.2 px of text with 6 px padding on each side gives ceil(42.2) = 43. A positive builder
         * height replaces the computed height, and minWidth raises the width.
         */
        TagDrawable(ImageSpanBuilder builder, float defaultTextSize) {
            this.builder = builder;
            textPaint.setTextSize(builder.getTextSize() != null ? builder.getTextSize() : defaultTextSize);
            // Text defaults to opaque black when the builder sets no colour.
            textPaint.setColor(builder.getTextColor() != null ? builder.getTextColor() : 0xFF000000);
            fillPaint.setColor(builder.getFillColor());
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(builder.getBorderColor());
            borderPaint.setStrokeWidth(builder.getBorderWidth());
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            int width = (int) Math.ceil(textPaint.measureText(builder.getText())
                    + builder.getLeftPadding() + builder.getRightPadding());
            int height = (int) Math.ceil(metrics.descent - metrics.ascent
                    + builder.getTopPadding() + builder.getBottomPadding());
            setBounds(0, 0, Math.max(width, builder.getMinWidth()),
                    builder.getHeight() > 0 ? builder.getHeight() : height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            RectF rect = new RectF(getBounds());
            float radius = builder.getCornerRadius() != null ? builder.getCornerRadius() : 0f;
            // A background drawable, when present, replaces the fill; it is stretched to the tag
            // bounds and is not clipped to the corner radius.
            if (builder.getBackground() != null) {
                builder.getBackground().setBounds(getBounds());
                builder.getBackground().draw(canvas);
            } else {
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
            }
            // The border is stroked on the same rounded rectangle, on top of the fill.
            if (builder.getBorderWidth() > 0) {
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float textWidth = textPaint.measureText(builder.getText());
            // x centres the text horizontally. y places the baseline so that the middle of ascent
            // and descent sits on the rect centre. For example, with ascent -28 and descent 8 on a
            // rect centred at 20, y = 20 - (-20)/2 = 30.
            float x = rect.left + (rect.width() - textWidth) / 2;
            float y = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(builder.getText(), x, y, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            textPaint.setAlpha(alpha);
            fillPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
        }

        /**
         * The rounded corners and the text can leave transparent pixels.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
