/*
 * A local image entry whose identity is its path alone.
 */
package com.melsanor.model;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImageInfo implements Serializable {

    public String path;// : "string",
    public long date;// : 0, (timestamp)
    public long id;// : 0 //本地唯一ID

    public ImageInfo() {
    }

    public ImageInfo(String path, long date, long id) {
        this.path = path;
        this.date = date;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;
        String path = this.path;
        // Two entries match only when both paths are non-null and equal. Date and id are ignored,
        // and a null path never equals another instance.
        if (path != null) {
            String imagePath = imageInfo.path;
            if (imagePath != null) {
                return path.equals(imagePath);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Built from the path only, consistent with equals.
        return path.hashCode();
    }
}
