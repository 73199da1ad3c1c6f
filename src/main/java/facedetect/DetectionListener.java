/*
 * Receives detection results and the view size; FaceDetector posts onResultsReady to the UI thread
 * but calls onStopped directly on its recognition thread.
 */
package facedetect;

import com.melsanor.bean.point.AIFaceGroupDetectResult;
import com.melsanor.bean.point.AIHandGroupDetectResult;

import java.util.List;

public interface DetectionListener {

    void onResultsReady(List<AIFaceGroupDetectResult> facesResult,List<AIHandGroupDetectResult> handsResult);

    /**
     * 当drawView测量完成后被调用
     * @param width drawView的测量宽度
     * @param height drawView的测量高度
     */
    void onSizeChanged(int width, int height);

    /**
     * 当oneShot模式检测到人脸并暂停后被调用
     */
    void onStopped();
}
