/*
 * Holds the data of one finished recording and runs its scoring pipeline. prepareAiScore runs off
 * the main thread: it extracts cover frames, measures the AI score, sets the limit flags in
 * limitHolder from the video length and score, and caches the video when those flags allow.
 * getHomeworkReport saves a draft if there is no practiceId, posts the AI score, and polls the
 * keyword report until it is ready, emitting one result. aiScore is assigned only inside
 * prepareAiScore, so that call must finish before getHomeworkReport, submitAiScore or setPercent.
 * Network subscriptions go into one CompositeDisposable, which onDestroy disposes.
 */
package app.homework.video;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.bean.homework.HomeworkData;
import com.melsanor.bean.point.AIAudioTextObj;
import com.melsanor.bean.point.AIPointObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.MivoViaData;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ai.storage.AiFileUtil;
import homework.aireport.AiReportApi;
import homework.aireport.AiReportResult;
import homework.score.AiScoreParams;
import homework.score.HomeworkAiScoreApi;
import homework.score.ScorePercentResult;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import conversion.FlagConverter;
import app.homework.network.HomeworkApi;
import app.homework.network.SaveHomeworkResult;
import app.holder.HomeworkStateHolder;
import app.homework.check.HomeworkTypeChecker;
import app.homework.limit.LimitParameterHolder;
import logging2.SentryReporter;
import media.VideoFrameHelper;
import app.net.ApiClient;
import app.net.NetworkRxHelper;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import homework.retry.RetryCounter;
import scoresubmit.ScoreSubmitApi;
import scoresubmit.ScoreSubmitResult;

/**
 * Model 实现
 */
public class VideoRecordEndModelImpl implements VideoRecordEndModel {

    /**
     * Element id from the intent. It keys the AI point data, the cover directory, the retry count,
     * the draft request, the cache entry and the score submission.
     */
    private final String parentId;
    private final String videoPath;
    private final String binOutputPath;
    private final boolean isAi;
    protected final boolean aiVoiceCheckSwitch;
    protected final String weight;
    private final LimitParameterBean limitParameter;
    private final ElementDataBean element;
    /**
     * Collects the pass flags: checkLimits sets submitted and first, and the keyword poll sets
     * second. The presenter reads them through getScoreChecker.
     */
    private final LimitParameterHolder limitHolder;

    /**
     * Filled by prepareAiScore with the extracted frame paths. buildVideoData and getCoverArray
     * hand out this same list, not a copy.
     */
    private final ArrayList<String> coverPaths = new ArrayList<>();
    private boolean pending = false;
    /**
     * Loaded in initAiScore and may stay null; buildDebugLog then returns "null" and getAsrType
     * returns 0.
     */
    private AIPointObj aiPointObj;
    /**
     * Assigned only in initAiScore. checkLimits, uploadAiScore, submitAiScore and setPercent
     * dereference it, so they need prepareAiScore to have run first.
     */
    private HomeworkAiScore aiScore;
    /**
     * Not final because saveHomework replaces it with the new draft id, so later report requests
     * skip the draft step.
     */
    private String practiceId;

    /**
     * Owns the network subscriptions made here. After onDestroy disposes it, RxJava disposes
     * anything added later at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public final boolean isForceRecordEnd;
    public final long maxTimeLimit;

    public VideoRecordEndModelImpl(String parentId,
                                   String videoPath,
                                   String binOutputPath,
                                   boolean isAi,
                                   boolean aiVoiceCheckSwitch,
                                   String weight,
                                   LimitParameterBean limitParameter,
                                   ElementDataBean element,
                                   String practiceId,
                                   boolean isForceRecordEnd,
                                   long maxTimeLimit
    ) {
        this.parentId = parentId;
        this.videoPath = videoPath;
        this.binOutputPath = binOutputPath;
        this.isAi = isAi;
        this.aiVoiceCheckSwitch = aiVoiceCheckSwitch;
        this.weight = weight;
        this.limitParameter = limitParameter;
        this.element = element;
        // checkLimits skips every update when limitParameter is null, so in that case the holder
        // keeps its initial flags.
        this.limitHolder = new LimitParameterHolder(limitParameter);
        this.practiceId = practiceId;
        this.isForceRecordEnd = isForceRecordEnd;
        this.maxTimeLimit = maxTimeLimit;
    }

    /**
     * 提交 AI 得分，成功后轮询 AI 报告
     */
    private void uploadAiScore(String homeworkId, @NonNull final FlowableEmitter<AiReportResult> emitter) {
        // Posts the measured score together with a retry count, random tag indexes and audio text.
        // On success it starts polling the keyword report under the same homework id; a failure
        // ends the emitter with an error.
        HomeworkAiScoreApi aiScoreApi = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(HomeworkAiScoreApi.class);
        final io.reactivex.rxjava3.disposables.CompositeDisposable disposable = disposables;
        // The retry count is looked up per student and element and sent as a string.
        final String submitRetry = String.valueOf(RetryCounter.getLastSubmitRetryCount(TeacherConfig.getStudentId(), parentId));
        // This is null unless prepareAiScore has completed, and the next line would then throw.
        final HomeworkAiScore aiScore = this.aiScore;
        ArrayList<String> indexTags = aiScore.generateRandomIndex(aiScore.getMaxScoreTagIndexes());
        String aiAudioTextObj = AIAudioTextObj.get(aiScore.getAudioTextFilePath());
        Map<String, Object> aiScoreParams = AiScoreParams.buildAiScoreParams(homeworkId, submitRetry, indexTags, aiScore, aiAudioTextObj, aiVoiceCheckSwitch);
        disposable.add(NetworkRxHelper.applyDefaultSchedulers(aiScoreApi.postAiScore(aiScoreParams))
                .subscribe(new NoOpConsumer<ScorePercentResult>() {
                    @Override
                    public void accept(ScorePercentResult result) throws Exception {
                        // The poll starts only after a successful post; the ScorePercentResult
                        // itself is not used.
                        loopAiReport(homeworkId, TeacherConfig.getStudentId(), emitter);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo e) {
                        String content = "uploadAIScore failure " + e;
                        SentryReporter.reportError("Homework_Video_LOG", "save_draft", content, "error");
                        // Skips the error when the report subscriber has already cancelled.
                        if (!emitter.isCancelled()) {
                            emitter.onError(e.getThrowable());
                        }
                        // Falls back to the default FailureConsumer handling after reporting.
                        return super.onInterceptHandleException(e);
                    }
                }));
    }

    /**
     * 满足限制条件时，缓存视频数据到数据库
     */
    private void cacheVideoData(@NonNull MivoViaData videoData) {
        // 再次判断是否满足条件
        boolean condition = isAi ? limitHolder.isSubmitted() && limitHolder.isFirstEnabled() : limitHolder.isSubmitted();
        // AI elements need both the duration flag and the expressiveness flag; other elements need
        // only the duration flag. For example, an AI element with submitted true but firstEnabled
        // false caches nothing and posts no event.
        if (condition) {
            ElementCacheHelper.save(videoData);
            // 发送作业状态事件
            org.greenrobot.eventbus.EventBus.getDefault().post(new HomeworkStateHolder(parentId, 1));
        }
    }

    /**
     * 根据轮询次数返回重试间隔
     */
    private int retryDelay() {
        // Delay grows with the poll count: counts 0–20 wait 2 s, 21–70 wait 5 s, later ones 10 s.
        // The counter is shared by the error and repeat paths and is reset when a new report
        // poll starts.
        if (retryCount <= 20) {
            // retryCondition increments the count before calling here, so the first retry sees 1.
            // Retries 1–20 give 20 waits of 2 s, 40 s in all.
            return 2000;
        } else if (retryCount <= 70 ){
            // Counts 21–70 give 50 waits of 5 s, 250 s in all.
            return 5000;
        } else {
            // With the cap of 220 in retryCondition, counts 71–220 give 150 waits of 10 s. The
            // full schedule adds up to 40 s + 250 s + 1500 s, about 30 minutes of delay.
            return 10000;
        }
    }

    /**
     * Builds the query for the report poll. loopAiReport builds this map once, and every retry and
     * repeat resubscribes with the same map.
     */
    @NonNull
    private HashMap<String, Object> buildKeywordParams(String homeworkId, String studentId) {
        HashMap<String, Object> params = new HashMap<>();
        // 关键词打分需要的字段
        params.put("homework_id", homeworkId);
        params.put("student_id", studentId);
        params.put("return_text", 1);
        return params;
    }


    /**
     * Builds the draft request keyed by parentId, with the JSON of a HomeworkData built from "11"
     * and an empty string.
     */
    private HashMap<String, Object> buildDraftParams() {
        HashMap<String, Object> params = new HashMap<>();
        // 获取保存草稿需要的参数
        params.put("parent_id", parentId);
        HomeworkData homeworkData = new HomeworkData(String.valueOf(11), "");
        params.put("homework_data", homeworkData.resultJson());
        // 0 保存草稿
        params.put("submit_status", "0");
        return params;
    }

    @NonNull
    private MivoViaData buildVideoData(@NonNull Context context, @NonNull String title) {
        MivoViaData data = new MivoViaData();
        data.isLocalVideo = false;
        data.parentId = parentId;
        data.title = title;
        data.videoLocalPath = videoPath;
        data.coverArray = coverPaths;
        data.aiScoreJson = JsonUtil.object2Json(aiScore);
        data.aiStatisticFilePath = AiFileUtil.getPointFilePath(context, parentId);
        data.asrType = getAsrType();
        return data;
    }

    /**
     * 判定是否满足限制条件
     */
    private void checkLimits() {
        // Without limit parameters, no flag changes.
        if (limitParameter != null) {
            long duration = VideoFrameHelper.getDuration(videoPath);
            // 只有AI元素才会判断第一个条件
            if (isAi) {
                // Compares the averaged score against aiExpressiveLimitScore. The average uses the
                // element's YTMY flag and default value, with 0 when setup is missing. For
                // example, an average of 78.5 against "80" leaves firstEnabled false.
                boolean firstEnabled = aiScore.getAverageScoreWithDenseFog(element != null && element.setup != null && element.setup.isAllowYTMYCalToScore(),
                        element == null || element.setup == null ? 0 : element.setup.getYTMYDefVal()) >= NumberUtil.parseFloat(limitParameter.aiExpressiveLimitScore);
                limitHolder.setFirstEnabled(firstEnabled);
            }
            // 当视频时长满足时
            if (duration + 1_000L >= NumberUtil.parseLong(limitParameter.timeLimit)) {
                // This flag is only ever set to true here. 1000 is added to the duration as slack:
                // with timeLimit "60000", a duration of 59200 gives 60200 and passes, while 58900
                // gives 59900 and fails.
                limitHolder.setSubmitted(true);
            }
        }
    }

    private void initAiScore(@NonNull Context context) {
        // Can be null when no point data is stored for this element; measure still receives it and
        // the save below is skipped.
        this.aiPointObj = AIPointObj.get(context, parentId);
        this.aiScore = new HomeworkAiScore();
        this.aiScore.setWeight(weight);
        // The full score is null when the element or its setup is missing;
        // getExpressivenessFullScore derives the same value.
        final String expressivenessFullScore = element != null && element.setup != null ? element.setup.ai_expressiveness_evaluation_full_score : null;
        this.aiScore.measure(context, aiPointObj, parentId, expressivenessFullScore);
        UMULog.d("initAIScore", "measure : result " + this.aiScore.toString());
        if (aiPointObj != null) {
            aiPointObj.save(context);
        }
        SentryReporter.reportError("Homework_Video_LOG", "measure", "VideoRecordEndModel initAIScore --> score : " + this.aiScore.toString() + ", expressivenessFullScore = " + expressivenessFullScore, "info");
    }

    @WorkerThread
    private List<String> loadCoverFrames(@NonNull Context context) {
        final String coverDir = AiFileUtil.buildAiDir(context, parentId, "cover");
        // Extracting frames is blocking, so prepareAiScore calls this on the io scheduler. The
        // returned paths are appended to coverPaths.
        return VideoFrameHelper.extractFramesTo(videoPath, coverDir, 3);
    }

    /**
     * Shared by retryCondition, retryDelay and the failure log. loopAiReport resets it to 0 at the
     * start of each poll.
     */
    private int retryCount;
    /**
     * Set when a report arrives with keywordsTaskStatus "2"; the next retryCondition call then
     * stops the loop.
     */
    private boolean keywordReady;

    private void loopAiReport(String homeworkId, String studentId, @NonNull final FlowableEmitter<AiReportResult> emitter) {
        AiReportApi api = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(AiReportApi.class);
        // Both values are reset before subscribing. A new poll gets the full retry budget and does
        // not stop at once on an old ready flag.
        retryCount = 0;
        keywordReady = false;
        final Map<String, Object> params = buildKeywordParams(homeworkId, studentId);
        Flowable<AiReportResult> observable = NetworkRxHelper.applyDefaultSchedulers(api.fetchAiReport(params));
        // Errors pass through retryWhen and each completed request through repeatWhen, and both
        // consult retryCondition. It either waits retryDelay() ms and resubscribes, or returns an
        // error that ends the chain in the failure consumer below.
        disposables.add(observable.retryWhen(upstream -> upstream.flatMap(throwable -> retryCondition()))
                .repeatWhen(upstream -> upstream.flatMap(notification -> retryCondition()))
                .subscribe(new NoOpConsumer<AiReportResult>() {
                    @Override
                    public void accept(AiReportResult aiReportResult) throws Exception {
                        UMULog.d("previewKeywordScore", "loopAIReport SuccessConsumer : " + aiReportResult.keywordsTaskStatus + " *** " + aiReportResult.homeworkInfo);
                        SentryReporter.reportError("Homework_Video_LOG", "preview_keyword_score", "loopAIReport success " + aiReportResult, "info");
                        // Reports with any other status are ignored, and the repeat polls again.
                        if ("2".equals(aiReportResult.keywordsTaskStatus)) {
                            // Set before emitting so the pending repeat stops. The stop arrives as
                            // the "轮询结束" error in the failure consumer.
                            keywordReady = true;
                            if (aiReportResult.homeworkInfo != null && limitParameter != null) {
                                // The keyword rule is updated only when homeworkInfo and limit
                                // parameters are present; otherwise the previous keyword state is left as it was.
                                limitHolder.setSecondEnabled(NumberUtil.parseFloat(aiReportResult.homeworkInfo.aiKeywordEvaluationScore) >= NumberUtil.parseFloat(limitParameter.aiKeywordLimitScore));
                            }
                            // Emits the report once and completes, which ends the Flowable from
                            // getHomeworkReport.
                            if (!emitter.isCancelled()) {
                                emitter.onNext(aiReportResult);
                                emitter.onComplete();
                            }
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo e) {
                        UMULog.e("previewKeywordScore", "loopAIReport FailureConsumer : " + e);
                        // retryCount in the message shows how many polls ran before the chain
                        // ended.
                        SentryReporter.reportError("Homework_Video_LOG", "preview_keyword_score", "loopAIReport failure " + retryCount + "->" + e, "error");
                        if (!emitter.isCancelled()) {
                            emitter.onError(e.getThrowable());
                        }
                        return super.onInterceptHandleException(e);
                    }
                }));
    }

    /**
     * 复测条件
     */
    private Flowable<?> retryCondition() {
        UMULog.d("previewKeywordScore", "retryCondition " + retryCount + " *** " + keywordReady);
        // The post-increment compares the old value, so 220 retries are granted, for old values
        // 0–219. The 221st call, or any call once keywordReady is set, returns the error. The
        // counter still increments in that case.
        if (retryCount++ < 220 && !keywordReady) {
            return Flowable.timer(retryDelay(), TimeUnit.MILLISECONDS);
        }
        // This error goes to the subscriber's failure consumer, which forwards it to the report
        // emitter if that is not cancelled.
        return Flowable.error(new Throwable("轮询结束"));
    }

    /**
     * practiceId 为空时先保存草稿
     */
    private void saveHomework(@NonNull final FlowableEmitter<AiReportResult> emitter) {
        HomeworkApi api = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(HomeworkApi.class);
        final Map<String, Object> draftParams = buildDraftParams();
        disposables.add(NetworkRxHelper.applyDefaultSchedulers(api.saveHomework(draftParams))
                .subscribe(new NoOpConsumer<SaveHomeworkResult>() {
                    @Override
                    public void accept(SaveHomeworkResult saveHomeworkResult) throws Exception {
                        // Stores the new draft id, so later getHomeworkReport and getPracticeId
                        // calls use it. The score is then uploaded under that id.
                        practiceId = saveHomeworkResult.getHomeworkId();
                        uploadAiScore(practiceId, emitter);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo e) {
                        SentryReporter.reportError("Homework_Video_LOG", "save_draft", "saveHomework failure " + e, "error");
                        if (!emitter.isCancelled()) {
                            emitter.onError(e.getThrowable());
                        }
                        return super.onInterceptHandleException(e);
                    }
                }));
    }

    @Override
    public Flowable<ScoreSubmitResult> submitAiScore() {
        ScoreSubmitApi taskApi = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(ScoreSubmitApi.class);
        // Uses the same average as checkLimits, turned into text with String.valueOf; for example,
        // 85.0 becomes "85.0".
        String score = String.valueOf(aiScore.getAverageScoreWithDenseFog(element != null && element.setup != null && element.setup.isAllowYTMYCalToScore(),
                element == null || element.setup == null ? 0 : element.setup.getYTMYDefVal()));
        // Nothing is sent until the caller subscribes. This subscription is not held in
        // disposables.
        return NetworkRxHelper.applyDefaultSchedulers(taskApi.submitScore(parentId, score));
    }

    @Override
    public boolean isAiVoiceCheckSwitch() {
        return aiVoiceCheckSwitch;
    }

    @Override
    public boolean allowYtmyCalToScore() {
        // Reads the raw text flag through FlagConverter.isOneText, and returns false when the
        // element or setup is missing.
        return element != null && element.setup != null && FlagConverter.isOneText(element.setup.allowYTMYCalToScore);
    }

    @Override
    public boolean isAi() {
        return isAi;
    }

    @Override
    public String getWeight() {
        return weight;
    }

    @Override
    public String getPracticeId() {
        return practiceId;
    }

    @Override
    public String buildDebugLog() {
        // The ratios use double division, so a zero face, eye or detect count gives NaN or
        // Infinity in the text rather than an exception.
        if (aiPointObj != null) {
            return "============ 新版调试日志 ============\n" +
                    String.format("总共识别次数：%d次\n", aiPointObj.countObj.detectCount) +
                    String.format("人脸识别次数：%d次\n", aiPointObj.countObj.faceCount) +
                    String.format("微笑识别次数：%d次，占比(脸次数)：%f，分数：%s\n", aiPointObj.countObj.smileCount, aiPointObj.countObj.smileCount * 1d / aiPointObj.countObj.faceCount, aiPointObj.score.smile) +
                    String.format("眼神自信次数：%d次，占比(总眼睛次数)：%f，分数：%s\n", aiPointObj.countObj.passedEyeCount, aiPointObj.countObj.passedEyeCount * 1d / aiPointObj.countObj.eyeCount, aiPointObj.score.sight) +
                    String.format("手势识别次数：%d次，占比(总次数)：%f，分数：%s", aiPointObj.countObj.gestureCount, aiPointObj.countObj.gestureCount * 1d / aiPointObj.countObj.detectCount, aiPointObj.score.gesture) +
                    "\n" +
                    "============ Data ============" +
                    "\n视频时长：" + NumberUtil.scoreFormatSingle(aiPointObj.easyView.duration) +
                    "秒\n微笑：" + NumberUtil.scoreFormatSingle(aiPointObj.easyView.smile) +
                    "次/分钟\n眼睛：" + NumberUtil.scoreFormatSingle(aiPointObj.easyView.eyes) +
                    "次/分钟\n手势：" + NumberUtil.scoreFormatSingle(aiPointObj.easyView.gesture) +
                    "次/分钟\n平均音量：" + NumberUtil.scoreFormatSingle(aiPointObj.easyView.volume) +
                    "db\n平均语速：" + NumberUtil.scoreFormatSingle(aiPointObj.easyView.speed) +
                    "字/分钟\n有效停顿：" + aiPointObj.easyView.vaild_pause +
                    "次/分钟\n超长停顿：" + aiPointObj.easyView.long_pause +
                    "次\n有效转义文字：" + aiPointObj.easyView.text +
                    "\n\n\n\n" +
                    "============ Log ============\n" + aiPointObj.toJson();
        }
        // The literal text "null" is returned when no point data was loaded, including before
        // prepareAiScore.
        return "null";
    }

    @Override
    public Observable<Object> prepareAiScore(@NonNull Context context, @NonNull String title) {
        // Runs on the io scheduler and completes on the main thread without emitting items. An
        // exception thrown in any step reaches the subscriber as onError.
        return Observable.create(emitter -> {
            // Each call appends the extracted paths to the same list.
            coverPaths.addAll(loadCoverFrames(context));
            initAiScore(context);
            // checkLimits needs aiScore from initAiScore, and cacheVideoData needs the flags that
            // checkLimits sets, so this order is required.
            checkLimits();
            MivoViaData videoData = buildVideoData(context, title);
            cacheVideoData(videoData);

            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    @NonNull
    @Override
    public ArrayList<String> getCoverArray() {
        // Returns the live list, which stays empty until prepareAiScore has filled it.
        return coverPaths;
    }

    @Override
    public int getYtmyDefVal() {
        // Parses the setup's text default, or returns 0 when the element or setup is missing.
        return element != null && element.setup != null ? NumberUtil.parseInt(element.setup.yTMYDefVal) : 0;
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public ElementDataBean getElement() {
        return element;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public String getBinOutputPath() {
        return binOutputPath;
    }

    @Override
    public String getExpressivenessFullScore() {
        return element != null && element.setup != null ? element.setup.ai_expressiveness_evaluation_full_score : null;
    }

    @Override
    public boolean hasKeywordLimit() {
        return element != null && element.hasKeywordLimit();
    }

    @Override
    public void onDestroy() {
        // Cancels any draft save, score post or report poll still running. A later
        // getHomeworkReport adds to the disposed container and so never emits.
        disposables.dispose();
    }

    @Override
    public boolean isAiElement() {
        return HomeworkTypeChecker.isHomeworkTypeTwo(element);
    }

    @Override
    public long getMaxTimeLimit() {
        return maxTimeLimit;
    }

    @Override
    public int getAsrType() {
        // Gives 0 when no point data was loaded; buildVideoData stores this value.
        return aiPointObj == null ? 0 : aiPointObj.asrType;
    }

    @Override
    public void setPercent(String percent) {
        // Throws if called before prepareAiScore, because aiScore is still null.
        aiScore.setPercent(percent);
    }

    @Override
    public Flowable<AiReportResult> getHomeworkReport() {
        // Each subscription restarts the whole chain. BUFFER keeps the single report until the
        // subscriber requests it.
        return Flowable.create(emitter -> {
            // An empty or null practiceId triggers a draft save first, and the returned id is used
            // for the upload.
            if (TextUtils.isEmpty(practiceId)) {
                saveHomework(emitter);
            } else {
                uploadAiScore(practiceId, emitter);
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public LimitParameterHolder getScoreChecker() {
        // Returns the same holder that checkLimits and the keyword poll update, so its flags
        // change as those steps finish.
        return limitHolder;
    }

    @Override
    public boolean isForceRecordEnd() {
        return isForceRecordEnd;
    }

    @Override
    public HomeworkAiScore getAiScore() {
        return aiScore;
    }
}
