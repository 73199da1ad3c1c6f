/*
 * Switch setting described as a map. The setters chain and return this. toMap builds a fresh map
 * with a fixed type of 1 and the switch state as 1 or 0, and addInputDetail merges input-dialog
 * settings into a nested dialogItem map.
 */
package ui.settings.item;

import java.util.HashMap;
import java.util.Map;

public class SwitchItem implements MapConvertible {
    private String title;
    private String bottomHint;
    private String switchTitle;
    private boolean open;
    private String valueTitle;
    private String value;
    /**
     * Shared by reference with each toMap result, so maps already returned also see later
     * addInputDetail calls.
     */
    private final Map<String, Object> dialogItem = new HashMap<>();

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // type is always 1 for this item, whatever the other fields hold.
        map.put("type", 1);
        map.put("title", title);
        map.put("bottomHint", bottomHint);
        map.put("switchTitle", switchTitle);
        map.put("valueTitle", valueTitle);
        // setOpen(true) yields 1 here; false, or never calling setOpen, yields 0.
        map.put("open", open ? 1 : 0);
        map.put("value", value);
        map.put("dialogItem", dialogItem);
        return map;
    }

    public SwitchItem addInputDetail(InputDetail inputDetail) {
        // A null detail leaves dialogItem unchanged.
        if (inputDetail == null) {
            return this;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("title", inputDetail.title);
        map.put("hint", inputDetail.hint);
        map.put("keyboardType", inputDetail.keyboardType);
        map.put("inputFormatters", inputDetail.inputFormatters);
        // Later calls overwrite the same four keys, and null fields are stored as null values.
        dialogItem.putAll(map);
        return this;
    }

    public SwitchItem setBottomHint(String bottomHint) {
        this.bottomHint = bottomHint;
        return this;
    }

    public SwitchItem setOpen(boolean open) {
        this.open = open;
        return this;
    }

    public SwitchItem setSwitchTitle(String switchTitle) {
        this.switchTitle = switchTitle;
        return this;
    }

    public SwitchItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwitchItem setValue(String value) {
        this.value = value;
        return this;
    }

    public SwitchItem setValueTitle(String valueTitle) {
        this.valueTitle = valueTitle;
        return this;
    }

    public static class InputDetail {
        public String title;
        public String hint;
        public String keyboardType;
        public String inputFormatters;
    }
}
