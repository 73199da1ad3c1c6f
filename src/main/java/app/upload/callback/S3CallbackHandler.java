/*
 * Reports a completed upload through ApiAgent with an UploadCallbackRequest built around the
 * request upload object, and maps the reply onto the upload's listeners. The cloudObj argument is
 * not used. On success the resource id is read from the request object and given to the auth
 * listener if present, otherwise to onUploadSuccess; failure reports stage 3 with the server's
 * code and message, and end calls onFinish only without an auth listener.
 */
package app.upload.callback;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.CloudObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;
import app.upload4.UploadCallbackRequest;

public class S3CallbackHandler implements UploadHandler<UploadObj, RequestUploadObj, CloudObj, UploadAuthListener> {

    @Override
    public void handle(UploadObj uploadObj, RequestUploadObj requestUploadObj, CloudObj cloudObj,
                       UploadAuthListener authListener) {
        // Unlike the other handlers, a null upload object is logged before returning.
        if (uploadObj == null) {
            UMULog.d("S3CallbackHandler", "S3CallbackHandler upload fail");
            return;
        }

        UploadCallbackRequest request = new UploadCallbackRequest();
        request.uploadObj = requestUploadObj;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {

            @Override
            protected void start() {
            }

            @Override
            public void success(String url, String rawData, ApiObj apiObj) {
                UMULog.d("S3CallbackHandler", "AWS uploadCallback onSuccess");
                if (authListener != null) {
                    // resourceId is taken from the request object at callback time, not from
                    // uploadObj or requestUploadObj.
                    authListener.onAuthResult(uploadObj, request.resourceId);
                } else {
                    // The path given to onUploadSuccess is the CDN address of the request upload object,
                    // not a storage path.
                    uploadObj.uploadListener.onUploadSuccess(request.resourceId, uploadObj.getRequestUploadObj().getCDN());
                }
            }

            @Override
            public void failure(String code, String errMsg, String detail) {
                UMULog.d("S3CallbackHandler", "AWS uploadCallback failure");
                // The detail argument is not passed on to the listener.
                uploadObj.uploadListener.onUploadFailed(3, code, errMsg);
            }

            @Override
            public void end() {
                if (authListener == null) {
                    uploadObj.uploadListener.onFinish();
                }
            }
        });
    }

}
