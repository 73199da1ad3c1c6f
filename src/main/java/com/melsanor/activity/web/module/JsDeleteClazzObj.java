package com.melsanor.activity.web.module;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the page that a class was deleted.
 */
public class JsDeleteClazzObj extends JsNewRequestObj {
    public JsDeleteClazzObj() {
        super(1003, new HashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    public void setClassId(String classId) {
        ((Map<String, Object>) data).put("classId", classId);
    }
}
