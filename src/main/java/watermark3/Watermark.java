/*
 * Contract for a tiled, rotated text watermark. Setters configure the area size, text, colour,
 * alpha, text size, gaps, per-row stagger and rotation. draw paints onto a Canvas, applyTo applies
 * alpha to a View, and release frees resources.
 */
package watermark3;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;

public interface Watermark {

    void setWidth(int width);

    void setHeight(int height);

    void setText(String text);

    void setColor(String color);

    void setAlpha(float alpha);

    void setTextSize(int textSize);

    void setHorizontalGap(int horizontalGap);

    void setVerticalGap(int verticalGap);

    void setStagger(float stagger);

    void setRotation(float rotation);

    void draw(@NonNull Canvas canvas);

    void applyTo(@NonNull View container);

    void release();
}
