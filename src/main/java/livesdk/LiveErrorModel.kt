/*
 * One live error: showType picks a toast or a dialog, handleType picks the listener callback, and
 * retries are counted against retryTotal.
 */
package livesdk

class LiveErrorModel(
    private val retryTotal: Int,
    val title: String?,
    val content: String,
    val showType: Int,
    handleType: Int
) {


    var handleType: Int = handleType
    private var retryCount: Int = 0

    /**
     * Each call uses up one attempt; with retryTotal 2 it returns true, true, then false.
     */
    fun canRetry(): Boolean {
        retryCount++
        return retryCount <= retryTotal
    }

    override fun toString(): String {
        return "LiveErrorModel(retryTotal=$retryTotal, title=$title, content='$content', showType=$showType, handleType=$handleType, retryCount=$retryCount)"
    }


}
