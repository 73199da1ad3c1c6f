/*
 * Single-method functional interface for a no-argument callback, usable as a lambda.
 */
package app.callback

fun interface Action {
    fun call()
}
