package com.melsanor.bean.point;

import java.io.Serializable;

/**
 * des: 人脸识别结果
 */

public class AIFaceGroupDetectResult extends AIFeatureTime implements Serializable{
    /**
     * 人脸位置
     */
    public AIFeatureRect aiFeatureFace;

    /**
     * 微笑
     */
    public AIFeatureSmile aiFeatureSmile;

    /**
     * 眼睛
     */
    public AIFeatureEye aiFeatureEye;
}
