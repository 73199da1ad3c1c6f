/*
 * Runs face detection on an image file and grades the result. recognizeFace scales the image to
 * fit the model input, pads it with black to the model size and passes it to
 * FaceModelHelper.detectFace. The detection is wrapped in a RecognizeResult together with the
 * padded size. checkFaceResult turns such a result into a status code, using isPoseWithinThreshold
 * for the head pose.
 */
package com.melsanor.util;

import android.content.Context;
import android.graphics.Bitmap;

import ai.analysis.FaceModelHelper;
import com.melsanor.bean.faceinfo.RecognizeResult;
import com.melsanor.support.media.UMULog;

import java.util.Arrays;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import org.opencv.core.CvType;
import org.opencv.core.Scalar;
import org.opencv.core.Size;

public class FaceRecognizeUtil {
    static {
        // OpenCV is initialised once when the class loads, before any Mat is created.
        OpenCvUtils.init();
    }

    public static RecognizeResult recognizeFace(Context context, String imagePath) {
        FaceModelHelper faceModelHelper = FaceModelHelper.getInstance(context);

        //scale bitmap
        int sw = faceModelHelper.getInputHeight();
        int sh = faceModelHelper.getInputWidth();
        Bitmap srcBmp = BitmapLoader.load(imagePath);
        if (srcBmp == null || srcBmp.getWidth() < 1 || srcBmp.getHeight() < 1) return null;

        Mat srcMat = new Mat();
        Utils.bitmapToMat(srcBmp, srcMat);

        float srcW = srcBmp.getWidth();
        float srcH = srcBmp.getHeight();

        float ratioW = 1.0f * srcW / sw;
        float ratioH = 1.0f * srcH / sh;
        // The larger ratio keeps the whole image inside the target. A 640x480 image with a 320
        // square input gives ratios 2 and 1.5, so it is divided by 2 to 320x240.
        float ratio = Math.max(ratioW, ratioH);

        float scaleW = srcW / ratio;
        float scaleH = srcH / ratio;

        Mat scaleMat = new Mat();
        Imgproc.resize(srcMat, scaleMat, new Size(scaleW, scaleH));

        Mat paddedMat = new Mat(sw, sh, CvType.CV_8UC4, Scalar.all(0.0));

        // The scaled image sits at the top-left. Landscape input fills the top rows, portrait
        // input fills the left columns, and the rest stays black with all channels zero.
        if (srcW >= srcH) {
            Mat subMat = paddedMat.rowRange(0, scaleMat.rows());
            scaleMat.copyTo(subMat);
        } else {
            Mat subMat = paddedMat.colRange(0, scaleMat.cols());
            scaleMat.copyTo(subMat);
        }


        Bitmap scaleBmp = Bitmap.createBitmap(paddedMat.cols(), paddedMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(paddedMat, scaleBmp, true);

        return RecognizeResult.getRecognizeResult(faceModelHelper.detectFace(scaleBmp, 0), scaleBmp.getWidth(), scaleBmp.getHeight());
    }

    public static boolean isPoseWithinThreshold(RecognizeResult.Face face, float[] threshold) {
        // Custom limits apply only when exactly three values are given, in the order yaw, roll,
        // pitch. Otherwise the defaults 0.23, 0.35 and 0.6 are used.
        boolean hasCustomThresh = threshold != null && threshold.length == 3;
        if (face == null || face.pose == null) return false;
        RecognizeResult.Pose pose = face.pose;
        return pose.yaw <= (hasCustomThresh ? threshold[0] : 0.23f)
                && pose.roll <= (hasCustomThresh ? threshold[1] : 0.35f)
                && pose.pitch <= (hasCustomThresh ? threshold[2] : 0.6f);
    }

    public static int checkFaceResult(RecognizeResult result, float[] thresh) {
        UMULog.e("rexRecognizeFace", thresh == null ? "null" : Arrays.toString(thresh));
        // Checks run in this order and the first failure wins: -1 for no face or a null result, -2
        // for several faces, -3 for a face under 100 wide or 60 high, -4 for a pose out of range,
        // and 0 for a pass.
        if (result == null || result.faces.isEmpty()) {
            //未检测到人脸
            return -1;
        }

        if (result.faces.size() > 1) {
            //检测到多张人脸
            return -2;
        }

        RecognizeResult.Face face = result.faces.get(0);
        UMULog.e("FaceDetectHelper", "face info : " + face.toString());

        if (face.faceWidth < 100 || face.faceHeight < 60) {
            //检测不通过，重新采集
            return -3;
        }

        if (!isPoseWithinThreshold(face, thresh)) {
            //采集到的人脸姿态不符合要求
            return -4;
        }
        return 0;
    }

}
