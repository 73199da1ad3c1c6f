/*
 * Maps body keypoints from photo coordinates into a content view that is scaled to cover a design
 * canvas and then center-cropped from a larger reference size. The four sizes are copied from
 * ScreenConstants at construction, and setScreenSizes can replace them before mapPoints is called.
 */
package com.melsanor.view;

import pose.KeyPoint;

import java.util.ArrayList;
import java.util.List;

import app.tracking.ScreenConstants;

public class PhotoPointMapper {

    // 屏幕参数
    private float designWidth;
    private float designHeight;

    private float bigHeight;
    private float bigWidth;

    public PhotoPointMapper() {
        designWidth = ScreenConstants.designWidth;
        designHeight = ScreenConstants.designHeight;

        bigWidth = ScreenConstants.bigWidth;
        bigHeight = ScreenConstants.bigHeight;
    }

    public List<KeyPoint> mapPoints(List<KeyPoint> srcPoints, int bitmapWidth, int bitmapHeight) {
        // 等比缩放
        float k0 = Math.min(designWidth / bigWidth, designHeight / bigHeight);
        // k1 and k2 are the design size in big-size units. Because k0 is the smaller ratio, both
        // are at least the big size, so neither crop below is negative.
        float k1 = designWidth / k0;
        float k2 = designHeight / k0;
        // 左右(中心)裁切宽度
        float cutLR = (k1 - bigWidth) / 2;
        // 上下(中心)裁切高度
        float cutTB = (k2 - bigHeight) / 2;

        // Example: with design and big both 1080x1920 and a 540x960 bitmap, k3 is 2, kWidth is
        // 1080, kHeight is 1920 and both crops are 0, so an x of 0.5 maps to 540.
        float k3 = Math.max(designWidth / bitmapWidth, designHeight / bitmapHeight);
        // 照片被缩放到与设计图匹配 (全显) 的比例
        float kWidth  = k1 * k3 * bitmapWidth / designWidth;
        float kHeight = k2 * k3 * bitmapHeight / designHeight;
        // 第 5、6 号关键点
        KeyPoint kl = srcPoints.get(5);
        // The list needs at least seven points or get throws. The output holds every input point
        // in order, plus the midpoint of points 5 and 6 appended last.
        KeyPoint kr = srcPoints.get(6);
        // 中心关键点
        KeyPoint kc = new KeyPoint((kl.x+kr.x)/2.0f, (kl.y+kr.y)/2.0f, (kl.z+kr.z)/2.0f);

        List<KeyPoint> mapPoints = new ArrayList<>();
        for (KeyPoint srcPoint : srcPoints) {
            // 映射到内容视图
            float x = srcPoint.x*kWidth - cutLR;
            float y = srcPoint.y*kHeight - cutTB;
            float z = srcPoint.z;
            mapPoints.add(new KeyPoint(x, y, z));
        }
        // 中心点
        float x = kc.x*kWidth - cutLR;
        float y = kc.y*kHeight - cutTB;
        float z = kc.z;
        mapPoints.add(new KeyPoint(x, y, z));

        return mapPoints;
    }

    public void setScreenSizes(float designWidth, float designHeight, float bigWidth, float bigHeight) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;

        this.bigWidth = bigWidth;
        this.bigHeight = bigHeight;
    }
}
