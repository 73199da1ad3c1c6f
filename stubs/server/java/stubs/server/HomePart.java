package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's home page: the home style of the caller (its recommended courses and
 * sessions: the caller's own, most recently changed first, shown as the recommendation modules
 * when there are any), the content categories (sub-channels of the "category" channel: those
 * that the stand-in's courses are filed under, the home tabs of an enterprise account) and the
 * header items and the config center. An enterprise sets its banner, quick entries, tasks,
 * header items and config values in its admin console, which has no stand-in, so these are
 * unconfigured: not shown, and every asked item or key answers empty.
 */
final class HomePart implements Part {
    /** The module types of HomePageModuleType that show recommended sessions and courses. */
    private static final int RECOMMENDED_SESSIONS = 10;
    private static final int RECOMMENDED_COURSES = 11;

    private final ElementPart elements;

    HomePart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:homepage/getusinghomestyle":
                return homeStyle(b, r);
            case "uapi:v1/ai-recommend/get-index-course-list":
                return Backend.ok(page(courses(b, r), r));
            case "uapi:v1/ai-recommend/get-index-session-list":
                return Backend.ok(page(sessions(b, r), r));
            case "uapi:v1/recommend/get-subchannel-list-by-pid":
                return subChannels(b, r);
            case "uapi:v1/homepage/get-homestyle-items":
                JsonObject items = new JsonObject();
                if (r.get("item_key") != null) {
                    items.addProperty(r.get("item_key"), "");
                }
                return Backend.ok(items);
            case "m:napi/config/center":
                return Backend.ok(new JsonObject());
            default:
                return null;
        }
    }

    private String homeStyle(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        boolean hasCourses = !courses(b, r).isEmpty();
        boolean hasSessions = !sessions(b, r).isEmpty();
        JsonArray modules = new JsonArray();
        if (hasCourses) {
            modules.add(module(RECOMMENDED_COURSES, "Recommended courses"));
        }
        if (hasSessions) {
            modules.add(module(RECOMMENDED_SESSIONS, "Recommended sessions"));
        }
        JsonObject data = new JsonObject();
        data.add("modules", modules);
        data.addProperty("is_shownav", 0);
        data.addProperty("is_showtask", 0);
        data.addProperty("is_show_lunbo", 0);
        data.addProperty("is_show_ai_recommend", hasSessions ? 1 : 0);
        data.addProperty("is_show_ai_recommend_course", hasCourses ? 1 : 0);
        return Backend.ok(data);
    }

    private static JsonObject module(int type, String title) {
        JsonObject module = new JsonObject();
        module.addProperty("id", String.valueOf(type));
        module.addProperty("type", type);
        module.addProperty("title", title);
        return module;
    }

    /** The caller's courses, the most recently changed first, as recommended courses. */
    private JsonArray courses(Backend b, StubServer.Request r) {
        List<JsonObject> own = new ArrayList<>(b.callerGroups(r));
        own.sort(Comparator.comparing((JsonObject g) -> -number(Part.text(g, "update_time"))).thenComparing(g -> -number(Part.text(g, "groupId"))));
        JsonArray list = new JsonArray();
        for (JsonObject g : own) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Part.text(g, "groupId"));
            item.addProperty("title", Part.text(g, "groupTitle"));
            item.addProperty("head_img", Part.text(g, "bg_img"));
            item.addProperty("share_url", Part.text(g, "shareUrl"));
            item.addProperty("session_num", elements.children(Part.text(g, "groupId")).size());
            list.add(item);
        }
        return list;
    }

    /** The sessions of the caller's courses, the newest first, as recommended sessions. */
    private JsonArray sessions(Backend b, StubServer.Request r) {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject g : b.callerGroups(r)) {
            for (JsonObject e : elements.children(Part.text(g, "groupId"))) {
                all.add(new JsonObject[] {g, e});
            }
        }
        all.sort(Comparator.comparing((JsonObject[] p) -> -number(Part.text(p[1], "element_id"))));
        JsonArray list = new JsonArray();
        for (JsonObject[] p : all) {
            JsonObject group = new JsonObject();
            group.addProperty("title", Part.text(p[0], "groupTitle"));
            JsonObject session = new JsonObject();
            session.addProperty("id", Part.text(p[1], "element_id"));
            session.addProperty("type", number(Part.text(p[1], "type")));
            session.addProperty("title", Part.text(p[1], "title"));
            session.addProperty("share_url", Part.sessionUrl(b, Part.text(p[1], "element_id")));
            JsonObject item = new JsonObject();
            item.add("group_info", group);
            item.add("session_info", session);
            list.add(item);
        }
        return list;
    }

    /** The categories that the stand-in's courses are filed under, in the order first used. */
    private static String subChannels(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        if ("category".equals(r.get("channel")) && "0".equals(r.get("parent_id"))) {
            for (JsonObject g : b.allGroups()) {
                for (JsonObject c : categories(g)) {
                    JsonObject channel = new JsonObject();
                    channel.addProperty("id", Part.text(c, "id"));
                    channel.addProperty("name", Part.text(c, "name"));
                    categories.putIfAbsent(Part.text(c, "id"), channel);
                }
            }
        }
        JsonArray list = new JsonArray();
        categories.values().forEach(list::add);
        return Backend.ok(page(list, r));
    }

    /** The categories a course is filed under (sent by the course editor as its categoryArr). */
    static List<JsonObject> categories(JsonObject course) {
        List<JsonObject> found = new ArrayList<>();
        for (String field : new String[] {"categoryArr", "category_arr"}) {
            JsonElement arr = course.get(field);
            if (arr != null && arr.isJsonArray()) {
                for (JsonElement c : arr.getAsJsonArray()) {
                    if (c.isJsonObject() && !Part.text(c.getAsJsonObject(), "id").isEmpty()) {
                        found.add(c.getAsJsonObject());
                    }
                }
            }
        }
        return found;
    }

    private static JsonObject page(JsonArray all, StubServer.Request r) {
        int pageNo = (int) Math.max(1, number(r.get("page")));
        int size = number(r.get("size")) > 0 ? (int) number(r.get("size")) : 20;
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = Backend.page(list, pageNo, size);
        page.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(all.size()));
        page.getAsJsonObject("page_info").addProperty("total_page_num", String.valueOf((all.size() + size - 1) / size));
        return page;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
