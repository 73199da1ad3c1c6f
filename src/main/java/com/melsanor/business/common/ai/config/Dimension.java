/*
 * One scored dimension: an overall score range and value range, plus a list of sections that
 * divide it.
 */
package com.melsanor.business.common.ai.config;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 维度
 */
public class Dimension implements Serializable {

    public List<Section> section;
    // 区间起始得分
    public float minScore;
    // 区间结束得分
    public float maxScore;

    public float minValue;

    public float maxValue;


    public Dimension() {
    }

}
