/*
 * Holds the state of one homework element while it is edited and carries it between the page and
 * the server. Load methods fetch the element, resources, keywords, AI feedback templates, fee info
 * and relation practice. Each stores its result in a field and then notifies a
 * HomeworkRequestCallback. setElementData creates elementBean, homeworkEditBean and elementSetup,
 * which many other methods dereference, so it must run before them. Setters and updateConfig fold
 * the page's choices into elementSetup and the expressive, keyword, block-word and gesture setups.
 * saveElement uploads local files, saves resources, element and setup, then keywords, bindings and
 * template, and reports success once three completion flags are all set.
 */
package homework3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.cache.LegacyDataCache;

import app.source.auth.SourceServiceFactory;

import app.draft.ElementTiming;

import app.element2.ElementContext;

import app.bridge2.EventBridge;

import app.largedata.LargeDataStorage;

import app.template.TemplateEntity;

import teacher.features.TeacherFeatureChecks;

import app.homework4.HomeworkRouterParams;

import app.homework4.HomeworkBatchRequest;

import logging2.SentryReporter;

import app.relation.RelationPracticeApi;

import app.relation.RelationPracticeInfo;

import app.upload.callback.ProgressUploadListener;

import homework.keyword.HomeworkBlockWordSetup;

import homework7.KeywordSettingData;

import points.FeesPointApi;

import locator.ServiceLocator;

import gesture.api.GestureApi;

import collection.CollectionUtil2;

import io.reactivex.rxjava3.core.Flowable;

import app.net.NetworkCallback;

import app.net.NetworkRxHelper;

import app.net.ApiClient;

import app.error.AbstractErrorConsumer;

import app.error.FailureConsumer;

import app.error.NoOpConsumer;

import app.network2.ResponseStatusDto;

import callbacks.ValueCallback;

import conversion.FlagConverter;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.VersionTypeHelper;
import com.melsanor.activity.evaluate.question.bean.IntentEvaluateA;
import com.melsanor.activity.session.normal.edit.homework.aitotalscore.AITotalScore;
import com.melsanor.activity.session.normal.edit.homework.expressive.bean.HomeworkExpressiveSetupBean;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.bean.ResourceHomeworkExampleBean;
import com.melsanor.bean.ResourceIdsV2;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.homework.HomeworkEditBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.business.ResourceLog;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplate;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItemContent;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.element.homework.ai.AiDigitalHumanResource;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiAiFeedbackTemplateList;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.ApiKeywordsGet;
import com.melsanor.http.api.body.ApiKeywordsSave;
import com.melsanor.http.api.body.resource.ApiResourceBindUpdV2;
import com.melsanor.http.api.body.resource.ApiResourceListGetV2;
import com.melsanor.http.api.body.resource.ApiResourceSave;
import com.melsanor.http.api.body.template.ApiElementTemplateGet;
import com.melsanor.http.api.body.template.ApiTemplateLog;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionMouldData;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.DataCallback;
import callback.HomeworkRequestCallback;

/**
 * 作业编辑页的数据与保存逻辑
 */
public class HomeworkModel implements HomeworkContract {

    /**
     * Empty: nothing here cancels requests, so callbacks of requests still in flight run after
     * this and keep writing to the fields.
     */
    @Override
    public void onDestroy() {
    }

    //作业类型 1 音频 2 视频 3 图文 4 文档
    private int homeworkType;
    //作业位置信息
    private HomeworkRouterParams elementInfoHolder = new HomeworkRouterParams();
    //本地视频路径
    private String localVideoPath;
    /**
     * Written only by setEvalTemplateId and read back by getCoverLink; none of the load methods
     * touch it.
     */
    private String homeworkId;
    /**
     * Setup of the element being edited, null until setElementData runs; setKeywords,
     * setExpressiveSetup, isAiScoring and others dereference it without a check, so setElementData
     * must run first.
     */
    private ElementSetupBean elementSetup;
    //元素数据
    private ElementDataBean elementData;
    //元素主体
    private ElementBean elementBean;
    //作业数据
    private HomeworkEditBean homeworkEditBean;
    /**
     * 资源
     */
    //资源数据
    private ResourceVideoBean videoResource;
    //图片列表
    private List<ResourceImageBean> resourceImages;
    //示例作业
    private ResourceHomeworkExampleBean exampleResource;

    /**
     * Raw list from the last successful loadResources, returned unchanged by getLoadedResources.
     */
    private List<ResourceDataListV2> resourceDataList;
    /**
     * Written by setEvalConfigured (restoreData passes the negation of isTemplateSubmitted) and
     * read back by hasTemplateReference.
     */
    private boolean hasChanges;
    /**
     * initPage fills it from elementSetup; setExpressiveSetup replaces it and rescales the
     * read-aloud default score; updateConfig copies it back for type 2.
     */
    @NonNull
    private HomeworkExpressiveSetupBean expressiveSetup = new HomeworkExpressiveSetupBean();
    /**
     * setKeywords fills it from elementSetup and the loaded tags of type "1"; updateConfig writes
     * its mode and scores back into elementSetup.
     */
    @NonNull
    private KeywordSettingData keywordSetup = new KeywordSettingData();

    /**
     * Kept parallel to keywordSetup: the same fill and write-back paths, but for tags of type "2"
     * and the shield-keyword fields of the setup.
     */
    @NonNull
    private HomeworkBlockWordSetup blockWordSetup = new HomeworkBlockWordSetup();

    /**
     * Filled by setGestureList and replaced by setGestureSetup; updateConfig writes it back into
     * elementSetup only for homework type 5.
     */
    @NonNull
    private HomeworkGestureSetup gestureSetup = new HomeworkGestureSetup();
    /**
     * Set by restoreData or setTemplateData; isTemplateSubmitted checks it while localMode is off,
     * and getIntentEvaluate builds its bean from it.
     */
    private TemplateData templateData;
    /**
     * restoreData sets it from the page info in the editable state and clears it otherwise;
     * isTemplateSubmitted checks it while localMode is on.
     */
    private TemplateEntity templateEntity;
    /**
     * Reset to empty at the start of each save; saveElementTemplate stores the error code here on
     * failure, and getPublishResult returns it.
     */
    private String errorMessage = "";
    /**
     * Set to true by clearEvalState and never reset in this class; isSubmitted returns it.
     */
    private boolean elementUpdated;
    /**
     * Filled from the element's extend.session_in_use (only "1" counts as true) or by
     * setFromTemplate, and passed on in several parameter maps.
     */
    private boolean sessionInUse;
    /**
     * Starts true; setReturnFee changes it and clears part of the AI feedback item when it becomes
     * false. getSubmitParams copies it into the expressive setup.
     */
    private boolean aiAdditionEnabled = true;

    /**
     * Resources waiting to be bound; set only after their save request succeeds, or at once when
     * nothing needed saving, and set back to null by saveResourceBindings.
     */
    List<ResourceBaseBean> savedResources;
    /**
     * The cleared list passed to saveElement; saveResourceBindings sends its ids as unbind ids.
     */
    List<ResourceBaseBean> savedExampleResources;
    /**
     * One of three completion flags with keywordsSaved and templateSaved; saveElement clears all
     * three and finishSaveIfComplete reports success only when all are true.
     */
    private boolean resourcesSaved;

    /**
     * Tags from the last loadKeywords, holding both types; setKeywords splits them later.
     */
    private List<KeywordTag> keywordTags;
    /**
     * Set by saveKeywords once the keywords are saved or there was nothing to send.
     */
    private boolean keywordsSaved;

    /**
     * Relation practice request set by setPracticeRelation; null makes saveElementTemplate finish
     * without a request.
     */
    private HomeworkBatchRequest templateSaveBean;
    /**
     * Fetched by loadGestures; saveElementTemplate skips the request for an approved bean when
     * this info's status is not 1.
     */
    private RelationPracticeInfo aiTemplateInfo;
    /**
     * saveElementTemplate sets it after success, failure or a skip alike, so the template step
     * never blocks the save's success report.
     */
    private boolean templateSaved;

    /**
     * Filled by loadHomeworkLibrary; getSubmitParams places this list into LegacyDataCache under a
     * fresh id.
     */
    private List<AiFeedbackTemplate> aiFeedbackTemplates;

    /**
     * Taken from the type 17 entry in setResources and returned by getExampleResource.
     */
    private AiDigitalHumanResource digitalHumanResource;

    /**
     * Session returned by createSession; a failed request leaves the previous value in place.
     */
    private SessionData sessionData;

    /**
     * Value 1 turns off the type 2 AI paths in checkCanSave and isTypeAvailable, resets the total
     * score in updateConfig and clears minimum submit scores in setSpeakerMode.
     */
    private int speakerMode;

    /**
     * Set true by setElementData; getExpressiveSetup returns it.
     */
    private boolean initialized;

    /**
     * Written by setHasEvalSubmit and read by isTotalScoreShown.
     */
    private boolean requireSubmit;

    /**
     * Set by setTimeRange; updateConfig copies it into elementSetup only when isDataAvailable is
     * true, and getHomeworkStatus reads its non-zero times for a new element.
     */
    private final SubmissionTimeBean submissionTime = new SubmissionTimeBean();

    /**
     * Set by setSubmitFlag (restoreData passes the editable state); chooses which of
     * templateEntity and templateData isTemplateSubmitted checks, and usesPollTemplate returns it.
     */
    private boolean localMode;

    /**
     * Sends the id and path in one ApiTemplateLog request and ignores every callback, so the
     * caller learns nothing of success or failure.
     */
    @Override
    public void saveCoverLink(String homeworkId, String path) {
        ApiTemplateLog api = new ApiTemplateLog();
        api.element_id = homeworkId;
        api.template_id = path;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            protected void onToast(int showType, String apiToastMsg) {
            }

            @Override
            public void end() {

            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {

            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {

            }
        });
    }

    /**
     * Only marks the element as updated; isSubmitted then returns true for the rest of this
     * model's life.
     */
    @Override
    public void clearEvalState() {
        elementUpdated = true;
    }

    /**
     * Creates an empty bean on first use, so the result is never null; setElementData later
     * replaces it with a filled one.
     */
    @Override
    public ElementBean getElementBean() {
        if (elementBean == null) {
            elementBean = new ElementBean();
        }
        return elementBean;
    }

    /**
     * 绑定新上传的资源并解绑被移除的资源
     *
     * @param callback 提交回调，接收操作结果反馈
     */
    final void saveResourceBindings(
        DataCallback<String> callback) {
        // Returns without calling back when there is no element id or no pending list. saveElement
        // calls this after the resource save and again after the element save; only the call made
        // while savedResources is set gets past this guard.
        if (elementBean == null || TextUtils.isEmpty(elementBean.elementId) || savedResources == null){
            return;
        }

        // 构造新的资源的绑定列表和解绑列表
        List<String> bindImageIds = new ArrayList<>();
        List<String> bindExampleIds = new ArrayList<>();

        // Ids of the resources just saved become bind ids; entries without an id are skipped, and
        // classes other than image and example beans are ignored.
        for (ResourceBaseBean resource : savedResources) {
            String resourceId = resource.resource_id;
            if (resourceId == null) {
                continue;
            }
            if (resource instanceof ResourceImageBean) {
                bindImageIds.add(resourceId);
            } else if (resource instanceof ResourceHomeworkExampleBean) {
                bindExampleIds.add(resourceId);
            }
        }
        // Cleared before the request, so a second call during the same save stops at the guard
        // above instead of binding twice.
        savedResources = null;
        List<String> unbindImageIds = new ArrayList<>();
        List<String> unbindExampleIds = new ArrayList<>();

        // The cleared resources' ids become unbind ids, split by the same class test as the bind
        // ids.
        if (savedExampleResources != null) {
            for (ResourceBaseBean oldResource : savedExampleResources) {
                String resourceId = oldResource.resource_id;
                if (resourceId == null) {
                    continue;
                }
                if (oldResource instanceof ResourceImageBean) {
                    unbindImageIds.add(resourceId);
                } else if (oldResource instanceof ResourceHomeworkExampleBean) {
                    unbindExampleIds.add(resourceId);
                }
            }
        }

        // With nothing to bind or unbind no request goes out, but the flag is still set so the
        // save can complete.
        if (bindImageIds.isEmpty() && unbindImageIds.isEmpty() && bindExampleIds.isEmpty() && unbindExampleIds.isEmpty()) {
            resourcesSaved = true;
            finishSaveIfComplete(callback);
            return;
        }


        ApiResourceBindUpdV2 resourceUpd = new ApiResourceBindUpdV2();

        resourceUpd.parent_id = elementBean.elementId;
        resourceUpd.parent_type = "4";
        resourceUpd.resourceDataList = new ArrayList<>();

        // Image ids go out under resource type 8 and example ids under type 10, the same types
        // setResources reads back into image and example beans.
        ResourceIdsV2 imageResource = new ResourceIdsV2();
        imageResource.resource_type = 8;
        imageResource.bind_resource_ids = bindImageIds;
        imageResource.unbind_resource_ids = unbindImageIds;
        resourceUpd.resourceDataList.add(imageResource);

        ResourceIdsV2 exampleResource = new ResourceIdsV2();
        exampleResource.resource_type = 10;
        exampleResource.bind_resource_ids = bindExampleIds;
        exampleResource.unbind_resource_ids = unbindExampleIds;
        resourceUpd.resourceDataList.add(exampleResource);
        ApiAgent.request(resourceUpd.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {
                // resourcesSaved stays false after this, so finishSaveIfComplete cannot report
                // success for this save.
                reportSaveFailure(callback);
            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {
                resourcesSaved = true;
                finishSaveIfComplete(callback);
            }
        });
    }

    /**
     * Uploads each image or example bean that has a local path but no url; errorLimit bounds the
     * passes. Example with errorLimit 2 and one new image: pass one uploads it; on completion pass
     * two runs with 1, finds the url set, uploads nothing and calls back true. If the url is still
     * empty, pass two uploads again and its completion runs a pass with 0, which calls back false.
     */
    private void uploadLocalResources(BaseActivity context, int errorLimit, List<ResourceBaseBean> resourceBeans, ValueCallback<Boolean> callback) {
        if (errorLimit == 0) {
            if (callback !=  null){
                callback.callback(false);
            }
            return;
        }
        // A null or empty list counts as success, so a save without resources goes straight on.
        if (resourceBeans == null || resourceBeans.isEmpty()){
            if (callback !=  null){
                callback.callback(true);
            }
            return;
        }

        List<UploadObj> uploads = new ArrayList<>();
        // Maps each upload back to its bean so onSuccess can write the returned url into the right
        // object.
        Map<UploadObj, ResourceBaseBean> uploadBeans = new HashMap<>();
        for (ResourceBaseBean resourceBean : resourceBeans) {
            if (resourceBean instanceof ResourceImageBean) {
                ResourceImageBean bean = (ResourceImageBean) resourceBean;
                String localResourcePath = bean.localPath;
                if (TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(localResourcePath)) {
                    // Sign code 1 marks image uploads and 2 marks example uploads; onSuccess
                    // switches on it to choose the cast.
                    UploadObj upload = new FileTypeUploadObj(1, localResourcePath, TeacherConfig.getTeacherId()).callbackSignCode(1);
                    uploads.add(upload);
                    uploadBeans.put(upload, resourceBean);
                }
            } else if (resourceBean instanceof ResourceHomeworkExampleBean) {
                ResourceHomeworkExampleBean exampleResource = (ResourceHomeworkExampleBean) resourceBean;
                String localResourcePath = exampleResource.localPath;
                if (TextUtils.isEmpty(exampleResource.url) && !TextUtils.isEmpty(localResourcePath)) {
                    UploadObj upload = new FileTypeUploadObj(3, localResourcePath, TeacherConfig.getTeacherId()).callbackSignCode(2);
                    uploads.add(upload);
                    uploadBeans.put(upload, resourceBean);
                }
            }
        }
        if (!uploads.isEmpty()){
            ProgressUploadListener uploadListener = new ProgressUploadListener(context) {
                @Override
                public void onSuccess(UploadObj itemUpload, String filePath, String resourcePath, ResourceObj item) {
                    // A success for an upload not in the map, or one already handled, is ignored.
                    ResourceBaseBean bean = uploadBeans.get(itemUpload);
                    if (bean == null){
                        return;
                    }
                    switch (itemUpload.getSignCode()) {
                        case 1:
                            if (bean instanceof ResourceImageBean) {
                                ResourceImageBean image = (ResourceImageBean) bean;
                                // The url is written only while it is still empty and the uploaded
                                // file is the bean's current local path, so a bean whose path
                                // changed meanwhile keeps its empty url and is uploaded on the
                                // next pass.
                                if (TextUtils.isEmpty(image.url) && filePath.equals(image.localPath)) {
                                    image.url = resourcePath;
                                    if (item != null) {
                                        image.thumb_url = item.thumb;
                                    }
                                }
                                // Removing the entry turns a repeated success for the same upload
                                // into a no-op through the null check above.
                                uploadBeans.remove(itemUpload);
                            }
                            break;
                        case 2:
                            if (bean instanceof ResourceHomeworkExampleBean) {
                                ResourceHomeworkExampleBean example = (ResourceHomeworkExampleBean) bean;
                                if (TextUtils.isEmpty(example.url) && filePath.equals(example.localPath)) {
                                    if (item != null) {
                                        // The example takes the upload's resource id only when a
                                        // result object came back; the image branch takes the
                                        // thumbnail from that object instead.
                                        bean.resource_id = itemUpload.getCurrentResourceId();
                                    }
                                    example.url = resourcePath;
                                    ResourceLog.logAction1(ResourceLog.ResourceLogType.ExerciseExampleUpload, 10, bean.resource_id, resourcePath);
                                }
                                uploadBeans.remove(itemUpload);
                            }
                            break;
                    }
                }

                // Any upload error ends the upload with false, which saveElement turns into a save
                // failure.
                @Override
                public void showErrorToast(String error) {
                    if (callback != null) {
                        callback.callback(false);
                    }
                }

                @Override
                public void onUploadComplete(String resourceId) {
                    // On completion the whole list runs again with one fewer attempt. Beans that
                    // already received a url are skipped on that pass.
                    uploadLocalResources(context, errorLimit - 1, resourceBeans, callback);
                }
            };
            SourceServiceFactory.create().upload(uploads, uploadListener);
        } else{
            // Every bean either has a url already or has no local path, so there is nothing to
            // upload and the pass succeeds.
            if (callback !=  null){
                callback.callback(true);
            }
        }
    }

    /**
     * Reports the failure with code "-10" and an empty message, then ends the callback; the
     * completion flags are left as they are.
     */
    final void reportSaveFailure(DataCallback<String> callback) {
        if (callback != null) {
            callback.failure("-10", "");
        }
        if (callback != null) {
            callback.end();
        }
    }

    /**
     * Example: with the feature check off, type 3 returns true everywhere, while types 1 and 2
     * return true only when neither isCn nor isCo holds. With the check on every type returns
     * false. setRatingMode, setKeywords and getParamsByKey use the result.
     */
    private boolean supportsAiScoring(int type) {
        if (TeacherFeatureChecks.isDorbeDorLlmEnabled()) {
            return false;
        }
        return type == 3 || (!VersionTypeHelper.isCn() && !VersionTypeHelper.isCo());
    }

    /**
     * Turns the total score off and restores the 30 expressive / 70 keyword split that
     * setElementData also fills in when both rates are unset.
     */
    private void resetAiTotalScore() {
        elementSetup.aiTotalScoreSwitch = 0;
        elementSetup.aiTotalScoreExpressiveRate = 30;
        elementSetup.aiTotalScoreKeywordRate = 70;
    }

    /**
     * A null list completes this step without a request, while an empty list is still sent. Reads
     * elementBean.elementId, so setElementData must have run.
     */
    final void saveKeywords(List<KeywordTag> selectedKeywords, DataCallback<String> callback) {
        if (selectedKeywords == null) {
            keywordsSaved = true;
            finishSaveIfComplete(callback);
            return;
        }

        ApiKeywordsSave saveRequest = new ApiKeywordsSave();

        saveRequest.parentId = elementBean.elementId;
        saveRequest.parentType = "4";
        saveRequest.keywordTagList = selectedKeywords;
        ApiAgent.request(saveRequest.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {
                reportSaveFailure(callback);
            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {
                keywordsSaved = true;
                finishSaveIfComplete(callback);
            }
        });
    }

    final void saveElementTemplate(DataCallback<String> callback) {
        // Every path below, a skip, a success or a failure, ends in this consumer, so
        // templateSaved is set once the step is over whatever its outcome.
        Consumer<ResponseStatusDto> consumer = response -> {
            templateSaved = true;
            finishSaveIfComplete(callback);
        };
        if (templateSaveBean == null) {
            consumer.accept(null);
            return;
        }

        // An approved relation is skipped when its status is not 1 or the page is not in edit
        // state; with no fetched info statusChanged is false and only the edit-state test decides.
        boolean statusChanged = aiTemplateInfo != null && aiTemplateInfo.getStatus() != 1;

        if (templateSaveBean.isApproved() && (statusChanged || !isEditingTemplate())) {
            consumer.accept(null);
            return;
        }

        templateSaveBean.elementId = elementBean.elementId;

        // On failure the error code is kept in errorMessage and the step still counts as done, so
        // getPublishResult is how a caller learns that this part failed.
        NetworkRxHelper.applyDefaultSchedulers(ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(RelationPracticeApi.class).saveRelationPractice(templateSaveBean.toMap())).subscribe(new NoOpConsumer<ResponseStatusDto>() {
            @Override
            public void accept(ResponseStatusDto templateInfo) throws Exception {
                super.accept(templateInfo);
                consumer.accept(null);
            }
        }, new FailureConsumer() {
            @Override
            public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                errorMessage = errorInfo.getErrorCode();
                consumer.accept(null);
                return true;
            }

        });
    }

    /**
     * Called after each part completes; only the call that finds all three flags set reports
     * elementBean.elementId. A failed part leaves its flag false, so that save reports no success.
     */
    private void finishSaveIfComplete(DataCallback<String> callback) {
        if (keywordsSaved && resourcesSaved && templateSaved) {
            if (callback != null) {
                callback.success(elementBean.elementId);
            }
            if (callback != null) {
                callback.end();
            }
        }
    }

    /**
     * 同步设置
     *
     * @param originSetup  原设置
     * @param currentSetup 当前设置
     */
    private void syncSetup(ElementSetupBean originSetup, ElementSetupBean currentSetup) {
        // The keys are the JSON names of the fields copied below; they limit both logged snapshots
        // to those fields so the before and after values can be compared.
        List<String> keys = Arrays.asList("allow_teacher_score_when_multi_eval", "display_asr_text", "full_marks", "ai_voice_check_switch", "ai_label", "select_ai_template",
                "media_time_lowest_limit", "multi_eval_switch", "allow_ytmw_cal_to_score", "ytmw_def_val", "speaker_mode",
                "ai_switch", "ai_score_lowest_limit", "ai_expressiveness_evaluation_full_score",
                "ai_keyword_match_rule", "ai_keyword_evaluation_full_score", "ai_keyword_evaluation_score_limit",
                "ai_shield_keyword_match_rule", "show_ai_keyword_after", "show_ai_keyword_before", "show_ai_shield_keyword_before", "show_ai_shield_keyword_after",
                "ai_shield_keyword_minus_score", "media_time_highest_limit");
        // The snapshot is taken before copying, because the copy overwrites originSetup in place.
        String setBefore = JsonUtil.convertToJsonWithKeys(originSetup, keys);

        originSetup.allow_teacher_score_when_multi_eval = currentSetup.allow_teacher_score_when_multi_eval;
        originSetup.isDisplayAsrText = currentSetup.isDisplayAsrText;
        originSetup.fullMarks = currentSetup.fullMarks;
        originSetup.ai_voice_check_switch = currentSetup.ai_voice_check_switch;
        originSetup.ai_label = currentSetup.ai_label;
        originSetup.select_ai_template = currentSetup.select_ai_template;
        originSetup.mediaTimeLimitLowest = currentSetup.mediaTimeLimitLowest;
        originSetup.multi_eval_switch = currentSetup.multi_eval_switch;
        originSetup.allowYTMYCalToScore = currentSetup.allowYTMYCalToScore;
        originSetup.yTMYDefVal = currentSetup.yTMYDefVal;
        originSetup.aiSwitch = currentSetup.aiSwitch;
        originSetup.aiScoreLimitLowest = currentSetup.aiScoreLimitLowest;
        originSetup.ai_expressiveness_evaluation_full_score = currentSetup.ai_expressiveness_evaluation_full_score;
        originSetup.ai_keyword_match_rule = currentSetup.ai_keyword_match_rule;
        originSetup.ai_keyword_evaluation_full_score = currentSetup.ai_keyword_evaluation_full_score;
        originSetup.ai_keyword_evaluation_score_limit = currentSetup.ai_keyword_evaluation_score_limit;
        originSetup.aiShieldKeywordMatchRule = currentSetup.aiShieldKeywordMatchRule;
        originSetup.showAIKeywordAfter = currentSetup.showAIKeywordAfter;
        originSetup.showAIKeywordBefore = currentSetup.showAIKeywordBefore;
        originSetup.showAiShieldKeywordBefore = currentSetup.showAiShieldKeywordBefore;
        originSetup.showAiShieldKeywordAfter = currentSetup.showAiShieldKeywordAfter;
        originSetup.aiShieldKeywordMinusScore = currentSetup.aiShieldKeywordMinusScore;
        originSetup.mediaTimeHighestLimit = currentSetup.mediaTimeHighestLimit;

        String log = "原始setup:" + setBefore + "\n同步后的setup:" + JsonUtil.convertToJsonWithKeys(originSetup, keys);
        // Sent as an info-level report together with the local debug log, not as a failure.
        SentryReporter.reportError("Homework_Video_LOG", "syncSetup", log, "info");
        UMULog.d("syncSetup", log);
    }

    /**
     * 清除流畅度与语速反馈，全部维度关闭时启用微笑反馈
     */
    private void resetAiFeedbackItem(AiFeedbackTemplateItem item) {
        // A null item is ignored; otherwise the item is changed in place and logged after the
        // change.
        if (null != item) {
            item.smooth = null;
            item.speed = null;
            if (item.isAllDimensionClosed()) {
                item.smile = AiFeedbackTemplateItemContent.valueOf(10);
            }
            UMULog.e("updateAiFeedback", item.toString());
        }
    }

    @Override
    public void setGestureList(@NonNull List<GestureData> gestureList) {
        // The full mark is copied only when it parses above 0, so a zero setting keeps the gesture
        // setup's current full mark. The lowest-limit flag is on exactly when the limit parses
        // above 0: "5" gives lowest score 5 with the limit on, "0" gives 0 with it off.
        int minHighMark = NumberUtil.parseInt(elementSetup.rallaRenPracticeFullScore);
        if (minHighMark > 0) {
            gestureSetup.setFullMarkScore(minHighMark);
        }
        gestureSetup.setLowestScore(NumberUtil.parseInt(elementSetup.rallaRenPracticeScoreLimit));
        gestureSetup.setLowestLimit(NumberUtil.parseInt(elementSetup.rallaRenPracticeScoreLimit) > 0);
        gestureSetup.setGestureDataList(gestureList);
        gestureSetup.setAllowSkipRallaRen(FlagConverter.isOneText(elementSetup.allowSkipRallaRen));
    }

    @Override
    public HomeworkGestureSetup getGestureSetup() {
        return gestureSetup;
    }

    @Override
    public TemplateEntity getTemplateEntity() {
        return templateEntity;
    }

    @Override
    public void restoreData(ElementContext context) {
        // A null context leaves every field unchanged.
        if (context == null) {
            return;
        }
        // Values are merged into the existing setup object rather than replacing it, so fields
        // outside syncSetup's list keep their current values.
        if (context.element != null && context.element.setup != null && elementSetup != null) {
            syncSetup(elementSetup, context.element.setup);
        }
        boolean templateGoing = context.editable;
        templateData = context.template;
        // In the editable state the page info becomes the template entity and local mode is set.
        // Otherwise both are cleared.
        if (templateGoing) {
            setTemplateEntity(context.pageInfo);
            setSubmitFlag(true);
        } else {
            setTemplateEntity(null);
            setSubmitFlag(false);
        }
        // Runs last because isRecordingEnabled depends on localMode and on the template data or
        // template entity set just above.
        setEvalConfigured(!isTemplateSubmitted());
    }

    @Override
    public void setTemplateStrings(String title, String summary, String currentOption, String newOption) {
        // Needs homeworkEditBean, so setElementData must have run. Outside the edit-page state the
        // session index comes from the router params; in edit state the index loaded with the
        // element is kept.
        homeworkEditBean.title = title;
        homeworkEditBean.desc = summary;
        if (elementSetup != null) {
            elementSetup.homeworkType = String.valueOf(homeworkType);
            elementSetup.speakerMode = speakerMode;
        }
        if (!isEditingTemplate()) {
            homeworkEditBean.index = elementInfoHolder.getSessionIndex();
        }
        if (elementSetup != null) {
            // Example: current "A" and new "A" gives an empty type_name; current "A" and new "B"
            // keeps "A"; an empty current option always clears it.
            if (TextUtils.isEmpty(currentOption) || currentOption.equals(newOption)) {
                elementSetup.type_name = "";
            } else {
                elementSetup.type_name = currentOption;
            }
        }
    }

    @Override
    public ElementSetupBean getElementSetup() {
        return elementSetup;
    }

    @Override
    public void loadResources(String elementId, HomeworkRequestCallback listener) {

        // Requests resources of types 8, 10 and 17 under parent type 4 and stores the raw list;
        // splitting it into image, example and digital-human fields is left to setResources.
        ApiResourceListGetV2 apiResource = new ApiResourceListGetV2();
        apiResource.parent_id = elementId;
        apiResource.parent_type = "4";
        apiResource.resource_type = "8,10,17";
        ApiAgent.request(apiResource.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {
                if (listener != null) {
                    listener.onError(error_code, error_desc);
                }
            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {
                resourceDataList = apiResource.resourceDataListV2;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    public boolean isEditingHomework() {
        // True once loadPermission has stored fee info, or when the router params already carried
        // it.
        return elementInfoHolder.getZenvoRioInfo() != null;
    }

    @Override
    public String getTitle() {
        // Falls back to the router element id only while elementBean is null; after setElementData
        // both give the same id.
        return elementBean != null ? elementBean.elementId : getCurrentId();
    }

    @Override
    public String getPublishResult() {
        // Empty unless the last save's template step failed, in which case it holds that error
        // code.
        return errorMessage;
    }

    @Override
    public int getHomeworkType() {
        return homeworkType;
    }

    @Override
    public String getCoverLink() {
        // Returns the id set by setEvalTemplateId.
        return homeworkId;
    }

    @Override
    public void updateConfig(int maxScore, boolean enableTeacherScore, boolean showLanguage, boolean showOthersWork, boolean keywordSwitch, boolean autoSubmitPractice, boolean enableFeedbackBefore, boolean enableFeedbackAfter, boolean showAiShieldKeywordBefore, boolean showAiShieldKeywordAfter, boolean allowComments, boolean digitalHumanSwitch, boolean showTotalScore) {
        // Does nothing while the setup is null. Folds the page's switches into elementSetup before
        // a save; several steps below depend on homeworkType, so selectType must already have run.
        if (elementSetup != null) {
            elementSetup.aiTotalScoreSwitch = FlagConverter.toInt(showTotalScore);
            elementSetup.fullMarks = String.valueOf(maxScore);
            elementSetup.multi_eval_switch = enableTeacherScore ? "1" : "0";
            // The voice check is "1" only for types 1 and 2 with showLanguage on; any other type
            // forces "0".
            elementSetup.ai_voice_check_switch = !isAiSupportedType() || !showLanguage ? "0" : "1";
            elementSetup.autoSubmitPractice = autoSubmitPractice;
            elementSetup.aiSwitch = FlagConverter.toText(showOthersWork);
            elementSetup.digitalHumanSwitch = digitalHumanSwitch;
            // Only type 2 keeps the AI feedback label and template; other types lose them and the
            // total score is reset. Type 2 in speaker mode 1 also resets the total score but keeps
            // the feedback settings.
            if (homeworkType != 2) {
                elementSetup.ai_label = null;
                elementSetup.select_ai_template = null;
                resetAiTotalScore();
            } else {
                AiFeedbackTemplateItem item = expressiveSetup.getAiFeedbackTemplateItem();
                elementSetup.ai_label = item != null ? item.toString() : null;
                UMULog.e("HomeworkAiFeedbackView", "save ai_label : " + elementSetup.ai_label);
                elementSetup.select_ai_template = expressiveSetup.getAiFeedbackTemplateId();
                elementSetup.ai_expressiveness_evaluation_full_score = String.valueOf(expressiveSetup.getFullMarkScore());
                elementSetup.aiScoreLimitLowest = String.valueOf(expressiveSetup.getMinSubmitScore());

                if (speakerMode == 1) {
                    resetAiTotalScore();
                }
            }
            // Example: type 3 with the switch on and one keyword gives rule "1", type 1 in the
            // same case takes keywordSetup's mode, and an empty keyword list gives "0". Block-word
            // rules are kept only for type 2.
            if (isEvalEnabled()) {
                if (!keywordSwitch || getKeywordList().isEmpty()) {
                    elementSetup.ai_keyword_match_rule = "0";
                } else {
                    elementSetup.ai_keyword_match_rule = isSelectedType(3) ? "1" : keywordSetup.getMode();
                }

                if (!keywordSwitch || getBlockWords().isEmpty()) {
                    elementSetup.aiShieldKeywordMatchRule = "0";
                } else {
                    if (isSelectedType(2)) {
                        elementSetup.aiShieldKeywordMatchRule = blockWordSetup.getMode();
                    } else {
                        elementSetup.aiShieldKeywordMatchRule = "0";
                    }
                }
                // Scores are copied even when the rules above are "0", so the last values survive
                // a switch-off.
                elementSetup.ai_keyword_evaluation_full_score = String.valueOf(keywordSetup.getKwFullMark());
                elementSetup.ai_keyword_evaluation_score_limit = String.valueOf(keywordSetup.getKwMinSubmitScore());
                elementSetup.aiShieldKeywordMinusScore = blockWordSetup.getDeductScore();
            } else {
                elementSetup.ai_keyword_match_rule = "0";
                elementSetup.aiShieldKeywordMatchRule = "0";
            }

            if (homeworkType == 5) {
                elementSetup.allowSkipRallaRen = gestureSetup.isAllowSkipRallaRen() ? "1" : "0";
                elementSetup.rallaRenPracticeFullScore = String.valueOf(gestureSetup.getFullMarkScore());
                elementSetup.rallaRenPracticeScoreLimit = String.valueOf(gestureSetup.getLowestScore());
                // Stores the gesture ids, in list order, as a JSON list.
                elementSetup.rallaRenPracticeList = JsonUtil.ListObject2Json(Lists.transform(gestureSetup.getGestureDataList(), data -> data.getId()));
            }

            // For type 2 with comments allowed the interaction scope becomes "0"; otherwise the
            // existing scope is kept.
            if (isSelectedType(2) && (allowComments)) {
                elementSetup.allowInteractivityScope = String.valueOf(0);
            }

            if (submissionTime.isDataAvailable()) {
                elementSetup.accept_submission_time = submissionTime.accept_submission_time;
                elementSetup.refuse_submission_time = submissionTime.refuse_submission_time;
            }

            // Feedback visibility is written only when keywords are on for an evaluated type;
            // otherwise earlier values stay. Block-word visibility applies to type 2 only.
            if (keywordSwitch && isEvalEnabled()) {
                elementSetup.setShowAIKeywordBefore(enableFeedbackBefore);
                elementSetup.setShowAIKeywordAfter(enableFeedbackAfter);
                if (homeworkType == 2) {
                    elementSetup.showAiShieldKeywordBefore = showAiShieldKeywordBefore;
                    elementSetup.showAiShieldKeywordAfter = showAiShieldKeywordAfter;
                }
            }

            // Fills in read-aloud defaults for type 2. highMarks is the expressive full score
            // written earlier in this method. Example: full score 10 with an empty default or "12"
            // gives 6; full score 1 gives 0 from the 60% step, raised to 1.
            if (homeworkType == 2) {
                if (TextUtils.isEmpty(elementSetup.allowYTMYCalToScore)) {
                    elementSetup.allowYTMYCalToScore = "0";
                }
                int readMarks = NumberUtil.parseInt(elementSetup.yTMYDefVal);
                int highMarks = NumberUtil.parseInt(elementSetup.ai_expressiveness_evaluation_full_score);
                if (TextUtils.isEmpty(elementSetup.yTMYDefVal) || readMarks > highMarks) {
                    //朗读满分默认设置为总分的 60 % 、取整
                    int value = Math.max(Math.min((int) (highMarks * 0.6), highMarks), 1);
                    elementSetup.yTMYDefVal = String.valueOf(value);
                }
            }
        }
    }

    @Override
    public void initPage() {
        // Copies the stored setup into expressiveSetup when the page opens. An ai_label that
        // yields no item falls back to the default item with template id "-1"; a full score of 0
        // or less keeps the setup's current full mark.
        if (elementSetup != null) {
            AiFeedbackTemplateItem item = AiFeedbackTemplateItem.valueOf(elementSetup.ai_label);
            expressiveSetup.setAiFeedbackTemplateItem(item == null ? AiFeedbackTemplateItem.getDefault() : item);
            expressiveSetup.setAiFeedbackTemplateId(item == null ? "-1" : elementSetup.select_ai_template);
            int minLowScore = NumberUtil.parseInt(elementSetup.aiScoreLimitLowest);
            expressiveSetup.setMinSubmitScore(minLowScore);
            int minHighMark = NumberUtil.parseInt(elementSetup.ai_expressiveness_evaluation_full_score);
            if (minHighMark > 0) {
                expressiveSetup.setFullMarkScore(minHighMark);
            }
            expressiveSetup.setLowestSubLimit(minLowScore > 0);
        }
    }

    /**
     * Becomes true once any setExpressiveSetup call changes the expressive full score, and stays
     * true; hasEvalFlag returns it.
     */
    private boolean setupChanged = false;

    @Override
    public void setExpressiveSetup(HomeworkExpressiveSetupBean aiFeedbackSetup) {
        // Rescales the read-aloud default by new over old full score, capped at the new full score
        // and at least 1. Example: old 100, new 50, default 60 gives 30. An old full score of 0
        // makes the ratio infinite or NaN; the int cast then gives the new full score or 1.
        int originalFullScore = this.expressiveSetup.getFullMarkScore();
        this.expressiveSetup = aiFeedbackSetup;
        int aiSetupFullScore = aiFeedbackSetup.getFullMarkScore();
        int readMarks = NumberUtil.parseInt(elementSetup.yTMYDefVal);
        double fraction = aiSetupFullScore * 1.0 / originalFullScore;
        //当表达评价满分变化时，朗读默认分数跟随变化
        int value = Math.max(Math.min(aiSetupFullScore, (int) (readMarks * fraction)), 1);
        elementSetup.yTMYDefVal = String.valueOf(value);
        elementSetup.ai_expressiveness_evaluation_full_score = String.valueOf(aiSetupFullScore);
        setupChanged = setupChanged || originalFullScore != aiSetupFullScore;
    }

    @Override
    public Map<String, Object> getParamsByKey(String textbook) {
        HashMap<String, Object> params = new HashMap<>();
        // Both setups are switched to review mode for the current type before being handed over.
        // The map holds the values LargeDataStorage.add returns for them.
        keywordSetup.changeModeOnReview(homeworkType);
        blockWordSetup.changeModeOnReview(homeworkType);
        params.put("homework_ai_keyword_setup_data", LargeDataStorage.INSTANCE.add(keywordSetup));
        params.put("homework_ai_block_word_setup_data", LargeDataStorage.INSTANCE.add(blockWordSetup));
        params.put("homework_ai_keyword_is_single_type", supportsAiScoring(homeworkType));
        params.put("homework_is_in_use", sessionInUse);
        params.put("homework_ai_words_type", textbook);
        params.put("homework_speaker_mode", speakerMode);
        return params;
    }

    @Override
    public boolean isEditingTemplate() {
        // Gates the session index in setTemplateStrings, the fetch in loadGestures and the skip
        // rule in saveElementTemplate.
        return elementInfoHolder.isEditPageState();
    }

    @Override
    public boolean isPaidFeature() {
        // Returns aiAdditionEnabled, which setReturnFee sets.
        return aiAdditionEnabled;
    }

    @Override
    public Flowable<List<GestureData>> loadGestureList() {
        // Fetches detail for the current element id through GestureApi on the default schedulers;
        // the subscriber decides what to do with the list.
        return NetworkRxHelper.applyDefaultSchedulers(ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(GestureApi.class).fetchElementDetail(getCurrentId()));
    }

    @Override
    public boolean isSelectedType(int otherHomeworkType) {
        return homeworkType == otherHomeworkType;
    }

    @Override
    public Map<String, Object> getSubmitParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The feedback template list does not go into the map: it is stored in LegacyDataCache
        // under this new id and only the id is passed, so the receiver reads it from the cache.
        int largeDataId = LegacyDataCache.nextId();
        expressiveSetup.setOpenAIAdditionFun(aiAdditionEnabled);
        params.put("large_data_id", largeDataId);
        params.put("homework_ai_expressive_setup", expressiveSetup);
        params.put("homework_is_in_use", sessionInUse);
        params.put("homework_speaker_mode", speakerMode);
        // Stored as is, so it is null when loadHomeworkLibrary has not succeeded.
        LegacyDataCache.getInstance().putObject(largeDataId, aiFeedbackTemplates);
        return params;
    }

    @Override
    public int getHomeworkMode() {
        return speakerMode;
    }

    @Override
    public boolean canEditHomework() {
        // True only when the setup's AI switch is on in the strict sense, fee info exists,
        // notBuyout holds, freeTimes equals freeTimeMax and the type is 1 or 2.
        ZenvoRioInfo zenvoRioInfo = getZenvoRioInfo();
        ElementSetupBean setup = getElementSetup();
        boolean aiSwitchOn = setup != null && setup.isOpenAIAdditionFunStrict();
        boolean cardBalance = zenvoRioInfo != null && ((zenvoRioInfo.notBuyout && zenvoRioInfo.freeTimes == zenvoRioInfo.freeTimeMax) && isAiSupportedType());
        return aiSwitchOn && cardBalance;
    }

    @Override
    public void setEvalConfigured(boolean hasChanges) {
        this.hasChanges = hasChanges;
    }

    @Override
    public boolean setRatingMode(int homeworkType) {
        // For types where supportsAiScoring holds, both modes become "1" when in keyword mode and
        // "-1" otherwise, and true is returned; other types are left untouched and return false.
        if (supportsAiScoring(homeworkType)) {
            if (keywordSetup.isKeywordMode()) {
                keywordSetup.setMode("1");
            } else {
                keywordSetup.setMode("-1");
            }
            if (blockWordSetup.isKeywordMode()) {
                blockWordSetup.setMode("1");
            } else {
                blockWordSetup.setMode("-1");
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAiTotalScore(AITotalScore totalScore) {
        // Needs elementSetup; getAiTotalScore reads the two rates back as a pair.
        elementSetup.aiTotalScoreExpressiveRate = totalScore.expressiveProportion;
        elementSetup.aiTotalScoreKeywordRate = totalScore.keywordsProportion;
    }

    /**
     * 示范作业链接
     */
    @Override
    public String getLocalCoverUrl() {
        return exampleResource == null ? null : exampleResource.url;
    }

    @Override
    public boolean hasEvalFlag() {
        return setupChanged;
    }

    @Override
    public void setAllowMultiEval(String allowTeacherScore) {
        // Ignored while the setup is null; getHomeworkTitle reads the same field back with "1" as
        // the fallback.
        if (elementSetup != null) {
            elementSetup.allow_teacher_score_when_multi_eval = allowTeacherScore;
        }
    }

    @Override
    public SessionData getSessionData(boolean hasOtherFeature, boolean isAsrEnabled) {
        // Builds a fresh session of type 16 for the current id from elementSetup. The AI switch
        // and voice check come from the arguments, and the expressive full score from
        // expressiveSetup; setSessionInfo copies most of these fields back.
        SessionData sessionData = new SessionData();
        sessionData.sessionInfo = new SessionInfo();
        sessionData.sessionInfo.sessionType = 16;
        sessionData.sessionInfo.sessionId = getCurrentId();
        // Adds an empty extend to homeworkEditBean when it has none, so this getter also changes
        // the model.
        if (homeworkEditBean.extend == null) {
            homeworkEditBean.extend = new ElementExtendBean();
        }
        // Only "1" counts as in use; null or any other value gives false.
        sessionData.sessionInfo.setSessionInUse("1".equals(homeworkEditBean.extend.session_in_use));
        sessionData.sessionInfo.is_require = FlagConverter.toText(homeworkEditBean.isRequire);

        sessionData.sessionInfo.setup = new SessionSetupBean();
        sessionData.sessionInfo.setup.initHomeworkParam();
        sessionData.sessionInfo.setup.allowInteractivity = elementSetup.allowInteractivity;
        sessionData.sessionInfo.setup.allowInteractivityScope = elementSetup.allowInteractivityScope;

        //允许修改作业
        sessionData.sessionInfo.setup.allowResubmit = elementSetup.allowResubmit;
        //允许查看其他人作业
        sessionData.sessionInfo.setup.allowViewTimelineComments = elementSetup.allowViewTimelineComments;
        //作业分值
        sessionData.sessionInfo.setup.full_marks = elementSetup.fullMarks;
        //是否允许学生评分
        sessionData.sessionInfo.setup.allow_student_score = elementSetup.allowStudentScore;
        //表达评价是否开启AI选项 ai_switch
        sessionData.sessionInfo.setup.ai_switch = FlagConverter.toText(hasOtherFeature);
        sessionData.sessionInfo.setup.homework_type = String.valueOf(homeworkType);

        //最短时长限制
        sessionData.sessionInfo.setup.mediaTimeLimitLowest = elementSetup.mediaTimeLimitLowest;
        //文本最小长度
        sessionData.sessionInfo.setup.minTextNum = elementSetup.minTextNum;
        //表达评价满分设置
        sessionData.sessionInfo.setup.aiExpressivenessEvaluationFullScore = String.valueOf(expressiveSetup.getFullMarkScore());
        //朗读默认分数配置  YTMYDefVal
        sessionData.sessionInfo.setup.yTMYDefVal = elementSetup.yTMYDefVal;
        //允许朗读内容作为评测 allowYTMYCalToScore
        sessionData.sessionInfo.setup.allowYTMYCalToScore = elementSetup.allowYTMYCalToScore;
        //是否展示ASR文字
        sessionData.sessionInfo.setup.isDisplayAsrText = elementSetup.isDisplayAsrText;
        //是否虚拟背景
        sessionData.sessionInfo.setup.isBlurredBackground = elementSetup.isBlurredBackground;
        //练习语音检测
        sessionData.sessionInfo.setup.aiVoiceCheckSwitch = FlagConverter.toText(isAsrEnabled);
        // 最长时长限制
        sessionData.sessionInfo.setup.mediaTimeHighestLimit = elementSetup.mediaTimeHighestLimit;
        return sessionData;
    }

    @Override
    public void setHasEvalSubmit(boolean hasEvalSubmit) {
        requireSubmit = hasEvalSubmit;
    }

    @Override
    public boolean checkCanSave(boolean checkState) {

        // False for types other than 1 and 2 and for type 2 in speaker mode 1, whatever the fee
        // info says.
        if (!isAiSupportedType()) {
            return false;
        }
        if (homeworkType == 2 && speakerMode == 1) {
            return false;
        }
        ZenvoRioInfo data = getZenvoRioInfo();
        // Example: a creator with notBuyout true, isFree false and balance 0 passes; a balance of
        // 1 or isFree true fails, as does a false checkState.
        return checkState && data != null
            && (data.isCreator && (data.notBuyout && !data.isFree && data.balance <= 0));
    }

    @Override
    public boolean getExpressiveSetup() {
        // Returns whether setElementData has run.
        return initialized;
    }

    @Override
    public boolean isAllowSubmit() {
        return elementInfoHolder.isOjtCourse();
    }

    @Override
    public ResourceHomeworkExampleBean getOldExample() {
        return exampleResource;
    }

    @Override
    public void loadKeywords(String homeworkId, HomeworkRequestCallback listener) {
        // Fetches tags for this id under parent type 4 with type "0" and stores them for
        // setKeywords; onError and end follow the request's callbacks.
        ApiKeywordsGet apiKeyword = new ApiKeywordsGet();
        apiKeyword.parentType = "4";
        apiKeyword.parentId = homeworkId;
        apiKeyword.type = "0";
        ApiAgent.request(apiKeyword.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {
                if (listener != null) {
                    listener.onError(error_code, error_desc);
                }

            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {
                keywordTags = apiKeyword.keywordTagList;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    public void loadElement(String parentType, HomeworkRequestCallback listener) {
        ApiElementGet elementGet = new ApiElementGet();
        // The argument is used as the element id of the request. On success the data is stored for
        // getElementData; setElementData is a separate step.
        elementGet.element.elementId = parentType;
        ApiAgent.request(elementGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {
                if (listener != null) {
                    listener.onError(error_code, error_desc);
                }
            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {
                HomeworkModel.this.elementData = elementGet.dataResult;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    public boolean isEvalEnabled() {
        // Only these types take part in keyword evaluation; updateConfig writes "0" rules for
        // every other type.
        return (homeworkType == 2 || homeworkType == 1 || homeworkType == 3);
    }

    @Override
    public void setSessionInfo(SessionInfo sessionInfo) {
        // Needs homeworkEditBean and elementSetup. A null session setup changes only isRequire;
        // otherwise the fields getSessionData wrote out are copied back.
        homeworkEditBean.isRequire = FlagConverter.isOneText(sessionInfo.is_require);
        SessionSetupBean setup = sessionInfo.setup;
        if (setup != null) {
            elementSetup.allowInteractivity = setup.allowInteractivity;
            elementSetup.allowInteractivityScope = setup.allowInteractivityScope;
            elementSetup.allowResubmit = setup.allowResubmit;
            elementSetup.allowViewTimelineComments = setup.allowViewTimelineComments;
            elementSetup.fullMarks = setup.full_marks;
            elementSetup.allowStudentScore = setup.allow_student_score;
            elementSetup.aiSwitch = setup.ai_switch;
            elementSetup.mediaTimeLimitLowest = setup.mediaTimeLimitLowest;
            elementSetup.minTextNum = setup.minTextNum;
            elementSetup.allowYTMYCalToScore = setup.allowYTMYCalToScore;
            elementSetup.yTMYDefVal = setup.yTMYDefVal;
            elementSetup.isDisplayAsrText = setup.isDisplayAsrText;
            elementSetup.isBlurredBackground = setup.isBlurredBackground;
            elementSetup.mediaTimeHighestLimit = setup.mediaTimeHighestLimit;
        }
    }

    @Override
    public Map<String, Object> getExtraMap() {
        HashMap<String, Object> params = new HashMap<>();
        // Passes gestureSetup.clone() rather than the field; changes come back through
        // setGestureSetup.
        params.put("homework_ai_gesture_set_up", gestureSetup.clone());
        params.put("homework_is_in_use", sessionInUse);
        return params;
    }

    @Override
    public boolean usesPollTemplate() {
        return localMode;
    }

    @Override
    public void loadPermission(String elementId, HomeworkRequestCallback listener) {
        // Fetches fee info for the element; end runs from the completion action, while onComplete
        // and onError come from the success and failure consumers.
        ServiceLocator.get(FeesPointApi.class).getPointInfo(elementId, 1)
            .subscribe(new NoOpConsumer<ZenvoRioInfo>() {
                @Override
                public void accept(ZenvoRioInfo fees) throws Exception {
                    if (fees != null) {
                        // A null result keeps any fee info already held.
                        elementInfoHolder.setZenvoRioInfo(fees);
                    }
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }, new FailureConsumer() {
                @Override
                public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                    if (listener != null) {
                        listener.onError(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                    return super.onInterceptHandleException(errorInfo);
                }
            }, new AbstractErrorConsumer() {
                @Override
                public void run() throws Exception {
                    if (listener != null) {
                        listener.end();
                    }
                }
            });
    }

    @Override
    public boolean hasTemplateReference() {
        return hasChanges;
    }

    @Override
    public List<ResourceDataListV2> getLoadedResources() {
        return resourceDataList;
    }

    @Override
    public HomeworkExpressiveSetupBean getSetupConfig() {
        return expressiveSetup;
    }

    @Override
    public boolean isTotalScoreShown() {
        return requireSubmit;
    }

    //配置作业功能的注册情况
    @Override
    public boolean isHomeworkType(@Res.HomeworkType int homeworkType) {
        // Types 1 to 5 are available only if their route is registered on the event bridge; any
        // other value counts as available.
        EventBridge eventBridge = ServiceLocator.get(EventBridge.class);
        switch (homeworkType) {
            case 1:
                return eventBridge.isRegistered("element/homework/audio");
            case 2:
                return eventBridge.isRegistered("element/homework/video");
            case 3:
                return eventBridge.isRegistered("element/homework/imgtxt");
            case 4:
                return eventBridge.isRegistered("element/homework/document");
            case 5:
                return eventBridge.isRegistered("element/homework/gesturePractice");
        }
        return true;
    }

    @Override
    public boolean isTemplateSubmitted() {
        // Example: with localMode on and a template entity set, returns false; with localMode off,
        // templateData is checked instead.
        return localMode ? templateEntity == null : templateData == null;
    }

    @Override
    public boolean isFromTemplate() {
        return sessionInUse;
    }

    @Override
    public void updateKeywordData(KeywordSettingData viewData, HomeworkBlockWordSetup blockWordViewData) {
        // Replaces the keyword setup with the page's object and copies its mode into the setup; a
        // null block-word setup leaves both the block-word state and its rule unchanged.
        elementSetup.ai_keyword_match_rule = viewData.getMode();
        this.keywordSetup = viewData;
        if (blockWordViewData != null) {
            elementSetup.aiShieldKeywordMatchRule = blockWordViewData.getMode();
            blockWordSetup = blockWordViewData;
        }
    }

    @Override
    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    @Override
    public String getHomeworkTitle() {
        // Returns the teacher-score flag for multi evaluation, with "1" when the setup is missing
        // or the value is empty.
        if (elementSetup == null) {
            return "1";
        }
        if (TextUtils.isEmpty(elementSetup.allow_teacher_score_when_multi_eval)) {
            return "1";
        }
        return elementSetup.allow_teacher_score_when_multi_eval;
    }

    @Override
    public ZenvoRioInfo getZenvoRioInfo() {
        return elementInfoHolder.getZenvoRioInfo();
    }

    @Override
    public String getCurrentId() {
        return elementInfoHolder.getElementId();
    }

    @Override
    public ElementDataBean getElementData() {
        return elementData;
    }

    @Override
    public void loadSessionMould(String urlId, DataCallback<SessionMouldData> callback) {
        // Hands the loaded mould data to the callback; nothing is stored in the model.
        ApiElementTemplateGet templateGet = new ApiElementTemplateGet();
        templateGet.templateId = urlId;
        ApiAgent.request(templateGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {
                if (callback != null) {
                    callback.failure(error_code, error_desc);
                }
            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {
                if (callback != null) {
                    callback.success(templateGet.mouldData);
                }
            }
        });
    }

    @Override
    public void setPracticeRelation(HomeworkBatchRequest saveBean) {
        // Null is allowed and makes saveElementTemplate skip its request.
        templateSaveBean = saveBean;
    }

    @Override
    public List<ResourceImageBean> getImageResources() {
        // Until setResources has run this returns a new empty list each time, so additions to it
        // are not kept.
        if (resourceImages == null) {
            return new ArrayList<>();
        }
        return resourceImages;
    }

    @Override
    public void setKeywords(List<KeywordTag> keywordTags) {
        // Needs elementSetup. The full mark is copied only when it parses above 0; the
        // lowest-limit flag is on exactly when the limit parses above 0.
        int keywordFullHighMark = NumberUtil.parseInt(elementSetup.ai_keyword_evaluation_full_score);
        if (keywordFullHighMark > 0) {
            keywordSetup.setKwFullMark(keywordFullHighMark);
        }
        int keywordLimitLowMark = NumberUtil.parseInt(elementSetup.ai_keyword_evaluation_score_limit);
        keywordSetup.setKwMinSubmitScore(keywordLimitLowMark);
        keywordSetup.setLowestSubLimit(NumberUtil.parseInt(elementSetup.ai_keyword_evaluation_score_limit) > 0);
        // Splits the tags by type, with a null list treated as empty: "1" goes to keywordSetup and
        // "2" to blockWordSetup. Example: tags of types 1, 2, 2 give one keyword and two block
        // words; other types are dropped.
        List<KeywordTag> resultKeywordTag = Lists.newArrayList(Collections2.filter(CollectionUtil2.orEmpty(keywordTags), keyword -> "1".equals(keyword.type)));
        keywordSetup.setModeAndKeywords(elementSetup.ai_keyword_match_rule, resultKeywordTag);
        List<KeywordTag> blockKeywords = Lists.newArrayList(Collections2.filter(CollectionUtil2.orEmpty(keywordTags), keyword -> "2".equals(keyword.type)));
        blockWordSetup.setDeductScore(elementSetup.aiShieldKeywordMinusScore);
        blockWordSetup.setModeAndKeywords(elementSetup.aiShieldKeywordMatchRule, blockKeywords);
        // Normalizes both modes the same way setRatingMode does, but only for types where
        // supportsAiScoring holds.
        if (supportsAiScoring(homeworkType)) {
            if (keywordSetup.isKeywordMode()) {
                keywordSetup.setMode("1");
            } else {
                keywordSetup.setMode("-1");
            }
            if (blockWordSetup.isKeywordMode()) {
                blockWordSetup.setMode("1");
            } else {
                blockWordSetup.setMode("-1");
            }
        }
    }

    @Override
    public void setEvalTemplateId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public ResourceHomeworkExampleBean getUiSdkExample() {
        // The video resource wins, then the local path, then the loaded example. The first two
        // build a new bean, so changes to it do not reach exampleResource.
        if (TextUtils.isEmpty(localVideoPath) && videoResource == null) {
            return exampleResource;
        }
        ResourceHomeworkExampleBean example = new ResourceHomeworkExampleBean();
        if (videoResource != null) {
            example.resource_id = videoResource.id;
            example.url = videoResource.url;
        } else {
            example.localPath = localVideoPath;
        }
        return example;
    }

    @Override
    public GroupData getGroupData() {
        GroupData data2Parent = new GroupData();
        GroupInfo group = new GroupInfo();
        group.groupId = elementInfoHolder.getParentId();
        data2Parent.groupInfo = group;
        return data2Parent;
    }

    @Override
    public ElementSetupBean getSetup() {
        // A fresh empty setup is returned when none exists and is not stored, so writes to it are
        // lost.
        return elementSetup == null ? new ElementSetupBean() : elementSetup;
    }

    @Override
    public boolean isSubmitted() {
        return elementUpdated;
    }

    @Override
    public String getTemplateId() {
        return elementInfoHolder.getTemplateId();
    }

    @Override
    public void setFromTemplate(boolean inUse) {
        sessionInUse = inUse;
    }

    @Override
    public void setTemplateEntity(TemplateEntity templateEntity) {
        this.templateEntity = templateEntity;
    }

    @Override
    public void setSpeakerMode(int speakerMode) {
        // Mirrors the mode into elementSetup when present. Mode 1 clears AI feedback for that mode
        // and drops both minimum submit scores to 0 with their limits off; other modes leave the
        // setups as they are.
        this.speakerMode = speakerMode;
        if (elementSetup != null) {
            elementSetup.speakerMode = speakerMode;
        }
        if (speakerMode == 1) {
            expressiveSetup.cleanAiFeedbackWithSpeakerMode(speakerMode);
            expressiveSetup.setLowestSubLimit(false);
            expressiveSetup.setMinSubmitScore(0);
            keywordSetup.setLowestSubLimit(false);
            keywordSetup.setKwMinSubmitScore(0);
        }
    }

    @Override
    public void createSession(String sessionId, final HomeworkRequestCallback customCallback) {
        // Both outcomes end in onComplete then end; on failure data is null, so sessionData keeps
        // its previous value and the callback gets no error.
        ValueCallback<SessionData> dataCallback = data -> {
            if (data != null) {
                sessionData = data;
            }
            if (customCallback != null) {
                customCallback.onComplete();
                customCallback.end();
            }
        };
        HttpRequestData.httpSessionResult(true, sessionId, new NetworkCallback<SessionData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(boolean result, SessionData data) {
                dataCallback.callback(data);
            }

            @Override
            public void onFailure(String code, String message) {
                dataCallback.callback(null);
            }
        });
    }

    @Override
    public SessionData getSessionId() {
        return sessionData;
    }

    @Override
    public void setTimeRange(long startTime, long endTime) {
        // Stores both times as given; updateConfig copies them into the setup only if
        // isDataAvailable allows.
        submissionTime.setAccept_submission_time(startTime);
        submissionTime.setRefuse_submission_time(endTime);
        UMULog.e("HomeworkModel", "setSubmissionTime : " + submissionTime.toString());
    }

    @Override
    public boolean isAiScoring() {
        return FlagConverter.isOne(elementSetup.aiTotalScoreSwitch);
    }

    @Override
    public void setAiTotalScoreEnabled(boolean enabled) {
        elementSetup.aiTotalScoreSwitch = FlagConverter.toInt(enabled);
    }

    @Override
    public void loadGestures(HomeworkRequestCallback listener) {
        // Outside the edit-page state it completes at once with no request and no end call.
        // Otherwise it fetches the relation practice for the current id into aiTemplateInfo for
        // saveElementTemplate. listener is called without a null check, so it must not be null.
        if (!isEditingTemplate()) {
            listener.onComplete();
            return;
        }
        NetworkRxHelper.applyDefaultSchedulers(ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(RelationPracticeApi.class).getRelationPractice(getCurrentId())).subscribe(new NoOpConsumer<RelationPracticeInfo>() {
            @Override
            public void accept(RelationPracticeInfo templateInfo) throws Exception {
                super.accept(templateInfo);
                aiTemplateInfo = templateInfo;
                listener.onComplete();
            }
        }, new FailureConsumer() {
            @Override
            public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                listener.onError(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                return super.onInterceptHandleException(errorInfo);
            }
        });
    }

    @Override
    public boolean isTypeAvailable(int type) {
        // Type 2 in speaker mode 1 is refused outright; otherwise the answer comes from the
        // handler the event bridge finds for the value-added route, given the type and fee info.
        if (type == 2 && speakerMode == 1) {
            return false;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("homeworkType", type);
        map.put("ZenvoRioInfo", elementInfoHolder.getZenvoRioInfo());
        return ServiceLocator.get(EventBridge.class).tryHandle("element/homework/aiValueAdded", map);
    }

    @Override
    public void setRouterParams(HomeworkRouterParams data) {
        // Replaces the whole router params object, so fee info stored into the old object by
        // loadPermission is dropped.
        elementInfoHolder = data;
    }

    @Override
    public ElementTiming getHomeworkStatus() {
        String elementId = elementInfoHolder.getElementId();
        // A new element with an empty id gets style 0 and only its non-zero submission times; for
        // example, accept 0 and refuse 5000 set only the end timestamp. An existing element gets
        // style 1 with its id and no times.
        if (TextUtils.isEmpty(elementId)) {
            ElementTiming timing = new ElementTiming().setStyle(0);
            if (submissionTime.accept_submission_time != 0) {
                timing.setStartTimestamp(String.valueOf(submissionTime.accept_submission_time));
            }
            if (submissionTime.refuse_submission_time != 0) {
                timing.setEndTimestamp(String.valueOf(submissionTime.refuse_submission_time));
            }
            return timing;
        } else {
            return new ElementTiming().setElementId(elementId).setStyle(1);
        }
    }

    @Override
    public List<KeywordTag> getLoadedKeywords() {
        return keywordTags;
    }

    @Override
    public List<KeywordTag> getSpokenKeywordList() {
        // Tags keywords with type "1" and block words with type "2", the same split setKeywords
        // reads, and returns keywords first.
        List<KeywordTag> feedbackState = keywordSetup.getCurrentKeywords();
        List<KeywordTag> blockWords = blockWordSetup.getCurrentKeywords();
        List<KeywordTag> tempList = Lists.newArrayList(Lists.transform(feedbackState, v -> v.type("1")));
        List<KeywordTag> blockList = Lists.newArrayList(Lists.transform(blockWords, v -> v.type("2")));
        return CollectionUtil2.concat(tempList, blockList);
    }

    public List<KeywordTag> getBlockWords() {
        return blockWordSetup.getCurrentKeywords();
    }

    @Override
    public void setCover(String localVideoPath, ResourceVideoBean videoResource) {
        // getUiSdkExample prefers the video resource over this path when both are set.
        this.localVideoPath = localVideoPath;
        this.videoResource = videoResource;
    }

    @Override
    public List<KeywordTag> getKeywordList() {
        return keywordSetup.getCurrentKeywords();
    }

    @Override
    public void loadHomeworkLibrary(HomeworkRequestCallback listener) {
        ApiAiFeedbackTemplateList templateList = new ApiAiFeedbackTemplateList();
        ApiAgent.request(templateList.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }

            @Override
            public void failure(String error_code, String error_desc, String rawResult) {
                if (listener != null) {
                    listener.onError(error_code, error_desc);
                }
            }

            @Override
            public void success(String result, String responseJson, ApiObj apiObj) {
                // getSubmitParams later places this list into LegacyDataCache.
                aiFeedbackTemplates = templateList.templates;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    public boolean isSpokenOpen() {
        // Counts as open while no setup exists.
        return elementSetup == null || elementSetup.isExpressiveOpenRelaxed();
    }

    public String getGroupId() {
        return elementInfoHolder.getParentId();
    }

    @Override
    public void setSubmitFlag(boolean state) {
        localMode = state;
    }

    @Override
    public AITotalScore getAiTotalScore() {
        // The constructor takes the keyword rate first and the expressive rate second; needs
        // elementSetup.
        return new AITotalScore(elementSetup.aiTotalScoreKeywordRate, elementSetup.aiTotalScoreExpressiveRate);
    }

    public boolean isAiSupportedType() {
        return homeworkType == 1 || homeworkType == 2;
    }

    @Override
    public void setMultiEvalSwitch(boolean enabled) {
        // Switches both keyword setups, for the current type, to review mode when multi evaluation
        // is on and to submit mode when it is off.
        if (enabled) {
            keywordSetup.changeModeOnReview(homeworkType);
            blockWordSetup.changeModeOnReview(homeworkType);
        } else {
            keywordSetup.changeModeOnSubmit(homeworkType);
            blockWordSetup.changeModeOnSubmit(homeworkType);
        }
    }

    @Override
    public boolean isWritable() {
        return elementInfoHolder.isTemplateState();
    }

    @Override
    public void selectType(int type) {
        // Keeps the setup's string type in step with the field; updateConfig and many checks read
        // homeworkType, so call this before them.
        homeworkType = type;
        if (elementSetup != null) {
            elementSetup.homeworkType = String.valueOf(type);
        }
    }


    @Override
    public IntentEvaluateA getIntentEvaluate() {
        // Returns null without template data. hasNotUsed is true unless
        // extend.has_multi_eval_submit is "1", and keeps the bean's default when extend is null.
        if (templateData == null) {
            return null;
        }
        IntentEvaluateA bean = new IntentEvaluateA();
        bean.parentType = templateData.parentType;
        bean.id = templateData.id;
        bean.isFromTemplate = false;
        if (templateData.extend != null) {
            bean.hasNotUsed = !"1".equals(templateData.extend.has_multi_eval_submit);
        }
        bean.title = templateData.title;
        bean.list = templateData.toQuestionArr();
        return bean;
    }

    @Override
    public HomeworkBlockWordSetup getKeywordSettings() {
        return blockWordSetup;
    }

    @Override
    public TemplateData getTemplateData() {
        return templateData;
    }

    @Override
    public void setGestureSetup(HomeworkGestureSetup setupData) {
        // Replaces the object that getExtraMap clones; updateConfig reads whichever object is
        // current.
        this.gestureSetup = setupData;
    }

    @Override
    public boolean hasLocalKeywords(ElementDataBean formData) {
        // True only for a setup whose homeworkType parses to 4; a null form or setup gives false.
        boolean publish = false;
        if (formData != null && formData.setup != null) {
            int type = NumberUtil.parseInt(formData.setup.homeworkType);
            if (type == 4) {
                publish = true;
            }
        }
        return publish;
    }

    @Override
    public void setResources(List<ResourceDataListV2> resourceList) {
        // Type 8 adds image beans with id, thumbnail and size but no url; type 10 sets the
        // example, a later entry replacing an earlier one; type 17 sets the digital-human
        // resource; others are skipped. Images are rebuilt on each call, while the example and
        // digital-human fields keep old values if the list has no such entry.
        resourceImages = new ArrayList<>();
        for (ResourceDataListV2 resourceData : resourceList) {
            if (resourceData.resource_type == 8) {
                ResourceImageBean imageInfo = new ResourceImageBean();
                imageInfo.resource_id = resourceData.resource_id;
                imageInfo.thumb_url = resourceData.thumb_url;
                imageInfo.file_size = resourceData.file_size;
                resourceImages.add(imageInfo);
            } else if (resourceData.resource_type == 10) {
                exampleResource = new ResourceHomeworkExampleBean();
                exampleResource.resource_id = resourceData.resource_id;
                exampleResource.url = resourceData.getUrl();
            } else if (resourceData.resource_type == 17) {
                digitalHumanResource = resourceData.data;
            }
        }
    }

    @Override
    public KeywordSettingData getKeywordConfig() {
        return keywordSetup;
    }

    @Override
    public AiDigitalHumanResource getExampleResource() {
        return digitalHumanResource;
    }

    @Override
    public void setReturnFee(boolean flag) {
        // Only turning it off changes the feedback item; turning it back on does not restore what
        // was cleared.
        aiAdditionEnabled = flag;
        if (!flag) {
            resetAiFeedbackItem(expressiveSetup.getAiFeedbackTemplateItem());
        }
    }

    @Override
    public RelationPracticeInfo getFeedbackInfo() {
        return aiTemplateInfo;
    }

    @Override
    public void setElementData(ElementDataBean meta) {
        // elementBean and homeworkEditBean are rebuilt from the router params, so earlier edits to
        // them are lost. Without meta a default setup is created; with meta its setup object is
        // used directly, so edits here also change meta.setup.
        initialized = true;
        elementBean = new ElementBean();
        elementBean.parentId = getGroupId();
        elementBean.parentType = "1";
        elementBean.elementId = getCurrentId();
        homeworkEditBean = new HomeworkEditBean();
        elementBean.elementData = homeworkEditBean;

        if (meta == null) {
            elementSetup = new ElementSetupBean();
            elementSetup.initHomeworkParam();
            elementSetup.isDisplayAsrText = true;
            elementSetup.speakerMode = 0;
            elementSetup.isBlurredBackground = false;
        } else {
            homeworkEditBean.isRequire = meta.isRequire;
            homeworkEditBean.accessPermission = meta.accessPermission;
            homeworkEditBean.index = meta.index;

            if (meta.extend != null) {
                homeworkEditBean.extend = new ElementExtendBean();
                homeworkEditBean.extend.session_in_use = meta.extend.session_in_use;
                // sessionInUse changes only when extend is present; otherwise it keeps its earlier
                // value.
                sessionInUse = "1".equals(meta.extend.session_in_use);
            }

            this.elementSetup = meta.setup;
            // Only when both rates are 0 or less is the 70 keyword / 30 expressive split filled
            // in; a single set rate is kept as it is.
            if (elementSetup.aiTotalScoreExpressiveRate <= 0 && elementSetup.aiTotalScoreKeywordRate <= 0) {
                elementSetup.aiTotalScoreKeywordRate = 70;
                elementSetup.aiTotalScoreExpressiveRate = 30;
            }
            UMULog.e("HomeworkModel", "initSubmitBean : " + elementSetup.toStringAIPart());
        }
    }

    @Override
    public boolean isFreeTag() {
        return elementSetup == null || elementSetup.isOpenAIAdditionFunRelaxed();
    }

    @Override
    public void saveElement(
        BaseActivity context,
        ElementBean targetElement,
        ElementSetupBean targetSetup,
        List<ResourceBaseBean> data,
        List<ResourceBaseBean> cleared,
        List<KeywordTag> additionalMetadata,
        DataCallback<String> successCallback) {
        keywordsSaved = false;
        templateSaved = false;
        errorMessage = "";
        resourcesSaved = false;
        savedResources = null;
        // Starts a save. The three completion flags, the saved resource list and the error message
        // are cleared first, so state left over from an earlier save cannot finish this one early. The upload is given a
        // retry budget of 2: one first attempt plus one more pass after the upload completes, and then the
        // save is reported as failed.
        uploadLocalResources(context, 2, data, new ValueCallback<Boolean>() {
            @Override
            public void callback(Boolean uploaded) {
                // A null or false result fails the save before anything is written to the server.
                if (uploaded == null || !uploaded) {
                    reportSaveFailure(successCallback);
                    return;
                }
                // Recorded now so saveResourceBindings can unbind these ids whichever request
                // finishes last.
                savedExampleResources = cleared;

                ApiResourceSave resourceSave = new ApiResourceSave();
                List<ResourceBaseBean> newResources = data;
                if (newResources != null && !newResources.isEmpty()) {
                    resourceSave.resourceItems = new ArrayList<>();
                    for (ResourceBaseBean newResource : newResources) {
                        // Only images whose local file still exists are saved, with their size
                        // read from that file and their type set to 8; examples are not saved here
                        // and reach binding through the whole data list.
                        if (!(newResource instanceof ResourceImageBean)) {
                            continue;
                        }
                        ResourceImageBean bean = (ResourceImageBean) newResource;
                        String newResourcePath = bean.localPath;
                        if (TextUtils.isEmpty(newResourcePath)) {
                            continue;
                        }
                        File localFile = new File(newResourcePath);
                        if (!localFile.exists()) {
                            continue;
                        }
                        bean.file_size = String.valueOf(localFile.length());
                        newResource.resource_type = 8;
                        resourceSave.resourceItems.add(newResource);
                    }
                }

                List<ResourceBaseBean> imageBeanList = resourceSave.resourceItems;
                // The save request goes out only when at least one image qualified; otherwise
                // binding starts at once.
                if ((imageBeanList != null) && !imageBeanList.isEmpty()) {
                    ApiAgent.request(resourceSave.buildApiObj(), new ApiCallback() {
                        @Override
                        protected void start() {

                        }

                        @Override
                        public void end() {
                        }

                        @Override
                        public void failure(String error_code, String error_desc, String rawResult) {
                            reportSaveFailure(successCallback);
                        }

                        @Override
                        public void success(String result, String responseJson, ApiObj apiObj) {
                            // The whole data list, not only the saved images, is handed to
                            // binding, so examples are bound too.
                            savedResources = data;
                            saveResourceBindings(successCallback);
                        }
                    });
                } else {
                    // A null list is replaced by an empty one so the binding guard does not return
                    // early and resourcesSaved can still be set.
                    savedResources = data;
                    if (savedResources == null) {
                        savedResources = new ArrayList<>();
                    }
                    saveResourceBindings(successCallback);
                }

                // The element and its setup go out in one requestList call, started right after
                // the resource branch without waiting for it, so both run side by side.
                ApiElementSave generalApi = new ApiElementSave();
                generalApi.setElement(targetElement);

                ApiElementSetupSave setupApi = new ApiElementSetupSave();
                setupApi.setElement(targetElement);
                setupApi.parent_type = "4";
                setupApi.elementSetup = targetSetup;

                ArrayList<ApiObj> apiList = new ArrayList<>();
                apiList.add(generalApi.buildApiObj());
                apiList.add(setupApi.buildApiObj());
                // A failure here reports the save as failed, and the keyword, binding and template
                // steps never start.
                ApiAgent.requestList(apiList, new ApiCallback() {
                    @Override
                    protected void start() {
                    }

                    @Override
                    public void end() {
                    }

                    @Override
                    public void failure(String error_code, String error_desc, String rawResult) {
                        reportSaveFailure(successCallback);
                    }

                    @Override
                    public void success(String result, String responseJson, ApiObj apiObj) {
                        // These three calls each set their own flag. Only the last one to finish
                        // passes the check in finishSaveIfComplete and reports success, so the
                        // order here does not matter. saveResourceBindings is called from the
                        // resource branch above and here, but only one call sends the request.
                        saveKeywords(additionalMetadata, successCallback);
                        saveResourceBindings(successCallback);
                        saveElementTemplate(successCallback);
                    }
                });
            }
        });
    }
}
