/*
 * Descending comparator that compares b to a, shared as DESCENDING, whose reversed() gives
 * NaturalOrder.ASCENDING.
 */
package util.compare

import java.util.Comparator

internal class ReverseOrder private constructor() : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
        b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder.ASCENDING

    companion object {
        val DESCENDING = ReverseOrder()
    }
}
