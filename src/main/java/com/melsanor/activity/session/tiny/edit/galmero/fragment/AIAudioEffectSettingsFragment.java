/*
 * Lets the user pick the background, avatar mode, voice, speech speed and language for an
 * AI-voiced preview, plays each choice live in an embedded player and hands the result back to the
 * host activity. The presenter loads the option lists and the preview resource, then calls
 * showEffectPreview, which binds the option rows, restores the saved selections from settingData
 * and loads the player. Click handlers write the chosen index (or language key) into settingData
 * and reload the player through setPlayerResource. While the preview has no video URL, polling is
 * scheduled; onLooperStatusChanged receives the finished video and loads it at once or defers it
 * until playback stops. saveAndExit returns settingData and the video URL in a Bundle.
 */
package com.melsanor.activity.session.tiny.edit.galmero.fragment;

import ui.loading.LoadHelper;
import ui.loading.LoadManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.Lists;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.base.XApplication;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectData;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.activity.session.tiny.edit.galmero.bean.MivoViaBgBannerBean;
import com.melsanor.activity.session.tiny.edit.galmero.bean.LooperPreVideoStatusBean;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.activity.session.tiny.edit.galmero.bean.HTextBean;
import com.melsanor.activity.session.tiny.edit.galmero.view.MivoViaBgHBannerLayout;
import com.melsanor.activity.session.tiny.edit.galmero.view.HTextLayout;
import com.melsanor.activity.session.tiny.edit.galmero.view.AIAudioEditHeader;
import com.melsanor.business.widget.NetWorkErrorLayout;
import com.melsanor.business.widget.ProgressDefaultLayout;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.view.player.TinyPlayerFlutterView;
import com.melsanor.view.player.TinyPlayerView;

import exo.VideoUIType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galmero.edit.AIAudioPreviewView;

import mvp.LoadingHelper;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import app.callback2.BundleCallback;
import app.media4.ToastHelper;
import app.aiaudio.TextMarkerKt;
import playback2.Playable;
import dorlefen.AiAudioEffectSetPresenter;
import cache.CacheReleaser;

/**
 * CN: AI配音音色配置类
 */
public class AIAudioEffectSettingsFragment extends BaseFragment implements AIAudioPreviewView {

    private AIAudioEditHeader titleBarHelper;

    private LoadHelper stateManager;

    private MivoViaBgHBannerLayout backgroundLayout;

    private HTextLayout templateLayout;

    private HTextLayout voiceLayout;

    private HTextLayout speedLayout;

    private HTextLayout languageLayout;

    private AiAudioEffectSetPresenter presenter;

    private RelativeLayout playViewContainer;

    private TinyPlayerView playerView;

    /**
     * Set once a video URL (not just audio) has been handed to the player; the play listener only
     * shows the controls when this is true.
     */
    private boolean videoLoaded = false;

    /**
     * Passed to the player as its portrait when the play listener is installed in
     * setPlayerResource.
     */
    private String uploadIconPath = "";

    /**
     * Becomes true in the play listener's pause() callback; until then, loads that ask to start
     * play do not autoplay.
     */
    private boolean playbackStarted = false;

    /**
     * Cleared in onPause and set again in onResume, so a resource loaded while the fragment is
     * paused never autoplays.
     */
    private boolean resumed = true;

    /**
     * Set when a newly polled video arrives but cannot replace the current playback yet; cleared
     * whenever a video resource is actually loaded.
     */
    private boolean pendingSilenceUpdate = false;

    /**
     * Option lists from the presenter; kept so a language change can rebuild the voice row.
     */
    private AIAudioGlobalEffectSet effectSetData;

    /**
     * Current preview resource; its video URL is filled in later by onLooperStatusChanged when
     * generation finishes.
     */
    private AIAudioGlobalEffectData effectData;

    /**
     * Working copy of the user's choices, stored as strings: indexes for background, avatar, speed
     * and voice, and a key for language.
     */
    private ResourceAIAudioInfo.AIAudioSettingData settingData;

    private int parseAvatarStatus() {
        return NumberUtil.parseInt(settingData.avatarStatus);
    }

    private int parseBackground() {
        return NumberUtil.parseInt(settingData.background);
    }

    /**
     * Position of the saved language key in the given key list, or -1 when it is absent
     * (List.indexOf).
     */
    private int indexOfLanguage(List<String> effectDataList) {
        return effectDataList.indexOf(settingData.language);
    }

    private int parseSpeed() {
        return NumberUtil.parseInt(settingData.speed);
    }

    private int parseVoiceType() {
        return NumberUtil.parseInt(settingData.voiceType);
    }

    public static BaseFragment newInstance(Bundle bundle) {
        AIAudioEffectSettingsFragment fragment = new AIAudioEffectSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a player resource from effectData and the current voice index. needToSetCover marks
     * the first load: it starts the player and installs the play listener. The autoplay flag works
     * out as follows: the first load (true, true, false) autoplays only if resumed and playback
     * already started, which is false initially; click reloads (false, false, false) autoplay
     * whenever resumed; the deferred video swap (false, true, true) never autoplays.
     */
    private void setPlayerResource(AIAudioGlobalEffectData effectData, boolean needToSetCover, boolean needToStartPlay, boolean needToUpdateVideoResource) {
        TinyPlayerView.VideoResourceUIBean videoData = new TinyPlayerView.VideoResourceUIBean();
        videoData.videoKind = 22;
        videoData.videoUrl = effectData.getVideo_url();
        List<String> audioUrlList = effectData.getAudio_urls();
        // The voice index picks the matching entry in audio_urls; an out-of-range index leaves
        // audioUrl unset and the early return below skips the update.
        int language = parseVoiceType();
        if (language >= 0 && language < audioUrlList.size()) {
            videoData.audioUrl = audioUrlList.get(language);
        }

        if (TextUtils.isEmpty(videoData.audioUrl)) {
            return;
        }

        if (isBothUrlEmpty(playerView, videoData.videoUrl, videoData.audioUrl)) {
            return;
        }

        // Captions are written out through CacheReleaser and the player receives the resulting
        // subtitle path.
        videoData.subtitleUrl = CacheReleaser.writeCaptions(XApplication.getInstance(), effectData.getCaptions());
        videoData.validTransformSuccess = true;
        videoData.style = VideoUIType.VIDEO_AVATAR;
        videoData.notNeedSetCover = !needToSetCover;

        videoData.autoPlay = resumed && (!needToStartPlay || playbackStarted) && !needToUpdateVideoResource;
        videoData.isGoneCoverFrame = true;
        if (needToSetCover) {
            playerView.setFullVisibilityState(false);
            playerView.setSpeedVisibilityState(false);
        }
        if (!TextUtils.isEmpty(videoData.videoUrl)) {
            UMULog.e("AIAudioEffectSet", "setVideoResourceData : " + videoData.toString());
            // Loading a real video satisfies any pending swap, so the stop listener will not
            // reload it again.
            pendingSilenceUpdate = false;
            playerView.setVideoResourceData(videoData);
            videoLoaded = true;
        } else {
            playerView.setAudioResourceData(videoData);
            UMULog.e("AIAudioEffectSet", "setAudioResourceData : " + videoData.toString());
        }
        if (needToSetCover) {
            // 字幕设置
            playerView.setCaptionList(effectData.getCaptions());

            playerView.startPlayer();

            // Installed only on the first load. Its pause() callback is treated as the start of
            // playback: it records playbackStarted, hides the cover and shows controls once a
            // video is loaded. Its stop() callback runs the deferred video swap.
            playerView.setOnPlayListener(new Playable() {
                @Override
                public void pause() {
                    UMULog.e("onPlayStart", "onPlayStart");
                    playbackStarted = true;
                    playerView.hideCover();
                    if (videoLoaded) {
                        playerView.setControlsVisible(true);
                    }
                }

                @Override
                public void stop() {
                    UMULog.e("AIAudioEffectSet", "onPlayStop");
                    if (pendingSilenceUpdate) {
                        UMULog.e("AIAudioEffectSet", "onPlayStop call silenceUpdateVideoResource");
                        silenceUpdateVideoResource();
                    }
                }

                @Override
                public boolean isPaused() {
                    return true;
                }
            });
            playerView.setPortrait(uploadIconPath);
            playerView.setControlsVisible(false);
        }
        if (!TextUtils.isEmpty(videoData.videoUrl)) {
            playerView.setMuteState(false);
        }
    }

    private boolean isBothUrlEmpty(TinyPlayerView playerView, String videoUrl, String audioUrl) {
        return TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl);
    }

    /**
     * An empty or null list hides the row; callers later test visibility, so a hidden row skips
     * selection restore.
     */
    private void bindBackgroundList(List<AIAudioGlobalEffectSet.EffectBackgroundItem> list, MivoViaBgHBannerLayout layout) {
        if (list == null || list.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }

        List<MivoViaBgBannerBean> bgBeanList = new ArrayList<>();
        for (AIAudioGlobalEffectSet.EffectBackgroundItem item : list) {
            MivoViaBgBannerBean bean = new MivoViaBgBannerBean()
                    .setText(item.title)
                    .setImgUrl(item.thumbnail)
                    .setName(item.origin);
            bgBeanList.add(bean);
        }
        layout.setBannerData(bgBeanList);
    }

    /**
     * Wraps each string as a text bean; null or empty input hides the row instead.
     */
    private void bindStringList(List<String> list, HTextLayout layout) {
        if (list == null || list.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }

        List<HTextBean> beanList = new ArrayList<>();
        for (String s : list) {
            HTextBean bean = new HTextBean().setText(s);
            beanList.add(bean);
        }
        layout.setTextData(beanList);
    }

    /**
     * Unlike bindStringList, each bean also carries the language key, which the language click
     * handler compares against settingData.language.
     */
    private void bindLanguageList(List<AIAudioGlobalEffectSet.EffectLanguageItem> list, HTextLayout layout) {
        if (list == null || list.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }

        List<HTextBean> beanList = new ArrayList<>();
        for (AIAudioGlobalEffectSet.EffectLanguageItem item : list) {
            HTextBean bean = new HTextBean()
                    .setText(item.getText())
                    .setKey(item.getKey());
            beanList.add(bean);
        }
        layout.setTextData(beanList);
    }

    @Override
    public boolean isSupportKeyBack() {
        return true;
    }

    @Override
    public void onSupportKeyBack() {
        onKeyBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarHelper = new AIAudioEditHeader();

        // The presenter is created from the raw arguments before the null check, so it exists even
        // when no arguments were passed.
        presenter = new AiAudioEffectSetPresenter(getArguments());
        presenter.attachView(this);

        if (null == getArguments()) {
            return;
        }

        ResourceAIAudioInfo.AIAudioSettingData data = getArguments().getParcelable("request_data_for_effect_set");
        // Edits go to this new instance; the caller only receives it back through saveAndExit.
        settingData = new ResourceAIAudioInfo.AIAudioSettingData();
        if (data != null) {
            data.cloneObj(settingData);
        }

        // Same key style as the result Bundle in saveAndExit, so the settings can round-trip
        // through this screen.
        uploadIconPath = getArguments().getString("ai_audio_upload_icon_path");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_ai_audio_effect_settings_content_layout, null);
        View scrollView = mRootView.findViewById(R.id.scrollView);
        WindowInsetsHelper.applyScrollContentInsets(scrollView);
        RelativeLayout headerTitleLayout = mRootView.findViewById(R.id.header_title);
        // The right-hand header button saves and exits; the left one behaves like the back key.
        titleBarHelper.createView(getActivity(), headerTitleLayout, LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_edit_content_right_save),
                v -> onKeyBack(), v -> {
                    saveAndExit();
                });
        // Wraps the scroll view with error and progress states; the retry callback shows progress
        // again and asks the presenter to reload.
        stateManager = new LoadManager.Builder()
                .addCallback(new NetWorkErrorLayout())
                .addCallback(new ProgressDefaultLayout())
                .build()
                .create(scrollView, v -> {
                    stateManager.showCallback(ProgressDefaultLayout.class);
                    presenter.reloadData();
                });
        return mRootView;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (getArguments() != null) {
            titleBarHelper.setTitle(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_left_thr_text));
        }
        TextView topHintText = view.findViewById(R.id.ai_audio_effect_top_hint_text);
        topHintText.setText(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_effect_settings_tips));
        TextView backgroundText = view.findViewById(R.id.ai_audio_effect_bg_text);
        backgroundText.setText(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_video_background));
        TextView profileText = view.findViewById(R.id.ai_audio_effect_profile_text);
        profileText.setText(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_head_portrait));
        TextView soundText = view.findViewById(R.id.ai_audio_effect_sound_text);
        soundText.setText(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_voice));
        TextView speedText = view.findViewById(R.id.ai_audio_effect_speed_text);
        speedText.setText(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_speed_of_speech));

        playViewContainer = view.findViewById(R.id.play_view_container);
        TinyPlayerFlutterView playerFlutterView = view.findViewById(R.id.playFlutterView);
        // All later player calls go to the TinyPlayerView returned here.
        playerView = playerFlutterView.switchPlayer(true, true);

        backgroundLayout = view.findViewById(R.id.ai_effect_setting_h_banner_layout);
        // Each click handler ignores a re-click of the current selection by comparing the
        // stringified index with the stored value, then updates the row, settingData and the
        // player.
        backgroundLayout.setClickCallback((index, bean) -> {
            String select = String.valueOf(index);
            if (select.equals(settingData.background)) {
                return;
            }
            UMULog.e("AIAudioEffectSet", "video bg : " + bean.toString());
            backgroundLayout.setSelect(index);
            settingData.background = select;
            playerView.setBgImage(bean.getImgUrl());
        });

        templateLayout = view.findViewById(R.id.ai_effect_setting_h_template_layout);
        templateLayout.setClickCallback((index, bean) -> {
            String select = String.valueOf(index);
            if (select.equals(settingData.avatarStatus)) {
                return;
            }
            UMULog.e("AIAudioEffectSet", "Template : " + index + " *** " + bean.toString());
            templateLayout.setSelect(index);
            settingData.avatarStatus = select;
            // Avatar index 1 turns playing off; any other index turns it on. If the player is then
            // idle, the resource is reloaded so the new mode takes effect.
            playerView.setPlaying(index != 1);
            boolean playing = playerView.isVideoPlaying();
            UMULog.e("playing", playing + "");
            if (!playing && (effectData != null)) {
                setPlayerResource(effectData, false, false, false);
            }
        });

        voiceLayout = view.findViewById(R.id.ai_effect_setting_h_voice_layout);
        voiceLayout.setClickCallback((index, bean) -> {
            String select = String.valueOf(index);
            if (select.equals(settingData.voiceType)) {
                return;
            }
            UMULog.e("AIAudioEffectSet", "Voice : " + index + " *** " + bean.toString());
            voiceLayout.setSelect(index);
            settingData.voiceType = select;
            if (effectData != null) {
                setPlayerResource(effectData, false, false, false);
            }
        });

        speedLayout = view.findViewById(R.id.ai_effect_setting_h_speed_layout);
        speedLayout.setClickCallback((index, bean) -> {
            String select = String.valueOf(index);
            if (select.equals(settingData.speed)) {
                return;
            }
            UMULog.e("AIAudioEffectSet", "Speed : " + index + " *** " + bean.toString());
            speedLayout.setSelect(index);
            settingData.speed = select;
            // Speed labels were built with appendMarker in showEffectPreview; parseMarkedFloat
            // reads the numeric speed back from the label.
            playerView.setExoSpeed(TextMarkerKt.parseMarkedFloat(bean.getText()));
            if (effectData != null) {
                setPlayerResource(effectData, false, false, false);
            }
        });

        languageLayout = view.findViewById(R.id.ai_effect_setting_h_language_layout);
        languageLayout.setClickCallback((index, bean) -> {
            // Languages are matched by key, not by index, because the voice mapping is keyed by
            // language.
            String select = bean.getKey();
            if (select.equals(settingData.language)) {
                return;
            }
            languageLayout.setSelect(index);
            settingData.language = select;
            // Changing language rebuilds the voice row for that language and resets the voice to
            // index 0, so settingData.voiceType becomes "0" before the reload.
            bindVoiceSelection(effectSetData, 0);
            if (effectData != null) {
                setPlayerResource(effectData, false, false, false);
            }
        });

        if (playerView != null) {
            playerView.setFullScreenMode(true, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows progress and hides the save button until the presenter reports a preview URL
        // through showPreviewUrl.
        stateManager.showCallback(ProgressDefaultLayout.class);
        titleBarHelper.hideButton();
        presenter.reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            // Stopping here, together with clearing resumed, keeps later resource loads from
            // autoplaying in the background.
            playerView.stopPlayback();
        }
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Polling is cancelled so no status update arrives for a destroyed view.
        presenter.cancelPolling();
        if (playerView != null) {
            playerView.pauseVideo();
        }
    }

    @Override
    public void onPreviewStarted() {
        if (stateManager != null) {
            stateManager.showSuccess();
        }
    }

    @Override
    public void showEffectPreview(AIAudioGlobalEffectSet effectSetData, AIAudioGlobalEffectData effectData) {
        // Both are stored before binding so click handlers and the poll callback see the new data.
        this.effectData = effectData;
        this.effectSetData = effectSetData;

        if (effectSetData != null) {
            UMULog.e("AIAudioEffectSet", "setEffectSetData : " + effectSetData.toString());
            List<AIAudioGlobalEffectSet.EffectBackgroundItem> backgroundList = effectSetData.background;
            List<String> templateList = effectSetData.avatarStatus;
            List<String> speedList = effectSetData.speed;
            List<AIAudioGlobalEffectSet.EffectLanguageItem> languageList = effectSetData.language;
            List<String> effectDataLanguageKeyList;
            if (languageList == null) {
                effectDataLanguageKeyList = new ArrayList<>();
            } else {
                // Lists.transform gives a lazy view of the keys in the same order as the language
                // row.
                effectDataLanguageKeyList = Lists.transform(languageList, entry -> entry.getKey());
            }

            int background = parseBackground();
            // An index outside the background list yields no origin image, so the player
            // background is left unchanged.
            String originImg = backgroundList != null && background >= 0 && background < backgroundList.size() ? backgroundList.get(background).origin : null;

            int speed = parseSpeed();
            // The raw speed string (without marker) is kept for setExoSpeed; null falls back to
            // 1.0 in parseFloat below.
            String setSpeed = speedList != null && speed >= 0 && speed < speedList.size() ? speedList.get(speed) : null;
            setPlayerResource(effectData, true, true, false);
            bindBackgroundList(backgroundList, backgroundLayout);
            bindStringList(templateList, templateLayout);
            bindStringList(speedList == null ? null : Lists.transform(speedList, TextMarkerKt::appendMarker), speedLayout);
            bindLanguageList(effectSetData.language, languageLayout);

            // Selections are restored only for rows that stayed visible, i.e. that had data.
            if (backgroundLayout.getVisibility() == View.VISIBLE) {
                backgroundLayout.setSelect(background);
                if (!TextUtils.isEmpty(originImg)) {
                    playerView.setBgImage(originImg);
                }
            }

            if (templateLayout.getVisibility() == View.VISIBLE) {
                int parseTemplate = parseAvatarStatus();
                templateLayout.setSelect(parseTemplate);
                playerView.setPlaying(parseTemplate != 1);
            }

            if (speedLayout.getVisibility() == View.VISIBLE) {
                speedLayout.setSelect(parseSpeed());
                playerView.setExoSpeed(NumberUtil.parseFloat(setSpeed, 1.0f));
            }

            if (languageLayout.getVisibility() == View.VISIBLE) {
                int index = indexOfLanguage(effectDataLanguageKeyList);
                // A saved language missing from the list falls back to the first key (or "" when
                // there are none) and index 0, so the voice mapping lookup below uses a valid
                // language.
                if (index == -1) {
                    settingData.language = effectDataLanguageKeyList.isEmpty() ? "" : effectDataLanguageKeyList.get(0);
                    index = 0;
                }
                languageLayout.setSelect(index);
            }
            // Runs after the language is resolved because bindVoiceSelection reads
            // settingData.language to choose the voice list.
            bindVoiceSelection(effectSetData, parseVoiceType());
        }

        // No video URL yet means the video is still being generated; polling continues until
        // onLooperStatusChanged supplies it.
        if (this.effectData != null && TextUtils.isEmpty(this.effectData.getVideo_url())) {
            presenter.schedulePoll();
        }
    }

    /**
     * Uses the per-language voice list when the mapping has a non-empty entry, otherwise the
     * global voiceType list. The given index is selected and written to settingData only when the
     * row is visible.
     */
    private void bindVoiceSelection(AIAudioGlobalEffectSet effectSetData, int index) {
        if (effectSetData == null) {
            return;
        }
        Map<String, List<String>> mapping = effectSetData.voiceTypeMapping;
        if (mapping != null) {
            List<String> list = mapping.get(settingData.language);
            if (list == null || list.isEmpty()) {
                bindStringList(effectSetData.voiceType, voiceLayout);
            } else {
                bindStringList(list, voiceLayout);
            }
        } else {
            bindStringList(effectSetData.voiceType, voiceLayout);
        }
        if (voiceLayout.getVisibility() == View.VISIBLE) {
            voiceLayout.setSelect(index);
            settingData.voiceType = String.valueOf(index);
        }
    }

    private boolean shouldConfirmExit() {
        return false;
    }

    public void handleBackPress() {
        if (null == getActivity()) {
            return;
        }
        // The dialog's positive action runs the same doBackPressed as the direct path.
        if (shouldConfirmExit()) {
            DialogHelper.showSimpleDialog(getActivity(),
                    LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_edit_content_dialog_title),
                    LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_edit_content_dialog_content),
                    LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_edit_content_dialog_pos_button),
                    LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_edit_content_dialog_nev_button),
                    null,
                    (dialog, which) -> doBackPressed());

        } else {
            doBackPressed();
        }
    }

    @Override
    public void onKeyBack() {
        if (null == getActivity()) {
            return;
        }
        handleBackPress();
    }

    @Override
    public void showPreviewUrl(String url) {
        if (null == getActivity()) {
            return;
        }
        // The header button is restyled with the preview URL and revealed; it stays hidden from
        // onViewCreated until this call.
        titleBarHelper.setButtonStyle(getActivity(), LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_edit_content_right_save), url);
        titleBarHelper.showButton();
    }

    /**
     * Hides the save button and switches the content to the network-error layout, whose retry
     * reloads through the presenter.
     */
    @Override
    public void onPreviewStopped() {
        if (titleBarHelper != null) {
            titleBarHelper.hideButton();
        }
        if (stateManager != null) {
            stateManager.showCallback(NetWorkErrorLayout.class);
        }
    }

    private void saveAndExit() {
        if (null == getActivity()) {
            return;
        }
        // The host activity must implement BundleCallback; otherwise this cast throws
        // ClassCastException.
        BundleCallback callback = (BundleCallback) getActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("request_data_for_effect_set", settingData);
        // An empty string is sent when no preview data was loaded.
        bundle.putString("ai_audio_preview_video_url", effectData == null ? "" : effectData.getVideo_url());
        callback.onInstanceSaved(bundle);
        doBackPressed();
    }

    // Loads the newly generated video into the player once it is no longer playing the old one
    private void silenceUpdateVideoResource() {
        if (pendingSilenceUpdate) {
            UMULog.e("AIAudioEffectSet", "silenceUpdateVideoResource");
            TinyPlayerView.VideoResourceUIBean videoData = playerView.getVideoResourceUIBean();
            // The swap happens only when the player already holds a resource and the polled video
            // URL is non-empty and differs from the one loaded, so repeated calls with the same
            // URL do nothing.
            if (null != videoData
                    && null != effectData
                    && !TextUtils.isEmpty(effectData.getVideo_url())
                    && !(effectData.getVideo_url().equals(videoData.videoUrl))
            ) {
                UMULog.e("AIAudioEffectSet", "initPlayerView");
                pendingSilenceUpdate = false;
                FragmentActivity activity = getActivity();
                // The progress bar is shown only when the host is a BaseActivity.
                boolean inProgressBar = activity instanceof BaseActivity;
                if (inProgressBar) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.showProgressBar();
                }
                // Passes needToUpdateVideoResource, so the new video is loaded without autoplay.
                setPlayerResource(effectData, false, true, true);
                if (inProgressBar) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.hideProgressBar();
                }
            }
        }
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
    public void onLooperStatusChanged(LooperPreVideoStatusBean statusBean) {
        if (effectData == null || playerView == null) {
            return;
        }
        // The polled status carries the generated video URL, which replaces the one in effectData.
        effectData.setVideo_url(statusBean.getVideo());
        // Avatar status 0 loads the new video immediately, with a toast near the player that lasts
        // 1500 ms and controls shown. Other statuses unmute, mark the swap pending, and defer it
        // while playback runs; the play listener's stop() callback then finishes it.
        if (parseAvatarStatus() == 0) {
            ToastHelper.showToastNear(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_video_loading_succeeded), playViewContainer, 1500);
            setPlayerResource(effectData, false, true, false);
            playerView.setControlsVisible(true);
        } else {
            playerView.setMuteState(false);
            pendingSilenceUpdate = true;
            if (playerView.isVideoPlaying()) {
                return;
            }
            UMULog.e("AIAudioEffectSet", "updateVideoStatus call silenceUpdateVideoResource");
            silenceUpdateVideoResource();
        }
    }

}
