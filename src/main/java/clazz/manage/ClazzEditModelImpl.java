/*
 * Implements ClazzEditModel by building request objects and sending them through ApiAgent, or
 * through the upload service for cover images. Each call wraps the caller's DataCallback: success
 * hands over a value read from the request object, failure forwards code and message, and end is
 * forwarded after either. The listener may be null, in which case outcomes are dropped. No state
 * is kept between calls, so onDestroy has nothing to release.
 */
package clazz.manage;

import com.melsanor.bean.Clazz;
import com.melsanor.bean.ClazzEdit;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.clazz.ApiClazzGet;
import com.melsanor.http.api.body.clazz.ApiClazzSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import app.source.auth.SourceServiceFactory;
import callback.DataCallback;

public class ClazzEditModelImpl implements ClazzEditModel {

    @Override
    public void onDestroy() {
    }
    @Override
    public void getClazz(String clazzId, DataCallback<Clazz> listener) {
        ApiClazzGet api = new ApiClazzGet();
        api.clazz_id = clazzId;
        // On success the loaded class is read from the request object's clazz field after the
        // request succeeds; the start hook is ignored.
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String apiName, String ret, ApiObj apiObj) {
                if (listener != null) {
                    listener.success(api.clazz);
                }
            }

            @Override
            public void failure(String errCode, String errorMsg, String detail) {
                if (listener != null) {
                    listener.failure(errCode, errorMsg);
                }
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }
        });
    }
    @Override
    public void saveElementSetup(String clazzId, boolean autoCheck, boolean forbidLearnerExit, int accessPermission, DataCallback<String> listener) {
        ApiElementSetupSave api = new ApiElementSetupSave();
        // The class id becomes the parent id of the element setup; parent_type and the element
        // type set below are fixed values passed as given.
        api.parent_id = clazzId;
        api.parent_type = "6";
        api.elementSetup = new ElementSetupBean();
        // Flags are sent as strings with inverted sense: true becomes "0" and false becomes "1",
        // so autoCheck=true sends auto_check="0".
        api.elementSetup.auto_check = autoCheck ? "0" : "1";
        api.elementSetup.forbidLearnerExit = forbidLearnerExit ? "0" : "1";
        // accessPermission is sent as its decimal string, so 2 becomes "2".
        api.elementSetup.access_permission = String.valueOf(accessPermission);
        api.elementSetup.setElementType(-2);

        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String apiName, String ret, ApiObj apiObj) {
                if (listener != null) {
                    // Nothing is returned on success; the listener gets null.
                    listener.success(null);
                }
            }

            @Override
            public void failure(String errCode, String errorMsg, String detail) {
                if (listener != null) {
                    listener.failure(errCode, errorMsg);
                }
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }
        });
    }

    @Override
    public void uploadCover(String imgFile, DataCallback<String> listener) {
        // The upload is tied to the current teacher id from TeacherConfig; the first argument is
        // passed through as given.
        FileTypeUploadObj uploadObj = new FileTypeUploadObj(1, imgFile, TeacherConfig.getTeacherId());
        uploadObj.uploadListener = new UploadListener() {
            @Override
            public void onUploadSuccess(String resourceId, String path) {
                // The reported value is the resource path from the upload object's request object,
                // not the path argument of this callback.
                if (listener != null && uploadObj != null) {
                    listener.success(uploadObj.getRequestUploadObj().getResourcePath());
                }
            }

            @Override
            public void onUploadProgress(int stage, String filePath, int percent) {

            }

            @Override
            public void onUploadBegin(int stage, String filePath, long fileSize) {

            }

            // A failure is reported with null code and message.
            @Override
            public void onUploadFailed(int stage, String code, String message) {
                if (listener != null) {
                    listener.failure(null, null);
                }
            }

            @Override
            public void onSuccess(UploadObj reqObj, String filePath, String resourcePath, ResourceObj resObj) {

            }


            // end is reported from onFinish; onUploadBegin reports nothing to the listener.
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.end();
                }
            }
        };
        // The listener is attached before the object is handed to the upload service.
        SourceServiceFactory.create().upload(uploadObj);
    }

    @Override
    public void saveClazz(String clazzId, String clazzName, String coverImg, DataCallback<String> listener) {
        // Name and cover are wrapped in a ClazzEdit; clazzId may be empty, because the presenter
        // passes an empty id when a new class is created.
        ApiClazzSave api = new ApiClazzSave();
        api.clazz_id = clazzId;
        api.clazz_data = new ClazzEdit();
        api.clazz_data.name = clazzName;
        api.clazz_data.cover_img = coverImg;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String apiName, String ret, ApiObj apiObj) {
                if (listener != null) {
                    // Success reports the request object's clazz_id; the presenter adopts it as
                    // the class id for the element setup call that follows.
                    listener.success(api.clazz_id);
                }
            }

            @Override
            public void failure(String errCode, String errorMsg, String detail) {
                if (listener != null) {
                    listener.failure(errCode, errorMsg);
                }
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }
        });
    }


}
