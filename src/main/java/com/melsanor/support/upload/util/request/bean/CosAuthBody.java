/*
 * Parcelable list of CosAuthField entries, filled from a string map by transForm.
 */
package com.melsanor.support.upload.util.request.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CosAuthBody implements Parcelable, CollectionTransform<Map<String, String>, CosAuthBody> {

    public List<CosAuthField> opts;


    public CosAuthBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Entries are flattened with CosAuthField's own writeToParcel and rebuilt through its
        // CREATOR in the constructor below.
        dest.writeTypedList(this.opts);
    }

    protected CosAuthBody(Parcel in) {
        this.opts = in.createTypedArrayList(CosAuthField.CREATOR);
    }

    public static final Creator<CosAuthBody> CREATOR = new Creator<CosAuthBody>() {
        @Override
        public CosAuthBody createFromParcel(Parcel source) {
            return new CosAuthBody(source);
        }

        @Override
        public CosAuthBody[] newArray(int size) {
            return new CosAuthBody[size];
        }
    };

    @Override
    public CosAuthBody transForm(Map<String, String> source) {
        // A null map leaves opts as it was; otherwise opts is replaced, not appended to, with one
        // field per entry in the map's iteration order, so a map with two entries gives a list of
        // two.
        if (source != null) {
            this.opts = new ArrayList<>(source.size());
            for (Map.Entry<String, String> entry : source.entrySet()) {
                this.opts.add(new CosAuthField(entry.getKey(), entry.getValue()));
            }
        }
        // Returning this lets the call be chained on a new instance.
        return this;
    }
}
