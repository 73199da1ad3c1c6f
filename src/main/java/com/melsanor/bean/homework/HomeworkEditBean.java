/*
 * Edit-list element for homework content: the no-argument constructor sets the inherited type code
 * to 16, and Parcel writing and reading are handed entirely to ElementEditBean, so this class adds
 * no state of its own.
 */
package com.melsanor.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.bean.ElementEditBean;

/**
 * 作业内容轮数据
 */
public class HomeworkEditBean extends ElementEditBean implements Parcelable {

    public HomeworkEditBean() {
        this.type = 16;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected HomeworkEditBean(Parcel in) {
        super(in);
    }

    public static final Creator<HomeworkEditBean> CREATOR = new Creator<HomeworkEditBean>() {
        @Override
        public HomeworkEditBean createFromParcel(Parcel in) {
            return new HomeworkEditBean(in);
        }

        @Override
        public HomeworkEditBean[] newArray(int size) {
            return new HomeworkEditBean[size];
        }
    };
}
