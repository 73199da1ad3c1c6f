/*
 * Root Gson model of a theme: a set of named color strings plus one nested style object each for
 * buttons, input boxes, search, dialogs and tabs. @Keep stops shrinking from removing or renaming
 * the class. The Serializable nested types let the whole tree go into a Bundle or Intent.
 */
package com.melsanor.support.ui.dynamic.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设置类只放入命名
 */
@Keep
public class DynamicTheme implements Serializable {
    /**
     * Each color field takes the raw string of the JSON key with the same name and is null when
     * the key is absent; no parsing happens here.
     */
    @SerializedName("cred")
    public String cred;

    @SerializedName("cyellow1")
    public String cyellow1;

    @SerializedName("cyellow2")
    public String cyellow2;

    @SerializedName("cff")
    public String cff;

    @SerializedName("c22")
    public String c22;

    @SerializedName("c66")
    public String c66;

    @SerializedName("c99")
    public String c99;

    @SerializedName("cfc")
    public String cfc;

    @SerializedName("cblue")
    public String cblue;

    @SerializedName("cee")
    public String cee;

    @SerializedName("ccc")
    public String ccc;

    @SerializedName("cf5")
    public String cf5;

    /**
     * The nested fields below read capitalized JSON keys that differ from the field names, so
     * renaming a field is safe but changing the key string is not.
     */
    @SerializedName("ce0")
    public String ce0;

    /** UMUButton */
    @SerializedName("UMUButton")
    public UMUButtonStyle umuButtonStyle;

    /** UMUInputBox */
    @SerializedName("UMUInputBox")
    public UMUInputBoxStyle umuInputBoxStyle;

    /** UMUSearch */
    @SerializedName("UMUSearch")
    public UMUSearchStyle umuSearchStyle;

    /** UMUDialog */
    @SerializedName("UMUDialog")
    public UMUDialogStyle umuDialogStyle;

    /** UMUTab */
    @SerializedName("UMUTab")
    public UMUTabStyle umuTabStyle;


}
