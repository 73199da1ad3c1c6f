/*
 * Bubble-chart properties over BubbleEntry: highlight ring width, size scaling, maximum size and
 * alpha.
 */
package chartdata;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleDataSet extends ValueDataSet<BubbleEntry> {
    float getHighlightCircleWidth();

    float getBubbleSizeScale();

    float getMaxSize();

    float getBubbleAlpha();
}
