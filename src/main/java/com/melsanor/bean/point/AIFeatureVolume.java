/*
 * A timed volume sample holding an int value.
 */
package com.melsanor.bean.point;

import java.io.Serializable;

public class AIFeatureVolume extends AIFeatureTime implements Serializable{
    /**
     * 音量值
     */
    public int value;
}
