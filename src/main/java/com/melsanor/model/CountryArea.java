/*
 * Parcelable and Serializable value whose identity is the int p alone. equals and hashCode look
 * only at p, so two instances with the same p but different a or c strings are equal.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CountryArea implements Serializable, Parcelable {
    public int p;
    public String a;
    public String c;

    public CountryArea() {
    }

    public CountryArea(int p) {
        this.p = p;
    }

    /**
     * Reads p, a, c in the same order writeToParcel writes them.
     */
    protected CountryArea(Parcel in) {
        p = in.readInt();
        a = in.readString();
        c = in.readString();
    }

    public static final Creator<CountryArea> CREATOR = new Creator<CountryArea>() {
        @Override
        public CountryArea createFromParcel(Parcel in) {
            return new CountryArea(in);
        }

        @Override
        public CountryArea[] newArray(int size) {
            return new CountryArea[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(p);
        dest.writeString(a);
        dest.writeString(c);
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CountryArea ca = (CountryArea) obj;
        // Only p is compared; a and c take no part in equality.
        return p == ca.p;

    }

    @Override
    public int hashCode() {
        // Returning p itself gives equal objects equal hashes, because equals also compares only
        // p.
        return p;
    }
}
