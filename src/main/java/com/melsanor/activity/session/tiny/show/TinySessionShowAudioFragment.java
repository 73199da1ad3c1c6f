/*
 * Shows an audio-slides session element in a Flutter-backed player and feeds that player once its
 * resources arrive. Binding session data starts an optional subtitle-status query and then several
 * asynchronous ApiAgent requests: the audio list, the background and foreground image URLs, and a
 * cover image. Three loaded flags act as a gate. Each audio, background or foreground callback
 * calls refreshPlayer, and that method pushes parameters to the player only after all three flags
 * are set and an audio bean exists. Event-bus handlers and lifecycle overrides reload, pause,
 * release or reset the player, and filter events by element or session id.
 */
package com.melsanor.activity.session.tiny.show;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceAudioInfo;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.http.api.body.resource.ApiResourceListGet;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.view.player.TinyPlayerFlutterView;
import com.melsanor.view.player.TinyPlayerView;

import app.holder.ElementChangeHolder;
import events.ElementVideoClearEvent;
import events.SessionReloadEvent;
import app.session2.SubtitleManager;
import app.subtitle.util.SubtitleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import startup.ColdStartEvent;

public class TinySessionShowAudioFragment extends TinySessionShowListFragment {

    /**
     * Flutter player view; the inherited playerView is obtained from it through switchPlayer in
     * initViews, so both refer to the same on-screen player.
     */
    private TinyPlayerFlutterView playerView2;
    private ResourceAudioBean     audioBean;
    /**
     * requestAudioResources resets these three flags to false; refreshPlayer does nothing until
     * all of them are true again.
     */
    private boolean               audioListLoaded;
    private boolean               bgUrlLoaded;
    private boolean               fgUrlLoaded;
    /**
     * The background and foreground URLs are never cleared by a new request, so a response without
     * resource info leaves the previous value in place.
     */
    private String                bgUrl;
    private String                fgUrl;
    /**
     * Written by the subtitle query callback; null means refreshPlayer passes empty subtitle
     * strings.
     */
    private SubtitleRes subtitleRes;

    /**
     * Walks resource_arr backwards, so for each type the entry nearest the start of the list wins;
     * e.g. type-5 entries at indices 0 and 2 are visited 2 then 0, leaving index 0's id in
     * audioResId.
     */
    private void requestAudioResources() {
        List<ResourceBaseBean> list = elementData.resource_arr;
        String audioResId = null;
        String imageResId = null;
        String bgResId = null;
        String fgResId = null;
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                ResourceBaseBean r = list.get(i);
                switch (r.resource_type) {
                    case 5:
                        audioResId = r.resource_id;
                        break;
                    case 6:
                        imageResId = r.resource_id;
                        break;

                    case 14:
                        bgResId = r.resource_id;
                        break;

                    case 13:
                        fgResId = r.resource_id;
                        break;

                    default:
                        break;
                }
            }
        }

        // Without an audio id nothing is requested and the flags keep their old values, so the
        // player is not refreshed by this call.
        if (TextUtils.isEmpty(audioResId)) {
            return;
        }

        // Reset before the requests go out so refreshPlayer waits for this round of responses.
        audioListLoaded = false;
        bgUrlLoaded = false;
        fgUrlLoaded = false;
        // request audio resource
        ApiResourceListGet listRequest = new ApiResourceListGet();
        listRequest.parentId = elementData.elementId;
        listRequest.parentType = "4";
        ArrayList<String> resourceIdList = new ArrayList<>();
        resourceIdList.add(audioResId);
        listRequest.resourceIds = resourceIdList;
        listRequest.resourceType = 5;
        // The request object is captured by the callback, which reads the parsed resourceItems
        // from it after success.
        ApiAgent.request(listRequest.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String requestCode, String requestName, ApiObj obj) {
                // Scans from the end and stops at the first ResourceAudioBean, so the audio item
                // with the highest index is used.
                List<ResourceBaseBean> items = listRequest.resourceItems;
                if (items != null) {
                    for (int i = items.size() - 1; i >= 0; i--) {
                        ResourceBaseBean bean = items.get(i);
                        if (bean instanceof ResourceAudioBean) {
                            audioBean = (ResourceAudioBean) bean;
                            break;
                        }
                    }
                }

                // Only success sets this flag; on failure it stays false and refreshPlayer keeps
                // returning early until the next call of requestAudioResources.
                audioListLoaded = true;
                refreshPlayer();
            }

            @Override
            public void failure(String requestCode, String requestName, String data) {
            }

            @Override
            public void end() {

            }
        });


        // request fg & bg resource
        if (TextUtils.isEmpty(bgResId)) {
            // A missing background id counts as already loaded, so it never blocks the player.
            bgUrlLoaded = true;
        } else {
            ApiResourceGet bgRequest = new ApiResourceGet();
            bgRequest.resource_type = String.valueOf(14);
            bgRequest.resource_id = bgResId;
            ApiCallback callback = new ApiCallback() {

                @Override
                protected void start() {

                }

                @Override
                public void success(String requestCode, String requestName, ApiObj obj) {
                    ResourceInfoBean bean = bgRequest.resourceInfo;
                    if (bean != null) {
                        bgUrl = bean.url;
                    }
                    // Marked loaded even when no info came back, so the player can be built
                    // without a background.
                    bgUrlLoaded = true;
                    refreshPlayer();
                }

                @Override
                public void failure(String requestCode, String requestName, String data) {
                    // Failure also releases the gate, letting the audio play without the
                    // background image.
                    bgUrlLoaded = true;
                    refreshPlayer();
                }

                @Override
                protected void onToast(int arg1, String arg2) {

                }

                @Override
                public void end() {

                }
            };

            ApiAgent.request(bgRequest.buildApiObj(), callback);
        }

        if (TextUtils.isEmpty(fgResId)) {
            // Same rule as the background: no foreground id means nothing to wait for.
            fgUrlLoaded = true;
        } else {
            ApiResourceGet fgRequest = new ApiResourceGet();
            fgRequest.resource_type = String.valueOf(13);
            fgRequest.resource_id = fgResId;
            ApiCallback callback = new ApiCallback() {

                @Override
                protected void start() {

                }

                @Override
                public void success(String requestCode, String requestName, ApiObj obj) {
                    ResourceInfoBean bean = fgRequest.resourceInfo;
                    if (bean != null) {
                        fgUrl = bean.url;
                    }
                    fgUrlLoaded = true;
                    refreshPlayer();
                }

                @Override
                public void failure(String requestCode, String requestName, String data) {
                    // Failure marks the foreground as loaded so the gate can still open.
                    fgUrlLoaded = true;
                    refreshPlayer();
                }

                @Override
                protected void onToast(int arg1, String arg2) {

                }

                @Override
                public void end() {

                }
            };

            ApiAgent.request(fgRequest.buildApiObj(), callback);
        }

        // The cover image is not part of the gate; its result only updates elementData and does
        // not call refreshPlayer.
        if (!TextUtils.isEmpty(imageResId)) {
            // request image resource
            ApiResourceGet imageRequest = new ApiResourceGet();
            imageRequest.resource_type = String.valueOf(6);
            imageRequest.resource_id = imageResId;
            ApiCallback callback = new ApiCallback() {

                @Override
                protected void start() {

                }

                @Override
                public void success(String requestCode, String requestName, ApiObj obj) {
                    ResourceInfoBean bean = imageRequest.resourceInfo;
                    if (bean == null) {
                        return;
                    }
                    ResourceImageBean imageBean = new ResourceImageBean();
                    imageBean.resource_type = 6;
                    imageBean.resource_id = bean.resource_id;
                    imageBean.url = bean.url;

                    ElementDataBean data = elementData;
                    // extend is created on demand so the cover bean always has a holder.
                    if (data.extend == null) {
                        data.extend = new ElementExtendBean();
                    }
                    data.extend.resourceImageCoverBean = imageBean;
                }

                @Override
                public void failure(String requestCode, String requestName, String data) {

                }

                @Override
                protected void onToast(int arg1, String arg2) {

                }

                @Override
                public void end() {

                }
            };

            ApiAgent.request(imageRequest.buildApiObj(), callback);
        }

    }

    /**
     * Returns an empty string unless subtitles are available; otherwise returns the setup for this
     * sessionId serialized to JSON.
     */
    private String getSubtitleSetupJson() {
        String setupJsonStr = "";
        if (null != subtitleRes && subtitleRes.isSubtitleAvailable()) {
            setupJsonStr = JsonUtil.object2Json(subtitleRes.getSetupWithSessionId(sessionId));
        }
        return setupJsonStr;
    }

    /**
     * Same availability rule as the setup JSON; the subtitle URL map is serialized through a raw
     * Map cast.
     */
    private String getSubtitleUrlJson() {
        String mapJsonStr = "";
        if (null != subtitleRes && subtitleRes.isSubtitleAvailable()) {
            mapJsonStr = JsonUtil.map2Json((Map) subtitleRes.getSubtitleUrlMap());
        }
        return mapJsonStr;
    }

    /**
     * The session id travels in the fragment arguments under the key "sessionId".
     */
    public static TinySessionShowListFragment newInstance(String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        TinySessionShowListFragment fragment = new TinySessionShowAudioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Queries subtitle status only when the session setup has isOpenIxvaTec on; a result is kept
     * only if SubtitleUtil.isManualUpdate accepts it, otherwise subtitleRes is cleared. The
     * subtitle JSON is read when refreshPlayer runs, so it reflects whatever value is set at that
     * moment.
     */
    private void requestIxvaTecStatus(SessionData sessionData) {
        UMULog.e("TinySessionShowAudio", "requestIxvaTecStatus : " + sessionData);
        if (null != sessionData && null != sessionData.sessionInfo
                && null != sessionData.sessionInfo.setup && sessionData.sessionInfo.setup.isOpenIxvaTec()) {
            SubtitleManager.queryTaskResult(sessionData.sessionInfo.sessionId, (code, result, errMsg) -> {
                if (SubtitleUtil.isManualUpdate(result)) {
                    subtitleRes = result;
                } else {
                    subtitleRes = null;
                }
            });
        } else {
            subtitleRes = null;
        }
    }

    /**
     * Called from each gated callback; only the call that finds all three flags set and audioBean
     * present reaches the player.
     */
    private void refreshPlayer() {
        if (activity.isFinishing()
                || !audioListLoaded ||
                !bgUrlLoaded ||
                !fgUrlLoaded ||
                audioBean == null) {
            return;
        }

        // A bean without audio_weike gives the player nothing to apply.
        ResourceAudioInfo audioInfo = audioBean.audio_weike;

        if (audioInfo != null) {
            GroupData groupData = getGroupData();
            // expire is true only when group data, its group info and isOuterExpire all agree; a
            // missing group means not expired.
            boolean expire = groupData != null &&
                    groupData.groupInfo != null &&
                    groupData.groupInfo.isOuterExpire();
            // The duration string is in seconds and is converted to milliseconds, e.g. "12.5"
            // becomes 12500; the cast truncates any fraction of a millisecond.
            playerView2.applyParamsDelayed(1000,
                    expire,
                    false,
                    audioInfo.imgArr,
                    audioBean.act_arr,
                    bgUrl,
                    fgUrl,
                    audioInfo.audioUrl,
                    getSubtitleUrlJson(), getSubtitleSetupJson(),
                    (int) (NumberUtil.parseFloat(audioInfo.audioDuration) * 1000));
        }
    }

    @Override
    public void onPageShow() {
        // Each time the page is shown, the Flutter player is destroyed.
        playerView2.destroyFlutterPlayer();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        playerView2 = view.findViewById(R.id.playFlutterView);
        // switchPlayer(false, false) supplies the inner player that the parent class uses as
        // playerView.
        playerView = playerView2.switchPlayer(false, false);
    }

    @Override
    protected void bindSessionData(SessionData sessionData) {
        // The parent binds first so elementData and sessionId are set before the requests read
        // them.
        super.bindSessionData(sessionData);
        requestIxvaTecStatus(sessionData);
        requestAudioResources();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The content type is set when the fragment attaches, before the views are built.
        contentType = SessionType.AI_AUDIO_SLIDES.value;
    }

    @Override
    public void onDestroy() {
        // Null check because onDestroy can run without initViews having assigned the view.
        if (playerView2 != null) {
            playerView2.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ColdStartEvent event) {
        // Image actions are hidden only on a cold start, and only when the inner player exists.
        if (event.coldStart) {
            if (null != playerView) {
                playerView.hideImageActions();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != playerView2) {
            // On pause the player is told not to resume.
            playerView2.resumeDelayed(false);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and the player's own loading indicator shows progress
        // instead.
        super.onRefresh();
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        if (playerView2 != null) {
            playerView2.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElementVideoClearEvent event) {
        // 消除合成的视频数据
        String clearedElementId = event.value;
        // Clears the composed video only when the event names this element; an empty id or another
        // element's id is ignored.
        if (elementData != null && !TextUtils.isEmpty(clearedElementId) && clearedElementId.equals(elementData.elementId)) {
            elementData.weike2video = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SessionReloadEvent c) {
        // Only reload events for this session count; the reload is posted 20 ms later on the
        // player view's queue.
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(c.value)) {
            if (playerView2 != null) {
                playerView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerView2.reload();
                    }
                }, 20);
            }
        }
    }

    @Override
    public void onEventMainThread(ElementChangeHolder holder) {
        ElementDataBean data = holder.element;
        // The holder's element id is compared with sessionId, and holders that don't match are not
        // forwarded to the parent handler.
        if (!TextUtils.isEmpty(sessionId) &&
                data != null &&
                sessionId.equals(data.elementId)) {
            // For holder type 3, the loading indicator is shown before the parent handles the
            // change.
            if (holder.type == 3) {
                if (playerView2 != null) {
                    playerView2.showLoading();
                }
            }
            super.onEventMainThread(holder);
        }
    }
}
