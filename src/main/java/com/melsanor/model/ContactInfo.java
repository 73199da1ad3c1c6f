/*
 * Describes one contact-form field: its title, placeholders, value, dom type, several string flags
 * and a list of default values. Equality follows key. Instances are filled by responseJson from
 * JSON or rebuilt from a Parcel, and the parcel constructor and writeToParcel use the same field
 * order.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ContactInfo implements Serializable, Parcelable, JsonBean {
    public String questionTitle;
    public String defaultPlaceHolder;
    public String placeHolder;
    public String questionValue;
    public String domType;
    public String isRequired;
    public String canMove;
    public String isSelected;
    public String key;
    public String value;
    /**
     * Written as a typed list and rebuilt with QuestionDefaultValue.CREATOR when parcelling.
     */
    public List<QuestionDefaultValue> questionDefaultValue;
    public String isMustKey;

    /**
     * Reads in the exact order writeToParcel writes, starting with isMustKey rather than following
     * declaration order; a mismatch would shift every later string into the wrong field.
     */
    protected ContactInfo(Parcel in) {
        isMustKey = in.readString();
        canMove = in.readString();
        domType = in.readString();
        isRequired = in.readString();
        isSelected = in.readString();
        questionTitle = in.readString();
        defaultPlaceHolder = in.readString();
        placeHolder = in.readString();
        questionValue = in.readString();
        key = in.readString();
        value = in.readString();
        // createTypedArrayList returns null when a null list was written, so null stays distinct
        // from an empty list.
        questionDefaultValue = in.createTypedArrayList(QuestionDefaultValue.CREATOR);
    }

    public ContactInfo() {

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ContactInfo that = (ContactInfo) obj;

        // Two fields with null keys compare equal and both hash to 0.
        return key != null ? key.equals(that.key) : that.key == null;

    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys become empty strings. value is not read here, so it keeps its old
            // content.
            questionTitle = jsonObject.optString("questionTitle");
            defaultPlaceHolder = jsonObject.optString("defaultPlaceHolder");
            placeHolder = jsonObject.optString("placeHolder");
            questionValue = jsonObject.optString("questionValue");
            domType = jsonObject.optString("domType");
            key = jsonObject.optString("key");
            isRequired = jsonObject.optString("isRequired");
            isSelected = jsonObject.optString("isSelected");
            canMove = jsonObject.optString("canMove");
            isMustKey = jsonObject.optString("isMustKey");
            // The default-value list comes from JsonParser.parseList over the array, which may be
            // absent.
            questionDefaultValue = JsonParser.parseList(jsonObject.optJSONArray("questionDefaultValue"), QuestionDefaultValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, as resultJSONObj does too, so this class produces no JSON output of its own.
     */
    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public String toString() {
        // Lists every field, including value and the nested defaults, in parcel order; the
        // "select=" label shows isSelected.
        return "ContactInfo{" +
                "isMustKey='" + isMustKey + '\'' +
                ", canMove='" + canMove + '\'' +
                ", domType='" + domType + '\'' +
                ", isRequired='" + isRequired + '\'' +
                ", select='" + isSelected + '\'' +
                ", questionTitle='" + questionTitle + '\'' +
                ", defaultPlaceHolder='" + defaultPlaceHolder + '\'' +
                ", placeHolder='" + placeHolder + '\'' +
                ", questionValue='" + questionValue + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", questionDefaultValue=" + questionDefaultValue +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isMustKey comes first to match the Parcel constructor; a new field must be added at the
        // same position on both sides.
        dest.writeString(isMustKey);
        dest.writeString(canMove);
        dest.writeString(domType);
        dest.writeString(isRequired);
        dest.writeString(isSelected);
        dest.writeString(questionTitle);
        dest.writeString(defaultPlaceHolder);
        dest.writeString(placeHolder);
        dest.writeString(questionValue);
        dest.writeString(key);
        dest.writeString(value);
        dest.writeTypedList(questionDefaultValue);
    }

    /**
     * Parcel calls createFromParcel, which rebuilds an instance through the protected constructor.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
