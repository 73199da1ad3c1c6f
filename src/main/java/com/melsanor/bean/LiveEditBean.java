/*
 * Edit bean whose only difference from ElementEditBean is that the no-argument constructor fixes
 * type to 18. Parceling is passed straight through to the parent.
 */
package com.melsanor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveEditBean extends ElementEditBean implements Parcelable {

    public LiveEditBean() {
        super();
        // Set after super(), so 18 replaces any value the parent constructor assigned.
        type = 18;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected LiveEditBean(Parcel in) {
        // type is not reassigned after super(in), so its value comes from the parent's Parcel
        // read.
        super(in);
    }

    public static final Creator<LiveEditBean> CREATOR = new Creator<LiveEditBean>() {
        @Override
        public LiveEditBean createFromParcel(Parcel source) {
            return new LiveEditBean(source);
        }

        @Override
        public LiveEditBean[] newArray(int size) {
            return new LiveEditBean[size];
        }
    };
}
