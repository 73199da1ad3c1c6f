/*
 * Groups the four tab layout styles; three Java field names differ from their JSON keys, which are
 * given by @SerializedName.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Any layout whose key is absent stays null.
 */
public class UMUTabStyle implements Serializable {
    /** 纵向 */
    @SerializedName("vertical")
    public VerticalStyle vertical;

    /** 横向滚动 */
    @SerializedName("horizontalScrollable")
    public HorizontalScrollableStyle horizontalScrollableStyle;

    /** 横向平均 */
    @SerializedName("horizontalEvenly")
    public HorizontalEvenlyStyle horizontalEvenlyStyle;

    /** 横向复杂样式 */
    @SerializedName("horizontalEvenlyComplex")
    public HorizontalEvenlyComplexStyle horizontalEvenlyComplexStyle;
}
