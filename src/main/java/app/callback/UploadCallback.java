package app.callback;

/**
 * Outcome of one file upload; T identifies the uploaded resource.
 */
public interface UploadCallback<T> {

    void onFailure(String code, String msg);

    void onProgress(String type, String sourceId, int percent, long fileSize);

    void onUploaded(String localPath, T resourceId, String url);

    /** After either outcome. */
    default void end() {
    }
}
