/*
 * Wraps three native routines that score, remap and compare pose keypoint coordinates, converting
 * between point lists and flat float arrays through PointFlattener. The native library loads once
 * when the class initializes, and every native call depends on that load. The score-based methods
 * allocate a fresh four-slot buffer for the native side to fill.
 */
package com.melsanor.gesture.practice.analyzer;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import pose.KeyPoint;
import pose.PoseResult;

import java.util.List;

import kl.PoseTemplate;

import app.tracking.PointFlattener;

public class UnifyHelper {

    static {
        // If the library cannot be loaded, class initialization fails, and no method here can be
        // called.
        System.loadLibrary("unify");
    }

    /**
     * 返回 identifyScore 计算出的四个元素的数组。
     */
    @NonNull
    public static float[] getScores(@NonNull float[] coords) {
        float[] score = new float[4];
        identifyScore(coords, score);
        return score;
    }

    @NonNull
    public static List<KeyPoint> unifyPath(@NonNull float[] coords, @NonNull List<PointF> template) {
        // The native call writes into this fixed 51-float buffer, which is then converted back
        // into keypoints.
        float[] result = new float[51];
        reverseUnify(coords, PointFlattener.flattenPoints(template), result);
        return PointFlattener.unflattenPoints(result);
    }

    /**
     * @return 关键点和模版的差距；结果无效时返回 0。
     */
    public static float computeDisparity(@NonNull PoseResult poseResult, @NonNull PoseTemplate template) {
        if (!poseResult.valid) {
            return 0;
        }
        return disparity(poseResult.points, PointFlattener.flattenPoints(template.points));
    }

    public static boolean isUnifiable(@NonNull float[] coords) {
        float[] score = new float[4];
        identifyScore(coords, score);
        // The native side marks coordinates it cannot score with -1 in the first slot, and any
        // other value counts as unifiable.
        return score[0] != -1f;
    }

    public static native void reverseUnify(float[] coords, float[] template, float[] result);

    private static native void identifyScore(float[] coords, float[] score);

    public static native float disparity(float[] coords1, float[] coords2);

}
