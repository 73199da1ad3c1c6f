/*
 * Streams microphone audio to the Alibaba NlsClient speech transcriber and turns its callbacks
 * into ASRResult objects on the main thread. initializeService stores the callbacks and fetches a
 * token. startRecognize creates the client and marks the service started, and
 * initSpeechTranscriber opens a transcriber only once both have happened. SDK callbacks push
 * AliText items into an RxJava emitter, and subscribeStream parses their JSON payloads and
 * forwards them to the result callback. The sending flag gates audio, and isDestroyed makes
 * pending token work give up after destroyService.
 */
package com.melsanor.asr.service.ali;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechTranscriber;
import com.alibaba.idst.util.SpeechTranscriberCallback;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.asr.SceneType;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRProtocol;
import com.melsanor.asr.basic.ASRResult;
import com.melsanor.asr.basic.ASRResultCallback;
import com.melsanor.asr.basic.WordsGroup;
import com.melsanor.asr.basic.WordsInfo;
import com.melsanor.asr.helper.ASRHelper;
import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import collection.CollectionUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import logging2.SentryReporter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import error.ErrorInfo;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import app.callbacks.VoidCallback;

/**
 * <pre>
 * 阿里智能语音服务
 * </pre>
 */
public class AliASRService implements ASRProtocol {

    private static final String TAG = "AliASRService";
    /**
     * Becomes true only after a transcriber starts, and is cleared by stopRecognize and by
     * onChannelClosed. While true, it blocks a second transcriber from opening and lets
     * recognizeAudioData send audio.
     */
    private volatile boolean sending;
    /**
     * Emitter of the latest subscription to source; each subscribeStream call replaces it, and the
     * SDK callbacks read it.
     */
    private ObservableEmitter<AliText> textEmitter;
    private SpeechTranscriber speechTranscriber;
    boolean isDestroyed;
    /**
     * Set by startRecognize and cleared by stopRecognize; initSpeechTranscriber does nothing while
     * it is false.
     */
    private boolean isStarted;
    private NlsClient client;
    /**
     * Cached token; once it is non-empty, requestToken returns at once and never refreshes it.
     */
    private String token;
    private Disposable streamDisposable;
    private ASRErrorCallback errorCallback;
    @NonNull
    private ASRResultCallback resultCallback;

    /**
     * Each subscription creates a new Observable and stores its emitter in textEmitter, so the
     * callbacks can push items into it.
     */
    private final AliTextSource source =
            () -> Observable.create(textEmitter -> this.textEmitter = textEmitter);

    private void assertUiThread() {
    }

    /**
     * Each callback wraps its first string argument as AliText.msg, which subscribeStream parses
     * as JSON. Items flow only while textEmitter exists and is not disposed.
     */
    private final SpeechTranscriberCallback speechTranscriberCallback = new SpeechTranscriberCallback() {

        @Override
        public void onTranscriptionStarted(String taskId, int statusCode) {
            UMULog.d(TAG, "OnTranscriptionStarted " + taskId + ": " + statusCode);
        }

        @Override
        public void onSentenceBegin(String taskId, int statusCode) {
            UMULog.i(TAG, "Sentence begin");
        }

        @Override
        public void onSentenceEnd(String taskId, int statusCode) {
            UMULog.d(TAG, "OnSentenceEnd " + taskId + ": " + statusCode);
            // Only a status of 20000000 yields a final item; any other status is only logged.
            if (statusCode == 20000000 && textEmitter != null && !textEmitter.isDisposed()) {
                textEmitter.onNext(new AliText(taskId, true));
            }
        }

        @Override
        public void onTaskFailed(String taskId, int statusCode) {
            UMULog.d(TAG, "OnTaskFailed " + taskId + ": " + statusCode);
            if (errorCallback != null) {
                // Passes the status code as ErrorInfo with the second argument 1, while start
                // failures in initSpeechTranscriber use 9.
                errorCallback.onError(new ErrorInfo(statusCode, taskId), 1);
            }
        }

        @Override
        public void onChannelClosed(String taskId, int statusCode) {
            UMULog.d(TAG, "OnChannelClosed " + taskId + ": " + statusCode);
            // Stops recognizeAudioData from sending and lets a later initSpeechTranscriber call
            // open a new transcriber.
            sending = false;
        }

        @Override
        public void onTranscriptionResultChanged(String taskId, int statusCode) {
            UMULog.d(TAG, "OnTranscriptionResultChanged " + taskId + ": " + statusCode);
            if (statusCode == 20000000 && textEmitter != null && !textEmitter.isDisposed()) {
                // A non-final item, so subscribeStream skips word parsing for it.
                textEmitter.onNext(new AliText(taskId, false));
            }
        }

        @Override
        public void onTranscriptionCompleted(String taskId, int statusCode) {
            UMULog.d(TAG, "OnTranscriptionCompleted " + taskId + ": " + statusCode);
            if (textEmitter != null && !textEmitter.isDisposed()) {
                // Unlike onSentenceEnd, this emits a final item for any status code.
                textEmitter.onNext(new AliText(taskId, true));
            }
        }
    };

    /**
     * Converts the payload's words array into a WordsGroup, and returns null when the array is
     * missing or parses to no items. For example, two AliWord entries give a group of two
     * WordsInfo, each carrying that word's start time, end time and text.
     */
    private WordsGroup optWordsGroup(JSONArray wordsArr, long onceStartTime, long onceEndTime,
                               String onceResult) {
        if (wordsArr == null) {
            return null;
        }
        List<AliWord> list = JsonUtil.Json2ListObject(
                wordsArr.toString(),
                new TypeToken<List<AliWord>>() {}
        );
        if (CollectionUtil2.isEmpty(list)) {
            return null;
        }
        // Lists.transform gives a lazy view; copying it with newArrayList runs the mapping once
        // and stores plain objects.
        List<WordsInfo> words = Lists.transform(CollectionUtil2.safeList(list), aliWord ->
                new WordsInfo(
                        aliWord.getStartTime(),
                        aliWord.getEndTime(),
                        aliWord.getText(),
                        null));
        return new WordsGroup(Lists.newArrayList(words), onceStartTime, onceEndTime, onceResult);
    }

    private void subscribeStream() {
        // Results arrive on the main thread. The payload fields result, index, begin_time and time
        // become an ASRResult, and the opt getters fall back to an empty string or 0 when a key is
        // missing.
        streamDisposable = source.stream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aliText -> {
                    String msg = aliText.msg;
                    // Empty messages are dropped, and a message without a payload object produces
                    // no result.
                    if (!TextUtils.isEmpty(msg)) {
                        try {
                            JSONObject object = new JSONObject(msg);
                            JSONObject payload = object.optJSONObject("payload");
                            if (payload != null) {
                                String result = payload.optString("result");
                                int index = payload.optInt("index");
                                long beginTime = payload.optLong("begin_time");
                                long time = payload.optLong("time");
                                ASRResult asrResult = new ASRResult();
                                asrResult.setFinal(aliText.isFinal);
                                asrResult.setResult(result);
                                // The result and the spoken result get the same text.
                                asrResult.setSpokenResult(result);
                                asrResult.setIndex(index);
                                asrResult.setStartTime(beginTime);
                                asrResult.setEndTime(time);

                                // Word timing is attached only to final results.
                                if (aliText.isFinal) {
                                    WordsGroup wordsGroup = optWordsGroup(
                                            payload.optJSONArray("words"),
                                            beginTime,
                                            time,
                                            result);
                                    if (wordsGroup != null) {
                                        asrResult.setWordsGroup(wordsGroup);
                                    }
                                }

                                resultCallback.onResult(ASRHelper.ASRPlatformType.ALI.code, asrResult);
                            }

                        } catch (Exception e) {
                            // The exception is caught inside the handler, so one malformed message
                            // leaves the subscription running.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens a transcriber only when the service is started, not already sending and holding a
     * token. Both the token continuation and startRecognize call it, so whichever of them runs
     * last does the work.
     */
    private void initSpeechTranscriber() {
        if (!isStarted
                || sending
                || TextUtils.isEmpty(token)) {
            return;
        }

        // client is non-null here, because isStarted becomes true only in startRecognize after the
        // client exists, and destroyService clears isStarted through stopRecognize before
        // releasing the client.
        SpeechTranscriber transcriber = client.createTranscriberRequest(speechTranscriberCallback);
        speechTranscriber = transcriber;

        // 设置账号校验token
        speechTranscriber.setToken(token);
        // 设置appkey
        speechTranscriber.setAppkey("YOUR_ALI_APP_KEY");
        // Intermediate results drive onTranscriptionResultChanged, which gives non-final
        // ASRResults.
        speechTranscriber.enableIntermediateResult(true);
        speechTranscriber.enablePunctuationPrediction(true);
        // 设置输出结果包含分词信息
        speechTranscriber.addCustomedParam("enable_words", "true");
        // 设置热词
        speechTranscriber.addCustomedParam("vocabulary_id", "YOUR_VOCABULARY_ID");
        int startCode = speechTranscriber.start();
        // On a negative start code, the transcriber is stopped, the failure is reported and passed
        // on with the second argument 9. sending stays false, so a later startRecognize tries
        // again with a new transcriber.
        if (startCode < 0) {
            speechTranscriber.stop();
            SentryReporter.reportError(
                    "ASR",
                    "initSpeechTranscriber",
                    "speechTranscriber.start error, startCode:" + startCode,
                    "error");
            if (errorCallback != null) {
                errorCallback.onError(new ErrorInfo(startCode, "speechTranscriber start error"), 9);
            }
        } else {
            subscribeStream();
            // sending becomes true only after a successful start; this lets audio through and
            // blocks another transcriber from opening.
            sending = true;
        }
    }

    /**
     * Fetches the token on the io scheduler and handles it on the main thread, then runs
     * tokenThen. A cached token returns early without running tokenThen. A failure is reported and
     * retried every 3000 ms until a fetch succeeds or the service is destroyed.
     */
    final void requestToken(@NonNull Runnable tokenThen) {
        if (!TextUtils.isEmpty(token)) {
            return;
        }
        AliToken.getToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<AliToken>() {
                    @Override
                    public void accept(AliToken aliToken) {
                        // Responses that arrive after destroyService are dropped.
                        if (isDestroyed) {
                            return;
                        }
                        // Stored before tokenThen runs, because initSpeechTranscriber returns
                        // early while the token is empty.
                        token = aliToken.token;
                        tokenThen.run();
                        SentryReporter.reportError(
                                "ASR",
                                "requestToken",
                                "token check " + !TextUtils.isEmpty(token),
                                "info");
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo failure) {
                        SentryReporter.reportError(
                                "ASR",
                                "requestToken",
                                "throwable " + failure,
                                "error");
                        if (!isDestroyed) {
                            // retry after a delay while the service is still alive
                            OS.delayRun(() -> {
                                // Checked again because destroyService may run during the delay.
                                if (isDestroyed) {
                                    return;
                                }
                                requestToken(tokenThen);
                            }, 3000L);
                        }
                        return true;
                    }
                });
    }

    @UiThread
    @Override
    public void initializeService(@NonNull Activity activity,
                                  @NonNull SceneType sceneType,
                                  @NonNull ASRResultCallback callback,
                                  @NonNull ASRErrorCallback errorCallback) {
        // Clearing isDestroyed lets a reused instance fetch tokens again; the token continuation
        // opens a transcriber only if startRecognize has already run.
        UMULog.d(TAG, "initializeService");
        assertUiThread();
        this.resultCallback = callback;
        this.errorCallback = errorCallback;
        isDestroyed = false;
        requestToken(this::initSpeechTranscriber);
    }

    @UiThread
    @Override
    public void startRecognize() {
        UMULog.d(TAG, "startRecognize");
        assertUiThread();
        if (isDestroyed) {
            return;
        }
        // Created lazily and kept across stop and start; only destroyService releases it.
        if (client == null) {
            client = new NlsClient();
        }
        // Set before initSpeechTranscriber, which returns early while it is false; if no token has
        // arrived yet, the token continuation starts the transcriber later.
        isStarted = true;
        initSpeechTranscriber();
    }

    @Override
    public void setOnDismissAudioListener(VoidCallback voidCallback) {

    }

    @Override
    public void recognizeAudioData(byte[] audio, int length) {
        // Sends the first length bytes of audio, and only while sending is
        // true.
        if (speechTranscriber != null &&
                sending &&
                speechTranscriber.sendAudio(audio, length) < 0) {
            // A negative sendAudio result is only logged, and the session keeps going.
            UMULog.w(TAG, "发送语音失败！");
        }
    }

    @UiThread
    @Override
    public void stopRecognize() {
        UMULog.d(TAG, "stopRecognize");
        assertUiThread();
        // Clearing both flags stops audio forwarding and lets a later start open a fresh
        // transcriber.
        isStarted = false;
        sending = false;
        if (streamDisposable != null) {
            // Disposing makes textEmitter report disposed, so the callbacks stop emitting.
            streamDisposable.dispose();
        }
        if (speechTranscriber != null) {
            // The transcriber is stopped but the field is kept; sending being false keeps
            // recognizeAudioData from using it.
            speechTranscriber.stop();
        }
    }

    @UiThread
    @Override
    public void destroyService() {
        UMULog.d(TAG, "destroyService");
        assertUiThread();
        // Set first so that pending token responses and retries give up.
        isDestroyed = true;
        stopRecognize();
        if (client != null) {
            client.release();
            // Nulled so that startRecognize, after a new initializeService, builds a fresh client.
            client = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
