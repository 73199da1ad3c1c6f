/*
 * Adapts a one-argument Kotlin function to Callback2, invoking it on each call.
 */
package app.callback

internal class ConsumerCallback<T>(
    private val func: (T) -> Unit,
) : Callback2<T> {

    override fun call(t: T) {
        func.invoke(t)
    }
}
