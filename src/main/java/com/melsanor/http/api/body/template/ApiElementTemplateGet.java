/*
 * Fetches an element template by id from "e_getTemplateById" on the HostUtil.HOST_TAPP host and
 * turns the reply into SessionMouldData. setResult maps the bean first, then re-reads the same
 * JSON to fill what the plain mapping leaves out. That covers the session setup and the keyword
 * tag types. It also covers either the live library entries or the poll data, chosen by the
 * element type read from templateInfo.
 */
package com.melsanor.http.api.body.template;

import json.JsonParser;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.TemplateExtendBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.model.SessionMouldData;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.TemplateInfo;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 元素模板获取详情接口
 */
public class ApiElementTemplateGet implements ApiBody {

    public String templateId;
    public String action;
    /**
     * Set only when the reply has templateInfo. Otherwise it keeps the value from an earlier call
     * (0 at first), and that value still picks the extendData branch below.
     */
    private int sessionType;//保存服务端返回的元素类型
    public SessionMouldData mouldData;

    /**
     * Constant holder for action. CREATE is the only value defined.
     */
    public @interface ActionType {
        String CREATE = "create";
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<ApiElementTemplateGet>(HostUtil.HOST_TAPP, "e_getTemplateById", 1, this);
    }

    @Override
    public void setResult(String result) {
        // Both the bean mapping and the later JSONObject reads use this transformed text, so they
        // see the same structure.
        String correct = new EmptyArray2Object.Builder(result, SessionMouldData.CORRECT_PARAMS).transform();
        mouldData = JsonUtil.Json2Object(correct, SessionMouldData.class);
        if (mouldData != null) {
            try {
                JSONObject json = new JSONObject(correct);
                JSONObject templateInfo = json.optJSONObject("templateInfo");
                //元素类型必须在解析元素设置前先保存下来，用于下一层解析用
                if (templateInfo != null) {
                    sessionType = templateInfo.optInt("sessionType");
                    JSONObject templateSetup = templateInfo.optJSONObject("templateSetup");
                    // The setup is replaced only when the JSON has templateSetup and the mapped
                    // bean has a templateInfo to hold it.
                    if (templateSetup != null && mouldData.templateInfo != null) {
                        ElementSetupBean elementSetupBean = new ElementSetupBean();
                        elementSetupBean.setElementType(sessionType);
                        elementSetupBean.responseJson(templateSetup.toString());
                        mouldData.templateInfo.setup = elementSetupBean.toSessionSetup();
                    }
                }
                if (mouldData.extendData != null) {
                    if (mouldData.extendData.keyword != null) {//接口返回的keywords 当做喜欢的关键字
                        // This is a shallow copy: the list is new, but the KeywordTag objects are
                        // shared with keyword, so the type marking below also changes them there.
                        // When keyword is null, like_keyword keeps whatever the mapping put in it.
                        mouldData.extendData.like_keyword = new ArrayList<>(mouldData.extendData.keyword);
                    }
                    if (mouldData.extendData.like_keyword != null) {
                        for (KeywordTag keywordTag : mouldData.extendData.like_keyword) {
                            keywordTag.type = "1";
                        }
                    }
                    if (mouldData.extendData.shielded_keyword != null) {
                        for (KeywordTag keywordTag : mouldData.extendData.shielded_keyword) {
                            keywordTag.type = "2";
                        }
                    }
                }
                JSONObject extendData = json.optJSONObject("extendData");
                if (extendData != null) {
                    if (sessionType == SessionType.LIVE_NEW.value) {
                        List<LiveLib> resource_arr = JsonParser.parseList(extendData.optJSONArray("resource_arr"), LiveLib.class);
                        if (resource_arr != null) {
                            // Orders start at 1, so three entries get orders 1, 2 and 3, and each
                            // id is cleared to "".
                            int i = 1;
                            for (LiveLib liveLib : resource_arr) {
                                liveLib.id = "";
                                liveLib.order = i++;
                            }
                            mouldData.liveLibs = new ArrayList<>(resource_arr);
                        }
                        //直播库视频 保存直播库视频数组
                    } else {
                        // Any other element type reads poll_data instead. The parsed TemplateData
                        // is kept only when the mapped bean has extendData.
                        JSONObject jsonObjectDataPoll = extendData.optJSONObject("poll_data");
                        if (jsonObjectDataPoll != null) {
                            TemplateData dataPoll = new TemplateData();
                            dataPoll.responseJson(jsonObjectDataPoll.toString());
                            if (mouldData.extendData != null) {//需要将模板的分享信息放进去
                                mouldData.extendData.templateData = dataPoll;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error here leaves in place any changes already made to mouldData.
                e.printStackTrace();
            }
        }
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("templateId", templateId);
        // action is omitted when null or empty. templateId is always sent, even when null.
        if (!TextUtils.isEmpty(action)) {
            body.put("action", action);
        }
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }
}
