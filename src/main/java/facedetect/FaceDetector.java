/*
 * Turns each frame handed over by FacialRecognition's worker thread into face, eye, mouth and hand
 * boxes. onFrame orients the RGBA frame, pads a scaled copy into the model's input size, runs
 * FaceModelHelper, then maps every 56-value target back into draw-view coordinates using the view
 * size measured by the base class. Faces and hands go to the DetectionListener on the UI thread.
 * In one-shot mode, the first frame with a face pauses recognition and reports onStopped instead.
 * attach must run before startRecognition, since onSizeChanged reads the model input size through
 * the stored context.
 */
package facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;

import com.library.util.OS;
import com.melsanor.bean.point.AIFaceGroupDetectResult;
import com.melsanor.bean.point.AIFeatureEye;
import com.melsanor.bean.point.AIFeatureRect;
import com.melsanor.bean.point.AIFeatureSmile;
import com.melsanor.bean.point.AIHandGroupDetectResult;
import com.melsanor.support.face.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.DetectDataWriter;
import com.melsanor.util.OpenCvUtils;

import ai.analysis.FaceModelHelper;

import app.density.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 在相机帧上识别人脸、眼睛、嘴和手，并回调结果。
 */
public class FaceDetector extends FacialRecognition implements FacialRecognition.FrameListener {

    /**
     * Margin in pixels added on every side of the combined eye box; 20dp is converted once at
     * construction.
     */
    private final int rectPadding;
    /**
     * Read on the recognition thread at the end of each frame; while false, boxes are computed but
     * never handed to drawView.
     */
    private volatile boolean showRect;
    /**
     * While set, hands are ignored and results are not posted; the first frame with a face clears
     * it.
     */
    private boolean oneShot;
    /**
     * Model input size, filled by onSizeChanged; it is zero until startRecognition runs, and the
     * resize ratios in onFrame divide by it.
     */
    private int inputWidth;
    private int inputHeight;
    private DetectDataWriter recorder;
    /**
     * Makes recorder disposal and the per-frame write in onFrame exclude each other.
     */
    private final Object recordLock = new Object();

    /**
     * Resolved from resources in attach; zero until then.
     */
    private int faceColor, headColor, eyeColor, mouthColor;
    private int faceDotColor, headDotColor, eyeDotColor, mouthDotColor;

    static {
        // Runs once at class load, before any instance creates a Mat.
        OpenCvUtils.init();
    }

    /**
     * Registers itself as the base class's frame listener, so frames delivered by the worker
     * arrive in onFrame; results go to callback.
     */
    public FaceDetector(DetectionListener callback) {
        this.listener = callback;
        setFrameListener(this);
        this.rectPadding = DensityUtil.dp2px(20.0F);
    }

    /**
     * Also re-enables recognition, so any call resumes a paused detector whatever the value.
     */
    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
        resume();
    }

    /**
     * Turning boxes off clears the drawn ones at once; turning them on shows boxes from the next
     * processed frame.
     */
    public void setShowRect(boolean isShowRect) {
        this.showRect = isShowRect;
        if (!isShowRect && drawView != null) {
            //清空已画出的框
            drawView.setRects(null);
        }
    }

    public void resume() {
        this.enableRecognition();
    }

    /**
     * An empty or null path leaves recording off; each call creates a new writer.
     */
    public void startRecording(String recordDataPath) {
        if (!TextUtils.isEmpty(recordDataPath)) {
            recorder = new DetectDataWriter(recordDataPath);
            recording = true;
        }
    }

    /**
     * The recorder is disposed but kept; recording=false is what stops later writes.
     */
    public void stopRecording() {
        synchronized (recordLock) {
            this.recording = false;
            if (recorder != null) {
                recorder.dispose();
            }
        }
    }

    /**
     * Called by startRecognition with the preview size, which is ignored; inputWidth takes the
     * helper's input height and inputHeight its width.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        //模型输入的尺寸
        FaceModelHelper helper = FaceModelHelper.getInstance(this.context);
        inputWidth = helper.getInputHeight();
        inputHeight = helper.getInputWidth();
    }

    /**
     * Called by disconnect, and so on every startRecognition; nothing to do here.
     */
    @Override
    public void onStopped() {
    }

    /**
     * Runs on the recognition thread; fmat belongs to the FrameSource and is reconverted from YUV
     * on the next call, so the in-place transpose and flip below do not carry into later frames.
     */
    @Override
    public void onFrame(FrameSource fs) {
        UMULog.d("FaceDetectUMU", "onCameraFrame");
        Mat fmat = fs.getFrameMat();
        if (fmat == null || fmat.cols() <= 0) {
            UMULog.d("FaceDetectUMU", "onCameraFrame unable");
            return;
        }

        // 按屏幕方向和摄像头朝向转置、翻转帧
        if (this.mirrored) {
            // flipCode 1 mirrors horizontally and -1 flips both axes; transpose plus a horizontal
            // flip turns the back-camera frame 90 degrees clockwise.
            if (this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Core.transpose(fmat, fmat);
                Core.flip(fmat, fmat, 1);
            } else {
                Core.transpose(fmat, fmat);
                Core.flip(fmat, fmat, -1);
            }
        } else {
            // Any facing other than back, including the unset default, is mirrored horizontally.
            if (this.cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                Core.flip(fmat, fmat, 1);
            }
        }
        int imgWidth = fmat.cols();
        int imgHeight = fmat.rows();
        Mat cloneMat = new Mat();
        float widthRatio = imgWidth * 1.f / inputWidth;
        float heightRatio = imgHeight * 1.f / inputHeight;
        // The larger ratio makes both sides fit: a 480x640 frame into 320x320 gives ratios 1.5 and
        // 2.0, so it shrinks to 240x320.
        float maxRatio = Math.max(widthRatio, heightRatio);
        //USES resized to FIT the input matrix.
        Size dsize = new Size(imgWidth / maxRatio, imgHeight / maxRatio);
        Imgproc.resize(fmat, cloneMat, dsize);

        Scalar src = Scalar.all(0.0);
        // Zero-filled, so the area not covered by the scaled frame stays black.
        Mat testMat = new Mat(inputWidth, inputHeight, CvType.CV_8UC4, src);

        //把缩放后的图拷到模型输入图的左上角
        if (mirrored) {
            // Each copy needs the scaled image to span testMat's full other dimension, or the
            // submatrix sizes differ.
            cloneMat.copyTo(testMat.colRange(0, cloneMat.cols()));
        } else {
            cloneMat.copyTo(testMat.rowRange(0, cloneMat.rows()));
        }
        Bitmap readyBitmap = Bitmap.createBitmap(testMat.cols(), testMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(testMat, readyBitmap, true);
        float[] faceInfo = FaceModelHelper.getInstance(context).detectFace(readyBitmap, 0);
        // The temporary Mats and bitmap are freed right after detection; only faceInfo is used
        // from here on.
        cloneMat.release();
        testMat.release();
        readyBitmap.recycle();
        synchronized (recordLock) {
            if (recording && this.recorder != null) {
                //只记录第一个目标的56个值
                this.recorder.writeData(Arrays.copyOfRange(faceInfo, 0, Math.min(56, faceInfo.length)));
            }
        }

        // Maps the frame onto the view as a center crop: scaleRatio picks the axis that fills the
        // view, and the overflow on the other axis is split evenly into the offsets. E.g. a
        // 640x480 frame in a 1280x720 view gives scaleRatio=min(0.5, 0.667)=0.5, a 1280x960 span
        // and yoffset=(960-720)/2=120.
        float scaleRatio = Math.min(fmat.cols() / viewWidth, fmat.rows() / viewHeight);
        float yratio = fmat.rows() / scaleRatio;
        float xratio = fmat.cols() / scaleRatio;
        float xoffset = (xratio - viewWidth) / 2;
        float yoffset = (yratio - viewHeight) / 2;

        // This is float division, so for example 1000/320 gives 3.125, the same ratio used for the
        // resize.
        float modelCorrectRatio = Math.max(imgWidth * 1.f / inputWidth, imgHeight * 1.f / inputHeight);
        // After these steps xratio equals modelCorrectRatio*inputWidth/scaleRatio, so
        // items[k]*xratio scales by the input width, up by the resize ratio to frame pixels, then
        // down to view pixels; subtracting the offset finishes the crop.
        xratio *= modelCorrectRatio;
        yratio *= modelCorrectRatio;
        xratio *= inputWidth;
        yratio *= inputHeight;
        xratio /= fmat.cols();
        yratio /= fmat.rows();

        List<FaceRect> faceRects = new ArrayList<>();
        List<AIFaceGroupDetectResult> faces = new ArrayList<>();
        List<AIHandGroupDetectResult> hands = new ArrayList<>();
        //每个目标占56个值
        for (int i = 0, offset = 56; i < faceInfo.length / offset; i++) {
            float[] items = Arrays.copyOfRange(faceInfo, i * offset, (i + 1) * offset);
            float mouthico = items[52];
            float faceico = items[54];
            float handico = items[55];
            // A target counts as a face only if its score strictly beats both the hand score and
            // items[53]; ties satisfy neither branch and the target is dropped.
            if (faceico > handico && faceico > items[53]) {
                if (faceico >= 0.5f) {
                    FaceRect r = new FaceRect(faceColor, faceDotColor, items[0] * xratio - xoffset, items[1] * yratio - yoffset, items[2] * xratio - xoffset, items[3] * yratio - yoffset);
                    faceRects.add(r);

                    // Eye
                    float lx = items[8] * xratio - xoffset;
                    float rx = items[18] * xratio - xoffset;
                    float ly = items[5] * yratio - yoffset;
                    float ry = items[15] * yratio - yoffset;
                    float lex = items[10] * xratio - xoffset;
                    float rex = items[20] * xratio - xoffset;
                    float ley = items[7] * yratio - yoffset;
                    float rey = items[17] * yratio - yoffset;
                    FaceRect left = new FaceRect(eyeColor, eyeDotColor, lx, ly, lex, ley);
                    FaceRect right = new FaceRect(eyeColor, eyeDotColor, rx, ry, rex, rey);
                    //两眼合起来的外框
                    float x1 = Math.min(left.left, right.left);
                    float y1 = Math.min(left.top, right.top);
                    float x2 = Math.max(left.right, right.right);
                    float y2 = Math.max(left.bottom, right.bottom);

                    // Widens the union by 2*rectPadding in each direction.
                    float px = rectPadding;
                    float py = rectPadding;
                    x1 -= px;
                    y1 -= py;
                    x2 += px;
                    y2 += py;

                    // Mouth
                    if (mouthico > 0.2f) {
                        FaceRect m = new FaceRect(mouthColor, mouthDotColor, items[24] * xratio - xoffset, items[31] * yratio - yoffset, items[36] * xratio - xoffset, items[43] * yratio - yoffset);
                        faceRects.add(m);
                    }

                    AIFaceGroupDetectResult faceGroup = new AIFaceGroupDetectResult();
                    AIFeatureRect aiFeatureRect = new AIFeatureRect();
                    aiFeatureRect.setRect(r);
                    faceGroup.aiFeatureFace = aiFeatureRect;
                    AIFeatureEye feature = new AIFeatureEye();
                    // Twenty values, i.e. two groups for EyeRatioCalculator.
                    feature.setPositions(Arrays.copyOfRange(items, 4, 24));
                    double height = EyeRatioCalculator.computeEyeRatio(feature);
                    faceGroup.aiFeatureEye = feature;
                    AIFeatureSmile sm = new AIFeatureSmile();
                    sm.smileConfidence = mouthico;
                    sm.faceConfidence = faceico;
                    faceGroup.aiFeatureSmile = sm;
                    faces.add(faceGroup);
                    // The padded eye box is drawn only when the averaged ratio reaches 0.15; the
                    // face still goes into faces either way.
                    float sight = 0.15f;
                    UMULog.e("getSight", height + "");
                    if (height >= sight) {
                        FaceRect lr = new FaceRect(eyeColor, eyeDotColor, x1, y1, x2, y2);
                        faceRects.add(lr);
                    }
                }
            } else if (handico > faceico && handico > items[53]) {
                // Hands are skipped entirely in one-shot mode, so they are neither drawn nor
                // reported.
                if (!oneShot && handico >= 0.2f) {
                    FaceRect r = new FaceRect(headColor, headDotColor, items[0] * xratio - xoffset, items[1] * yratio - yoffset, items[2] * xratio - xoffset, items[3] * yratio - yoffset);
                    faceRects.add(r);
                    AIHandGroupDetectResult handgroup = new AIHandGroupDetectResult();
                    AIFeatureRect aiFeatureRect = new AIFeatureRect();
                    aiFeatureRect.setRect(r);
                    handgroup.aiFeatureHand = aiFeatureRect;
                    hands.add(handgroup);
                }
            }
        }

        if (this.listener != null) {
            if (oneShot) {
                // In one-shot mode no results are posted; the first frame with a face clears the
                // flag, pauses so onPreviewFrame drops frames, and calls onStopped on this
                // recognition thread.
                if (!faces.isEmpty()) {
                    oneShot = false;
                    pause();
                    listener.onStopped();
                }
            } else {
                // faces and hands are new lists each frame and are not touched after this, so the
                // posted lambda sees a fixed set.
                OS.runOnUiThread(() -> listener.onResultsReady(faces, hands));
            }
        }
        UMULog.d("FaceDetectUMU", "isShowRect: " + this.showRect);

        // An empty list is still passed when nothing was found.
        if (this.showRect && drawView != null) {
            drawView.setRects(faceRects);
        }

    }

    /**
     * super.attach stores the context that onSizeChanged later needs and sets mirrored; the colors
     * stay 0 until this runs.
     */
    @Override
    public void attach(Context context) {
        super.attach(context);
        faceColor = context.getResources().getColor(R.color.ai_color_face);
        headColor = context.getResources().getColor(R.color.ai_color_head);
        eyeColor = context.getResources().getColor(R.color.ai_color_eye);
        mouthColor = context.getResources().getColor(R.color.ai_color_mouth);
        faceDotColor = context.getResources().getColor(R.color.ai_color_face_dot);
        headDotColor = context.getResources().getColor(R.color.ai_color_head_dot);
        eyeDotColor = context.getResources().getColor(R.color.ai_color_eye_dot);
        mouthDotColor = context.getResources().getColor(R.color.ai_color_mouth_dot);
    }

    /**
     * Stops frame intake first; disconnect then joins the worker thread and releases the frame
     * buffers.
     */
    public void destroy() {
        UMULog.d("FaceDetectUMU", "destroy disableRecognize");
        this.disableRecognition();
        this.disconnect();
    }

    public boolean isShowRect() {
        return showRect;
    }

    /** Clears the boxes drawn so far; whether boxes are shown stays as set. */
    public void reset() {
        if (drawView != null) {
            drawView.setRects(null);
        }
    }

    /**
     * Checked together with recorder under recordLock in onFrame.
     */
    private boolean recording;

    /**
     * Only stops frame intake; the worker thread stays alive waiting, and resume restarts
     * delivery.
     */
    public void pause() {
        UMULog.d("FaceDetectUMU", "pause disableRecognize");
        this.disableRecognition();
    }
}
