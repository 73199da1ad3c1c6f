/*
 * Runs a Wrp recognition session by turning each call into it into a task on one serialized RxJava
 * stream, so connect, feed, pause and disconnect run one at a time on a single worker thread.
 * start() configures a WrpHighClient, subscribes the stream, which sets taskEmitter, and then
 * queues the connect task. push() and close() only queue tasks. isHandshake holds back audio until
 * the connect task has resumed feeding, and isNeedClose lets a close that arrives during connect
 * take effect once connect returns.
 */
package com.melsanor.asr.service.ami.wrp.high;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.config.AsrConfig;
import com.melsanor.asr.config.AsrModel;
import com.melsanor.asr.service.ami.wrp.basic.Wrp;
import com.melsanor.asr.service.ami.wrp.basic.WrpListener;
import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import collection.CollectionUtil2;

import logging2.SentryReporter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import conversion.FlagConverter;

import error.ErrorInfo;

public class WrapManager {
    private static final String TAG = "WrapManager";
    private static final String SERVER_URL = "wss://acp-api.amivoice.com/v1/nolog/";
    private static final String GRAMMAR = "-a-general";
    private static final String AUTHORIZATION = "YOUR_AMIVOICE_APP_KEY";
    private static final String CODEC = "LSB16K";

    private Wrp wrp;
    private Disposable streamDisposable;
    private ObservableEmitter<Runnable> taskEmitter;
    /**
     * Observable.create runs this lambda on each subscription and stores a serialized emitter, so
     * push() and close() may emit from different threads.
     */
    private final AmiTaskSource source = () -> Observable.create(emitter -> taskEmitter = emitter.serialize());

    /**
     * Both flags pass between caller threads and the stream thread, hence volatile.
     */
    private volatile boolean isNeedClose = false;
    private volatile boolean isHandshake = false;
    private final WrpListener listener;
    private final ASRErrorCallback errorCallback;

    public WrapManager(WrpListener listener, ASRErrorCallback errorCallback) {
        this.listener = listener;
        this.errorCallback = errorCallback;
    }

    private synchronized void closeConnect() {
        exe(() -> {
            // A pause is attempted only after a successful resume; if it fails, the failure is
            // logged and reported and the disconnect still goes ahead.
            if (isHandshake) {
                if (!wrp.feedDataPause()) {
                    String msg = "feedDataPause error" + wrp.getLastMessage();
                    UMULog.d(TAG, msg);
                    SentryReporter.reportError("ASR", "AmiError", msg, "info");
                }
            }
            isHandshake = false;
            // The stream is disposed only when disconnect succeeds; from then on exe() drops every
            // task because the emitter reports disposed.
            if (wrp.disconnect()) {
                streamDisposable.dispose();
            }
        });
    }

    private void exe(Runnable runnable) {
        // Before start() subscribes there is no emitter, so tasks are dropped; for example,
        // close() before start() only sets isNeedClose.
        if (taskEmitter == null || taskEmitter.isDisposed()) {
            return;
        }
        taskEmitter.onNext(runnable);
    }

    public void close() {
        UMULog.d(TAG, "close");
        isNeedClose = true;
        closeConnect();
    }

    public void push(byte[] audioData, int bufferSize) {
        // Audio pushed before the connect task sets isHandshake is discarded, not buffered.
        if (!isHandshake || wrp == null) {
            return;
        }
        // Copied now: the task runs later on the stream's thread, after the recorder reuses its buffer.
        final byte[] chunk = Arrays.copyOf(audioData, bufferSize);
        exe(() -> {
            if (!wrp.feedData(chunk, 0, bufferSize)) {
                UMULog.e(TAG, "feedData error" + wrp.getLastMessage());
            }
        });
    }

    public void start() {
        AsrConfig asrConfig = AsrModel.getAsrConfig();
        AsrConfig.AmiConfigBean amiConfigBean = null;
        // Remote settings are used only when this vendor id matches; otherwise each setting below
        // falls back to the class constants.
        if (asrConfig != null && asrConfig.asrVendorId == 7) {
            amiConfigBean = asrConfig.amiConfig;
        }

        wrp = new WrpHighClient(errorCallback);
        wrp.setListener(this.listener);
        wrp.setServerURL(SERVER_URL);
        wrp.setCodec(amiConfigBean != null ? amiConfigBean.audioFormat : CODEC);
        wrp.setGrammarFileNames(amiConfigBean != null ? amiConfigBean.model : GRAMMAR);
        wrp.setAuthorization(amiConfigBean != null ? amiConfigBean.token : AUTHORIZATION);

        // Filler tokens are kept when there is no config or when the config flag converts to one;
        // otherwise the setter is never called.
        if (amiConfigBean == null || FlagConverter.isOne(amiConfigBean.keepFilterToken)) {
            wrp.setKeepFillerToken("1");
        }
        if (amiConfigBean != null) {
            String profileId = amiConfigBean.profileId;
            if (!TextUtils.isEmpty(profileId)) {
                wrp.setProfileId(profileId);
            }

            List<AsrConfig.AmiConfigBean.ProfileWordsBean> profileWordsBeanList = amiConfigBean.profileWords;
            if (CollectionUtil2.isNotEmpty(profileWordsBeanList)) {
                // Each word bean becomes a string through a lazy Lists view and the strings are
                // joined with "|", so beans yielding "a" and "b" give "a|b".
                List<String> profileWordsBeanStringList = Lists.transform(profileWordsBeanList
                        , AsrConfig.AmiConfigBean.ProfileWordsBean::getString);
                String joinString = String.join("|", profileWordsBeanStringList);
                wrp.setProfileWords(joinString);
            }
        }

        // Subscribing here is what assigns taskEmitter, so it must come before the exe() call
        // below; observeOn runs every task in queue order on one new thread.
        streamDisposable = source.stream()
                .observeOn(Schedulers.newThread())
                .subscribe(Runnable::run);

        exe(() -> {
            if (!wrp.connect()) {
                String msg = wrp.getLastMessage();
                UMULog.e(TAG, "connect error " + msg);
                if (errorCallback != null) {
                    errorCallback.onError(new ErrorInfo(0, "ami connect error " + msg), 9);
                }
            } else {
                // close() arrived while connecting, so a close task is queued behind this one
                // instead of resuming the feed.
                if (isNeedClose) {
                    closeConnect();
                } else {
                    // Only a successful resume lets push() send audio; on failure isHandshake
                    // stays false and the error goes to the callback.
                    if (wrp.feedDataResume()) {
                        isHandshake = true;
                    } else {
                        String msg = wrp.getLastMessage();
                        UMULog.e(TAG, "feedDataResume error " + msg);
                        if (errorCallback != null) {
                            errorCallback.onError(new ErrorInfo(0, "feedDataResume error " + msg), 9);
                        }
                    }
                }
            }
        });
    }
}
