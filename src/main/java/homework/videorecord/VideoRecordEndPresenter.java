/*
 * Presenter for the record end screen. It takes the model built from the launch Intent, starts its
 * preparation in initDataAsync and tells the view once the data is ready. The other public methods
 * forward straight to the model. The preparation subscription is held in a CompositeDisposable, so
 * onDestroy can cancel it before the model itself is destroyed.
 */
package homework.videorecord;

import android.content.Context;

import androidx.annotation.NonNull;

import app.homework.limit.LimitParameterHolder;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;

import logging2.SentryReporter;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

public class VideoRecordEndPresenter extends BaseVideoRecordEndPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public VideoRecordEndPresenter(@NonNull VideoRecordEndModelImpl model) {
        // Stores the concrete implementation in the base class's model field, which every
        // forwarding method below reads.
        this.model = model;
    }

    public LimitParameterHolder getAiChecker() {
        return model.getAiChecker();
    }

    public void initDataAsync(@NonNull Context context, @NonNull String title) {
        // prepareAsync emits no items, so the NoOpConsumer only fills the onNext slot; the real
        // signals are the error handler and the completion action.
        disposables.add(
            model.prepareAsync(context, title)
                .subscribe(
                    new NoOpConsumer<>(),
                    new FailureConsumer() {
                        @Override
                        public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                            UMULog.e("initDataAsync", errorInfo.toString());
                            SentryReporter.reportError(
                                "Homework_Video_LOG",
                                "measure",
                                "initDataAsync error " + errorInfo,
                                "error"
                            );
                            return super.onInterceptHandleException(errorInfo);
                        }
                    },
                    () -> {
                        // The completion action runs on the main thread; the null check covers the
                        // case where no view is attached when preparation completes.
                        if (view != null) {
                            view.onDataReady();
                        }
                    }
                )
        );
    }

    @Override
    public void onStart() {}

    @Override
    public void onDestroy() {
        // The subscription is disposed first, so a pending completion is not delivered to the
        // view; the model is released afterwards.
        disposables.dispose();
        model.onDestroy();
    }

    public ElementDataBean getElementData() {
        return model.getElement();
    }

    @NonNull
    public String getVideoPath() {
        return model.getVideoPath();
    }

    @NonNull
    public ArrayList<String> getCoverPaths() {
        // Same live list the model fills during preparation; read it after onDataReady to get the
        // extracted covers.
        return model.getCoverPaths();
    }

    public boolean isVoiceCheckEnabled() {
        return model.isVoiceCheckEnabled();
    }

    public boolean isAiEnabled() {
        return model.isAiEnabled();
    }

    public String getAiScoreJson() {
        return model.getAiScoreJson();
    }

    public HomeworkAiScore getAiScore() {
        return model.getAiScore();
    }

    public boolean isAiSupported() {
        return model.isAiSupported();
    }

    public String getAiLabel() {
        return model.getAiLabel();
    }

    @NonNull
    public String getElementId() {
        return model.getElementId();
    }

    public String getBinOutputPath() {
        return model.getCachedBinOutputPath();
    }
}
