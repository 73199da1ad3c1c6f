package mvp;

/**
 * Progress and outcome of one file upload; T is how the uploaded resource is identified.
 */
public interface UploadCallback<T> {
    void onProgress(String type, String filePath, int progress, long total);

    void onSuccess(String localPath, T resourceId, String url);

    void onError();
}
