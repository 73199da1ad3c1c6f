/*
 * Candlestick properties over CandleEntry, built on the line-style base: shadow width and color,
 * separate colors and paint styles for increasing and decreasing candles, and body spacing.
 */
package chartdata;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSet extends LineDataSetBase<CandleEntry> {
    float getShadowWidth();

    int getShadowColor();

    int getDecreasingColor();

    boolean isShowCandleBar();

    Paint.Style getDecreasingPaintStyle();

    int getIncreasingColor();

    float getBodySpace();

    Paint.Style getIncreasingPaintStyle();
}
