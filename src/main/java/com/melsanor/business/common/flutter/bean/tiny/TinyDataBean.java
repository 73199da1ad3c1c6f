/*
 * Converts a recording's data between a map and beans. parsingMap reads the audio, action, text
 * and segment entries, and resultMap writes back only the audio and action entries, using
 * TinyRecordActionBean for each action.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import com.melsanor.business.common.flutter.bean.AudioBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinyDataBean implements Serializable {

    public AudioBean audio;
    public List<TinyRecordActionBean> imageActionBeans;
    public TinyBgmBean tinyBgmBean;
    public Object tinyTextMap;
    public Object tinySegmentMap;

    /**
     * Null input gives null; each element map goes through TinyRecordActionBean.parsingMap.
     */
    private static List<TinyRecordActionBean> fromListMap(List<Map<String, Object>> list) {
        if (list == null) {
            return null;
        }
        List<TinyRecordActionBean> imageActionBeans = new ArrayList<>();
        if (!list.isEmpty()) {
            for (Map<String, Object> data : list) {
                TinyRecordActionBean imageActionBean = new TinyRecordActionBean();
                imageActionBean.parsingMap(data);
                imageActionBeans.add(imageActionBean);
            }
        }
        return imageActionBeans;
    }

    public void parsingMap(Map<String, Object> map) {
         // Without an audio entry the audio field keeps its previous value.
         Map audioMap = (Map) map.get("audio");
        if (audioMap != null) {
            audio = new AudioBean();
            audio.parsingMap(audioMap);
        }
        Object imageActionObj = map.get("action");
        if (imageActionObj instanceof List) {
            imageActionBeans = fromListMap((List<Map<String, Object>>) imageActionObj);
        }
        // Always a fresh bean with default values; nothing is read from the map for it.
        tinyBgmBean = new TinyBgmBean();
        tinyTextMap = map.get("text");
        tinySegmentMap = map.get("segment");
    }

    /**
     * Actions whose resultMap returns null are skipped, so three actions with one null map yield a
     * two-element list.
     */
    private static List<Map<String, Object>> toListMap(List<TinyRecordActionBean> list) {
        if (list == null) {
            return null;
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        if (!list.isEmpty()) {
            for (TinyRecordActionBean data : list) {
                Map<String, Object> map = data.resultMap();
                if (map == null) {
                    continue;
                }
                maps.add(map);
            }
        }
        return maps;
    }

    /**
     * text, segment and tinyBgmBean are not written, so a parse followed by resultMap drops them.
     */
    public Map<String, Object> resultMap() {
        Map<String, Object> map = new HashMap<>();
        if (audio != null) {
            map.put("audio", audio.resultMap());
        }
        if (imageActionBeans != null) {
            map.put("action", toListMap(imageActionBeans));
        }
        return map;
    }

}
