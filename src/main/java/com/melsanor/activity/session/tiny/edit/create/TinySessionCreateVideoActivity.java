/*
 * Runs the screen that creates or edits a video element: onIntentEvent reads the launch extras and
 * builds a VideoElementPresenter, and the presenter then calls back through the ElementUploadView
 * methods (setSaveEnabled, showUploadProgress, onUploadFinished). initView asks the Flutter
 * container for a TinyPlayerView, and later steps fill that player with a local path or a network
 * resource. The replace and clip buttons go through ReplaceResourceDialog. A new video comes back
 * either through onActivityResult with request code 100 or through a ResourceInfoHolder event.
 * Each replacement path ends in resetVideoState, which sets videoReplaced and drops every subtitle
 * and language setting. While the video is transcoding, a StoppableTask asks the presenter again
 * after 4 seconds, and onDestroy cancels that task.
 */
package com.melsanor.activity.session.tiny.edit.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.Lists;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.library.util.aes256.AESUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.VideoElement;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.flutter.activity.VideoClipActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.RichTextParent;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ClipPermissionUtil;
import com.melsanor.util.GroupCache;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.player.TinyPlayerFlutterView;
import com.melsanor.view.player.TinyPlayerView;
import com.melsanor.view.player.VideoStatusHelper;

import app.ai.subtitle.ElementUploadView;
import app.ai.subtitle.VideoElementPresenter;
import app.dialog3.DialogHelper;
import app.dialog4.ReplaceResourceDialog;
import app.holder.AiAudioRetryEvent;
import event.StateChangeEvent;
import app.holder.ResourceInfoHolder;
import app.resource.LanguageResources;
import app.task.StoppableTask;
import conversion.FlagConverter;
import subtitle.load.CaptionsData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mvp.LoadingHelper;

import org.greenrobot.eventbus.ThreadMode;

import startup.ColdStartEvent;

/**
 * Implements ElementUploadView so the presenter built in onIntentEvent can switch saving on,
 * report upload percentages and signal a failed upload.
 */
public class TinySessionCreateVideoActivity extends TinySessionCreateBaseViewActivity implements ElementUploadView {

    /**
     * Read from the "re_upload_video_path" and "re_upload_video_res" extras. When either is set,
     * the first setSaveEnabled call passes them to reselectVideo instead of binding the player.
     */
    private String reUploadVideoPath;
    private ResourceVideoBean reUploadVideoRes;
    /**
     * Container view; playerView is whatever its switchPlayer returns and can be null, so most
     * uses check it first.
     */
    protected TinyPlayerFlutterView flutterPlayerView;

    protected TinyPlayerView playerView;
    /**
     * The video source is either videoLocalPath (a file not yet uploaded) or
     * videoResource/resourceId (a server resource); both are handed to the presenter.
     */
    private ResourceVideoBean videoResource;
    private String title;
    private String resourceId;
    private String videoLocalPath;
    private VideoElement videoElement;
    /**
     * Holds only the most recently scheduled transcoding check, so cancelTranscodeCheck can stop
     * only that one.
     */
    private StoppableTask delayedTask;
    /**
     * Set only by resetVideoState. Once true, setSaveEnabled returns at once, the transcoding
     * check no longer calls the presenter, and clipping uses the resource-only builder.
     */
    private boolean videoReplaced;
    private MaterialDialog uploadFailureDialog;
    /**
     * -1 means no percentage has been shown yet; showUploadProgress compares against it to skip
     * repeated values.
     */
    private int uploadProgress = -1;
    protected CaptionsData subtitleManager = new CaptionsData();
    /**
     * Set when setSaveEnabled arrives while captions are still loading, so the subtitle load
     * callback performs the bind it postponed.
     */
    protected boolean subtitleRenderPending;

    public TinySessionCreateVideoActivity() {
        videoReplaced = false;
        delayedTask = null;
        reUploadVideoPath = null;
        reUploadVideoRes = null;
        subtitleRenderPending = false;
    }

    /**
     * Checks the resource state in a fixed order: missing, invalid, transcode failed, transcoding.
     * Each of these shows its own status view and stops, and only the transcoding case also queues
     * a recheck. With null elementData or extend the checks are skipped and the player is bound
     * directly. Captions are attached only when subtitleManager has finished loading and
     * subtitleRes is set, using the setup for this element's id.
     */
    private void bindPlayerView(TinyPlayerView playerView, ElementDataBean elementData) {
        if (elementData != null && elementData.extend != null) {
            ResourceVideoBean resourceVideoBean = elementData.extend.videoResourceInfoE;
            if (resourceVideoBean == null) {
                VideoStatusHelper.showStatusView(getApplicationContext(), playerView, 3, false, null);
                return;
            } else if (!resourceVideoBean.isValid()) {
                VideoStatusHelper.showStatusView(getApplicationContext(), playerView, 1, false, null);
                return;
            } else if (resourceVideoBean.isTransCodeFail()) {
                VideoStatusHelper.showStatusView(getApplicationContext(), playerView, 4, false, null);
                return;
            } else if (resourceVideoBean.isTransCoding()) {
                VideoStatusHelper.showStatusView(getApplicationContext(), playerView, 2, false, null);
                scheduleTranscodeCheck();
                return;
            }
        }
        if (playerView != null) {
            playerView.removeExtraStatusView();
            playerView.setVideoElementInfo(elementData);
            if (this.subtitleManager.isLoaded() && this.subtitleRes != null) {
                playerView.setCaptions(this.subtitleManager, this.subtitleRes.getSetupWithSessionId(elementData.elementId));
            }
        }
    }

    /**
     * Used for SCORM elements instead of bindPlayerView. The player gets a cover and a click that
     * opens transcoding_url + "/" + the AESUtil base64 value of the element id in a web view; for
     * URL U this gives "U/<encoded id>". If transcoding_url is empty, nothing is set up.
     */
    private void setupScormPlayer(TinyPlayerView playerView, ElementDataBean elementData) {
        if (elementData.extend == null) {
            return;
        }
        ResourceVideoBean videoRes = elementData.extend.videoResourceInfoE;
        if (videoRes != null && !TextUtils.isEmpty(videoRes.transcoding_url)) {
            playerView.setScormCover(getCoverUrl(elementData.extend));
            playerView.setOnClickListener(v -> ActivityNavigator.openWebView(activity, elementData.extend.videoResourceInfoE.transcoding_url + "/" + AESUtil.getInstance().getBase64(elementData.elementId), true, true, true));
        }
    }

    /**
     * Cases 11 and 13 go straight to the shared checks after the switch. Case 12 first checks
     * whether the group's outer course has expired. Case 14 only checks the format and opens the
     * clipper with the URL alone. Any other kind does nothing.
     */
    private void clipVideo(TinyPlayerView.VideoResourceUIBean videoResourceUIBean) {
        switch (videoResourceUIBean.videoKind) {
            case 11:
            case 13:
                break;
            case 12:
                if (!isTemplateMode && presenter != null) {
                    String groupId = this.groupId;
                    if (!TextUtils.isEmpty(groupId)) {
                        GroupData groupData = GroupCache.findGroup(groupId);
                        if (groupData == null) {
                            // The group is not cached: the fetch is started but the break lets
                            // clipping carry on in this same call, without the expiry check.
                            GroupCache.fetchGroup(groupId);
                            break;
                        } else if (groupData.groupInfo != null && groupData.groupInfo.isOuterExpire()) {
                            DialogHelper.showMessageDialog(activity, "", LanguageResources.getString(R.string.dialog_title_outer_course_expired_cannot_clip_video), LanguageResources.getString(com.library.base.R.string.OK));
                            return;
                        }
                    }
                }
                break;
            case 14:
                if (!ClipPermissionUtil.checkVideoFormat(activity, videoResourceUIBean.videoUrl)) {
                    return;
                }
                new VideoClipActivity.VideoClipBuilder(activity, videoResourceUIBean.videoUrl, 3).start();
                return;
            default:
                return;
        }
        // The shared path needs a finished transcode; otherwise it only shows a waiting toast.
        if (!videoResourceUIBean.validTransformSuccess) {
            ToastUtil.showText(LanguageResources.getString(R.string.video_transform_wait));
            return;
        }
        if (!ClipPermissionUtil.checkVideoFormat(activity, videoResourceUIBean.videoUrl)) {
            return;
        }
        // After a replacement the clip is tied to the resource id only. Otherwise it also carries
        // the session id, type "4" and session type "11".
        if (this.videoReplaced) {
            new VideoClipActivity.VideoClipBuilder(activity, videoResourceUIBean.videoUrl, 3).setResourceId(videoResourceUIBean.resourceId).setMode(1).start();
            return;
        }
        new VideoClipActivity.VideoClipBuilder(activity, videoResourceUIBean.videoUrl, 3).setElementId(sessionId).setType("4").setSessionType(String.valueOf(11)).setResourceId(videoResourceUIBean.resourceId).setMode(1).start();
    }

    /**
     * An explicit cover image wins; otherwise the first non-empty thumbnail is used, e.g.
     * thumb_info ["", "a.jpg"] gives "a.jpg". The result is null when there is no thumbnail list
     * or every entry is empty. When there is no cover bean, videoResourceInfoE must be non-null;
     * setupScormPlayer checks this before calling.
     */
    private String getCoverUrl(ElementExtendBean elementExtendBean) {
        if (elementExtendBean.resourceImageCoverBean != null) {
            ResourceImageBean imageBean = elementExtendBean.resourceImageCoverBean;
            return imageBean.getUrl(activity);
        } else if (elementExtendBean.videoResourceInfoE.thumb_info == null) {
            return null;
        } else {
            for (String u : elementExtendBean.videoResourceInfoE.thumb_info) {
                if (!TextUtils.isEmpty(u)) {
                    return u;
                }
            }
            return null;
        }
    }

    // Asks the presenter again after 4 seconds while the video is still transcoding
    private void scheduleTranscodeCheck() {
        StoppableTask task = new StoppableTask() {
            @Override
            public void run() {
                // The check is skipped when the activity is finishing, the task was stopped, or
                // the video was replaced in the meantime.
                if (!isFinishing() && !isStopped() && !videoReplaced && presenter != null) {
                    ((VideoElementPresenter) presenter).enableIxvaTec();
                }
            }
        };
        // Overwrites any earlier reference, so an older pending task can no longer be cancelled
        // through this field.
        delayedTask = task;
        OS.delayRun(task, 4000L);
    }

    private void cancelTranscodeCheck() {
        StoppableTask stoppableTask = delayedTask;
        if (stoppableTask != null) {
            // Stopping the task makes run() a no-op even if it is already dequeued;
            // cancelDelayTask also removes it from the delay queue.
            stoppableTask.stop();
            OS.cancelDelayTask(delayedTask);
        }
    }

    /**
     * Called at the end of every replacement path. The old video's subtitles and translation or
     * subtitle languages no longer apply, so both language lists are emptied and the player's
     * captions are cleared.
     */
    private void resetVideoState() {
        videoReplaced = true;
        subtitleRes = null;
        updateTransLanguages(Lists.newArrayList(), true);
        updateSubtitleLanguages(Lists.newArrayList(), true);
        if (playerView != null) {
            playerView.clearCaptions();
        }
    }

    /**
     * A local path takes priority over the resource. The presenter gets either updateVideoPath or
     * updateResource with false, whereas the ResourceInfoHolder handler passes true. resourceId
     * changes only when a resource is given.
     */
    private void reselectVideo(String path, ResourceVideoBean resourceVideoBean) {
        UMULog.e("TinySessionCreate", "videoReSelect : " + path + " *** " + resourceVideoBean);
        videoLocalPath = path;
        videoResource = resourceVideoBean;
        refreshStudyDurationSettings();
        if (videoResource != null) {
            resourceId = videoResource.id;
        }
        if (!TextUtils.isEmpty(videoLocalPath)) {
            playerView.setLocalVideoInfo(videoLocalPath);
            ((VideoElementPresenter) presenter).updateVideoPath(videoLocalPath);
        } else if (!TextUtils.isEmpty(resourceId)) {
            playerView.setNetVideoInfo(videoResource);
            ((VideoElementPresenter) presenter).updateResource(resourceId, false);
        }
        resetVideoState();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    protected boolean background2Foreground() {
        // StateChangeEvent(0) is posted only when the base class accepted the transition.
        if (!super.background2Foreground()) {
            return false;
        }
        EventBus.getDefault().post(new StateChangeEvent(0));
        return true;
    }

    @Override
    protected void closePage() {
        // View mode 0 asks for confirmation before discarding edits; every other mode closes at
        // once.
        if (viewMode == 0) {
            DialogHelper.showSimpleDialog(activity, "",
                    LanguageResources.getString(R.string.Confirm_discard_changes),
                    LanguageResources.getString(R.string.Discard),
                    LanguageResources.getString(R.string.Continue_Editing),
                    (dialog, which) -> finish(), null);
        } else {
            finish();
        }
    }

    @NonNull
    @Override
    protected String getDefaultSessionTitle() {
        return TextUtils.isEmpty(title) ? LanguageResources.getString(R.string.video_element) : title;
    }

    @Override
    public String getTrackGroupId() {
        // Without a session id the element has no group to track, so null is returned.
        if (sessionId == null) {
            return null;
        }
        return groupId;
    }

    @Override
    protected int getDefaultDuration() {
        // Duration in seconds, taken first from the selected resource, then from the element's
        // stored resource, then from the player. The player value is divided by 1000 as
        // milliseconds. Adding 0.5 before truncating rounds to the nearest second: 12.4 gives 12,
        // and a player value of 90500 gives 90.5, then 91.
        float duration = 0f;
        if (videoResource != null) {
            duration = NumberUtil.parseFloat(videoResource.file_duration);
        } else if (elementData != null && elementData.extend != null && elementData.extend.videoResourceInfoE != null) {
            duration = NumberUtil.parseFloat(elementData.extend.videoResourceInfoE.file_duration);
        } else if (playerView != null) {
            duration = playerView.getDuration() / 1000f;
        }
        return (int) (duration + 0.5D);
    }

    @Override
    protected String getToolbarTitle() {
        if (isTemplateMode) {
            // In template mode, view modes 2 and 5 get the edit title and other modes get the
            // video-type title.
            return viewMode != 2 && viewMode != 5 ? LanguageResources.getString(R.string.homework_type_video) : LanguageResources.getString(R.string.homework_video_edit_title);
        }
        return LanguageResources.getString(R.string.tiny_video);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout root = findViewById(R.id.ll_root);
        // The replace/clip strip is inserted as the second child of ll_root, directly after the
        // first view.
        View replaceView = LayoutInflater.from(activity).inflate(R.layout.include_video_session_create_video_replace, root, false);
        root.addView(replaceView, 1);
        TextView tvReplace = replaceView.findViewById(R.id.change_video);
        tvReplace.setText(LanguageResources.getString(R.string.change_video));
        replaceView.findViewById(R.id.ll_video_replace).setOnClickListener(this);
        replaceView.findViewById(R.id.ll_video_clip).setOnClickListener(this);
        TextView tvClip = replaceView.findViewById(R.id.tv_video_clip);
        tvClip.setText(LanguageResources.getString(R.string.anew_clip));
        flutterPlayerView = findViewById(R.id.playFlutterView);
        // The player kind depends on whether this is a plain video or an AI micro course. The
        // result may be null, hence the checks below.
        playerView = flutterPlayerView.switchPlayer(sessionType == SessionType.VIDEO.value, sessionType == SessionType.AI_MICRO_COURSE.value);
        if (null != playerView) {
            // The player decides whether clipping is currently possible by enabling or disabling
            // the clip label.
            playerView.setCallback(enabled -> tvClip.setEnabled(enabled));
        }
        if (null != playerView) {
            // Full-screen mode is switched off only for AI audio slides.
            playerView.setFullScreenMode(sessionType != SessionType.AI_AUDIO_SLIDES.value, false);
            playerView.setOnPlayListener(this);
        }
        videoFirstLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isIxvaTecSupported() {
        return true;
    }

    @Override
    protected void initElementData() {
        super.initElementData();
        if (videoElement != null) {
            // Only when the element came in as a videoElement is its text flag converted into the
            // element's required setting.
            elementData.isRequire = FlagConverter.isOneText(videoElement.isRequire);
        }
    }

    @Override
    public void dismissEditor() {
        // Resetting to -1 makes the next showUploadProgress update the dialog even if the
        // percentage is the same as before.
        uploadProgress = -1;
        getProgressDialog().setContent(LanguageResources.getString(R.string.submitting));
    }

    @Override
    protected void setupTemplateMode() {
        promptTitleText.setText(LanguageResources.getString(R.string.session_title_label));
        tagTitleText.setText(LanguageResources.getString(R.string.homework_video_add_label_title));
        descEdit.setTitle(LanguageResources.getString(R.string.homework_video_create_introduce_title));
        descEdit.setHint(LanguageResources.getString(R.string.homework_create_introduce_hint));
    }

    @Override
    protected void setupCreateMode() {
        promptTitleText.setText(LanguageResources.getString(R.string.session_title_label));
        tagTitleText.setText(LanguageResources.getString(R.string.txt_video_session_create_lable));
        descEdit.setTitle(LanguageResources.getString(R.string.txt_video_session_create_describe));
        descEdit.setHint(LanguageResources.getString(R.string.tiny_session_create_introduce_hint));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the video selector opened from the replace button; the returned
        // path and resource go through reselectVideo.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            reselectVideo(data.getStringExtra("videoUrl"), (ResourceVideoBean) data.getSerializableExtra("videoResourceObj"));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_video_replace) {
            // SCORM content cannot be replaced here; only a toast is shown.
            if (elementData != null && elementData.setup != null && "scorm".equals(elementData.setup.content_type)) {
                ToastUtil.showText(LanguageResources.getString(R.string.establish_video_content));
                return;
            }
            // The dialog is told whether the AI session summary is on, which is true only when the
            // setup's switch equals 1.
            boolean show = elementData != null && elementData.setup != null && elementData.setup.aiSessionSummarySwitch != null && elementData.setup.aiSessionSummarySwitch == 1;
            ReplaceResourceDialog.showReplaceDialog(activity, SessionType.VIDEO.value, show, new ReplaceResourceDialog.SubtitleStatus() {
                @Override
                public boolean isEditMode() {
                    return false;
                }

                @Override
                public boolean hasSubtitle() {
                    return isIxvaTecOpened() && subtitleRes != null;
                }
            }, () -> ActivityNavigator.openVideoSelector(activity, true, true, 100));
        } else if (id == R.id.ll_video_clip) {
            // Clipping needs a player and its current resource bean; without either, the click
            // does nothing.
            if (playerView != null) {
                TinyPlayerView.VideoResourceUIBean videoResourceUIBean = playerView.getVideoResourceUIBean();
                if (videoResourceUIBean != null) {
                    boolean show = elementData != null && elementData.setup != null && elementData.setup.aiSessionSummarySwitch != null && elementData.setup.aiSessionSummarySwitch == 1;
                    TinySessionCreateVideoActivity videoActivity = this;
                    ReplaceResourceDialog.showReplaceDialog(activity, SessionType.VIDEO.value, show, new ReplaceResourceDialog.SubtitleStatus() {
                        @Override
                        public boolean isEditMode() {
                            return true;
                        }

                        @Override
                        public boolean hasSubtitle() {
                            return isIxvaTecOpened() && subtitleRes != null;
                        }
                    }, () -> videoActivity.clipVideo(videoResourceUIBean));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent window format is set before super.onCreate inflates the content.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The pending transcoding check is cancelled first so it cannot reach the presenter after
        // teardown.
        cancelTranscodeCheck();
        if (flutterPlayerView != null) {
            flutterPlayerView.release();
        }
        if (playerView != null) {
            playerView.pauseVideo();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ColdStartEvent event) {
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // This screen always works as a non-template session of type 11, whatever the base class
        // read.
        sessionType = 11;
        isTemplateMode = false;

        videoElement = intent.getParcelableExtra("videoElement");

        // A parcelled videoElement supplies all fields, with resource_id as the id. Otherwise the
        // individual extras are used and resourceId comes from the resource bean, if there is one.
        if (videoElement != null) {
            groupId = videoElement.parentId;
            sessionId = videoElement.elementId;
            title = videoElement.title;
            videoLocalPath = videoElement.videoLocalPath;

            resourceId = videoElement.resource_id;
            videoResource = videoElement.videoResource;
            UMULog.e("TinySessionCreate", groupId + " *** " + sessionId + " *** " + elementIndex + " *** " + title + " *** " + viewMode);
        } else {
            groupId = intent.getStringExtra("parent_id");
            sessionId = intent.getStringExtra("element_id");
            title = intent.getStringExtra("title");
            videoLocalPath = intent.getStringExtra("videoUrl");
            videoResource = intent.getParcelableExtra("videoResource");
            if (videoResource != null) {
                resourceId = videoResource.id;
            }
            UMULog.e("TinySessionCreate", "*** " + groupId + " *** " + sessionId + " *** " + elementIndex + " *** " + title + " *** " + viewMode);
        }
        elementIndex = intent.getIntExtra("index", -1);
        viewMode = intent.getIntExtra("state", 0);
        // An existing session id marks the element as cached. This suppresses the upload-failure
        // dialog and is one of the two conditions of isSubtitleEnabled.
        isFromCache = !TextUtils.isEmpty(sessionId);

        reUploadVideoPath = intent.getStringExtra("re_upload_video_path");
        reUploadVideoRes = intent.getParcelableExtra("re_upload_video_res");

        // Built last so it receives every field read above; all later casts of presenter rely on
        // this instance.
        presenter = new VideoElementPresenter(viewMode, groupId, sessionId, videoLocalPath, resourceId, videoResource);
        ((VideoElementPresenter) presenter).attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (flutterPlayerView != null) {
            flutterPlayerView.resume();
        }
    }

    @Override
    public void onProgressDialogHide4BackPressed() {
        super.onProgressDialogHide4BackPressed();
        ((VideoElementPresenter) presenter).setPending(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.resumeVideo();
        }
    }

    @Override
    protected void fillSessionTitle() {
        super.fillSessionTitle();
        // Fills the description as rich text of type "0" and the tags from the passed element. For
        // the player, a network resource takes priority over a local path, the opposite of
        // reselectVideo.
        if (videoElement != null) {
            RichTextParent parent = new RichTextParent();
            parent.multiMediaType = "0";
            parent.desc = videoElement.desc;
            descEdit.setContent(parent);
            updateTagList(videoElement.tags);
        }
        if (videoResource != null) {
            UMULog.d("initViewData()");
            playerView.setNetVideoInfo(videoResource);
        } else if (!TextUtils.isEmpty(videoLocalPath)) {
            UMULog.d("videoLocalPath()");
            playerView.setLocalVideoInfo(videoLocalPath);
        }
    }

    @Override
    protected void prepareSaveData() {
        if (flutterPlayerView != null) {
            flutterPlayerView.pause();
        }
    }

    @Override
    protected void onSubtitleStatusChanged(@NonNull SubtitleRes subRes) {
        // Loads only when subtitles are available. The callback ignores the success flag, and
        // bindPlayerView then attaches captions only if loading actually completed.
        if (subRes.isSubtitleAvailable()) {
            subtitleManager.load(subRes.getSubtitleUrlMap(), (success) -> {
                if (subtitleRenderPending) {
                    bindPlayerView(playerView, elementData);
                }
            });
        }
    }

    @Override
    public void setSaveEnabled(boolean enable) {
        // Processing stops at the first matching step, in this order: finishing or already
        // replaced, pending re-upload, stopped check, SCORM element, captions loading, and finally
        // a normal bind.
        if (isFinishing() || videoReplaced) {
            return;
        }

        // A video handed over for uploading again replaces the current one
        if (!TextUtils.isEmpty(reUploadVideoPath) || reUploadVideoRes != null) {
            // reselectVideo ends by setting videoReplaced, so later calls return at the first
            // check and the re-upload swap happens at most once.
            reselectVideo(reUploadVideoPath, reUploadVideoRes);
            return;
        }

        // Once cancelTranscodeCheck has stopped the task, an enabling call is ignored.
        if (enable && delayedTask != null && delayedTask.isStopped()) {
            return;
        }
        if (elementData != null && elementData.isSCormVideoType()) {
            // SCORM elements hide the study-duration settings and use the cover-and-web-view
            // player.
            studyDurationSettings.setVisibility(View.GONE);
            setupScormPlayer(playerView, elementData);
            return;
        }

        // Captions still loading: bind once they are ready
        if (subtitleManager.isLoading()) {
            this.subtitleRenderPending = true;
            return;
        }
        bindPlayerView(playerView, elementData);
    }

    @Override
    public void showUploadProgress(int progress) {
        // Repeated values are skipped: 40, 40, 41 updates the dialog twice.
        if (uploadProgress == progress) {
            return;
        }

        uploadProgress = progress;
        getProgressDialog().setContent(LanguageResources.getFormattedString(com.library.base.R.string.uploading, progress));
    }

    @Override
    protected boolean saveSessionData() {
        // Base validation must pass and element data must exist; true only means the presenter's
        // submit was started, with the original and translation languages.
        if (!super.saveSessionData()) {
            return false;
        } else if (elementData == null) {
            return false;
        } else {
            ((VideoElementPresenter) presenter).submit(elementData, videoElement, originalLanguage, transLanguages);
            return true;
        }
    }

    @Override
    public boolean isUploading() {
        // Reports the same flag as isIxvaTecOpened.
        return isIxvaTecOpened();
    }

    @Override
    public void onUploadFinished() {
        // Skipped for cached elements. The dialog is built once and reused: one button posts
        // AiAudioRetryEvent and the other runs saveSessionData again.
        if (isFinishing() || isFromCache) {
            return;
        }
        if (uploadFailureDialog == null) {
            TinySessionCreateVideoActivity videoActivity = this;
            uploadFailureDialog = (MaterialDialog) DialogHelper.createTextDialog(activity,
                    LanguageResources.getString(com.library.base.R.string.note),
                    TeacherConfig.getUploadFailureContent(),
                    LanguageResources.getString(R.string.tiny_upload_failure_dialog_negative),
                    LanguageResources.getString(R.string.tiny_upload_failure_dialog_positive),
                    null, null, (dialog, which) -> {
                        EventBus.getDefault().post(new AiAudioRetryEvent());
                    },
                    (dialog, which) -> videoActivity.saveSessionData());
        }
        // Shown only if it is not already visible, so repeated failure callbacks do not stack
        // dialogs.
        if (!activity.isFinishing() && !uploadFailureDialog.isShowing()) {
            uploadFailureDialog.show();
        }
    }

    @Override
    public boolean isSubtitleEnabled() {
        // Subtitles are enabled only for a cached element whose video has been replaced on this
        // screen.
        return isFromCache && videoReplaced;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResourceInfoHolder holder) {
        if (holder == null) {
            return;
        }

        // The assignment inside the condition sets videoLocalPath to the key even when the key is
        // empty. A non-empty key is treated as a local file path and wins over info.
        if (!TextUtils.isEmpty(videoLocalPath = holder.key)) {
            playerView.setLocalVideoInfo(videoLocalPath);
            ((VideoElementPresenter) presenter).updateVideoPath(videoLocalPath);
        } else if (holder.info != null) {
            ResourceInfoBean infoBean = holder.info;
            // The upload result is copied into the player's existing resource bean, which is then
            // re-applied; updateResource gets true here.
            TinyPlayerView.VideoResourceUIBean videoRes = playerView.getVideoResourceUIBean();
            videoRes.resourceId = infoBean.resource_id;
            videoRes.validTransformSuccess = infoBean.isTranscodeSuccess();
            videoRes.videoDuration = String.valueOf(infoBean.video_duration);
            videoRes.videoUrl = infoBean.transcoding_url;
            videoRes.videoCoverUrl = infoBean.coverUrl;
            videoRes.transcodingStatus = infoBean.transcoding_status;
            UMULog.d("MediaHandlerEvent TextUtils.isEmpty(videoLocalPath)");
            playerView.setVideoResourceData(videoRes);

            resourceId = videoRes.resourceId;
            ((VideoElementPresenter) presenter).updateResource(videoRes.resourceId, true);
        }

        // Runs even when the key is empty and info is null, so any non-null holder clears the
        // subtitle state and marks the video as replaced.
        resetVideoState();
    }
}
