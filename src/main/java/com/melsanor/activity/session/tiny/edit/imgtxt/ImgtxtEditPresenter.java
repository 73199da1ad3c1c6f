/*
 * Drives the image-text edit screen. loadData fetches either element data or a session mould and
 * shows it, then handleResources picks a cover resource to fetch info for and an image-text
 * resource to open. Saving starts at checkHomeworkAndSave, which checks submission status first
 * for homework tied to a session and then calls saveImgtxt. The outcome goes to onSaveResult,
 * which informs the view, posts EventBus events and navigates on. A returned id is stored in
 * sourceId so later navigation uses it.
 */
package com.melsanor.activity.session.tiny.edit.imgtxt;

import android.text.TextUtils;

import com.library.base.BaseActivity;
import com.library.base.R;
import com.library.util.ToastUtil;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.TemplateExtendBean;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Imgtxt;
import com.melsanor.http.api.body.submit.SubmissionApi;
import com.melsanor.model.SessionMouldData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.CourseNavigator;

import ai.storage.TimeLimitHelper;

import app.dialog3.DialogHelper;
import app.holder.ElementBoolHolder;
import app.holder.HomeworkStateHolder;
import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import logging2.SentryReporter;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

public class ImgtxtEditPresenter extends BasePresenter<ImgtxtEditView, ImgtxtEditModel> {

    /**
     * Selects session mode, keyed by sessionId, or standalone mode, keyed by sourceId, for
     * loading, save events and navigation.
     */
    private final boolean isFromSession;
    /**
     * Passed to the model in its isTeaching slot. When true, standalone saves post no
     * ElementBoolHolder event.
     */
    private final boolean skipImgtxtBinding;
    /**
     * When non-null, loadData reads from this mould instead of fetching element data.
     */
    private final String mouldId;
    private final String sessionId;
    /**
     * Not final because a successful save that returns an id replaces it, so the navigation after
     * saving uses the saved record's id.
     */
    private String sourceId;
    /**
     * Set only on the mould load path. Otherwise it stays null and is handed to the model
     * unchanged on save.
     */
    private ElementSetupBean elementSetup;

    public ImgtxtEditPresenter(boolean isFromSession, boolean skipImgtxtBinding, String sessionId, String sourceId,
                               String mouldId) {
        this.isFromSession = isFromSession;
        this.skipImgtxtBinding = skipImgtxtBinding;
        this.sessionId = sessionId;
        this.sourceId = sourceId;
        this.mouldId = mouldId;
    }

    @Override
    protected ImgtxtEditModel createModel() {
        // onSaveResult casts model back to ImgtxtCreateModel to read its Imgtxt, so this must stay
        // that concrete type.
        return new ImgtxtCreateModel();
    }

    @Override
    public void onStart() {
    }

    /**
     * Shows loading and chooses the source by mouldId. Either path shows the element data and then
     * passes its resources to handleResources, which decides whether loading is hidden or a
     * resource is opened.
     */
    public void loadData() {
        ApiCallbackHelper.showLoading(view);
        if (mouldId == null) {
            String uniqueId;
            if (isFromSession) {
                uniqueId = sessionId;
            } else {
                uniqueId = sourceId;
            }
            model.fetchElementData(isFromSession, uniqueId, new DataCallback<ElementDataBean>() {
                @Override
                public void end() {

                }

                @Override
                public void success(ElementDataBean data) {
                    // The result can arrive after the view has detached, so it is dropped without
                    // touching the view.
                    if (view == null) {
                        return;
                    }
                    // A null result ends the load quietly: loading is hidden but no error is
                    // shown.
                    if (data == null) {
                        ApiCallbackHelper.hideLoading(view);
                        return;
                    }
                    view.showElementData(data);
                    handleResources(data.resource_arr);
                }

                @Override
                public void failure(String code, String msg) {
                    // Loading is hidden before the null check, so the helper is called even when
                    // the view is gone.
                    ApiCallbackHelper.hideLoading(view);
                    if (view == null) {
                        return;
                    }
                    view.showLoadError();
                }
            });
        } else {
            model.fetchSessionMould(mouldId, new DataCallback<SessionMouldData>() {
                @Override
                public void end() {

                }

                @Override
                public void success(SessionMouldData data) {
                    if (view == null) {
                        return;
                    }
                    if (data == null) {
                        ApiCallbackHelper.hideLoading(view);
                        return;
                    }
                    // The mould is turned into a session and then into element data. Its setup is
                    // kept for later saves.
                    ElementDataBean elementDataBean = data.toSession().sessionInfo.toElementDataBean();
                    elementSetup = elementDataBean.setup;
                    view.showElementData(elementDataBean);
                    TemplateExtendBean templateExtendBean = data.extendData;
                    if (templateExtendBean == null
                            || templateExtendBean.resource_arr == null
                            || templateExtendBean.resource_arr.isEmpty()) {
                        // No resources to handle, so the loading indicator is hidden here.
                        ApiCallbackHelper.hideLoading(view);
                        return;
                    }
                    // Only id and type are copied from each ResourceDataListV2 into a
                    // ResourceBaseBean, so both load paths share handleResources.
                    List<ResourceBaseBean> resourceBaseBeans = new ArrayList<>();
                    for (ResourceDataListV2 resource : templateExtendBean.resource_arr) {
                        ResourceBaseBean base = new ResourceBaseBean();
                        base.resource_id = resource.resource_id;
                        base.resource_type = resource.resource_type;
                        resourceBaseBeans.add(base);
                    }
                    handleResources(resourceBaseBeans);
                }

                @Override
                public void failure(String code, String msg) {
                    ApiCallbackHelper.hideLoading(view);
                    if (view == null) {
                        return;
                    }
                    view.showLoadError();
                }
            });
        }
    }

    /**
     * Picks a cover id from type-6 resources and an image-text id from type-4 resources; a null
     * list leaves both null. Example: types [4, 6, 4] with ids a, b, c: index 2 sets imgTxtId to
     * c, index 1 sets coverResId to b, and the loop then stops.
     */
    private void handleResources(List<ResourceBaseBean> resourceArr) {
        String coverResId = null;
        String imgTxtId = null;
        if (resourceArr != null) {
            int size = resourceArr.size();
            // Scan from the end so the latest resource of each type (6 and 4) wins
            for (int i = size - 1; i >= 0; i--) {
                ResourceBaseBean resource = resourceArr.get(i);
                // An id counts as found only when non-empty, so an entry with an empty id leaves
                // the slot open for an earlier entry of that type.
                if ((resource.resource_type == 6) && TextUtils.isEmpty(coverResId)) {
                    coverResId = resource.resource_id;
                } else if ((resource.resource_type == 4) && TextUtils.isEmpty(imgTxtId)) {
                    imgTxtId = resource.resource_id;
                }
                if ((!TextUtils.isEmpty(coverResId)) && (!TextUtils.isEmpty(imgTxtId))) {
                    break;
                }
            }
        }

        // Cover info is fetched alongside the rest. Its failure is ignored and does not change the
        // loading state.
        if (!TextUtils.isEmpty(coverResId)) {
            model.fetchResourceInfo(sourceId, coverResId, new DataCallback<ResourceInfoBean>() {
                @Override
                public void end() {

                }

                @Override
                public void success(ResourceInfoBean data) {
                    if (view == null) {
                        return;
                    }
                    view.showResourceInfo(data);
                }

                @Override
                public void failure(String code, String msg) {

                }
            });
        }
        // With an image-text id the view is told to open it and loading is not hidden here.
        // Without one, the load ends now.
        if (!TextUtils.isEmpty(imgTxtId)) {
            view.openResource(imgTxtId);
        } else {
            ApiCallbackHelper.hideLoading(view);
        }
    }

    /**
     * Delegates to the model, passing skipImgtxtBinding in the isTeaching slot and elementSetup,
     * which is null unless loaded from a mould. The callback's end() hides loading; success and
     * failure go to onSaveResult.
     */
    public void saveImgtxt(BaseActivity activity,
                           boolean isSubmit,
                           boolean isFinish,
                           ElementDataBean requireCardData, Imgtxt imgtxt) {
        model.saveImgtxt(activity, isSubmit, isFinish, skipImgtxtBinding, requireCardData, imgtxt, elementSetup, new DataCallback<String>() {
            @Override
            public void end() {
                ApiCallbackHelper.hideLoading(view);
            }

            @Override
            public void success(String imgTxtId) {
                if (view == null) {
                    return;
                }
                // Passes the returned id so onSaveResult can adopt it as sourceId.
                onSaveResult(null, "", true, imgTxtId);
            }

            @Override
            public void failure(String code, String msg) {
                // Failures are reported to Sentry even when the view has detached; only the UI
                // handling is skipped.
                SentryReporter.reportError("ImgTxtSava", "requestSave", "failure,code=" + code + ",msg=" + msg, "error");
                if (view == null) {
                    return;
                }
                onSaveResult(code, msg, false, null);
            }
        });
    }

    /**
     * A non-empty imgTxtId replaces sourceId first, so the navigation below uses it. The failure
     * branch shows the error, posts events and returns before completeLoading. The success branch
     * notifies the view, posts events, navigates and then completes loading.
     */
    private void onSaveResult(String code, String msg, boolean success, String imgTxtId) {
        if (!TextUtils.isEmpty(imgTxtId)) {
            this.sourceId = imgTxtId;
        }
        if (!success) {
            view.showSaveError(code, msg);
            // Session mode posts a HomeworkStateHolder for sessionId with state 1 on failure;
            // success posts state 3.
            if (isFromSession) {
                EventBus.getDefault()
                    .post(new HomeworkStateHolder(sessionId, 1));
            } else {
                // 将imgtxt返回.
                if (!skipImgtxtBinding) {
                    // Reads the Imgtxt the model holds. An element bean is posted only if it
                    // exists and has a database id, with the flag false on failure and true on
                    // success.
                    Imgtxt imgtxt = ((ImgtxtCreateModel) model).getImgtxt();
                    if (imgtxt != null) {
                        ElementDataBean elementDataBean = new ElementDataBean();
                        if (imgtxt.id != null) {
                            elementDataBean.dbId = imgtxt.id;
                            elementDataBean.type = 15;
                            elementDataBean.title = imgtxt.title;
                            elementDataBean.setRequire(true);
                            elementDataBean.setDraft(true);
                            elementDataBean.setSessionInUse(false);
                            EventBus.getDefault()
                                .post(new ElementBoolHolder(elementDataBean, false));
                        }
                    }
                }
            }
            return;
        } else {
            view.onSaveSucceeded();
            if (isFromSession) {
                EventBus.getDefault()
                    .post(new HomeworkStateHolder(sessionId, 3));
                // By this point sourceId already holds the id returned by the save, if one was
                // given.
                CourseNavigator.openElementSetting(view.getActivity(), sessionId, sourceId);
            } else {
                // Standalone mode opens the attach screen and requests the element by sourceId. It
                // then posts the element bean unless skipImgtxtBinding is set.
                CourseNavigator.goImgtxtAttach(view.getActivity(), sessionId, sourceId);
                TeacherConfig.requestElement(sourceId);
                if (!skipImgtxtBinding) {
                    Imgtxt imgtxt = ((ImgtxtCreateModel) model).getImgtxt();
                    if (imgtxt != null) {
                        ElementDataBean elementDataBean = new ElementDataBean();
                        if (imgtxt.id != null) {
                            elementDataBean.dbId = imgtxt.id;
                            elementDataBean.type = 15;
                            elementDataBean.title = imgtxt.title;
                            elementDataBean.setRequire(true);
                            elementDataBean.setDraft(true);
                            elementDataBean.setSessionInUse(false);
                            EventBus.getDefault()
                                .post(new ElementBoolHolder(elementDataBean, true));
                        }
                    }
                }
            }
        }
        ApiCallbackHelper.completeLoading(view);
    }

    /**
     * Shows loading, then saves at once when imgtxt is null, is not homework, or sessionId is
     * empty. Otherwise it first asks SubmissionApi for the session's submission status. If the
     * status allows submission, it saves. Otherwise loading is hidden and a dialog shows the
     * time-limit message, and its OK button finishes the activity.
     */
    public void checkHomeworkAndSave(BaseActivity activity,
                                     boolean isSubmit,
                                     boolean isFinish,
                                     ElementDataBean requireCardData, Imgtxt imgtxt) {
        ApiCallbackHelper.showLoading(view);
        if (imgtxt == null || !imgtxt.isHomework || TextUtils.isEmpty(sessionId)) {
            saveImgtxt(activity, isSubmit, isFinish, requireCardData, imgtxt);
        } else {
            final SubmissionApi submissionApi = new SubmissionApi().sessionId(
                sessionId);
            ApiAgent.request(submissionApi.buildApiObj(),
                new ApiCallback() {
                    @Override
                    protected void start() {
                    }

                    @Override
                    public void success(String jsonData, String msg, ApiObj apiObj) {
                        // Results for a missing or finishing activity are dropped without hiding
                        // loading.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        SubmissionTimeBean submissionTimeBean = submissionApi.resultObj;
                        // A missing result is treated as a service error: the server message is
                        // toasted, or a generic one when it is empty.
                        if (submissionTimeBean == null) {
                            ToastUtil.showText(TextUtils.isEmpty(msg) ? LanguageResources.getString(R.string.service_error) : msg);
                            ApiCallbackHelper.hideLoading(view);
                            return;
                        }
                        if (submissionTimeBean.isSubmitStatus()) {
                            saveImgtxt(activity, isSubmit, isFinish, requireCardData, imgtxt);
                        } else {
                            ApiCallbackHelper.hideLoading(view);
                            // submissionApi.resultObj is the same bean as submissionTimeBean; the
                            // helper builds the dialog title and message from it.
                            TimeLimitHelper.TimeLimitResult limitResult = TimeLimitHelper.getSubmitFailMessage(
                                activity, submissionApi.resultObj, false);
                            DialogHelper.showCancelableDialog(activity,
                                limitResult.title,
                                limitResult.message,
                                null,
                                LanguageResources.getString(R.string.OK),
                                false,
                                null,
                                (dialogInterface, i) -> activity.finish()
                            );
                        }
                    }

                    @Override
                    public void failure(String status, String msg, String jsonData) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ApiCallbackHelper.hideLoading(view);
                        ToastUtil.showText(
                            TextUtils.isEmpty(msg) ? LanguageResources.getString(R.string.service_error) : msg);
                    }

                    @Override
                    public void end() {

                    }
                });
        }
    }

    @Override
    public void onDestroy() {

    }
}
