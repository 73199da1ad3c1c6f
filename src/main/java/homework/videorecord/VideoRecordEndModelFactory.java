/*
 * Builds the end-screen model from the Activity's launch Intent. Every value is read from the
 * Bundle stored under the "map" extra, and the element record is fetched from LargeDataStorage by
 * an integer id. All of it is logged locally and reported to Sentry as an info event before being
 * handed to the VideoRecordEndModelImpl constructor.
 */
package homework.videorecord;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.media.UMULog;

import app.largedata.LargeDataStorage;

import format.BeanFormatter;

import logging2.SentryReporter;

public class VideoRecordEndModelFactory {

    /**
     * 输入：结束页 Activity 的启动 {@link Intent}
     * 输出：组装完成的 {@link VideoRecordEndModelImpl}
     */
    public static VideoRecordEndModelImpl fromIntent(@NonNull Intent intent) {
        Bundle bundle = intent.getBundleExtra("map");

        String elementId       = bundle.getString("element_id");
        String videoPath       = bundle.getString("outputPath");
        String binOutputPath   = bundle.getString("binOutputPath");
        // Missing boolean keys fall back to false, so absent AI or voice-check flags mean
        // disabled.
        boolean isAi           = bundle.getBoolean("is_ai", false);
        boolean isVoiceCheck   = bundle.getBoolean("ai_voice_check_switch", false);
        LimitParameterBean limitParameter = bundle.getParcelable("homework_limit_parameter");
        String aiLabel         = bundle.getString("ai_label");

        // The element bean travels by id through LargeDataStorage rather than inside the Bundle; a
        // missing id reads as 0 and is still looked up.
        int dataId = bundle.getInt("large_data_id", 0);
        ElementDataBean elementData = (ElementDataBean) LargeDataStorage.INSTANCE.get(dataId);

        String logText = "ModelHelper : " + elementId + " *** " + videoPath + " *** "
            + isAi + " *** " + isVoiceCheck + " *** " + aiLabel + " *** " + limitParameter
            + " *** " + elementData + " *** " + BeanFormatter.format(elementData);
        UMULog.d("VideoRecordEndModel", logText);
        SentryReporter.reportError("Homework_Video_LOG", "measure", logText, "info");

        return new VideoRecordEndModelImpl(
            elementId, videoPath, binOutputPath, isAi, isVoiceCheck, aiLabel, limitParameter, elementData
        );
    }
}
