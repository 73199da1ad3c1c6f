/*
 * Drives the homework video preview screen by reading data from the model field and pushing
 * results to the view field, both held by the base class. initData prepares the AI score and, once
 * that completes, shows upload progress and may load the keyword report, raising the model's
 * pending flag while that request runs. showResult either shows the score at once or first waits
 * up to three seconds for a percent score. Every subscription goes into one CompositeDisposable,
 * which onDestroy disposes before tearing down the model, so outstanding requests are cancelled
 * with the screen.
 */
package app.homework.video;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.homework.limit.LimitParameterHolder;
import homework.aireport.AiReportResult;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import logging2.SentryReporter;
import score.PercentScore;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

/**
 * 【作业 视频录制预览Presenter】
 */
public class HomeworkVideoPresenter extends VideoRecordEndPresenterBase {

    /**
     * Collects every subscription this presenter starts; after onDestroy disposes it, RxJava
     * disposes anything added later right away, so requests started after destruction are
     * cancelled at once.
     */
    private final CompositeDisposable disposables;

    public HomeworkVideoPresenter(@NonNull VideoRecordEndModelImpl model) {
        super();
        this.disposables = new CompositeDisposable();
        this.model = model;
    }

    /**
     * When the score's showTagAndAdvantage check passes for the model's getExpressivenessFullScore
     * value, the percent score is fetched before showing; otherwise the current score goes
     * straight to the view, if one is attached.
     */
    public void showResult() {
        HomeworkAiScore score = getScore();
        if (score.showTagAndAdvantage(model.getExpressivenessFullScore())) {
            requestPercentScore();
        } else {
            if (view != null) {
                view.showAiScore(score);
            }
        }
    }

    /**
     * These getters are plain pass-throughs: callers get exactly the value of the model method
     * each one calls.
     */
    public String getCourseName() {
        return model.getWeight();
    }

    public String getUserName() {
        return model.buildDebugLog();
    }

    public HomeworkAiScore getScore() {
        return model.getAiScore();
    }

    @Nullable
    public String getTagText() {
        return model.getExpressivenessFullScore();
    }

    public int getPageIndex() {
        return model.getAsrType();
    }

    public ArrayList<String> getKeywords() {
        return model.getCoverArray();
    }

    public String getDescription() {
        return model.getPracticeId();
    }

    public ElementDataBean getMediaConfig() {
        return model.getElement();
    }

    public String getVideoPath() {
        return model.getVideoPath();
    }

    public String getTitle() {
        return model.getParentId();
    }

    @NonNull
    public LimitParameterHolder getScoreChecker() {
        return model.getScoreChecker();
    }

    public String getLessonId() {
        return model.getBinOutputPath();
    }

    public int getDuration() {
        return model.getYtmyDefVal();
    }

    public boolean isHomeworkEnabled() {
        return model.hasKeywordLimit();
    }

    /**
     * Emitted items are ignored; only successful completion shows upload progress and, when the
     * element exists with homework keyword mode open, starts the keyword report. On error the
     * report is never requested.
     */
    public void initData(@NonNull Context context, @NonNull String videoPath) {
        disposables.add(
                model.prepareAiScore(context, videoPath)
                        .subscribe(new NoOpConsumer<>(),
                                new FailureConsumer() {
                                    @Override
                                    public boolean onInterceptHandleException(@NonNull ErrorInfo info) {
                                        UMULog.e("initDataAsync", info.toString());
                                        SentryReporter.reportError("Homework_Video_LOG", "measure", "initDataAsync error " + info, "error");
                                        return super.onInterceptHandleException(info);
                                    }
                                }, () -> {
                                    if (view != null) {
                                        view.showUploadProgress();
                                    }
                                    ElementDataBean element = model.getElement();
                                    if (element != null && element.isOpenHomeworkKeywordMode()) {
                                        loadKeywordScore();
                                    }
                                }));
    }

    /**
     * The pending flag is set before the request and cleared on both success and failure, so
     * isOverdue, which returns that flag, is true while the report is outstanding.
     */
    private void loadKeywordScore() {
        model.setPending(true);
        disposables.add(
                model.getHomeworkReport()
                        .subscribe(new NoOpConsumer<AiReportResult>() {
                            @Override
                            public void accept(AiReportResult result) throws Exception {
                                UMULog.d("previewKeywordScore", "Success : " + result.keywordsTaskStatus);
                                HomeworkVideoPresenter.this.model.setPending(false);
                                SentryReporter.reportError("Homework_Video_LOG", "preview_keyword_score", "previewKeywordScore success " + result, "info");
                                if (view != null) {
                                    view.showHomeworkReport(result);
                                }
                            }
                        }, new FailureConsumer() {
                            @Override
                            public boolean onInterceptHandleException(@NonNull ErrorInfo info) {
                                UMULog.e("previewKeywordScore", "Failure : " + info);
                                HomeworkVideoPresenter.this.model.setPending(false);
                                SentryReporter.reportError("Homework_Video_LOG", "preview_keyword_score", "previewKeywordScore failure " + info, "error");
                                if (view != null) {
                                    // On failure the view receives null instead of a report, so
                                    // showHomeworkReport has to accept null.
                                    view.showHomeworkReport(null);
                                }
                                return super.onInterceptHandleException(info);
                            }
                        }));
    }

    /**
     * Whichever comes first, a value from submitAiScore, the timer's "timeLimit" string or an
     * error, triggers refreshScore, which disposes requestDisposables and so cancels the merged
     * subscription, leaving later items undelivered. Example: a PercentScore after one second
     * stores its value on the model as a string and then shows the score; if nothing arrives
     * within three seconds, the score is shown without a new percent.
     */
    private void requestPercentScore() {
        final CompositeDisposable requestDisposables = new CompositeDisposable();
        // 与 3 秒后发出的 "timeLimit" 合并，先到的一项触发刷新
        final Disposable request = Flowable
                .merge(model.submitAiScore(), Flowable.just("timeLimit").delay(3L, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UMULog.d("requestPercent", o.toString());
                        if (o instanceof PercentScore) {
                            model.setPercent("" + ((PercentScore) o).getValue());
                        }
                        refreshScore(requestDisposables);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo info) {
                        UMULog.e("requestPercent", info.toString());
                        refreshScore(requestDisposables);
                        return super.onInterceptHandleException(info);
                    }
                });
        // If refreshScore has already run, requestDisposables is disposed and adding request
        // disposes it immediately; request is also kept in disposables so onDestroy cancels one
        // still waiting.
        requestDisposables.add(request);
        disposables.add(request);
    }

    /**
     * Disposing the per-request composite first stops the merge from delivering a second item, so
     * each requestPercentScore call shows the score at most once.
     */
    private void refreshScore(@NonNull CompositeDisposable requestDisposables) {
        requestDisposables.dispose();
        if (view != null) {
            view.showAiScore(getScore());
        }
    }

    public boolean isAiScoreEnabled() {
        return model.allowYtmyCalToScore();
    }

    public boolean isAllowResubmit() {
        return model.isForceRecordEnd();
    }

    /**
     * Returns the model's pending flag, which loadKeywordScore holds true while the keyword report
     * request is outstanding.
     */
    public boolean isOverdue() {
        return model.isPending();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        // Subscriptions are cancelled before model.onDestroy runs, because their callbacks still
        // call into the model.
        disposables.dispose();
        model.onDestroy();
    }

    public boolean isScoreReady() {
        return model.isAiVoiceCheckSwitch();
    }

    public boolean isVideoFinished() {
        return model.isAiElement();
    }

    public boolean isPreviewing() {
        return model.isAi();
    }

    public long getElapsedTime() {
        return model.getMaxTimeLimit();
    }
}
