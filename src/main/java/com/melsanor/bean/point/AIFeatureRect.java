/*
 * A timed detection box, kept both as the FaceRect and as integer x, y, width and height derived
 * from it.
 */
package com.melsanor.bean.point;

import android.graphics.Rect;

import java.io.Serializable;

import facedetect.FaceRect;

public class AIFeatureRect extends AIFeatureTime implements Serializable {

    /**
     * 检测框
     */
    public FaceRect rect;
    /**
     * 左上角x点坐标
     */
    public int x;

    /**
     * 左上角y点坐标
     */
    public int y;

    /**
     * 框的宽
     */
    public int w;

    /**
     * 框的高
     */
    public int h;

    public void setRect(FaceRect rect) {
        // A null rect is ignored and the old values stay. The casts truncate: left 10.7 and right
        // 50.2 give x 10 and w 39.
        if (null != rect) {
            x = (int)rect.left;
            y = (int)rect.top;
            w = (int)(rect.right - rect.left);
            h = (int)(rect.bottom - rect.top);
            this.rect = rect;
        }
    }

    public Rect getRect() {
        // Builds a new Rect from the stored FaceRect on each call; setRect must have stored a
        // non-null rect first, because rect starts null.
        return new Rect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
    }
}
