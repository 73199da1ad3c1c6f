/*
 * Request for the module content list whose reply groups sessions by category. It flattens every
 * group's sessionInfos into one items list and copies each group's sessionCategory onto its
 * sessions.
 */
package com.component.homepage.api.hot;

import com.component.homepage.fragment.bean.module.HomeSessionsInfo;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.google.gson.reflect.TypeToken;
import com.library.util.CollectionUtil;
import com.melsanor.support.networklib.api.ApiObj;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import network.cache.CacheControlProvider;
import com.library.util.JsonUtil;

public class HotSessionApi extends HotListApi<HotSessionInfo> {

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/recommend/get-module-content-list", 1, this)
                .addCacheControl(CacheControlProvider.defaultCacheControl());
    }

    @Override
    public void setResult(String result) {
        super.setResult(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            Type type = new TypeToken<List<HomeSessionsInfo>>() {
            }.getType();
            // The reply is decoded as HomeSessionsInfo groups, not as HotSessionInfo directly,
            // because the sessions sit inside each group.
            List<HomeSessionsInfo> homeSessionsInfos = JsonUtil.getGsonInstance().fromJson(jsonObject.getString("list"), type);
            // An empty or null group list leaves items unchanged, which is null before the first
            // useful reply.
            if (CollectionUtil.isNotEmpty(homeSessionsInfos)) {
                items = new ArrayList<>();
                for (HomeSessionsInfo sessionsInfo : homeSessionsInfos) {
                    // Groups with no sessions add nothing. For example, groups holding 2, 0 and 3
                    // sessions give 5 items.
                    if (!CollectionUtil.isEmpty(sessionsInfo.sessionInfos)) {
                        for (HotSessionInfo sessionInfo : sessionsInfo.sessionInfos) {
                            // Copies the category down from the group, so each flattened session
                            // still knows its group.
                            sessionInfo.sessionCategory = sessionsInfo.sessionCategory;
                            items.add(sessionInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
