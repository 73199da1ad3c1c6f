/*
 * Function type whose invoke operator takes P1 and P2, returning R.
 */
package function

interface DialogClickAction<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
