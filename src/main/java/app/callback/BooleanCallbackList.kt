/*
 * Passes one Boolean to every callback in list order; call just delegates to callAll, and an
 * Exception from one callback is printed without stopping the rest.
 */
package app.callback

internal class BooleanCallbackList(
    private val callbacks: List<Callback2<Boolean>>,
) : Callback2<Boolean> {

    constructor(func: (Boolean) -> Unit) : this(listOf(ConsumerCallback(func)))

    fun callAll(result: Boolean) {
        callbacks.forEach {
            try {
                it.call(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun call(t: Boolean) {
        callAll(t)
    }
}
