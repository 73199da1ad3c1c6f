/*
 * Base for timed samples; its float time lines up volume, speech and other features.
 */
package com.melsanor.bean.point;

import java.io.Serializable;

public class AIFeatureTime implements Serializable{

    /**
     * 时间， 用来对齐音量、识别内容等等
     */
    public float time;

    public void setTime(float time) {
        this.time = time;
    }
}
