/*
 * Saves a long image-and-text post with its cover image, either alone, as an element or as a
 * homework entry, and loads the data the edit screen needs. saveImgtxt caches the draft, then
 * uploadLocalImages sends the local cover and content images and writes the returned paths back
 * into the draft. ImgtxtSaveCallback then saves the cover resource and the long text at the same
 * time, and the shared imgtxtResourceId and coverResourceId fields act as a join: saveElement goes
 * on only once both are set. saveElement creates the homework or element, bindResources attaches
 * both resources in two parallel requests, and submitHomework finishes the chain, while
 * notifyFailure reports only the first error of a save.
 */
package com.melsanor.activity.session.tiny.edit.imgtxt;

import android.text.TextUtils;

import app.source.auth.SourceServiceFactory;

import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ImgtxtEditBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.homework.HomeworkData;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.common.http.resource.ApiResourceBindUpd;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.dao.Imgtxt;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.ApiMineHomework;
import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.http.api.body.resource.ApiResourceSave;
import com.melsanor.http.api.body.template.ApiElementTemplateGet;
import com.melsanor.model.ImgtxtCover;
import com.melsanor.model.ImgtxtItem;
import com.melsanor.model.ImgtxtResult;
import com.melsanor.model.SessionMouldData;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.ImageUtil2;

import ai.storage.TimeLimitHelper;

import app.callbacks.ValueCallback2;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.net.JsonResponseCallback;
import app.network2.ResponseBodyWrapper;
import app.upload.callback.ProgressUploadListener;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.ApiCallbackHelper;
import callback.DataCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.annotation.NonNull;

/**
 * Its fields are written both by saveImgtxt and by the nested callbacks, so a second saveImgtxt
 * call before a save ends resets the state the running save relies on.
 */
public class ImgtxtCreateModel implements ImgtxtEditModel {

    @Override
    public void onDestroy() {
    }
    /**
     * Ids of the saved long text and cover. Both must be non-empty before saveElement or the final
     * checks in ImgtxtSaveCallback.callback go on. They are package-private so the static nested
     * callbacks can set them.
     */
    String imgtxtResourceId, coverResourceId;
    /**
     * imgtxtBound and coverBound join the two bind requests, skipCache turns off both cache
     * writes, and errorReported lets only the first failure through. imgtxtSaved marks a finished
     * long-text save when no element is made, because that path never sets imgtxtResourceId.
     */
    private boolean imgtxtBound, coverBound, skipCache, errorReported, imgtxtSaved;
    /**
     * The draft being saved. The cache helpers write or remove it, and the upload listener edits
     * its cover in place.
     */
    private Imgtxt image;
    /**
     * Optional setup saved after the element; when it is null that request is skipped and binding
     * starts at once.
     */
    ElementSetupBean elementSetup;

    /**
     * Continues the save once uploads end, carrying everything saveImgtxt gathered so the chain
     * can go on from the upload callback.
     */
    static class ImgtxtSaveCallback implements ValueCallback2<Boolean> {
        final boolean isHomework, reserved, withElement;
        final String parentId;
        final String elementId;
        final ElementDataBean elementData;
        final ImgtxtCover cover;
        final DataCallback<String> callback;
        final ImgtxtCreateModel model;
        final List upItems, imgtxtItems;
        final Imgtxt imgtxt;
        final String resourceImgtxtId;

        ImgtxtSaveCallback(ImgtxtCreateModel model, DataCallback<String> callback, ImgtxtCover cover, boolean withElement, String elementId, Imgtxt imgtxt, boolean isHomework, String parentId, ElementDataBean elementData, boolean reserved, String resourceImgtxtId, List upItems, List imgtxtItems) {
            this.model = model;
            this.callback = callback;
            this.cover = cover;
            this.withElement = withElement;
            this.elementId = elementId;
            this.imgtxt = imgtxt;
            this.isHomework = isHomework;
            this.parentId = parentId;
            this.elementData = elementData;
            this.reserved = reserved;
            this.resourceImgtxtId = resourceImgtxtId;
            this.upItems = upItems;
            this.imgtxtItems = imgtxtItems;
        }

        @Override
        public void callback(Boolean success) {
            // A false or null result means an upload failed or the retries ran out, so nothing is
            // saved.
            if (success == null || !success) {
                model.notifyFailure(null, null, callback);
                return;
            }
            // Clearing the ids and the flag first makes the join start from nothing, so ids left
            // from an earlier save cannot trigger saveElement early.
            model.coverResourceId = null;
            model.imgtxtResourceId = null;
            model.imgtxtSaved = false;
            String id = cover.id;
            // 先提交封面与新建长文
            if (TextUtils.isEmpty(id) || !TextUtils.isEmpty(cover.localPath)) {
                // A cover with no id, or with a local file that was just uploaded, is registered
                // as a resource. A cover with an id and no local path is reused as it is.
                ApiResourceSave apiResourceSave = new ApiResourceSave();
                apiResourceSave.resourceItems = new ArrayList<>();
                ResourceImageBean resourceImageBean = new ResourceImageBean();
                // 6 is the resource type used for the cover here, for its upload and for its bind
                // request.
                resourceImageBean.resource_type = 6;
                // An empty id asks for a new resource. On success the resulting id is read back
                // from this same bean.
                resourceImageBean.resource_id = id;
                resourceImageBean.url = cover.url;
                String path = cover.localPath;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // file_size is set only when the local file still exists; otherwise it is left
                    // unset.
                    if (file.exists())
                        resourceImageBean.file_size = String.valueOf(file.length());
                }
                apiResourceSave.resourceItems.add(resourceImageBean);
                ApiAgent.request(apiResourceSave.buildApiObj(), new ApiCallback() {
                    @Override
                    protected void start() {

                    }

                    @Override
                    public void end() {

                    }

                    @Override
                    public void failure(String code, String message, String detail) {
                        model.notifyFailure(code, message, callback);
                    }

                    @Override
                    public void success(String code, String message, ApiObj obj) {
                        // The cover id is copied into the draft and cached, so a later save of the
                        // same draft takes the reuse branch.
                        model.coverResourceId = resourceImageBean.resource_id;
                        imgtxt.cover.id = model.coverResourceId;
                        model.saveCache();
                        // Without an element there is nothing to bind, so the call completes once
                        // both the cover and the long text are saved.
                        if (!withElement) {
                            // This checks whether the remote save already finished or the long
                            // text was reused by id. If neither has happened, saveRemote's success
                            // handler notifies instead once it sees the cover id.
                            if (model.imgtxtSaved || !TextUtils.isEmpty(model.imgtxtResourceId))
                                model.notifySuccess(elementId, callback);
                            return;
                        }
                        UMULog.d("===>", "ApiAgent.request mCoverResourceId: " + model.coverResourceId);
                        // saveElement does nothing while the long-text id is still empty, so
                        // whichever of this path and saveRemote finishes second carries the save
                        // on.
                        model.saveElement(isHomework, parentId, elementId, elementData, callback);
                    }
                });
            }
            else {
                // A reused cover sets its id at once, with no request.
                model.coverResourceId = id;
            }
            // An existing long text is reused by its id unless reserved is set; reserved sends it
            // through the remote save again.
            if (!reserved && !TextUtils.isEmpty(resourceImgtxtId)) {
                model.imgtxtResourceId = resourceImgtxtId;
            }
            else {
                // delIds is passed to the delete request. When it is set, the save runs only after
                // that request succeeds, and a failed delete ends the whole save.
                String delIds = imgtxt.delIds;
                if (TextUtils.isEmpty(delIds)) {
                    // 不需要删除，直接保存
                    saveRemote();
                }
                else {
                    // 需要删除，变为先删除再保存
                    ImageTextApi.deleteImageText(delIds)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NoOpConsumer<ResponseBodyWrapper>() {
                                @Override
                                public void accept(ResponseBodyWrapper data) throws Exception {
                                    super.accept(data);
                                    // 删除成功后保存
                                    saveRemote();
                                }
                            }, new FailureConsumer() {
                                @Override
                                public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                                    model.notifyFailure(null, null, callback);
                                    return super.onInterceptHandleException(errorInfo);
                                }
                            });
                }
            }
            // When both ids are already set, as with a reused cover and a reused long text, the
            // method finishes here. Otherwise the request callbacks above finish it.
            if (TextUtils.isEmpty(model.imgtxtResourceId) || TextUtils.isEmpty(model.coverResourceId))
                return;
            if (!withElement) {
                model.notifySuccess(elementId, callback);
                return;
            }
            model.saveElement(isHomework, parentId, elementId, elementData, callback);
        }

        /**
         * Sends only the upItems, with the id map and order string built from all items.
         * resourceImgtxtId may be empty when the long text is new.
         */
        final void saveRemote() {
            HttpRequestData.imgtxtSave(resourceImgtxtId, elementId, ImgtxtItem.toUploadData(upItems), ImgtxtItem.getIdMapString(imgtxtItems), ImgtxtItem.getOrderString(imgtxtItems), new JsonResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void sendSuccess(boolean fromCache, String code, String data) {
                    // Without an element the response is not parsed, so imgtxtSaved takes the
                    // place of the id in the join with the cover save.
                    if (!withElement) {
                        model.imgtxtSaved = true;
                        if (!TextUtils.isEmpty(model.coverResourceId))
                            model.notifySuccess(elementId, callback);
                        return;
                    }
                    // With an element, the response must carry resource_imgText_id; a body that
                    // cannot be parsed or an empty id fails the save.
                    ImgtxtResult info = JsonUtil.Json2Object(data, ImgtxtResult.class);
                    if (info == null) {
                        model.notifyFailure(null, null, callback);
                        return;
                    }
                    String resource_imgText_id = info.resource_imgText_id;
                    if (TextUtils.isEmpty(resource_imgText_id)) {
                        model.notifyFailure(null, null, callback);
                        return;
                    }
                    model.imgtxtResourceId = resource_imgText_id;
                    // Writing the id into the draft and the cache lets a later saveImgtxt on this
                    // draft find it and reuse this long text.
                    imgtxt.resource_imgText_id = resource_imgText_id;
                    model.saveCache();
                    model.saveElement(isHomework, parentId, elementId, elementData, callback);
                }

                @Override
                public void sendFailure(boolean fromCache, String display, String code, String desc) {
                    model.notifyFailure(null, null, callback);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }

    /**
     * Creates the homework or element that the two resources get bound to. It is called from both
     * the cover and the long-text callbacks, and the guard makes it return until both ids are set.
     */
    final void saveElement(boolean isHomework, String parentId, String elementId, ElementDataBean data, DataCallback<String> callback) {
        if (TextUtils.isEmpty(imgtxtResourceId) || TextUtils.isEmpty(coverResourceId))
            return;
        if (data == null) {
            notifyFailure(null, null, callback);
            return;
        }
        // A homework is first saved with submitStatus 0 to get its id, then saved again with
        // submitStatus 1 by submitHomework once both resources are bound.
        if (isHomework) {
            final ApiHomeworkSave apiHomeworkSave = new ApiHomeworkSave();
            apiHomeworkSave.parentId = parentId;
            apiHomeworkSave.submitStatus = 0;
            HomeworkData homework = new HomeworkData();
            // This is the same type value that submitHomework sends.
            homework.type = String.valueOf(15);
            homework.title = data.title;
            apiHomeworkSave.homeworkData = homework;
            ApiAgent.request(apiHomeworkSave.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {

                }

                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String message, String detail) {
                    notifyFailure(code, message, callback);
                }

                @Override
                public void success(String code, String message, ApiObj obj) {
                    // homeworkId is read from the request object after success. An empty id fails
                    // the save with the response's submit_code.
                    String homeworkId = apiHomeworkSave.homeworkId;
                    if (!TextUtils.isEmpty(homeworkId)) {
                        bindResources(true, parentId, homeworkId, data.title, callback);
                    }
                    else {
                        notifyFailure(apiHomeworkSave.submit_code, "", callback);
                    }
                }
            });
        }
        else {
            ApiElementSave apiElementSave = new ApiElementSave();
            ElementBean element = new ElementBean();
            element.parentId = parentId;
            element.parentType = "1";
            element.elementId = elementId;
            // Only title, desc, index, isRequire and tags are copied from the element data into
            // the saved element.
            ImgtxtEditBean imgtxtEditBean = new ImgtxtEditBean();
            imgtxtEditBean.title = data.title;
            imgtxtEditBean.desc = data.desc;
            imgtxtEditBean.index = data.index;
            imgtxtEditBean.isRequire = data.isRequire;
            imgtxtEditBean.tags = data.tags;
            element.elementData = imgtxtEditBean;
            apiElementSave.setElement(element);
            // The element object goes to the callback so its elementId is used for the setup save
            // and the binding.
            ApiAgent.request(apiElementSave.buildApiObj(), new ElementSaveCallback(this, callback, parentId, element, data));
        }
    }

    /**
     * Continues after the element save: it saves elementSetup when one was given, then binds the
     * resources to the element's id. Any failure goes through notifyFailure.
     */
    static class ElementSaveCallback extends ApiCallback {
        final ImgtxtCreateModel model;
        final DataCallback<String> callback;
        final String parentId;
        final ElementBean element;
        final ElementDataBean elementData;

        ElementSaveCallback(ImgtxtCreateModel model, DataCallback<String> callback, String parentId, ElementBean element, ElementDataBean elementData) {
            this.model = model;
            this.callback = callback;
            this.parentId = parentId;
            this.element = element;
            this.elementData = elementData;
        }

        @Override
        protected void start() {

        }

        @Override
        public void end() {

        }

        @Override
        public void failure(String code, String message, String detail) {
            model.notifyFailure(code, message, callback);
        }

        @Override
        public void success(String code, String message, ApiObj obj) {
            ElementSetupBean elementSetup = model.elementSetup;
            if (elementSetup == null) {
                model.bindResources(false, parentId, element.elementId, elementData.title, callback);
            }
            else {
                ApiElementSetupSave setupSave = new ApiElementSetupSave();
                // The setup is saved against the same element object that was just saved.
                setupSave.parent_type = "4";
                setupSave.setElement(element);
                setupSave.elementSetup = elementSetup;
                ApiAgent.request(setupSave.buildApiObj(), new ElementSetupSaveCallback(this));
            }
        }

        /**
         * Keeps the enclosing ElementSaveCallback to reach its model, callback, parent id and
         * element when the setup save answers.
         */
        static class ElementSetupSaveCallback extends ApiCallback {
            final ElementSaveCallback elementCallback;
            
            ElementSetupSaveCallback(ElementSaveCallback elementCallback) {
                this.elementCallback = elementCallback;
            }

            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }
            
            @Override
            public void failure(String code, String message, String detail) {
                elementCallback.model.notifyFailure(code, message, elementCallback.callback);
            }
            
            @Override
            public void success(String code, String message, ApiObj obj) {
                // Binding starts only after the setup save succeeds.
                elementCallback.model.bindResources(false, elementCallback.parentId, elementCallback.element.elementId, elementCallback.elementData.title, elementCallback.callback);
            }
        }
    }

    /**
     * Binds the long text (type 4) and the cover (type 6) to the target in two parallel requests.
     * Each success sets its flag, and the one that arrives second calls submitHomework. For
     * example, if the cover answers first, coverBound is true and imgtxtBound false, so nothing
     * happens; when the long text then answers, both are true and the submit runs. The flags are
     * cleared first so a bind from an earlier call cannot count.
     */
    final void bindResources(boolean isHomework, String parentId, String targetId, String title, DataCallback<String> callback) {
        imgtxtBound = false;
        coverBound = false;
        ApiResourceBindUpd apiImgtxtBindUpd = new ApiResourceBindUpd();
        apiImgtxtBindUpd.parent_id = targetId;
        // "5" is used for a homework target and "4" for an element; the cover request below uses
        // the same pairing.
        apiImgtxtBindUpd.parent_type = isHomework ? "5" : "4";
        apiImgtxtBindUpd.resource_type = 4;
        apiImgtxtBindUpd.bind_resource_ids = new ArrayList<>();
        apiImgtxtBindUpd.bind_resource_ids.add(imgtxtResourceId);
        ApiAgent.request(apiImgtxtBindUpd.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }

            @Override
            public void failure(String code, String message, String detail) {
                // A failure of either bind goes through notifyFailure, so if both binds fail the
                // caller hears only once.
                notifyFailure(code, message, callback);
            }

            @Override
            public void success(String code, String message, ApiObj obj) {
                imgtxtBound = true;
                if (imgtxtBound && coverBound)
                    submitHomework(isHomework, parentId, targetId, title, callback);
            }
        });
        ApiResourceBindUpd apiCoverBindUpd = new ApiResourceBindUpd();
        apiCoverBindUpd.parent_id = targetId;
        apiCoverBindUpd.parent_type = isHomework ? "5" : "4";
        apiCoverBindUpd.resource_type = 6;
        apiCoverBindUpd.bind_resource_ids = new ArrayList<>();
        apiCoverBindUpd.bind_resource_ids.add(coverResourceId);
        ApiAgent.request(apiCoverBindUpd.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }

            @Override
            public void failure(String code, String message, String detail) {
                notifyFailure(code, message, callback);
            }

            @Override
            public void success(String code, String message, ApiObj obj) {
                coverBound = true;
                if (imgtxtBound && coverBound)
                    submitHomework(isHomework, parentId, targetId, title, callback);
            }
        });
    }

    /**
     * Last step of the chain. A homework is saved again with its id and submitStatus 1. An element
     * needs nothing more, and the caller gets its id.
     */
    private void submitHomework(boolean isHomework, String parentId, String targetId, String title, DataCallback<String> callback) {
        if (isHomework) {
            final ApiHomeworkSave apiHomeworkSave = new ApiHomeworkSave();
            apiHomeworkSave.parentId = parentId;
            apiHomeworkSave.homeworkId = targetId;
            apiHomeworkSave.submitStatus = 1;
            HomeworkData homework = new HomeworkData();
            homework.type = String.valueOf(15);
            homework.title = title;
            apiHomeworkSave.homeworkData = homework;
            ApiAgent.request(apiHomeworkSave.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {

                }

                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String message, String detail) {
                    notifyFailure(code, message, callback);
                }

                @Override
                public void success(String code, String message, ApiObj obj) {
                    // A success response can still carry a submit_code that TimeLimitHelper treats
                    // as a time error, and that ends the save as a failure with the code.
                    if (TimeLimitHelper.isTimeErrorCode(apiHomeworkSave.submit_code)) {
                        notifyFailure(apiHomeworkSave.submit_code, "", callback);
                        return;
                    }
                    // The result string is the homework id here and the element id on the element
                    // path. When no element is made, notifySuccess is given the element id that
                    // was passed in.
                    notifySuccess(targetId, callback);
                }
            });
        }
        else {
            notifySuccess(targetId, callback);
        }
    }

    /**
     * Runs only from notifySuccess, so a failed save leaves the cached draft in place.
     */
    private void deleteCache() {
        if (!skipCache)
            ElementCacheHelper.delete(image);
    }

    /**
     * Called after each upload result and each new id, so the cached draft follows every change
     * unless skipCache is set.
     */
    final void saveCache() {
        if (!skipCache)
            ElementCacheHelper.save(image);
    }

    /**
     * Only the first failure in each saveImgtxt call reaches the callback; parallel requests that
     * fail afterwards are dropped.
     */
    final void notifyFailure(String errorCode, String display, DataCallback<String> callback) {
        if (errorReported)
            return;

        errorReported = true;
        ApiCallbackHelper.callError(errorCode, display, callback);
    }

    /**
     * Success is not guarded by errorReported, and the cache is cleared only after the result is
     * passed on.
     */
    final void notifySuccess(String resourceId, DataCallback<String> callback) {
        ApiCallbackHelper.callResult(resourceId, callback);
        deleteCache();
    }

    /**
     * Starts a save: it resets the per-save state, caches the draft, checks the input, gathers the
     * uploads and starts them. Missing or empty items, or null data, fail at once. For example, a
     * draft with a local cover and two local content images builds one type 1 entry and one type 2
     * entry holding the items getLocalImageItems returns.
     */
    @Override
    public void saveImgtxt(final BaseActivity activity, final boolean reserved, boolean withElement, boolean skipCache, final ElementDataBean data, Imgtxt image, ElementSetupBean elementSetupBean, final DataCallback<String> callback) {
        // errorReported is reset so this save can report a failure even after an earlier save
        // already did.
        this.errorReported = false;
        this.skipCache = skipCache;
        this.image = image;
        this.elementSetup = elementSetupBean;
        // Caching happens before the input check, so a draft that fails the check is still written
        // to the cache.
        saveCache();
        final boolean isHomework = image.isHomework;
        final String parentId = image.parentId, elementId = image.elementId, resourceImgtxtId = image.resource_imgText_id;
        final List<ImgtxtItem> imgtxtItems = image.imgtxts;
        final ImgtxtCover cover = image.cover;
        UMULog.d("===>", "ImgTxtCreateModel resource_imgText_id: " + resourceImgtxtId);
        if (imgtxtItems == null || imgtxtItems.isEmpty() || data == null) {
            notifyFailure(null, null, callback);
            return;
        }
        List<ImgtxtUploadBean> list = new ArrayList<>();
        // Only a cover with a local path is queued; uploadLocalImages also skips it once it has a
        // url.
        if (!TextUtils.isEmpty(cover.localPath)) {
            ImgtxtUploadBean datum = new ImgtxtUploadBean();
            datum.type = 1;
            datum.cover = cover;
            list.add(datum);
        }
        // saveRemote sends upItems as content, while the id map and order string come from all
        // imgtxtItems.
        final List<ImgtxtItem> upItems = ImgtxtItem.getUpItems(imgtxtItems);
        List<ImgtxtItem> imageItems = ImgtxtItem.getLocalImageItems(upItems);
        if (imageItems != null && !imageItems.isEmpty()) {
            ImgtxtUploadBean datum = new ImgtxtUploadBean();
            datum.type = 2;
            datum.items = imageItems;
            list.add(datum);
        }
        ImgtxtSaveCallback saveCallback = new ImgtxtSaveCallback(this, callback, cover, withElement, elementId, image, isHomework, parentId, data, reserved, resourceImgtxtId, upItems, imgtxtItems);
        // A retry count of 2 allows the first attempt plus one more pass after an upload completes.
        uploadLocalImages(activity, 2, list, saveCallback);
    }

    /**
     * Returns the draft from the last saveImgtxt, with saved ids and uploaded paths written into
     * it, or null before any save.
     */
    public Imgtxt getImgtxt() {
        return this.image;
    }

    @Override
    public void fetchResourceInfo(String teamId, String resourceId, DataCallback<ResourceInfoBean> callback) {
        ApiResourceGet apiResourceGet = new ApiResourceGet();
        apiResourceGet.resource_id = resourceId;
        // 6 is the same resource type used when saving and binding covers.
        apiResourceGet.resource_type = String.valueOf(6);
        ApiAgent.request(apiResourceGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                ApiCallbackHelper.callEnd(callback);
            }

            @Override
            public void failure(String code, String message, String detail) {
                ApiCallbackHelper.callFailure(code, message, callback);
            }

            @Override
            public void success(String code, String message, ApiObj obj) {
                // A null callback drops the result. A missing resourceInfo is reported as a
                // failure using the success code and message.
                if (callback != null) {
                    ResourceInfoBean resourceInfo = apiResourceGet.resourceInfo;
                    if (resourceInfo != null)
                        callback.success(resourceInfo);
                    else
                        callback.failure(code, message);
                }
            }
        });
    }

    @Override
    public void fetchElementData(boolean isHomework, String elementId, DataCallback<ElementDataBean> callback) {
        if (isHomework) {
            ApiMineHomework apiMineHomework = new ApiMineHomework();
            // For a homework, the element id is sent as the parent id of the request.
            apiMineHomework.parentId = elementId;
            ApiAgent.request(apiMineHomework.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {

                }

                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String message, String detail) {
                    ApiCallbackHelper.callFailure(code, message, callback);
                }

                @Override
                public void success(String code, String message, ApiObj obj) {
                    HomeworkItemBean itemBean = apiMineHomework.homeworkInfo;
                    // Missing homework info counts as a success with null, not as a failure.
                    if (itemBean == null) {
                        ApiCallbackHelper.callSuccess(null, callback);
                        return;
                    }
                    // Only the title and resource_arr are mapped from the homework info.
                    ElementDataBean dataBean = new ElementDataBean();
                    dataBean.title = itemBean.homework_title;
                    dataBean.resource_arr = itemBean.resource_arr;
                    ApiCallbackHelper.callSuccess(dataBean, callback);
                }
            });
        }
        else {
            ApiElementGet apiElementGet = new ApiElementGet();
            apiElementGet.element.elementId = elementId;
            ApiAgent.request(apiElementGet.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {

                }

                @Override
                public void end() {

                }

                @Override
                public void failure(String code, String message, String detail) {
                    ApiCallbackHelper.callFailure(code, message, callback);
                }

                @Override
                public void success(String code, String message, ApiObj obj) {
                    // The element data is passed on as returned, even when it is null.
                    ApiCallbackHelper.callSuccess(apiElementGet.dataResult, callback);
                }
            });
        }
    }

    @Override
    public void fetchSessionMould(String parentId, DataCallback<SessionMouldData> callback) {
        ApiElementTemplateGet apiElementTemplateGet = new ApiElementTemplateGet();
        // The parent id is used as the template id, and the request asks for the "create" action.
        apiElementTemplateGet.templateId = parentId;
        apiElementTemplateGet.action = "create";
        ApiAgent.request(apiElementTemplateGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }

            @Override
            public void failure(String code, String message, String detail) {
                ApiCallbackHelper.callFailure(code, message, callback);
            }

            @Override
            public void success(String code, String message, ApiObj obj) {
                ApiCallbackHelper.callSuccess(apiElementTemplateGet.mouldData, callback);
            }
        });
    }

    /**
     * Uploads the local files in the list and writes each resulting path into the cover url or the
     * item content. When the upload completes, it calls itself with one retry fewer so finished
     * entries are skipped. It ends with true when nothing local is left, and with false when retry
     * reaches 0 or the listener reports an error. Trace with retry 2: the first pass uploads
     * everything, then the call with retry 1 finds nothing left if every path now counts as a url
     * and returns true; otherwise it uploads again, and the call with retry 0 returns false.
     */
    private void uploadLocalImages(final BaseActivity activity, final int retry, final List<ImgtxtUploadBean> datumList, final ValueCallback2<Boolean> callback) {
        if (retry == 0) {
            if (callback != null)
                callback.callback(false);
            return;
        }
        if (datumList == null || datumList.isEmpty()) {
            if (callback != null)
                callback.callback(true);
            return;
        }
        final List<UploadObj> uploadList = new ArrayList<>();
        final Map<UploadObj, ImgtxtItem> itemMap = new HashMap<>();
        final Map<UploadObj, ImgtxtUploadBean> map = new HashMap<>();
        for (ImgtxtUploadBean datum : datumList) {
            if (datum.type == 1) {
                UMULog.d("datum.type == ImgtxtUploadBean.Type.COVER");

                ImgtxtCover cover = datum.cover;
                String url = cover.url;
                // A cover that already has a url was uploaded earlier and is skipped.
                if (!TextUtils.isEmpty(url))
                    continue;

                // Sign code 1 marks cover uploads and 2 marks content images, and onSuccess
                // switches on it to pick which map to look in. The type 6 matches the cover's
                // resource type elsewhere.
                UploadObj fileUploadObj = new FileTypeUploadObj(6, cover.localPath, TeacherConfig.getTeacherId()).callbackSignCode(1);
                uploadList.add(fileUploadObj);
                map.put(fileUploadObj, datum);
            }
            else {
                UMULog.d("datum.type == datum.imgtxtItems");
                List<ImgtxtItem> imgtxtItems = datum.items;
                if (imgtxtItems == null)
                    continue;
                for (ImgtxtItem item : imgtxtItems) {
                    String content = item.content;
                    // Content counts as a local file when it is non-empty and not an http url;
                    // after its upload it holds the resource path instead.
                    if (!TextUtils.isEmpty(content) && !ImageUtil2.isHttpUrl(content)) {
                        UploadObj fileUploadObj = new FileTypeUploadObj(1, content, TeacherConfig.getTeacherId()).callbackSignCode(2);
                        uploadList.add(fileUploadObj);
                        itemMap.put(fileUploadObj, item);
                    }
                }
            }
        }
        // When nothing local remains, the step succeeds without calling the upload service.
        if (uploadList.isEmpty()) {
            if (callback != null)
                callback.callback(true);
            return;
        }
        ProgressUploadListener uploadListener = new ProgressUploadListener(activity) {
            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resource) {
                UMULog.d("onSingleSuccess: " + resourcePath);
                if (uploadObj == null)
                    return;
                int signCode = uploadObj.getSignCode();
                switch (signCode) {
                    case 1:
                        UMULog.d("img txt save 1");
                        ImgtxtUploadBean imgtxtUploadBean = map.get(uploadObj);
                        if (imgtxtUploadBean == null)
                            break;
                        ImgtxtCover cover = imgtxtUploadBean.cover;
                        if (cover != null) {
                            // resourcePath goes into cover.url, which also makes the next pass
                            // skip the cover.
                            cover.url = resourcePath;
                            saveCache();
                        }
                        break;
                    case 2:
                        UMULog.d("img txt save 2");
                        ImgtxtItem item = itemMap.get(uploadObj);
                        if (item != null) {
                            item.content = resourcePath;
                            saveCache();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void showErrorToast(String more) {
                // An upload error reports false to the save callback, which fails the save.
                if (callback != null)
                    callback.callback(false);
            }

            @Override
            public void onUploadComplete(String resourceId) {
                // On completion the whole upload starts again with one attempt fewer. Items
                // already uploaded are skipped through their updated urls and contents.
                uploadLocalImages(activity, retry - 1, datumList, callback);
            }
        };
        // The whole list goes out in one upload call, and onSuccess tells files apart by the
        // UploadObj it receives.
        SourceServiceFactory.create().upload(uploadList, uploadListener);
    }

    // type 1: cover to upload, type 2: local content images to upload
    private static final class ImgtxtUploadBean {
        /**
         * type selects which of cover or items is filled in; the other field stays null.
         */
        int type;
        ImgtxtCover cover;
        List<ImgtxtItem> items;
    }
}
