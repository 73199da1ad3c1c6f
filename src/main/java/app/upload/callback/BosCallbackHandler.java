/*
 * Reports a finished upload to the server through UploadApi.reportUpload and turns the server's
 * answer into calls on the upload's listeners. handle needs a non-null uploadObj and, for the
 * report, a cloudObj whose bucket and host are sent along with fields from both upload objects.
 * Success goes to the auth listener when one is given, otherwise to onUploadSuccess; each failure
 * reaches uploadListener.onUploadFailed at stage 3.
 */
package app.upload.callback;

import app.net.NetworkCallback;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.upload.util.bucket.CloudObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

public class BosCallbackHandler implements UploadHandler<UploadObj, RequestUploadObj, CloudObj, UploadAuthListener> {

    @Override
    public void handle(UploadObj uploadObj, RequestUploadObj requestUploadObj, CloudObj cloudObj,
                       UploadAuthListener authListener) {
        // A null upload has no listener to tell, so nothing is reported and no callback fires.
        if (uploadObj == null) {
            return;
        }

        // Without cloud storage info there is nothing to report, so this fails right away at
        // stage 3 with empty code and message.
        if (cloudObj == null) {
            uploadObj.uploadListener.onUploadFailed(3, "", "");
            return;
        }

        // For media type "ailogfile" reportUpload skips the request and calls onSuccess then
        // onFinish at once, so such uploads succeed here without a network call.
        UploadApi.reportUpload(cloudObj.bucket,
                cloudObj.host,
                uploadObj.media_type,
                uploadObj.id,
                uploadObj.id_prefix,
                requestUploadObj.file_ext,
                requestUploadObj.getResourcePath(),
                requestUploadObj.getResourceId(),
                requestUploadObj.callbackExtendMap,
                new NetworkCallback<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(boolean isCache, String data) {
                        UMULog.d("BosCallbackHandler", "uploadCallback onSuccess");
                        // With an auth listener the upload is handed back to it and the plain
                        // listener gets no onUploadSuccess; onFinish is also skipped below in that case.
                        if (authListener != null) {
                            authListener.onAuthResult(uploadObj, requestUploadObj.getResourceId());
                        } else {
                            uploadObj.uploadListener.onUploadSuccess(requestUploadObj.getResourceId(), cloudObj == null ? "" : cloudObj.path);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        UMULog.d("BosCallbackHandler", "uploadCallback onFailure");
                        // The server's code and message are passed on unchanged; a transport error
                        // arrives here from reportUpload as empty code and message.
                        uploadObj.uploadListener.onUploadFailed(3, code, msg);
                    }

                    @Override
                    public void onFinish() {
                        UMULog.d("BosCallbackHandler", "uploadCallback onFinish");
                        if (authListener == null) {
                            uploadObj.uploadListener.onFinish();
                        }
                    }
                });

    }

}
