/*
 * Time setting with a switch and two labelled time values, described as a map. The setters chain
 * and return this, and each toMap call copies every field into a fresh map.
 */
package ui.settings.item;

import java.util.HashMap;
import java.util.Map;

public class TimeItem implements MapConvertible {
    private String title;
    private String switchTitle;
    private boolean open;
    private String bottomHint;
    private String notSetText;
    /**
     * time1 and time2 are 0 when never set, and they go into the map as Long values.
     */
    private long time1;
    private String timeTitle1;
    private long time2;
    private String timeTitle2;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("bottomHint", bottomHint);
        map.put("switchTitle", switchTitle);
        // Encoded as 1 or 0 rather than as a boolean.
        map.put("open", open ? 1 : 0);
        map.put("time1", time1);
        map.put("time2", time2);
        map.put("timeTitle1", timeTitle1);
        map.put("timeTitle2", timeTitle2);
        // notSetText is passed on to whatever reads the map; nothing in this class decides when it
        // applies.
        map.put("notSetText", notSetText);
        return map;
    }

    public TimeItem setBottomHint(String bottomHint) {
        this.bottomHint = bottomHint;
        return this;
    }

    public TimeItem setNotSetText(String notSetText) {
        this.notSetText = notSetText;
        return this;
    }

    public TimeItem setOpen(boolean open) {
        this.open = open;
        return this;
    }

    public TimeItem setSwitchTitle(String switchTitle) {
        this.switchTitle = switchTitle;
        return this;
    }

    public TimeItem setTime1(long time1) {
        this.time1 = time1;
        return this;
    }

    public TimeItem setTime2(long time2) {
        this.time2 = time2;
        return this;
    }

    public TimeItem setTimeTitle1(String timeTitle1) {
        this.timeTitle1 = timeTitle1;
        return this;
    }

    public TimeItem setTimeTitle2(String timeTitle2) {
        this.timeTitle2 = timeTitle2;
        return this;
    }

    public TimeItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
