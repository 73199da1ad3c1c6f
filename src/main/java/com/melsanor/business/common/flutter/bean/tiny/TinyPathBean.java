/*
 * Carries a single path string, exposed by resultMap as a one-entry map and carried through a
 * parcel by the Parcelable members.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class TinyPathBean implements Parcelable {
    public String path;

    public TinyPathBean() {

    }

    public Map resultMap() {
        Map map = new HashMap();
        // The key is written even when path is null, unlike the photo beans, which omit empty
        // values.
        map.put("path", path);
        return map;
    }

    public void parsingMap(Map map) {
    }

    protected TinyPathBean(Parcel in) {
        // Reads the one string that writeToParcel writes.
        path = in.readString();
    }

    public static final Creator<TinyPathBean> CREATOR = new Creator<TinyPathBean>() {
        @Override
        public TinyPathBean createFromParcel(Parcel in) {
            return new TinyPathBean(in);
        }

        @Override
        public TinyPathBean[] newArray(int size) {
            return new TinyPathBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
