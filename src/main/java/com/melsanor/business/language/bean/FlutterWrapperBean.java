/*
 * Holds a list of module entries, each made of a name, a cache path and an id, and passes that
 * list through a Parcel. The outer writeTypedList writes each entry through the inner
 * writeToParcel. createTypedArrayList, using the inner CREATOR, rebuilds the entries in the same
 * order.
 */
package com.melsanor.business.language.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlutterWrapperBean implements Parcelable {

    /**
     * One module entry. The field names use underscores and are written and read as three strings
     * in declaration order.
     */
    public static class FlutterWrapperBeanInner implements Parcelable {

        public String module_name;

        public String cache_path;

        public String module_id;

        public FlutterWrapperBeanInner(String module_name, String cache_path, String module_id) {
            this.module_name = module_name;
            this.cache_path = cache_path;
            this.module_id = module_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the reads in the Parcel constructor below.
            dest.writeString(this.module_name);
            dest.writeString(this.cache_path);
            dest.writeString(this.module_id);
        }

        protected FlutterWrapperBeanInner(Parcel in) {
            this.module_name = in.readString();
            this.cache_path = in.readString();
            this.module_id = in.readString();
        }

        public static final Creator<FlutterWrapperBeanInner> CREATOR = new Creator<FlutterWrapperBeanInner>() {
            @Override
            public FlutterWrapperBeanInner createFromParcel(Parcel source) {
                return new FlutterWrapperBeanInner(source);
            }

            @Override
            public FlutterWrapperBeanInner[] newArray(int size) {
                return new FlutterWrapperBeanInner[size];
            }
        };
    }

    /**
     * Starts empty for the no-argument constructor. The Parcel constructor replaces it with the
     * list read back, which is null if null was written.
     */
    public List<FlutterWrapperBeanInner> modules = new ArrayList<>();


    public FlutterWrapperBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count followed by each element, and writes a null list as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.modules);
    }

    protected FlutterWrapperBean(Parcel in) {
        this.modules = in.createTypedArrayList(FlutterWrapperBeanInner.CREATOR);
    }

    public static final Creator<FlutterWrapperBean> CREATOR = new Creator<FlutterWrapperBean>() {
        @Override
        public FlutterWrapperBean createFromParcel(Parcel source) {
            return new FlutterWrapperBean(source);
        }

        @Override
        public FlutterWrapperBean[] newArray(int size) {
            return new FlutterWrapperBean[size];
        }
    };
}
