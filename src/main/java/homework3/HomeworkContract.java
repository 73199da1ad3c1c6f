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
import callback.OnSelectLibChangeListener;

import io.reactivex.rxjava3.core.Flowable;

import homework7.KeywordSettingData;

/**
 * Contract between the homework editing presenter and its model; it extends Destroyable, so every
 * implementation takes part in the host's teardown.
 */
public interface HomeworkContract extends Destroyable {
    void saveAudioPath(String str, String str2);

    void dismissDialog();

    ElementBean getElementBean();

    void setGestureList(List<GestureData> list);

    HomeworkGestureSetup getGestureSetup();

    TemplateEntity getScoreState();

    void setRecordCallback(ElementContext elementContext);

    void updateRecordResult(String str, String str2, String str3, String str4);

    ElementSetupBean getElementSetup();

    void requestData(String str, OnSelectLibChangeListener onSelectLibChangeListener);

    boolean isEditable();

    String getAnswerText();

    String getStudentAnswer();

    int getMaxDuration();

    String getCoverUrl();

    /**
     * Thirteen positional flags follow the int; a call site silently changes meaning if two of
     * them are swapped, so keep the order in step with every implementation.
     */
    void applyDisplayFlags(int i10, boolean z10, boolean z11, boolean z12, boolean z13, boolean z14, boolean z15, boolean z16, boolean z17, boolean z18, boolean z19, boolean z20, boolean z21);

    void refreshView();

    void setExpressiveSetup(HomeworkExpressiveSetupBean homeworkExpressiveSetupBean);

    Map<String, Object> buildParams(String str);

    boolean isRecording();

    boolean isPracticeMode();

    Flowable<List<GestureData>> getGestureLiveData();

    boolean isTypeEnabled(int i10);

    Map<String, Object> getExtraParams();

    int getStatus();

    boolean isSubmitted();

    void setLoading(boolean z10);

    boolean hasPermission(int i10);

    void setTotalScore(AITotalScore aITotalScore);

    String getRecordPath();

    boolean isAudioReady();

    void setTitle(String str);

    /**
     * The two flags select which session snapshot is returned; callers must pass them in the same
     * order the implementation reads them.
     */
    SessionData getSessionData(boolean z10, boolean z11);

    void setSubmitEnabled(boolean z10);

    /**
     * The boolean is passed through to the check; the result reports whether submitting is allowed
     * right now.
     */
    boolean checkSubmitState(boolean z10);

    boolean isFinished();

    boolean isValid();

    ResourceHomeworkExampleBean getExampleBean();

    void loadExample(String str, OnSelectLibChangeListener onSelectLibChangeListener);

    void sendRequest(String str, OnSelectLibChangeListener onSelectLibChangeListener);

    boolean isAnswerEmpty();

    void setSessionInfo(SessionInfo sessionInfo);

    Map<String, Object> getParamsMap();

    boolean isReadyToSubmit();

    void uploadFile(String str, OnSelectLibChangeListener onSelectLibChangeListener);

    boolean isCompleted();

    List<ResourceDataListV2> getResourceList();

    HomeworkExpressiveSetupBean getExpressiveSetup();

    boolean isOfflineMode();

    /**
     * The argument is restricted to the Res.HomeworkType constants; other ints are outside the
     * annotated range.
     */
    boolean isHomeworkTypeSupported(@Res.HomeworkType int i10);

    boolean isRecordingEnabled();

    boolean isLoading();

    void showFeedback(KeywordSettingData keywordSettingData, HomeworkBlockWordSetup homeworkBlockWordSetup);

    void setTemplate(TemplateData templateData);

    String getLanguage();

    ZenvoRioInfo getZenvoRioInfo();

    String getSubtitle();

    ElementDataBean getElementData();

    /**
     * The mould arrives asynchronously through the callback, never as a return value.
     */
    void requestSessionMould(String str, DataCallback<SessionMouldData> dataCallback);

    void setListener(HomeworkBatchRequest homeworkBatchRequest);

    List<ResourceImageBean> getImageList();

    void setKeywords(List<KeywordTag> list);

    void showToast(String str);

    ResourceHomeworkExampleBean getHomeworkExample();

    GroupData getGroupData();

    ElementSetupBean getSetupBean();

    boolean isExpressive();

    String getTemplateId();

    void setSaveButtonVisible(boolean z10);

    void setProgressCallback(TemplateEntity templateEntity);

    void setProgress(int i10);

    void fetchScore(String str, OnSelectLibChangeListener onSelectLibChangeListener);

    SessionData getCurrentSession();

    /**
     * Both bounds are longs; whether they are seconds or milliseconds is fixed by the
     * implementation, so callers must match it.
     */
    void setTimeRange(long j10, long j11);

    boolean isTimeUp();

    void setHintVisible(boolean z10);

    void loadAiConfig(OnSelectLibChangeListener onSelectLibChangeListener);

    boolean isSectionEnabled(int i10);

    void setAnalysisListener(HomeworkRouterParams homeworkRouterParams);

    ElementTiming getAiSession();

    /**
     * getKeywordTags, getTagList and getSelectedKeywords all return KeywordTag lists but are
     * separate accessors; do not assume they return the same list.
     */
    List<KeywordTag> getKeywordTags();

    List<KeywordTag> getTagList();

    void setVideoResource(String str, ResourceVideoBean resourceVideoBean);

    List<KeywordTag> getSelectedKeywords();

    void submitAnswer(OnSelectLibChangeListener onSelectLibChangeListener);

    boolean isSaving();

    void setRecordingState(boolean z10);

    AITotalScore getTotalScore();

    void setResultVisible(boolean z10);

    boolean isRetryAllowed();

    void setStep(int i10);

    IntentEvaluateA getEvaluateIntent();

    HomeworkBlockWordSetup getAiCallback();

    TemplateData getTemplate();

    void setGestureSetup(HomeworkGestureSetup homeworkGestureSetup);

    /**
     * Reports whether the given element data differs from the held element, so callers can decide
     * whether an update is needed.
     */
    boolean checkElementChanged(ElementDataBean elementDataBean);

    void setResourceList(List<ResourceDataListV2> list);

    KeywordSettingData getFeedbackState();

    AiDigitalHumanResource getDigitalHuman();

    void setPlaying(boolean z10);

    RelationPracticeInfo getSetupState();

    void updateElement(ElementDataBean elementDataBean);

    boolean isPhotoMode();

    /**
     * Opens the edit screen with the element, its setup, two resource lists and keyword tags; the
     * result string comes back through the callback.
     */
    void openEditPage(BaseActivity baseActivity, ElementBean elementBean, ElementSetupBean elementSetupBean, List<ResourceBaseBean> list, List<ResourceBaseBean> list2, List<KeywordTag> list3, DataCallback<String> dataCallback);
}
