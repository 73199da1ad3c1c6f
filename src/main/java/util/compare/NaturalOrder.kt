/*
 * Ascending comparator over Comparables, shared as the single ASCENDING instance, whose reversed()
 * gives ReverseOrder.DESCENDING.
 */
package util.compare

import java.util.Comparator

internal class NaturalOrder private constructor() : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
        a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder.DESCENDING

    companion object {
        val ASCENDING = NaturalOrder()
    }
}
