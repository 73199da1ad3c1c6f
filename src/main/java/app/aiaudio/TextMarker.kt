/*
 * Appends an X marker to text; parsing strips every X first.
 */
package app.aiaudio

import com.library.util.NumberUtil

fun appendMarker(text: String?): String = text + "X"
fun parseMarkedFloat(text: String): Float = NumberUtil.parseFloat(text.replace("X", ""), 1.0f)
