/*
 * Holds static max and min helpers. The vararg versions fold over others starting from first, so
 * with no others they return first.
 */
package util.compare

import kotlin.math.max
import kotlin.math.min

internal open class MaxMin : Comparisons() {

    companion object {

        fun maxFloats(first: Float, vararg others: Float): Float =
            others.fold(first) { acc, f -> max(acc, f) }

        fun minFloats(first: Float, vararg others: Float): Float =
            others.fold(first) { acc, f -> min(acc, f) }

        fun maxInts(first: Int, vararg others: Int): Int =
            others.fold(first) { acc, v -> max(acc, v) }

        fun <T : Comparable<T>> maxOf(a: T, b: T): T {
            // On a tie a is returned, so maxOf(2, 2) yields the first argument.
            return if (a >= b) a else b
        }
    }
}
