/*
 * Fires the first SpanClickListener span under a finger that went down and came up quickly without
 * moving much in a TextView. ACTION_DOWN records the time and position, and ACTION_UP turns the
 * touch point into a text offset through the view's Layout and calls that span's onClick. The
 * listener returns true for most events, which keeps the touch stream coming to it.
 */
package spans;

import android.text.Layout;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * TextView 的 Span 点击实现类
 */
public class SpanTouchListener implements View.OnTouchListener {
    /**
     * Left package-private, unlike the coordinates; set on every ACTION_DOWN.
     */
    long downTime = 0;
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                // A press held longer than the long-press timeout is returned unhandled rather
                // than treated as a tap.
                if (System.currentTimeMillis() - downTime > ViewConfiguration.getLongPressTimeout()) {
                    return false;
                }

                // Squared distance, so the limit of 50 is a radius of about 7.07 pixels.
                float dis = (downX - event.getX()) * (downX - event.getX()) + (downY - event.getY()) * (downY - event.getY());
                if (dis > 50) {
                    return false;
                }

                // The cast assumes this listener is attached only to a TextView.
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();

                // Only a SpannedString is searched; any other text type, including a
                // SpannableString, skips the lookup and the event is still reported as handled.
                if (text instanceof SpannedString) {
                    SpannedString spannedString = (SpannedString) text;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Touch coordinates are converted to layout coordinates by removing padding
                    // and adding the scroll position.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    SpanClickListener[] urlSpans = spannedString.getSpans(off, off, SpanClickListener.class);

                    // No clickable span at the offset still counts as handled.
                    if (urlSpans.length == 0) {
                        return true;
                    }
                    //用第一个，这里简化处理
                    urlSpans[0].onClick(widget);

                    return true;
                }
                break;
        }
        // True here also covers ACTION_DOWN, which is what keeps the later ACTION_UP arriving.
        return true;
    }
}
