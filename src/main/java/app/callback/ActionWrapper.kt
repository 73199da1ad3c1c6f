/*
 * Adapts a plain Kotlin function to Action, running it on each call.
 */
package app.callback

internal class ActionWrapper(
    private val func: () -> Unit,
) : Action {

    override fun call() {
        func.invoke()
    }
}
