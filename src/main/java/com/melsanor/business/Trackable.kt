/*
 * Supplies text, appended to a buffer, that ThrowableTracker.track reports.
 */
package com.melsanor.business

interface Trackable {
    fun appendTrackInfo(sb: StringBuffer)
}
