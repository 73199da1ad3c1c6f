/*
 * Functional callback that receives a saved value and whether the server save completed.
 */
package app.element5

fun interface SaveCallback<T> {
    fun onResult(data: T, success: Boolean)
}
