/*
 * Keeps a list of images in map form, each entry produced by ImageBean.resultMap, and hands that
 * list out through toList.
 */
package com.melsanor.business.common.flutter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageListBean implements Parcelable {
    /**
     * Starts as an empty ArrayList, so add and toList work without calling setList first.
     */
    private List<Map<String, Object>> list = new ArrayList<>();

    public ImageListBean() {
    }

    public ImageListBean(List<ImageBean> list) {
        setList(list);
    }

    public void add(ImageBean image) {
        if (image != null) {
            list.add(image.resultMap());
        }
    }

    /**
     * A null or empty argument leaves the current contents untouched; otherwise the old entries
     * are cleared and replaced.
     */
    public void setList(List<ImageBean> list) {
        if (list != null && !list.isEmpty()) {
            this.list.clear();
            for (ImageBean bean : list) {
                this.list.add(bean.resultMap());
            }
        }

    }


    public List<Map<String, Object>> toList() {
        // Returns the internal list itself, so changes the caller makes to it also change this
        // bean.
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected ImageListBean(Parcel in) {
    }

    public static final Creator<ImageListBean> CREATOR = new Creator<ImageListBean>() {
        @Override
        public ImageListBean createFromParcel(Parcel source) {
            return new ImageListBean(source);
        }

        @Override
        public ImageListBean[] newArray(int size) {
            return new ImageListBean[size];
        }
    };
}
