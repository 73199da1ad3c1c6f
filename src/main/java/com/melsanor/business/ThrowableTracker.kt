/*
 * Runs code while discarding any throwable, and collects text from a Trackable to report through
 * SentryReporter.
 */
package com.melsanor.business

import android.util.Log
import com.library.util.ExceptionTools
import logging2.SentryReporter

object ThrowableTracker {
    private const val TAG = "ThrowableHandler"

    /**
     * Reports at "error" level under the ThrowableHandler tag, with the error text and its stack
     * trace.
     */
    private fun logError(error: Throwable, position: String) {

        SentryReporter.reportError(
            TAG,
            position,
            "discover error : " + error + " ,StackTraceInfo " + ExceptionTools.getStackTraceInfo(
                error
            ),
            "error"
        )
    }

    @JvmStatic
    fun runSafely(runnable: Runnable) {
        // Every Throwable, errors included, is caught and dropped, so the caller gets no sign that
        // the runnable failed.
        try {
            runnable.run()
        } catch (error: Throwable) {
            // 异常在此被忽略
        }
    }

    @JvmStatic
    fun track(trackable: Trackable, bizName: String) {
        var info: StringBuffer = StringBuffer()
        // The finally block sends the info report even when appendTrackInfo throws. In that case
        // the error is reported first, and the info holds whatever was appended before the throw.
        try {
            trackable.appendTrackInfo(info)
        } catch (error: Throwable) {
            logError(error, bizName)
        } finally {
            Log.d(TAG, "track : $info")
            SentryReporter.reportError(
                "ProcessTrack",
                bizName,
                "track : $info",
                "info"
            )
        }
    }

}
