/*
 * One segment of a dimension, pairing a value range with a score range.
 */
package com.melsanor.business.common.ai.config;

import java.io.Serializable;

/**
 * @description: 分段得分
 */
public class Section implements Serializable {

    // 区间起始得分
    public float minScore;
    // 区间结束得分
    public float maxScore;

    public float minValue;

    public float maxValue;

}
