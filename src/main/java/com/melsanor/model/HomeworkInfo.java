/*
 * Basic work information with an image list from which the cover is taken.
 */
package com.melsanor.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 作品信息
 */
public class HomeworkInfo implements Serializable {

    public String id;
    public String type;
    public String title;
    public String duration;
    public List<String> image_list;

    public String getCoverUrl() {
        // Returns the first non-empty URL; a null list, an empty list or only empty entries give
        // null.
        if (null != image_list) {
            for (String url : image_list) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return null;
    }
}
