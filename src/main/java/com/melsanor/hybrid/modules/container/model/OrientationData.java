/*
 * Holds the orientation settings read from JSON by Gson and turns them into flags and an
 * orientation code. hasOrientation is true when either field is non-empty, and getOrientation maps
 * the text value to an int code.
 */
package com.melsanor.hybrid.modules.container.model;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.Res;
import com.melsanor.json.adapter.Int2StringAdapter;

import conversion.FlagConverter;

/**
 * manage lockOrientation and orientation value
 */
public class OrientationData {

    /**
     * Gson reads this field through the custom adapter, so the value is kept here as a String.
     */
    @JsonAdapter(Int2StringAdapter.class)
    @SerializedName("lockOrientation")
    String isLockOrientation;

    @SerializedName("orientation")
    String orientationVal;

    public boolean hasOrientation() {
        return !TextUtils.isEmpty(isLockOrientation) || !TextUtils.isEmpty(orientationVal);
    }

    public boolean hasLockOrientation() {
        return !TextUtils.isEmpty(isLockOrientation);
    }

    public boolean isLockOrientationValid() {
        return FlagConverter.isOneText(isLockOrientation);
    }

    @Res.Orientation
    public int getOrientation() {
        // A null or empty value returns 2 before the switch, because switching on a null String
        // throws a NullPointerException.
        if (TextUtils.isEmpty(orientationVal)) {
            return 2;
        }

        // The match is exact and case-sensitive: "Portrait" gives 0, "Landscape" gives 1, and
        // anything else, such as "portrait", gives 2.
        switch (orientationVal) {
            case "Portrait":
                return 0;
            case "Landscape":
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public String toString() {
        return "OrientationData{" +
                "isLockOrientation=" + isLockOrientation +
                ", orientationVal='" + orientationVal + '\'' +
                '}';
    }
}
