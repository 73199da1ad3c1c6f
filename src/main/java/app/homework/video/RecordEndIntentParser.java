/*
 * Rebuilds the record-end model from the intent that opened the screen. Every value is read from
 * the intent's "map" bundle, and the element bean is fetched from LargeDataStorage by an integer
 * id. The combined values are logged locally and to Sentry at info level, then passed to the
 * VideoRecordEndModelImpl constructor.
 */
package app.homework.video;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.media.UMULog;

import format.BeanFormatter;
import app.largedata.LargeDataStorage;
import logging2.SentryReporter;

public class RecordEndIntentParser {

    /**
     * 从 Intent 提取数据，构造 Model
     */
    @NonNull
    public static VideoRecordEndModelImpl fromIntent(@NonNull Intent intent) {
        // The intent must carry this bundle; without it the next read throws a
        // NullPointerException.
        final Bundle mapBundle = intent.getBundleExtra("map");

        final String parentId = mapBundle.getString("element_id");
        final String videoPath = mapBundle.getString("outputPath");
        final String binOutputPath = mapBundle.getString("binOutputPath");
        final boolean isAi = mapBundle.getBoolean("is_ai", false);
        final boolean aiVoiceCheckSwitch = mapBundle.getBoolean("ai_voice_check_switch", false);
        final LimitParameterBean limitParameter = mapBundle.getParcelable("homework_limit_parameter");
        final String weight = mapBundle.getString("ai_label");
        final String practiceId = mapBundle.getString("practiceId");

        // 从 LargeDataStorage 获取大对象
        final int largeDataId = mapBundle.getInt("large_data_id", 0);
        // When the extra is absent the id defaults to 0. The stored object is cast, so one of
        // another type throws ClassCastException, while null passes through.
        final ElementDataBean element = (ElementDataBean) LargeDataStorage.INSTANCE.get(largeDataId);

        final boolean isForceRecordEnd = mapBundle.getBoolean("isForceRecordEnd", false);
        final long maxTimeLimit = mapBundle.getLong("maxTimeLimit", 0);

        String logContent = "ModelHelper : " + parentId + " *** " + videoPath + " *** "
                + isAi + " *** " + aiVoiceCheckSwitch + " *** " + weight + " *** "
                + limitParameter + " *** " + element + " *** " + isForceRecordEnd + " *** "
                + maxTimeLimit + " *** " + BeanFormatter.format(element);

        UMULog.d("VideoRecordEndModel", logContent);
        SentryReporter.reportError("Homework_Video_LOG", "measure", logContent, "info");

        // The argument order must match the constructor. practiceId comes after element here, and
        // most neighbours are Strings or booleans, so a swap still compiles.
        return new VideoRecordEndModelImpl(
                parentId, videoPath, binOutputPath, isAi, aiVoiceCheckSwitch,
                weight, limitParameter, element, practiceId, isForceRecordEnd, maxTimeLimit
        );
    }


}
