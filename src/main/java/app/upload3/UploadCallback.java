/*
 * Contract for starting or resuming the upload of an UploadObj. upload also takes the bytes
 * already uploaded and a progress value; both methods get an auth listener and a state listener
 * that reports progress, server connection and completion.
 */
package app.upload3;

import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

public interface UploadCallback {
    void upload(UploadObj uploadObj, long uploadedBytes, int progress, UploadAuthListener uploadAuthListener, UploadStateListener uploadStateListener);

    void resume(UploadObj uploadObj, UploadAuthListener uploadAuthListener, UploadStateListener uploadStateListener);

    interface UploadStateListener {

        void onUploadCompleted();

        void onProgress(int progress);

        void onServerConnected();
    }
}
