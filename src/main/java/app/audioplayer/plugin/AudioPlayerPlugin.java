/*
 * Bridges a Flutter method channel and event channel to two kinds of native audio player, routing
 * each command from Dart to whichever player is current. The "new" and "setUrl" commands create or
 * switch between a MediaPlayerManager and an AudioPlayerManager, holding at most one of each in
 * mediaPlayer and urlPlayer while currentPlayer points at the one in use. Later commands such as
 * play, pause, seek and setBgmVolume act on currentPlayer and do nothing to a player when it is
 * null. Players report back through the BgmPlayerListener callbacks, which build {"event", "data"}
 * maps and pass them through sendEvent to both the Dart event stream and an optional static
 * EventListener.
 */
package app.audioplayer.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.audio_player.model.BgmConfigBean;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import jt.DurationUtil;
import bgm.model.PlaybackStartEvent;
import bgm.BgmPauseMarker;
import bgm.BgmStopMarker;
import bgm.model.BgmEmptyMarker;
import bgm.model.BgmDurationHolder;
import audioplayer.AudioPlayerManager;
import app.player2.MediaPlayerManager;

public class AudioPlayerPlugin implements BgmPlayerListener, FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Static, so one listener is shared by every plugin instance and outlives engine detach until
     * clearEventListener runs; it receives each map sent through sendEvent plus the marker objects
     * emitted by the callbacks and commands.
     */
    private static EventListener eventListener;

    public static void clearEventListener() {
        AudioPlayerPlugin.eventListener = null;
    }

    public static void setEventListener(EventListener listener) {
        AudioPlayerPlugin.eventListener = listener;
    }

    /**
     * Set only while Dart listens on the event channel; events sent while it is null still reach
     * eventListener but are not queued for the stream.
     */
    protected EventChannel.EventSink eventSink;
    protected MethodChannel methodChannel;
    private Activity activity;
    /**
     * After each command, currentPlayer is either null or the same object as mediaPlayer or
     * urlPlayer, so stopping and releasing those two fields also covers it.
     */
    private BgmPlayer currentPlayer, mediaPlayer, urlPlayer;
    /**
     * playerMode "1" selects MediaPlayerManager; any other value, including a missing one, selects
     * AudioPlayerManager.
     */
    private final String modeOne = "1", modeTwo = "2";
    private final String tag = "AudioPlayerPlugin";
    /**
     * One holder is reused and overwritten on every progress tick, so a listener that keeps the
     * reference sees its duration change to the latest value.
     */
    private BgmDurationHolder timeUpdate;

    /**
     * Both channel names must match the ones the Dart side opens; the method handler is this
     * plugin, and the stream handler only swaps the sink in and out.
     */
    private void setupChannels(BinaryMessenger messenger, Context context) {
        methodChannel = new MethodChannel(messenger, "umu.audioPlayer.module/method.channel");
        methodChannel.setMethodCallHandler(this);

        new EventChannel(messenger, "umu.audioPlayer.module/event.channel").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }

            @Override
            public void onListen(Object arguments, EventChannel.EventSink sink) {
                eventSink = sink;
            }
        });
    }

    /**
     * Requires setupChannels to have run first, because methodChannel is dereferenced without a
     * null check; removing the handler stops further calls from reaching onMethodCall.
     */
    private void teardownChannels() {
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        eventSink = null;
    }

    /**
     * Sends an onError event whose data map carries errorCode 120001 to Dart and the listener,
     * then gives the listener a BgmEmptyMarker as well.
     */
    @Override
    public void onStart() {
        DebugLog.log(tag, "sendPlayerError");
        Map<String, Object> map = new HashMap<>();
        map.put("event", "onError");
        Map<String, Object> dataMap = new HashMap<>();
        int errorCode = 120001;
        dataMap.put("errorCode", errorCode);
        map.put("data", dataMap);
        sendEvent(map);
        if (eventListener != null) {
            eventListener.onEvent(new BgmEmptyMarker());
        }
    }

    /**
     * Player errors go out as an onLogReport event with the text under "log", not as an onError
     * event.
     */
    @Override
    public void onError(String error) {
        DebugLog.log(tag, "onLogReport: " + error);
        Map<String, Object> map = new HashMap<>();
        map.put("event", "onLogReport");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("log", error);
        map.put("data", dataMap);
        sendEvent(map);
    }

    /**
     * The onCompleted event carries no data map.
     */
    @Override
    public void onComplete() {
        DebugLog.log(tag, "播放结束 sendPlayerEnd");
        Map<String, Object> map = new HashMap<>();
        map.put("event", "onCompleted");
        sendEvent(map);
    }

    /**
     * Each tick sends onTimeUpdate with {"time": progress}; since sendEvent already passes that
     * map to eventListener, the listener receives two events per tick: the map, then timeUpdate
     * holding the same value.
     */
    @Override
    public void onProgress(int progress) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", "onTimeUpdate");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("time", progress);
        map.put("data", dataMap);
        sendEvent(map);
        if (eventListener != null) {
            if (timeUpdate == null) {
                timeUpdate = new BgmDurationHolder();
            }
            timeUpdate.duration = progress;
            eventListener.onEvent(timeUpdate);
        }
    }

    /**
     * Null events are dropped; otherwise delivery goes to the static listener first and then the
     * Dart sink, each only when present.
     */
    public void sendEvent(Object event) {
        if (eventListener != null && event != null) {
            eventListener.onEvent(event);
        }
        if (eventSink != null && event != null) {
            eventSink.success(event);
        }
    }

    public void sendPlayerStart() {
        DebugLog.log(tag, "sendPlayerStart");
        Map<String, Object> map = new HashMap<>();
        map.put("event", "onPlaying");
        sendEvent(map);
    }

    /**
     * The activity is kept for building MediaPlayerManager; between a detach and the next attach
     * or reattach the field is null, and a player created in that gap receives null.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        setupChannels(binding.getBinaryMessenger(), binding.getApplicationContext());
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    /**
     * Each player is stopped before it is released, then the channels are cleared; currentPlayer
     * needs no separate release because it is one of the two fields.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        if (mediaPlayer != null) {
            mediaPlayer.onStop();
            mediaPlayer.onRelease();
            mediaPlayer = null;
        }
        if (urlPlayer != null) {
            urlPlayer.onStop();
            urlPlayer.onRelease();
            urlPlayer = null;
        }
        currentPlayer = null;
        teardownChannels();
    }

    /**
     * Parameters are read from the "data" map inside the call's arguments; if arguments is not a
     * map or "data" is not a map, argumentsMap stays null and commands that need it skip their
     * work. Most commands answer with notImplemented even after acting; only getUrl and
     * getDuration return a result map.
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String method = call.method;
        if (TextUtils.isEmpty(method)) {
            result.notImplemented();
            return;
        }
        Map<String, Object> argumentsMap = null;
        if (call.arguments instanceof Map) {
            Object data = ((Map<?, ?>) call.arguments).get("data");
            if (data instanceof Map) {
                argumentsMap = (Map<String, Object>) data;
            }
        }
        switch (method) {
            case "new":
                if (argumentsMap != null) {
                    Object object = argumentsMap.get("url");
                    String finalPath = null;
                    if (object instanceof String) {
                        finalPath = (String) object;
                    }
                    object = argumentsMap.get("playerMode");
                    String playerMode = null;
                    // toString lets a numeric mode match too: Integer 1 becomes "1" and selects
                    // MediaPlayerManager.
                    if (object != null) {
                        playerMode = object.toString();
                    }
                    DebugLog.log(tag, "音频播放器初始化AUDIO_PLAYER_NEW , url = " + finalPath + "  playType:" + playerMode);
                    // Each "new" stops and releases only the player of the requested mode before
                    // replacing it; a current player of the other mode is only stopped and kept.
                    if (modeOne.equals(playerMode)) {
                        if (currentPlayer != null && currentPlayer != mediaPlayer) {
                            currentPlayer.onStop();
                        }
                        if (mediaPlayer != null) {
                            mediaPlayer.onStop();
                            mediaPlayer.onRelease();
                            mediaPlayer = null;
                        }
                        Map<String, String> headers = null;
                        object = argumentsMap.get("headers");
                        if (object instanceof Map) {
                            headers = (Map<String, String>) object;
                        }
                        // Uses whichever activity is attached at the moment of the call.
                        mediaPlayer = new MediaPlayerManager(activity, finalPath, headers, AudioPlayerPlugin.this);
                        mediaPlayer.prepare();
                        currentPlayer = mediaPlayer;
                    } else {
                        if (currentPlayer != null && currentPlayer != urlPlayer) {
                            currentPlayer.onStop();
                        }
                        if (urlPlayer != null) {
                            urlPlayer.onStop();
                            urlPlayer.onRelease();
                            urlPlayer = null;
                        }
                        // AudioPlayerManager is built from the path alone, so any headers in the
                        // call are ignored in this mode.
                        urlPlayer = new AudioPlayerManager(finalPath, AudioPlayerPlugin.this);
                        urlPlayer.prepare();
                        currentPlayer = urlPlayer;
                    }
                }
                result.notImplemented();
                break;
            case "free":
                DebugLog.log(tag, "音频播放器释放AUDIO_PLAYER_FREE");
                // Does nothing when no player exists; the released player's reference in
                // mediaPlayer or urlPlayer is dropped as well.
                if (currentPlayer != null) {
                    currentPlayer.onRelease();
                    if (currentPlayer == mediaPlayer) {
                        mediaPlayer = null;
                    }
                    if (currentPlayer == urlPlayer) {
                        urlPlayer = null;
                    }
                }
                currentPlayer = null;
                result.notImplemented();
                break;
            case "setUrl":
                if (argumentsMap != null) {
                    String url = null;
                    Object object = argumentsMap.get("url");
                    if (object instanceof String) {
                        url = (String) object;
                    }
                    String playerMode = null;
                    object = argumentsMap.get("playerMode");
                    if (object != null) {
                        playerMode = object.toString();
                    }
                    Map<String, String> headers = null;
                    object = argumentsMap.get("headers");
                    if (object instanceof Map) {
                        headers = (Map<String, String>) object;
                    }
                    // The kind of the current player is checked with instanceof; a mode-1 request
                    // on a MediaPlayerManager keeps that player and calls playWithHeaders with the
                    // new url and headers.
                    if (currentPlayer != null) {
                        if (modeOne.equals(playerMode)) {
                            if (currentPlayer instanceof MediaPlayerManager) {
                                currentPlayer.playWithHeaders(url, headers);
                                DebugLog.log(tag, "设置当前播放的地址AUDIO_PLAYER_SET_URL , url = " + url);
                            } else {
                                // Switching mode only stops the old player; an existing player of
                                // the new mode is reused and given the new url and headers.
                                currentPlayer.onStop();
                                if (mediaPlayer == null) {
                                    mediaPlayer = new MediaPlayerManager(activity, url, headers, AudioPlayerPlugin.this);
                                    mediaPlayer.prepare();
                                } else {
                                    mediaPlayer.playWithHeaders(url, headers);
                                }
                                currentPlayer = mediaPlayer;
                                DebugLog.log(tag, "音频播放器矫正AUDIO_PLAYER_SET_URL , url = " + url + "  playType:" + playerMode);
                            }
                        } else {
                            if (currentPlayer instanceof AudioPlayerManager) {
                                // Only setUrl is called here, so headers parsed above are not used
                                // on this path.
                                currentPlayer.setUrl(url);
                                DebugLog.log(tag, "设置当前播放的地址AUDIO_PLAYER_SET_URL , url = " + url);
                            } else {
                                currentPlayer.onStop();
                                if (urlPlayer == null) {
                                    urlPlayer = new AudioPlayerManager(url, AudioPlayerPlugin.this);
                                    urlPlayer.prepare();
                                } else {
                                    urlPlayer.setUrl(url);
                                }
                                currentPlayer = urlPlayer;
                                DebugLog.log(tag, "音频播放器矫正AUDIO_PLAYER_SET_URL , url = " + url + "  playType:" + playerMode);
                            }
                        }
                    } else {
                        // With no current player, a fresh player of the requested mode is built,
                        // and prepare runs once for either branch after currentPlayer is assigned.
                        if (modeOne.equals(playerMode)) {
                            mediaPlayer = new MediaPlayerManager(activity, url, headers, AudioPlayerPlugin.this);
                            currentPlayer = mediaPlayer;
                        } else {
                            urlPlayer = new AudioPlayerManager(url, AudioPlayerPlugin.this);
                            currentPlayer = urlPlayer;
                        }
                        currentPlayer.prepare();
                        DebugLog.log(tag, "音频播放器初始化AUDIO_PLAYER_SET_URL , url = " + url + "  playType:" + playerMode);
                    }
                }
                result.notImplemented();
                break;
            case "getUrl":
                Map<String, Object> dataMap = new HashMap<>();
                Map<String, Object> map = new HashMap<>();
                // Returns an empty string rather than null when nothing is loaded; the url sits
                // beside an empty "data" map, not inside it.
                String url = (currentPlayer == null) ? "" : currentPlayer.getUrl();
                map.put("url", url);
                map.put("data", dataMap);
                result.success(map);
                break;
            case "play":
                // Only an Integer "time" is taken; a missing, double or string value leaves 0,
                // which is still passed to setRepeatCount.
                int time = 0;
                if (null != argumentsMap) {
                    Object timeValue = argumentsMap.get("time");
                    if (timeValue instanceof Integer) {
                        time = (Integer) timeValue;
                    }
                }
                DebugLog.log(tag, "开始播放AUDIO_PLAYER_PLAY，time = " + time);
                if (currentPlayer != null) {
                    currentPlayer.setRepeatCount(time);
                }
                // onPlaying is sent even when there is no player, before notImplemented answers
                // the call; the listener then also gets a PlaybackStartEvent.
                sendPlayerStart();
                result.notImplemented();
                if (eventListener != null) {
                    eventListener.onEvent(new PlaybackStartEvent());
                }
                break;
            case "pause":
                DebugLog.log(tag, "暂停播放AUDIO_PLAYER_PAUSE");
                if (currentPlayer != null) {
                    currentPlayer.onPause();
                }
                result.notImplemented();
                if (eventListener != null) {
                    eventListener.onEvent(new BgmPauseMarker());
                }
                break;
            case "resume":
                DebugLog.log(tag, "恢复播放AUDIO_PLAYER_RESUME");
                if (currentPlayer != null) {
                    currentPlayer.onResume();
                }
                result.notImplemented();
                if (eventListener != null) {
                    // Resume emits the same PlaybackStartEvent as play, so a listener cannot tell
                    // them apart by this marker.
                    eventListener.onEvent(new PlaybackStartEvent());
                }
                break;
            case "stop":
                DebugLog.log(tag, "停止播放AUDIO_PLAYER_STOP");
                if (currentPlayer != null) {
                    currentPlayer.onStop();
                }
                result.notImplemented();
                if (eventListener != null) {
                    eventListener.onEvent(new BgmStopMarker());
                }
                break;
            case "seek":
                if (null != argumentsMap) {
                    // Reuses the time variable declared in the play case, since all switch cases
                    // share one scope; it is reset to 0 here.
                    time = 0;
                    Object timeValue = argumentsMap.get("time");
                    if (timeValue instanceof Integer) {
                        time = (Integer) timeValue;
                    }
                    DebugLog.log(tag, "指定位置AUDIO_PLAYER_SEEK time = " + time);
                    if (currentPlayer != null) {
                        // The seek time goes through setRepeatCount, the same call play uses for
                        // its time.
                        currentPlayer.setRepeatCount(time);
                    }
                }
                result.notImplemented();
                break;
            case "setPlayRate":
                if (null != argumentsMap && currentPlayer != null) {
                    Object rateValue = argumentsMap.get("rate");
                    // Only a Double rate is accepted: 1.5 becomes 1.5F, while an integer such as 2
                    // arriving from Dart is skipped and the speed stays unchanged.
                    if (rateValue instanceof Double) {
                        float playRate = ((Double) rateValue).floatValue();
                        DebugLog.log(tag, "设置倍速播放AUDIO_PLAYER_SET_PLAY_RATE, rate:" + playRate);
                        currentPlayer.setSpeed(playRate);
                    }
                }
                result.notImplemented();
                break;
            case "getDuration":
                long duration = 0L;
                if (null != argumentsMap) {
                    // A missing argument map leaves the duration at 0; a "url" value that is not a
                    // String makes the cast throw ClassCastException.
                    duration = DurationUtil.getDuration((String) argumentsMap.get("url"));
                }
                dataMap = new HashMap<>();
                map = new HashMap<>();
                map.put("duration", duration);
                map.put("data", dataMap);
                result.success(map);
                break;
            case "setBgmVolume":
                if (null != argumentsMap && currentPlayer != null) {
                    Object volumeValue = argumentsMap.get("volume");
                    if (volumeValue instanceof Integer) {
                        int volume = (Integer) volumeValue;
                        // The volume is an integer percentage scaled to a fraction: 50 becomes
                        // 0.5F and 100 becomes 1.0F; non-Integer values are skipped.
                        float videoVolume = ((float) volume) / 100F;
                        DebugLog.log(tag, "设置背景乐音量AUDIO_PLAYER_SET_BGM_VOLUME, volume:" + videoVolume);
                        currentPlayer.setVolume(videoVolume);
                    }
                }
                result.notImplemented();
                break;
            case "setBgmConfig":
                // The config is parsed and logged even when no player exists, and argumentsMap may
                // be null at this point.
                BgmConfigBean configBean = new BgmConfigBean();
                configBean.parsingMap(argumentsMap);
                DebugLog.log(tag, "设置背景乐配置参数AUDIO_PLAYER_SET_BGM_CONFIG , str:" + configBean);
                if (currentPlayer != null) {
                    currentPlayer.setConfig(configBean);
                }
                result.notImplemented();
                break;

            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    /**
     * Receives either one of the {"event", "data"} maps or a marker object such as BgmPauseMarker,
     * BgmStopMarker or BgmDurationHolder.
     */
    public interface EventListener {

        /**
         * 播放事件
         */
        void onEvent(Object event);
    }
}
