/*
 * Groups podcast listener data into three sections, each a ListenerSubInfo holding a count and a
 * list of Listener entries. The object can be passed between components as a Parcelable, with each
 * section nesting its own parcel data. clone replaces each non-null section with that section's
 * own clone, so the copy does not share list containers with the original.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/******************************************************************************************************************
 * 做播客，收听播客信息
 ******************************************************************************************************************/

@SuppressWarnings("WeakerAccess")
public class ListenerInfo implements Parcelable, Serializable, Cloneable {
    /**
     * 过滤标签
     */
    public static final String[] CORRECT_PARAMS = new String[]{ "like", "listening", "listened", "user_medal" };

    public ListenerSubInfo like;

    public ListenerSubInfo listening;
    public ListenerSubInfo listened;

    /**
     * like, listening and listened are cloned deeply, and a null like stays null. Either
     * of the two cloned fields being null throws NullPointerException.
     */
    @Override
    protected ListenerInfo clone() throws CloneNotSupportedException {
        ListenerInfo data = (ListenerInfo) super.clone();

        data.like = like == null ? null : like.clone();
        data.listening = listening.clone();
        data.listened = listened.clone();

        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each section is written as a nested Parcelable with flags 0. A null section is allowed
        // and is read back as null.
        dest.writeParcelable(this.like, 0);
        dest.writeParcelable(this.listening, 0);
        dest.writeParcelable(this.listened, 0);
    }

    public ListenerInfo() {
    }

    protected ListenerInfo(Parcel in) {
        // Sections are read in the order they were written. ListenerSubInfo's class loader is
        // passed so the nested type can be resolved.
        this.like = in.readParcelable(ListenerSubInfo.class.getClassLoader());
        this.listening = in.readParcelable(ListenerSubInfo.class.getClassLoader());
        this.listened = in.readParcelable(ListenerSubInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ListenerInfo> CREATOR = new Parcelable.Creator<ListenerInfo>() {
        @Override
        public ListenerInfo createFromParcel(Parcel source) {
            return new ListenerInfo(source);
        }

        @Override
        public ListenerInfo[] newArray(int size) {
            return new ListenerInfo[size];
        }
    };
}
