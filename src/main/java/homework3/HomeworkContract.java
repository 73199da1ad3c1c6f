/*
 * Declares the model side that DorbeDorPresenter works with for an AI homework element. It offers
 * getters for element, setup, session, template, keyword, gesture, resource and score data,
 * setters that record the user's choices, and load, create and save operations whose results come
 * back through callbacks or an RxJava Flowable rather than as return values. It extends
 * Destroyable, so implementations share that lifecycle contract with the presenter. Submission
 * data leaves through getters such as getSubmitParams, getExtraMap and getSessionData.
 */
package homework3;

import app.draft.ElementTiming;
import app.element2.ElementContext;
import app.homework4.HomeworkBatchRequest;
import app.homework4.HomeworkRouterParams;
import app.relation.RelationPracticeInfo;
import app.template.TemplateEntity;

import com.library.base.BaseActivity;
import com.library.util.Res;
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
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.element.homework.ai.AiDigitalHumanResource;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionMouldData;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.framework.Destroyable;

import homework.keyword.HomeworkBlockWordSetup;

import java.util.List;
import java.util.Map;

import callback.DataCallback;
import callback.HomeworkRequestCallback;

import io.reactivex.rxjava3.core.Flowable;

import homework7.KeywordSettingData;

public interface HomeworkContract extends Destroyable {
    void saveCoverLink(String homeworkId, String path);

    void clearEvalState();

    ElementBean getElementBean();

    void setGestureList(List<GestureData> list);

    HomeworkGestureSetup getGestureSetup();

    TemplateEntity getTemplateEntity();

    void restoreData(ElementContext elementContext);

    void setTemplateStrings(String title, String summary, String currentOption, String newOption);

    ElementSetupBean getElementSetup();

    /**
     * Returns nothing. The outcome of loading resources for elementId arrives through listener, as
     * with the other methods here that take a HomeworkRequestCallback.
     */
    void loadResources(String elementId, HomeworkRequestCallback listener);

    boolean isEditingHomework();

    String getTitle();

    String getPublishResult();

    int getHomeworkType();

    String getCoverLink();

    /**
     * After maxScore come twelve positional booleans, so a call that swaps two of them still
     * compiles. Keep the argument order identical at every call site when adding or removing a
     * switch.
     */
    void updateConfig(int maxScore, boolean enableTeacherScore, boolean showLanguage, boolean showOthersWork, boolean keywordSwitch, boolean autoSubmitPractice, boolean enableFeedbackBefore, boolean enableFeedbackAfter, boolean showAiShieldKeywordBefore, boolean showAiShieldKeywordAfter, boolean allowComments, boolean digitalHumanSwitch, boolean showTotalScore);

    void initPage();

    void setExpressiveSetup(HomeworkExpressiveSetupBean homeworkExpressiveSetupBean);

    Map<String, Object> getParamsByKey(String textbook);

    boolean isEditingTemplate();

    boolean isPaidFeature();

    /**
     * Unlike loadGestures, which reports through a callback, this hands back an RxJava Flowable,
     * and the caller must subscribe to receive the gesture list.
     */
    Flowable<List<GestureData>> loadGestureList();

    boolean isSelectedType(int otherHomeworkType);

    Map<String, Object> getSubmitParams();

    int getHomeworkMode();

    boolean canEditHomework();

    void setEvalConfigured(boolean hasChanges);

    boolean setRatingMode(int homeworkType);

    void setAiTotalScore(AITotalScore aITotalScore);

    String getLocalCoverUrl();

    boolean hasEvalFlag();

    void setAllowMultiEval(String allowTeacherScore);

    /**
     * The two boolean flags are positional and share a type, so callers must keep them in the
     * declared order.
     */
    SessionData getSessionData(boolean hasOtherFeature, boolean isAsrEnabled);

    void setHasEvalSubmit(boolean hasEvalSubmit);

    boolean checkCanSave(boolean z10);

    /**
     * Returns a boolean, while getSetupConfig returns the HomeworkExpressiveSetupBean itself; the
     * two are not interchangeable.
     */
    boolean getExpressiveSetup();

    boolean isAllowSubmit();

    ResourceHomeworkExampleBean getOldExample();

    void loadKeywords(String homeworkId, HomeworkRequestCallback listener);

    void loadElement(String parentType, HomeworkRequestCallback listener);

    boolean isEvalEnabled();

    void setSessionInfo(SessionInfo sessionInfo);

    Map<String, Object> getExtraMap();

    boolean usesPollTemplate();

    void loadPermission(String elementId, HomeworkRequestCallback listener);

    boolean hasTemplateReference();

    List<ResourceDataListV2> getLoadedResources();

    HomeworkExpressiveSetupBean getSetupConfig();

    boolean isTotalScoreShown();

    boolean isHomeworkType(@Res.HomeworkType int homeworkType);

    boolean isTemplateSubmitted();

    boolean isFromTemplate();

    void updateKeywordData(KeywordSettingData keywordSettingData, HomeworkBlockWordSetup homeworkBlockWordSetup);

    void setTemplateData(TemplateData templateData);

    String getHomeworkTitle();

    ZenvoRioInfo getZenvoRioInfo();

    String getCurrentId();

    ElementDataBean getElementData();

    /**
     * Delivers SessionMouldData through a typed DataCallback instead of a HomeworkRequestCallback.
     */
    void loadSessionMould(String urlId, DataCallback<SessionMouldData> dataCallback);

    void setPracticeRelation(HomeworkBatchRequest homeworkBatchRequest);

    List<ResourceImageBean> getImageResources();

    void setKeywords(List<KeywordTag> list);

    void setEvalTemplateId(String homeworkId);

    ResourceHomeworkExampleBean getUiSdkExample();

    GroupData getGroupData();

    ElementSetupBean getSetup();

    boolean isSubmitted();

    String getTemplateId();

    void setFromTemplate(boolean inUse);

    void setTemplateEntity(TemplateEntity templateEntity);

    void setSpeakerMode(int speakerMode);

    void createSession(String sessionId, HomeworkRequestCallback listener);

    /**
     * Returns SessionData, the same type as getSessionData, not an id string.
     */
    SessionData getSessionId();

    void setTimeRange(long startTime, long endTime);

    boolean isAiScoring();

    void setAiTotalScoreEnabled(boolean enabled);

    void loadGestures(HomeworkRequestCallback listener);

    boolean isTypeAvailable(int type);

    void setRouterParams(HomeworkRouterParams homeworkRouterParams);

    ElementTiming getHomeworkStatus();

    List<KeywordTag> getLoadedKeywords();

    List<KeywordTag> getSpokenKeywordList();

    /**
     * The cover is given both as a local video path and as a ResourceVideoBean in one call.
     */
    void setCover(String localVideoPath, ResourceVideoBean resourceVideoBean);

    List<KeywordTag> getKeywordList();

    void loadHomeworkLibrary(HomeworkRequestCallback listener);

    boolean isSpokenOpen();

    void setSubmitFlag(boolean state);

    AITotalScore getAiTotalScore();

    void setMultiEvalSwitch(boolean enabled);

    boolean isWritable();

    void selectType(int type);

    IntentEvaluateA getIntentEvaluate();

    HomeworkBlockWordSetup getKeywordSettings();

    TemplateData getTemplateData();

    void setGestureSetup(HomeworkGestureSetup homeworkGestureSetup);

    boolean hasLocalKeywords(ElementDataBean elementDataBean);

    void setResources(List<ResourceDataListV2> list);

    KeywordSettingData getKeywordConfig();

    AiDigitalHumanResource getExampleResource();

    void setReturnFee(boolean z10);

    RelationPracticeInfo getFeedbackInfo();

    void setElementData(ElementDataBean elementDataBean);

    boolean isFreeTag();

    /**
     * The two List<ResourceBaseBean> arguments share a type and differ only by position, so
     * swapping them compiles unchanged. The caller supplies the BaseActivity, and the String
     * result arrives through dataCallback.
     */
    void saveElement(BaseActivity baseActivity, ElementBean elementBean, ElementSetupBean elementSetupBean, List<ResourceBaseBean> list, List<ResourceBaseBean> list2, List<KeywordTag> list3, DataCallback<String> dataCallback);
}
