package com.melsanor.support.upload.util.bucket;

/**
 * Callbacks for the lifecycle of one upload task.
 */
public interface UploadListener {

    /**
     * 上传状态改变
     *
     * @param statusMsg 状态信息
     */
    void onStatusChanged(int status, String statusMsg, int currentSize);

    /**
     * 上传成功
     */
    void onSuccess(UploadObj uploadObj, String bucket, String transformUrl, ResourceObj resourceObject);

    /**
     * Called with the stage, the local file path and the file size when the upload begins.
     */
    void onUploadBegin(int stage, String filePath, long fileSize);

    void onWarning(int stage, String code, String message);

    void onFinish();

    /**
     * Called with the current upload id and the local file path when the upload begins.
     */
    void onStart(String currentUploadId, String file_path);
}
