/*
 * Owns one native recognizer instance for a single session. start initializes the engine with
 * parameters drawn from AsrConfig, sets the audio format, subscribes a task stream onto a new
 * thread and queues startDialog. close queues stopDialog and release on the same stream, so they
 * run after the start task and in that order. exe forwards a task only while an emitter exists and
 * is live, so tasks sent before the stream is subscribed are dropped.
 */
package com.melsanor.asr.service.tw;

import android.content.Context;

import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.NativeNui;
import com.library.util.ToastUtil;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.config.AsrConfig;
import com.melsanor.asr.config.AsrModel;
import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import error.ErrorInfo;

public class TwManager {

    private static final String TAG = "TwManager";

    private final TwTaskSource source;
    private final NativeNui nativeNui;
    private final ASRErrorCallback errorCallback;

    /**
     * Assigned inside Observable.create when the stream is subscribed; it stays null until start
     * subscribes.
     */
    private ObservableEmitter<Runnable> taskEmitter;
    private Disposable streamDisposable;

    private void exe(Runnable runnable) {
        if (taskEmitter != null && !taskEmitter.isDisposed()) {
            taskEmitter.onNext(runnable);
        }
    }

    public TwManager(ASRErrorCallback errorCallback) {
        nativeNui = new NativeNui();
        // Each subscription overwrites taskEmitter, so exe always targets the most recent stream.
        source = () -> Observable.create(emitter -> this.taskEmitter = emitter);
        this.errorCallback = errorCallback;
    }

    private String genDialogParams(){
        String params = "";
        try {
            JSONObject dialog_param = new JSONObject();
            // An empty JSONObject serializes to "{}", so the dialog starts with no extra options.
            params = dialog_param.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMULog.d(TAG, "dialog params: " + params);
        return params;
    }

    private String genInitParams(String workpath, String debugPath){
        AsrConfig config = AsrModel.getAsrConfig();
        String url = "";
        String deviceId = "";
        // When there is no config or no tw section, url and device id stay empty strings and are
        // still sent.
        if (config != null && config.twConfig != null) {
            url = config.twConfig.meetingJonUrl;
            deviceId = config.twConfig.taskId;
        }

        String params = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "default");
            object.put("token", "default");
            object.put("url", url);
            object.put("workspace", workpath);
            object.put("device_id", deviceId);
            object.put("debug_path", debugPath);
            object.put("service_mode", "1");
            params = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UMULog.d(TAG, "InsideUserContext:" + params);
        return params;
    }

    private String genParams(){
        String s_param = "";
        try {
            JSONObject nls_config_json = new JSONObject();
            // Fixes the stream format the engine expects from the ring buffer: 16000 Hz PCM.
            nls_config_json.put("sample_rate", 16000);
            nls_config_json.put("sr_format", "pcm");

            JSONObject s_paramObject = new JSONObject();
            s_paramObject.put("nls_config", nls_config_json);
            s_paramObject.put("service_type", 4);

            s_param = s_paramObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s_param;
    }


    public void start(Context context, INativeNuiCallback callback) {
        String workspace = CommonUtils.getModelPath(context);
        UMULog.d(TAG, "use workspace " + workspace);

        // The timestamp suffix gives each start its own debug directory.
        String debugPath = context.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        Utils.createDir(debugPath);

        // 初始化nui
        int initPrintCode = nativeNui.initialize(callback, genInitParams(workspace, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        UMULog.d(TAG, "initialize result = " + initPrintCode);
        // On a nonzero init code the user sees a toast and the error callback gets level 9, but
        // setup still goes on to setParams and startDialog.
        if (initPrintCode != 0) {
            //语音初始化失败提示
            ToastUtil.showText(Utils.getMsgWithErrorCode(initPrintCode, "init"));
            if (errorCallback != null) {
                errorCallback.onError(new ErrorInfo(0, "init error, initCode=" + initPrintCode), 9);
            }
        }
        String params = genParams();
        nativeNui.setParams(params);

        // Tasks run one after another on the stream's scheduler
        streamDisposable = source.stream().observeOn(Schedulers.newThread()).subscribe(Runnable::run);
        exe(() -> {
            int ret = nativeNui.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams());
            UMULog.d(TAG, "start done with " + ret);
        });
    }

    public void close(){
        UMULog.d(TAG, "close");
        exe(() -> {
            // 释放识别实例
            long stopDialogCode = nativeNui.stopDialog();
            UMULog.d(TAG, "stopDialog stopDialogCode " + stopDialogCode);
            long releaseCode = nativeNui.release();
            UMULog.d(TAG, "release releaseCode " + releaseCode);
        });
    }

}
