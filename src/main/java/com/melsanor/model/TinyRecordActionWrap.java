/*
 * Wraps a question id and a total with a list of recorded actions, kept twice under actArr and
 * act_arr, and moves them through a Parcel.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TinyRecordActionWrap implements Parcelable, Serializable {

    public String qId;

    public ArrayList<TinyRecordAction> actArr;

    public ArrayList<TinyRecordAction> act_arr;

    public String total;

    /**
     * Each list is a fresh copy of recordActions, so later changes to the caller's list reach
     * neither one, though all three hold the same action objects. total stays null.
     */
    public TinyRecordActionWrap(String questionId, List<TinyRecordAction> recordActions) {
        this.qId = questionId;
        this.actArr = new ArrayList<>();
        actArr.addAll(recordActions);
        this.act_arr = new ArrayList<>();
        act_arr.addAll(recordActions);
    }

    protected TinyRecordActionWrap(Parcel in) {
        // The read order qId, total, actArr, act_arr must match writeToParcel; a null list written
        // there reads back as null.
        qId = in.readString();
        total = in.readString();
        actArr = in.createTypedArrayList(TinyRecordAction.CREATOR);
        act_arr = in.createTypedArrayList(TinyRecordAction.CREATOR);
    }

    public TinyRecordActionWrap() {
    }

    public static final Creator<TinyRecordActionWrap> CREATOR = new Creator<TinyRecordActionWrap>() {
        @Override
        public TinyRecordActionWrap createFromParcel(Parcel in) {
            return new TinyRecordActionWrap(in);
        }

        @Override
        public TinyRecordActionWrap[] newArray(int size) {
            return new TinyRecordActionWrap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(qId);
        parcel.writeString(total);
        parcel.writeTypedList(actArr);
        parcel.writeTypedList(act_arr);
    }
}
