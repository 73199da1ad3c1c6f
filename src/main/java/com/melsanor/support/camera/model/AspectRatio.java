/*
 * Lists the three aspect ratios a camera screen can be set to.
 */
package com.melsanor.support.camera.model;

/**
 * Supported aspect ratios.
 */
@SuppressWarnings("unused")
public enum AspectRatio {

    RATIO_4_3, RATIO_1_1, Ratio_16_9;

}
