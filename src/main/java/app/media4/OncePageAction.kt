/*
 * Sends the page and action to the remote log at most once per instance; later execute calls do
 * nothing.
 */
package app.media4

import app.logging2.RemoteLogger

/**
 * 同一个页面的单次操作
 */
class OncePageAction(private val page:String, private val action:String) {
    private var executed = false

    fun execute() {
        if (!executed) {
            executed = true
            RemoteLogger.logToApi(page, action)
        }
    }
}
