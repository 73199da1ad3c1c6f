package com.melsanor.activity.web.module;

import com.melsanor.business.common.ugc.block.UGCBlockType;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the page that a piece of content was blocked, so that it can hide it.
 */
public class JsBlockObj extends JsNewRequestObj {
    public JsBlockObj(UGCBlockType blockType, String id) {
        super(1004, blockData(blockType, id));
    }

    private static Map<String, Object> blockData(UGCBlockType blockType, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", blockType.getName());
        map.put("id", id);
        return map;
    }
}
