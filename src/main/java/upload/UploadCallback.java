package upload;

/**
 * Progress of one document upload, reported under the document's id and name
 * (app.document.upload.LocalDocumentUploader → UmuWebFragment.uploadLocalDocument). end comes
 * once the upload is over, whether it succeeded or not.
 */
public interface UploadCallback<T> {

    void onStart(T id, String name);

    void onProgress(T id, String name, int progress, long size);

    void onSuccess(T id, String url, String name);

    void end();
}
