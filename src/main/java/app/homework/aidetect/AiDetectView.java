/*
 * Contract for a lifecycle-bound view that reports whether detection is running or cancelled,
 * takes an error callback, shows a percent progress and displays the face and hand group results.
 */
package app.homework.aidetect;

import com.melsanor.bean.point.AIFaceGroupDetectResult;
import com.melsanor.bean.point.AIHandGroupDetectResult;
import com.melsanor.support.framework.PresenterLifecycle;

import java.util.List;

import app.callbacks.ErrorCallback;

/**
 * 【AI检测View】
 */
public interface AiDetectView extends PresenterLifecycle {

    boolean isDetecting();

    boolean isCancelled();

    void setErrorCallback(ErrorCallback errorCallback);

    void showProgress(int percent);

    void showDetectResults(List<AIFaceGroupDetectResult> faceResults,
                           List<AIHandGroupDetectResult> handResults);
}
