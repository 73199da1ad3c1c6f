/*
 * Lets the user create or edit an audio session made of images, audio, a title, tags and a
 * description, for a chapter or for a homework template. onIntentEvent unpacks an
 * AudioCreateIntentBundle into the base-class fields (template mode, group and session ids,
 * viewMode) and then creates the presenter. initData either asks the presenter to reload cached
 * data (viewMode 2) or configures the flutter player and retries pending uploads. saveSessionData
 * copies the edited fields into the course, caches it locally outside viewMode 2 and 5, and then
 * either checks the homework submission allowance first or submits straight away. Submission
 * failures come back through updateSubmitInfo, which picks a toast, a template dialog or a retry
 * dialog.
 */
package com.melsanor.activity.session.tiny.edit.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.constants.ElementType;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.SessionCreateAudioPhotoActivity;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.constants.ErrorReporter;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.dao.TinyCourse;
import com.melsanor.http.api.body.submit.SubmissionApi;
import com.melsanor.model.GroupData;
import com.melsanor.model.RichTextParent;
import com.melsanor.model.SessionTag;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.GroupCache;
import com.melsanor.view.player.TinyPlayerFlutterView;
import com.melsanor.view.player.TinyPlayerView;

import ai.storage.TimeLimitHelper;

import app.ai.subtitle.AudioElementEditView;
import app.ai.subtitle.TinySessionCreateAudioPresenter;
import app.dialog3.DialogHelper;
import app.holder.AiAudioRetryEvent;
import app.holder.HomeworkStateHolder;
import app.holder.StringHolderQ;
import app.resource.LanguageResources;

import startup.ColdStartEvent;

import conversion.FlagConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mvp.LoadingHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Create or edit intro audio in session.
 */
public class SessionCreateAudioActivity extends TinySessionCreateBaseViewActivity implements AudioElementEditView {

    /**
     * Read from the "bundle" extra in onIntentEvent and also handed to the presenter. Later code
     * reads isHomework from it to choose the submission path.
     */
    private AudioCreateIntentBundle intentBundle;
    /**
     * Taken from the bundle and edited in place by saveSessionData and onActivityResult. Only
     * getDefaultDuration checks it for null.
     */
    private TinyCourse tinyCourse;
    /**
     * Built on the first cached failure and reused afterwards, so repeated failures reopen the
     * same dialog rather than stacking new ones.
     */
    private MaterialDialog uploadFailDialog;

    protected TinyPlayerFlutterView flutterPlayer;
    /**
     * Returned by flutterPlayer.switchPlayer in initView and may be null, so every use is
     * null-checked.
     */
    protected TinyPlayerView playerView;

    /**
     * 检查作答次数
     */
    private void checkHomeworkSave() {
        UMULog.e("checkHomeworkSave", "parentId : " + groupId);
        // The submission state is requested for groupId, the parent id from the bundle, not for
        // the session id.
        final SubmissionApi submissionApi = new SubmissionApi().sessionId(groupId);
        ApiAgent.request(submissionApi.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj obj) {
                // The API object fills resultObj itself. When it is null, the server message is
                // shown, or the service-error text if that message is empty.
                SubmissionTimeBean resultObj = submissionApi.resultObj;
                if (resultObj == null) {
                    showErrorToast(message, LanguageResources.getString(com.library.base.R.string.service_error));
                    return;
                }

                // Only an allowed submission goes on to the presenter's save. Otherwise
                // TimeLimitHelper supplies a title and message, and the dialog shown closes the
                // page.
                if (resultObj.isSubmitStatus()) {
                    //可以提交
                    submitElement();
                } else {
                    TimeLimitHelper.TimeLimitResult timeLimitResult = TimeLimitHelper.getSubmitFailMessage(activity, submissionApi.resultObj, false);
                    showFinishDialog(timeLimitResult.title, timeLimitResult.message);
                }
            }

            @Override
            public void failure(String errorCode, String errorMessage, String json) {
                showErrorToast(errorMessage, LanguageResources.getString(com.library.base.R.string.service_error));
            }

            @Override
            public void end() {
                // end hides the bar shown in start, whether the request succeeded or failed.
                hideProgressBar();
            }
        });
    }

    /**
     * Get the subtitle related setup information in JSON format.
     *
     * @return JSON.
     */
    private String getSubtitleSetupJson() {
        // Returns "" when there are no subtitles. dismissEditor passes this and the URL map
        // straight to the player.
        if (this.subtitleRes != null && this.subtitleRes.isSubtitleAvailable()) {
            return JsonUtil.object2Json(this.subtitleRes.getSetupWithSessionId(this.sessionId));
        }
        return "";
    }

    /**
     * Get the subtitle url map in JSON format.
     *
     * @return JSON.
     */
    private String getSubtitleUrlJson() {
        if (this.subtitleRes != null && this.subtitleRes.isSubtitleAvailable()) {
            return JsonUtil.object2Json(this.subtitleRes.getSubtitleUrlMap());
        }
        return "";
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    public AudioCreateIntentBundle getIntentBundle() {
        return intentBundle;
    }

    /**
     * @return the  Group ID if it should be tracked.
     */
    @Override
    public String getTrackGroupId() {
        // Only a non-template session in viewMode 2 reports a group id for tracking. Every other
        // case returns null.
        if (!isTemplateMode && viewMode == 2) {
            return groupId;
        }
        return null;
    }

    @Override
    public boolean isUploading() {
        // Upload state is reported as whatever isIxvaTecOpened returns.
        return isIxvaTecOpened();
    }

    /**
     * Whether if the outer session timer expires.
     *
     * @return true the outer session timer expires.
     */
    private boolean isOuterExpired() {
        // Template sessions always return false. When the group is not cached yet, a fetch is
        // started but this call still returns false, and a later call can read the fetched group.
        if (!isTemplateMode) {
            GroupData group = GroupCache.findGroup(this.groupId);
            if (group == null) {
                GroupCache.fetchGroup(this.groupId);
            }
            if (group != null && group.groupInfo != null) {
                return group.groupInfo.isOuterExpire();
            }
        }
        return false;
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    /**
     * Pauses the flutter player.
     */
    @Override
    protected void prepareSaveData() {
        if (this.flutterPlayer != null) {
            this.flutterPlayer.pause();
        }
    }

    /**
     * 提交作答.
     */
    private void submitElement() {
        ((TinySessionCreateAudioPresenter) this.presenter).startSave(this.elementData, this.transLanguages, this.originalLanguage);
    }

    /**
     * 显示提示
     */
    private void showFinishDialog(String title, String message) {
        // Skips the dialog for a missing or finishing activity. Its OK button closes the page and
        // posts AiAudioRetryEvent.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showCancelableDialog(this.activity, title, message,
                null,
                LanguageResources.getString(com.library.base.R.string.OK), false,
                null, (dialog1, which) -> {
                    activity.finish();
                    EventBus.getDefault().post(new AiAudioRetryEvent());
                });
    }

    /**
     * Shows the message, or the default one when the message is empty.
     */
    private void showErrorToast(String message, String defaultMessage) {
        if (activity != null && !activity.isFinishing()) {
            // For example, a message of "" or null shows defaultMessage instead.
            ToastUtil.showText(TextUtils.isEmpty(message) ? defaultMessage : message);
        }
    }

    /**
     * Handles a failed submission: shows the error, caches the session and offers a retry.
     */
    @Override
    public synchronized void updateSubmitInfo(String message, String errorCode, String errorObj) {
        // The progress dialog is hidden before any toast or dialog, and a finishing activity gets
        // nothing further.
        hideProgressDialog();
        if (this.activity.isFinishing()) {
            return;
        }
        // Time-limit errors only show a toast, filled from TimeLimitHelper when the server sent no
        // message. They skip caching and the retry dialog.
        if (TimeLimitHelper.isTimeErrorCode(errorCode)) {
            if (TextUtils.isEmpty(message)) {
                message = TimeLimitHelper.getSubmitErrorMessage(activity, errorCode);
            }

            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showText(message);
            }
            return;
        }
        // Error code 90014 in template mode is handled on its own. Its dialog deletes the cached
        // element, posts homework state 0 for this session and posts AiAudioRetryEvent.
        if (isTemplateMode && 90014 == NumberUtil.parseInt(errorCode)) {
            new MaterialDialog.Builder(activity).title(LanguageResources.getString(R.string.session_submit_time_homework_fail)).content(message).positiveText(LanguageResources.getString(R.string.iknow)).onPositive((dialog, which) -> {
                ElementCacheHelper.delete(ElementCacheHelper.getElementCacheWrap(SessionDisplayHelper.mapToSessionTypeCode(1), sessionId));
                EventBus.getDefault().post(new HomeworkStateHolder(sessionId, 0));
                EventBus.getDefault().post(new AiAudioRetryEvent());
            }).show();
            return;
        }

        //保存
        if (viewMode != 2 && viewMode != 5) {
            if (this.isTemplateMode) {
                ElementCacheHelper.saveTinyHomework(this.tinyCourse);
            } else {
                ElementCacheHelper.saveTinyElement(this.tinyCourse);
            }

            // One dialog button posts AiAudioRetryEvent. The other re-runs saveSessionData, which
            // caches the course and submits again.
            if (this.uploadFailDialog == null) {
                uploadFailDialog = (MaterialDialog) DialogHelper.createTextDialog(this.activity,
                        LanguageResources.getString(com.library.base.R.string.note),
                        TeacherConfig.getUploadFailureContent(),
                        LanguageResources.getString(R.string.tiny_upload_failure_dialog_negative),
                        LanguageResources.getString(R.string.tiny_upload_failure_dialog_positive),
                        null, null,
                        (dialog, which) -> EventBus.getDefault().post(new AiAudioRetryEvent()),
                        (dialog, which) -> saveSessionData());
            }

            // The error is reported only when the dialog is newly shown, so a failure while it is
            // already open is neither reported nor shown twice. The title falls back to "" without
            // element data.
            boolean shown = this.uploadFailDialog.isShowing();
            if (!shown) {
                this.uploadFailDialog.show();
                ErrorReporter.reportError(activity, message, errorCode, errorObj, this.elementData != null ? this.elementData.title : "");
            }
        }
    }

    @Override
    protected void closePage() {
        // sessionId is posted as StringHolderQ before the page finishes.
        EventBus.getDefault().post(new StringHolderQ(sessionId));
        finish();
    }

    /**
     * @return Default session title.
     */
    @NonNull
    @Override
    protected String getDefaultSessionTitle() {
        return this.tinyCourse.title;
    }

    @Override
    public boolean isIxvaTecSupported() {
        return true;
    }

    /**
     * 补充元素数据
     */
    @Override
    protected void initElementData() {
        super.initElementData();
        // The course's isRequire text is turned into the boolean that elementData holds.
        this.elementData.isRequire = FlagConverter.isOneText(this.tinyCourse.isRequire);

        List<String> tags = this.tinyCourse.tags;
        // Tags become SessionTag objects stored in both elementData.tags and this.tags. A null
        // list leaves both unchanged, but updateTagList still receives it.
        if (tags != null) {
            List<SessionTag> sessionTags = new ArrayList<>();
            for (String tag : tags) {
                SessionTag sessionTag = new SessionTag();
                sessionTag.tag = tag;
                sessionTags.add(sessionTag);
            }
            this.elementData.tags = sessionTags;
            this.tags = sessionTags;
        }
        updateTagList(tags);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        // Content stays hidden while the presenter reloads the saved session, and dismissEditor
        // makes it visible again.
        if (isFromCache) {
            this.scrollView.setVisibility(View.INVISIBLE);
            // the saved session's title, description, tags and audio
            ((TinySessionCreateAudioPresenter) this.presenter).reloadData();
        }

        // Template mode hides the type name, the tag title, the tag list container and the
        // description.
        if (isTemplateMode) {
            sessionTypeNameEdit.setVisibility(View.GONE);
            //标签
            this.tagTitleText.setVisibility(View.GONE);
            innerScrollView.setVisibility(View.GONE);
            this.descEdit.setVisibility(View.GONE);
        }

        if (!isFromCache) {
            // The uploaded audio url in these modes or when it is set, otherwise the spare one
            String audioUrl = (viewMode == 2
                    || viewMode == 4
                    || viewMode == 5
                    || (viewMode == 1 && !TextUtils.isEmpty(tinyCourse.audioUrl))
                    || (isTemplateMode && !TextUtils.isEmpty(tinyCourse.audioUrl))
            ) ? tinyCourse.audioUrl : tinyCourse.spareAudioUrl;

            boolean outerExpired = isOuterExpired();
            // The player is loaded after 300 without subtitle data, and uploads are retried only
            // for data not taken from the cache.
            this.flutterPlayer.applyParamsDelayed(
                    300, outerExpired, (viewMode == 2),
                    this.tinyCourse.tinyImgUrls, this.tinyCourse.actions, this.tinyCourse.textPath,
                    this.tinyCourse.segmentPath, audioUrl, null,
                    "", NumberUtil.formatMediaDuration(this.tinyCourse.audioDuration)
            );

            ((TinySessionCreateAudioPresenter) this.presenter).retryUploads();
        }
    }

    /**
     * @return Default duration in seconds, 0 if there is no course.
     */
    @Override
    protected int getDefaultDuration() {
        if (this.tinyCourse == null) return 0;
        // audioDuration is parsed as a float and divided by 1000, then rounded half up. For
        // example, "12600" gives 12.6 + 0.5 = 13.1, which becomes 13, while "12400" gives 12.
        return (int) (NumberUtil.parseFloat(this.tinyCourse.audioDuration) / 1000f + 0.5);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        this.flutterPlayer = findViewById(R.id.playFlutterView);

        // The video flag depends on sessionType, which onIntentEvent sets to TINY.
        this.playerView = this.flutterPlayer.switchPlayer(
                sessionType == ElementType.VIDEO.value(),
                false
        );
        if (this.playerView != null) {
            // Full-screen mode is requested for any session type other than TINY.
            this.playerView.setFullScreenMode(sessionType != ElementType.TINY.value(), false);
            // Audio view state 2 is used in viewMode 2 and 5, and state 1 everywhere else.
            this.playerView.setAudioViewState((viewMode == 2 || viewMode == 5) ? 2 : 1);
            this.playerView.setOnPlayListener(this);
        }
    }

    /**
     * 处理意图
     */
    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        sessionType = ElementType.TINY.value();

        // The "bundle" extra is required, because its fields are read right away without a null
        // check.
        intentBundle = intent.getParcelableExtra("bundle");
        isTemplateMode = intentBundle.isHomework;
        groupId = intentBundle.parentId;
        sessionId = intentBundle.elementId;
        elementIndex = intentBundle.index;

        viewMode = intentBundle.state;
        tinyCourse = intentBundle.tinyCourse;
        if (tinyCourse != null) {
            templateId = tinyCourse.templateId;
        }

        // In viewMode 1, image entries that have neither a remote nor a local URL are removed from
        // the course's own list. For example, 3 images with one empty leave 2. If none remain, the
        // page finishes before any presenter is created.
        if (viewMode == 1) {
            List<TinyCourseImageUrl> picList = tinyCourse.tinyImgUrls;
            if (picList != null && !picList.isEmpty()) {
                List<TinyCourseImageUrl> tempList = new ArrayList<>();
                for (TinyCourseImageUrl picUrl : picList) {
                    if (TextUtils.isEmpty(picUrl.imageUrl) && TextUtils.isEmpty(picUrl.localImgUrl)) {
                        tempList.add(picUrl);
                    }
                }
                picList.removeAll(tempList);
            }

            if (picList == null || picList.isEmpty()) {
                finish();
                return;
            }
        }

        // Only viewMode 2 counts as loaded from cache. That changes both initData and the player's
        // viewMode-2 flag.
        isFromCache = (viewMode == 2);
        this.presenter = new TinySessionCreateAudioPresenter(this.intentBundle);
        ((TinySessionCreateAudioPresenter) this.presenter).attachView(this);
    }

    /**
     * Saves the session data and submits it.
     */
    @Override
    protected boolean saveSessionData() {
        // The base class must accept the data first, and a false result there means nothing is
        // cached or submitted.
        if (!super.saveSessionData()) return false;

        ElementDataBean elementDataBean = this.elementData;
        if (elementDataBean == null) {
            return false;
        }
        // The edited title, tags and description are copied into the course before caching, so the
        // cache and the submission hold the edits. Null tags keep the previous list.
        this.tinyCourse.title = elementDataBean.title;
        List<SessionTag> sessionTags = elementDataBean.tags;
        if (sessionTags != null) {
            List<String> tagList = new ArrayList<>();
            for (SessionTag sessionTag : sessionTags) {
                tagList.add(sessionTag.tag);
            }
            this.tinyCourse.tags = tagList;
        }
        this.tinyCourse.desc = this.elementData.desc;

        if (viewMode != 2 && viewMode != 5) {
            //保存
            if (isTemplateMode) {
                ElementCacheHelper.saveTinyHomework(this.tinyCourse);
            } else {
                ElementCacheHelper.saveTinyElement(this.tinyCourse);
            }
        }

        // Homework checks the server's submission allowance first, and everything else submits at
        // once. Returning true means submission started, not that it finished.
        if (this.intentBundle.isHomework) {
            checkHomeworkSave();
        } else {
            submitElement();
        }

        return true;
    }

    /**
     * Reloads the player with the subtitles and shows the content.
     */
    @Override
    public void dismissEditor() {
        // Same player setup as initData, but with no delay, always the uploaded audioUrl, and the
        // subtitle JSON once it is available.
        boolean outerExpired = isOuterExpired();
        this.flutterPlayer.applyParamsDelayed(
                0, outerExpired, (viewMode == 2),
                this.tinyCourse.tinyImgUrls, this.tinyCourse.actions, this.tinyCourse.textPath,
                this.tinyCourse.segmentPath, this.tinyCourse.audioUrl, getSubtitleUrlJson(),
                getSubtitleSetupJson(), NumberUtil.formatMediaDuration(this.tinyCourse.audioDuration)
        );

        refreshStudyDurationSettings();
        // This shows the content that initData hid for cached sessions.
        this.scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 数据填充
     */
    @Override
    protected void fillSessionTitle() {
        super.fillSessionTitle();

        //介绍
        RichTextParent richTextBean = new RichTextParent();
        // Built the same way as the description that onActivityResult writes back.
        richTextBean.multiMediaType = "0";
        richTextBean.desc = this.tinyCourse.desc;
        this.descEdit.setContent(richTextBean);
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors are written into the progress dialog's content rather than shown as a separate
        // toast.
        getProgressDialog().setContent(message);
    }

    @Override
    public void setProgressCancelable(boolean cancelable) {
        getProgressDialog().setCancelable(cancelable);
    }

    @Override
    public void onSaveComplete() {
        MaterialDialog loadingHelper = getProgressDialog();
        // After saving, the progress dialog switches to a non-cancelable "submitting" state while
        // the submission runs.
        loadingHelper.setContent(LanguageResources.getString(R.string.submitting));
        loadingHelper.setCancelable(false);
        super.showProgressDialog();
    }

    @Override
    public void onProgressDialogHide4BackPressed() {
        // Closing the dialog with Back also clears the presenter's uploading flag.
        super.onProgressDialogHide4BackPressed();
        ((TinySessionCreateAudioPresenter) presenter).setUploading(false);
    }

    /**
     * 填充章节元素的设置
     */
    @Override
    protected void setupCreateMode() {
        //标题
        promptTitleText.setText(LanguageResources.getString(R.string.session_title_label));
        //标签
        this.tagTitleText.setText(LanguageResources.getString(R.string.tiny_session_add_label_title));
        //介绍
        this.descEdit.setTitle(LanguageResources.getString(R.string.tiny_session_create_introduce_title));
        this.descEdit.setHint(LanguageResources.getString(R.string.tiny_session_create_introduce_hint));
    }

    /**
     * Fill in the default settings of the homework template.
     */
    @Override
    protected void setupTemplateMode() {
        //标题
        promptTitleText.setText(LanguageResources.getString(R.string.session_title_label));
        //标签
        this.tagTitleText.setText(LanguageResources.getString(R.string.homework_tiny_add_label_title));
        //介绍
        this.descEdit.setTitle(LanguageResources.getString(R.string.homework_tiny_create_introduce_title));
        this.descEdit.setHint(LanguageResources.getString(R.string.homework_create_introduce_hint));
    }

    /**
     * 标题栏文字
     */
    @Override
    protected String getToolbarTitle() {
        String title;
        if (isTemplateMode) {
            if (viewMode == 2 || viewMode == 5) {
                title = LanguageResources.getString(R.string.homework_voice_edit_title);
            } else {
                title = LanguageResources.getString(R.string.homework_type_voice);
            }
        } else {
            title = LanguageResources.getString(R.string.voice_tiny);
        }

        return title;
    }

    /**
     * 获取图片或语音返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10 and 100 are handled the same way.
        switch (requestCode) {
            case 10:
            case 100:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra(SessionCreateAudioPhotoActivity.RESULT_IMG_URL);
                    // The result is used only when the returned path is non-empty and the file
                    // exists.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        if (viewMode == 2) {
                            ((TinySessionCreateAudioPresenter) this.presenter).enableNotify();
                        }

                        // The image at the player's current index is replaced. Its local path is
                        // set and its remote URL cleared, so resetting the upload state and
                        // re-uploading picks it up.
                        int pos = this.flutterPlayer.getImageIndex();
                        this.flutterPlayer.setTitle(path);

                        List<TinyCourseImageUrl> picList = this.tinyCourse.tinyImgUrls;
                        // An out-of-range index is skipped. For example, pos 3 with 3 images
                        // changes no entry, but the upload is still triggered.
                        if (picList != null && picList.size() > pos) {
                            TinyCourseImageUrl imageUrl = picList.get(pos);
                            if (imageUrl != null) {
                                imageUrl.localImgUrl = path;
                                imageUrl.imageUrl = null;
                            }
                        }

                        ((TinySessionCreateAudioPresenter) this.presenter).setImgUploadState(0);
                        ((TinySessionCreateAudioPresenter) this.presenter).uploadImages(false);

                        // The current editor text is read first so unsaved edits are kept. For
                        // example, "A" plus "B" gives "A\r\n\r\nB", and an empty editor gives just
                        // "B".
                        String desc = data.getStringExtra(SessionCreateAudioPhotoActivity.RESULT_DESCS);
                        if (!TextUtils.isEmpty(desc)) {
                            this.tinyCourse.desc = this.descEdit.getDesc();
                            if (this.tinyCourse.desc.length() > 0) {
                                this.tinyCourse.desc += "\r\n\r\n";
                            }
                            this.tinyCourse.desc += desc;

                            RichTextParent richTextBean = new RichTextParent();
                            richTextBean.multiMediaType = "0";
                            richTextBean.desc = this.tinyCourse.desc;
                            this.descEdit.setContent(richTextBean);
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ColdStartEvent event) {
        // Once a cold start reports ready, pending image and audio uploads resume without forcing.
        if (event.ready) {
            ((TinySessionCreateAudioPresenter) this.presenter).uploadImages(false);
            ((TinySessionCreateAudioPresenter) this.presenter).uploadAudio(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.playerView != null) {
            this.playerView.resumeVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.flutterPlayer != null) {
            this.flutterPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Uploads are cancelled and the players released before the base class is destroyed.
        if (this.presenter != null) {
            ((TinySessionCreateAudioPresenter) this.presenter).cancelUpload();
        }
        if (this.flutterPlayer != null) {
            this.flutterPlayer.release();
        }
        if (this.playerView != null) {
            this.playerView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The flutter player is destroyed only when the activity is being recreated for a
        // configuration change.
        if (this.flutterPlayer != null && isChangingConfigurations()) {
            this.flutterPlayer.destroyFlutterPlayer();
        }

        super.onSaveInstanceState(outState);
    }
}
