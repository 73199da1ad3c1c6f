/*
 * Runs one RtcEngine live session, either as the broadcasting host or as audience, and turns
 * engine events into PlayerListener calls. init stores the context, both configs and the listener,
 * then builds the engine, applies encoder, role and mute settings. A successful joinChannel
 * records the channel id and uid in channelState, and leaveChannel and every recovery path read
 * them back. Engine callbacks are logged, reported to SentryReporter and posted to the listener on
 * the UI thread. With an error guard enabled, engine errors go to LiveErrorGuard, which calls
 * errorListener to leave, rebuild or restart and rejoin. The destroyed flag stops the delayed
 * steps once destroy has run.
 */
package live

import android.content.Context
import android.text.TextUtils
import android.view.SurfaceView
import androidx.annotation.UiThread
import app.callbacks.ValueCallback2
import app.config2.ImmutableConfig
import app.config2.MutableConfig
import com.library.util.ExceptionTools
import com.library.util.OS
import com.melsanor.live.R
import com.melsanor.support.media.UMULog
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.BeautyOptions
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlin.math.abs
import livesdk.LiveErrorGuard
import livesdk.LiveErrorListener
import livesdk.LiveErrorModel
import livesdk.LiveStartResult
import logging2.SentryReporter
import math.MathUtil

class LiveSdkManager {
    private val tag = "LiveSdkManager"
    private val errorCodes = arrayOf(-10086, -10087, -10088)
    /**
     * Set by initEngine, so init must run before any other public method; each rebuild assigns a
     * new engine here.
     */
    private lateinit var engine: RtcEngine
    private lateinit var mutableConfig: MutableConfig
    private lateinit var immutableConfig: ImmutableConfig
    private lateinit var listener: PlayerListener
    private lateinit var context: Context
    /**
     * While null, or while it returns no view, startPreview does nothing.
     */
    private var provider: SurfaceProvider? = null
    /**
     * Created on the first enableErrorGuard call and reused afterwards; while null, errors are
     * only logged and retry results are not reported.
     */
    private var errorGuard: LiveErrorGuard? = null
    /**
     * Set by destroy and checked inside the 50 ms delayed callbacks, so none of them recreates or
     * rejoins after teardown.
     */
    private var destroyed = false
    /**
     * One default options object is shared by enableBeauty and disableBeauty; only the on/off flag
     * changes.
     */
    private val beautyOptions = BeautyOptions()
    /**
     * Holds the joined channel id (as source url and tag), the joined uid (position), the local
     * uid (duration), the tracked remote stream id and the preview ready flag.
     */
    private val channelState = PlaybackState()
    private val errorListener: LiveErrorListener = object : LiveErrorListener {
        // Heaviest in-place recovery: leave, destroy and recreate the engine, then rejoin the same
        // channel. A host rejoins with the uid saved by joinChannel, which getPosition()!!
        // requires; the audience passes 0.
        override fun onRetryError(errorModel: LiveErrorModel) {
            // The tag is only set by a successful joinChannel, so empty or null means nothing to
            // retry.
            val s = channelState.getTag()
            if (!TextUtils.isEmpty(s)) {
                rebornEngine {
                    val pos = if (immutableConfig.isHost) channelState.getPosition()!! else 0
                    retryJoin(s!!, pos, errorModel)
                }
            }
        }

        // Lighter recovery: keeps the engine, leaves the channel and rejoins it on the same
        // engine.
        override fun onNotifyError(errorModel: LiveErrorModel) {
            val s = channelState.getTag()
            if (!TextUtils.isEmpty(s)) {
                leaveChannel(s!!)
                // The rejoin runs 50 ms later, after leaveChannel has returned; destroyed is
                // checked again because destroy may run in between.
                OS.delayRun({
                    if (destroyed) return@delayRun
                    val pos = if (immutableConfig.isHost) channelState.getPosition()!! else 0
                    retryJoin(s, pos, errorModel)
                }, 50)
            }
        }

        override fun onExitError(errorModel: LiveErrorModel) {
            // Asks the guard for fresh start data instead of reusing channelState, and rebuilds
            // the engine only when that request succeeds.
            errorGuard?.requestStart(
                ValueCallback2<LiveStartResult> { result ->
                    if (destroyed) return@ValueCallback2
                    rebornEngine {
                        val pos = if (immutableConfig.isHost) result.code else 0
                        // result.status becomes the channel id and result.code the host uid.
                        retryJoin(result.status!!, pos, errorModel)
                    }
                },
                { error ->
                    if (destroyed) return@requestStart
                    // A failed start request is reported to the guard as retry code -1, the same
                    // path a failing joinChannel return code takes.
                    errorGuard?.onRetryResult(-1, errorModel)
                }
            )
        }
    }
    private val engineEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            UMULog.d(tag, "onFirstRemoteVideoDecoded $uid $width $height $elapsed")
            // The first decoded remote uid becomes the tracked stream; the mute callbacks below
            // only react to that uid.
            channelState.setStreamIdOnce(uid)
            OS.runOnUiThread { listener.onRectChanged(uid, width, height, elapsed) }
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "onFirstRemoteVideoDecoded $uid $width $height $elapsed", "info")
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            UMULog.d(tag, "onUserJoined $uid $elapsed")
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "onUserJoined $uid $elapsed", "info")
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            UMULog.d(tag, "onUserOffline $uid $reason")
            // Gives up the tracked id when its user goes offline, so a later decoded stream can
            // take its place.
            channelState.releaseStreamId(uid)
            OS.runOnUiThread { listener.onSizeChanged(uid, reason) }
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "onUserOffline $uid $reason", "info")
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            UMULog.d(tag, "onUserMuteVideo $uid")
            // Mute changes from any other remote user are ignored.
            if (channelState.getStreamId() == uid) {
                OS.runOnUiThread { listener.onTrackChanged(uid, muted) }
            }
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            UMULog.d(tag, "onUserMuteAudio $uid")
            if (channelState.getStreamId() == uid) {
                OS.runOnUiThread { listener.onBufferingChanged(uid, muted) }
            }
        }

        override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
            // The reported total volume is limited with MathUtil.limit and divided by 255 to give
            // the listener a float.
            OS.runOnUiThread { listener.onPlaybackRateChanged(MathUtil.limit(25, totalVolume) / 255f) }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            OS.runOnUiThread { listener.onConnectionStateChanged(state, reason) }
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "onConnectionStateChanged $state $reason", "info")
        }

        override fun onError(err: Int) {
            super.onError(err)
            UMULog.e(tag, "直播错误码：$err")
            // Only the guard reacts to errors; without one they are just logged.
            errorGuard?.reportError(err)
        }

        fun onWarning(warn: Int) {
            UMULog.e(tag, "直播警告码：$warn")
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            UMULog.d(tag, "onJoinChannelSuccess $channel $uid $elapsed")
            // The uid stored here is what getLocalUid returns.
            channelState.setDuration(uid)
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "onJoinChannelSuccess $channel $uid $elapsed", "info")
        }

        override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            UMULog.d(tag, "onRejoinChannelSuccess $channel $uid $elapsed")
            channelState.setDuration(uid)
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "onRejoinChannelSuccess $channel $uid $elapsed", "info")
        }
    }

    /**
     * Reads the app id from resources and attaches engineEventHandler. If create throws, the error
     * is logged and rethrown before any settings are applied.
     */
    private fun initEngine() {
        try {
            val config = RtcEngineConfig()
            config.mContext = context.applicationContext
            config.mAppId = context.resources.getString(R.string.agora_app_id)
            // live broadcasting channel profile
            config.mChannelProfile = 1
            config.mEventHandler = engineEventHandler
            engine = RtcEngine.create(config)
        } catch (e: Exception) {
            e.printStackTrace()
            UMULog.e(tag, "init Exception : " + ExceptionTools.getStackTraceInfo(e))
            throw e
        }
        // Runs on every rebuild too, so a recreated engine gets the same encoder, role and mute
        // state as the first one.
        applyVideoConfig(immutableConfig)
        restoreMuteState()
    }

    private fun applyVideoConfig(config: ImmutableConfig) {
        // A profile outside 1 to 3 leaves frame rate and dimensions at the SDK defaults.
        val video = VideoEncoderConfiguration()
        // encoder profiles: 240p, 480p and 720p
        when (config.profile) {
            1 -> {
                video.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value
                video.dimensions = VideoEncoderConfiguration.VD_424x240
            }
            2 -> {
                video.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30.value
                video.dimensions = VideoEncoderConfiguration.VD_640x480
            }
            3 -> {
                video.frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30.value
                video.dimensions = VideoEncoderConfiguration.VD_1280x720
            }
        }
        video.bitrate = 0
        video.orientationMode = if (config.isPortrait) VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT else VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
        engine.setVideoEncoderConfiguration(video)
        // 1 = broadcaster, 2 = audience
        engine.setClientRole(if (config.isHost) 1 else 2)
        // Non-live sessions disable video entirely and carry only audio.
        if (config.isLive) engine.enableVideo() else engine.disableVideo()
        // Asks for a volume report every 200 ms with smoothing 3 and no local voice detection;
        // these reports feed onAudioVolumeIndication.
        engine.enableAudioVolumeIndication(200, 3, false)
    }

    private fun afterInit() {}

    /**
     * Video is only re-muted for live sessions, because non-live sessions have video disabled.
     * Audio mute is reapplied in both cases.
     */
    private fun restoreMuteState() {
        if (immutableConfig.isLive && !mutableConfig.isOpenVideo) muteVideo()
        if (!mutableConfig.isOpenAudio) muteAudio()
    }

    /**
     * Releases the engine through the static RtcEngine.destroy; the engine field keeps its old
     * reference until initEngine assigns a new one.
     */
    private fun destroyEngine() {
        UMULog.d(tag, "liteDestroy")
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "liteDestroy", "info")
        RtcEngine.destroy()
    }

    private fun enableBeauty() {
        mutableConfig.isOpenBeauty = true
        engine.setBeautyEffectOptions(true, beautyOptions)
    }

    private fun disableBeauty() {
        mutableConfig.isOpenBeauty = false
        engine.setBeautyEffectOptions(false, beautyOptions)
    }

    /**
     * Leaves the channel, destroys the engine, and after 50 ms recreates it and runs the given
     * action, unless destroy ran in the meantime.
     */
    private fun rebornEngine(runnable: Runnable) {
        UMULog.d(tag, "reborn")
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "reborn", "info")
        // Passing the recorded source url makes leaveChannel's match check succeed, so the engine
        // really leaves a joined channel.
        leaveChannel(channelState.getSourceUrl())
        destroyEngine()
        OS.delayRun({ if (!destroyed) reinitAndRun(runnable) }, 50)
    }

    private fun reinitAndRun(runnable: Runnable) {
        initEngine()
        runnable.run()
    }

    fun setViewProvider(provider: SurfaceProvider) {
        this.provider = provider
    }

    @UiThread
    fun setRemoteView(surfaceView: SurfaceView, uid: Int) {
        UMULog.d(tag, "setRemoteView $uid")
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "setRemoteView $uid", "info")
        // Puts this surface above other surfaces in the window so the remote video shows.
        surfaceView.setZOrderMediaOverlay(true)
        // render mode 1 = hidden
        engine.setupRemoteVideo(VideoCanvas(surfaceView, 1, uid))
    }

    fun unmuteAudio() {
        // A host toggles its own published stream; the audience toggles playback of all remote
        // streams. The flag is saved so restoreMuteState can reapply it after a rebuild.
        if (immutableConfig.isHost) engine.muteLocalAudioStream(false) else engine.muteAllRemoteAudioStreams(false)
        mutableConfig.isOpenAudio = true
    }

    @UiThread
    fun startPreview() {
        UMULog.d(tag, "startPreview")
        // Without a provider or a surface view the preview is not started and the ready flag stays
        // false, so stopPreview skips it.
        provider?.getSurfaceView()?.let { sv ->
            engine.setupLocalVideo(VideoCanvas(sv, 1, 0))
            engine.setDefaultAudioRoutetoSpeakerphone(true)
            engine.enableVideo()
            engine.startPreview()
            channelState.setReady(true)
            // Reapplies beauty that was on before, for example after a rebuild.
            if (mutableConfig.isOpenBeauty) enableBeauty()
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "startPreview", "info")
        }
    }

    fun unmuteVideo() {
        if (immutableConfig.isHost) engine.muteLocalVideoStream(false) else engine.muteAllRemoteVideoStreams(false)
        mutableConfig.isOpenVideo = true
    }

    fun muteAudio() {
        if (immutableConfig.isHost) engine.muteLocalAudioStream(true) else engine.muteAllRemoteAudioStreams(true)
        mutableConfig.isOpenAudio = false
    }

    fun muteVideo() {
        if (immutableConfig.isHost) engine.muteLocalVideoStream(true) else engine.muteAllRemoteVideoStreams(true)
        mutableConfig.isOpenVideo = false
    }

    fun switchCamera() { engine.switchCamera() }

    /**
     * Driven only by the saved flag, so every toggle flips the last state set through this class.
     */
    fun toggleAudioMute() {
        if (mutableConfig.isOpenAudio) muteAudio() else unmuteAudio()
    }

    fun toggleBeauty() {
        if (mutableConfig.isOpenBeauty) disableBeauty() else enableBeauty()
    }

    fun toggleVideoMute() {
        if (mutableConfig.isOpenVideo) muteVideo() else unmuteVideo()
    }

    @UiThread
    fun destroy() {
        UMULog.d(tag, "destroy")
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "destroy", "info")
        disableErrorGuard()
        destroyEngine()
        channelState.reset()
        this.destroyed = true
    }

    fun disableErrorGuard() {
        errorGuard?.setEnabled(false)
    }

    fun enableErrorGuard(parentId: String, parentType: String) {
        // The guard keeps the parentId and parentType of the first call; later calls only enable
        // it again. init must have run, because context is needed.
        if (errorGuard == null) errorGuard = LiveErrorGuard(parentId, parentType, context, errorListener)
        errorGuard!!.setEnabled(true)
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_CONFIG", "enableErrorGuard", "info")
    }

    fun setFocusPosition(x: Float, y: Float) {
        if (engine.isCameraFocusSupported) engine.setCameraFocusPositionInPreview(x, y)
    }

    fun getLocalUid(): Int {
        return channelState.getDuration()
    }

    fun init(context: Context, immutableConfig: ImmutableConfig, mutableConfig: MutableConfig, listener: PlayerListener) {
        this.context = context
        this.immutableConfig = immutableConfig
        this.mutableConfig = mutableConfig
        this.listener = listener
        initEngine()
        afterInit()
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_CONFIG", "sdk init $immutableConfig $mutableConfig", "info")
    }

    fun isBeautyEnabled(): Boolean {
        return mutableConfig.isOpenBeauty
    }

    /**
     * Returns the SDK code unchanged. Only 0 records the channel id and uid in channelState; any
     * other code is logged with its description. The guard resumes in both cases.
     */
    fun joinChannel(channelId: String, token: String, uid: Int): Int {
        UMULog.d(tag, "joinChannel $channelId $uid")
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "joinChannel $channelId $uid", "info")
        val options = ChannelMediaOptions()
        options.autoSubscribeAudio = true
        options.autoSubscribeVideo = true
        options.publishMicrophoneTrack = true
        options.publishCameraTrack = true
        val i = engine.joinChannel(token, channelId, uid, options)
        if (i == 0) {
            channelState.setSourceUrl(channelId)
            channelState.setTag(channelId)
            channelState.setPosition(uid)
            UMULog.e(tag, "joinChannel success")
        } else {
            // Error codes come back negative, so abs is used for the description, for example -17
            // looks up 17.
            UMULog.e(tag, "joinChannel error : " + RtcEngine.getErrorDescription(abs(i)))
            SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "joinChannel error : " + RtcEngine.getErrorDescription(abs(i)), "error")
        }
        errorGuard?.onResume()
        return i
    }

    @UiThread
    fun leaveChannel(s: String?) {
        UMULog.d(tag, "leaveChannel $s")
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "leaveChannel $s", "info")
        if (channelState.getSourceUrl() != null && channelState.getSourceUrl() == s) {
            channelState.setSourceUrl(null)
            engine.leaveChannel()
        }
        stopPreview()
        errorGuard?.onPause()
    }

    private fun retryJoin(s: String, pos: Int, errorModel: LiveErrorModel) {
        UMULog.d(tag, "retryJoinLive $s $pos")
        SentryReporter.reportError("LIVE_SDK_LOG", "LIVE_ACTION", "retryJoinLive $s $pos", "info")
        // A host restarts its local preview on the recreated engine before joining.
        if (immutableConfig.isHost) {
            startPreview()
        }
        // the channel is only rejoined while an error guard is attached
        errorGuard?.onRetryResult(joinChannel(s, "", pos), errorModel)
    }

    @UiThread
    private fun stopPreview() {
        UMULog.d(tag, "stopPreview")
        // The ready flag lets this run any number of times while calling the engine's stopPreview
        // only once per started preview.
        if (channelState.isReady()) {
            engine.stopPreview()
            channelState.setReady(false)
        }
    }
}
