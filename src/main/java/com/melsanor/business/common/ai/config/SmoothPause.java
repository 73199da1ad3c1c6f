package com.melsanor.business.common.ai.config;

import java.io.Serializable;

/**
 * @description: 停顿 配置
 */
public class SmoothPause implements Serializable {

    // 停顿多长 开始扣分
    public float minValue;

    // 停顿时长上限
    public float maxValue;

    // 最大长时间停顿扣除多少分数
    public float longTimeDeduction;

}
