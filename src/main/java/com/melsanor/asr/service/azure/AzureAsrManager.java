/*
 * Runs Azure continuous recognition for each start/stop pair. The constructor builds the
 * SpeechConfig, and start builds a recognizer that pulls audio from the AudioDataStream fed by
 * push. Its recognizing, recognized and canceled events become interim results, final results with
 * word timings, and error or cancel callbacks. Start and stop run under this instance's lock,
 * while the asynchronous SDK start and stop are awaited on a shared thread pool. A stop that
 * arrives before the start completes is recorded in needStop and carried out by the
 * start-completion handler, and each stopped recognizer is closed with its audio config.
 */
package com.melsanor.asr.service.azure;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.api.client.util.Lists;
import com.library.util.NumberUtil;
import com.library.util.StringUtil;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.PhraseListGrammar;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.RecognitionResult;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.basic.ASRResult;
import com.melsanor.asr.basic.WordsGroup;
import com.melsanor.asr.basic.WordsInfo;
import com.melsanor.asr.config.AsrConfig;
import com.melsanor.asr.config.AsrModel;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import error.ErrorInfo;

public class AzureAsrManager {

    /**
     * Shared by every manager; each completion wait occupies one pooled thread that blocks until
     * its SDK future finishes.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool();
    private static final String SpeechSubscriptionKey = "YOUR_SPEECH_SUBSCRIPTION_KEY";
    private static final String SpeechRegion = "eastasia";
    private static final String TAG = "AzureAsrManager";

    private final AzureResultCallback azureResultCallback;
    private final AudioDataStream stream;
    private final AsrConfig asrConfig;
    /**
     * Left null when creating the SpeechConfig itself throws in the constructor.
     */
    private SpeechConfig speechConfig;
    private SpeechRecognizer recognizer = null;
    private AudioConfig audioInput = null;
    /**
     * These flags are read and written from both the caller's thread and executor threads; the
     * start, stop and start-completion paths synchronize on this instance.
     */
    private boolean clientStarted = false;
    /**
     * True from start until stop, so each of start and stop acts once per pair.
     */
    private boolean hasStart = false;
    /**
     * Set when stop runs before the SDK has confirmed the start, so the start-completion handler
     * performs the stop instead.
     */
    private boolean needStop = false;
    private final ASRErrorCallback errorCallback;

    public AzureAsrManager(AzureResultCallback azureResultCallback, ASRErrorCallback errorCallback) {
        this.stream = new AudioDataStream();
        this.azureResultCallback = azureResultCallback;
        this.errorCallback = errorCallback;
        asrConfig = AsrModel.getAsrConfig();

        String authToken = "";
        String region = "";
        if (asrConfig != null && asrConfig.azureConfig != null) {
            authToken = asrConfig.azureConfig.authToken;
            region = asrConfig.azureConfig.speechRegion;
        }
        try {
            // Uses the configured authorization token and region only when both are non-empty;
            // otherwise it falls back to the built-in subscription key and its fixed region.
            if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(region)) {
                this.speechConfig = SpeechConfig.fromSubscription(SpeechSubscriptionKey, SpeechRegion);
                UMULog.d(TAG, "init with key");
            } else {
                this.speechConfig = SpeechConfig.fromAuthorizationToken(authToken, region);
                UMULog.d(TAG, "init with token");
            }
            this.speechConfig.setSpeechRecognitionLanguage(LanguageConverter.getDefaultLanguageCode());
            // Word-level timestamps make the service's JSON result carry the per-word Offset and
            // Duration values that parseWords reads.
            this.speechConfig.requestWordLevelTimestamps();
        } catch (Exception exception) {
            UMULog.e(TAG, "init Exception:" + exception);
            if (errorCallback != null) {
                // Setup failures go to the error callback with code 9, the same code used for
                // start failures and for authentication or connection cancellations.
                errorCallback.onError(new ErrorInfo(0, "Azure Asr error," + "Exception=" + exception), 9);
            }
        }
    }

    private interface OnTaskCompletedListener<T> {
        void onCompleted(T taskResult);
    }

    @NonNull
    private static Error getError(SpeechRecognitionCanceledEventArgs args) {
        CancellationErrorCode code = args.getErrorCode();
        CancellationReason reason = args.getReason();
        String errorDetails = args.getErrorDetails();
        return new Error("recognizer canceled " + "reason=" + reason + ",errorCode=" + code + ",errorDetails=" + errorDetails);
    }

    private List<String> getPhrases() {
        if (asrConfig != null && asrConfig.azureConfig != null) {
            List<String> phrases = asrConfig.azureConfig.phrases;
            // A null phrase list in the config is treated as empty, so startAsync skips the phrase
            // grammar.
            phrases = phrases == null ? Lists.newArrayList() : phrases;
            return phrases;
        }
        return Lists.newArrayList();
    }

    /**
     * Reads word timings from the first NBest entry of the JSON result and converts 100-nanosecond
     * ticks to milliseconds; for example, Offset 12000000 and Duration 4500000 give a word
     * spanning 1200 to 1650 ms. Null or empty input returns an empty list, and a parse error
     * returns whatever words were added before it.
     */
    private ArrayList<WordsInfo> parseWords(String json) {
        ArrayList<WordsInfo> words = new ArrayList<>();
        try {
            if (json == null || json.isEmpty()) {
                return words;
            }
            JSONObject jsonResult = new JSONObject(json);
            JSONArray nBestJson = jsonResult.getJSONArray("NBest");
            JSONObject firstNBest = nBestJson.getJSONObject(0);
            JSONArray wordsJson = firstNBest.getJSONArray("Words");
            for (int i = 0; i < wordsJson.length(); i++) {
                JSONObject wordJson = wordsJson.getJSONObject(i);
                long startTime = wordJson.optLong("Offset") / 10000;
                long endTime = startTime + wordJson.optLong("Duration") / 10000;
                WordsInfo word = new WordsInfo(startTime, endTime, wordJson.optString("Word"), null);
                words.add(word);
            }
        } catch (Exception ignored) { }
        return words;
    }

    /**
     * Waits for the SDK future on a pool thread and then runs the listener on that same thread,
     * not the caller's. If get throws, the exception is held in the discarded future from submit
     * and the listener never runs.
     */
    private <T> void setOnTaskCompletedListener(final Future<T> task,
                                                final OnTaskCompletedListener<T> listener) {
        executorService.submit(() -> {
            T result = task.get();
            listener.onCompleted(result);
            return null;
        });
    }

    /**
     * Runs inside start's lock. Each call creates a new recognizer and audio config over the same
     * stream, which is never reset, so a restarted recognizer reads from the buffer that earlier
     * pushes filled.
     */
    private void startAsync() {
        try {
            audioInput = AudioConfig.fromStreamInput(stream);
            recognizer = new SpeechRecognizer(speechConfig, audioInput);
            List<String> phrases = getPhrases();
            // Phrase hints are attached only when the config supplies at least one phrase.
            if (!phrases.isEmpty()) {
                PhraseListGrammar phraseList = PhraseListGrammar.fromRecognizer(recognizer);
                for (String phrase : phrases) {
                    phraseList.addPhrase(phrase);
                }
                UMULog.d(TAG, "init with phrases " + phrases);
            }
            recognizer.recognizing.addEventListener((o, speechRecognitionResultEventArgs) -> {
                if (speechRecognitionResultEventArgs == null) {
                    return;
                }
                final RecognitionResult speechRecognitionResult = speechRecognitionResultEventArgs.getResult();
                if (null != speechRecognitionResult) {
                    ASRResult interim = new ASRResult();
                    interim.setResult(StringUtil.parseNonNullString(speechRecognitionResult.getText()));
                    interim.setFinal(false);
                    // Offset and duration are in 100-nanosecond ticks, and dividing by 10000 gives
                    // milliseconds, so an offset of 25000000 ticks becomes a start of 2500 ms.
                    long startTime = NumberUtil.parseLong(speechRecognitionResult.getOffset()) / 10000;
                    long durationTime = NumberUtil.parseLong(speechRecognitionResult.getDuration()) / 10000;
                    interim.setStartTime(startTime);
                    interim.setEndTime(startTime + durationTime);
                    azureResultCallback.onUpdate(interim);
                }
            });
            recognizer.recognized.addEventListener((o, speechRecognitionResultEventArgs) -> {
                if (speechRecognitionResultEventArgs == null) {
                    return;
                }
                final RecognitionResult speechRecognitionResult = speechRecognitionResultEventArgs.getResult();
                if (null != speechRecognitionResult) {
                    ResultReason reason = speechRecognitionResult.getReason();
                    // Only RecognizedSpeech yields a final result; other reasons, such as no
                    // match, are just logged and nothing is delivered.
                    if (reason == ResultReason.RecognizedSpeech) {
                        final String jsonResult = speechRecognitionResult.getProperties().getProperty(PropertyId.SpeechServiceResponse_JsonResult);
                        final String text = StringUtil.parseNonNullString(speechRecognitionResult.getText());
                        ASRResult finalResult = new ASRResult();
                        finalResult.setResult(text);
                        finalResult.setFinal(true);
                        long startTime = NumberUtil.parseLong(speechRecognitionResult.getOffset()) / 10000;
                        long duration = NumberUtil.parseLong(speechRecognitionResult.getDuration()) / 10000;
                        long endTime = startTime + duration;
                        finalResult.setStartTime(startTime);
                        finalResult.setEndTime(endTime);
                        // A WordsGroup is attached only when the JSON gave at least one word, so a
                        // final result can lack one.
                        ArrayList<WordsInfo> words = parseWords(jsonResult);
                        if (!words.isEmpty()) {
                            finalResult.setWordsGroup(new WordsGroup(words, startTime, endTime, text));
                        }
                        azureResultCallback.onFinal(finalResult);
                    } else {
                        UMULog.e(TAG, "recognized reason: " + reason);
                    }
                }
            });
            recognizer.canceled.addEventListener((o, speechRecognitionCanceledEventArgs) -> {
                if (speechRecognitionCanceledEventArgs == null) {
                    return;
                }
                CancellationErrorCode errorCode = speechRecognitionCanceledEventArgs.getErrorCode();
                UMULog.d(TAG, "recognized canceled: " + errorCode);
                ASRErrorCallback errorCallback = this.errorCallback;
                if (errorCallback != null) {
                    // Only authentication and connection failures reach the error callback, while
                    // onCancel is called for every cancellation.
                    if (CancellationErrorCode.AuthenticationFailure == errorCode || CancellationErrorCode.ConnectionFailure == errorCode) {
                        errorCallback.onError(new ErrorInfo(0, errorCode + ""), 9);
                    }
                }
                azureResultCallback.onCancel(getError(speechRecognitionCanceledEventArgs));
            });
            // Starts continuous speech recognition. Uses StopContinuousRecognitionAsync() to stop recognition.
            final SpeechRecognizer startedRecognizer = recognizer;
            final AudioConfig startedInput = audioInput;
            setOnTaskCompletedListener(recognizer.startContinuousRecognitionAsync(),
                    unused -> {
                        // Locking with start and stop keeps clientStarted, needStop and the
                        // recognizer field consistent while this decides. For example, start, stop
                        // and start again before the first SDK start completes puts a second
                        // recognizer in the field, so this handler takes the replaced branch for
                        // the first one.
                        synchronized (this) {
                            // A recognizer replaced by a later start is stopped and closed on its
                            // own.
                            if (startedRecognizer != recognizer) {
                                setOnTaskCompletedListener(startedRecognizer.stopContinuousRecognitionAsync(),
                                        stopped -> close(startedRecognizer, startedInput));
                                return;
                            }
                            clientStarted = true;
                            // Carries out the stop that stop() deferred because clientStarted was
                            // still false.
                            if (needStop) {
                                stopAsync();
                            }
                        }
                    });
        } catch (Exception ex) {
            UMULog.e(TAG, "startAsync Exception:" + ex);
            // Resetting hasStart lets a later start retry, and a stop after this failure returns
            // at once.
            hasStart = false;
            if (errorCallback != null) {
                errorCallback.onError(new ErrorInfo(0, "Azure Asr error," + "Exception=" + ex), 9);
            }
        }
    }

    /**
     * Clears needStop first, so a deferred stop runs at most once. The stopped recognizer and its
     * audio config are closed once the stop completes, as a later start replaces them.
     */
    private void stopAsync() {
        this.needStop = false;
        if (recognizer != null) {
            // The current recognizer and input are captured because a later start can overwrite
            // the fields before this stop completes.
            final SpeechRecognizer stoppedRecognizer = recognizer;
            final AudioConfig stoppedInput = audioInput;
            final Future<Void> task = recognizer.stopContinuousRecognitionAsync();
            setOnTaskCompletedListener(task,
                    unused -> {
                        // Cleared only after the SDK stop finishes, on a pool thread.
                        clientStarted = false;
                        close(stoppedRecognizer, stoppedInput);
                    });
        }
    }

    /**
     * Closes the recognizer before the audio config it reads from.
     */
    private static void close(SpeechRecognizer recognizer, AudioConfig audioInput) {
        recognizer.close();
        audioInput.close();
    }

    /**
     * Writes only the first readSize bytes, whether or not recognition is running, since the
     * stream lasts for the manager's whole life.
     */
    public void push(byte[] bytes, int readSize) {
        stream.write(bytes, readSize);
    }

    /**
     * A repeated start before stop is ignored. Clearing needStop keeps a deferred stop left from
     * an earlier pair from stopping this new session in its completion handler.
     */
    public synchronized void start() {
        if (hasStart) {
            return;
        }
        hasStart = true;
        needStop = false;
        startAsync();
    }

    public synchronized void stop() {
        if (!hasStart) {
            return;
        }
        hasStart = false;
        // If the SDK start has completed, the stop happens now; otherwise it is deferred to the
        // start-completion handler.
        if (clientStarted) {
            stopAsync();
        } else {
            needStop = true;
        }
    }
}
