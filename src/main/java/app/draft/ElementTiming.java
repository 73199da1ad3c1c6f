/*
 * Carries an element's display style and its start and end timestamps, and passes them on as a
 * string-keyed map through toMap; chained setters fill it in before conversion.
 */
package app.draft;

import ui.settings.item.MapConvertible;

import java.util.HashMap;
import java.util.Map;

public class ElementTiming implements MapConvertible {
    private int style;
    private String startTimestamp;
    private String endTimestamp;
    private String timeCheck;
    private String elementId;

    /**
     * timeCheck starts as the string "0", so toMap yields "0" rather than null when setTimeCheck
     * is never called.
     */
    public ElementTiming() {
        timeCheck = String.valueOf(0);
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // style is boxed to an Integer and is 0 if never set; the element id goes under elementID,
        // in camelCase, unlike the snake_case keys of ElementDraft.
        map.put("style", style);
        map.put("elementID", elementId);
        map.put("startTimestamp", startTimestamp);
        map.put("endTimestamp", endTimestamp);
        map.put("timeCheck", timeCheck);
        return map;
    }

    public ElementTiming setElementId(String elementId) {
        this.elementId = elementId;
        return this;
    }

    public ElementTiming setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
        return this;
    }

    public ElementTiming setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
        return this;
    }

    public ElementTiming setStyle(int style) {
        this.style = style;
        return this;
    }

    public ElementTiming setTimeCheck(String timeCheck) {
        this.timeCheck = timeCheck;
        return this;
    }
}
