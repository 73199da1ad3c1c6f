/*
 * Maps playback rates to their display labels. Two lookups turn a label or a float rate back into
 * a constant, and both fall back to X10 (1.0X) when nothing matches.
 */
package com.melsanor.bean.normal;

public enum PlayerSpeed {
    X20(2.0f, "2.0X"),
    X15(1.5f, "1.5X"),
    X12(1.2f, "1.2X"),
    X10(1.0f, "1.0X"),
    X08(0.8f, "0.8X");

    public final float speedValue;
    public final String speedText;

    PlayerSpeed(float speedValue, String speedText) {
        this.speedValue = speedValue;
        this.speedText = speedText;
    }

    public static PlayerSpeed speedTextOf(String speedText) {
        for (PlayerSpeed value : PlayerSpeed.values()) {
            if (value.speedText.equals(speedText)) {
                return value;
            }
        }
        return X10;
    }

    public static PlayerSpeed speedValueOf(float speedValue) {
        for (PlayerSpeed value : PlayerSpeed.values()) {
            // Exact float equality: 1.5f finds X15, but 1.25f or a rounded result such as 1.4999f
            // matches nothing and yields X10.
            if (value.speedValue == speedValue) {
                return value;
            }
        }
        return X10;
    }
}
