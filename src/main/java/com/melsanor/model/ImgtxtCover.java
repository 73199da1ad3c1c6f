/*
 * Carries an image's id, remote url and local file path between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order (id, url,
 * localPath), or values are read back into the wrong fields.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgtxtCover implements Parcelable {
    public String id;
    public String url;
    public String localPath;

    public static final Creator<ImgtxtCover> CREATOR = new Creator<ImgtxtCover>() {
        @Override
        public ImgtxtCover createFromParcel(Parcel in) {
            return new ImgtxtCover(in);
        }

        @Override
        public ImgtxtCover[] newArray(int size) {
            return new ImgtxtCover[size];
        }
    };

    public ImgtxtCover() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(localPath);
    }

    protected ImgtxtCover(Parcel in) {
        id = in.readString();
        url = in.readString();
        localPath = in.readString();
    }
}
