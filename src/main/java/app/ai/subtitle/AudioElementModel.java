/*
 * Contract for the audio element editor's data layer. Fetches and saves report through
 * DataCallback. An upload reports through UploadCallback, whose events carry back the item's index
 * and both paths, so the caller can match every event to its media item. hideLoading and cancel
 * take no callback.
 */
package app.ai.subtitle;

import androidx.annotation.NonNull;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.dao.TinyCourse;
import com.melsanor.support.upload.util.bucket.UploadObj;

import callback.DataCallback;

/**
 * Data side of the audio element editor: load and save the element, its audio and media.
 */
public interface AudioElementModel {

    void fetchElement(String elementId, DataCallback<ElementDataBean> callback);

    void fetchAudio(String elementId, String resourceId, DataCallback<ResourceAudioBean> callback);

    /**
     * charge and parentId are passed through unchanged with the element being saved.
     */
    void saveElement(boolean charge, String parentId, String elementId, ElementDataBean dataBean, DataCallback<String> callback);

    void saveCourseVideo(boolean charge, boolean needBind, String parentId, String resourceId, @NonNull TinyCourse element, DataCallback<String> callback);

    void updateElement(boolean charge, boolean needBind, String parentId, String resourceId, String fileSize, String url, int resourceType, DataCallback<String> callback);

    void uploadMedia(boolean isImage, int index, @NonNull String path, String originPath, UploadCallback<UploadObj> callback);

    void saveDraftLocally(String studentId, String parentId, String content, String multiMediaIdStr, String multiMediaTypeStr);

    void hideLoading();

    void cancel();
}
