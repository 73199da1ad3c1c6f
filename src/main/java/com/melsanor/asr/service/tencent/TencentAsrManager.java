/*
 * Runs one Tencent streaming recognition session. The constructor reads temporary credentials and
 * hot words from AsrConfig and builds the AAIClient. push feeds audio into the AudioDataSource
 * that the SDK reads from, and start and stop begin and end recognition on background threads. SDK
 * callbacks become ASRResult objects: partial slices go out through onUpdate, and finished
 * segments, with word timings, go out through onFinal. hasStart, clientStarted and needStop handle
 * a stop that arrives before the worker thread has begun recognition; that stop is deferred and
 * carried out once the worker marks the client started.
 */
package com.melsanor.asr.service.tencent;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.StringUtil;
import com.tencent.aai.AAIClient;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRResult;
import com.melsanor.asr.basic.WordsGroup;
import com.melsanor.asr.basic.WordsInfo;
import com.melsanor.asr.config.AsrConfig;
import com.melsanor.asr.config.AsrModel;
import com.melsanor.asr.service.tencent.bean.TencentAsrData;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import collection.CollectionUtil2;

import error.ErrorInfo;

public class TencentAsrManager {
    private static final String TAG = "TencentAsrManager";

    /**
     * Stays null if construction threw; every use in this class checks it for null first.
     */
    private AAIClient aaiClient;
    private boolean clientStarted = false;
    final private AudioDataSource stream = new AudioDataSource();
    final private TencentResultCallback tencentResultCallback;
    final private ASRErrorCallback errorCallback;
    final private AsrConfig asrConfig;

    private final String hotWords;

    public TencentAsrManager(Context ctx, TencentResultCallback tencentResultCallback, ASRErrorCallback errorCallback) {
        this.tencentResultCallback = tencentResultCallback;
        this.errorCallback = errorCallback;
        this.asrConfig = AsrModel.getAsrConfig();
        String tmpSecretId = "";
        String tmpSecretKey = "";
        String token = "";
        int appId = 0; // placeholder: fallback Tencent Cloud app id

        String hotWords = "";
        // Credentials and hot words come only from tencentConfig; when the config or tencentConfig
        // is absent, the local defaults above are used.
        if (this.asrConfig != null && this.asrConfig.tencentConfig != null) {
            tmpSecretId = this.asrConfig.tencentConfig.tmpSecretId;
            tmpSecretKey = this.asrConfig.tencentConfig.tmpSecretKey;
            token = this.asrConfig.tencentConfig.token;
            appId = NumberUtil.parseInt(this.asrConfig.tencentConfig.appId);
            hotWords = this.asrConfig.tencentConfig.hotWordList;
        }

        this.hotWords = hotWords;

        // SDK log tips go to a listener that ignores them.
        AAILogger.setLoggerListener(tip -> {

        });
        try {
            // These timeouts are set through static ClientConfiguration calls, so they are not
            // tied to this client instance.
            ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
            ClientConfiguration.setAudioRecognizeWriteTimeout(5000);
            if (aaiClient == null)
                aaiClient = new AAIClient(ctx,
                        appId
                        , 0
                        , tmpSecretId
                        , tmpSecretKey
                        , token);
        } catch (Exception e) {
            UMULog.e(TAG, "init Exception:" + e);
            if (errorCallback != null) {
                // Init failures are reported to the caller but do not throw; aaiClient stays null
                // and startAsync will then skip starting recognition on its worker thread.
                errorCallback.onError(new ErrorInfo(0, "Tencent Asr error,Exception=" + e), 9);
            }
        }
    }

    /**
     * There is no start check here; the owning service decides whether audio is forwarded at all.
     */
    public void push(byte[] data, int sit) {
        stream.write(data, sit);
    }

    /**
     * hasStart makes start and stop idempotent. needStop records a stop that was requested before
     * the start worker set clientStarted.
     */
    private boolean hasStart = false;
    private boolean needStop = false;

    public void start() {
        if (hasStart) return;
        hasStart = true;

        startAsync();
    }

    public void stop() {
        if (!hasStart) return;
        hasStart = false;
        // Example: start() followed at once by stop(). The worker has not yet set clientStarted,
        // so needStop becomes true. When the worker then takes the lock, it sets clientStarted,
        // sees needStop and calls stopAsync.
        synchronized (this) {
            if (clientStarted) {
                stopAsync();
            } else {
                needStop = true;
            }
        }
    }
    /**
     * Keyed by the SDK sequence number as a string, in first-insertion order. A later result for
     * the same seq replaces the text but keeps its place. Cleared on each startAsync.
     */
    private final LinkedHashMap<String, String> resMap = new LinkedHashMap<>();

    /**
     * Joins the values, each followed by "\r\n"; for example {"0":"hi","1":"there"} gives
     * "hi\r\nthere\r\n".
     */
    private String buildMessage(Map<String, String> map) {
        StringBuffer messageBuilder = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            messageBuilder.append(entry.getValue() + "\r\n");
        }
        return messageBuilder.toString();
    }

    final AudioRecognizeResultListener audioRecognizeResultlistener
            = new AudioRecognizeResultListener() {
        @Override
        public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            // A slice carries in-progress text for segment seq. It becomes a non-final ASRResult
            // with the slice's start and end times.
            resMap.put(String.valueOf(seq), result.getText());
            String message = buildMessage(resMap);

            Log.e(TAG, "onSliceSuccess : " + result.getText());
            ASRResult asrResult = new ASRResult();
            asrResult.setResult(StringUtil.parseNonNullString(result.getText()));
            asrResult.setFinal(false);
            int startTime = result.getStartTime();
            int endTime = result.getEndTime();
            asrResult.setStartTime(startTime);
            asrResult.setEndTime(endTime);
            tencentResultCallback.onUpdate(asrResult);
        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            // A finished segment's result JSON is parsed to TencentAsrData for word-level timings,
            // and then the text, times and words are combined into a final result.
            resMap.put(String.valueOf(seq), result.getText());
            String message = buildMessage(resMap);
            Log.e(TAG, "onSegmentSuccess : " + result.getText() );
            String resultJson = result.getResultJson();
            Log.e(TAG, "resultJson : " + resultJson);
            // If parsing yields null or no result, parseWords returns an empty list, so the final
            // result still gets a WordsGroup, just with no words.
            TencentAsrData tencentAsrData = JsonUtil.Json2Object(resultJson, TencentAsrData.class);
            ArrayList<WordsInfo> wordsInfos = parseWords(tencentAsrData);

            ASRResult asrResult = getAsrResult(result, StringUtil.parseNonNullString(result.getText()),
                    wordsInfos);
            tencentResultCallback.onFinal(asrResult);
        }

        @Override
        public void onSuccess(AudioRecognizeRequest request, String result) {
            Log.e(TAG, "onSuccess : " + result);
        }

        @Override
        public void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String s) {
            if (clientException != null) {
                Log.e(TAG, "onFailure : " + clientException);
            } else if (serverException != null) {
                Log.e(TAG, "onFailure : " + serverException);
            }

            // Client and server failures are both reported with code 0 and second argument 9, the
            // same values the constructor uses for an init failure.
            if (errorCallback != null) {
                errorCallback.onError(new ErrorInfo(0, "Tencent Asr error,clientException=" + clientException + ",serverException=" + serverException), 9);
            }
        }
    };

    private void startAsync() {
        if (aaiClient != null) {
            // Any recognition already running on this client is cancelled before the new request
            // is built; the returned code is only logged.
            int taskExistCode = aaiClient.cancelAudioRecognize();
            Log.e(TAG, "taskExist=" + taskExistCode);
        }
        resMap.clear();
        AudioRecognizeRequest.Builder requestBuilder = new AudioRecognizeRequest.Builder();
        requestBuilder.pcmAudioDataSource(stream)
                .setEngineModelType(LanguageConverter.getDefaultLanguageCode())
                .setFilterDirty(0)  // 0 ：默认状态 不过滤脏话 1：过滤脏话
                .setFilterModal(0) // 0 ：默认状态 不过滤语气词  1：过滤部分语气词 2:严格过滤
                .setFilterPunc(0)  // 0 ：默认状态 不过滤句末的句号 1：滤句末的句号
                .setConvert_num_mode(1)  // 1 ：默认状态 根据场景智能转换为阿拉伯数字；0：全部转为中文数字。
                .setNeedvad(1) // 0：关闭vad，1：默认状态 开启vad 只返回有效音频的识别结果
                .setWordInfo(2) // 是否显示词级别时间戳。0：不显示；1：显示，不包含标点时间戳，2：显示，包含标点时间戳。
                .setApiParam("hotword_list", "") // 使用临时热词 热词前加1表示改词热度提升两倍，格式改为“热词|热度,词语2|热度2...”
                .setVadSilenceTime(500)// 语音断句检测阈值，静音时长超过该阈值会被认为断句 默认1s；（1000ms）
        ;
        // hotword_list is set again, this time with the configured hot words, only when isNotEmpty
        // reports them as non-empty.
        if (CollectionUtil2.isNotEmpty(hotWords)) {
            requestBuilder.setApiParam("hotword_list", hotWords);
        }

        final AudioRecognizeRequest request = requestBuilder
                .build();
        AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(false)
                .setSilentDetectTimeOutAutoStop(false)      //true:超时后自动stopRecord；false:只回调nofityMsg,需要手动停止录音机
                .audioFlowSilenceTimeOut(5000)
                .minVolumeCallbackTime(80)
                .isCompress(false)
                .build();
        // startAudioRecognize runs on a new thread. clientStarted is set after that call returns,
        // under the manager's lock, and a stop requested in the meantime is carried out right
        // then. If aaiClient is null the flag is still set, so a later stop goes through
        // stopAsync, where the null check leaves only the flag reset.
        new Thread(() -> {
            if (aaiClient != null) {
                aaiClient.startAudioRecognize(request,
                        audioRecognizeResultlistener,
                        new AudioRecognizeStateListenerImpl(),
                        configuration);
            }
            synchronized (TencentAsrManager.this) {
                clientStarted = true;
                if (needStop) {
                    stopAsync();
                }
            }
        }).start();
    }

    @NonNull
    private static ASRResult getAsrResult(AudioRecognizeResult result, String text, ArrayList<WordsInfo> wordsInfos) {
        ASRResult asrResult = new ASRResult();
        asrResult.setResult(text);
        asrResult.setFinal(true);
        int startTime = result.getStartTime();
        int endTime = result.getEndTime();
        asrResult.setStartTime(startTime);
        asrResult.setEndTime(endTime);

        if (wordsInfos != null) {
            WordsGroup wordsGroup = new WordsGroup(wordsInfos, startTime, endTime, text);
            asrResult.setWordsGroup(wordsGroup);
        }
        return asrResult;
    }

    /**
     * Maps each wordList entry to a WordsInfo with its start time, end time and word, and null as
     * the fourth argument. A null data object or result gives an empty list. Lists.newArrayList
     * copies the transformed view, so the returned list does not depend on wordList.
     */
    private ArrayList<WordsInfo> parseWords(TencentAsrData tencentAsrData) {
        ArrayList<WordsInfo> wordsInfos = new ArrayList<>();
        if (tencentAsrData != null && tencentAsrData.result != null) {
            return Lists.newArrayList(Lists.transform(CollectionUtil2.emptyIfNull(tencentAsrData.result.wordList), o -> new WordsInfo(o.startTime, o.endTime, o.word, null)));
        }
        return wordsInfos;
    }

    /**
     * Every state callback is left empty, so record, volume and silence events from the SDK have
     * no effect here.
     */
    private static class AudioRecognizeStateListenerImpl implements AudioRecognizeStateListener {
        @Override
        public void onStartRecord(AudioRecognizeRequest request) {

        }

        @Override
        public void onVoiceDb(float v) {
        }

        @Override
        public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int i) {
        }

        @Override
        public void onNextAudioData(short[] bytes, int len) {
        }

        @Override
        public void onStopRecord(AudioRecognizeRequest request) {
        }

        @Override
        public void onSilentDetectTimeOut() {
        }
    }

    /**
     * Both callers hold the manager's lock here, so clearing needStop first stops the start worker
     * from stopping a second time. The new thread then stops recognition, releases the client and
     * only afterwards clears clientStarted.
     */
    private void stopAsync() {
        needStop = false;
        new Thread(() -> {
            if (aaiClient != null) {
                aaiClient.stopAudioRecognize();
                aaiClient.release();
            }
            clientStarted = false;
        }).start();
    }

}
