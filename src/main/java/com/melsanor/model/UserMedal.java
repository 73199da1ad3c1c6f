/*
 * Represents a user's medal by id, type and rank, and can render it as a small clickable icon
 * inside text. getSpannableString looks up a drawable through SessionDisplayHelper, draws it 20dp
 * square over a placeholder character, and forwards taps to an optional listener. The medal can be
 * filled from JSON through responseJson or passed between Android components as a Parcelable,
 * whose write and read order must match.
 */
package com.melsanor.model;

import json.JsonBean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.melsanor.constants.SessionDisplayHelper;

import java.io.Serializable;

import org.json.JSONObject;

import app.density.DensityUtil;
import spans.BaseImageSpan;
import spans.SpanClickListener;

public class UserMedal implements Serializable, Parcelable, JsonBean {

    public UserMedal() {
    }

    @SerializedName("id")
    public String id;                   // 勋章id
    @SerializedName("medal_type")
    public String medal_type;
    @SerializedName("medal_rank")
    public String medal_rank;

    /**
     * Leaves id null.
     */
    public UserMedal(String medal_type, String medal_rank) {
        this.medal_type = medal_type;
        this.medal_rank = medal_rank;
    }

    /**
     * Reads in the same order writeToParcel writes: id, medal_type, medal_rank.
     */
    protected UserMedal(Parcel in) {
        id = in.readString();
        medal_type = in.readString();
        medal_rank = in.readString();
    }


    /**
     * Same as the four-argument form with a null listener, so tapping the icon does nothing.
     */
    public static SpannableString getSpannableString(Context context, UserMedal userMedal, boolean hasBlankSpace) {
        return getSpannableString(context, userMedal, hasBlankSpace, null);
    }

    public static SpannableString getSpannableString(Context context, UserMedal userMedal, boolean hasBlankSpace, SpanClickListener listener) {

        // A null medal, or one whose icon resource is zero or negative, yields an empty span
        // rather than null.
        if (userMedal == null) {
            return new SpannableString("");
        }
        int medalResource = SessionDisplayHelper.getUserMedalSmallIcon(userMedal);
        if (medalResource <= 0) {
            return new SpannableString("");
        } else {
            // The letter m only reserves a character for the image to replace. With hasBlankSpace
            // the text is " m " and the span covers index 1 to 2; otherwise it is "m " and the
            // span covers 0 to 1. Either way a space follows the icon.
            SpannableString sb = new SpannableString(hasBlankSpace ? " m " : "m ");
            // Width and height are both 20dp converted to pixels for the current screen density.
            int width = DensityUtil.dp2px(context, 20.0f);

            Drawable d = context.getResources().getDrawable(medalResource);
            d.setBounds(0, 0, width, width);
            // The anonymous span captures listener; when it is null, onClick does nothing.
            BaseImageSpan span = new BaseImageSpan(d, 0) {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image span.
            sb.setSpan(span, hasBlankSpace ? 1 : 0, hasBlankSpace ? 2 : 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }


    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public void responseJson(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            this.id = jsonObject.optString("id");
            this.medal_type = jsonObject.optString("medal_type");
            this.medal_rank = jsonObject.optString("medal_rank");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(medal_type);
        dest.writeString(medal_rank);
    }

    /**
     * Android calls this through the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Creator<UserMedal> CREATOR = new Creator<UserMedal>() {
        @Override
        public UserMedal createFromParcel(Parcel in) {
            return new UserMedal(in);
        }

        @Override
        public UserMedal[] newArray(int size) {
            return new UserMedal[size];
        }
    };
}
