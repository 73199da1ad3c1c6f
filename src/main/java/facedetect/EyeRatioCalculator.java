/*
 * Scores how open an eye is: each ten-value group adds two ratios, and the sum is averaged over
 * groups.
 */
package facedetect;

import com.melsanor.bean.point.AIFeatureEye;

import java.util.Arrays;

/**
 * 从AIFeatureEye计算眼睛得开合度。
 */
public class EyeRatioCalculator {

    public static double computeEyeRatio(AIFeatureEye eye) {
        int len = eye.positions.length / 10;
        //每组10个值，分别取两对点的中点与对应点之差，除以这对点之差，最后按组数取平均
        double totalRatio = 0;
        for (int i = 0; i < len; i++) {
            float[] ys = Arrays.copyOfRange(eye.positions, 10 * i, 10 * (i + 1));
            // E.g. ys[1]=10, ys[3]=20, ys[9]=18 gives |(15-18)/(10-20)| = 0.3.
            double firstRatio = Math.abs(((ys[1] + ys[3]) / 2 - ys[9]) / (ys[1] - ys[3]));
            totalRatio += firstRatio + Math.abs(((ys[4] + ys[6]) / 2 - ys[8]) / (ys[4] - ys[6]));
        }
        // With no groups this is 0/0, i.e. NaN.
        return totalRatio / len;
    }
}
