/*
 * Holds role trees per locale, one list for each of eight language codes. Every list is written to
 * and read from a Parcel in one fixed order shared by writeToParcel, readFromParcel and the Parcel
 * constructor, with each entry parcelled through Role.CREATOR. Instances can also be moved by Java
 * serialization.
 */
package com.melsanor.business.common.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The type Roles.
 */
public class Roles implements Serializable, Parcelable {

    /**
     * 角色数据
     */
    public ArrayList<Role> zh_cn;

    /**
     * 角色数据
     */
    public ArrayList<Role> zh_tw;

    /**
     * 角色数据
     */
    public ArrayList<Role> en_us;

    /**
     * 角色数据
     */
    public ArrayList<Role> ja_jp;

    /**
     * The Th th.
     */
    public ArrayList<Role> th_th;

    /**
     * Es es array list.
     */
    public ArrayList<Role> es_es;

    /**
     * Ko kr array list.
     */
    public ArrayList<Role> ko_kr;

    /**
     * Fr fr array list.
     */
    public ArrayList<Role> fr_fr;

    /**
     * Instantiates a new Roles.
     */
    public Roles() {
    }

    /**
     * Nothing written contains file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance by replacing all eight lists from the Parcel. The order zh_cn,
     * zh_tw, en_us, ja_jp, th_th, es_es, ko_kr, fr_fr must match writeToParcel exactly, or lists
     * land under the wrong locale.
     */
    public void readFromParcel(Parcel source) {
        this.zh_cn = source.createTypedArrayList(Role.CREATOR);
        this.zh_tw = source.createTypedArrayList(Role.CREATOR);
        this.en_us = source.createTypedArrayList(Role.CREATOR);
        this.ja_jp = source.createTypedArrayList(Role.CREATOR);
        this.th_th = source.createTypedArrayList(Role.CREATOR);
        this.es_es = source.createTypedArrayList(Role.CREATOR);
        this.ko_kr = source.createTypedArrayList(Role.CREATOR);
        this.fr_fr = source.createTypedArrayList(Role.CREATOR);
    }

    /**
     * Adding a locale needs a write here plus reads at the same position in readFromParcel and the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.zh_cn);
        dest.writeTypedList(this.zh_tw);
        dest.writeTypedList(this.en_us);
        dest.writeTypedList(this.ja_jp);
        dest.writeTypedList(this.th_th);
        dest.writeTypedList(this.es_es);
        dest.writeTypedList(this.ko_kr);
        dest.writeTypedList(this.fr_fr);
    }

    /**
     * Instantiates a new Roles.
     *
     * @param in the in
     */
    protected Roles(Parcel in) {
        // Uses the same read order as readFromParcel; CREATOR calls this when unparcelling.
        this.zh_cn = in.createTypedArrayList(Role.CREATOR);
        this.zh_tw = in.createTypedArrayList(Role.CREATOR);
        this.en_us = in.createTypedArrayList(Role.CREATOR);
        this.ja_jp = in.createTypedArrayList(Role.CREATOR);
        this.th_th = in.createTypedArrayList(Role.CREATOR);
        this.es_es = in.createTypedArrayList(Role.CREATOR);
        this.ko_kr = in.createTypedArrayList(Role.CREATOR);
        this.fr_fr = in.createTypedArrayList(Role.CREATOR);
    }

    public static final Parcelable.Creator<Roles> CREATOR = new Parcelable.Creator<Roles>() {
        @Override
        public Roles createFromParcel(Parcel source) {
            return new Roles(source);
        }

        @Override
        public Roles[] newArray(int size) {
            return new Roles[size];
        }
    };
}
