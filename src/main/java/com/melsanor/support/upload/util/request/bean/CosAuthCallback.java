/*
 * Parcelable record of an upload callback that holds resource id, media type, extension,
 * transcoding extension and URL, path and file name, all as strings.
 */
package com.melsanor.support.upload.util.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CosAuthCallback implements Parcelable {

    public String resource_id;
    public String media_type;
    public String ext;



    public String transcoding_ext;

    public String path;
    public String transcoding_url;
    public String file_name;


    public CosAuthCallback() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the reading constructor, because Parcel values carry
        // no names and are matched only by position.
        dest.writeString(this.resource_id);
        dest.writeString(this.media_type);
        dest.writeString(this.ext);
        dest.writeString(this.transcoding_ext);
        dest.writeString(this.path);
        dest.writeString(this.transcoding_url);
        dest.writeString(this.file_name);
    }

    protected CosAuthCallback(Parcel in) {
        // Reads the seven strings in writeToParcel's order; a new field has to be added at the
        // same position in both methods.
        this.resource_id = in.readString();
        this.media_type = in.readString();
        this.ext = in.readString();
        this.transcoding_ext = in.readString();
        this.path = in.readString();
        this.transcoding_url = in.readString();
        this.file_name = in.readString();
    }

    /**
     * Lets the platform rebuild instances and arrays when this object is unparcelled.
     */
    public static final Creator<CosAuthCallback> CREATOR = new Creator<CosAuthCallback>() {
        @Override
        public CosAuthCallback createFromParcel(Parcel source) {
            return new CosAuthCallback(source);
        }

        @Override
        public CosAuthCallback[] newArray(int size) {
            return new CosAuthCallback[size];
        }
    };
}
