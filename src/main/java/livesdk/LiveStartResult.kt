/*
 * Holds a started stream's status and code; code defaults to 0.
 */
package livesdk

open class LiveStartResult {
    var status: String? = null
        private set
    var code = 0
        private set
}
