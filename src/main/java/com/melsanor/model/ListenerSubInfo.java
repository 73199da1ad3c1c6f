/*
 * Holds one section of listener data: a count kept as a string and the list of Listener entries.
 * It can be passed between components as a Parcelable, with the list written as a typed list, and
 * copied with clone.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class ListenerSubInfo implements Parcelable, Serializable, Cloneable {
    // 数量
    public String count;
    // 信息列表
    public ArrayList<Listener> list;

    @Override
    protected ListenerSubInfo clone() throws CloneNotSupportedException {
        ListenerSubInfo data = (ListenerSubInfo) super.clone();

        // ArrayList.clone copies only the container, so the copy gets its own list but shares the
        // same Listener objects. list must be non-null here.
        data.list = (ArrayList<Listener>) this.list.clone();

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        // The list is written through each Listener's own writeToParcel and rebuilt with
        // Listener.CREATOR in the Parcel constructor.
        dest.writeTypedList(this.list);
    }

    public ListenerSubInfo() {
    }

    protected ListenerSubInfo(Parcel in) {
        this.count = in.readString();
        this.list = in.createTypedArrayList(Listener.CREATOR);
    }

    public static final Parcelable.Creator<ListenerSubInfo> CREATOR = new Parcelable.Creator<ListenerSubInfo>() {
        @Override
        public ListenerSubInfo createFromParcel(Parcel source) {
            return new ListenerSubInfo(source);
        }

        @Override
        public ListenerSubInfo[] newArray(int size) {
            return new ListenerSubInfo[size];
        }
    };
}
