/*
 * Shows one video element of a session and keeps its player in step with two async loads: the
 * element's resource and, when the session turns on IxvaTec, its subtitles. Each session bind
 * cancels any pending retry, resets the subtitle state, starts the subtitle query and then fetches
 * the resource. The pendingSubtitleRefresh flag decides which of the two results binds the player,
 * so captions get attached whichever one finishes last. While the video is transcoding, a
 * StoppableTask fetches the resource again after 4 seconds, and keeps doing so until a rebind or
 * onDestroy stops it. The upload button on the status view opens the video chooser with request
 * code 309, and a picked video leads to the upload screen once the group has loaded.
 */
package com.melsanor.activity.session.tiny.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.OS;
import com.library.util.aes256.AESUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.model.SessionData;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.player.TinyPlayerView;
import com.melsanor.view.player.VideoStatusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.task.StoppableTask;

import app.groupdetail.GroupDetailModelImpl;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.ElementDataHolder;

import app.subtitle.util.SubtitleUtil;

import app.session2.SubtitleManager;

import subtitle.load.CaptionsData;

public class TinySessionShowVideoFragment extends TinySessionShowListFragment {
    /**
     * Set in onDestroy and checked by the fetch callback and by the retry task, so async results
     * that arrive late never touch the view.
     */
    private boolean destroyed = false;
    /**
     * Holds the most recently scheduled retry, so cancelDelayedTask and requestResource(true) can
     * tell whether it has been stopped.
     */
    private StoppableTask delayedTask = null;
    private final CaptionsData subtitleManager = new CaptionsData();
    /**
     * Set when the resource arrives before subtitles have loaded, so the subtitle load callback
     * binds the player again.
     */
    private boolean pendingSubtitleRefresh = false;
    /**
     * The last subtitle result that SubtitleUtil.isManualUpdate accepted; captions are set only
     * when this is non-null and subtitleManager reports loaded.
     */
    private SubtitleRes subtitleRes;

    /**
     * Puts the session id in the arguments under "sessionId" and returns the fragment typed as its
     * list-fragment base.
     */
    public static TinySessionShowListFragment newInstance(String sessionID) {
        Bundle args = new Bundle();
        args.putString("sessionId", sessionID);
        TinySessionShowVideoFragment fragment = new TinySessionShowVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes without a progress indicator only when the event carries the same element id as
     * the one shown; nothing happens if either element or its id is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElementDataHolder holder) {
        ElementDataBean bean = holder.element;
        if (elementData != null && elementData.elementId != null && bean != null && elementData.elementId.equals(bean.elementId)) {
            refresh(false);
        }
    }

    @Override
    protected void bindSessionData(SessionData sessionData) {
        UMULog.e("TinySessionShowVideo", "refreshSession");
        // Stops the old retry first, so a fetch scheduled for the previous session cannot rebind
        // the player after this one; subtitle state is reset before the fetch below can read it.
        cancelDelayedTask();
        requestIxvaTecStatus(sessionData);
        super.bindSessionData(sessionData);
        // elementData is checked only after super.bindSessionData has run.
        if (elementData == null) {
            return;
        }
        requestResource(false);
    }

    /**
     * 拉取资源
     *
     * @param check 拉取成功后检查定时任务是否已停止
     */
    private void requestResource(final boolean check) {
        UMULog.e("TinySessionShowVideo", "getResource");

        List<ElementDataBean> list = new ArrayList<>();
        list.add(elementData);
        GroupDetailModelImpl.fetchResourcesForElements(list, (success, beans) -> {
            // A null or false success counts as failure and the result is dropped.
            if (destroyed || null == success || !success) {
                return;
            }

            // On a retry, a task that was stopped while the fetch was in flight (by a rebind or
            // onDestroy) discards the result.
            if (check) {
                if (null != delayedTask && delayedTask.isStopped()) {
                    return;
                }
            }

            // The SCORM path skips subtitle handling completely.
            if (null != elementData && elementData.isSCormVideoType()) {
                bindScormVideo(playerView, elementData);
            } else {
                // 字幕加载中时，等加载完成后再绑定播放器
                if (!subtitleManager.isLoading()) {
                    bindVideoPlayer(playerView, elementData);
                    pendingSubtitleRefresh = !subtitleManager.isLoaded();
                } else {
                    pendingSubtitleRefresh = true;
                }
            }
        });
    }

    /**
     * Status view codes go in the order missing bean, invalid, transcode failed, transcoding, and
     * each returns without setting video info; null data or null extend skips the checks and binds
     * directly.
     */
    private void bindVideoPlayer(TinyPlayerView playerView, ElementDataBean data) {
        if (data != null && data.extend != null) {
            ResourceVideoBean videoBean = data.extend.videoResourceInfoE;
            if (videoBean == null) {
                VideoStatusHelper.showStatusView(getContext(), playerView, 3, true, this::onUploadVideoClick);
                return;
            }
            if (!videoBean.isValid()) {
                VideoStatusHelper.showStatusView(getContext(), playerView, 1, true, this::onUploadVideoClick);
                return;
            }
            if (videoBean.isTransCodeFail()) {
                VideoStatusHelper.showStatusView(getContext(), playerView, 4, true, this::onUploadVideoClick);
                return;
            }
            if (videoBean.isTransCoding()) {
                //转码中,定时重新拉取资源
                VideoStatusHelper.showStatusView(getContext(), playerView, 2, true, this::onUploadVideoClick);
                // A retry that still finds the video transcoding reaches this branch again, so
                // polling repeats every 4 seconds until it is stopped.
                scheduleResourceRetry();
                return;
            }
        }

        if (playerView != null) {
            playerView.removeExtraStatusView();
            playerView.setVideoElementInfo(data);

            if (subtitleManager.isLoaded() && null != subtitleRes) {
                // The caption setup is looked up by the element's id.
                playerView.setCaptions(subtitleManager, subtitleRes.getSetupWithSessionId(data.elementId));
            } else {
                // 无字幕
                playerView.clearCaptions();
            }
        }
    }

    /**
     * Acts only when transcoding_url is non-empty: it sets the cover and opens a web page at
     * transcoding_url + "/" + the AES Base64 form of the element id, with three true flags;
     * otherwise the player is left unchanged.
     */
    private void bindScormVideo(TinyPlayerView playerView, ElementDataBean data) {
        if (null != data.extend && null != data.extend.videoResourceInfoE) {
            ResourceVideoBean videoBean = data.extend.videoResourceInfoE;
            if (!TextUtils.isEmpty(videoBean.transcoding_url)) {
                playerView.setScormCover(getCoverUrl(data.extend));
                playerView.setOnClickListener(v -> {
                    CourseNavigator.openWebPageWithFlags(activity, data.extend.videoResourceInfoE.transcoding_url + "/" + AESUtil.getInstance().getBase64(data.elementId), true, true, true);
                });
            }
        }
    }


    private void onUploadVideoClick(@IdRes int id) {
        // Only the upload button reacts; onActivityResult matches its request code 309.
        if (id == R.id.tv_video_upload) {
            CourseNavigator.goVideoChooseDefault(activity, true, true, 309);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other request, a cancelled result or null data goes to super.
        if (requestCode == 309 && resultCode == Activity.RESULT_OK && data != null) {
            handleVideoResult(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contentType = 11;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMULog.e("TinySessionShowVideo", "onDestroy");
        // Stops the retry so a queued run or an in-flight fetch exits early.
        destroyed = true;
        cancelDelayedTask();
    }

    private void handleVideoResult(@NonNull Intent data) {
        // The chooser returns either a URL or a serialized ResourceVideoBean; a non-empty URL is
        // passed on instead of the bean, and navigation waits until loadGroup yields a non-null
        // group.
        String videoUrl = data.getStringExtra("videoUrl");
        ResourceVideoBean resourceVideoBean = (ResourceVideoBean) data.getSerializableExtra("videoResourceObj");
        UMULog.e("TinySessionShowVideo", videoUrl + " *** " + (resourceVideoBean == null ? null : resourceVideoBean.id));
        loadGroup(true, groupData -> {
            if (groupData != null) {
                CourseNavigator.goTinyVideoUpload(activity, groupData, sessionData, TextUtils.isEmpty(videoUrl) ? resourceVideoBean : videoUrl);
            }
        });
    }

    /**
     * An explicit cover image wins; otherwise it takes the first non-empty thumbnail, e.g. ["",
     * "a.jpg"] gives "a.jpg", or null if none. The caller guarantees videoResourceInfoE is
     * non-null.
     */
    private String getCoverUrl(ElementExtendBean extendBean) {
        String coverUrl = null;
        if (extendBean.resourceImageCoverBean != null) {
            coverUrl = extendBean.resourceImageCoverBean.getUrl(activity);
        } else {
            List<String> cover = extendBean.videoResourceInfoE.thumb_info;
            if (cover != null) {
                for (String c : cover) {
                    if (!TextUtils.isEmpty(c)) {
                        coverUrl = c;
                        break;
                    }
                }
            }
        }
        return coverUrl;
    }

    /**
     * 请求用户此课件是否开启了 AI 字幕，以及其语言列表
     */
    private void requestIxvaTecStatus(SessionData data) {
        UMULog.e("TinySessionShowVideo", "requestIxvaTecStatus : " + data);
        // Runs on every bind before the early return, so a rebind still pending from the previous
        // session cannot carry over.
        subtitleManager.reset();
        pendingSubtitleRefresh = false;
        // True only when the whole sessionInfo.setup chain is present and isOpenIxvaTec() holds.
        boolean docRequest = null != data && null != data.sessionInfo && null != data.sessionInfo.setup && data.sessionInfo.setup.isOpenIxvaTec();
        if (!docRequest) {
            return;
        }

        SubtitleManager.queryTaskResult(data.sessionInfo.sessionId, (isSuccess, res, msg) -> {
            // Results rejected by isManualUpdate are ignored and leave subtitleRes as it was.
            if (!SubtitleUtil.isManualUpdate(res)) {
                return;
            }

            subtitleRes = res;
            onSubtitleReady(res);
        });
    }

    private void onSubtitleReady(@NonNull SubtitleRes res) {
        // When no subtitles are available nothing loads, and the player keeps whatever binding the
        // resource fetch gave it.
        if (res.isSubtitleAvailable()) {
            // A resource fetch that ends before or during the load sets the flag, and the load
            // callback then binds the player.
            subtitleManager.load(res.getSubtitleUrlMap(), isSuccess -> {
                // When the flag is clear, either the fetch has not returned yet and will bind with
                // loaded captions, or the player is already bound; the bind runs whatever
                // isSuccess is.
                if (pendingSubtitleRefresh) {
                    bindVideoPlayer(playerView, elementData);
                }
            });
        }
    }

    /**
     * Runs once after 4000 ms and fetches with check=true, so stopping the task also stops that
     * fetch from binding.
     */
    private void scheduleResourceRetry() {
        delayedTask = new StoppableTask() {
            @Override
            public void run() {
                if (destroyed || isStopped()) {
                    return;
                }
                requestResource(true);
            }
        };
        OS.delayRun(delayedTask, 4000L);
    }

    /**
     * stop() marks the task so a run already queued or a fetch still pending exits early;
     * cancelDelayTask removes it from the delay queue.
     */
    private void cancelDelayedTask() {
        if (delayedTask != null) {
            delayedTask.stop();
            OS.cancelDelayTask(delayedTask);
        }
    }
}
