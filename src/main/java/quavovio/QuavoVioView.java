/*
 * Lets a recording page handle record and preview clicks, hand out its record click listener and
 * supply a face-detection validation callback.
 */
package quavovio;

import android.view.View;

import app.switchui.SwitchCallback;

import com.melsanor.activity.session.normal.show.homework.student.video.record.view.FaceDetectionContainer;

/**
 * 录制页面的 View 层，通过 MVP 架构进行展示和交互
 *
 */
public interface QuavoVioView extends SwitchCallback {

    void onRecordClick(View view);

    void onPreviewClick(View view);

    View.OnClickListener getRecordClickListener();

    FaceDetectionContainer.ValidationCallback getFaceDetectionCallback();
}
