package facedetect;

import org.opencv.core.Mat;

/**
 * 提供一帧RGBA格式的Mat。
 */
public interface FrameSource {

    /**
     * 获取rgbMat，这个Mat属于这个FrameSource，会被重用和回收。
     */
    public Mat getFrameMat();
}
