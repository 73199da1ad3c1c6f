/*
 * Describes one image library item and derives its thumbnail URL and its deleted and in-use flags
 * from the raw server strings.
 */
package com.melsanor.model;

import android.app.Activity;
import android.text.TextUtils;

import com.library.util.NumberUtil;

import java.io.Serializable;
import java.util.List;

import app.image3.ImageUrlHelper;

import app.density.ScreenUtil;

/**
 * 图片素材库数据返回格式
 */
public class ResourceInfo implements Serializable {

    public String url;
    /**
     * 图片缩略图
     */
    public List<String> thumb_info;

    /**
     * 是否已删除
     */
    public String is_deleted;

    /**
     * 是否在使用
     */
    public String status;

    /**
     * 获得某一尺寸的缩略图
     */
    public String getThumb(Activity activity) {
        // Only the first thumbnail is used. A non-empty URL gets a width added for the activity's
        // screen density, an empty one is returned unchanged, and a null or empty list gives null.
        if (thumb_info != null && !thumb_info.isEmpty()) {
            String thumbInfo = thumb_info.get(0);
            if (!TextUtils.isEmpty(thumbInfo)) {
                thumbInfo = ImageUrlHelper.appendWidth(thumbInfo, ScreenUtil.getScreenDensity(activity));
            }
            return thumbInfo;
        }
        return null;
    }

    public String getThumb() {
        if (thumb_info != null && !thumb_info.isEmpty()) {
            return thumb_info.get(0);
        }
        return null;
    }

    public boolean isDelete() {
        // True only when is_deleted parses to 1.
        return NumberUtil.parseInt(is_deleted) == 1;
    }

    public boolean isInUseStatus() {
        return "in_use".equals(status);
    }
}
