/*
 * Implements the video element model on top of ApiAgent requests. uploadFile first checks that the
 * local file exists and that a teacher is signed in. It then hands a type-3 upload object to the
 * source service and starts a fresh upload after each failure until retryTimes attempts are used
 * up. saveElementData sends the element save in one batch, adding the setup and keyword saves when
 * a setup is given. Only after the whole batch succeeds does it call bindVideoResource, which
 * links the resource and reports the parent id. fetchElementData returns the data the get request
 * holds after its reply.
 */
package app.ai.subtitle;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementEditBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.business.ResourceLog;
import com.melsanor.business.common.http.resource.ApiResourceBindUpd;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.ApiKeywordsSave;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.source.auth.SourceServiceFactory;
import mvp.ApiCallbackHelper;
import callback.DataCallback;
import mvp.UploadCallback;

/**
 * Model for video elements, type 11: uploads the video with retries, saves the element, then binds
 * the video to it.
 */
public class VideoElementModelImpl implements VideoElementModel {

  /**
   * Binds the new video as resource type 1 under parent type "4", and unbinds the previous
   * resource when an id is given. The callback receives the parent id.
   */
  private void bindVideoResource(final String parentId, final String resourceId, final String unBindResourceId, final DataCallback<String> callback) {
    ApiResourceBindUpd api = new ApiResourceBindUpd();
    api.parent_id = parentId;
    api.parent_type = "4";
    api.resource_type = 1;
    api.bind_resource_ids = new ArrayList<>();
    api.bind_resource_ids.add(resourceId);

    if (!TextUtils.isEmpty(unBindResourceId)) {
      api.unbind_resource_ids = new ArrayList<>();
      api.unbind_resource_ids.add(unBindResourceId);
    }
    // start and end are empty here. The caller's callback therefore hears only success or failure
    // from the bind step, never an end.
    ApiAgent.request(api.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {

      }

      @Override
      public void failure(String code, String msg, String data) {
        ApiCallbackHelper.onFailure(code, msg, callback);

      }

      @Override
      public void success(String code, String msg, ApiObj apiObj) {

        // Reports the parentId passed in, not a value from the reply. In the save flow this is the
        // element id the save was called with.
        ApiCallbackHelper.onSuccess(parentId, callback);
      }

      @Override
      public void end() {

      }
    });
  }

  @Override
  public void uploadFile(@NonNull final String path, final int retryTimes, final boolean isReconnect, final UploadCallback<String> callback) {
    // A missing path, or a file that is not on disk, reports an upload error at once and starts no
    // upload and no retry.
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      ApiCallbackHelper.onUploadError(callback);
      return;
    }
    Teacher teacher = Teacher.newInstance();
    if (teacher == null) {
      ApiCallbackHelper.onUploadError(callback);
      return;
    }
    // Type 3 marks a video upload.
    final FileTypeUploadObj uploadObj = new FileTypeUploadObj(3, path, TeacherConfig.getTeacherId());
    // The file size is read once, before the upload starts, and is passed as total with every
    // progress event.
    long total = uploadObj.getRequestUploadObj().file_size;
    uploadObj.isReconnect = isReconnect;
    uploadObj.uploadListener = new UploadListener() {


      @Override
      public void onUploadSuccess(String resourceId, String fileUrl) {
        UMULog.d("onSuccess");
        ApiCallbackHelper.onUploadSuccess(path, resourceId, fileUrl, callback);
      }

      @Override
      public void onUploadBegin(int stage, String filePath, long fileSize) {
        UMULog.d("onStart");
      }

      @Override
      public void onFinish() {
        UMULog.d("onFinish");
      }

      @Override
      public void onUploadFailed(int stage, String code, String message) {
        UMULog.d("onFailure");
        // retryTimes counts the attempts left. With 3, the first failure retries with 2, the
        // second retries with 1, and the third reports the error, so there are three attempts in
        // all. Each retry builds a new upload object and listener, with the same isReconnect.
        if (retryTimes > 1) {
          uploadFile(path, retryTimes - 1, isReconnect, callback);
        } else {
          ApiCallbackHelper.onUploadError(callback);
        }
      }

      @Override
      public void onUploadProgress(int stage, String filePath, int percent) {
        UMULog.d("onProgress");
        // The upload stage number is passed on as the progress type string.
        ApiCallbackHelper.onUploadProgress(String.valueOf(stage), filePath, percent, total, callback);
      }

      @Override
      public void onSuccess(UploadObj upload, String filePath, String resourcePath, ResourceObj resourceObj) {
        // Only logs the resource; success was already reported in onUploadSuccess.
        ResourceLog.logAction1(ResourceLog.ResourceLogType.VideoSessionCreate, 1, resourceObj.resourceId, resourcePath);
      }
    };
    SourceServiceFactory.create().upload(uploadObj);
  }

  @Override
  public void fetchElementData(String elementId, final DataCallback<ElementDataBean> callback) {
    // The request carries only the element id; the server fills in the rest.
    ApiElementGet api = new ApiElementGet();
    api.element.elementId = elementId;
    ApiAgent.request(api.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {

      }

      @Override
      public void failure(String code, String msg, String data) {
        ApiCallbackHelper.onLoadFailure(code, msg, callback);
      }

      @Override
      public void success(String code, String msg, ApiObj apiObj) {
        ApiCallbackHelper.onSuccess(api.dataResult, callback);
      }

      @Override
      public void end() {
        // Only this fetch forwards end to the callback; save and bind leave their end empty.
        ApiCallbackHelper.onEnd(callback);
      }
    });
  }

  @Override
  public void saveElementData(final String parentId, String elementId, ElementDataBean dataResult, final String resourceId, final String unbindResourceId, final DataCallback<String> callback) {
    UMULog.d("====>", "video save");
    // Null data reports an error without sending any request.
    if (dataResult == null) {
      ApiCallbackHelper.onError(callback);
      return;
    }

    ApiElementSave apiElementSave = new ApiElementSave();
    // Builds a fresh element instead of sending dataResult as it is. The parent type is fixed at
    // "1", the data type at 11, and only the fields copied below travel with the element save.
    final ElementBean element = new ElementBean();
    element.parentId = parentId;
    element.parentType = "1";
    element.elementId = elementId;
    ElementDataBean elementData = new ElementEditBean();
    elementData.type = 11;
    elementData.title = dataResult.title;
    elementData.desc = dataResult.desc;
    elementData.multiMediaId = dataResult.multiMediaId;
    elementData.multiMediaType = dataResult.multiMediaType;
    elementData.index = dataResult.index;
    elementData.isRequire = dataResult.isRequire;
    elementData.tags = dataResult.tags;
    element.elementData = elementData;
    apiElementSave.setElement(element);

    List<ApiObj> list = new ArrayList<>();
    list.add(apiElementSave.buildApiObj());

    // The setup save and the keyword save, unlike the element save, use parent type "4" and share
    // the same element.
    if (dataResult.setup != null) {
      ApiElementSetupSave apiElementSetupSave = new ApiElementSetupSave();
      apiElementSetupSave.setElement(element);
      apiElementSetupSave.parent_type = "4";
      apiElementSetupSave.elementSetup = dataResult.setup;
      list.add(apiElementSetupSave.buildApiObj());

      // Like tags come first, then shield tags, in one list. For example, two like tags and null
      // shield tags send a list of two; if both are null or empty, no keyword request is added.
      List<KeywordTag> keywordTags = new ArrayList<>();
      List<KeywordTag> tagArr = dataResult.setup.likeTags;
      if (tagArr != null) {
        for (KeywordTag keywordTag : tagArr) {
          keywordTags.add(keywordTag);
        }
      }
      tagArr = dataResult.setup.shieldTags;
      if (tagArr != null) {
        for (KeywordTag keywordTag : tagArr) {
          keywordTags.add(keywordTag);
        }
      }

      if (!keywordTags.isEmpty()) {
        ApiKeywordsSave apiKeywordsSave = new ApiKeywordsSave();
        apiKeywordsSave.setElement(element);
        apiKeywordsSave.parentType = "4";
        apiKeywordsSave.keywordTagList = keywordTags;
        list.add(apiKeywordsSave.buildApiObj());
      }
    }

    // A failure in any request of the batch is reported as one failure, and the bind step is not
    // run.
    ApiAgent.requestList(list, new ApiCallback() {
      @Override
      protected void start() {

      }

      @Override
      public void failure(String code, String msg, String data) {
        ApiCallbackHelper.onFailure(code, msg, callback);
      }

      @Override
      public void success(String code, String msg, ApiObj apiObj) {
        // Binds under element.elementId, which is the elementId this method received, and passes
        // the caller's callback on so the bind's outcome finishes the save.
        bindVideoResource(element.elementId, resourceId, unbindResourceId, callback);
      }

      @Override
      public void end() {

      }
    });
  }
}
