/*
 * Holds one photo as an image URL plus an optional description, serializable and cloneable.
 * Equality and hash use only imgUrl, so two photos with the same URL but different descriptions
 * count as equal.
 */
package com.melsanor.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable, Cloneable {

    public String imgUrl;
    public String desc;

    public PhotoInfo() {
    }

    /**
     * Object.clone gives a shallow field copy; if it throws, the stack trace is printed and null
     * is returned.
     */
    @Override
    protected PhotoInfo clone() {
        PhotoInfo photoInfo = null;
        try {
            photoInfo = (PhotoInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoInfo;
    }

    public PhotoInfo(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public PhotoInfo(String imgUrl, String desc) {
        this.imgUrl = imgUrl;
        this.desc = desc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoInfo photoInfo = (PhotoInfo) o;
        return imgUrl != null ? imgUrl.equals(photoInfo.imgUrl) : photoInfo.imgUrl == null;
    }

    @Override
    public int hashCode() {
        return imgUrl != null ? imgUrl.hashCode() : 0;
    }
}
