/*
 * Single-method functional interface for a callback receiving one value of type T.
 */
package app.callback

fun interface Callback2<T> {
    fun call(t: T)
}
