/*
 * Holds one rule item, made of an integer type tag plus optional text, an image URL and a
 * thumbnail URL, and carries it across Android Parcel boundaries; CREATOR rebuilds instances
 * through the protected Parcel constructor.
 */
package com.melsanor.business.gsa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GsaTranRulesBean implements Parcelable
{
    public int itemType;
    public String txt;
    public String imgUrl;
    public String imgThumbUrl;

    /**
     * Sets only itemType; txt and both URLs stay null until assigned, and writeString accepts
     * null, so they survive a parcel round trip.
     */
    public GsaTranRulesBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout: the int comes first, then the three strings.
        // The Parcel constructor must read in exactly this order.
        dest.writeInt(this.itemType);
        dest.writeString(this.txt);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgThumbUrl);
    }

    protected GsaTranRulesBean(Parcel in) {
        this.itemType = in.readInt();
        this.txt = in.readString();
        this.imgUrl = in.readString();
        this.imgThumbUrl = in.readString();
    }

    public static final Creator<GsaTranRulesBean> CREATOR = new Creator<GsaTranRulesBean>() {
        @Override
        public GsaTranRulesBean createFromParcel(Parcel source) {
            return new GsaTranRulesBean(source);
        }

        @Override
        public GsaTranRulesBean[] newArray(int size) {
            return new GsaTranRulesBean[size];
        }
    };
}
