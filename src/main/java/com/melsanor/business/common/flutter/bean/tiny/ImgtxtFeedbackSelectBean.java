/*
 * Reads the homework chosen for display, its title, the previous feedback id and the photo list
 * from a map keyed by FeedbackSelectKeys, building the photos through the private fromListMap.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import com.melsanor.util.MapValueUtil;

import flutterkeys.FeedbackSelectKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * describe : 设置显示作业
 */
public class ImgtxtFeedbackSelectBean implements Serializable {

    public int homework_id;
    public String title;
    public String prevFeedbackId;
    public List<ImgtxtFeedbackSelectPhotoBean> photo_list;

    public ImgtxtFeedbackSelectBean() {

    }

    public Map<String, Object> resultMap() {
        return null;
    }

    public void parsingMap(Map<String, Object> map) {
        // Read as an int through MapValueUtil, unlike the String homework id in the edit bean.
        homework_id = MapValueUtil.getInt(map, FeedbackSelectKeys.HOMEWORK_ID);
        title = (String) map.get(FeedbackSelectKeys.TITLE);
        prevFeedbackId = (String) map.get(FeedbackSelectKeys.PREV_FEEDBACK_ID);
        // Starts as an empty list, so a missing or non-List photo entry leaves an empty list
        // rather than null.
        photo_list = new ArrayList<>();
        Object photoList = map.get(FeedbackSelectKeys.PHOTO_LIST);
        if (photoList instanceof List) {
            photo_list = fromListMap((List<Map<String, Object>>) photoList);
        }
    }


    private static List<ImgtxtFeedbackSelectPhotoBean> fromListMap(List<Map<String, Object>> list) {
        // parsingMap only calls this after an instanceof check, so the null branch is not reached
        // from there; empty input gives an empty list.
        if (list == null) {
            return null;
        }
        List<ImgtxtFeedbackSelectPhotoBean> imgtxtFeedbackSelectBeans = new ArrayList<>();
        if (!list.isEmpty()) {
            for (Map<String, Object> data : list) {
                ImgtxtFeedbackSelectPhotoBean imgtxtFeedbackSelectBean = new ImgtxtFeedbackSelectPhotoBean();
                imgtxtFeedbackSelectBean.parsingMap(data);
                imgtxtFeedbackSelectBeans.add(imgtxtFeedbackSelectBean);
            }
        }
        return imgtxtFeedbackSelectBeans;
    }

}
