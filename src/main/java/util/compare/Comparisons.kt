package util.compare

import java.util.Comparator

/**
 * Comparison helpers.
 * Provides compareNullable(a, b) which treats null < non-null.
 */
internal open class Comparisons {

    companion object {

        /**
         * Compares two comparables where null values are allowed and considered less than non-null values.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> compareNullable(a: T?, b: T?): Int where T : Comparable<*> {
            // The identity check comes first, so two nulls compare equal.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            // The unchecked cast throws ClassCastException when the runtime types cannot be
            // compared.
            return (a as Comparable<Any>).compareTo(b)
        }


        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
            // Casts one shared instance instead of allocating a comparator for each type.
            return NaturalOrder.ASCENDING as Comparator<T>
        }
    }
}
