/*
 * Generic composite callback that hands the value to each callback in list order, printing any
 * Exception and moving on to the next.
 */
package app.callback

class CallbackList<T>(
    private val callbacks: List<Callback2<T>>,
) : Callback2<T> {

    constructor(func: (T) -> Unit) : this(listOf(ConsumerCallback(func)))

    override fun call(t: T) {
        callbacks.forEach {
            try {
                it.call(t)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
