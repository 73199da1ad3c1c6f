/*
 * Holds one upload task's inputs, listener and progress state, and lazily derives a
 * RequestUploadObj from them. authBean, uploadId and the current resource id are volatile, so a
 * value written on one thread is seen on others.
 */
package com.melsanor.support.upload.util.bucket;

import com.library.util.Res;
import com.melsanor.support.upload.util.bos.bean.BosAuthBean;

import java.io.Serializable;

public class UploadObj implements Serializable {
    public UploadListener uploadListener;

    public String file_path;

    public volatile BosAuthBean authBean;

    public volatile String uploadId;

    public volatile String mCurrentResourceId;

    public String media_type;

    public String id;

    /**
     * 任务自定义前缀
     */
    @Res.UploadObjPrefix
    public String id_prefix;

    private int callbackSignCode;

    private RequestUploadObj requestUploadObj;

    /**
     * Returns this so the sign code can be set while chaining calls on a new task.
     */
    public UploadObj callbackSignCode(int code) {
        callbackSignCode = code;
        return this;
    }

    public BosAuthBean getAuthBean() {
        return authBean;
    }

    public String getCurrentResourceId() {
        return mCurrentResourceId;
    }

    public RequestUploadObj getRequestUploadObj() {
        // The request is built only on the first call, so later changes to media_type, file_path,
        // id_prefix or id do not reach the cached request.
        if (requestUploadObj == null) {
            requestUploadObj = new RequestUploadObj();
            requestUploadObj.media_type = media_type;
            requestUploadObj.setFileData(file_path);
            requestUploadObj.id_prefix = id_prefix;
            requestUploadObj.id = id;
        }
        return requestUploadObj;
    }

    public int getSignCode() {
        return callbackSignCode;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setAuthBean(BosAuthBean authBean) {
        this.authBean = authBean;
    }

    public synchronized void setCurrentResourceId(String resourceId) {
        this.mCurrentResourceId = resourceId;
    }

    public synchronized void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
