/*
 * Decodes a flat float array of recognition output into face and hand entries. getRecognizeResult
 * splits the array into 56-float blocks and classifies each block by comparing three scores. For
 * faces it scales coordinates into pixel rects and points, then derives roll, yaw and pitch. Face,
 * Hand and Pose are public-field holders filled by that method.
 */
package com.melsanor.bean.faceinfo;

import android.graphics.Point;
import android.graphics.Rect;

import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecognizeResult {

    public List<Face> faces = new ArrayList<>();
    public List<Hand> hands = new ArrayList<>();

    public static RecognizeResult getRecognizeResult(float[] recogResultArray, int w, int h) {

        UMULog.e("getRecognizeResult", w + " *** " + h);

        RecognizeResult result = new RecognizeResult();

        // A null array, or a length that is not a multiple of 56, gives an empty result rather
        // than partial data. For example, length 100 leaves remainder 44 and returns no entries,
        // while length 112 gives two blocks.
        if (recogResultArray == null || recogResultArray.length % 56 != 0) {
            return result;
        }

        int dataNum = recogResultArray.length / 56;

        for (int i = 0; i < dataNum; ++i) {
            float[] value = Arrays.copyOfRange(recogResultArray, i * 56, (i + 1) * 56);
            float faceConfidence = value[54];
            float backgroundConfidence = value[53];
            float handConfidence = value[55];

            // A block becomes a face only if index 54 strictly beats both other scores and is at
            // least 0.5. It becomes a hand if index 55 wins strictly with at least 0.2. Ties, a
            // winning index 53, or low scores drop the block.
            if (faceConfidence > handConfidence && faceConfidence > backgroundConfidence
                    && faceConfidence >= 0.5f) {
                Face face = new Face();
                face.confidence = faceConfidence;
                // Rect takes left, top, right, bottom. Every coordinate here, x or y, is
                // multiplied by w, while h is only logged.
                face.faceRect = new Rect((int) (value[0] * w), (int) (value[1] * w),
                        (int) (value[2] * w), (int) (value[3] * w));
                face.faceWidth = value[2] * w - value[0] * w;
                face.faceHeight = value[3] * w - value[1] * w;
                face.leftEyeRect = new Rect((int) (value[8] * w), (int) (value[5] * w),
                        (int) (value[10] * w), (int) (value[7] * w));
                face.rightEyeRect = new Rect((int) (value[18] * w), (int) (value[15] * w),
                        (int) (value[20] * w), (int) (value[17] * w));
                face.mouthRect = new Rect((int) (value[24] * w), (int) (value[31] * w),
                        (int) (value[36] * w), (int) (value[43] * w));
                face.leftEyeCenter = new Point((face.leftEyeRect.left + face.leftEyeRect.right) / 2,
                        (face.leftEyeRect.top + face.leftEyeRect.bottom) / 2);
                face.rightEyeCenter = new Point((face.rightEyeRect.left + face.rightEyeRect.right) / 2,
                        (face.rightEyeRect.top + face.rightEyeRect.bottom) / 2);
                // Horizontal midpoint of the face rect, kept as a double so an odd sum is not
                // truncated.
                face.eyebrowCenterX = (face.faceRect.left + face.faceRect.right) / 2.0;

                // The pose setters read the rects, centres and sizes assigned above, so they must
                // run after them.
                face.setPoseRoll();
                face.setPoseYaw();
                face.setPosePitch();
                result.faces.add(face);
            } else if (handConfidence > faceConfidence && handConfidence > backgroundConfidence
                    && handConfidence >= 0.2f) {
                Hand hand = new Hand();
                // Hands keep only the score; their pose stays at zero.
                hand.confidence = handConfidence;
                result.hands.add(hand);
            }
        }
        return result;
    }

    public static class Face {
        public float confidence;
        public Pose pose = new Pose();
        public Rect faceRect;
        public Rect leftEyeRect;
        public Rect rightEyeRect;
        public Rect mouthRect;
        public float faceWidth;
        public float faceHeight;
        public Point leftEyeCenter;
        public Point rightEyeCenter;
        public double eyebrowCenterX;

        public Face() {
        }

        public void setPoseRoll() {
            if (leftEyeCenter != null && rightEyeCenter != null) {
                // Roll is atan(|dy|/|dx|) of the eye centres, between 0 and π/2. Eyes at (100,200)
                // and (140,210) give atan(0.25)≈0.245 rad. Equal x values give π/2, or NaN if the
                // eyes coincide.
                double k = (Math.abs(rightEyeCenter.y - leftEyeCenter.y) * 1.0) / (Math.abs(rightEyeCenter.x - leftEyeCenter.x));
                pose.roll = Math.atan(k);
            }
        }

        public void setPoseYaw() {
            if (leftEyeCenter != null && rightEyeCenter != null && faceRect != null) {
                // Yaw compares each eye's horizontal gap to its face edge. A face spanning
                // 100..300 with eyes at x 150 and 230 has gaps 50 and 70 and half-difference 10,
                // so yaw is asin(10/100)≈0.100 rad. A ratio above 1 gives NaN.
                double rD = Math.abs(faceRect.right - rightEyeCenter.x);
                double lD = Math.abs(leftEyeCenter.x - faceRect.left);
                double sM = (Math.abs(rD - lD) * 1.0) / 2;
                pose.yaw = Math.asin(sM / (faceWidth / 2));
            }
        }

        public void setPosePitch() {
            // Pitch is 0 whenever 0.75·height ≥ width. Height 200 and width 200 give
            // acos(150/200)≈0.723 rad. A zero-size face gives NaN.
            double fH = faceHeight * 3.0 / 4;
            double denominator = Math.max(fH, faceWidth * 1.0);
            pose.pitch = Math.acos(fH / denominator);
        }

        @Override
        public String toString() {
            return "Face{" +
                    "confidence=" + confidence +
                    ", pose=" + pose +
                    ", faceRect=" + faceRect +
                    ", leftEyeRect=" + leftEyeRect +
                    ", rightEyeRect=" + rightEyeRect +
                    ", mouthRect=" + mouthRect +
                    ", faceWidth=" + faceWidth +
                    ", faceHeight=" + faceHeight +
                    ", leftEyeCenter=" + leftEyeCenter +
                    ", rightEyeCenter=" + rightEyeCenter +
                    ", eyebrowCenter=" + eyebrowCenterX +
                    '}';
        }
    }

    public static class Hand {
        public float confidence;
        public Pose pose = new Pose();

        @Override
        public String toString() {
            return "Hand{" +
                    "confidence=" + confidence +
                    ", pose=" + pose +
                    '}';
        }
    }

    public static class Pose {
        public double yaw;
        public double roll;
        public double pitch;

        @Override
        public String toString() {
            return "Pose{" +
                    "yaw=" + yaw +
                    ", roll=" + roll +
                    ", pitch=" + pitch +
                    '}';
        }
    }
}
