/*
 * Holds one download's record as read-only properties: its numeric and string ids, DownloadStatus,
 * progress, source URL, target directory and optional file name, headers, optional MIME type,
 * creation time and flags for resuming, notifications, public storage and cellular use. The class
 * supplies its own equals, hashCode and toString, so two instances with the same values count as
 * equal and can serve as set members or map keys.
 */
package app.download3

import vn.hunghd.flutterdownloader.DownloadStatus

class DownloadTask(
    val primaryId: Int,
    val taskId: String,
    val status: DownloadStatus,
    val progress: Int,
    val url: String,
    val filename: String?,
    val savedDir: String,
    val headers: String,
    val mimeType: String?,
    val resumable: Boolean,
    val showNotification: Boolean,
    val openFileFromNotification: Boolean,
    val timeCreated: Long,
    val saveInPublicStorage: Boolean,
    val allowCellular: Boolean,
) {


    /**
     * Two tasks are equal only when every one of the fifteen properties matches; identity is
     * checked first as a shortcut, and any object that is not a DownloadTask is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadTask) return false

        // Properties are checked one by one and the first mismatch returns false, so the order
        // only affects speed, not the result.
        if (primaryId != other.primaryId) return false
        if (taskId != other.taskId) return false
        if (status != other.status) return false
        if (progress != other.progress) return false
        if (url != other.url) return false
        if (filename != other.filename) return false
        if (savedDir != other.savedDir) return false
        if (headers != other.headers) return false
        if (mimeType != other.mimeType) return false
        if (resumable != other.resumable) return false
        if (showNotification != other.showNotification) return false
        if (openFileFromNotification != other.openFileFromNotification) return false
        if (timeCreated != other.timeCreated) return false
        if (saveInPublicStorage != other.saveInPublicStorage) return false
        if (allowCellular != other.allowCellular) return false

        return true
    }


    /**
     * Folds every property that equals compares into one hash with the multiplier 31, which keeps
     * the rule that equal tasks have equal hashes; for example primaryId 1 and a taskId hash of h
     * start the sum as 31 * 1 + h.
     */
    override fun hashCode(): Int {
        var result = primaryId
        result = 31 * result + taskId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + progress
        result = 31 * result + url.hashCode()
        // A null filename or mimeType adds 0 instead of calling hashCode on null.
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + savedDir.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + resumable.hashCode()
        result = 31 * result + showNotification.hashCode()
        result = 31 * result + openFileFromNotification.hashCode()
        result = 31 * result + timeCreated.hashCode()
        result = 31 * result + saveInPublicStorage.hashCode()
        result = 31 * result + allowCellular.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order, with nullable ones printed as "null".
     */
    override fun toString(): String =
        "DownloadTask(primaryId=$primaryId, " +
                "taskId=$taskId, " +
                "status=$status, " +
                "progress=$progress, " +
                "url=$url, " +
                "filename=$filename, " +
                "savedDir=$savedDir, " +
                "headers=$headers, " +
                "mimeType=$mimeType, " +
                "resumable=$resumable, " +
                "showNotification=$showNotification, " +
                "openFileFromNotification=$openFileFromNotification, " +
                "timeCreated=$timeCreated, " +
                "saveInPublicStorage=$saveInPublicStorage, " +
                "allowCellular=$allowCellular)"
}
