/*
 * Per-skin settings holding one nullable show_banner flag, converted to and from a generic map
 * under the same key Gson uses.
 */
package com.melsanor.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GroupSkinData implements Serializable {

    @SerializedName("show_banner")
    private Integer showBanner;

    public static GroupSkinData valueOf(Map<?, ?> map) {
        GroupSkinData data = new GroupSkinData();
        // A null map yields an object whose showBanner stays null.
        if (null != map) {
            data.setShowBanner(NumberUtil.parseInt(map.get("show_banner")));
        }
        return data;
    }

    public Integer getShowBanner() {
        return showBanner;
    }

    public void setShowBanner(Integer showBanner) {
        this.showBanner = showBanner;
    }

    public HashMap<String, Integer> toMap() {
        HashMap<String, Integer> result = new HashMap<>();
        // The value may be null, and the key is the one valueOf reads.
        result.put("show_banner",getShowBanner());
        return result;
    }
}
