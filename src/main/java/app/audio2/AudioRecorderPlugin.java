/*
 * Bridges a Dart-side audio recorder to a native AudioRecorder through two Flutter channels: a
 * method channel receives commands and an event channel pushes events back as maps with an "event"
 * name and an optional "data" map. Engine attach sets up both channels, activity attach supplies
 * the Activity the "new" command needs, and detach clears those references. The "new" command has
 * to run before the other recorder commands, because they call the recorder field directly. The
 * event sink is set only while Dart listens, so every send method does nothing at other times.
 */
package app.audio2;

import recorder.AudioRecorder;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.MapValueUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 音频录制管理的flutter插件
 * <p>
 * 需要Activity和Context
 */
public class AudioRecorderPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Set between activity attach and detach; "permission" and "new" return without replying to
     * Dart while it is null.
     */
    private Activity activity;
    private MethodChannel channel;
    /**
     * Non-null only between onListen and onCancel; every send method checks it first, so events
     * raised while nothing listens are dropped, not queued.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Null until the first "new"; each later "new" stops the current instance before replacing it.
     */
    private AudioRecorder recorder;


    /**
     * The channel names have to match the ones used on the Dart side; context is accepted but not
     * used here.
     */
    private void setupChannels(BinaryMessenger messenger, Context context) {
        MethodChannel methodChannel = new MethodChannel(messenger, "umu.audioRecorder.module/method.channel");
        channel = methodChannel;
        methodChannel.setMethodCallHandler(this);
        EventChannel eventChannel = new EventChannel(messenger, "umu.audioRecorder.module/event.channel");
        // Only the sink is stored; onCancel nulls it so later sends return early instead of
        // writing to a cancelled stream.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            public void onCancel(Object arguments) {
                eventSink = null;
            }

            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }
        });
    }

    /**
     * Called from onDetachedFromEngine and dereferences channel without a check, so setupChannels
     * has to have run first.
     */
    private void teardownChannels() {
        channel.setMethodCallHandler(null);
        channel = null;
        eventSink = null;
    }

    /**
     * 发送录制错误
     * @param errorCode 错误码
     */
    public void sendError(int errorCode) {
        if (eventSink == null)
            return;
        // Payload shape used by the send methods is {"event": name, "data": {...}}; onMaxTime and
        // showNoAudioPermissionDialog carry no "data" key.
        Map<String, Object> 事件 = new HashMap<>();
        事件.put("event", "onError");
        // 需要传入的数据
        Map<String, Object> 数据 = new HashMap<>();
        数据.put("errorCode", errorCode);
        事件.put("data", 数据);
        Log.e("AudioRecorderPlugin", "sendRecorderError " + 事件);
        eventSink.success(事件);
    }

    /**
     * 发送时间更新
     * @param recTime : 录音时长
     */
    public void sendTimeUpdate(int recTime) {
        if (eventSink == null)
            return;
        Map<String, Object> 事件 = new HashMap<>();
        事件.put("event", "onTimeUpdate");

        // 需要传入的数据
        Map<String, Object> 数据 = new HashMap<>();
        数据.put("time", recTime);

        事件.put("data", 数据);
        eventSink.success(事件);
    }

    /**
     * 发送录制超过最大时间
     */
    public void sendMaxTime() {
        if (eventSink == null)
            return;
        Map<String, Object> 事件 = new HashMap<>();
        事件.put("event", "onMaxTime");

        eventSink.success(事件);
    }

    /**
     * 显示无录音权限弹框
     */
    public void sendNoPermissionDialog() {
        if (eventSink == null)
            return;
        Map<String, Object> 事件 = new HashMap<>();
        事件.put("event", "showNoAudioPermissionDialog");

        eventSink.success(事件);
    }

    /**
     * 绑定一个activity
     * @param binding 绑定的activity
     */
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
    }

    /**
     * flutter引擎连接后开始监听
     * @param binding 绑定的对象
     */
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        setupChannels(binding.getBinaryMessenger(), binding.getApplicationContext());
    }


    /**
     * 释放activity引用
     */
    public void onDetachedFromActivity() {
        this.activity = null;
    }

    /**
     * 释放activity引用
     */
    public void onDetachedFromActivityForConfigChanges() {
        this.activity = null;
    }

    /**
     * flutter引擎断开连接后解除所有监听和所有引用
     * @param binding 解除的对象
     */
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // 在这解除监听
        teardownChannels();
    }

    /**
     * method.channel 监听处理
     * @param call   请求监听回调
     * @param result 监听处理完回传的result
     */
    public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        String method = call.method;
        switch (method) {

            case "permission": // 权限检查
                // With no activity the call gets no reply at all, not even notImplemented.
                if (activity == null)
                    return;
                result.notImplemented();
                break;
            case "new": // 创建一个新的录音器
                if (activity == null)
                    return;
                Map<String, Object> dataArg = new com.melsanor.flutter.channel.model.RequestData(call).args;
                int maxTime = MapValueUtil.getInt(dataArg, "maxTime");
                // Example: a maxTime of 1000 or less, such as 0, becomes 600000; 1500 is kept as
                // given.
                if (maxTime <= 1000) { // 不超过1秒时默认设为600s
                    maxTime = 600000;
                }
                // Recordings go into a "record" subfolder of the app's music files folder, and the
                // path ends with a separator.
                String audioPath;
                // 创建录音器
                audioPath = AppFileUtil.getFilesFolderPath(activity, Environment.DIRECTORY_MUSIC).concat(File.separator).concat("record").concat(File.separator);
                // mkdirs also creates any missing parent folders.
                File file = new File(audioPath);
                if (!file.exists()) // 目录不存在时创建
                    file.mkdirs();
                // Each "new" stops the previous recorder before replacing the reference.
                if (recorder != null)
                    recorder.stop(null);
                // The recorder receives this plugin along with the folder and the time limit.
                recorder = new AudioRecorder(activity, audioPath, maxTime, this);
                // Reply shape is {"data": {"url": ...}}; this is the only command here that
                // answers with success.
                Map<String, Object> retMap = new HashMap<>();
                retMap.put("url", recorder.getUrl());
                // 返回录制的url
                HashMap<String, Object> returnData = new HashMap<>();
                returnData.put("data", retMap);
                result.success(returnData);
                break;
            case "start": // 开始录制
                // This and the commands after it dereference recorder directly, so they depend on
                // an earlier "new".
                recorder.start();
                result.notImplemented();
                break;
            case "stop": // 结束录制
                // The reply is sent from the recorder's callback, so Dart waits until the stop
                // completes; the callback's string is not passed on.
                recorder.stop(new AudioRecorder.RecordResultCallback<String>() {
                    @Override
                    public void callback(String result2) {
                        result.notImplemented();
                    }
                });
                break;
            case "pause": // 暂停录制
                recorder.pause();
                result.notImplemented();
                break;
            case "resume": // 恢复录制
                recorder.resume();
                result.notImplemented();
                break;
            case "delete": // 删除作品
                recorder.removeLastSegment();
                result.notImplemented();
                break;
            case "free": // 销毁录音器
                // 先终止录制
                recorder.stop(null);
                // recorder stays assigned after this stop, and only a later "new" replaces it.
                result.notImplemented();
                break;
            default: // 业务需要时可自行添加
                result.notImplemented();
        }

    }

    /**
     * 恢复activity引用
     * @param binding 重新绑定的activity
     */
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // 重新获取activity绑定
        this.activity = binding.getActivity();
    }
}
