/*
 * No-op base for operation events dispatched by AppLifecycleManager; override as needed.
 */
package app.lifecycle

open class OperationListener {
	open fun onReset() {}
	open fun onToggle(visible: Boolean) {}
	open fun onVisibilityChanged(visible: Boolean) {}
	open fun onIndexChanged(index: Int) {}
}
