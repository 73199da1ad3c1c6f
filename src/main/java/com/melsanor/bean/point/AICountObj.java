package com.melsanor.bean.point;

import java.io.Serializable;

/**
 * des: 统计的数据
 */

public class AICountObj implements Serializable{
    /**
     * 录屏中的人脸识别数量
     */
    public int faceCount;

    /**
     * 检测到微笑的次数
     */
    public int smileCount;

    /**
     * 识别到手势的数量
     */
    public int gestureCount;

    /**
     * 识别到眨眼的数量
     */
    public int eyeCount;

    /**
     * 眼睛检测合格次数
     */
    public int passedEyeCount;

    /**
     * 总共检测次数
     */
    public long detectCount;
}
