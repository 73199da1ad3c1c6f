package app.ai.subtitle;

/**
 * Progress and outcome of one media upload of an element being edited (the item's index, the
 * uploaded file's path and the original local path come back with each event). end follows
 * either outcome.
 */
public interface UploadCallback<T> {

    void onProgress(String type, String filePath, int progress, long total);

    /** The upload failed. */
    void onFinished(String code, String message, boolean isImage, int index, String path, String originPath);

    void onUploaded(T data, boolean isImage, int index, String path, String originPath);

    default void end() {
    }

    default void onFailure(String code, String message, boolean isImage, int index, String path, String originPath) {
        onFinished(code, message, isImage, index, path, originPath);
    }

    default void onSuccess(T data, boolean isImage, int index, String path, String originPath) {
        onUploaded(data, isImage, index, path, originPath);
    }
}
