/*
 * Asks the server to revoke all sessions under a chapter by sending group_id and, when present,
 * chapter_id to the revokeallsession endpoint. setResult reads nothing: its empty check returns
 * early, and a non-empty result is ignored as well.
 */
package com.melsanor.http.api.body.chapter;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 撤回章节下全部session
 */
public class ApiChapterSession implements ApiBody {

    public String chapter_id;

    public String group_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/chapter/revokeallsession", 2, this);
    }

    @Override
    public void setResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("group_id", group_id);
        // chapter_id is optional: null or empty drops the key, while group_id is always sent.
        if (!TextUtils.isEmpty(chapter_id)) {
            map.put("chapter_id", chapter_id);
        }
        return map;
    }
}
