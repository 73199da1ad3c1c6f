/*
 * Estimates a background level from a sorted count table by weighting the quieter buckets below
 * the most frequent one.
 */
package app.audio

import java.util.SortedMap

// 取出现次数最多的键之前、次数不少于 3 的前 8 项，按次数加权求键的平均值
fun estimateFromCounts(data: SortedMap<Int, Long>): Double {
    // On equal counts the lowest key wins, because entries are visited in ascending key order.
    val valueEntity = data.maxByOrNull { it.value }
    if(valueEntity == null) return 0.0
    val p = data.keys.indexOf(valueEntity.key)
    // Example: {40:3, 42:5, 45:10} keeps 40 and 42, giving (120+210)/8 = 41.25; an empty map, or
    // one whose most frequent key is the smallest, returns 0.
    val effectiveEntries = data.entries.mapIndexed { i, it ->
        Pair(it, i)
    }.filter { it.first.value >= 3 && it.second < p }.take(8)
    val den = effectiveEntries.sumOf { it.first.value }
    val num = effectiveEntries.sumOf { it.first.value * it.first.key }
    return if(den > 0L) num.toDouble() / den else 0.0
}
