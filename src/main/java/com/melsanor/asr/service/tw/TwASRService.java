/*
 * Adapts a native streaming recognizer to the app's ASRProtocol. The caller pushes PCM chunks
 * through recognizeAudioData into a ring buffer, and the engine pulls them back out through
 * onNuiNeedAudioData on its own thread. startRecognize builds a fresh TwManager for each session
 * and stopRecognize closes it, with isStartService gating both calls and the audio writes.
 * Sentence-end and partial-result events carry JSON text that is parsed into an ASRResult and
 * handed to the result callback on the UI thread, while ASR and microphone errors go to the error
 * callback.
 */
package com.melsanor.asr.service.tw;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.asr.SceneType;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRProtocol;
import com.melsanor.asr.basic.ASRResult;
import com.melsanor.asr.basic.ASRResultCallback;
import com.melsanor.asr.basic.ErrorLevel;
import com.melsanor.asr.basic.WordsGroup;
import com.melsanor.asr.basic.WordsInfo;
import com.melsanor.asr.helper.ASRHelper;
import com.melsanor.asr.service.ali.AliWord;
import com.melsanor.support.media.UMULog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.audio.buffer.RingBuffer;

import app.callbacks.VoidCallback;

import collection.CollectionUtil2;

import error.ErrorInfo;

public class TwASRService implements ASRProtocol, INativeNuiCallback {

    private static final String TAG = "TwASRService";

    private ASRResultCallback resultCallback;
    private ASRErrorCallback errorCallback;
    private Activity activity;
    private TwManager manager;

    /**
     * Capacity of the ring buffer that sits between the caller's writes and the engine's reads.
     */
    private static final int BUFFER_SIZE = 12800;
    private final RingBuffer circularBuffer = new RingBuffer(BUFFER_SIZE);
    /**
     * Volatile so a change made by the start or stop caller is seen by the thread that feeds
     * audio.
     */
    private volatile boolean isStartService = false;

    @Override
    public void initializeService(@NonNull Activity context, @NonNull SceneType roomType, @NonNull ASRResultCallback resultCb, @NonNull ASRErrorCallback errorCallback) {
        UMULog.d(TAG, "initializeService");
        this.resultCallback = resultCb;
        this.errorCallback = errorCallback;
        this.activity = context;
        // Runs once per initialization, before any startRecognize asks TwManager for the model
        // workspace.
        CommonUtils.copyAssetsData(context);
    }

    @Override
    public void startRecognize() {
        if (isStartService) {
            return;
        }
        // The flag is set first so a second start call returns early, and the buffer is cleared so
        // audio left from an earlier session is not replayed to the new engine.
        isStartService = true;
        circularBuffer.clear();
        // A new manager is created each time because close queues release of its native instance,
        // so an old one cannot be reused.
        manager = new TwManager(errorCallback);
        manager.start(activity, this);
    }

    @Override
    public void recognizeAudioData(byte[] data, int size) {
        // Audio that arrives before start or after stop is dropped silently.
        if (!isStartService) {
            return;
        }
        // Only the first size bytes are written; the rest of a reused array is ignored.
        circularBuffer.write(data, 0, size);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void stopRecognize() {
        if (!isStartService) {
            return;
        }
        isStartService = false;
        // close only queues the stop and release work on the manager's task thread, so this
        // returns before the engine has actually stopped.
        manager.close();
    }

    @Override
    public void setOnDismissAudioListener(VoidCallback cb) { }

    @Override
    public void destroyService() {
        // Teardown is the same as stopping; the stored callbacks and activity are kept.
        stopRecognize();
    }

    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
        // Transcription-complete and sentence-start events need no handling here.
        if (event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE ||
            event == Constants.NuiEvent.EVENT_SENTENCE_START) {

        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            // Sentence end carries the settled text, so it is reported as final and gets word
            // timings.
            onText(asrResult.asrResult, true);
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // Partial results are reported as not final and skip word parsing.
            onText(asrResult.asrResult, false);
        } else if (event == Constants.NuiEvent.EVENT_RESULT_TRANSLATED) {

        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
           UMULog.d(TAG, "twAsrErrorMsg " + Utils.getMsgWithErrorCode(resultCode, "start") + ",ERROR with " + resultCode);
           // Engine errors and microphone errors both go out at OVERALL level, with the message
           // looked up from the code in the "start" context.
           errorCallback.onError(new ErrorInfo(resultCode, Utils.getMsgWithErrorCode(resultCode, "start")), ErrorLevel.OVERALL);
        } else if (event == Constants.NuiEvent.EVENT_MIC_ERROR) {
            UMULog.d(TAG, "twAsrMicErrorMsg " + Utils.getMsgWithErrorCode(resultCode, "start"));
            errorCallback.onError(new ErrorInfo(resultCode, Utils.getMsgWithErrorCode(resultCode, "start")), ErrorLevel.OVERALL);
        } else if (event == Constants.NuiEvent.EVENT_DIALOG_EX) {
            UMULog.d(TAG, "dialog extra message = " + asrResult.asrResult);
        }
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        UMULog.d(TAG, "onNuiAudioStateChanged " + state);
    }

    @Override
    public void onNuiAudioRMSChanged(float vol) { }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) { }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // The engine pulls audio here; the return value is whatever count the ring buffer reports,
        // which may be less than len when little audio is queued.
        return circularBuffer.read(buffer, 0, len);
    }

    /**
     * Maps the payload's word array through AliWord into WordsInfo entries; it returns null when
     * the array is missing or parses to an empty list, so the caller leaves the group unset.
     */
    private WordsGroup optWordsGroup(JSONArray wordsArray, long start, long end, String result) {
        if (wordsArray == null) {
            return null;
        }
        List<AliWord> list = JsonUtil.Json2ListObject(wordsArray.toString(), new TypeToken<List<AliWord>>() {});
        if (CollectionUtil2.isEmpty(list)) {
            return null;
        }
        List<WordsInfo> wordsInfoList = Lists.transform(CollectionUtil2.normalize(list), w -> new WordsInfo(w.getStartTime(), w.getEndTime(), w.getText(), null));
        // Lists.transform gives a lazy view, so copying into a new ArrayList applies the mapping
        // once and detaches the result from the source list.
        return new WordsGroup(Lists.newArrayList(wordsInfoList), start, end, result);
    }

    /**
     * For example, a payload of {"result":"hi","index":1,"begin_time":0,"time":800} becomes an
     * ASRResult with index 1, start 0 and end 800. Missing keys fall back to opt defaults of 0 or
     * an empty string, and any parse exception is printed and the result dropped.
     */
    private void onText(String text, boolean isFinalResult) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            JSONObject payload = json.optJSONObject("payload");
            if (payload == null) {
                return;
            }

            final String aliResult = payload.optString("result");
            int index = payload.optInt("index");
            long beginTime = payload.optLong("begin_time");
            long time = payload.optLong("time");

            ASRResult asrResult = new ASRResult();
            asrResult.setFinal(isFinalResult);
            asrResult.setResult(aliResult);
            asrResult.setIndex(index);
            asrResult.setStartTime(beginTime);
            asrResult.setEndTime(time);
            if (isFinalResult) {
                JSONArray object = payload.optJSONArray("words");
                WordsGroup group = optWordsGroup(object, beginTime, time, aliResult);
                if (group != null) {
                    asrResult.setWordsGroup(group);
                }
            }

            // Delivery is posted to the UI thread, so listeners may touch views even though engine
            // callbacks arrive on another thread.
            OS.runOnUiThread(() -> resultCallback.onResult(ASRHelper.ASRPlatformType.TW.code, asrResult));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
