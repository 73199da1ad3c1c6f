/*
 * Wraps a string-keyed map so it can travel in a Parcel, writing the entry count and then each key
 * followed by its value as a Parcelable. The Parcel constructor, used by CREATOR, and
 * readFromParcel both read that same layout back into a new HashMap, so the write and read sides
 * must keep the same order.
 */
package com.melsanor.support.common.inter.router.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 可通过 Parcel 传输的 map，值须为 Parcelable
 */
public class ParcelMap implements Parcelable {

    private Map<String,Object> map;

    protected ParcelMap(Parcel in) {
        int objCount = in.readInt();
        map = new HashMap<>(objCount);
        for (int i = 0; i < objCount; i++) {
            String key = in.readString();
            // Values are loaded with the app class loader, so app-defined Parcelable classes
            // can be found.
            Parcelable value = in.readParcelable(ParcelMap.class.getClassLoader());
            map.put(key,value);
        }
    }

    /**
     * Leaves map null, so setMap must be called before writeToParcel, which reads map.size().
     */
    public ParcelMap() {
    }

    public static final Creator<ParcelMap> CREATOR = new Creator<ParcelMap>() {
        @Override
        public ParcelMap createFromParcel(Parcel in) {
            return new ParcelMap(in);
        }

        @Override
        public ParcelMap[] newArray(int size) {
            return new ParcelMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            // Every value is cast to Parcelable, so a non-Parcelable value throws
            // ClassCastException here; a map with keys a and b is written as 2, a, value of a, b,
            // value of b.
            dest.writeParcelable((Parcelable) entry.getValue(),flags);

        }
    }

    public void readFromParcel(Parcel src){
        int objCount = src.readInt();
        map = new HashMap<>(objCount);
        for (int i = 0; i < objCount; i++) {
            String key = src.readString();
            Parcelable value =src.readParcelable(ParcelMap.class.getClassLoader());
            map.put(key,value);
        }
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

}
