/*
 * Holds one student's points entry, filled either from JSON in responseJson or from a Parcel. It
 * is shown through the People interface with a sized avatar and a fallback name. responseJson lets
 * UserAchievement parse the same text first and then reads the keys of this class. writeToParcel
 * and the Parcel constructor must keep the same field order. The SPECIAL_APPROVE_POINTS constant
 * is the key for both Gson and the manual JSON path.
 */
package com.melsanor.model;

import json.JsonBean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.R;

import java.io.Serializable;

import org.json.JSONObject;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

public class StudentIntegral extends UserAchievement implements People, Serializable, Parcelable, JsonBean {

    public String student_id;
    public String avatar ;
    public String name ;
    public String total_points ;
    public String cpt_url ;
    public float progress;
    /**
     * The key is the shared SPECIAL_APPROVE_POINTS constant, so Gson and responseJson read the
     * same JSON field.
     */
    @SerializedName(SPECIAL_APPROVE_POINTS)
    public float specialApprovePoints ;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the superclass data first, then the five strings and then the two floats. The
        // Parcel constructor reads them back in this same order.
        super.writeToParcel(parcel, i);
        parcel.writeString(student_id);
        parcel.writeString(avatar);
        parcel.writeString(name);
        parcel.writeString(total_points);
        parcel.writeString(cpt_url);
        parcel.writeFloat(progress);
        parcel.writeFloat(specialApprovePoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StudentIntegral> CREATOR = new Creator<StudentIntegral>() {
        @Override
        public StudentIntegral createFromParcel(Parcel in) {
            return new StudentIntegral(in);
        }

        @Override
        public StudentIntegral[] newArray(int size) {
            return new StudentIntegral[size];
        }
    };

    public StudentIntegral() {
    }

    /**
     * Reads in writeToParcel order: superclass data, then student_id through cpt_url, then
     * progress and specialApprovePoints.
     */
    protected StudentIntegral(Parcel in) {
        super(in);
        student_id = in.readString();
        avatar = in.readString();
        name = in.readString();
        total_points = in.readString();
        cpt_url = in.readString();
        progress = in.readFloat();
        specialApprovePoints = in.readFloat();
    }

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getStudentId() {
        return student_id;
    }

    /**
     * Returns the tiny_anonymous string from LanguageResources when name is null or empty.
     */
    @Override
    public String getName(Context context) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    /**
     * Always returns null, so callers of this People method must handle a missing time.
     */
    @Override
    public String getTime(Context context) {
        return null;
    }

    @Override
    public void responseJson(String responseTxt) {
        // The superclass reads the same response text before this method reads its own keys.
        super.responseJson(responseTxt);
        try {
            JSONObject jsonObject = new JSONObject(responseTxt);
            // optString returns an empty string for a missing key, so absent text fields become
            // empty rather than null.
            student_id = jsonObject.optString("student_id");
            avatar = jsonObject.optString("avatar");
            name = jsonObject.optString("name");
            total_points = jsonObject.optString("total_points");
            cpt_url = jsonObject.optString("cpt_url");
            // The float comes from the string form through NumberUtil.parseFloat, rather than from
            // optDouble.
            specialApprovePoints = NumberUtil.parseFloat(jsonObject.optString(SPECIAL_APPROVE_POINTS));

        } catch (Exception e) {
            // Any failure, including malformed JSON, is only printed, and fields assigned before
            // the failure keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * resultJson and resultJSONObj both return null, so this bean only reads JSON.
     */
    @Override
    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public static final String SPECIAL_APPROVE_POINTS = "special_approve_points";
}
