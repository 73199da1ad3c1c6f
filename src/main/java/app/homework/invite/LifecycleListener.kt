/*
 * Callback interface with onStop and onStart hooks for lifecycle events.
 */
package app.homework.invite

interface LifecycleListener {
    fun onStop()
    fun onStart()
}
