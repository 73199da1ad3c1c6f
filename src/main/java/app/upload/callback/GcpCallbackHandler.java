/*
 * Reports a completed upload to the server by filling a CosAuthCallback from the upload object and
 * sending it through the reportCallback call of app.upload.api.UploadApi, then routes the reply to
 * the upload's listeners. It differs from CosCallbackHandler only in its log tag and in the
 * reported path, which here joins the bucket URL from the auth bean with the object name. The
 * requestUploadObj and cloudObj arguments are not read. Success goes to the auth listener if
 * present, else to onUploadSuccess; failures call onUploadFailed at stage 3.
 */
package app.upload.callback;

import app.net.JsonResponseCallback;
import app.net.RetrofitHelper;
import app.upload.api.UploadApi;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.upload.util.bos.bean.BosAuthBean;
import com.melsanor.support.upload.util.bucket.CloudObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.UploadAuthListener;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.support.upload.util.request.bean.CosAuthCallback;

public class GcpCallbackHandler implements UploadHandler<UploadObj, RequestUploadObj, CloudObj, UploadAuthListener> {
    @Override
    public void handle(UploadObj uploadObj, RequestUploadObj requestUploadObj, CloudObj cloudObj,
                       UploadAuthListener authListener) {
        // A null upload object ends the call with no request and no listener callback.
        if (uploadObj == null) {
            return;
        }
        UploadApi apiService = RetrofitHelper.createApiService(UploadApi.class);
        CosAuthCallback cosAuthCallback = new CosAuthCallback();
        cosAuthCallback.resource_id = uploadObj.getCurrentResourceId();
        cosAuthCallback.media_type = uploadObj.media_type;
        cosAuthCallback.ext = uploadObj.getRequestUploadObj().file_ext;
        // The auth bean and its bucket_info must be set before handle is called, since both are
        // dereferenced to build the path.
        BosAuthBean bosAuthBean = uploadObj.getAuthBean();
        // Example: bucket_url "B" and object_name "a/b.jpg" give the path "B/a/b.jpg".
        cosAuthCallback.path = bosAuthBean.bucket_info.bucket_url + "/" + bosAuthBean.object_name;
        cosAuthCallback.file_name = uploadObj.getRequestUploadObj().file_name;
        RetrofitHelper.enqueueWithCallback(apiService.reportCallback(cosAuthCallback),
                new JsonResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    // Errors without a server response are reported as failing at stage 3 with empty
                    // code and message.
                    @Override
                    protected void onErrorState(String errString) {
                        super.onErrorState(errString);
                        UMULog.d("GcpCallbackHandler", "uploadCallback sendFailure");
                        uploadObj.uploadListener.onUploadFailed(3, "", "");
                    }

                    @Override
                    public void sendSuccess(boolean isCache, String tag, String json) {
                        UMULog.d("GcpCallbackHandler", "uploadCallback onSuccess： " + uploadObj.getRequestUploadObj().getResourcePath());
                        // With an auth listener the plain listener gets neither onUploadSuccess nor
                        // onFinish.
                        if (authListener != null) {
                            authListener.onAuthResult(uploadObj, uploadObj.getCurrentResourceId());
                        } else {
                            uploadObj.uploadListener.onUploadSuccess(uploadObj.getCurrentResourceId(), uploadObj.getRequestUploadObj().getResourcePath());
                        }
                    }

                    @Override
                    public void sendFailure(boolean isCache, String errCode, String errMsg, String tag) {
                        UMULog.d("GcpCallbackHandler", "uploadCallback sendFailure");
                        // Server failures keep their own code and message; only transport errors
                        // in onErrorState lose them.
                        uploadObj.uploadListener.onUploadFailed(3, errCode, errMsg);
                    }

                    @Override
                    public void onEnd() {
                        UMULog.d("GcpCallbackHandler", "uploadCallback onFinish");
                        if (authListener == null) {
                            uploadObj.uploadListener.onFinish();
                        }
                    }
                });

    }
}
