/*
 * Turns the raw JSON of a render message into a PageNavigation whose navigation bar config and its
 * three item lists are always present and hold only usable entries, or returns null when there is
 * no input or it does not convert.
 */
package app.hybrid.navigation;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.library.util.JsonUtil;

import app.homepage.config.BarItem;
import app.homepage.config.NavigationBarConfig;
import app.homepage.config.PageNavigation;
import app.homepage.config.TitleItem;

import java.util.ArrayList;
import java.util.List;

public class RequestParser {

    @Nullable
    public static PageNavigation parseRequest(JsonObject params) {
        if (params == null) {
            return null;
        }
        // 数据
        final PageNavigation requestBody = JsonUtil.Json2Object(params.toString(), PageNavigation.class);
        if (requestBody == null) {
            return null;
        }
        // config
        NavigationBarConfig cfg = requestBody.getNavigationBar();
        if (cfg == null) {
            // A body that had no config gets an empty one, so it is never null when returned.
            cfg = new NavigationBarConfig();
            requestBody.setNavigationBar(cfg);
        }
        // clear
        final List<BarItem> itemList = cfg.getLeftBarItems();
        final List<BarItem> addList = cfg.getRightBarItems();
        final List<TitleItem> titleList = cfg.getLabelList();
        // Bar items are kept only if non-null with a non-empty type and a config, e.g. [null, item
        // with empty type, text button with config] keeps just the button; the filtered view is
        // copied into a new list.
        cfg.setLeftBarItems(itemList == null ? new ArrayList<>() : Lists.newArrayList(Collections2.filter(itemList, item -> item != null && !TextUtils.isEmpty(item.getType()) && item.getConfig() != null)));
        cfg.setRightBarItems(addList == null ? new ArrayList<>() : Lists.newArrayList(Collections2.filter(addList, item -> item != null && !TextUtils.isEmpty(item.getType()) && item.getConfig() != null)));
        // Labels need only be non-null with a config, since no type is read for them.
        cfg.setLabelList(titleList == null ? new ArrayList<>() : Lists.newArrayList(Collections2.filter(titleList, item -> item != null && item.getConfig() != null)));
        return requestBody;
    }
}
