/*
 * Reports a completed upload to the server by filling a CosAuthCallback from the upload object and
 * sending it through the reportCallback call of app.upload.api.UploadApi, then maps the reply onto
 * the upload's listeners. All report fields come from uploadObj, its own request object and its
 * auth bean; the requestUploadObj and cloudObj arguments are not read. Success goes to the auth
 * listener if present, else to onUploadSuccess with the request object's resource path; both
 * failure paths call onUploadFailed at stage 3, and onEnd calls onFinish only when no auth
 * listener was given.
 */
package app.upload.callback;

import app.net.JsonResponseCallback;
import app.net.RetrofitHelper;
import app.upload.api.UploadApi;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.upload.util.bucket.CloudObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.support.upload.util.request.bean.CosAuthCallback;

public class CosCallbackHandler implements UploadHandler<UploadObj, RequestUploadObj, CloudObj, UploadAuthListener> {
    @Override
    public void handle(UploadObj uploadObj, RequestUploadObj requestUploadObj, CloudObj cloudObj,
                       UploadAuthListener authListener) {
        // Without an upload object there is no listener to report to, so no request is made.
        if (uploadObj == null) {
            return;
        }
        UploadApi apiService = RetrofitHelper.createApiService(UploadApi.class);
        CosAuthCallback cosAuthCallback = new CosAuthCallback();
        // The resource id reported here is the same one later passed to onAuthResult or
        // onUploadSuccess, as all three read it through getCurrentResourceId.
        cosAuthCallback.resource_id = uploadObj.getCurrentResourceId();
        cosAuthCallback.media_type = uploadObj.media_type;
        cosAuthCallback.ext = uploadObj.getRequestUploadObj().file_ext;
        // The path is the bare object name from the auth bean, with no bucket address in front of
        // it.
        cosAuthCallback.path = uploadObj.getAuthBean().object_name;
        cosAuthCallback.file_name = uploadObj.getRequestUploadObj().file_name;
        RetrofitHelper.enqueueWithCallback(apiService.reportCallback(cosAuthCallback),
                new JsonResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    // Transport-level errors carry no server code, so they are reported as failing at
                    // stage 3 with empty code and message, matching the other failure path's stage.
                    @Override
                    protected void onErrorState(String errString) {
                        super.onErrorState(errString);
                        UMULog.d("CosCallbackHandler", "uploadCallback sendFailure");
                        uploadObj.uploadListener.onUploadFailed(3, "", "");
                    }

                    @Override
                    public void sendSuccess(boolean isCache, String tag, String json) {
                        UMULog.d("CosCallbackHandler", "uploadCallback onSuccess： " + uploadObj.getRequestUploadObj().getResourcePath());
                        // An auth listener takes the result instead of onUploadSuccess, and onEnd then
                        // skips onFinish, so the plain listener sees neither.
                        if (authListener != null) {
                            authListener.onAuthResult(uploadObj, uploadObj.getCurrentResourceId());
                        } else {
                            uploadObj.uploadListener.onUploadSuccess(uploadObj.getCurrentResourceId(), uploadObj.getRequestUploadObj().getResourcePath());
                        }
                    }

                    @Override
                    public void sendFailure(boolean isCache, String errCode, String errMsg, String tag) {
                        UMULog.d("CosCallbackHandler", "uploadCallback sendFailure");
                        // Server-side failures keep their code and message, unlike onErrorState,
                        // which sends empty ones.
                        uploadObj.uploadListener.onUploadFailed(3, errCode, errMsg);
                    }

                    @Override
                    public void onEnd() {
                        UMULog.d("CosCallbackHandler", "uploadCallback onFinish");
                        if (authListener == null) {
                            uploadObj.uploadListener.onFinish();
                        }
                    }
                });

    }
}
