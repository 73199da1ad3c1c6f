/*
 * Holds the state of one template list: the fixed mould type, delete permission, group and search
 * mode, plus a changeable sort value, search keyword and the latest counts. fillRequestParams
 * writes type, time_sort and search_keyword into a request map, and compareAndUpdateParams checks
 * such a map against the stored values and refills it when they differ. deleteTemplate sends the
 * delete request and, on success, lowers the stored count for this mould type before reporting
 * through DataCallback.
 */
package com.melsanor.template.session.brace;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.JsonUtil;
import com.library.util.StringUtil;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionMouldData;
import com.melsanor.model.TemplateInfo;
import com.melsanor.support.media.UMULog;
import com.melsanor.template.common.bean.TemplateCount;

import java.util.HashMap;

import callback.DataCallback;

import app.net.NetworkCallback;
import app.highlight.HighlightFormatter;
import app.template2.TemplateRequests;

public class SessionMouldChildModel implements SessionMouldModel {

    @Override
    public void onDestroy() {
    }
    private final boolean allowDelete;
    /**
     * Sent as time_sort until setTimeSort replaces it.
     */
    private String timeSort = "2";
    private final int mouldType;
    private final boolean searchMode;
    private final GroupData groupData;
    /**
     * decrementCount changes this object in place, so every holder of the same reference sees the
     * lowered value.
     */
    private TemplateCount count;
    @NonNull
    private String searchKeyword = "";

    public SessionMouldChildModel(boolean allowDelete,
                                  GroupData groupData,
                                  int mouldType,
                                  boolean searchMode) {
        this.allowDelete = allowDelete;
        this.groupData = groupData;
        this.mouldType = mouldType;
        this.searchMode = searchMode;
    }

    @Override
    public void translateTemplateName(@NonNull SessionMouldData mould) {
        TemplateInfo templateInfo = mould.templateInfo;
        if (templateInfo != null) {
            HighlightFormatter formatter = new HighlightFormatter();
            templateInfo.setName(formatter.toPlainText(templateInfo.name));
        }
    }

    @Override
    public void deleteTemplate(@NonNull SessionMouldData mould,
                               @NonNull DataCallback callback) {
        // A response whose result is false is reported as a failure with no error code and the
        // response data as the message. On success the count is lowered before callback.success,
        // and callback.end comes from onFinish.
        TemplateRequests.deleteTemplate(
                mould.getTemplateId(),
                new NetworkCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(boolean result, String data) {
                        if (!result) {
                            callback.failure(null, data);
                            return;
                        }
                        decrementCount();
                        callback.success(mould);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        callback.failure(errorCode, message);
                    }

                    @Override
                    public void onFinish() {
                        callback.end();
                    }
                }
        );
    }

    /**
     * Lowers only the counter for this list's mould type, clamped at zero: individualNum 1 becomes
     * 0 and 0 stays 0. A null count or any other mould type leaves everything unchanged.
     */
    private void decrementCount() {
        if (count != null) {
            if (mouldType == 0) {
                count.individualNum = Math.max(count.individualNum - 1, 0);
            } else if (mouldType == 1) {
                count.umuNum = Math.max(count.umuNum - 1, 0);
            } else if (mouldType == 2) {
                count.enterpriseNum = Math.max(count.enterpriseNum - 1, 0);
            }
        }
    }

    @Override
    public void setTimeSort(String timeSort) {
        this.timeSort = timeSort;
    }

    @Override
    public boolean isAllowDelete() {
        return allowDelete;
    }

    @Override
    public GroupData getGroupData() {
        return groupData;
    }

    @Override
    public int getMouldType() {
        return mouldType;
    }

    @Override
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = StringUtil.parseNonNullString(keyword);
    }

    /**
     * Returns false without touching the map while it has no time_sort, for example before
     * fillRequestParams ever ran on it. If the stored sort differs (map "2", stored "1") or the
     * keyword differs, with a missing keyword compared in its non-null form, the map is refilled
     * and true is returned; otherwise false.
     */
    @Override
    public boolean compareAndUpdateParams(@NonNull HashMap<String, Object> params) {
        UMULog.d(
                "SessionMouldChildModel",
                "compareAndUpdateParams : " + JsonUtil.map2Json(params)
        );
        String timeSort = (String) params.get("time_sort");
        String searchKeyword = (String) params.get("search_keyword");

        if (TextUtils.isEmpty(timeSort)) {
            return false;
        }

        if (!timeSort.equals(this.timeSort)) {
            fillRequestParams(params);
            return true;
        }

        if (!StringUtil.parseNonNullString(searchKeyword).equals(this.searchKeyword)) {
            fillRequestParams(params);
            return true;
        }

        return false;
    }

    @Override
    public boolean isSearchMode() {
        return searchMode;
    }

    @Override
    public void setCount(@Nullable TemplateCount count) {
        this.count = count;
    }

    @Override
    public void fillRequestParams(@NonNull HashMap<String, Object> params) {
        UMULog.d(
                "SessionMouldChildModel",
                "fillRequestParams : " + JsonUtil.map2Json(params)
        );
        params.put("type", mouldType);
        params.put("time_sort", timeSort);

        // An empty keyword removes search_keyword from the map, so a cleared search no longer
        // filters.
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("search_keyword", searchKeyword);
        } else {
            params.remove("search_keyword");
        }
    }

    @Override
    public @Nullable TemplateCount getCount() {
        return count;
    }
}
