/*
 * fitTextSize steps the size down from maxSize one unit at a time. At each size, fitsAll lays out
 * every text with StaticLayout, and the loop stops at the first size where all texts fit, or at
 * minSize. The caller's paint is copied first, so its own text size is left unchanged.
 */
package app.density;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.List;

/**
 * Finds the largest text size, between a minimum and a maximum, at which every text fits a width
 * in at most maxLines lines.
 */
public class TextSizeFitter {

    public static float fitTextSize(Paint paint, int width, float maxSize, float minSize, int maxLines,
                                    float lineSpacing, List<String> texts) {
        // With no width, no texts or an empty size range, maxSize is returned unchecked.
        if (width <= 0 || texts == null || texts.isEmpty() || maxSize <= minSize) {
            return maxSize;
        }
        TextPaint measure = new TextPaint(paint);
        float size = maxSize;
        while (size > minSize && !fitsAll(measure, size, width, maxLines, lineSpacing, texts)) {
            size -= 1f;
        }
        // Steps can pass below minSize: max 20 and min 10.5 end the loop at 10, which is raised to
        // 10.5. That minimum is returned even if texts still overflow.
        return Math.max(size, minSize);
    }

    private static boolean fitsAll(TextPaint paint, float size, int width, int maxLines, float lineSpacing, List<String> texts) {
        paint.setTextSize(size);
        for (String text : texts) {
            // Null and empty texts are skipped, so they never fail the check.
            if (text == null || text.isEmpty()) {
                continue;
            }
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, lineSpacing)
                    .setIncludePad(false)
                    .build();
            if (layout.getLineCount() > maxLines) {
                return false;
            }
        }
        return true;
    }
}
