/*
 * Holds the options for a playback request (four nullable child beans, two flags and an optional
 * action list) and turns them into a String-keyed map through resultMap, or moves them through an
 * Android Parcel. resultMap leaves out any child that is null and any flag that is false, so a
 * reader must treat a missing key as off or absent. writeToParcel and the Parcel constructor must
 * keep the same field order: two flag bytes, four child parcelables, then the typed action list.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinyPlayBean implements Parcelable {
    public @Nullable
    TinyPlayAudioBean tinyAudioBean;
    public @Nullable TinyPhotoBean     tinyPhotoBean;
    public @Nullable TinyPathBean      tinyTextBean;
    public @Nullable TinyPathBean      tinySegmentBean;
    public           boolean           interceptPlay;
    public           boolean           enableImageEdit;
    public @Nullable
    List<TinyRecordActionBean> tinyActions;

    public Map<String, Object> resultMap() {
        Map<String, Object> result = new HashMap<>();
        // A flag is written as the integer 1 only when it is true, and a false flag adds no key;
        // for example, interceptPlay true and enableImageEdit false give {"interceptPlay": 1}.
        if (interceptPlay) {
            result.put("interceptPlay", 1);
        }
        if (enableImageEdit) {
            result.put("edit", 1);
        }
        if (tinyAudioBean != null) {
            result.put("audio", tinyAudioBean.resultMap());
        }
        if (tinyPhotoBean != null) {
            result.put("photo", tinyPhotoBean.resultMap());
        }
        if (tinyTextBean != null) {
            result.put("text", tinyTextBean.resultMap());
        }
        if (tinySegmentBean != null) {
            result.put("segment", tinySegmentBean.resultMap());
        }
        // An empty list is handled like null and adds no "action" key. Each element's resultMap is
        // called, so a null element would throw a NullPointerException.
        if (tinyActions != null && !tinyActions.isEmpty()) {
            ArrayList actionList = new ArrayList();
            for (TinyRecordActionBean action : tinyActions) {
                actionList.add(action.resultMap());
            }
            result.put("action", actionList);
        }
        return result;
    }

    public void parsingMap(Map<String, Object> channel) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each (1 or 0), and the constructor reads them back with a
        // non-zero test.
        dest.writeByte(this.interceptPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableImageEdit ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.tinyAudioBean, flags);
        dest.writeParcelable(this.tinyPhotoBean, flags);
        dest.writeParcelable(this.tinyTextBean, flags);
        dest.writeParcelable(this.tinySegmentBean, flags);
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // null list survives the round trip.
        dest.writeTypedList(this.tinyActions);
    }

    public TinyPlayBean() {
    }

    protected TinyPlayBean(Parcel in) {
        this.interceptPlay = in.readByte() != 0;
        this.enableImageEdit = in.readByte() != 0;
        // Each child is read with its own class's loader, in write order. The text and segment
        // children share the type TinyPathBean, so only their position in the Parcel tells them
        // apart.
        this.tinyAudioBean = in.readParcelable(TinyPlayAudioBean.class.getClassLoader());
        this.tinyPhotoBean = in.readParcelable(TinyPhotoBean.class.getClassLoader());
        this.tinyTextBean = in.readParcelable(TinyPathBean.class.getClassLoader());
        this.tinySegmentBean = in.readParcelable(TinyPathBean.class.getClassLoader());
        this.tinyActions = in.createTypedArrayList(TinyRecordActionBean.CREATOR);
    }

    public static final Creator<TinyPlayBean> CREATOR = new Creator<TinyPlayBean>() {
        @Override
        public TinyPlayBean createFromParcel(Parcel source) {
            return new TinyPlayBean(source);
        }

        @Override
        public TinyPlayBean[] newArray(int size) {
            return new TinyPlayBean[size];
        }
    };
}
