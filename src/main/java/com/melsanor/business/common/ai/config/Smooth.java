/*
 * A dimension that adds pause settings on top of its inherited ranges.
 */
package com.melsanor.business.common.ai.config;

import java.io.Serializable;

/**
 * @description: 流畅配置
 */
public class Smooth extends Dimension implements Serializable {

    public SmoothPause pause;

}
