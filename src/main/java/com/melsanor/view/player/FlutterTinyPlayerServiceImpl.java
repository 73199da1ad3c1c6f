/*
 * Hosts a Flutter page that previews a mini-course and answers its method calls. newInstance packs
 * every input into a parcelable TinyPlayBean, onCreate reads it back, and getUrlParams hands its
 * map to Flutter as page parameters. handleRequest serves requests from the page, while pause,
 * resume, stop and setup events go back tagged with this page's unique id. The instance also
 * listens to AudioPlayerPlugin, relaying its events to the video and audio callbacks; a static
 * field records which instance holds that listener, so only that one clears it on teardown.
 */
package com.melsanor.view.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.bean.normal.PlayerSpeed;
import com.melsanor.business.common.R;
import com.melsanor.business.common.flutter.bean.ImageBean;
import com.melsanor.business.common.flutter.bean.ImageListBean;
import com.melsanor.business.common.flutter.bean.callback.TinyPlayerCallback;
import com.melsanor.business.common.flutter.bean.tiny.TinyBgmBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyCourseImageUrlBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyPathBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyPhotoBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyPlayAudioBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyPlayBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.flutter.channel.model.EventMsgData;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.flutter.container.UmuFlutterFragment;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.MapValueUtil;

import app.subtitle.ToggleListener;
import app.subtitle.SubtitleSettingsPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resource.LanguageResources;

import app.audioplayer.plugin.AudioPlayerPlugin;

import bgm.model.BgmDurationHolder;
import bgm.model.BgmEmptyMarker;
import bgm.BgmPauseMarker;
import bgm.BgmStopMarker;

import app.dialog3.DialogHelper;

import app.density.ScreenUtil;

import app.player2.MediaPlayerEngine;

import app.flutter.FlutterChannelManager;

import playback2.Playable;
import playback2.TimeListener;

import conversion.FlagConverter;

import channel.FlutterResponse;

import exo.bean.CaptionsConfig;

public class FlutterTinyPlayerServiceImpl extends UmuFlutterFragment implements AudioPlayerPlugin.EventListener {
    protected TinyPlayerCallback callback;
    private TinyPlayBean tinyPlayBean;
    private FlutterResponse pendingResponse;
    private Playable playerCallback;
    private TimeListener audioCallback;
    private int selectedIndex;
    /**
     * Set in onCreate to the instance that most recently registered with AudioPlayerPlugin;
     * releaseEventListener clears the plugin only when it still points here.
     */
    private static FlutterTinyPlayerServiceImpl registeredListener;

    /**
     * Suffixes the event name with this page's unique id, e.g. "pause" becomes "pause_" plus the
     * id, the same id newInstance stores as the audio bean's pageId.
     */
    private String uid(String event) {
        return event + "_" + getUniqueId();
    }

    /**
     * Assembles the fragment and its TinyPlayBean from raw inputs; a null image list yields an
     * empty ImageListBean instead of null.
     */
    public static FlutterTinyPlayerServiceImpl newInstance(
            Activity activity,
            boolean interceptPlay,
            boolean enableImageEdit,
            List<TinyCourseImageUrlBean> imgArr,
            List<TinyRecordActionBean> tinyActions,
            String textPath,
            String segmentPath,
            String audioPath,
            String subtitleUrls,
            String subtitleSetup,
            int duration) {
        FlutterTinyPlayerServiceImpl tinyPlayerService = new FlutterTinyPlayerServiceImpl();
        Bundle args = new Bundle();
        TinyPlayBean tinyPlayBean = new TinyPlayBean();
        tinyPlayBean.interceptPlay = interceptPlay;
        tinyPlayBean.enableImageEdit = enableImageEdit;
        tinyPlayBean.tinyActions = tinyActions;
        TinyPhotoBean tinyPhotoBean = new TinyPhotoBean();
        tinyPhotoBean.imageListBean = new ImageListBean();
        if (imgArr != null) {
            for (TinyCourseImageUrlBean imgUrl : imgArr) {
                tinyPhotoBean.imageListBean.add(imgUrl.toImageBean(activity));
            }
        }
        tinyPlayBean.tinyPhotoBean = tinyPhotoBean;
        TinyPlayAudioBean tinyAudioBean = new TinyPlayAudioBean();
        tinyAudioBean.duration = duration;
        // A path starting with "http" is treated as a remote URL; anything else, null included,
        // goes into the local path field.
        if (audioPath != null && audioPath.startsWith("http")) {
            tinyAudioBean.url = audioPath;
        } else {
            tinyAudioBean.path = audioPath;
        }
        // Read from the new fragment before it is attached, so events built later by uid carry the
        // same id as pageId.
        String uniqueId = tinyPlayerService.getUniqueId();
        UMULog.d("Event", "uniqueId " + uniqueId + " " + tinyPlayerService.hashCode());
        tinyAudioBean.pageId = uniqueId;
        tinyAudioBean.subtitleUrlsJson = subtitleUrls;
        tinyAudioBean.subtitleSetupJson = subtitleSetup;
        tinyPlayBean.tinyAudioBean = tinyAudioBean;
        TinyPathBean tinyTextBean = new TinyPathBean();
        tinyTextBean.path = textPath;
        tinyPlayBean.tinyTextBean = tinyTextBean;
        TinyPathBean tinySegmentBean = new TinyPathBean();
        tinySegmentBean.path = segmentPath;
        tinyPlayBean.tinySegmentBean = tinySegmentBean;
        args.putParcelable("tinyPlayBean", tinyPlayBean);
        tinyPlayerService.setArgumentsSafely(args);
        return tinyPlayerService;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean handleRequest(RequestData req, FlutterResponse response) {
        // Requests the base class handles are not seen by the switch below.
        if (super.handleRequest(req, response)) return true;
        switch (req.method) {
            case "showPlayerMenu":
                // Items arrive as a JSON string; ids encode their role: -1 marks the subtitle
                // entry, above 100 a speed option.
                List<TinyPlayerItem> items = JsonUtil.Json2ListObject(
                        (String) req.args.get("items"),
                        new TypeToken<List<TinyPlayerItem>>() {
                        }
                );
                CaptionsConfig captionsConfig = JsonUtil.Json2Object((String) req.args.get("setup"), CaptionsConfig.class);
                UMULog.d("TinyPlayerServiceImpl", "setup = " + captionsConfig);
                TinyPlayerItem subtitleItem = null, speedItem = null;
                // When several items match, the last one wins for each role.
                for (TinyPlayerItem item : items) {
                    if (item.isPlaceholder()) {
                        subtitleItem = item;
                    } else if (item.isSpeedOption() && item.selected) {
                        speedItem = item;
                    }
                }
                Activity activity = getContextActivity();
                ToggleListener subtitleToggleListener = null;
                // The subtitle toggle exists only when the page sent the -1 placeholder; it sends
                // subtitleSwitch as an int.
                if (subtitleItem != null) {
                    subtitleToggleListener = on -> sendSetupEvent(ImmutableMap.of("subtitleSwitch", FlagConverter.toInt(on)));
                }
                // Each setting change is sent back immediately as a playerSetup event; the
                // request's response is answered, with an empty map, only when the final callback
                // runs. Speed defaults to 1 when no speed option is selected.
                SubtitleSettingsPresenter bindSheet = new SubtitleSettingsPresenter(activity,
                        subtitleToggleListener,
                        subtitleItem != null && subtitleItem.selected,
                        speed -> sendSetupEvent(ImmutableMap.of("playRate", NumberUtil.parseDouble(speed.speedValue))),
                        PlayerSpeed.speedValueOf(speedItem != null ? (float) speedItem.getSpeedValue() : 1f),
                        subtitle -> sendSetupEvent(ImmutableMap.of("subtitleSetup", JsonUtil.json2Map(subtitle))),
                        captionsConfig,
                        () -> response.success(Maps.newHashMap())
                );
                bindSheet.show();
                return true;
            case "saveMicroCourse":
                // Uses callback, so setCallback must have run before the page sends this request.
                callback.saveMicroCourse(new TinyBgmBean().parsingMap(req.args));
                response.success();
                return true;
            case "onAudioSlidesPlay":
                if (!req.args.isEmpty()) {
                    int interceptPlay = MapValueUtil.getInt(req.args, "interceptPlay");
                    // An interceptPlay of 1 shows the course-expired dialog; the response succeeds
                    // either way.
                    if (interceptPlay == 1) {
                        DialogHelper.showMessageDialog(hostActivity,
                                "",
                                LanguageResources.getString(R.string.dialog_title_outer_course_expired_cannot_watch_video),
                                LanguageResources.getString(com.library.base.R.string.OK));
                    }
                }
                response.success();
                return true;
            case "addAudioSlides":
                // The response is kept open, not answered here; sendImagePath answers it later
                // with the chosen image.
                pendingResponse = response;
                if (!req.args.isEmpty()) {
                    selectedIndex = MapValueUtil.getInt(req.args, "index");
                }
                callback.goSessionCreateAudioPhotoEditActivity(hostActivity);
                return true;
            case "previewPhotos":
                if (!req.args.isEmpty()) {
                    int index = MapValueUtil.getInt(req.args, "index");
                    Object list = req.args.get("list");
                    if (list instanceof List) {
                        List<ImageBean> imageBeans = ImageBean.fromListMap((List) list);
                        if (imageBeans != null && !imageBeans.isEmpty()) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            for (ImageBean imageBean : imageBeans) {
                                // Display source falls back path, then url, then a network URL
                                // derived from thumbUrl at screen width.
                                String value = imageBean.path;
                                if (TextUtils.isEmpty(value)) {
                                    value = imageBean.url;
                                }
                                if (TextUtils.isEmpty(value)) {
                                    value = callback.getRealNetUrl(imageBean.thumbUrl, ScreenUtil.getScreenWidth(hostActivity));
                                }
                                arrayList.add(value);
                            }
                            callback.goPhotoBrowseActivity(hostActivity, arrayList, index);
                        }
                    }
                }
                response.success();
                return true;
        }
        return false;
    }

    /**
     * Reports the shared engine's playing state, not anything specific to this page.
     */
    public boolean isTinyPlayerEnabled() {
        return MediaPlayerEngine.getInstance().isPlaying();
    }

    /**
     * Pause, resume and stop send a bare event to Flutter, tagged for this page and carrying no
     * data.
     */
    public void pausePlayback() {
        sendEventToFlutter(uid("pause"), null, null);
    }

    public void resumePlayback() {
        sendEventToFlutter(uid("resume"), null, null);
    }

    public void stopPlayback() {
        sendEventToFlutter(uid("stop"), null, null);
    }

    /**
     * Ignored when no addAudioSlides request is open; a missing or nonexistent file still answers
     * with one image that has no path.
     */
    public void sendImagePath(String imagePath) {
        if (pendingResponse != null) {
            List<ImageBean> imageBeans = new ArrayList<>();
            ImageBean imageBean = new ImageBean();
            if (imagePath != null && new File(imagePath).exists()) {
                imageBean.path = imagePath;
            }
            imageBeans.add(imageBean);
            ImageListBean imageListBean = new ImageListBean(imageBeans);
            pendingResponse.success(imageListBean);
        }
    }

    @Override
    public void onEvent(Object event) {
        // Duration updates go to the audio callback; pause maps to pause, while stop and empty
        // markers both map to stop.
        if (event instanceof BgmDurationHolder) {
            if (audioCallback != null) audioCallback.onTimeChanged(((BgmDurationHolder) event).duration);
        } else if (event instanceof BgmPauseMarker) {
            if (playerCallback != null) playerCallback.pause();
        } else if (event instanceof BgmStopMarker || event instanceof BgmEmptyMarker) {
            if (playerCallback != null) playerCallback.stop();
        }
    }

    public void sendSetupEvent(@NonNull Map<String, Object> setup) {
        // The setup map is copied into a mutable HashMap before being wrapped under this page's
        // playerSetup event name.
        EventMsgData msg = new EventMsgData(uid("playerSetup"), Maps.newHashMap(setup));
        FlutterChannelManager.sendEvent(msg.resultMap());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArgumentsBundle();
        if (args != null) {
            tinyPlayBean = args.getParcelable("tinyPlayBean");
        }
        // The latest onCreate takes the plugin listener, so an older instance's teardown will no
        // longer clear it.
        registeredListener = this;
        AudioPlayerPlugin.setEventListener(this);
    }

    @Override
    public void onDestroy() {
        pendingResponse = null;
        // Cleared here or in onDetach, only while this instance is still the registered listener,
        // so the plugin keeps no reference after teardown.
        releaseEventListener();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        pendingResponse = null;
        releaseEventListener();
        super.onDetach();
    }

    /**
     * Both onDestroy and onDetach call this; the identity check turns the second call into a
     * no-op.
     */
    private void releaseEventListener() {
        if (registeredListener == this) {
            AudioPlayerPlugin.clearEventListener();
            registeredListener = null;
        }
    }

    @Override
    public String getUrl() {
        return "umu://miniCourse/preview";
    }

    @Override
    public Map<String, Object> getUrlParams() {
        // 将 TinyPlayBean 转为参数传给 flutter
        if (tinyPlayBean != null) {
            return tinyPlayBean.resultMap();
        }
        // Null when onCreate found no bean in the arguments.
        return null;
    }

    public void setVideoCallback(Playable playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setAudioCallback(TimeListener audioCallback) {
        this.audioCallback = audioCallback;
    }

    public void setCallback(TinyPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops all three callbacks, so handleRequest cases that call callback need setCallback again
     * first.
     */
    public void clear() {
        callback = null;
        audioCallback = null;
        playerCallback = null;
    }

    /**
     * Menu entry parsed from Flutter JSON. For a speed option, the value is id minus 100, so an id
     * of 101.5 means 1.5x; an id of -1 marks the subtitle entry.
     */
    public static class TinyPlayerItem {
        @SerializedName("id")
        public double id;
        @SerializedName("title")
        public String title;
        @SerializedName("selected")
        public boolean selected;

        boolean isSpeedOption() {
            return id > 100;
        }

        boolean isPlaceholder() {
            return id == -1;
        }

        double getSpeedValue() {
            return id - 100;
        }
    }

}
