/*
 * Handles the logout response: success passes the holder's activity to ActivityNavigator.logout,
 * failure does nothing, and onEnd hides the progress bar that was shown when logout began.
 */
package com.melsanor.profile

import app.net.JsonResponseCallback
import com.melsanor.util.ActivityNavigator

/**
 * 登出请求回调
 */
class LogoutCallback(private val holder: LogoutViewHolder) : JsonResponseCallback() {

    override fun onStart() {}

    override fun sendSuccess(isSuc: Boolean, code: String, result: String) {
        ActivityNavigator.logout(holder.activity)
    }

    override fun sendFailure(isSuc: Boolean, code: String, result: String, result2: String) {
        // no-op
    }

    override fun setTokenValue(tokenValue: String) {}

    override fun onEnd() {
        holder.activity.hideProgressBar()
    }
}
