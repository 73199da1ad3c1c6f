/*
 * Plain holder of shared scoring settings: full score, check interval and minimum duration, as
 * public floats.
 */
package com.melsanor.business.common.ai.config;

import java.io.Serializable;

/**
 * @description: 基础配置
 */
public class Base implements Serializable {

    // 满分
    public float fullScore;
    public float passRightTime;
    public float passLeftTime;
    // 检查间隔
    public float checkStep;
    // 最小时长
    public float minDuration;


}
