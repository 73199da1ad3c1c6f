package com.melsanor.activity.web.module;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the live big screen page the live state it should show.
 */
public class JsLiveActionObj extends JsNewRequestObj {
    public JsLiveActionObj() {
        super(1008, new HashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    public void setActionType(int actionType) {
        ((Map<String, Object>) data).put("actionType", actionType);
    }
}
