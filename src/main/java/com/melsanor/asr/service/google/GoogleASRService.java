/*
 * Turns the app's PCM audio stream into Android SpeechRecognizer results. startRecognize checks
 * the platform, then on the UI thread opens a pipe and a recognizer whose intent reads audio from
 * the pipe's read end. recognizeAudioData writes the caller's bytes to the write end until stop,
 * pause or a recognizer error. Results and errors come back through the listener field, and
 * deliver turns the top candidate into an ASRResult. isStartService, paused and the pipe ends are
 * volatile because the audio thread reads them while the UI thread and the recognizer callbacks
 * change them.
 */
package com.melsanor.asr.service.google;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.annotation.NonNull;

import com.library.util.FileUtils;
import com.melsanor.asr.SceneType;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRProtocol;
import com.melsanor.asr.basic.ASRResult;
import com.melsanor.asr.basic.ASRResultCallback;
import com.melsanor.asr.basic.ErrorLevel;
import com.melsanor.asr.helper.ASRHelper;
import com.melsanor.support.media.UMULog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.callbacks.VoidCallback;
import error.ErrorInfo;

/**
 * Google speech through the system SpeechRecognizer, fed with the app's own 16 kHz mono 16-bit PCM
 * through a pipe (Android 13+). The recognizer lives on the UI thread; partial results are interim,
 * each final result closes one sentence index.
 */
public class GoogleASRService implements ASRProtocol {

    private static final String TAG = "GoogleASRService";
    /**
     * The sampling rate declared in the intent; the bytes written must really be at this rate,
     * mono and 16-bit, since the recognizer is told nothing else about them.
     */
    private static final int SAMPLE_RATE = 16000;

    private Activity activity;
    private ASRResultCallback resultCallback;
    private ASRErrorCallback errorCallback;
    private SpeechRecognizer recognizer;
    /**
     * Write end of the pipe; it is null whenever no session is open, which is how
     * recognizeAudioData knows to drop audio.
     */
    private volatile OutputStream audioOut;
    private volatile ParcelFileDescriptor audioIn;
    /**
     * Set true before the recognizer exists, and cleared by stop, a start failure or any
     * recognizer error; a second startRecognize while it is true is ignored.
     */
    private volatile boolean isStartService = false;
    private volatile boolean paused = false;
    /**
     * Sentence number given to results; it starts at 0 and is never reset, so it keeps counting
     * across sessions of this instance.
     */
    private int index;

    @Override
    public void initializeService(@NonNull Activity activity, @NonNull SceneType sceneType, @NonNull ASRResultCallback resultCallback, @NonNull ASRErrorCallback errorCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void startRecognize() {
        if (isStartService) return;
        // Audio-source extras need Android 13 (TIRAMISU); on older systems or without a
        // recognition service the failure is reported and isStartService stays false, so a later
        // call can try again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !SpeechRecognizer.isRecognitionAvailable(activity)) {
            errorCallback.onError(new ErrorInfo(0, "Google speech recognition is not available on this device"), ErrorLevel.OVERALL);
            return;
        }
        isStartService = true;
        paused = false;
        // SpeechRecognizer is created and driven on the main thread, so setup is posted there;
        // until it runs audioOut is null and incoming audio is dropped.
        activity.runOnUiThread(this::openRecognizer);
    }

    private void openRecognizer() {
        try {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            audioOut = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
            audioIn = pipe[0];
            // A recognizer left from an earlier session is destroyed first, so only one listens at
            // a time.
            if (recognizer != null) recognizer.destroy();
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(listener);
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            // The read end goes to the recognizer as its audio source while the app keeps writing
            // to pipe[1].
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, pipe[0]);
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
            intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, SAMPLE_RATE);
            recognizer.startListening(intent);
        } catch (IOException e) {
            isStartService = false;
            errorCallback.onError(new ErrorInfo(0, "Google speech start error, " + e), ErrorLevel.OVERALL);
        }
    }

    /**
     * Audio before start, after stop or while paused is dropped.
     */
    @Override
    public void recognizeAudioData(byte[] data, int length) {
        // Read once into a local so a concurrent closeAudio, which nulls the field, cannot swap
        // the stream between the check and the write.
        OutputStream out = audioOut;
        if (!isStartService || paused || out == null) return;
        try {
            out.write(data, 0, length);
        } catch (IOException e) {
            // A failed write, such as after the recognizer has ended the session, is only logged;
            // that chunk is lost.
            UMULog.d(TAG, "audio write failed " + e);
        }
    }

    @Override
    public void pause() {
        // Only gates audio writing; the recognizer stays open and the pipe simply receives no
        // data.
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    /**
     * Closing the pipe ends the audio, so the recognizer gives its last result.
     */
    @Override
    public void stopRecognize() {
        if (!isStartService) return;
        isStartService = false;
        closeAudio();
        // stopListening runs on the UI thread, queued after any pending setup.
        activity.runOnUiThread(() -> {
            if (recognizer != null) recognizer.stopListening();
        });
    }

    @Override
    public void destroyService() {
        // stopRecognize returns early when no session is running, so the extra closeAudio covers a
        // session already ended another way; closeAudio can run twice because it nulls the fields
        // before closing.
        stopRecognize();
        closeAudio();
        if (activity != null) {
            // Posted after stopRecognize's own task, so stopListening runs before destroy.
            activity.runOnUiThread(() -> {
                if (recognizer != null) {
                    recognizer.destroy();
                    recognizer = null;
                }
            });
        }
    }

    @Override
    public void setOnDismissAudioListener(VoidCallback listener) {
    }

    private void closeAudio() {
        OutputStream out = audioOut;
        // Fields are cleared before closing, so writers see null rather than a closed stream.
        audioOut = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        ParcelFileDescriptor in = audioIn;
        audioIn = null;
        FileUtils.close(in);
    }

    private void deliver(Bundle bundle, boolean isFinal) {
        // Candidates come best first; only the first is used, as both the shown and the spoken
        // text.
        ArrayList<String> texts = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts == null || texts.isEmpty()) return;
        ASRResult result = new ASRResult();
        result.setIndex(index);
        result.setResult(texts.get(0));
        result.setSpokenResult(texts.get(0));
        result.setFinal(isFinal);
        // The index advances only on a final result, e.g. the partials and the final of the first
        // sentence carry 0, and the next sentence's results carry 1.
        if (isFinal) index++;
        resultCallback.onResult(ASRHelper.ASRPlatformType.GOOGLE.code, result);
    }

    private final RecognitionListener listener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // A recognizer error ends this listening session; no-match and timeouts only lose the
            // current sentence.
            isStartService = false;
            closeAudio();
            boolean partial = error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT;
            errorCallback.onError(new ErrorInfo(error, "Google speech error " + error), partial ? ErrorLevel.PARTIAL : ErrorLevel.OVERALL);
        }

        @Override
        public void onResults(Bundle results) {
            deliver(results, true);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            deliver(partialResults, false);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };
}
