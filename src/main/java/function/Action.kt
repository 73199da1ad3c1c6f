/*
 * Function type with a no-argument invoke operator returning R.
 */
package function

interface Action<R> : Function<R> {
    operator fun invoke(): R
}
