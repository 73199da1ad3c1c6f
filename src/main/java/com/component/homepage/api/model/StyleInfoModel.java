/*
 * Describes one page section (id, title, type and display settings) parsed from JSON. The same
 * object also supplies a nested ViewStyleModel and the raw obj_info, which is kept for later use.
 * setTotalNum compares the show_num value read here with a total supplied afterwards to set
 * isShowMore.
 */
package com.component.homepage.api.model;

import json.JsonBean;
import json.JsonParser;

import com.library.util.NumberUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class StyleInfoModel implements JsonBean , Serializable {


    public String id;// 类型id
    public String title; // 标题
    public String type; // 板块类型
    public String objId; // 指定值
    public String program_id;
    public String is_show_search;// 是否展示搜索按钮
    public String is_show_filter;
    public String show_type;// 展示方式
    public String show_num;//展示总个数
    public String share_url;
    /**
     * This field is transient, so Java serialization drops it, and a deserialized copy has it null
     * while the other fields survive.
     */
    public transient JSONObject pageInfoModelJSONObject;

    public ViewStyleModel viewStyleModel;


    public String modelTotalNum; //该模块的总个数

    public boolean isShowMore = false;// 展示个数小于总个数时为true


    /**
     * Call this after responseJson, because it reads show_num. For example, show_num "4" with a
     * total of "10" gives isShowMore true, and "10" with "10" gives false.
     */
    public void setTotalNum(String modelTotalNum) {
        this.modelTotalNum = modelTotalNum;
        int count = NumberUtil.parseInt(modelTotalNum);
        int show = NumberUtil.parseInt(show_num);
        isShowMore = show < count;
    }


    @Override
    public void responseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            id = object.optString("id");
            objId = object.optString("obj_id");
            title = object.optString("title");
            type = object.optString("type");
            show_type = object.optString("show_type");
            show_num = object.optString("show_num");
            program_id = object.optString("program_id");
            share_url = object.optString("share_url");

            is_show_search = object.optString("is_show_search");
            is_show_filter = object.optString("is_show_filter");

            // The whole top-level object is handed to JsonParser, not a nested key, so the style
            // fields come from the same level as title and type.
            viewStyleModel = JsonParser.fromJson(object, ViewStyleModel.class);


            pageInfoModelJSONObject = object.optJSONObject("obj_info");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

}
