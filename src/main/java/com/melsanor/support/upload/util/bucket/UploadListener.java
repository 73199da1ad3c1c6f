package com.melsanor.support.upload.util.bucket;

/**
 * Callbacks for the lifecycle of one upload task.
 */
public interface UploadListener {

    /**
     * Called with the stage, the local file path and the percentage uploaded so far.
     */
    void onUploadProgress(int stage, String filePath, int percent);

    /**
     * 上传成功
     */
    void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObject);

    /**
     * Called with the stage, the local file path and the file size when the upload begins.
     */
    void onUploadBegin(int stage, String filePath, long fileSize);

    void onUploadFailed(int stage, String code, String message);

    void onFinish();

    /**
     * Called with the resource id and its path when the upload has succeeded.
     */
    void onUploadSuccess(String resourceId, String path);
}
