@file:JvmName("Validate")

package util

/**
 * True for text that holds something other than spaces.
 */
fun String?.validate(): Boolean = !isNullOrBlank()
