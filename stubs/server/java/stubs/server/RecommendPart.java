package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's curated recommendation modules: an editor puts items into a module of a
 * channel, the app's pages list them, newest first. The hot modules of a category (hot sessions,
 * comments, learning circles, influential teachers; sessions grouped by their session_category;
 * hot_course is left to CoursePart) and the home page's recommend modules (module_id of a page
 * type), and the list of a category page's modules that hold content. Reading a circle's topics
 * clears its unread count. An influential teacher's entry tells the caller whether they follow that
 * teacher and offers the follow button on all but the caller's own (FollowPart).
 */
final class RecommendPart implements Part {
    /** The modules a category's page can show, in its order. */
    private static final String[] PAGE_MODULES = {"hot_session", "hot_course", "hot_comment", "recommend_circle", "influence_teacher"};
    private final Map<String, List<JsonObject>> modules = new LinkedHashMap<>();
    private final FollowPart follows;
    private long pageViews;

    RecommendPart(FollowPart follows) {
        this.follows = follows;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.path) {
            case "v1/recommend/save-module-content":
                return save(r);
            case "v1/recommend/get-subchannel-module-list":
                return categoryModules(b, r);
            case "v1/recommend/get-module-content-list":
                return "hot_course".equals(r.get("module")) ? null : list(b, r, key(r), "hot_session".equals(r.get("module")));
            case "homepage/gethomepageinfo":
                return list(b, r, r.get("module_id") + "/" + r.get("type"), false);
            case "v1/learning-circle/status-read-save":
                return markRead(r);
            default:
                return null;
        }
    }

    /**
     * The modules of a category's page (sub_channel_id) that hold content, in the page's order:
     * the hot courses when courses are filed under it (CoursePart lists them), the curated ones.
     */
    private String categoryModules(Backend b, StubServer.Request r) {
        String category = r.get("sub_channel_id");
        JsonArray list = new JsonArray();
        for (String module : PAGE_MODULES) {
            boolean held = "hot_course".equals(module) ? b.allGroups().stream().anyMatch(g -> HomePart.categories(g).stream()
                    .anyMatch(c -> c.get("id").getAsString().equals(category)))
                    : !modules.getOrDefault(module + "/" + category, new ArrayList<>()).isEmpty();
            if (held) {
                JsonObject item = new JsonObject();
                item.addProperty("module", module);
                item.addProperty("is_open", 1);
                item.addProperty("is_required", 0);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pv_id", String.valueOf(++pageViews));
        return Backend.ok(data);
    }

    private String save(StubServer.Request r) {
        String sent = r.get("content");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (r.get("module") == null || r.get("sub_channel_id") == null || parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "module, sub_channel_id and content are required");
        }
        modules.computeIfAbsent(key(r), k -> new ArrayList<>()).add(0, parsed.getAsJsonObject());
        return Backend.ok(parsed);
    }

    private String list(Backend b, StubServer.Request r, String key, boolean byCategory) {
        int pageNo = Math.max(1, Part.number(r.get("page"), 1));
        int size = Math.max(1, Part.number(r.get("size"), 20));
        List<JsonObject> items = modules.getOrDefault(key, new ArrayList<>());
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(items.size(), pageNo * size); i++) {
            // an influential teacher's entry tells the caller whether they follow that teacher
            page.add(key.startsWith("influence_teacher/") ? follows.entry(b, r, items.get(i)) : items.get(i));
        }
        return Backend.ok(Backend.page(byCategory ? byCategory(page) : page, pageNo, size));
    }

    private static JsonArray byCategory(JsonArray sessions) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement s : sessions) {
            JsonElement category = s.getAsJsonObject().get("session_category");
            groups.computeIfAbsent(category == null ? "1" : category.getAsString(), k -> new JsonArray()).add(s);
        }
        JsonArray list = new JsonArray();
        groups.forEach((category, content) -> {
            JsonObject group = new JsonObject();
            group.addProperty("session_category", category);
            group.add("content_list", content);
            list.add(group);
        });
        return list;
    }

    private String markRead(StubServer.Request r) {
        String id = r.get("circle_id");
        for (Map.Entry<String, List<JsonObject>> module : modules.entrySet()) {
            if (!module.getKey().startsWith("recommend_circle/")) {
                continue;
            }
            for (JsonObject circle : module.getValue()) {
                if (circle.has("id") && circle.get("id").getAsString().equals(id)) {
                    circle.addProperty("topic_unread_count", "0");
                    return Backend.ok(new JsonObject());
                }
            }
        }
        return Backend.error(Backend.MISSING_FIELD, "Circle not found");
    }

    private static String key(StubServer.Request r) {
        return r.get("module") + "/" + r.get("sub_channel_id");
    }
}
