/*
 * Callbacks the presenter invokes on the UI thread: the keyword report, which may be null, an
 * upload-progress indicator, and the measured AI score.
 */
package app.homework.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.melsanor.bean.homework.HomeworkAiScore;

import homework.aireport.AiReportResult;
import mvp.BaseView;

/**
 * View 接口
 */
public interface VideoRecordEndView extends BaseView {

    @UiThread
    void showHomeworkReport(@Nullable AiReportResult aiReportResult);

    @UiThread
    void showUploadProgress();

    @UiThread
    void showAiScore(@NonNull HomeworkAiScore score);
}
