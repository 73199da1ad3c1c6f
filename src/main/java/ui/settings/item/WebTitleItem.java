/*
 * Web page title bar settings as a map: web_title, the share flag, and fixTitle and canGoBack,
 * which are always true.
 */
package ui.settings.item;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览器标题栏属性
 */
public class WebTitleItem extends BaseItem {
    private String webTitle; // 浏览器标题
    private boolean canShare; // 是否可以分享

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("web_title", this.webTitle);
        map.put("fixTitle", true);
        map.put("canGoBack", true);
        // Stored as a boolean, unlike the 1 or 0 used by the other items.
        map.put("canShare", canShare);
        return map;
    }

    /**
     * Returns BaseItem, so a chain that continues from here can reach only setTitle and toMap.
     */
    public BaseItem setCanShare(boolean canShare) {
        this.canShare = canShare;
        return this;
    }

    public BaseItem setWebTitle(String webTitle) {
        this.webTitle = webTitle;
        return this;
    }
}
