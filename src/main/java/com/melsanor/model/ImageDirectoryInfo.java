/*
 * Holds one image folder's contents as an ordered list of ImageInfo entries, appended at the end
 * or inserted at a position.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片文件夹信息
 */
public class ImageDirectoryInfo implements Serializable{

    private ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();

    public void addImage(String path, long date, long id) {
        ImageInfo imageInfo = new ImageInfo(path, date, id);
        images.add(imageInfo);
    }

    public void addImage(int position, String path, long date, long id) {
        ImageInfo imageInfo = new ImageInfo(path, date, id);
        images.add(position, imageInfo);
    }

    public int getImageCounts() {
        return images.size();
    }

    public String getImagePath(int position) {
        // Clamps the index into range: with three images, 5 becomes 2 and -1 becomes 0. The list
        // must not be empty, because index 0 is still out of range then.
        position = Math.max(Math.min(position, images.size() - 1), 0);
        return images.get(position).path;
    }

    public ArrayList<ImageInfo> getImages() {
        // Returns the live list, so changes made through it affect this folder.
        return images;
    }

}
