/*
 * Finds the last value a stepped progression reaches without passing its end bound, in Int and
 * Long forms that share the same floor-modulo arithmetic.
 */
package app.util2

/**
 * Gap from `to` up to `from`, reduced into the range 0 until modulus.
 */
private fun moduloDiffInt(from: Int, to: Int, modulus: Int): Int =
    floorMod(floorMod(from, modulus) - floorMod(to, modulus), modulus)


private fun moduloDiffLong(from: Long, to: Long, modulus: Long): Long =
    floorMod(floorMod(from, modulus) - floorMod(to, modulus), modulus)

/**
 * Unlike plain %, gives a result from 0 until b for positive b; for example floorMod(-1, 3) is -1
 * + 3 = 2.
 */
private fun floorMod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

private fun floorMod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    return when {
        // Example with start 1, end 9 and step 3: moduloDiffInt(9, 1, 3) = floorMod(0 - 1, 3) = 2,
        // so the result is 9 - 2 = 7, the last of 1, 4, 7. An empty range returns end unchanged.
        step > 0 -> if (start >= end) end else end - moduloDiffInt(end, start, step)
        // For a descending step the same gap is measured from end up to start and added back to
        // end.
        step < 0 -> if (start <= end) end else end + moduloDiffInt(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

fun getProgressionLastElement(start: Long, end: Long, step: Long): Long {
    return when {
        step > 0 -> if (start >= end) end else end - moduloDiffLong(end, start, step)
        step < 0 -> if (start <= end) end else end + moduloDiffLong(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
