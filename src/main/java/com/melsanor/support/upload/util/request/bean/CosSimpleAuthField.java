/*
 * Parcelable pair of a credential type and a resource id.
 */
package com.melsanor.support.upload.util.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CosSimpleAuthField implements Parcelable {

    public String cred_type;
    public String resource_id;

    public CosSimpleAuthField() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // resource_id is written first even though cred_type is declared first, and the
        // constructor below reads in this same order.
        dest.writeString(this.resource_id);
        dest.writeString(this.cred_type);
    }

    protected CosSimpleAuthField(Parcel in) {
        this.resource_id = in.readString();
        this.cred_type = in.readString();
    }

    /**
     * Used by the platform to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CosSimpleAuthField> CREATOR = new Creator<CosSimpleAuthField>() {
        @Override
        public CosSimpleAuthField createFromParcel(Parcel source) {
            return new CosSimpleAuthField(source);
        }

        @Override
        public CosSimpleAuthField[] newArray(int size) {
            return new CosSimpleAuthField[size];
        }
    };
}
