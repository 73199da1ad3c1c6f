/*
 * An ImageSpan that draws its drawable vertically centred on the text's ascent-to-descent band
 * instead of on the baseline, and takes part in span clicks with a no-op handler.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * ImageSpan with a center alignment.
 */
public class CenteredImageSpan extends ImageSpan implements SpanClickListener {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                               float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // With baseline y=100, ascent -30, descent 10 and a drawable 40 high, the text midpoint is
        // 90 and transY is 70, so the image spans 70 to 110.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //图片与文字垂直居中对齐
        int transY = ((y + fm.descent + y + fm.ascent) / 2) -
                drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Empty, so a tap routed here by SpanTouchListener is consumed but does nothing.
     */
    @Override
    public void onClick(View widget) {
    }
}
