/*
 * Parses a course or session detail JSON object into public string fields, one per key, with
 * missing keys becoming empty strings. Cover image and share link are chosen from alternative
 * keys, depending on whether the item is an external link and whether it is a session.
 * responseJson is the only method here that fills the fields, and resultJSONObj returns null.
 */
package com.component.homepage.api.model;

import android.text.TextUtils;

import json.JsonBean;

import org.json.JSONObject;

public class SessionDetailModel implements JsonBean {

    public String groupId;        // 课程id
    public String imUrl;          // 客服号聊天群聊扫描url
    public String finishRatio;    // 完成百分比
    public String learnStatus;    // 完成状态
    public String sessionUrl;
    public String shareQrc;       // 课程二维码图片
    public String shareCardView;  // 课程海报详情页
    public String accessCode;
    public String sessionNum;     // 会话数
    public String headImg;        // 课程封面图 head_img
    public String shareUrl;       // 课程共享url
    public String isOuter;        // 是否为外链：1=是
    public String outerUrl;       // 外链地址

    public String title;          // 标题
    public String participateNum; // 参与人数
    public String objType;        // 对象类型
    public String objId;          // 对象id

    public String icon;           // 图标
    public String jump;           // 跳转方式
    public String itemType;       // item type
    public String auth;           // 权限
    public String isShow;         // 是否显示
    public String lock;           // 是否加锁
    public String moduleNum;      // 模块内容数
    public String groupNum;
    public String openModule;
    public String showIndex;
    public String desc;           // 文字描述
    public String url;            // 跳转地址
    public String label;          // 标签



    @Override
    public void responseJson(String json) {
        try {
            // If the text does not parse, no field is assigned and the exception is only printed.
            JSONObject obj = new JSONObject(json);

            groupId = obj.optString("group_id");
            imUrl = obj.optString("im_url");
            finishRatio = obj.optString("finish_ratio");
            learnStatus = obj.optString("learn_status");
            sessionUrl = obj.optString("session_url");
            shareQrc = obj.optString("share_qrc");
            shareCardView = obj.optString("share_card_view");
            accessCode = obj.optString("access_code");
            sessionNum = obj.optString("session_num");
            headImg = obj.optString("head_img");

            shareUrl = obj.optString("share_url");

            isOuter = obj.optString("is_outer");
            outerUrl = obj.optString("outer_url");

            // 外链使用 pic_url 和 outer_url，否则仅在为空时回退
            if ("1".equals(isOuter)) {
                headImg = obj.optString("pic_url");
                shareUrl = obj.optString("outer_url");
            } else {
                if (TextUtils.isEmpty(headImg)) {
                    headImg = obj.optString("pic_url");
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = obj.optString("outer_url");
                }
            }

            title = obj.optString("title");
            // participateNum is read from the top level first, so the session branch below can
            // replace it.
            participateNum = obj.optString("participate_num");
            objType = obj.optString("obj_type");
            objId = obj.optString("obj_id");

            // This block runs after the cover and link choice, so for obj_type "session" the
            // values from obj_info override shareUrl even for external links. A key missing inside
            // obj_info sets its field to "". If obj_info is absent, the earlier values stay.
            if ("session".equals(objType)) {// 会话分享
                JSONObject objInfo = obj.optJSONObject("obj_info");
                if (objInfo != null) {
                    participateNum = objInfo.optString("participate_num");
                    shareUrl = objInfo.optString("share_url");
                    shareQrc = objInfo.optString("share_qrc");
                }
            }

            icon = obj.optString("icon");
            jump = obj.optString("jump");
            itemType = obj.optString("item_type");
            auth = obj.optString("auth");
            isShow = obj.optString("is_show");
            lock = obj.optString("lock");
            moduleNum = obj.optString("module_num");
            groupNum = obj.optString("group_num");
            openModule = obj.optString("open_module");
            showIndex = obj.optString("show_index");
            desc = obj.optString("desc");
            url = obj.optString("url");
            label = obj.optString("label");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
