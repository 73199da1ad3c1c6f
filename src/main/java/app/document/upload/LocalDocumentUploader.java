package app.document.upload;

import android.app.Activity;

import com.melsanor.activity.session.normal.show.homework.student.document.bean.LocalDocumentBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.source.auth.SourceServiceFactory;
import upload.UploadCallback;

/**
 * Uploads a document picked on the device as the teacher's document resource and reports it under
 * the document's resource id and name.
 */
public class LocalDocumentUploader {

    private static final int TYPE_DOCUMENT = 5;

    public static void upload(Activity activity, LocalDocumentBean document, UploadCallback<String> callback) {
        String id = document.resourceId;
        String name = document.getName();
        long size = new File(document.path).length();
        List<UploadObj> uploads = new ArrayList<>();
        uploads.add(new FileTypeUploadObj(TYPE_DOCUMENT, document.path, TeacherConfig.getTeacherId()));
        callback.onStart(id, name);
        // For a list upload the helper reports each file through onSuccess (with its url), the end
        // of the batch through onUploadSuccess and a failure through onUploadFailed.
        SourceServiceFactory.create().upload(uploads, new UploadListener() {
            @Override
            public void onUploadProgress(int stage, String filePath, int percent) {
                callback.onProgress(id, name, percent, size);
            }

            @Override
            public void onUploadSuccess(String resourceId, String path) {
                callback.end();
            }

            @Override
            public void onUploadFailed(int stage, String code, String message) {
                callback.end();
            }

            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resource) {
                if (resource != null) {
                    document.resourceId = resource.resourceId;
                }
                callback.onSuccess(id, resourcePath, name);
            }

            @Override
            public void onUploadBegin(int stage, String filePath, long fileSize) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
