/*
 * Converts image data between plain string-keyed maps and typed fields: parsingMap reads four
 * keys, resultMap writes the same four back, and fromListMap builds a bean for each map in a list.
 */
package com.melsanor.business.common.flutter.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片Bean
 */
public class ImageBean {
    public String uniqueId;
    public String url;
    public String thumbUrl;
    public String path;

    public void parsingMap(Map<String, Object> imageMap) {
        // Each value is cast to String, so a non-String value throws ClassCastException, while a
        // missing key leaves the field null.
        this.uniqueId = (String) imageMap.get("uniqueId");
        this.url = (String) imageMap.get("url");
        this.thumbUrl = (String) imageMap.get("thumbUrl");
        this.path = (String) imageMap.get("path");
    }

    public Map<String, Object> resultMap() {
        // Every key is written even when its field is null, because HashMap accepts null values,
        // so all four keys are always present.
        Map<String, Object> data = new HashMap<>();
        data.put("uniqueId", uniqueId);
        data.put("url", url);
        data.put("thumbUrl", thumbUrl);
        data.put("path", path);
        return data;
    }

    /**
     * A null input gives null, an empty list gives a new empty list, and each map becomes one
     * bean, in the same order.
     */
    public static List<ImageBean> fromListMap(List<Map<String, Object>> imageListMap) {
        if (imageListMap != null) {
            List<ImageBean> list = new ArrayList<>();
            if (!imageListMap.isEmpty()) {
                for (Map<String, Object> map : imageListMap) {
                    ImageBean bean = new ImageBean();
                    bean.parsingMap(map);
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }


}
