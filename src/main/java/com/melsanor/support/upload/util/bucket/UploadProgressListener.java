package com.melsanor.support.upload.util.bucket;

/**
 * Reports upload progress in bytes.
 */
public interface UploadProgressListener {

    /**
     * @param currentSize 已上传的大小
     * @param totalSize   文件总大小
     * @param isFinish    完成标示位
     */
    void onProgress(long currentSize, long totalSize, boolean isFinish);
}
