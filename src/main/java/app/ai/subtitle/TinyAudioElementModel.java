/*
 * Implements AudioElementModel by sending requests through ApiAgent and file uploads through
 * SourceServiceFactory, reporting results through DataCallback or UploadCallback. Media uploads
 * pass through a static queue: uploadMedia enqueues, drainUploadQueue starts at most two against
 * the instance's uploadingCount, and onUploadFinished frees a slot on a Handler after a short
 * delay and drains again. Resource saves in saveTinyResource and saveCourseVideo can chain into
 * bindResourceToParent, so with needBind the caller hears back only after the bind. Element saving
 * either posts one homework request or batches element, setup and keyword requests into a single
 * requestList call.
 */
package app.ai.subtitle;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementEditBean;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceAudioInfo;
import com.melsanor.bean.ResourceTinyBean;
import com.melsanor.bean.homework.HomeworkData;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.business.common.http.resource.ApiResourceBindUpd;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.dao.TinyCourse;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.ApiKeywordsSave;
import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import com.melsanor.http.api.body.resource.ApiResourceListGet;
import com.melsanor.http.api.body.resource.ApiResourceSave;
import com.melsanor.http.api.body.tiny.TinyCourseResourceSave;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ai.storage.TimeLimitHelper;
import app.source.auth.SourceServiceFactory;
import mvp.ApiCallbackHelper;
import callback.DataCallback;

public class TinyAudioElementModel implements AudioElementModel {

  /**
   * Static, so every instance shares one queue while each keeps its own uploadingCount; created
   * lazily by uploadMedia, drained by drainUploadQueue and emptied by cancel.
   */
  private static LinkedList<UploadRequest> pendingUploads;
  /**
   * 正在上传的数量
   */
  private int uploadingCount;
  /**
   * Created lazily by getHandler and used only to post the delayed slot release in
   * onUploadFinished.
   */
  private Handler handler;

  /**
   * Binds one resource to a parent, with parent_type "5" for charge and "4" otherwise. On success
   * the callback gets the resourceId passed in, not a value read from the response, and
   * ApiCallbackHelper.onEnd is not called here.
   */
  private void bindResourceToParent(final boolean charge,
                                    final String parentId,
                                    final String resourceId,
                                    final int resourceType,
                                    final DataCallback<String> callback) {
    ApiResourceBindUpd api = new ApiResourceBindUpd();
    api.parent_id = parentId;
    api.parent_type = charge ? "5" : "4";
    api.resource_type = resourceType;
    api.bind_resource_ids = new ArrayList<>();
    api.bind_resource_ids.add(resourceId);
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
        ApiCallbackHelper.onSuccess(resourceId, callback);
      }

      @Override
      public void end() {

      }
    });

  }

  /**
   * 从队列中取出任务上传，同时最多上传两个
   */
  private synchronized void drainUploadQueue() {
    // Every started upload is already counted, so with two in flight nothing more is taken until
    // onUploadFinished decrements.
    if (uploadingCount >= 2) {
      return;
    }
    Iterator<UploadRequest> it = pendingUploads.iterator();
    while (it.hasNext()) {
      UploadRequest request = it.next();
      // Null entries are skipped but not removed, so they stay in the queue.
      if (request == null) {
        continue;
      }
      // The count rises before the start because startFileUpload can fail at once and its
      // onUploadFinished will decrement it. Example: three queued with none running starts the
      // first two and leaves the third for the next drain.
      uploadingCount++;
      startFileUpload(request.isImage, request.index, request.path, request.originPath, request.callback);
      // Removal follows the start; the failure path inside startFileUpload only posts a delayed
      // decrement, so the queue is not drained again while this iterator is open.
      it.remove();
      if (uploadingCount >= 2) {
        break;
      }
    }

  }

  /**
   * 上传失败
   */
  private void notifyUploadFailure(boolean isImage, int index, @NonNull String path, String originPath, UploadCallback<UploadObj> callback) {
    // Failure is signalled by onFinished with both leading arguments null, followed by end; a null
    // callback means the report is dropped.
    if (callback != null) {
      callback.onFinished(null, null, isImage, index, path, originPath);
      callback.end();
    }
  }

  @NonNull
  private Handler getHandler() {
    // The no-argument Handler binds to the Looper of the thread that first calls this, so the
    // delayed releases run on that thread.
    if (handler == null) {
      handler = new Handler();
    }
    return handler;
  }

  /**
   * Type 1 marks an image and 2 any other media. On onUploadSuccess the callback gets the upload
   * object and the slot is freed; onUploadFailed frees the slot and reports failure.
   */
  private void startFileUpload(boolean isImage, int index, @NonNull String path, String originPath, UploadCallback<UploadObj> callback) {
    // Without a Teacher instance nothing is uploaded, but the slot taken by drainUploadQueue is
    // still released before failure is reported.
    if (Teacher.newInstance() == null) {
      onUploadFinished();
      notifyUploadFailure(isImage, index, path, originPath, callback);
      return;
    }
    FileTypeUploadObj uploadObj = isImage ? new FileTypeUploadObj(1, path, TeacherConfig.getTeacherId()) : new FileTypeUploadObj(2, path, TeacherConfig.getTeacherId());
    // Size and media type are read once here so every progress report can pass them alongside the
    // percentage.
    long total = uploadObj.getRequestUploadObj().file_size;
    String type = uploadObj.media_type;
    uploadObj.uploadListener = new UploadListener() {
      @Override
      public void onUploadSuccess(String resourceId, String fileUrl) {
        UMULog.d("TinySessionCreateAudioModel", "getResourceObj fileUrl: " + fileUrl);
        UMULog.d("TinySessionCreateAudioModel", "getResourceObj localUrl: " + originPath);

        if (callback != null) {
          // The callback receives the upload object before the slot release is posted, so a queued
          // upload can start only after this notification.
          callback.onUploaded(uploadObj, isImage, index, path, originPath);
        }
        onUploadFinished();
      }


      @Override
      public void onUploadBegin(int stage, String filePath, long fileSize) {

      }


      @Override
      public void onFinish() {

      }

      @Override
      public void onSuccess(UploadObj upload, String filePath, String resourcePath, ResourceObj resourceObj) {

      }

      @Override
      public void onUploadFailed(int stage, String code, String message) {
        onUploadFinished();
        notifyUploadFailure(isImage, index, path, originPath, callback);


      }

      @Override
      public void onUploadProgress(int stage, String filePath, int percent) {
        if (callback != null) {
          // Passes the media type and total size captured above together with the listener's file
          // path and percent.
          callback.onProgress(type, filePath, percent, total);
        }
      }


    };
    SourceServiceFactory.create().upload(uploadObj);

  }

  /**
   * Saves one tiny-course resource and, when needBind is set, chains into bindResourceToParent so
   * the callback fires only after the bind. A given fileSize wins; otherwise the length of the
   * file at path is used if it exists, else the size is left unset.
   */
  private void saveTinyResource(final boolean charge,
                                final boolean needBind,
                                final String parentId,
                                final String resourceId,
                                final String fileSize,
                                final String path,
                                final int resourceType,
                                final String url,
                                final DataCallback<String> callback) {
    TinyCourseResourceSave api = new TinyCourseResourceSave();
    ResourceTinyBean resource = new ResourceTinyBean();
    resource.resource_id = resourceId;
    resource.resource_type = resourceType;

    if (fileSize != null) {
      resource.fileSize = fileSize;
    } else {
      if (!TextUtils.isEmpty(path)) {
        File file = new File(path);
        if (file.exists()) {
          resource.fileSize = String.valueOf(file.length());
        }
      }
    }
    resource.url = url;
    api.add(resource);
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
        // The reported id is the resourceId sent in the request, not one read from the response.
        String id = resource.resource_id;
        if (needBind) {
          bindResourceToParent(charge, parentId, id, resourceType, callback);
        } else {
          ApiCallbackHelper.onSuccess(id, callback);
        }
      }

      @Override
      public void end() {

      }
    });
  }

  /**
   * 释放一个上传名额，稍后继续处理队列
   */
  private void onUploadFinished() {
    // Posting the release 10 ms later means it runs outside drainUploadQueue's loop even when a
    // start fails synchronously.
    getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Clamped at zero because hideLoading can reset the count while uploads still run.
        // Example: two running, hideLoading sets 0, both finish, and the count stays 0 instead of
        // reaching -2.
        uploadingCount = Math.max(0, uploadingCount - 1);
        drainUploadQueue();
      }
    }, 10);
  }

  @Override
  public void saveDraftLocally(String studentId, String parentId, String content, String multiMediaIdStr, String multiMediaTypeStr) {

    // Passes all five arguments to studentWeikeReply with a null final argument; nothing is
    // reported back to the caller.
    HttpRequestData.studentWeikeReply(studentId, parentId, content, multiMediaIdStr, multiMediaTypeStr, null);
  }

  @Override
  public void fetchAudio(String elementId, String resourceId, final DataCallback<ResourceAudioBean> callback) {
    // Asks for just this resourceId under the element, with parentType "4" and resourceType 5, the
    // same type saveCourseVideo binds with.
    ApiResourceListGet api = new ApiResourceListGet();
    api.parentId = elementId;
    api.parentType = "4";
    ArrayList<String> list = new ArrayList<>();
    list.add(resourceId);
    api.resourceIds = list;
    api.resourceType = 5;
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
        if (callback != null) {
          ResourceAudioBean audioBean = null;
          List<ResourceBaseBean> list = api.resourceItems;
          if (list != null) {
            int size = list.size();
            // Scans from the end, so when several audio items return the last one is used; if none
            // is an audio bean the call is reported as a load failure carrying the success code
            // and message.
            for (int i = size - 1; i >= 0; i--) {
              ResourceBaseBean bean = list.get(i);
              if (bean instanceof ResourceAudioBean) {
                audioBean = (ResourceAudioBean) bean;
                break;
              }
            }
          }

          if (audioBean != null) {
            ApiCallbackHelper.onSuccess(audioBean, callback);
          } else {
            ApiCallbackHelper.onLoadFailure(code, msg, callback);
          }
        }
      }

      @Override
      public void end() {
        // onEnd runs for both outcomes, after success or failure has been reported.
        ApiCallbackHelper.onEnd(callback);
      }
    });


  }

  @Override
  public void hideLoading() {
    // Only resets the running count; queued requests stay and in-flight uploads continue, so up to
    // two more can start on the next drain.
    uploadingCount = 0;
  }

  @Override
  public void uploadMedia(boolean isImage, int index, @NonNull String path, String originPath, UploadCallback<UploadObj> callback) {
    // An empty path or missing file is reported as failure at once, without taking a queue slot.
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      //资源为空
      notifyUploadFailure(isImage, index, path, originPath, callback);
      return;
    }
    if (pendingUploads == null) {
      pendingUploads = new LinkedList<>();
    }
    UploadRequest request = new UploadRequest();
    request.isImage = isImage;
    request.index = index;
    request.originPath = originPath;
    request.path = path;
    request.callback = callback;
    // Queued first and then drained, so the request starts now only if fewer than two uploads are
    // counted as running.
    pendingUploads.offer(request);
    drainUploadQueue();
  }

  /**
   * Saves the TinyCourse audio URL, duration, image URLs and actions as one audio resource under
   * resourceId, then binds it when needBind is set.
   */
  @Override
  public void saveCourseVideo(final boolean charge,
                              final boolean needBind,
                              final String parentId,
                              final String resourceId,
                              @NonNull final TinyCourse element,
                              final DataCallback<String> callback) {
    ApiResourceSave api = new ApiResourceSave();
    api.resourceItems = new ArrayList<>();
    ResourceAudioInfo resourceAudioInfo = new ResourceAudioInfo();
    resourceAudioInfo.audioUrl = element.audioUrl;
    // audioDuration is divided by 1000 before sending, e.g. "12500" becomes 12.5 and is sent as
    // "12.5".
    float duration = NumberUtil.parseFloat(element.audioDuration) / 1000f;
    resourceAudioInfo.audioDuration = String.valueOf(duration);
    resourceAudioInfo.imgArr = element.tinyImgUrls;
    ResourceAudioBean resourceAudioBean = new ResourceAudioBean();
    resourceAudioBean.resource_id = resourceId;
    resourceAudioBean.audio_weike = resourceAudioInfo;
    resourceAudioBean.act_arr = element.actions;
    api.resourceItems.add(resourceAudioBean);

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
        String id = resourceAudioBean.resource_id;
        if (needBind) {
          // Binds with resource type 5, matching the type fetchAudio queries.
          bindResourceToParent(charge, parentId, id, 5, callback);
        } else {
          ApiCallbackHelper.onSuccess(id, callback);
        }
      }

      @Override
      public void end() {

      }
    });

  }

  @Override
  public void fetchElement(final String elementId, final DataCallback<ElementDataBean> callback) {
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
        // Passes api.dataResult as filled in by the request object; onEnd follows for both
        // outcomes.
        ApiCallbackHelper.onSuccess(api.dataResult, callback);
      }

      @Override
      public void end() {
        ApiCallbackHelper.onEnd(callback);
      }
    });
  }

  @Override
  public void saveElement(boolean charge, final String parentId, final String elementId, ElementDataBean dataBean, final DataCallback<String> callback) {
    // A null dataBean fails at once and no request is sent.
    if (dataBean == null) {
      ApiCallbackHelper.onError(callback);
      return;
    }

    // The charge branch sends a single homework save carrying only the title, with type "7" and
    // submitStatus 1; the other branch batches element, setup and keyword saves.
    if (charge) {
      final ApiHomeworkSave api = new ApiHomeworkSave();
      api.parentId = parentId;
      api.homeworkId = elementId;
      api.submitStatus = 1;
      api.homeworkData = new HomeworkData();
      api.homeworkData.type = String.valueOf(7);
      api.homeworkData.title = dataBean.title;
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
          // A time-limit code inside an otherwise successful response is routed through this
          // callback's own failure, so the caller gets onFailure with submit_code and an empty
          // message.
          if (TimeLimitHelper.isTimeErrorCode(api.submit_code)) {
            failure(api.submit_code, "", "");
            UMULog.e("SubmitLog", "homeworkId : " + api.homeworkId);
          } else {
            ApiCallbackHelper.onSuccess(api.homeworkId, callback);
          }
        }

        @Override
        public void end() {
        }
      });
    } else {
      ApiElementSave apiElementSave = new ApiElementSave();
      final ElementBean elementBean = new ElementBean();
      elementBean.parentId = parentId;
      elementBean.parentType = "1";
      elementBean.elementId = elementId;
      // Only the fields copied below reach the element save; the setup travels in its own request.
      ElementDataBean elementDataBean = new ElementEditBean();
      elementDataBean.type = 7;
      elementDataBean.title = dataBean.title;
      elementDataBean.desc = dataBean.desc;
      elementDataBean.multiMediaId = dataBean.multiMediaId;
      elementDataBean.multiMediaType = dataBean.multiMediaType;
      elementDataBean.index = dataBean.index;
      elementDataBean.isRequire = dataBean.isRequire;

      elementDataBean.tags = dataBean.tags;
      elementBean.elementData = elementDataBean;
      apiElementSave.setElement(elementBean);

      List<ApiObj> list = new ArrayList<>();
      list.add(apiElementSave.buildApiObj());

      // Setup and keyword requests are added only when a setup exists, and all share elementBean
      // so they target the same element.
      if (dataBean.setup != null) {
        ApiElementSetupSave apiElementSetupSave = new ApiElementSetupSave();
        apiElementSetupSave.setElement(elementBean);
        apiElementSetupSave.parent_type = "4";
        apiElementSetupSave.elementSetup = dataBean.setup;
        list.add(apiElementSetupSave.buildApiObj());

        // likeTags come before shieldTags in the merged list; a null list contributes nothing.
        List<KeywordTag> keywordTags = new ArrayList<>();
        List<KeywordTag> tagArr = dataBean.setup.likeTags;
        if (tagArr != null) {
          for (KeywordTag tag : tagArr) {
            keywordTags.add(tag);
          }
        }

        tagArr = dataBean.setup.shieldTags;
        if (tagArr != null) {
          for (KeywordTag tag : tagArr) {
            keywordTags.add(tag);
          }
        }

        // No keyword request is sent when the merged list is empty. Example: two like tags and one
        // shield tag give one request with three tags.
        if (!keywordTags.isEmpty()) {
          ApiKeywordsSave apiKeywords = new ApiKeywordsSave();
          apiKeywords.setElement(elementBean);
          apiKeywords.parentType = "4";
          apiKeywords.keywordTagList = keywordTags;
          list.add(apiKeywords.buildApiObj());
        }
      }

      // All built requests go out in one requestList call; success reports the elementId passed
      // in.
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
          ApiCallbackHelper.onSuccess(elementBean.elementId, callback);
        }

        @Override
        public void end() {

        }
      });
    }
  }

  @Override
  public void cancel() {
    // Only drops queued requests; running uploads continue and still release their slots when they
    // finish.
    if (pendingUploads != null) {
      pendingUploads.clear();
    }
  }

  @Override
  public void updateElement(final boolean charge,
                            final boolean needBind,
                            final String parentId,
                            final String resourceId,
                            final String fileSize,
                            final String url,
                            final int resourceType,
                            final DataCallback<String> callback) {
    // url must be non-null. A value starting with "http" is taken as already hosted and saved
    // directly with no local path, so the size comes only from fileSize.
    if (url.startsWith("http")) {
      saveTinyResource(charge, needBind, parentId, resourceId, fileSize, null, resourceType, url, callback);
    } else {
      // Otherwise url is a local file: it is uploaded as type 8, then saved with url as the local
      // path for the size fallback and the uploaded resource path as the URL.
      FileTypeUploadObj uploadObj = new FileTypeUploadObj(8, url, TeacherConfig.getTeacherId());
      uploadObj.uploadListener = new UploadListener() {
        @Override
        public void onUploadSuccess(String uploadedResourceId, String fileUrl) {
          // The saved id stays the caller's resourceId; the uploadedResourceId given to this
          // listener is not used.
          saveTinyResource(charge, needBind, parentId, resourceId, fileSize, url, resourceType, uploadObj.getRequestUploadObj().getResourcePath(), callback);
        }

        @Override
        public void onUploadBegin(int stage, String filePath, long fileSize) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onUploadFailed(int stage, String code, String message) {
          // Upload failure goes to onError, which receives no code or message.
          ApiCallbackHelper.onError(callback);
        }

        @Override
        public void onSuccess(UploadObj upload, String filePath, String resourcePath, ResourceObj resourceObj) {

        }

        @Override
        public void onUploadProgress(int stage, String filePath, int percent) {

        }
      };
      SourceServiceFactory.create().upload(uploadObj);
    }
  }
}
