/*
 * Single-method interface that turns data plus Options into a nullable key.
 */
package app.imagekey

import coil.request.Options

fun interface Keyer<T : Any> {
    /** 唯一标识 */
    fun key(data: T, options: Options): String?
}
