/*
 * Gson model for the error guard config that maps JSON field error_guard to a boolean defaulting
 * to false.
 */
package app.liveerror

import com.google.gson.annotations.SerializedName

class ErrorGuardConfig {

    @SerializedName(value = "error_guard")
    private var isErrorGuard: Boolean = false // 是否拦截

    fun isErrorGuard(): Boolean {
        return isErrorGuard
    }

    override fun toString(): String {
        return "ErrorGuardConfig(isErrorGuard=$isErrorGuard)"
    }
}
