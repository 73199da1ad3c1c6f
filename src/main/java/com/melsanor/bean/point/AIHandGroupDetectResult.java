/*
 * Timed hand-detection result wrapping one AIFeatureRect.
 */
package com.melsanor.bean.point;

import java.io.Serializable;

public class AIHandGroupDetectResult extends AIFeatureTime implements Serializable{
    /**
     * 手势位置
     */
    public AIFeatureRect aiFeatureHand;
}
