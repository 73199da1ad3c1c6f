/*
 * Keeps one tab's list parameters and runs its delete and create requests. The sort key and
 * keyword change only in memory until fillRequestParams copies them, with the type, into the list
 * layout's request map; compareAndUpdateParams tells whether that map is stale. The TemplateCount
 * set from each list response is the same object this class decrements after a successful delete,
 * so the presenter can report the lowered count. Network results become DataCallback success,
 * failure and end calls.
 */
package com.melsanor.template.course.brace;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.JsonUtil;
import com.library.util.StringUtil;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.template.common.bean.TemplateCount;
import com.melsanor.template.course.bean.CourseTemplateData;

import java.util.HashMap;

import app.net.NetworkCallback;
import app.template2.TemplateRequests;
import templatecreate.TemplateCreateRequest;
import callback.DataCallback;

public class CourseMouldModelImpl implements CourseMouldModel {

    @Override
    public void onDestroy() {
    }

    private final int mouldType;
    private final boolean allowDelete;
    private TemplateCount count;
    private final boolean searchMode;

    public CourseMouldModelImpl(int mouldType, boolean allowDelete, boolean searchMode) {
        this.mouldType = mouldType;
        this.allowDelete = allowDelete;
        this.searchMode = searchMode;
    }

    /**
     * Sort key sent until setTimeSort supplies another.
     */
    private String timeSort = "2";

    @Override
    public void setTimeSort(String timeSort) {
        this.timeSort = timeSort;
    }

    private String searchKeyword = "";

    @Override
    public int getMouldType() {
        return mouldType;
    }

    @Override
    public void setSearchKeyword(String keyword) {
        // Stored through parseNonNullString, the same form compareAndUpdateParams compares
        // against.
        searchKeyword = StringUtil.parseNonNullString(keyword);
    }

    @Override
    public void fillRequestParams(@NonNull HashMap<String, Object> map) {
        UMULog.d( "CourseMouldChildModel", "fillRequestParams : " + JsonUtil.map2Json(map));
        // Type and sort are overwritten on every call; an empty keyword is removed so clearing a
        // search leaves no earlier keyword in the reused map.
        map.put("template_type", mouldType);
        map.put("time_sort", timeSort);
        if (!TextUtils.isEmpty(searchKeyword)) {
            map.put("search_keyword", searchKeyword);
        } else {
            map.remove("search_keyword");
        }
    }

    @Override
    public TemplateCount getCount() {
        return count;
    }

    @Override
    public boolean isAllowDelete() {
        return allowDelete;
    }

    @Override
    public void setCount(@Nullable TemplateCount templateCount) {
        count = templateCount;
    }

    @Override
    public void deleteTemplate(@NonNull CourseTemplateData data, @NonNull DataCallback<CourseTemplateData> callback) {
        TemplateRequests.deleteCourseTemplate(data.getId(), mouldType, new NetworkCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean resultOk, String result) {
                // A non-ok result counts as a failure, with a null code and the raw result as the
                // message; only a real success decrements the count, before the callback, so the
                // presenter reads the lowered value.
                if (!resultOk) {
                    callback.failure(null, result);
                    return;
                }
                decrementCount();
                callback.success(data);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.failure(code, message);
            }

            @Override
            public void onFinish() {
                callback.end();
            }
        });
    }

    @Override
    public void createTemplate(String name, @NonNull DataCallback<String> callback) {
        // Success is decided by the request's own isSuccess inside the success callback, and its
        // result string is what reaches the view.
        TemplateCreateRequest request = new TemplateCreateRequest();
        request.title = name;
        request.templateType = String.valueOf(mouldType);
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                callback.end();
            }

            @Override
            public void success(String code, String desc, ApiObj obj) {
                if (request.isSuccess()) {
                    callback.success(request.result);
                } else {
                    callback.failure(code, desc);
                }
            }

            @Override
            public void failure(String code, String desc, String data) {
                callback.failure(code, desc);
            }
        });
    }

    /**
     * Lowers only the field for this model's type, floored at zero: 3 becomes 2 and 0 stays 0;
     * does nothing before a count arrives or for other types.
     */
    private void decrementCount() {
        if (null == count) return;
        switch (mouldType) {
            case 1:
                count.individualNum = Math.max(count.individualNum - 1, 0);
                break;
            case 2:
                count.enterpriseNum = Math.max(count.enterpriseNum - 1, 0);
                break;
            case 3:
                count.umuNum = Math.max(count.umuNum - 1, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSearchMode() {
        return searchMode;
    }

    @Override
    public boolean compareAndUpdateParams(@NonNull HashMap<String, Object> map) {
        UMULog.d( "CourseMouldChildModel", "compareAndUpdateParams : " + JsonUtil.map2Json(map));
        // E.g. map sort "2" against model sort "1" refills the map and returns true; equal sorts
        // with keyword "a" in the map but "" in the model also refill it, removing the keyword.
        // Without a non-empty time_sort in the map, nothing is compared and false is returned.
        String newTimeSort = (String) map.get("time_sort");
        String newSearchKeyword = (String) map.get("search_keyword");

        boolean updated = false;

        if (!TextUtils.isEmpty(newTimeSort)) {
            // 时间排序发生变化
            if (!newTimeSort.equals(timeSort)) {
                fillRequestParams(map);
                updated = true;
            } else {
                // 搜索关键词不一致
                if (!StringUtil.parseNonNullString(newSearchKeyword).equals(searchKeyword)) {
                    fillRequestParams(map);
                    updated = true;
                }
            }
        }
        return updated;
    }
}
