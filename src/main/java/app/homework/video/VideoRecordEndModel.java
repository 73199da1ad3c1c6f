/*
 * Contract the record-end presenter works against, implemented by VideoRecordEndModelImpl. It
 * exposes the flags and paths read from the launching intent, the scoring steps, and the limit
 * flags through getScoreChecker. prepareAiScore must complete before getHomeworkReport,
 * submitAiScore, setPercent or getAiScore give a usable result, because the AI score is only
 * created inside it. onDestroy, from Destroyable, cancels pending network work.
 */
package app.homework.video;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.support.framework.Destroyable;

import java.util.ArrayList;

import homework.aireport.AiReportResult;
import app.homework.limit.LimitParameterHolder;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import scoresubmit.ScoreSubmitResult;

public interface VideoRecordEndModel extends Destroyable {
    boolean isAiVoiceCheckSwitch();

    boolean allowYtmyCalToScore();

    boolean isAi();

    String getWeight();

    String getPracticeId();

    String buildDebugLog();

    /**
     * Completes without emitting items once the covers, the score, the limit flags and the cache
     * entry are ready.
     */
    Observable<Object> prepareAiScore(@NonNull Context context, @NonNull String title);

    @NonNull
    ArrayList<String> getCoverArray();

    int getYtmyDefVal();

    boolean isPending();

    void setPending(boolean pending);

    @NonNull
    String getParentId();

    @Nullable
    ElementDataBean getElement();

    @NonNull
    String getVideoPath();

    String getBinOutputPath();

    @Nullable
    String getExpressivenessFullScore();

    boolean hasKeywordLimit();

    boolean isAiElement();

    long getMaxTimeLimit();

    int getAsrType();

    void setPercent(String percent);

    Flowable<AiReportResult> getHomeworkReport();

    LimitParameterHolder getScoreChecker();


    boolean isForceRecordEnd();

    Flowable<ScoreSubmitResult> submitAiScore();

    HomeworkAiScore getAiScore();
}
