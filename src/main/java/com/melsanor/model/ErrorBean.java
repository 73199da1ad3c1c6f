/*
 * Collects child ErrorBean entries in a lazily created params list, with bl_param set through a
 * constructor. getErrorJson serializes only that list through JsonUtil, not bl_param or t.
 */
package com.melsanor.model;

import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ErrorBean {

    public String bl_param;
    public String t;

    public List<ErrorBean> params;

    public ErrorBean() {
    }

    public ErrorBean(String biz) {
        this.bl_param = biz;
    }

    /**
     * The list is created on the first add, so params stays null until then, and getErrorJson
     * receives null for a bean with no entries.
     */
    public void add(ErrorBean reportParam) {
        if (params == null) {
            params = new ArrayList<>();
        }
        params.add(reportParam);
    }

    public void delete(ErrorBean errorBean) {
        if (params == null) {
            return;
        }
        // ErrorBean does not override equals, so remove only drops the exact instance that was
        // added.
        params.remove(errorBean);
    }

    public String getBl_param() {
        return bl_param;
    }

    public String getErrorJson() {
        return JsonUtil.object2Json(this.params);
    }

    public String getT() {
        // Returns the current time in milliseconds on each call rather than the stored t field.
        return String.valueOf(System.currentTimeMillis());
    }
}
