/*
 * Receives the authorization result for an upload and reports its total size.
 */
package com.melsanor.support.upload.util.bucket;

public interface UploadAuthListener {

    void onAuthResult(UploadObj uploadObj, String authResult);

    long getTotalSize();
}
