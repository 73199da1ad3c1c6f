/*
 * Edit bean whose only difference from ElementEditBean is that the no-argument constructor fixes
 * type to 15. Parceling is passed straight through to the parent.
 */
package com.melsanor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgtxtEditBean extends ElementEditBean implements Parcelable {

    public ImgtxtEditBean() {
        super();
        // Set after super(), so 15 replaces any value the parent constructor assigned.
        type = 15;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ImgtxtEditBean(Parcel in) {
        // type is not reassigned after super(in), so its value comes from the parent's Parcel
        // read.
        super(in);
    }

    public static final Creator<ImgtxtEditBean> CREATOR = new Creator<ImgtxtEditBean>() {
        @Override
        public ImgtxtEditBean createFromParcel(Parcel source) {
            return new ImgtxtEditBean(source);
        }

        @Override
        public ImgtxtEditBean[] newArray(int size) {
            return new ImgtxtEditBean[size];
        }
    };
}
