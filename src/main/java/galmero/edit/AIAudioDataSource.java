/*
 * Declares the data operations an AI audio editor relies on: uploading a local file, fetching a
 * text-to-speech URL, submitting a synthesis task, and loading or saving an element's audio
 * settings. Teardown comes through Destroyable. Results arrive asynchronously through callbacks
 * rather than return values. RequestCallback separates success, an error carrying a code, a
 * message and an error text, and a final completion signal. ResultCallback adds onResult, which
 * pairs the audio info with its element record.
 */
package galmero.edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.TypedCallback;

import com.library.base.BaseActivity;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.framework.Destroyable;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;

public interface AIAudioDataSource extends Destroyable {
    /**
     * 上传文件
     *
     * @param path 文件路径
     * @param callback 回调
     */
    void uploadFile(BaseActivity activity, String path, RequestCallback<RequestUploadObj> callback);

    /**
     * Speed and volume are passed as strings here, whereas submitAiAudioTask takes them as ints.
     */
    void fetchTtsUrl(
        String text,
        String voice,
        String speed,
        String volume,
        TypedCallback<String> callback
    );

    /**
     * 提交AI audio 任务
     */
    void submitAiAudioTask(
        @Nullable String elementId,
        @Nullable String inspirationId,
        @NonNull String title,
        @NonNull String text,
        @NonNull String voice,
        int speed,
        @Nullable String bgmUrl,
        @Nullable String bgmId,
        @Nullable ResourceAIAudioInfo.AIAudioSettingData settingData,
        int volume,
        String taskId,
        RequestCallback<String> callback
    );

    /**
     *  加载资源音频信息
     */
    void loadResourceAudioInfo(String elementId, ResultCallback<ResourceAIAudioInfo, ElementDataBean> callback);

    /**
     * 保存关联的信息
     */
    void saveAiAudioSetting(
        String elementId,
        @Nullable String title,
        @Nullable String text,
        @Nullable String voice,
        @Nullable String audioUrl,
        @Nullable ResourceAIAudioInfo.AIAudioSettingData settingData
    );

    interface RequestCallback<T> {
        /**
         * 成功拿到数据
        */
        void onSuccess(T data);

        /**
         * 获取数据失败
        */
        void onError(String code, String message, String errorMsg);

        /**
         * 请求完毕
         */
        void onComplete();
    }

    /**
     * Extends RequestCallback, so an implementer must also handle onSuccess, onError and
     * onComplete.
     */
    interface ResultCallback<T, V> extends RequestCallback<T> {
        /**
         * 成功拿到数据
        */
        void onResult(T data, V element);
    }

}
