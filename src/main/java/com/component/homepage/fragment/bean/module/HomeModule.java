/*
 * Describes one homepage module from the server: a module key, open and required flags, and a
 * generic data list. getType maps the key to a fixed int view type and returns 0 when the key is
 * missing or unknown. responseJson fills only module, isOpen and isRequired from raw JSON, while
 * the @SerializedName annotations let Gson fill the same fields. The transient fields (load flag,
 * pvId, categoryModel) are skipped by Gson and by Java serialization, so they must be set in
 * memory after parsing.
 */
package com.component.homepage.fragment.bean.module;

import json.JsonBean;

import android.text.TextUtils;

import com.component.homepage.api.model.CategoryModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class HomeModule<T> implements Serializable, JsonBean {

    /**
     * Server module keys; getType pairs each one with a TYPE_ constant below.
     */
    private static final String MODULE_CAROUSEL = "carousel";

    private static final String MODULE_CHANNEL_L2 = "channel_l2";

    private static final String MODULE_HOT_SESSION = "hot_session";

    private static final String MODULE_HOT_COURSE = "hot_course";

    private static final String MODULE_INFLUENCE_TEACHER = "influence_teacher";

    private static final String MODULE_RECOMMEND_CIRCLE = "recommend_circle";

    private static final String MODULE_HOT_COMMENT = "hot_comment";

    private static final String MODULE_COURSE_GROUPBY_CHANNEL_L2 = "course_groupby_channel_l2";

    private static final String MODULE_TOTAL_COURSE = "total_course";

    /**
     * View type ids are not in declaration order: HOT_COMMENT is 104 while INFLUENCE_TEACHER is
     * 105, so do not assume a sequence.
     */
    public static final int TYPE_CAROUSEL = 100;
    public static final int TYPE_CHANNEL_L2 = 101;
    public static final int TYPE_HOT_SESSION = 102;
    public static final int TYPE_HOT_COURSE = 103;
    public static final int TYPE_INFLUENCE_TEACHER = 105;
    public static final int TYPE_RECOMMEND_CIRCLE = 106;
    public static final int TYPE_HOT_COMMENT = 104;


    public static final int TYPE_COURSE_GROUPBY_CHANNEL_L2 = 107;
    public static final int TYPE_TOTAL_COURSE = 108;


    @SerializedName(value = "module")
    public String module;

    @SerializedName(value = "is_open")
    public int isOpen;//“0” 为enent 没有， 其它为 enent 有

    @SerializedName(value = "is_required")
    public int isRequired;

    /**
     * Transient, so it reads false on any freshly parsed or deserialized module.
     */
    public transient boolean isDataLoaded;

    /**
     * responseJson never reads data, so it stays null unless Gson or the caller fills it.
     */
    public List<T> data;

    public transient String pvId; //用于判断是不是同一次请求的数据

    public transient CategoryModel categoryModel; //原始数据，用于请求数据

    //module 和 getType 一一对应
    public int getType() {
        // A null or empty module returns 0 here, before the switch, because switching on a null
        // String throws NullPointerException.
        if (!TextUtils.isEmpty(module)) {
            switch (module) {
                case MODULE_CAROUSEL:
                    return TYPE_CAROUSEL;
                case MODULE_CHANNEL_L2:
                    return TYPE_CHANNEL_L2;
                case MODULE_HOT_SESSION:
                    return TYPE_HOT_SESSION;
                case MODULE_HOT_COURSE:
                    return TYPE_HOT_COURSE;
                case MODULE_INFLUENCE_TEACHER:
                    return TYPE_INFLUENCE_TEACHER;
                case MODULE_RECOMMEND_CIRCLE:
                    return TYPE_RECOMMEND_CIRCLE;
                case MODULE_HOT_COMMENT:
                    return TYPE_HOT_COMMENT;
                case MODULE_COURSE_GROUPBY_CHANNEL_L2:
                    return TYPE_COURSE_GROUPBY_CHANNEL_L2;
                case MODULE_TOTAL_COURSE:
                    return TYPE_TOTAL_COURSE;

                // An unknown key, for example "banner", also gives 0, so 0 means that no module
                // type matched.
                default:
                    return 0;
            }
        }
        return 0;
    }


    @Override
    public void responseJson(String resultJson) {
        // Any parse failure is swallowed. If the JSONObject constructor throws, all three fields
        // keep their old values.
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            // optString gives "" for a missing key, which getType then maps to 0. optInt gives 0
            // when is_open or is_required is absent.
            module = jsonObject.optString("module");
            isOpen = jsonObject.optInt("is_open");
            isRequired = jsonObject.optInt("is_required");
        } catch (Exception ignored) {

        }
    }

    /**
     * Always returns null, so JsonBean callers must handle a null result.
     */
    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
