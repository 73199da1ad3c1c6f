/*
 * Collects volume samples into a histogram of whole-decibel buckets and tracks a running estimate
 * of the typical level. Each addSample call updates the counts, asks estimateFromCounts for a
 * fresh estimate, and blends it into smoothedValue. normalize then uses that smoothed level to
 * shift other readings. Every method locks on the singleton, so counts and estimates change
 * together.
 */
package app.audio

import android.util.Log
import java.util.TreeMap
import kotlin.math.max
import kotlin.math.min

// 大数据分析音量
object VolumeBigDataAnalyzer {
    /**
     * Maps a truncated decibel value to how many samples fell in it; the map is sorted, which
     * estimateFromCounts relies on.
     */
    private val volumeCounts = TreeMap<Int, Long>()
    private var lastValue = 0.0
    /**
     * Starts at 30 and is never reset by clear or finish, so a new session keeps the previous
     * smoothing.
     */
    private var smoothedValue = 30.0

    @Synchronized
    fun clear() {
        Log.e("VolumeBigDataAnalyzer", "clear")
        volumeCounts.clear()
    }

    @Synchronized
    fun finish() {
        Log.e("VolumeBigDataAnalyzer", "end $lastValue $smoothedValue")
        Log.e("VolumeBigDataAnalyzer", "map $volumeCounts")
        volumeCounts.clear()
    }

    // 按平滑值偏移到以 30 为基准，结果限制在 0~119
    @Synchronized
    fun normalize(value: Double): Double {
        // Example: smoothedValue 35 gives offset -5, so value 50 becomes 45; results are clamped
        // to 0..119.
        val offset = 30 - smoothedValue
        val newValue = min(119.0, value + offset)
        return max(newValue, 0.0)
    }

    @Synchronized
    fun addSample(volumeDb: Double) {
        // Zero or negative readings are dropped before they reach the histogram.
        if (volumeDb <= 0.0) return
        val key = volumeDb.toInt()
        if (volumeCounts.containsKey(key)) {
            volumeCounts[key] = (volumeCounts[key] ?: 0) + 1
        } else {
            volumeCounts[key] = 1
        }
        // An estimate of 0 (no qualifying buckets) falls back to 30.
        val db = estimateFromCounts(volumeCounts).let { if (it > 0.0) it else 30.0 }
        lastValue = db
        // Equal-weight blend, e.g. 30 and 40 give 35.
        smoothedValue = (smoothedValue * 0.5) + (db * 0.5)
    }
}
