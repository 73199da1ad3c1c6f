package app.ai.subtitle;

/**
 * Progress and outcome of one media upload of an element being edited (the item's index, local
 * path and server path come back with each event). end follows either outcome.
 */
public interface UploadCallback<T> {

    void onProgress(String type, String message, int progress, long total);

    /** The upload failed. */
    void onFinished(String code, String message, boolean flag, int index, String path, String serverPath);

    void onUploaded(T data, boolean flag, int index, String path, String serverPath);

    default void end() {
    }

    default void onFailure(String code, String message, boolean flag, int index, String path, String serverPath) {
        onFinished(code, message, flag, index, path, serverPath);
    }

    default void onSuccess(T data, boolean flag, int index, String path, String serverPath) {
        onUploaded(data, flag, index, path, serverPath);
    }
}
