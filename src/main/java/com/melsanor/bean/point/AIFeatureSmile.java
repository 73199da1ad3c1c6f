/*
 * A timed smile and face confidence pair, with a display score scaled to the range 0 to 5.
 */
package com.melsanor.bean.point;

import com.library.util.NumberUtil;

import java.io.Serializable;

public class AIFeatureSmile extends AIFeatureTime implements Serializable{
    /**
     * 微笑的测试结果
     */
    public float smileConfidence;
    /**
     * 人脸检测的结果
     */
    public float faceConfidence;

    public float getSmile() {
        return smileConfidence;
    }

    /**
     * 录屏时展示的评分
     */
    public String getDisplaySmile() {
        // The confidence is multiplied by 5 and clamped, e.g. 0.63 gives 3.15, 1.4 gives 5, and
        // -0.2 gives 0. A NaN passes through min and max unchanged, so the check below still
        // catches it.
        float fFinal = Math.max(0, Math.min(getSmile() * 5, 5));
        // 安全处理，避免int转小数点发生异常
        if (Float.isNaN(fFinal)) {
            return "0";
        }
        return NumberUtil.floatToFractionDigitsMaxAndMin(fFinal, 2, 1);
    }
}
