/*
 * Adapts a streaming recognizer to the app's ASRProtocol. startRecognize creates a WrapManager
 * with this object as its WrpListener, recognizeAudioData forwards audio chunks to it, and
 * stopRecognize closes it. The manager reports back through the listener methods. resultUpdated
 * and resultFinalized decode escapes, parse the JSON into WrapResult, pick the highest-confidence
 * alternative and pass an ASRResult to the callback stored by initializeService. The
 * isStartService flag gates both pushing audio and creating or closing the manager.
 */
package com.melsanor.asr.service.ami;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.library.util.StringUtil;
import com.melsanor.asr.SceneType;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRProtocol;
import com.melsanor.asr.basic.ASRResult;
import com.melsanor.asr.basic.ASRResultCallback;
import com.melsanor.asr.basic.WordsGroup;
import com.melsanor.asr.basic.WordsInfo;
import com.melsanor.asr.helper.ASRHelper;
import com.melsanor.asr.service.ami.test.UnicodeDecoder;
import com.melsanor.asr.service.ami.wrp.basic.WrapResult;
import com.melsanor.asr.service.ami.wrp.basic.WrpListener;
import com.melsanor.asr.service.ami.wrp.high.WrapManager;
import com.melsanor.support.media.UMULog;

import java.util.List;

import collection.CollectionUtil2;

import app.callbacks.VoidCallback;

@Keep
public class AmiASRService implements ASRProtocol, WrpListener {
    private static final String TAG = "WrapASRService";

    /**
     * Set only by initializeService and used for both partial and final results.
     */
    private ASRResultCallback resultCallback;
    private ASRErrorCallback errorCallback;

    /**
     * Volatile so recognizeAudioData sees the latest write from startRecognize or stopRecognize
     * without locking.
     */
    private volatile boolean isStartService = false;

    private WrapManager manager;

    /**
     * Removes every '.' and '%' character, and turns null or empty input into an empty string. For
     * example, "3.5%" becomes "35".
     */
    private String fixText(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        // The dot is escaped because replaceAll takes a regex; an unescaped '.' would match every
        // character and empty the text.
        String text = target.replaceAll("\\.", "");
        text = text.replaceAll("%", "");
        return text;
    }


    /**
     * Copies each token's start, end, written and spoken values into a WordsInfo, then wraps the
     * list with the alternative's own time span and text. Returns null when there is no bean or no
     * tokens, and the caller stores that null as-is.
     */
    private WordsGroup optWordsGroup(WrapResult.ResultsBean resultsBean) {
        if (CollectionUtil2.isEmpty(resultsBean)) {
            return null;
        }
        final List<WrapResult.ResultsBean.TokensBean> tokens = resultsBean.tokens;
        if (CollectionUtil2.isEmpty(tokens)) {
            return null;
        }
        final List<WrapResult.ResultsBean.TokensBean> list = CollectionUtil2.nonNullList(tokens);
        // Lists.transform is a lazy view, so newArrayList copies it once rather than rebuilding
        // each WordsInfo on every access.
        final List<WordsInfo> wordsInfos = Lists.newArrayList(Lists.transform(list, item -> {
            return new WordsInfo(item.starttime, item.endtime, item.written, item.spoken);
        }));

        return new WordsGroup(wordsInfos, resultsBean.starttime, resultsBean.endtime, StringUtil.parseNonNullString(resultsBean.text));
    }


    @Override
    public void TRACE(String s) {

    }

    @Override
    public void destroyService() {
        // Only stops recognition and leaves the callbacks set, so a later startRecognize still
        // reports to them.
        stopRecognize();
    }

    @Override
    public void eventNotified(int eventType, String eventParam) {
        UMULog.d(TAG, "eventNotified " + eventType + " " + eventParam);
    }

    @Override
    public void initializeService(@NonNull Activity activity, @NonNull SceneType sceneType, @NonNull ASRResultCallback asrResultCallback, @NonNull ASRErrorCallback asrErrorCallback) {
        this.resultCallback = asrResultCallback;
        this.errorCallback = asrErrorCallback;
    }

    @Override
    public void pause() {

    }

    @Override
    public void recognizeAudioData(byte[] data, int length) {
        Log.d("wrap", "recognizeAudioData " + data.length + " " + length);
        // Audio that arrives before startRecognize or after stopRecognize is dropped. The field is
        // read into a local once, so the null check and the push use the same manager.
        if (isStartService) {
            final WrapManager wrapManager = manager;
            if (null != wrapManager) {
                wrapManager.push(data, length);
            }
        }
    }

    @Override
    public void resultCreated() {
        UMULog.d(TAG, "resultCreated");
    }

    @Override
    public void resultFinalized(String resultFinalized) {
        final String decoded = UnicodeDecoder.decodeUnicode(resultFinalized);
        UMULog.d(TAG, "resultFinalized " + decoded);

        final WrapResult bean = JsonUtil.Json2Object(decoded, WrapResult.class);
        final List<WrapResult.ResultsBean> results = bean.results;
        if (CollectionUtil2.isEmpty(results)) {
            return;
        }
        // Picks the alternative with the highest confidence; Guava's max returns the first of any
        // equal maxima. For example, confidences 0.70 and 0.98 select the second.
        final WrapResult.ResultsBean resultsBean = Ordering.natural().onResultOf(new Function<WrapResult.ResultsBean, Double>() {
            @Override
            public Double apply(WrapResult.ResultsBean input) {
                return input.confidence;
            }
        }).max(results);

        final ASRResult asrResult = new ASRResult();
        asrResult.setFinal(true);
        asrResult.setResult(fixText(resultsBean.text));
        asrResult.setSpokenResult(fixText(resultsBean.getSpokenResult()));
        asrResult.setStartTime(resultsBean.starttime);
        asrResult.setEndTime(resultsBean.endtime);
        final WordsGroup wordsGroup = optWordsGroup(resultsBean);
        asrResult.setWordsGroup(wordsGroup);
        OS.runOnUiThread(() -> {
            resultCallback.onResult(ASRHelper.ASRPlatformType.AMI.code, asrResult);
        });

    }

    @Override
    public void resultUpdated(String result) {
        final String decoded = UnicodeDecoder.decodeUnicode(result);
        UMULog.d(TAG, "resultUpdated " + decoded);

        final WrapResult bean = JsonUtil.Json2Object(decoded, WrapResult.class);
        final List<WrapResult.ResultsBean> results = bean.results;
        if (CollectionUtil2.isEmpty(results)) {
            return;
        }
        final WrapResult.ResultsBean resultsBean = Ordering.natural().onResultOf(new Function<WrapResult.ResultsBean, Double>() {
            @Override
            public Double apply(WrapResult.ResultsBean input) {
                return input.confidence;
            }
        }).max(results);
        final String text = fixText(resultsBean.text);
        // Partial updates whose text is empty after cleaning are skipped. Interim results repeat
        // the written text as the spoken form and carry no word timing.
        if (CollectionUtil2.isEmpty(text)) {
            return;
        }
        final ASRResult asrResult = new ASRResult();
        asrResult.setFinal(false);
        asrResult.setResult(text);
        asrResult.setSpokenResult(text);
        asrResult.setStartTime(resultsBean.starttime);
        asrResult.setEndTime(resultsBean.endtime);
        OS.runOnUiThread(() -> {
            resultCallback.onResult(ASRHelper.ASRPlatformType.AMI.code, asrResult);
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void setOnDismissAudioListener(VoidCallback voidCallback) {

    }

    @Override
    public void startRecognize() {
        // A repeated start is ignored, so only one manager is created per start/stop cycle; each
        // real start builds a fresh one.
        if (isStartService) {
            return;
        }
        isStartService = true;
        this.manager = new WrapManager(this, errorCallback);
        manager.start();
    }

    @Override
    public void stopRecognize() {
        if (!isStartService) {
            return;
        }
        // The flag is cleared before close, so concurrent audio stops reaching the closing
        // manager; the manager field itself is kept.
        isStartService = false;
        final WrapManager wrapManager = manager;
        if (null != wrapManager) {
            wrapManager.close();
        }
    }

    @Override
    public void utteranceEnded(int refIndex) {
        UMULog.d(TAG, "utteranceEnded " + refIndex);
    }

    @Override
    public void utteranceStarted(int refIndex) {
        UMULog.d(TAG, "utteranceStarted " + refIndex);
    }
}
