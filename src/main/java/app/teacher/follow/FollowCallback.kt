/*
 * Callback with start and finish hooks and no result values.
 */
package app.teacher.follow

interface FollowCallback {
    fun onStart()
    fun onFinish()
}
