/*
 * Groups the two button style models under the JSON keys solidButton and strokeButton.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Either field is null when its key is absent from the theme JSON.
 */
public class UMUButtonStyle implements Serializable {
    /** 实心按钮 */
    @SerializedName("solidButton")
    public SolidButtonStyle solidButton;

    /** 描边按钮 */
    @SerializedName("strokeButton")
    public StrokeButtonStyle strokeButton;
}
