/*
 * Drives the homework element page: it loads data, passes setting changes to the model, and saves
 * and publishes the element. Loading runs in two gated phases. loadData starts library, gesture
 * and, unless editing homework, permission requests, and tryLoadHomework continues only once all
 * three flags are set. loadHomeworkData then picks a session mould, a remote element load or
 * defaults, and loadRemoteHomework fans out resource, template and keyword loads that
 * checkLoadingComplete waits on before hiding the progress bar. save builds image additions and
 * deletions and starts the ElementCreateCallback chain that ends in submitElement and
 * publishElement.
 */
package homework3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.library.util.Res;
import com.library.util.StringUtil;
import com.melsanor.activity.evaluate.question.bean.IntentEvaluateA;
import com.melsanor.activity.session.normal.edit.homework.aitotalscore.AITotalScore;
import com.melsanor.activity.session.normal.edit.homework.expressive.bean.HomeworkExpressiveSetupBean;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.bean.ResourceHomeworkExampleBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.TemplateExtendBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionMouldData;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ReportUtil;

import app.template.TemplateEntity;
import app.template.PollRepository;
import poll.PollInfo;

import template.TemplateModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.HomeworkRequestCallback;
import callback.DataCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.ElementImageHolder;
import app.holder.StringSessionHolder;
import app.holder.TemplateStateHolder;
import app.holder.AiAudioRetryEvent;
import holder.MultiEvalChangeEvent;

import app.draft.ElementTiming;
import app.element2.ElementContext;
import app.relation.RelationPracticeInfo;
import app.homework4.HomeworkRouterParams;
import app.homework4.HomeworkBatchRequest;
import app.dynamicconfig.FunctionSettingLoader;
import app.service.ServiceHelper;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import homework7.KeywordSettingData;
import homework.keyword.HomeworkBlockWordSetup;
import collection.CollectionUtil2;

/**
 * Relies on the inherited view and model fields; view is null while detached, which is why nearly
 * every callback checks it before touching the page.
 */
public class HomeworkPresenter extends DorbeDorPresenter {

    /**
     * Separate from the inherited model; used here only to load and save evaluation templates.
     */
    private final TemplateModel templateModel;
    /**
     * Collects the Rx subscriptions for the gesture list and the poll template save, so onDestroy
     * can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * First-phase gate read by tryLoadHomework; loadData clears all three before issuing its
     * requests.
     */
    private boolean sessionLoaded;
    private boolean permissionLoaded;
    private boolean gestureLoaded;
    /**
     * Gate for checkLoadingComplete: the progress bar hides only after evalLoaded, templateLoaded
     * and keywordLoaded are all true. loadRemoteHomework resets these three flags before it
     * starts loading.
     */
    private boolean evalLoaded;
    private boolean templateLoaded;
    private boolean keywordLoaded;

    public HomeworkPresenter() {
        templateModel = new TemplateModel();
    }

    @Override
    protected HomeworkModel createModel() {
        return new HomeworkModel();
    }

    @Override
    public void onStart() {
        // no op
    }

    @Override
    public void onDestroy() {
        // Disposing here drops any gesture list or poll save result that arrives after the page is
        // destroyed.
        disposables.dispose();
    }

    /**
     * Registers with the event bus.
     */
    @Override
    public void attachView(DorbeDorResultView resultView) {
        super.attachView(resultView);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from the event bus.
     */
    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllowMultiEvalChange(MultiEvalChangeEvent event) {
        // The model stores this flag as the string "1" or "0", not as a boolean.
        model.setAllowMultiEval(event.allowMultiEval ? "1" : "0");
    }

    public void setIntentModel(HomeworkRouterParams params) {
        model.setRouterParams(params);
    }

    /**
     * Get the specified section from the server
     */
    public void loadRemoteHomework() {
        if (view == null) {
            return;
        }
        // The bar shown here is hidden either by checkLoadingComplete once all three loads finish,
        // or by any failing step below.
        view.showProgressBar();
        evalLoaded = false;
        templateLoaded = false;
        keywordLoaded = false;
        // The element must load first; resources, template and keywords are requested only after
        // it completes, all keyed by the same current id.
        model.loadElement(generateTemplateId(), new HomeworkRequestCallback() {
            @Override
            public void onError(String errCode, String errMsg) {
                if (view != null) {
                    view.hideProgressBar();
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    final ElementDataBean pkg = model.getElementData();
                    // With no element data, no follow-up load starts and the flags stay false, so
                    // the bar has to be hidden here directly.
                    if (pkg == null) {
                        view.hideProgressBar();
                        return;
                    }
                    // Initialize page effect
                    refreshElementData(pkg);

                    model.loadResources(generateTemplateId(), new HomeworkRequestCallback() {
                        @Override
                        public void onError(String errCode, String errMsg) {
                            if (view != null) {
                                view.hideProgressBar();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (view == null) {
                                return;
                            }
                            // The gate is checked before applyResources runs, so the bar can hide
                            // just before the resources are shown.
                            evalLoaded = true;
                            checkLoadingComplete();
                            applyResources(model.getLoadedResources());
                        }

                        @Override
                        public void end() {
                            // no op
                        }
                    });

                    // 获取作业评价模板
                    templateModel.loadTemplate(generateTemplateId(), false, false, false, new DataCallback<TemplateData>() {
                        @Override
                        public void failure(String errCode, String errMsg) {
                            if (view != null) {
                                view.hideProgressBar();
                            }
                        }

                        @Override
                        public void success(TemplateData data) {
                            if (view == null) {
                                return;
                            }
                            // A null template still counts as loaded for the gate; hasEvalSubmit
                            // then falls back to false and the view receives null.
                            templateLoaded = true;
                            setTemplateData(data);
                            checkLoadingComplete();
                            model.setHasEvalSubmit(data != null && data.hasEvalSubmit());
                            view.showTemplateData(data, model.isTotalScoreShown());
                        }

                        @Override
                        public void end() {
                            // no op
                        }
                    });

                    // Keyword data, if there are loaded in the storage
                    if (model.hasLocalKeywords(model.getElementData())) {
                        // Keywords already held in the element data count as loaded at once, so no
                        // keyword request is made.
                        keywordLoaded = true;
                        checkLoadingComplete();
                    } else {
                        model.loadKeywords(generateTemplateId(), new HomeworkRequestCallback() {
                            @Override
                            public void onError(String errCode, String errMsg) {
                                if (view != null) {
                                    view.hideProgressBar();
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (view == null) {
                                    return;
                                }
                                keywordLoaded = true;
                                checkLoadingComplete();
                                applyKeywords(model.getLoadedKeywords());
                            }

                            @Override
                            public void end() {
                                // no op
                            }
                        });
                    }

                    // Type 5 also loads the gesture list; it is outside the three-flag gate, so
                    // the bar can hide before the gestures arrive.
                    if (getHomeworkType() == 5) {
                        disposables.add(model.loadGestureList()
                                .subscribe(new NoOpConsumer<List<GestureData>>() {
                                    @Override
                                    public void accept(List<GestureData> data) throws Exception {
                                        applyGestureList(data);
                                    }
                                }, new FailureConsumer() {
                                    @Override
                                    public boolean onInterceptHandleException(FailureConsumer.ErrorInfo errorInfo) {
                                        return super.onInterceptHandleException(errorInfo);
                                    }
                                }));
                    }
                }
            }

            @Override
            public void end() {
            }
        });
    }

    private void applyGestureList(List<GestureData> list) {
        // The model is updated first so showGestureSetup reads the new list.
        model.setGestureList(list);

        if (view != null) {
            view.showGestureSetup(model.getGestureSetup());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluationTemplateUse(TemplateStateHolder holder) {
        // Applies a template chosen elsewhere and delivered on the event bus; holder.name is
        // stored as the evaluation template id.
        TemplateData tmpData = holder.template;
        setEvalTemplateId(holder.name);
        setTemplateData(tmpData);
        setSubmitFlag(holder.enabled);
        setEvaluationData(holder.entity);
        // Marks evaluation as configured, as applySessionMould also does when a mould carries
        // template data.
        model.setEvalConfigured(true);

        if (view != null) {
            view.onTemplateApplied(tmpData);
        }
    }

    public boolean isPaidFeature() {
        return model.isPaidFeature();
    }

    public void setAiTotalScore(AITotalScore aiTotalScore) {
        model.setAiTotalScore(aiTotalScore);
    }

    public AITotalScore getAiTotalScore() {
        return model.getAiTotalScore();
    }

    public boolean isAttached() {
        return view != null;
    }

    public boolean isAiTotalScoreEnabled() {
        return model.isAiScoring();
    }

    public void onTemplateSwitchClick() {
        if (view != null) {
            view.showTotalScore(model.isTotalScoreShown());
        }
    }

    public ElementTiming getSubmitTimeExtras() {
        return model.getHomeworkStatus();
    }

    public ElementSetupBean getSetupBean() {
        return model.getSetup();
    }

    public void setAiTotalScoreEnabled(boolean enabled) {
        model.setAiTotalScoreEnabled(enabled);
    }

    public boolean isKeywordCheckNeeded() {
        return model.isEvalEnabled();
    }

    public void refreshExpressiveSetup(int type) {
        // Only type 2 refreshes the spoken and setup views; every other type leaves the page
        // unchanged.
        if (type == 2) {
            boolean openSpoken = model.isSpokenOpen();
            view.showSpoken(openSpoken);

            view.showSetup(model.getSetupConfig(), model.getExpressiveSetup());
        }
    }

    public void refreshGestureSetup(int type) {
        // When the type is unavailable, the free-tag state, return-fee flag and fee views are left
        // untouched.
        if (model.isTypeAvailable(type)) {
            final boolean isFreeTag = model.isFreeTag();
            view.showFreeTag(isFreeTag);
            onAiAdditionalChanged(isFreeTag);
        } else {
            view.showTypeUnavailable();
        }
    }

    public void onAiAdditionalChanged(boolean returnFee) {
        model.setReturnFee(returnFee);
        ZenvoRioInfo zenvoRioInfo = model.getZenvoRioInfo();
        // Fees show only for a creator who has not bought out. For example, isCreator and
        // notBuyout true, isFree false and returnFee true give updateFeesView(true, false); with
        // isFree true it gives (false, true).
        final boolean isCreator = zenvoRioInfo != null && zenvoRioInfo.isCreator && zenvoRioInfo.notBuyout;
        // Turning the extra off resets the AI feedback view to the template item and disables it.
        if (!returnFee) {
            view.showAiFeedbackTemplate(model.getSetupConfig().getAiFeedbackTemplateItem());
            view.setAiFeedbackEnabled(false);
        }

        // zenvoRioInfo is only dereferenced when isCreator is true, which already rules out null.
        view.updateFeesView(returnFee && isCreator && !zenvoRioInfo.isFree, returnFee && isCreator && zenvoRioInfo.isFree);
    }

    /**
     * Homework type switch
     *
     * @param type {@link Res.HomeworkType}
     */
    public void setSpeakerMode(@Res.HomeworkType int type, int speakerMode) {
        // The type refresh runs first; the speaker mode is then stored before the setup and
        // keyword views are redrawn from the model.
        refreshGestureSetup(type);

        model.setSpeakerMode(speakerMode);
        view.showSetup(model.getSetupConfig(), model.getExpressiveSetup());

        view.showKeywords(model.getKeywordConfig(), model.getKeywordSettings(), model.getHomeworkType());
    }

    public void setScoreSettings(int setupType, boolean elementCollectSwitch, boolean editSetupSwitch, boolean evalResultVisibility,
                             boolean studentWriteSwitch, boolean ratingVisibility, boolean scoreVisibility, boolean evalTo1stSwitch,
                             boolean multiEvalSwitch, boolean audioSwitch, boolean multiSpecialSwitch, boolean goodAnswerSwitch) {

        // The permission flag is the negation of the enterprise function setting and is read on
        // each call rather than passed in by the page.
        boolean permissionVisible = !FunctionSettingLoader.loadFunctionSetting(ServiceHelper.getEnterpriseId()).isVisibleToStudentPermission();

        model.updateConfig(setupType, elementCollectSwitch, editSetupSwitch, evalResultVisibility,
                studentWriteSwitch, ratingVisibility,
                scoreVisibility, evalTo1stSwitch, multiEvalSwitch, audioSwitch, permissionVisible, multiSpecialSwitch, goodAnswerSwitch);
    }

    public void setBasicInfo(String closeTime, String convertText, String timeTipText, String feedback1stDesc) {
        model.setTemplateStrings(closeTime, convertText, timeTipText, feedback1stDesc);
    }

    /**
     * homework rating
     */
    public void refreshKeywordSetup(int ratingModel) {
        model.setRatingMode(ratingModel);
    }

    public String getTitle() {
        return StringUtil.parseNonNullString(model.getTitle());
    }

    public void setExpressiveSetup(HomeworkExpressiveSetupBean bean) {
        model.setExpressiveSetup(bean);
        view.showSetup(model.getSetupConfig(), model.getExpressiveSetup());
    }

    public int getHomeworkMode() {
        return model.getHomeworkMode();
    }

    public boolean isElementInUse() {
        return model.isFromTemplate();
    }

    public void applySessionSettings(SessionInfo sessionInfo) {
        model.setSessionInfo(sessionInfo);
    }

    public void setSubmitTime(long start, long end) {
        model.setTimeRange(start, end);
    }

    private void setTemplateData(TemplateData templateData) {
        model.setTemplateData(templateData);
    }

    private void setEvaluationData(TemplateEntity tmpData) {
        model.setTemplateEntity(tmpData);
    }

    public TemplateEntity getCustomTemplate() {
        return model.getTemplateEntity();
    }

    public void updatePracticeRelation(HomeworkBatchRequest request) {
        model.setPracticeRelation(request);
    }

    public GroupData getGroupData() {
        return model.getGroupData();
    }

    public void setGestureSetup(HomeworkGestureSetup setup) {
        model.setGestureSetup(setup);
    }

    public boolean hasHomeworkEval() {
        return model.hasEvalFlag();
    }

    public String getTemplateOption() {
        return model.getHomeworkTitle();
    }

    public SessionData buildSessionData(boolean containTemplateReference, boolean priorityPreview) {
        return model.getSessionData(containTemplateReference, priorityPreview);
    }

    public RelationPracticeInfo getRelationPractice() {
        return model.getFeedbackInfo();
    }

    public IntentEvaluateA getIntentEvaluate() {
        return model.getIntentEvaluate();
    }

    public boolean hasChanges() {
        return model.isSubmitted();
    }

    public boolean isReadOnly() {
        return model.isWritable();
    }

    public void onKeywordSwitchChanged(boolean multiEvalSwitch) {
        model.setMultiEvalSwitch(multiEvalSwitch);
    }

    public boolean isHomeworkTypeSupported(@Res.HomeworkType int type) {
        return model.isHomeworkType(type);
    }

    public boolean isHomeworkType(int type) {
        return model.isSelectedType(type);
    }

    public int getHomeworkType() {
        return model.getHomeworkType();
    }

    public boolean isEditMode() {
        return model.isEditingTemplate();
    }

    /**
     * Set elementTag data
     */
    public void setElementData(ElementDataBean bean) {
        model.setElementData(bean);
    }

    /**
     * Submit homework
     */
    public void save(BaseActivity pageContext, List<ResourceImageBean> imageList, boolean uiSdk) {
        if (view == null) {
            return;
        }
        view.showProgressBar();

        // The previous picture
        List oldResource = model.getImageResources();

        // The old and new uiSdk examples are compared by reference below, so the same instance on
        // both sides counts as unchanged.
        ResourceHomeworkExampleBean mOldExample = model.getOldExample();

        // UIsdk picture
        ResourceHomeworkExampleBean uiSdkResource;
        if (uiSdk) {
            uiSdkResource = model.getUiSdkExample();
        } else {
            uiSdkResource = null;
        }

        // A null list is treated as no images; without a template id, every old image then becomes
        // a deletion.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        // list to add
        List addendList = new ArrayList<>(imageList);

        // The list of deletions
        List minuendList = new ArrayList<>(oldResource);

        // Without a template id, the save works as a diff: additions are new images not in the old
        // list, and deletions are old images not in the new one. For example, old {A,B} and new
        // {B,C} give additions {C} and deletions {A}. A changed uiSdk example adds the old one to
        // deletions and the new one to additions.
        if (TextUtils.isEmpty(model.getTemplateId())) {
            addendList.removeAll(oldResource);
            minuendList.removeAll(imageList);
            // Old uiSdk images are processed.
            if (mOldExample != uiSdkResource) {
                // Add old uiSdk pictures
                if (mOldExample != null) {
                    minuendList.add(mOldExample);
                }
                // Add a new uiSdk image
                if (uiSdkResource != null) {
                    addendList.add(uiSdkResource);
                }
            }
        } else {
            // Add a new image
            if (uiSdkResource != null) {
                addendList.add(uiSdkResource);
            }
            // With a template id nothing is deleted; all current images plus any uiSdk example are
            // sent as additions.
            minuendList.clear();
        }

        ElementBean elementBean = model.getElementBean();
        ElementSetupBean setup = model.getElementSetup();

        // The callback receives the full current image list rather than the diff, so the publish
        // step later passes on every current image.
        model.saveElement(pageContext,
                elementBean, setup, addendList, minuendList, getKeywordList(), new ElementCreateCallback(this, elementBean, setup, imageList));
    }

    private void loadHomeworkData() {
        if (view == null) {
            return;
        }
        String templateId = model.getTemplateId();
        // A template id takes priority over template edit mode; with neither, the element data is
        // set to null and the page shows defaults.
        if (!TextUtils.isEmpty(templateId)) {
            loadSessionMould(templateId);
        } else if (model.isEditingTemplate()) {
            loadRemoteHomework();
        } else {
            view.hideProgressBar();
            refreshElementData(null);

            view.showDefault();
        }
    }

    private void setEvalTemplateId(String id) {
        model.setEvalTemplateId(id);
    }

    private void setSubmitFlag(boolean submitFlag) {
        model.setSubmitFlag(submitFlag);
    }

    private boolean canEditHomework() {
        return model.canEditHomework();
    }

    public void setExampleVideo(String thumbUrl, ResourceVideoBean video) {
        model.setCover(thumbUrl, video);
        // The thumbnail wins over the video URL; with neither, the cover is shown with null.
        if (!TextUtils.isEmpty(thumbUrl)) {
            view.showCover(thumbUrl);
        } else if (video != null) {
            view.showCover(video.getUrl());
        } else {
            view.showCover(null);
        }
    }

    public boolean isKeywordLocked() {
        return model.getKeywordConfig().isKeywordMode();
    }

    /**
     * Load all sections
     */
    public void loadData() {
        if (view == null) {
            return;
        }
        // Each first-phase callback sets its own flag and calls tryLoadHomework; whichever sets
        // the last flag triggers loadHomeworkData.
        sessionLoaded = false;
        permissionLoaded = false;
        gestureLoaded = false;

        boolean editingHomework = model.isEditingHomework();
        // In homework edit mode permission is not requested, so its flag is set up front and the
        // info already in the model is shown.
        if (editingHomework) {
            permissionLoaded = true;
            view.showZenvoRio(model.getZenvoRioInfo());
        }

        // Homework, selection library
        model.loadHomeworkLibrary(new HomeworkRequestCallback() {
            // An error in the library or gesture load leaves its flag false, so the homework never
            // loads; the progress bar is hidden.
            @Override
            public void onError(String code, String message) {
                if (view != null) {
                    view.hideProgressBar();
                }
            }

            @Override
            public void onComplete() {
                if (view == null) {
                    return;
                }
                sessionLoaded = true;
                tryLoadHomework();
            }

            @Override
            public void end() {
                // no op
            }
        });

        // gesture
        model.loadGestures(new HomeworkRequestCallback() {
            @Override
            public void onError(String code, String message) {
                if (view != null) {
                    view.hideProgressBar();
                }
            }

            @Override
            public void onComplete() {
                // This callback sets its flag without checking for a view; loadHomeworkData still
                // returns early when detached.
                gestureLoaded = true;
                tryLoadHomework();
            }

            @Override
            public void end() {
                // no op
            }
        });

        if (!editingHomework) {
            model.loadPermission(getExampleVideoId(), new HomeworkRequestCallback() {
                @Override
                public void onError(String code, String message) {
                    if (view == null) {
                        return;
                    }
                    // A permission failure still counts as loaded, so the homework goes on loading
                    // without it.
                    permissionLoaded = true;
                    tryLoadHomework();
                }

                @Override
                public void onComplete() {
                    if (view == null) {
                        return;
                    }
                    if (model.isEditingHomework()) {
                        view.showZenvoRio(model.getZenvoRioInfo());
                    }
                    permissionLoaded = true;
                    tryLoadHomework();
                }

                @Override
                public void end() {
                    // no op
                }
            });
        }
    }

    public String getExampleVideoId() {
        // Empty unless a template is being edited, in which case it is the current id.
        String submitId = "";
        if (model.isEditingTemplate()) {
            submitId = generateTemplateId();
        }
        return submitId;
    }

    public void onPracticeLinked(ElementContext context) {
        // Restores the model from the linked practice, then rebuilds the page from its element,
        // resources, template and keywords.
        model.restoreData(context);
        model.initPage();
        view.showElement(context.element);
        applyResourceList(context.resources);

        TemplateData templateData = model.getTemplateData();
        // The total score is not shown for a linked practice, whatever the model says.
        view.showTemplateData(templateData, false);
        List<KeywordTag> keywordList = CollectionUtil2.toList(context.keywords);
        for (KeywordTag tag : keywordList) {
            // Keyword ids are nulled so the copied tags no longer carry the source element's ids.
            tag.id = null;
        }
        applyKeywords(keywordList);
    }

    public Map<String, Object> getExpressiveSetupExtras() {
        return model.getSubmitParams();
    }

    public Map<String, Object> getKeywordSetupExtras(String elementId) {
        return model.getParamsByKey(elementId);
    }

    public Map<String, Object> getGestureSetupExtras() {
        return model.getExtraMap();
    }

    public boolean needsAiAppreciationCloseDialog(boolean isEditHomework) {
        return model.checkCanSave(isEditHomework);
    }

    private String generateTemplateId() {
        return model.getCurrentId();
    }

    private void applyResourceList(List<ResourceDataListV2> list) {
        // Type 8 entries become images and a type 10 entry becomes the video; other types are
        // skipped, and if there are several type 10 entries the last one wins. A null list clears
        // the cover and shows no images.
        List<ResourceImageBean> imageList = new ArrayList<>();
        ResourceVideoBean videoBean = null;
        if (list == null) {
            setExampleVideo(null, videoBean);
            view.showImages(imageList);
            return;
        }

        for (ResourceDataListV2 item : list) {
            if (item.resource_type == 8) {
                ResourceImageBean image = new ResourceImageBean();
                image.resource_id = item.resource_id;
                image.thumb_url = item.thumb_url;
                image.file_size = item.file_size;
                imageList.add(image);
            } else if (item.resource_type == 10) {
                videoBean = new ResourceVideoBean();
                videoBean.transcoding_url = item.transcoding_url;
                videoBean.url = item.url;
                videoBean.id = item.resource_id;
            }
        }

        setExampleVideo(null, videoBean);
        view.showImages(imageList);
    }

    public void applyKeywords(List<KeywordTag> keywords) {
        model.setKeywords(keywords);
        view.showKeywords(model.getKeywordConfig(), model.getKeywordSettings(), model.getHomeworkType());
    }

    public void applyResources(List<ResourceDataListV2> list) {
        // A null list leaves both the model and the view unchanged.
        if (list == null) {
            return;
        }

        model.setResources(list);
        view.showImages(model.getImageResources());
        // Local UI pictures
        view.showCover(model.getLocalCoverUrl());

        view.showExample(model.getExampleResource());
    }

    public void setKeywordSetup(KeywordSettingData data, HomeworkBlockWordSetup action) {
        // data must not be null, since toString is called on it for the log.
        UMULog.e("HomeworkPresenter", "actionKeywordDataChange : " + data.toString());
        model.updateKeywordData(data, action);
        view.showKeywords(model.getKeywordConfig(), model.getKeywordSettings(), model.getHomeworkType());
    }

    public void setHomeworkType(int type) {
        // Type 4 is never stored as the selected type here; type 5 is selected and then also
        // refreshes the gesture setup.
        if (type != 4) {
            model.selectType(type);
            view.showKeywords(model.getKeywordConfig(), model.getKeywordSettings(), model.getHomeworkType());
        }
        if (type == 5) {
            view.showGestureSetup(model.getGestureSetup());
        }
    }

    /**
     * Keyword tags for the selected type; types 4 and 5 have none.
     */
    public List<KeywordTag> getKeywordList() {
        // Type 2 takes the spoken keyword list; any other type except 4 and 5 takes the regular
        // list.
        if (!isHomeworkType(4) && !isHomeworkType(5)) {
            if (isHomeworkType(2)) {
                return model.getSpokenKeywordList();
            }
            return model.getKeywordList();
        }
        return new ArrayList<>();
    }

    /**
     * Loading section data
     */
    public void loadSessionMould(String mouldId) {
        if (view == null) {
            return;
        }

        view.showProgressBar();
        // Failure does nothing here; the progress bar is hidden in end, not in failure.
        model.loadSessionMould(mouldId, new DataCallback<SessionMouldData>() {
            @Override
            public void failure(String code, String msg) {
                // no op
            }

            @Override
            public void success(SessionMouldData data) {
                applySessionMould(data);
            }

            @Override
            public void end() {
                if (view != null) {
                    view.hideProgressBar();
                }
            }
        });
    }

    private void applySessionMould(SessionMouldData data) {
        if (view == null) {
            return;
        }
        // If toSession yields null, the element data is left as it was and only the template
        // extras are applied.
        SessionData sessionData = data.toSession();
        if (sessionData != null) {
            refreshElementData(sessionData.sessionInfo.toElementDataBean());
        }

        TemplateExtendBean templateExtendBean = data.extendData;
        if (templateExtendBean != null) {

            model.setFromTemplate(model.isFromTemplate());

            // resource
            applyResources(templateExtendBean.resource_arr);

            // keyword
            applyKeywords(templateExtendBean.keyword);

            // A template without an id takes the current id so it is tied to this element when
            // saved.
            if (templateExtendBean.templateData != null && TextUtils.isEmpty(templateExtendBean.templateData.id)) {
                templateExtendBean.templateData.id = generateTemplateId();
            }
            // 设置模板设置信息
            setTemplateData(templateExtendBean.templateData);

            model.setEvalConfigured(true);

            model.setHasEvalSubmit(templateExtendBean.templateData != null && templateExtendBean.templateData.hasEvalSubmit());
            view.showTemplateData(templateExtendBean.templateData, model.isTotalScoreShown());
        }

        // The page mode follows the model's from-template flag read through isElementInUse.
        if (isElementInUse()) {
            view.showFromTemplate();
        } else {
            view.showDefault();
        }
    }

    private void tryLoadHomework() {
        // Returns until every first-phase flag is true; once they all are, each further call loads
        // the homework again.
        if (!sessionLoaded || !permissionLoaded || !gestureLoaded) {
            return;
        }
        loadHomeworkData();
    }

    private void checkLoadingComplete() {
        if (!evalLoaded || !templateLoaded || !keywordLoaded) {
            return;
        }
        if (view != null) {
            view.hideProgressBar();
        }
    }

    /**
     * refresh page Elementdata
     */
    private void refreshElementData(ElementDataBean pkg) {

        // The model is set and re-initialised even when detached; only the view update is skipped.
        setElementData(pkg);

        // Initialize page effect
        model.initPage();

        if (view != null) {
            view.updateElementData(pkg);
        }
    }

    /**
     * Name : publishElement
     *
     * @param elementId       Homework ID to submit
     * @param elementSetup    Homework Setting
     * @param elementPkg      Homework packet
     * @param attachmentsList The list of resources
     */
    private void publishElement(String elementId, ElementSetupBean elementSetup, ElementBean elementPkg,
                                List<ResourceImageBean> attachmentsList) {
        // Save the cover link for the element
        String coverLink = model.getCoverLink();
        // The cover link is saved only when it is non-empty.
        if (!TextUtils.isEmpty(coverLink)) {
            model.saveCoverLink(elementId, coverLink);
        }
        TeacherConfig.requestElement(elementId);

        if (view != null) {
            // onPublished runs before any event is posted, and the events are posted only while a
            // view is attached.
            view.onPublished(canEditHomework(), model.getPublishResult());

            if (elementSetup != null && elementPkg != null
                    && elementPkg.elementData != null) {

                final ElementDataBean rawData = model.getElementData();
                // When editing a template, the updated data and images are broadcast; otherwise a
                // retry event and the homework type with the session id are broadcast.
                if (model.isEditingTemplate() && rawData != null) {
                    rawData.cloneBaseInfo(elementPkg.elementData);
                    rawData.setup = elementSetup;
                    EventBus.getDefault().post(new ElementImageHolder(rawData, attachmentsList));
                } else {
                    EventBus.getDefault().post(new AiAudioRetryEvent());
                    EventBus.getDefault().post(new StringSessionHolder(elementPkg.elementData.setup.homeworkType, model.getSessionId()));
                }
            }
        }
    }


    /**
     * Name : evaluateThenPublish
     *
     * @param elementId The ID of the homework to be submitted
     */
    private void evaluateThenPublish(final String elementId, final ElementSetupBean elementSetup, final ElementBean elementPkg,
                                     final List<ResourceImageBean> attachmentsList, TemplateEntity tmpData) {
        // The poll template's id is replaced with the element id before saving, which ties the two
        // together.
        tmpData.id = elementId;

        disposables.add(PollRepository.savePollTemplate("4", tmpData)
                .subscribe(new NoOpConsumer<PollInfo>() {
                            @Override
                            public void accept(PollInfo targetPollInfo) throws Exception {
                                super.accept(targetPollInfo);

                                // Publishing happens only after the poll save succeeds; an error
                                // goes to the FailureConsumer and does not publish.
                                publishElement(elementId, elementSetup, elementPkg, attachmentsList);
                            }
                        },
                        new FailureConsumer() {
                            @Override
                            public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo globalErrorInfo) {

                                return super.onInterceptHandleException(globalErrorInfo);
                            }
                        }
                ));
    }

    /**
     * Name : saveTemplateThenPublish
     * Desc : Processing the submission process of the template
     *
     * @param elementId The ID of the homework to be submitted
     */
    private void saveTemplateThenPublish(final String elementId, final ElementSetupBean elementSetup, final ElementBean
            elementPkg, final List<ResourceImageBean> attachmentsList, TemplateData tmpData) {
        // An existing template id is kept; only an empty one takes the element id.
        if (TextUtils.isEmpty(tmpData.id)) {
            tmpData.id = elementId;
        }
        // view.getActivity() is called without a null check, so this needs an attached view, which
        // submitElement has just checked. On failure the element is not published.
        templateModel.saveTemplate(view.getActivity(), elementId, tmpData.title, tmpData.toQuestionArr(), false, new DataCallback<String>() {
            @Override
            public void failure(String errCode, String errMsg) {
                // no op
            }

            @Override
            public void success(String data) {
                publishElement(elementId, elementSetup, elementPkg, attachmentsList);
            }

            @Override
            public void end() {
                // no op
            }
        });
    }

    /**
     * @param elementId Homework ID to submit
     * @param setup     Homework Setting
     * @param bean      Homework pack
     */
    final void submitElement(final String elementId, final ElementSetupBean setup, final ElementBean bean,
                             final List<ResourceImageBean> imageList) {
        if (view == null) {
            return;
        }
        // A null setup counts as not multi-evaluation.
        boolean isMultiEval = setup != null ? "1".equals(setup.multi_eval_switch) : false;

        TemplateData tmpData = model.getTemplateData();
        TemplateEntity templateEntity = model.getTemplateEntity();
        boolean isFromTemplate = model.hasTemplateReference();
        // The template is saved before publishing only for multi-evaluation elements that
        // reference a template not yet submitted; the model chooses the poll or regular path, and
        // both publish on success.
        if (isMultiEval && isFromTemplate && !model.isTemplateSubmitted()) {
            if (model.usesPollTemplate()) {
                evaluateThenPublish(elementId, setup, bean, imageList, templateEntity);
            } else {
                saveTemplateThenPublish(elementId, setup, bean, imageList, tmpData);
            }
        } else {
            publishElement(elementId, setup, bean, imageList);
        }
    }

    public boolean isOjtSession() {
        return model.isAllowSubmit();
    }

    public void markEdited() {
        model.clearEvalState();
    }

    public boolean checkGestureData(@NonNull List<GestureData> gestures) {
        // Only type 5 requires gestures: an empty list returns false, and a non-empty list is
        // reported and passes. Every other type returns true.
        if (isHomeworkType(5)) {
            if (gestures.isEmpty()) {
                return false;
            } else {
                ReportUtil.report(16, 5, TeacherConfig.getTeacherId());
            }
        }
        return true;
    }
}
