package app.ai.subtitle;

import androidx.annotation.NonNull;

import com.melsanor.bean.ElementDataBean;

import callback.DataCallback;
import mvp.UploadCallback;

/**
 * Data side of the video element editor: upload the video, load and save the element.
 */
public interface VideoElementModel {

    void uploadFile(@NonNull String path, int retryTimes, boolean isReconnect, UploadCallback<String> callback);

    void fetchElementData(String elementId, DataCallback<ElementDataBean> callback);

    void saveElementData(String parentId, String elementId, ElementDataBean dataResult, String resourceId, String unbindResourceId, DataCallback<String> callback);
}
