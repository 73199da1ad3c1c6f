/*
 * Number setting described as a map. The setters chain and return this, toMap builds a fresh map
 * from the fields, and addInputDetail merges input-dialog settings into a nested dialogItem map.
 */
package ui.settings.item;

import java.util.HashMap;
import java.util.Map;

public class NumberItem implements MapConvertible {
    private String title;
    private String bottomHint;
    private String valueTitle;
    private String value;
    private String maxValue;
    private boolean disableChangeValue; // 是否禁止修改value，false可改，true不可改
    /**
     * Every toMap result holds this same instance, so later addInputDetail calls also show up in
     * maps already returned.
     */
    private final Map<String, Object> dialogItem = new HashMap<>();

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("bottomHint", bottomHint);
        map.put("valueTitle", valueTitle);
        map.put("value", value);
        map.put("maxValue", maxValue);
        // Encoded as 1 or 0 rather than as a boolean.
        map.put("disableChangeValue", disableChangeValue ? 1 : 0);
        map.put("dialogItem", dialogItem);
        return map;
    }

    public NumberItem addInputDetail(InputDetail inputDetail) {
        // A null detail leaves dialogItem unchanged.
        if (inputDetail == null) {
            return this;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("title", inputDetail.title);
        map.put("hint", inputDetail.hint);
        map.put("keyboardType", inputDetail.keyboardType);
        map.put("inputFormatters", inputDetail.inputFormatters);
        // Merging overwrites earlier values under the same keys, and null fields are stored as
        // null values.
        dialogItem.putAll(map);
        return this;
    }

    public NumberItem setBottomHint(String bottomHint) {
        this.bottomHint = bottomHint;
        return this;
    }

    public NumberItem setMaxValue(String maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public NumberItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public NumberItem setValue(String value) {
        this.value = value;
        return this;
    }

    public NumberItem setValueTitle(String valueTitle) {
        this.valueTitle = valueTitle;
        return this;
    }

    /**
     * Holds the four input-dialog fields that addInputDetail copies.
     */
    public static class InputDetail {
        public String title;
        public String hint;
        public String keyboardType;
        public String inputFormatters;
    }
}
