/*
 * Builds a paged and filtered homework list query and accumulates the results. getBody sends
 * elementId as parent_id together with the sort, filter and paging ints, plus searchTags as
 * search_info. The two static helpers build search strings from AssignAccount tags, one as a
 * URL-encoded comma list and one as a JSON array. setResult appends parsed HomeworkItemBean
 * entries to homeworkItemBeanArrayList and reads the total count from page_info. To load the next
 * page, raise page and call again on the same instance so the earlier items are kept.
 */
package com.melsanor.http.api.body.homework;

import json.JsonParser;

import android.text.TextUtils;

import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.model.assign.AssignAccount;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取作业列表
 */
public class ApiHomeworkList implements ApiBody {
    public int totalNum;
    public String elementId;
    /**
     * Paging starts at page 1 with 20 items per page, and these defaults go into every request
     * unless changed.
     */
    public int page = 1;
    public int size = 20;
    public ArrayList<HomeworkItemBean> homeworkItemBeanArrayList = new ArrayList<>();
    /**
     * Each of these ints is sent as its decimal text; rated goes out under the key score_status.
     */
    public int sortType = 1;
    public int reverse = 1;
    public int rated = 1;
    public int isShield = 0;
    public int getOthers = 0;
    public int commentStatus = 0;

    public String searchTags;


    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", elementId);
        map.put("sort_type", String.valueOf(sortType));
        map.put("reverse", String.valueOf(reverse));
        map.put("score_status", String.valueOf(rated));

        map.put("is_shield", String.valueOf(isShield));
        map.put("get_others", String.valueOf(getOthers));
        map.put("comment_status", String.valueOf(commentStatus));

        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));

        // searchTags may be null, in which case search_info is put with a null value.
        map.put("search_info", searchTags);


        return map;
    }

    /**
     * For each tag whose type and id are both non-empty, appends the type directly followed by the
     * id, and separates tags with commas. The result is then URL-encoded as UTF-8: tags (t,1) and
     * (u,2) give "t1,u2", which encodes to "t1%2Cu2". A null or empty list returns null, and a
     * list whose tags are all skipped returns an empty string.
     */
    public static String toSearchTagsStr(List<AssignAccount> tags) {
        String into = null;
        if (tags != null && !tags.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (AssignAccount tag : tags) {
                if (!TextUtils.isEmpty(tag.accountType) && !TextUtils.isEmpty(tag.accountId)) {
                    builder.append(tag.accountType).append(tag.accountId).append(",");
                }
            }
            into = builder.toString();
            if (!TextUtils.isEmpty(into)) {
                // drop the trailing comma
                into = into.substring(0, into.length() - 1);
            }
        }
        if (into != null) {
            try {
                into = URLEncoder.encode(into, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return into;
    }

    /**
     * Unlike the string form, this includes every tag as {"type", "type_id"}, and the result is
     * not URL-encoded. A null field is left out of its object, because JSONObject.put with a null
     * value removes the key. A null or empty list returns null.
     */
    public static String toSearchTagsJson(List<AssignAccount> tags) {
        String into = null;
        if (tags != null && !tags.isEmpty()) {
            JSONArray tagsJson = new JSONArray();
            for (AssignAccount tag : tags) {
                JSONObject idJson = new JSONObject();
                try {
                    idJson.put("type", tag.accountType);
                    idJson.put("type_id", tag.accountId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tagsJson.put(idJson);
            }
            into = tagsJson.toString();
        }
        return into;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject resultJsonObj = new JSONObject(json);
            JSONArray list = resultJsonObj.optJSONArray("list");
            List<HomeworkItemBean> homeworkItemBeanList = JsonParser.parseList(list, HomeworkItemBean.class);
            if (homeworkItemBeanList != null) {
                this.homeworkItemBeanArrayList.addAll(homeworkItemBeanList);
            }
            JSONObject pageInfo = resultJsonObj.optJSONObject("page_info");
            // If page_info is missing, the NullPointerException is caught below after the list has
            // already been appended, so totalNum keeps its old value.
            totalNum = pageInfo.optInt("list_total_num");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
