/*
 * Implements the AI audio data source: it submits an AI audio form to the server, loads it back
 * into the editor, uploads files, and caches unsent edits locally. A submit for a new draft saves
 * the element first, then saves the audio resource, binds it to that element and requests
 * generation, with each step chained through ElementSaveCallback, BindCallback and
 * NotifyOnlyCallback. A submit for an existing draft reports success at once when the session has
 * no changes; otherwise it saves the resource and may request generation through
 * SaveAndBindCallback and NotifyCallback. Every failure in either chain writes the edit state to
 * the local cache before passing the error on. Loading falls back to that cache when the server
 * element has no resources.
 */
package aias;

import android.text.TextUtils;

import app.aiaudio.AIAudioPreviewRequests;
import app.bridge.UserInfoProvider;
import app.callbacks.TypedCallback;
import app.source.auth.SourceServiceFactory;
import app.upload.callback.ProgressUploadListener;

import dorlefen.GalmeRoPresenter;

import galmero.edit.AIAudioDataSource;

import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioNotifyBean;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.http.resource.ApiResourceBindUpd;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.dao.TinyAIAudioCacheHelper;
import com.melsanor.dao.TinyAIAudioPreEdit;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.http.api.body.resource.ApiResourceSave;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;

import locator.ServiceLocator;

import textutil.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class AIAudioPreCreateModel implements AIAudioDataSource {

    /**
     * Left empty, so requests already started are not cancelled and still deliver to their
     * callbacks.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Package-visible so SaveAndBindCallback can read hasChangesExceptSpeed through its owner
     * field. submitAiAudioTask calls isNewDraft on it without a null check, so it must be set
     * before any submit.
     */
    GalmeRoPresenter session;

    public AIAudioPreCreateModel(GalmeRoPresenter session) {
        this.session = session;
    }

    /**
     * Binds a single resource of type 16 to a parent through ApiResourceBindUpd. On success it
     * passes the parent id and resource id it was given to onResult, and BindCallback uses them to
     * request generation. start() and end() do nothing, so this request never signals onComplete.
     */
    private void bindResourceToParent(String parentId, String parentType, String resourceId, String elementId, ResultCallback<String, String> callback) {
        ApiResourceBindUpd apiResourceBindUpd = new ApiResourceBindUpd();
        apiResourceBindUpd.parent_id = parentId;
        apiResourceBindUpd.parent_type = parentType;
        apiResourceBindUpd.bind_resource_ids = new ArrayList<>();
        apiResourceBindUpd.resource_type = 16;
        apiResourceBindUpd.bind_resource_ids.add(resourceId);
        ApiAgent.request(apiResourceBindUpd.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }

            @Override
            public void success(String resultId, String resultMsg, ApiObj apiObj) {
                if (callback != null) {
                    // These are the ids this method was called with, not values read from the
                    // response.
                    callback.onResult(parentId, resourceId);
                }
            }

            @Override
            public void failure(String resultId, String resultMsg, String errorMsg) {
                if (callback != null) {
                    callback.onError(resultId, resultMsg, errorMsg);
                }
            }
        });
    }

    /**
     * First step of a new-draft submit. Only the element is saved here; ElementSaveCallback
     * carries every resource argument forward so that the resource save, the bind and the
     * generation request can run once the server returns the element id.
     */
    private void saveAIElementAndResource(String title,
                                          String parentId,
                                          String parentType,
                                          int orderNum,
                                          String elementId,
                                          String resourceId,
                                          String ttsUrl,
                                          String ttsCode,
                                          ResourceAIAudioInfo.AIAudioSettingData ttsSetting,
                                          int generateType,
                                          String previewUrl,
                                          RequestCallback<String> callback) {
        UMULog.d("AIAudioPreCreateModel", "saveAIElement");
        saveElement(title,
                parentId,
                parentType,
                orderNum,
                elementId, new ElementSaveCallback(this, callback, resourceId, ttsUrl, ttsCode, ttsSetting, generateType, previewUrl, parentId, title, elementId));
    }

    /**
     * Existing-draft submit: the element already exists, so only the resource is saved, and no
     * bind request is made on this path.
     */
    private void saveAndBindResource(String resourceId,
                                     String elementId,
                                     String parentId,
                                     String title,
                                     String ttsUrl,
                                     String ttsCode,
                                     ResourceAIAudioInfo.AIAudioSettingData ttsSetting,
                                     int generateType,
                                     String previewUrl,
                                     RequestCallback<String> callback) {
        // With no session changes nothing is sent, and the given elementId is reported as success
        // right away without any onComplete. A null session skips this shortcut and goes on to
        // save.
        if (session != null && !session.hasChanges()) {
            if (callback != null) {
                callback.onSuccess(elementId);
                UMULog.d(" callback.onSuccessRequest(element_id)");
            }
            return;
        }
        // onComplete is signalled here because saveResource's start() goes to
        // SaveAndBindCallback.onComplete, which is empty, so the caller gets exactly one
        // onComplete.
        if (callback != null) {
            callback.onComplete();
        }

        UMULog.d("AIAudioPreCreateModel", "saveAndBindResource");
        // After the save, SaveAndBindCallback decides from the session whether to request
        // generation, and it uses the original resourceId when it does.
        SaveAndBindCallback saveAndBindCallback = new SaveAndBindCallback(this, callback, elementId, resourceId, parentId, title, ttsUrl, ttsCode, ttsSetting);
        saveResource(resourceId, ttsUrl, ttsCode, ttsSetting, generateType, previewUrl, saveAndBindCallback);
    }

    /**
     * Loads one resource by id and type and returns it to the caller together with the element
     * data it was found on. An empty resourceStr in the response is reported as an error with a
     * null errorMsg.
     */
    private void fetchResourceInfo(String resourceId, int resourceType, ElementDataBean elementDataBean, ResultCallback<ResourceAIAudioInfo, ElementDataBean> callback) {
        ApiResourceGet apiResourceGet = new ApiResourceGet();
        apiResourceGet.resource_id = resourceId;
        apiResourceGet.resource_type = String.valueOf(resourceType);
        List<ApiObj> apiObjList = new ArrayList<>();
        apiObjList.add(apiResourceGet.buildApiObj());
        ApiAgent.requestList(apiObjList, new ApiCallback() {
            @Override
            protected void start() {
                // In the loadResourceAudioInfo flow this is the only onComplete the caller
                // receives, because the element request's start() is empty; the cache and error
                // paths never signal it.
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void end() {

            }

            @Override
            public void success(String resultId, String resultMsg, ApiObj apiObj) {
                if (TextUtils.isEmpty(apiResourceGet.resourceStr)) {
                    if (callback != null) {
                        callback.onError(resultId, resultMsg, null);
                    }
                } else {
                    if (callback != null) {
                        // The JSON is parsed only when a callback is present to receive the
                        // result.
                        ResourceAIAudioInfo resourceAIAudioInfo = JsonUtil.Json2Object(apiResourceGet.resourceStr, ResourceAIAudioInfo.class);
                        callback.onResult(resourceAIAudioInfo, elementDataBean);
                    }
                }
            }

            @Override
            public void failure(String resultId, String resultMsg, String errorMsg) {
                if (callback != null) {
                    callback.onError(resultId, resultMsg, errorMsg);
                }
            }
        });
    }

    /**
     * Calls AIAudioPreviewRequests.fetchResourceResult and turns the reply into success or
     * failure. It succeeds only when the body is non-empty, parses to AIAudioNotifyBean, and has a
     * status of exactly the string "1"; onSuccess then receives the elementId passed in. For
     * example, a reply of {"status":"1"} succeeds. A reply of {"status":"0"}, an empty body, or a
     * request failure each calls onError with three empty strings, so no server message reaches
     * the caller. It is package-private so BindCallback and SaveAndBindCallback can call it.
     */
    final void notifyStartGenerate(String elementId, String resourceId, RequestCallback<String> callback) {
        AIAudioPreviewRequests.fetchResourceResult(elementId, resourceId, new TypedCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    if (callback != null) {
                        callback.onError("", "", "");
                    }
                    return;
                }

                AIAudioNotifyBean notifyBean = JsonUtil.Json2Object(json, AIAudioNotifyBean.class);
                if (notifyBean == null) {
                    if (callback != null) {
                        callback.onError("", "", "");
                    }
                    return;
                }

                if (!"1".equals(notifyBean.status)) {
                    if (callback != null) {
                        callback.onError("", "", "");
                    }
                    return;
                }

                if (callback != null) {
                    UMULog.d("notifyStartGenerateVideo   callback.onSuccessRequest(element_id);");
                    callback.onSuccess(elementId);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onError("", "", "");
                }
            }
        });
    }

    /**
     * Reads back the record that saveAiAudioSetting writes, keyed by parent id and element id.
     * loadResourceAudioInfo treats a null result as nothing cached.
     */
    private TinyAIAudioPreEdit queryLocalAudio(String parentId, String elementId) {
        return TinyAIAudioCacheHelper.queryTinyAIAudio(parentId, elementId);
    }

    /**
     * Saves a required element of type 19 under the parent, with the given title and order index.
     * It reports the element id read back from the response, not the one it was passed.
     */
    private void saveElement(String title, String parentId, String parentType, int orderNum, String elementId, RequestCallback<String> callback) {
        ElementDataBean elementDataBean = new ElementDataBean();
        elementDataBean.elementId = elementId;
        elementDataBean.title = title;
        elementDataBean.index = orderNum;
        elementDataBean.type = 19;
        elementDataBean.setRequire(true);

        ElementBean elementBean = new ElementBean();
        elementBean.parentId = parentId;
        // An empty elementId is left off the element. The id given to onSuccess is always the one
        // read back in success().
        if (!TextUtils.isEmpty(elementId)) {
            elementBean.elementId = elementId;
        }
        elementBean.parentType = String.valueOf(parentType);
        elementBean.elementData = elementDataBean;
        ApiElementSave apiElementSave = new ApiElementSave();
        apiElementSave.setElement(elementBean);
        ArrayList<ApiObj> apiObjArrayList = new ArrayList<>();
        apiObjArrayList.add(apiElementSave.buildApiObj());
        ApiAgent.requestList(apiObjArrayList, new ApiCallback() {
            @Override
            protected void start() {
                // In the new-draft flow the outer caller's single onComplete arrives from here,
                // through ElementSaveCallback.
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void end() {

            }

            @Override
            public void success(String resultId, String resultMsg, ApiObj apiObj) {
                // A response with no element, or with an empty element id, counts as failure with
                // a null errorMsg.
                if (apiElementSave.element == null || TextUtils.isEmpty(apiElementSave.element.elementId)) {
                    if (callback != null) {
                        callback.onError(resultId, resultMsg, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(apiElementSave.element.elementId);
                    }
                }
            }

            @Override
            public void failure(String resultId, String resultMsg, String errorMsg) {
                if (callback != null) {
                    callback.onError(resultId, resultMsg, errorMsg);
                }
            }
        });
    }

    /**
     * 保存资源
     *
     * @param resourceId   资源ID
     * @param ttsUrl       ai 语音头像
     * @param ttsCode      生成语音的文本
     * @param ttsSetting   ttsSetting
     * @param generateType 语音生成状态
     * @param callback     callback
     */
    final void saveResourceThenBind(String resourceId,
                                    String ttsUrl,
                                    String ttsCode,
                                    ResourceAIAudioInfo.AIAudioSettingData ttsSetting,
                                    int generateType,
                                    String elementId,
                                    String parentType,
                                    String previewUrl,
                                    ResultCallback<String, String> callback) {
        // Second step of a new-draft submit. elementId is the id returned by saveElement, and it
        // becomes the parent the resource is bound to under parentType, which is "4" from
        // ElementSaveCallback. This inner callback's onComplete is empty, so the caller is not
        // signalled a second time.
        saveResource(resourceId, ttsUrl, ttsCode, ttsSetting, generateType, previewUrl, new RequestCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String resourceId) {
                // The resource id comes from the save result, not the resourceId argument.
                // elementId serves as the bind parent, so BindCallback later receives it as
                // parentId.
                bindResourceToParent(elementId, parentType, resourceId, elementId, callback);
            }

            @Override
            public void onError(String resultId, String resultMsg, String errorMsg) {
                if (callback != null) {
                    callback.onError(resultId, resultMsg, errorMsg);
                }
            }
        });
    }

    /**
     * 保存资源
     *
     * @param resourceId   资源ID
     * @param ttsUrl       ai 语音头像
     * @param ttsCode      生成语音的文本
     * @param ttsSetting   ttsSetting
     * @param generateType 语音生成状态
     * @param callback     callback
     */
    private void saveResource(String resourceId,
                              String ttsUrl,
                              String ttsCode,
                              ResourceAIAudioInfo.AIAudioSettingData ttsSetting,
                              int generateType,
                              String previewUrl,
                              RequestCallback<String> callback) {
        // Builds a single resource item of type 16. Its data holds the avatar url, the text, the
        // settings, and generateType stored as data.status.
        ApiResourceSave apiResourceSave = new ApiResourceSave();
        apiResourceSave.resourceItems = new ArrayList<>();
        ResourceAIAudioInfo resourceAIAudioInfo = new ResourceAIAudioInfo();
        resourceAIAudioInfo.resource_id = resourceId;
        resourceAIAudioInfo.resource_type = 16;
        resourceAIAudioInfo.data = new ResourceAIAudioInfo.AIAudioContentData();
        resourceAIAudioInfo.data.avatar = ttsUrl;
        resourceAIAudioInfo.data.text = ttsCode;
        resourceAIAudioInfo.data.settings = ttsSetting;
        resourceAIAudioInfo.data.status = generateType;
        UMULog.e("LogSaveResource", "previewVideoUrl : " + previewUrl);

        // The preview video url is set only when TextHelper.isValid accepts it; otherwise the
        // field keeps the value a new object has.
        if (TextHelper.isValid(previewUrl)) {
            resourceAIAudioInfo.data.previewAvatarVideoUrl = previewUrl;
        }

        apiResourceSave.resourceItems.add(resourceAIAudioInfo);
        if (apiResourceSave.resourceItems == null || apiResourceSave.resourceItems.isEmpty()) {
            return;
        }

        ApiAgent.request(apiResourceSave.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                // In the existing-draft flow this reaches SaveAndBindCallback.onComplete, which is
                // empty; in the new-draft flow it reaches the empty onComplete in
                // saveResourceThenBind.
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void end() {

            }

            @Override
            public void success(String resultId, String resultMsg, ApiObj apiObj) {
                // The saved id is read back from the first item of the request object after the
                // call completes. A missing item or an empty resource_id is reported as failure
                // with a null errorMsg.
                if (apiResourceSave.resourceItems == null || apiResourceSave.resourceItems.get(0) == null || TextUtils.isEmpty(apiResourceSave.resourceItems.get(0).resource_id)) {
                    if (callback != null) {
                        callback.onError(resultId, resultMsg, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(apiResourceSave.resourceItems.get(0).resource_id);
                    }
                }
            }

            @Override
            public void failure(String resultId, String resultMsg, String errorMsg) {
                if (callback != null) {
                    callback.onError(resultId, resultMsg, errorMsg);
                }
            }
        });
    }

    @Override
    public void uploadFile(BaseActivity activity, String path, final RequestCallback<RequestUploadObj> callback) {
        // The file is uploaded together with the current user's teacher id, taken from
        // UserInfoProvider through ServiceLocator.
        final FileTypeUploadObj fileTypeUploadObj = new FileTypeUploadObj(
                1, path, ServiceLocator.get(UserInfoProvider.class).getTeacherId());
        // The listener's onSuccess hook is empty, so results reach the caller only through
        // showErrorToast and onUploadComplete.
        fileTypeUploadObj.uploadListener = new ProgressUploadListener(activity, false) {
            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {

            }

            @Override
            public void showErrorToast(String err) {
                if (callback != null) {
                    // The error text is passed as both message and errorMsg, with an empty code.
                    callback.onError("", err, err);
                }
            }

            @Override
            public void onUploadComplete(String resourceId) {
                if (callback != null) {
                    // The resourceId given to this hook is not forwarded; the caller receives the
                    // upload object's RequestUploadObj instead.
                    callback.onSuccess(fileTypeUploadObj.getRequestUploadObj());
                }
            }
        };
        SourceServiceFactory.create().upload(fileTypeUploadObj);
    }

    @Override
    public void fetchTtsUrl(String content, String text, String ttsCode, String voiceId, TypedCallback<String> callback) {
        // Only content goes into the request. The callback is handed over unchanged, so its result
        // string and failure come directly from generateAvatar.
        AIAudioPreviewRequests.generateAvatar(content, callback);
    }

    @Override
    public void submitAiAudioTask(String resourceId,
                                  String elementId,
                                  String title,
                                  String parentId,
                                  String parentType,
                                  int orderNum,
                                  String ttsUrl,
                                  String ttsCode,
                                  ResourceAIAudioInfo.AIAudioSettingData ttsSetting,
                                  int resourceStatus,
                                  String previewUrl,
                                  RequestCallback<String> callback) {
        UMULog.d("AIAudioPreCreateModel", "submitForm: " + "\n" + "element_id: " + elementId + "\n" +
                "title: " + title + "\n" +
                "parent_id: " + parentId + "\n" +
                "parent_type: " + parentType + "\n" +
                "avatar：" + ttsUrl + "\n" +
                "text: " + ttsCode + "status: " + resourceStatus);
        // A new draft has no element yet, so it takes the element-first chain. An existing draft
        // saves only the resource.
        if (session.isNewDraft()) {
            saveAIElementAndResource(title, parentId, parentType, orderNum, elementId, resourceId, ttsUrl, ttsCode, ttsSetting, resourceStatus, previewUrl, callback);
        } else {
            saveAndBindResource(resourceId, elementId, parentId, title, ttsUrl, ttsCode, ttsSetting, resourceStatus, previewUrl, callback);
        }
    }

    /**
     * Loads an element and then its type-16 resource to refill the editor. When the element has no
     * resources, it rebuilds the info from the local cache instead.
     */
    @Override
    public void loadResourceAudioInfo(String elementId, ResultCallback<ResourceAIAudioInfo, ElementDataBean> callback) {
        UMULog.e("AIAudioPreCreateModel", "getElement : " + elementId);
        ApiElementGet apiElementGet = new ApiElementGet();
        apiElementGet.element.elementId = elementId;

        ApiAgent.request(apiElementGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }

            // Left empty; errors reach the caller only through failure() and the callback.
            @Override
            protected void onToast(int code, String msg) {

            }

            @Override
            public void success(String resultId, String resultMsg, ApiObj apiObj) {
                if (apiElementGet.dataResult == null) {
                    if (callback != null) {
                        callback.onError(resultId, resultMsg, null);
                    }
                    return;
                }
                // With no resources on the element, the code falls back to the cached edit. The
                // cache is keyed by the parent and element ids from the response, not by the
                // requested elementId.
                if (apiElementGet.dataResult.resource_arr == null || apiElementGet.dataResult.resource_arr.size() == 0) {
                    TinyAIAudioPreEdit aiAudioPreEdit = queryLocalAudio(apiElementGet.dataResult.parentId, apiElementGet.dataResult.elementId);
                    if (aiAudioPreEdit == null) {
                        if (callback != null) {
                            callback.onError(resultId, resultMsg, null);
                        }
                    } else {
                        UMULog.d("AIAudioPreCreateModel", "cache: " + aiAudioPreEdit.toString());
                        // The rebuilt info carries only avatar, text, settings and title; it has
                        // no resource id and no status.
                        ResourceAIAudioInfo resourceAIAudioInfo = new ResourceAIAudioInfo();
                        resourceAIAudioInfo.data = new ResourceAIAudioInfo.AIAudioContentData();
                        resourceAIAudioInfo.data.avatar = aiAudioPreEdit.uploadIconPath;
                        resourceAIAudioInfo.data.text = aiAudioPreEdit.editContent;
                        resourceAIAudioInfo.data.settings = aiAudioPreEdit.settingData;
                        // The server title takes priority, and the cached title is used only when
                        // the server's is empty. For example, a server title of "" and a cached
                        // "Intro" gives "Intro".
                        resourceAIAudioInfo.data.title = TextUtils.isEmpty(apiElementGet.dataResult.title) ? aiAudioPreEdit.elementTitle : apiElementGet.dataResult.title;
                        if (callback != null) {
                            callback.onResult(resourceAIAudioInfo, apiElementGet.dataResult);
                        }
                    }
                    return;
                }
                // Only the first resource of type 16 is loaded; the loop returns as soon as that
                // fetch has started, and any later matches are ignored.
                for (ResourceBaseBean resourceBaseBean : apiElementGet.dataResult.resource_arr) {
                    if (16 == resourceBaseBean.resource_type) {
                        fetchResourceInfo(resourceBaseBean.resource_id, resourceBaseBean.resource_type, apiElementGet.dataResult, callback);
                        return;
                    }
                }
                // The element has resources, but none of them is of type 16, so the call fails
                // with empty strings.
                if (callback != null) {
                    callback.onError("", "", "");
                }
            }

            @Override
            public void failure(String resultId, String resultMsg, String errorMsg) {
                if (callback != null) {
                    callback.onError(resultId, resultMsg, errorMsg);
                }
            }
        });
    }

    /**
     * 缓存业务数据
     */
    @Override
    public void saveAiAudioSetting(String parentId, String elementId, String elementTitle, String uploadIconPath, String editContent, ResourceAIAudioInfo.AIAudioSettingData settingData) {
        UMULog.d("AIAudioPreCreateModel", "saveLocalAIAudioData");
        // Stores the editor state under the parent and element ids, so that loadResourceAudioInfo
        // can rebuild it when the server element has no resource. Every failure path in the submit
        // chains calls this; ElementSaveCallback passes an empty avatar and text and null
        // settings.
        TinyAIAudioPreEdit aiAudioPreEdit = new TinyAIAudioPreEdit();
        aiAudioPreEdit.parentId = parentId;
        aiAudioPreEdit.elementTitle = elementTitle;
        aiAudioPreEdit.elementId = elementId;
        aiAudioPreEdit.uploadIconPath = uploadIconPath;
        aiAudioPreEdit.editContent = editContent;
        aiAudioPreEdit.settingData = settingData;
        TinyAIAudioCacheHelper.saveTinyAIAudio(aiAudioPreEdit);
    }
}
