/*
 * Shows an AI audio micro-course element. After the base class binds the session, global effect
 * sets (backgrounds and speeds) are synced, then resources are fetched for the element, and then
 * it is bound either as a text type or as a video type. A text-type element plays an avatar video
 * or audio with captions, a background image and a speed. A video-type element plays a tiled video
 * with a speed. backgroundList, speedList, coverUrl and isFirstRender are shared between the bind
 * methods and the player's refresh listener, which re-binds from fresh data using the last cover
 * URL.
 */
package com.melsanor.activity.session.tiny.edit.galmero.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.aiaudio.AIAudioEffectSetHelper;
import app.aiaudio.CaptionConverter;
import app.bridge2.EventBridge;
import app.callbacks.BiCallback;
import app.callbacks.TypedCallback;
import app.groupdetail.GroupDetailModelImpl;
import app.resource.LanguageResources;

import com.library.base.XApplication;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.activity.session.tiny.show.TinySessionShowActivity;
import com.melsanor.activity.session.tiny.show.TinySessionShowListFragment;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.RichTextParent;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.support.media.UMULog;
import com.melsanor.view.DescShowLinearLayout;
import com.melsanor.view.TopTipsView;
import com.melsanor.view.player.TinyPlayerView;

import exo.VideoUIType;
import exo.bean.CaptionsBean;

import locator.ServiceLocator;

import cache.CacheReleaser;

import java.util.ArrayList;
import java.util.List;

/**
 * ai音频微课展示
 *
 */
public class GalmeRoShowVideoFragment extends TinySessionShowListFragment {

    private final static String TAG = "AI_AS_SVF";
    /**
     * 音频描述
     */
    protected DescShowLinearLayout descLayout2;
    protected View descLine2;
    private TopTipsView tipsView;

    /**
     * Only the first bind calls setFullVisibilityState(false). Both bind methods clear this flag,
     * so binds triggered later by a refresh leave that state alone.
     */
    private boolean isFirstRender = true;

    /**
     * ai-audio slides 是否授权
     */
    private final boolean galmeRoEnabled = ServiceLocator.get(EventBridge.class).isRegistered("element/galmeRo");

    /**
     * Both lists stay null until an effect-set sync returns a non-empty background list. The bind
     * methods then skip background and speed.
     */
    private List<AIAudioGlobalEffectSet.EffectBackgroundItem> backgroundList;
    private List<String> speedList;
    /**
     * This is set in bindElement and reused by the refresh listener. It keeps its old value when
     * the element has no cover image bean.
     */
    private String coverUrl = null;

    //--------------------------------------------------------------------------------------------

    private void refreshTipsView() {
        // The message text depends on the enterprise or consumer user type. The tips view is
        // visible only when "element/galmeRo" is not registered on the event bridge.
        if (tipsView != null) {
            final String tips = TeacherConfig.isEnterpriseUser() ?
                    LanguageResources.getString(R.string.permission_denied_for_view_ai_audio_slides_enterprise) :
                    LanguageResources.getString(R.string.permission_denied_for_view_ai_audio_slides_consumer);
            tipsView.setTipsText(tips);
            tipsView.setVisibility(galmeRoEnabled ? View.GONE : View.VISIBLE);
        }
    }

    private void loadResource() {
        // loadElement runs on both success and failure, so a failed effect sync never blocks
        // showing the element.
        AIAudioEffectSetHelper.syncEffectSets(new TypedCallback<AIAudioGlobalEffectSet>() {
            @Override
            public void onSuccess(AIAudioGlobalEffectSet data) {
                loadElement();
                // Both lists are replaced only when the background list is non-empty. A result
                // with speeds but no backgrounds stores neither list.
                if (data != null && data.background != null && !data.background.isEmpty()) {
                    backgroundList = data.background;
                    speedList = data.speed;
                }
            }

            @Override
            public void onFailure() {
                loadElement();
            }
        });

    }

    /**
     * Only the single current elementData is fetched. After the callback, that same field is bound
     * rather than the result list.
     */
    private void loadElement() {
        UMULog.e(TAG, "getResource");
        ArrayList<ElementDataBean> list = new ArrayList<>();
        list.add(elementData);
        GroupDetailModelImpl.fetchResourcesForElements(list, new BiCallback<Boolean, List<ElementDataBean>>() {
            @Override
            public void onResult(Boolean isSuccess, List<ElementDataBean> result) {
                // The spinner is hidden on every result. A null or false isSuccess is treated as a
                // failure and nothing is bound.
                showLoading(false);
                if (isSuccess == null || !isSuccess) {
                    return;
                }
                bindElement(elementData);
            }
        });
    }

    /**
     * Binds a text-type resource in avatar style: avatar video URL plus audio URL, captions, and
     * the background and speed chosen from the synced lists.
     */
    private void bindTextResource(ResourceAIAudioInfo richContent, String coverUrl) {
        final ResourceAIAudioInfo.AIAudioContentData item = richContent.data;
        final TinyPlayerView.VideoResourceUIBean video = new TinyPlayerView.VideoResourceUIBean();
        video.resourceId = richContent.resource_id;
        video.videoKind = 22;
        video.videoUrl = item.avatarVideoUrl;
        video.audioUrl = item.audioUrl;
        video.validTransformSuccess = richContent.isTransComplete();
        ArrayList<CaptionsBean> captionsBeans = CaptionConverter.toCaptionBeans(item.captions);
        // Captions are converted every time, but the caption file is written and used as the
        // subtitle URL only when transcoding is complete.
        if (video.validTransformSuccess) {
            // 字幕数据
            video.subtitleUrl = CacheReleaser.writeCaptions(XApplication.getInstance().getApplicationContext(), captionsBeans);
        }
        // 预览图，封面
        video.videoCoverUrl = TextUtils.isEmpty(coverUrl) ? item.cover : coverUrl;
        video.videoDuration = item.duration; // 时长
        video.isLiveOpened = false;
        video.isValid = true;

        // The second argument is true here and false in bindVideoResource; it is the only
        // difference in how the status text is requested.
        video.transcodingStatus = richContent.getStatusText(activity, true);
        video.hideRefresh = richContent.isTransFailed();

        video.type2 = String.valueOf(11);
        video.style = VideoUIType.VIDEO_AVATAR;

        final ResourceAIAudioInfo.AIAudioSettingData setting = item.settings;
        UMULog.e(TAG, video.toString());
        if (isFirstRender) {
            playerView.setFullVisibilityState(false);
        }
        // Only avatarStatus "0" plays the avatar video, and playback starts. Null settings or any
        // other value give audio-only data that is not playing.
        if (setting != null && "0".equals(setting.avatarStatus)) {
            playerView.setVideoResourceData(video);
            playerView.setPlaying(true);
        } else {
            playerView.setAudioResourceData(video);
            playerView.setPlaying(false);
        }
        if (video.validTransformSuccess) {
            playerView.setCaptionList(captionsBeans);

            //背景
            if (setting != null) {
                // The background setting is an index into backgroundList. For example, "2" with
                // three items picks the third item's origin image, while "3" or a negative value
                // is skipped.
                final int index = NumberUtil.parseInt(setting.background);
                if (backgroundList != null && index >= 0 && index < backgroundList.size()) {
                    playerView.setBgImage(backgroundList.get(index).origin);
                }
            }
        }

        // 倍速

        if (setting != null && speedList != null) {
            // The speed setting is an index into speedList, with 1 passed as the second argument
            // of parseInt. For example, "2" with ["0.5","1.0","1.5"] gives 1.5f. Unlike the
            // background, speed is applied even when transcoding is not complete.
            int index = NumberUtil.parseInt(setting.speed, 1);
            if (index >= 0 && index < speedList.size()) {
                float exoSpeed = NumberUtil.parseFloat(speedList.get(index), 1f);
                UMULog.e(TAG, "exoSpeed : "+exoSpeed);
                playerView.setExoSpeed(exoSpeed);
            }
        }
        isFirstRender = false;

    }

    /**
     * Binds a video-type resource as a custom tile: the plain video URL, with no captions or
     * background, and the same speed lookup as the text type.
     */
    private void bindVideoResource(ResourceAIAudioInfo richContent, String coverUrl) {
        final ResourceAIAudioInfo.AIAudioContentData item = richContent.data;
        final TinyPlayerView.VideoResourceUIBean video = new TinyPlayerView.VideoResourceUIBean();
        video.resourceId = richContent.resource_id;
        video.videoKind = 22;
        video.videoUrl = item.videoUrl;
        video.validTransformSuccess = richContent.isTransComplete();
        // 预览图，封面
        video.videoCoverUrl = TextUtils.isEmpty(coverUrl) ? item.cover : coverUrl;
        video.videoDuration = item.duration; // 时长
        video.isLiveOpened = false;
        video.isValid = true;

        video.transcodingStatus = richContent.getStatusText(activity, false);
        video.hideRefresh = richContent.isTransFailed();

        video.type2 = String.valueOf(11);
        video.style = VideoUIType.VIDEO_CUSTOM_TILE;

        UMULog.e(TAG, video.toString());
        if (isFirstRender) {
            playerView.setFullVisibilityState(false);
        }
        playerView.setVideoResourceData(video);

        // 倍速

        final ResourceAIAudioInfo.AIAudioSettingData setting = item.settings;
        if (setting != null && speedList != null) {
            int index = NumberUtil.parseInt(setting.speed, 1);
            if (index >= 0 && index < speedList.size()) {

                float exoSpeed = NumberUtil.parseFloat(speedList.get(index), 1f);
                UMULog.e(TAG, "exoSpeed : "+exoSpeed);

                playerView.setExoSpeed(exoSpeed);
            }
        }

        isFirstRender = false;

    }

    /**
     * Hides the description and its divider when either view is missing, the resource or its data
     * is null, or processedText is empty. Otherwise the text is wrapped in a SessionInfo with
     * multiMediaType "0" and shown with the introduce label.
     */
    private void bindDescription(final ResourceAIAudioInfo richContent) {
        if (descLayout2 == null || descLine2 == null || richContent == null || richContent.data == null) {
            if (descLayout2 != null) {
                descLayout2.setVisibility(View.GONE);
            }
            if (descLine2 != null) {
                descLine2.setVisibility(View.GONE);
            }
            return;
        }
        final String desc = richContent.data.processedText;
        if (TextUtils.isEmpty(desc)) {
            descLayout2.setVisibility(View.GONE);
            descLine2.setVisibility(View.GONE);
            return;
        }

        final RichTextParent item = new SessionInfo();
        item.multiMediaType = "0";
        item.desc = desc;

        descLayout2.setVisibility(View.VISIBLE);
        descLine2.setVisibility(View.VISIBLE);

        descLayout2.setData(item, LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_introduce_colon));

    }

    //--------------------------------------------------------------------------------------------

    public static GalmeRoShowVideoFragment newInstance(String sessionId) {
        Bundle bundle = new Bundle();
        // The session id is the only argument this fragment stores.
        bundle.putString("sessionId", sessionId);
        GalmeRoShowVideoFragment fragment = new GalmeRoShowVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindElement(final ElementDataBean data) {

        // Returns without touching any view unless the whole chain down to the resource's data is
        // present.
        if (data == null || data.extend == null || data.extend.resourceAIAudioInfo == null || data.extend.resourceAIAudioInfo.data == null) {
            return;
        }

        ResourceAIAudioInfo resource = data.extend.resourceAIAudioInfo;

        // The cover is read from the elementData field, not from the data parameter; the shown
        // callers pass that same field. A non-empty coverUrl overrides item.cover in both bind
        // methods.
        ResourceImageBean elementDataBeanImgCover = elementData.extend.resourceImageCoverBean;
        if (null != elementDataBeanImgCover){
            coverUrl = elementDataBeanImgCover.getUrl(activity);
        }
        UMULog.e(TAG, "url : "+coverUrl);
        
        // 视频介绍文案
        bindDescription(resource);
        // isTextType alone chooses between the avatar/audio binding and the plain video binding.
        if (resource.isTextType()) {
            bindTextResource(resource, coverUrl);
        } else {
            bindVideoResource(resource, coverUrl);
        }
    }

    //--------------------------------------------------------------------------------------------

    private void showLoading(boolean isLoading) {

        // Nothing happens when the fragment is detached or its activity is finishing. Otherwise
        // the host is assumed to be a TinySessionShowActivity and is cast to it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Activity act = getActivity();
            if (isLoading) {
                ((TinySessionShowActivity) act).showProgressBar();
            } else {
                ((TinySessionShowActivity) act).hideProgressBar();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // contentType is set in onAttach, which runs before the views are created and the session
        // is bound.
        this.contentType = SessionType.AI_MICRO_COURSE.value;
    }

    //--------------------------------------------------------------------------------------------

    @Override
    protected boolean shouldKeepPlaying() {
        // Returning true tells the base class this fragment keeps playing.
        return true;
    }

    @Override
    protected void bindSessionData(SessionData sessionData) {
        // The spinner is shown before the base class binds and is hidden in loadElement's
        // callback. If elementData is null, this method returns before that callback is set up,
        // so it hides the spinner itself before returning.
        showLoading(true);
        super.bindSessionData(sessionData);

        if (elementData == null){
            showLoading(false);
            return;
        }

        // loadResource only starts the async chain. The tips view is refreshed right away, because
        // it depends only on the registration check made when the fragment is constructed.
        loadResource();
        refreshTipsView();
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        // These lookups come after super.initViews, and playerView, which the refresh listener
        // below is attached to, is a field of the base class.
        descLayout2 = v.findViewById(R.id.ll_text_desc);
        descLine2 = v.findViewById(R.id.v_text_description_line);
        tipsView = v.findViewById(R.id.tv_top_tips);

        UMULog.d(TAG, "initPlayCard");
        // A refresh re-binds from the bean passed in, using the same text or video choice as
        // bindElement and the last coverUrl. Beans without data are ignored.
        playerView.setOnRefreshListener(get -> {
            if (get.aiAudioInfo != null && get.aiAudioInfo.data != null) {
                if (get.aiAudioInfo.isTextType()) {
                    bindTextResource(get.aiAudioInfo,coverUrl);
                } else {
                    bindVideoResource(get.aiAudioInfo,coverUrl);
                }
            }
        });
    }

}
