/*
 * Carries the answers other users gave to a question: a filled count, an empty-template count, and
 * the non-empty extra values, each tagged with its position in the server list. responseJson fills
 * those three from JSON. questionId and answerId are not read there and must be set by the caller.
 * All five fields are carried through a Parcel, and equality uses answerId.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melsanor.model.OrderString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionOtherDetail implements JsonBean, Parcelable {

    /**
     * total : 5
     * empty_total : 1
     * list: [
     *      {
     *       "extra_value": "fdd"
     *      }
     * ]
     */

    public String questionId;
    /**
     * Sole key for equals and hashCode.
     */
    public String answerId;
    /** 填写总数*/
    public int total;
    /** 空模板数量*/
    public int emptyTotal;
    /** 其它用户的填写*/
    public List<OrderString> extraValues;

    public QuestionOtherDetail() {
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            total = jsonObject.optInt("total");
            emptyTotal = jsonObject.optInt("empty_total");
            // A fresh list replaces the old one before the array is read, so results never pile up
            // across calls. Once the outer object parses, extraValues is non-null, even when there
            // is no "list" key.
            extraValues = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null){
                int length = jsonArray.length();
                for (int i = 0; i < length; i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null){
                        String extraValue = object.optString("extra_value");
                        // Empty strings are dropped, including the one optString returns for a
                        // missing key.
                        if (!TextUtils.isEmpty(extraValue)) {
                            OrderString orderString = new OrderString();
                            // index records the position i in the server array, not in
                            // extraValues, so skipped entries leave gaps. Example:
                            // [{"extra_value":"a"},{},{"extra_value":"b"}] yields two entries,
                            // with indexes 0 and 2.
                            orderString.index = i;
                            orderString.string = extraValue;
                            extraValues.add(orderString);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor; the list is written typed, so it is read
     * back with OrderString.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.questionId);
        dest.writeString(this.answerId);
        dest.writeInt(this.total);
        dest.writeInt(this.emptyTotal);
        dest.writeTypedList(this.extraValues);
    }

    protected QuestionOtherDetail(Parcel in) {
        this.questionId = in.readString();
        this.answerId = in.readString();
        this.total = in.readInt();
        this.emptyTotal = in.readInt();
        this.extraValues = in.createTypedArrayList(OrderString.CREATOR);
    }

    public static final Creator<QuestionOtherDetail> CREATOR = new Creator<QuestionOtherDetail>() {
        @Override
        public QuestionOtherDetail createFromParcel(Parcel source) {
            return new QuestionOtherDetail(source);
        }

        @Override
        public QuestionOtherDetail[] newArray(int size) {
            return new QuestionOtherDetail[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuestionOtherDetail that = (QuestionOtherDetail) o;
        return answerId != null ? answerId.equals(that.answerId) : that.answerId == null;
    }

    @Override
    public int hashCode() {
        return answerId != null ? answerId.hashCode() : 0;
    }
}
