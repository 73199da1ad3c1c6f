/*
 * Composite Action that calls each wrapped Action in list order; an Exception from one is printed
 * and the rest still run.
 */
package app.callback

class ActionList(
    private val actions: List<Action>,
) : Action {

    constructor(func: () -> Unit) : this(listOf(ActionWrapper(func)))

    override fun call() {
        actions.forEach {
            try {
                it.call()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
