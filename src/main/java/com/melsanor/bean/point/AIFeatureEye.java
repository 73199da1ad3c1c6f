/*
 * Timed eye keypoints; setPositions keeps the given array reference instead of copying it.
 */
package com.melsanor.bean.point;

import java.io.Serializable;

public class AIFeatureEye extends AIFeatureTime implements Serializable{

    /**
     * 左眼和右眼关键点的坐标数据，左上角为坐标原点(0,0)
     */
    public float[] positions;

    public void setPositions(float[] positions) {
        this.positions = positions;
    }
}
