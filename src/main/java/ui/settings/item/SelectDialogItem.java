/*
 * Selection dialog described as a map. addItem turns each SelectOption, with its optional
 * InputSpec, into a map and appends it to items. toMap gathers the header fields together with
 * that list, and the setters chain and return this.
 */
package ui.settings.item;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDialogItem implements MapConvertible {
    private String title;
    private String topHint;
    private String bottomHint;
    private int position;
    private int checkIconPosition;
    private String appbarBgColor;
    /**
     * Options in the order addItem was called; toMap puts this list itself into the map, not a
     * copy.
     */
    private final List<Map<String, Object>> items = new ArrayList<>();


    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("topHint", topHint);
        map.put("bottomHint", bottomHint);
        // position and checkIconPosition are 0 when they are never set.
        map.put("position", position);
        map.put("checkIconPosition", checkIconPosition);
        map.put("items", items);
        // TextUtils.isEmpty treats null and "" alike, so an unset colour leaves the key out
        // entirely instead of mapping it to null.
        if (!TextUtils.isEmpty(appbarBgColor)) {
            map.put("appbarBgColor", appbarBgColor);
        }
        return map;
    }

    public SelectDialogItem addItem(SelectOption option) {
        // A null option is skipped, so items gets no entry for it.
        if (option == null) {
            return this;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", option.type);
        map.put("title", option.title);
        map.put("hint", option.hint);
        map.put("bottomHint", option.bottomHint);
        // Without an InputSpec, the option map has no inputDialogItem key.
        if (option.inputDialogItem != null) {
            // Converted when the option is added, so later changes to the InputSpec are not
            // reflected in the map.
            map.put("inputDialogItem", option.inputDialogItem.toMap());
        }
        items.add(map);
        return this;
    }

    public SelectDialogItem setAppbarBgColor(String appbarBgColor) {
        this.appbarBgColor = appbarBgColor;
        return this;
    }

    public SelectDialogItem setBottomHint(String bottomHint) {
        this.bottomHint = bottomHint;
        return this;
    }

    public SelectDialogItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public SelectDialogItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public static class SelectOption {
        public int type;
        public String title;
        public String hint;
        public String bottomHint;
        public InputSpec inputDialogItem;
    }

    /**
     * Input settings for an option. minValue and maxValue are ints that are 0 unless set, and they
     * are boxed when put into the map.
     */
    public static class InputSpec {
        public String title;
        public String hint;
        public String content;
        public String keyboardType;
        public String inputFormatters;
        public int minValue;
        public int maxValue;

        /**
         * Package-private, so only code in this package, such as addItem, can convert it.
         */
        Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("title", title);
            map.put("hint", hint);
            map.put("content", content);
            map.put("keyboardType", keyboardType);
            map.put("inputFormatters", inputFormatters);
            map.put("minValue", minValue);
            map.put("maxValue", maxValue);
            return map;
        }
    }
}
