package com.melsanor.activity.session.normal.show.homework.student.video.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the camera preview of the homework recorder; face detection results are checked against it.
 */
public class FaceDetectionContainer extends FrameLayout {

    public FaceDetectionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told whether the current frame passed face validation.
     */
    public interface ValidationCallback {
        void onValidationResult(boolean passed);
    }
}
