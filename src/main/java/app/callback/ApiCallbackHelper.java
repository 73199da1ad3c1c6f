/*
 * Forwards request and upload outcomes to callbacks that may be null, doing nothing when they are.
 * The request helpers each make one call, so callers send notifyEnd themselves. The upload outcome
 * helpers end the callback right after reporting, while progress leaves it open.
 */
package app.callback;

import callback.DataCallback;

/**
 * Null-safe hand-over of request and upload outcomes to their callbacks.
 */
public class ApiCallbackHelper {

    public static <T> void notifySuccess(T data, DataCallback<T> callback) {
        if (callback != null) {
            callback.success(data);
        }
    }

    public static void notifyFailure(String code, String msg, DataCallback<?> callback) {
        if (callback != null) {
            callback.failure(code, msg);
        }
    }

    public static void notifyEnd(DataCallback<?> callback) {
        if (callback != null) {
            callback.end();
        }
    }

    /** A failure with no code or message to pass on. */
    public static void notifyUploadFailure(UploadCallback<?> callback) {
        if (callback != null) {
            // Sends an empty code and message, then end, so a non-null callback is closed after
            // every upload failure.
            callback.onFailure("", "");
            callback.end();
        }
    }

    public static <T> void notifyUploadSuccess(String localPath, T resourceId, String url, UploadCallback<T> callback) {
        if (callback != null) {
            // end comes after onUploaded, so it runs with the upload already reported.
            callback.onUploaded(localPath, resourceId, url);
            callback.end();
        }
    }

    public static void notifyUploadProgress(String type, String sourceId, int percent, long fileSize, UploadCallback<?> callback) {
        if (callback != null) {
            callback.onProgress(type, sourceId, percent, fileSize);
        }
    }
}
