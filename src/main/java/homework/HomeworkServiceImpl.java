/*
 * Implements the homework service on top of the upload service and ApiAgent requests, turning
 * their listener events into ApiCallbackHelper notifications on the caller's callback. A video
 * upload reports success straight from the upload listener. An image upload chains a second
 * request that saves the uploaded path as a resource, and reports success only once that request
 * yields a resource id. Saving a video homework sends three requests in one batch: bind the video,
 * bind the image, then save the body. No state is kept between calls, and onDestroy does nothing.
 */
package homework;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.source.auth.SourceServiceFactory;

import com.melsanor.bean.homework.HomeworkData;
import com.melsanor.business.ResourceLog;
import com.melsanor.business.common.http.resource.ApiResourceBindUpd;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.ApiAiScore;
import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import com.melsanor.http.api.body.resource.ApiResourceSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mvp.ApiCallbackHelper;
import callback.DataCallback;
import mvp.UploadCallback;

public class HomeworkServiceImpl implements HomeworkService {

    @Override
    public void onDestroy() {
    }

  @Override
  public void uploadVideo(@NonNull String path, UploadCallback<String> callback) {
    // An empty path or a file that does not exist produces an immediate error notification, and no
    // upload is started.
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      ApiCallbackHelper.notifyError(callback);
      return;
    }

    // The Teacher instance is only null-checked here; a null result aborts with an error before
    // any upload object is built.
    Teacher teacher = Teacher.newInstance();
    if (teacher == null) {
      ApiCallbackHelper.notifyError(callback);
      return;
    }

    UploadObj upload = new FileTypeUploadObj(3, path,
        TeacherConfig.getTeacherId());
    // The original file size is captured once, so every progress notification reports against the
    // same total.
    final long originFileSize = upload.getRequestUploadObj().file_size;
    upload.uploadListener = new UploadListener() {
      @Override
      public void onUploadSuccess(String resourceId, String resourceUrl) {
        // Upload errors reach the caller only through onUploadFailed.
        ApiCallbackHelper.notifyUploadSuccess(path, resourceId, resourceUrl, callback);
      }

      @Override
      public void onUploadBegin(int stage, String filePath, long fileSize) {

      }

      @Override
      public void onUploadFailed(int stage, String code, String message) {
        // Every failure, whatever its stage or code, is reported to the caller as a generic error;
        // the code and message are not passed on.
        ApiCallbackHelper.notifyError(callback);
      }

      @Override
      public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath,
          ResourceObj resourceObj) {
        // Here onSuccess only writes a log entry; the caller was already told of success in
        // onUploadSuccess.
        ResourceLog.logAction1(ResourceLog.ResourceLogType.VideoExerciseUpload,
            1, resourceObj.resourceId, resourcePath);
      }

      @Override
      public void onUploadProgress(int stage, String filePath, int percent) {
        // The stage number is forwarded as a string, together with the path, the percent and the
        // size captured above.
        ApiCallbackHelper.notifyProgress(String.valueOf(stage), filePath, percent, originFileSize, callback);
      }

      @Override
      public void onFinish() {

      }
    };

    // The listener is attached before startUpload, so every event the upload raises reaches it.
    SourceServiceFactory.create().startUpload(upload);
  }

  @Override
  public void uploadImage(@NonNull String path, UploadCallback<String> callback) {
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      ApiCallbackHelper.notifyError(callback);
      return;
    }
    Teacher teacher = Teacher.newInstance();
    if (teacher == null) {
      ApiCallbackHelper.notifyError(callback);
      return;
    }
    // Declared final so the listener can hand this same object to uploadResourceImage, which reads
    // its resource path after the upload.
    final FileTypeUploadObj upload = new FileTypeUploadObj(1, path, TeacherConfig.getTeacherId());
    final long originFileSize = upload.getRequestUploadObj().file_size;
    upload.uploadListener = new UploadListener() {
      @Override
      public void onUploadSuccess(String resourceId, String resourceUrl) {
        // Image success is not reported yet, and the resourceId given here is not used; the
        // uploaded path must first be saved as a resource to obtain the id the caller receives.
        uploadResourceImage(path, upload, callback);
      }

      @Override
      public void onUploadBegin(int stage, String filePath, long fileSize) {

      }

      @Override
      public void onUploadFailed(int stage, String code, String message) {
        ApiCallbackHelper.notifyError(callback);
      }

      // Unlike the video upload, no log entry is written for images.
      @Override
      public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {

      }

      @Override
      public void onUploadProgress(int stage, String filePath, int percent) {
        ApiCallbackHelper.notifyProgress(String.valueOf(stage), filePath, percent, originFileSize, callback);
      }

      @Override
      public void onFinish() {

      }
    };
    SourceServiceFactory.create().startUpload(upload);
  }

  /**
   * Saves the uploaded image path as a type-6 resource. It then reports the resource_id read back
   * from the same bean object that the request carried. The caller therefore hears of success only
   * after both the upload and this save succeed.
   */
  private void uploadResourceImage(String localPath, UploadObj uploadObj,
                                   UploadCallback<String> callback) {
    ResourceImageBean resourceImg = new ResourceImageBean();
    // Type 6 matches the resource_type used to bind the image in saveVideoHomework.
    resourceImg.resource_type = 6;
    resourceImg.url = uploadObj.getRequestUploadObj().getResourcePath();

    ApiResourceSave api = new ApiResourceSave();
    // The list stays in scope so that success can read resource_id from the bean that the request
    // sent.
    final List<ResourceBaseBean> saveList = new ArrayList<>();
    saveList.add(resourceImg);
    api.resourceItems = saveList;

    ApiAgent.request(api.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {
      }

      @Override
      public void success(String statusCode, String message, ApiObj data) {
        // An empty list and an empty resource_id are both treated as failure, even though the
        // request itself succeeded.
        if (!saveList.isEmpty()) {
          ResourceBaseBean uploadBean = saveList.get(0);
          String resourceId = uploadBean.resource_id;
          if (!TextUtils.isEmpty(resourceId)) {
            // The URL is passed as empty because only the saved resource id is available at this
            // point.
            ApiCallbackHelper.notifyUploadSuccess(localPath, resourceId, "", callback);
          } else {
            ApiCallbackHelper.notifyError(callback);
          }
        } else {
          ApiCallbackHelper.notifyError(callback);
        }
      }

      @Override
      public void failure(String statusCode, String message, String responseData) {
        ApiCallbackHelper.notifyError(callback);
      }

      @Override
      protected void onToast(int statusCode, String message) {
      }

      @Override
      public void end() {
      }
    });
  }

  @Override
  public void saveVideoHomework(final String homeworkCode, final String homeworkId,
                                final String videoResourceId, final String imageResourceId, final String title,
                                final int speakerNum, final boolean videoTooLong, final boolean isSubmitToPractice,
                                final DataCallback<ApiHomeworkSave> callback) {
    // Binds the video resource (type 1) to homeworkId under parent_type "5". The image bind below
    // uses the same parent with type 6.
    ApiResourceBindUpd bindVideo = new ApiResourceBindUpd();
    bindVideo.parent_id = homeworkId;
    bindVideo.parent_type = "5";
    bindVideo.resource_type = 1;
    List<String> videoIdList = new ArrayList<>();
    videoIdList.add(videoResourceId);
    bindVideo.bind_resource_ids = videoIdList;

    ApiResourceBindUpd bindImage = new ApiResourceBindUpd();
    bindImage.parent_id = homeworkId;
    bindImage.parent_type = "5";
    bindImage.resource_type = 6;
    List<String> imageIdList = new ArrayList<>();
    imageIdList.add(imageResourceId);
    bindImage.bind_resource_ids = imageIdList;

    // parentId takes homeworkCode, while homeworkId goes in its own field.
    final ApiHomeworkSave saveHomework = new ApiHomeworkSave();
    saveHomework.parentId = homeworkCode;
    saveHomework.homeworkId = homeworkId;
    // Example: when videoTooLong is true, submitStatus is 2, otherwise 1; the text save uses 0.
    saveHomework.submitStatus = videoTooLong ? 2 : 1;

    HomeworkData homeworkData = new HomeworkData();
    saveHomework.homeworkData = homeworkData;
    homeworkData.title = title;
    // Type "11" is shared with saveTextHomework; videoSource "2" here contrasts with "1" in the
    // text save.
    homeworkData.type = String.valueOf(11);
    saveHomework.videoSource = "2";
    saveHomework.speakerNum = speakerNum;
    saveHomework.isSubmitToPractice = isSubmitToPractice;

    // The order is both binds first, then the save body, all sent in a single requestList call.
    final List<ApiObj> objs = new ArrayList<>();
    objs.add(bindVideo.buildApiObj());
    objs.add(bindImage.buildApiObj());
    objs.add(saveHomework.buildApiObj());

    ApiAgent.requestList(true, objs, new ApiCallback() {
      @Override
      protected void start() {
      }

      @Override
      public void success(String statusCode, String message, ApiObj data) {
        // The caller receives the request body object built above, not data parsed from the
        // response.
        ApiCallbackHelper.notifySuccess(saveHomework, callback);
      }

      @Override
      public void failure(String statusCode, String message, String responseData) {
        ApiCallbackHelper.notifyFailure(statusCode, message, callback);
      }

      @Override
      protected void onToast(int statusCode, String message) {
        // Status 90014 produces no toast; every other code falls through to the default toast
        // behaviour.
        if (statusCode == 90014)
          return;
        super.onToast(statusCode, message);
      }

      @Override
      public void end() {
        // Completion is forwarded separately from success and failure through notifyEnd.
        ApiCallbackHelper.notifyEnd(callback);
      }
    });
  }

  @Override
  public void saveTextHomework(String homeworkCode, String title,
                               boolean isSubmitToPractice, DataCallback<ApiHomeworkSave> callback) {
    // This is a single request with no resource binding, and no homeworkId is set on the body; the
    // first argument fills parentId.
    final ApiHomeworkSave saveHomework = new ApiHomeworkSave();
    saveHomework.parentId = homeworkCode;
    // Status 0 and videoSource "1" mark this save apart from the video save.
    saveHomework.submitStatus = 0;

    final HomeworkData homeworkData = new HomeworkData();
    saveHomework.homeworkData = homeworkData;
    homeworkData.title = title;
    homeworkData.type = String.valueOf(11);
    saveHomework.videoSource = "1";
    saveHomework.isSubmitToPractice = isSubmitToPractice;

    // No onToast override is present, so the default toast behaviour applies to every status code.
    ApiAgent.request(saveHomework.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {
      }

      @Override
      public void success(String statusCode, String message, ApiObj data) {
        ApiCallbackHelper.notifySuccess(saveHomework, callback);
      }

      @Override
      public void failure(String statusCode, String message, String responseData) {
        ApiCallbackHelper.notifyFailure(statusCode, message, callback);
      }

      @Override
      public void end() {
        ApiCallbackHelper.notifyEnd(callback);
      }
    });
  }

  @Override
  public void scoreHomeworkByAi(String homeworkId, String aiJumpCourse, long playTime,
      DataCallback<String> callback) {
    ApiAiScore apiScore = new ApiAiScore();
    apiScore.homeworkId = homeworkId;
    // The aiJumpCourse argument is sent as the request's retry_count field.
    apiScore.retry_count = aiJumpCourse;
    ApiAgent.request(apiScore.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {

      }

      @Override
      public void success(String statusCode, String message, ApiObj data) {
        // Success carries null, so the caller learns only that scoring was accepted and receives
        // no value.
        ApiCallbackHelper.notifySuccess(null, callback);
      }

      @Override
      public void failure(String statusCode, String message, String responseData) {
        ApiCallbackHelper.notifyFailure(statusCode, message, callback);
      }

      @Override
      public void end() {
        ApiCallbackHelper.notifyEnd(callback);
      }
    });
  }
}
