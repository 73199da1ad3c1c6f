/*
 * Function type whose invoke operator takes one P1 value, returning R.
 */
package function

interface BooleanCallback<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
