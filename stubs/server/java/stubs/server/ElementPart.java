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
 * Stands for the backend's elements (a course's sessions): v1/element/save creates an element in
 * one of the caller's courses (no element_id) or updates one, v1/element/{id} returns it,
 * v2/element/list lists a course's chapters and the elements in none of them, v2/element/chapter-session
 * a chapter's elements (or all of the course's), v1/setup/save|get keep an element's setup and
 * v1/session/get-timing-switch gives elements' opening times; e_deleteSession (old host) deletes one.
 * The app sends these to both the old and the new API host.
 */
final class ElementPart implements Part {
    static final int UNKNOWN_ELEMENT = 10201;
    /** parent_type of a course and of an element (a setup's parent). */
    private static final String COURSE = "1";
    private static final String ELEMENT = "4";

    private final Map<String, JsonObject> elements = new LinkedHashMap<>();
    private long nextId = 5000;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if ("www/ajax".equals(r.host) && "e_deleteSession".equals(r.path)) {
            return delete(b, r);
        }
        if (!"api".equals(r.host) && !"uapi".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/element/save":
                return save(b, r);
            case "v1/element/list":
            case "v2/element/list":
                return list(b, r);
            case "v2/element/chapter-session":
                return chapterSessions(b, r);
            case "v1/setup/save":
                // a class's setup (parent type 6) is kept by CoursePart
                return "6".equals(r.get("parent_type")) ? null : saveSetup(b, r);
            case "v1/setup/get":
                return getSetup(b, r);
            case "v1/session/get-timing-switch":
                return timing(b, r);
            default:
                if (r.path.startsWith("v1/element/") && r.path.substring(11).matches("\\d+")) {
                    return get(b, r, r.path.substring(11));
                }
                return null;
        }
    }

    private String save(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String sent = r.get("element_data");
        if (sent == null) {
            return Backend.error(Backend.MISSING_FIELD, "element_data is required");
        }
        JsonElement parsed = JsonParser.parseString(sent);
        JsonObject data = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        // the editor (ElementEditBean) sends is_require as a JSON boolean; it is kept as the "1"/"0" the app reads back
        if (data.has("is_require") && data.get("is_require").isJsonPrimitive() && data.getAsJsonPrimitive("is_require").isBoolean()) {
            data.addProperty("is_require", data.get("is_require").getAsBoolean() ? "1" : "0");
        }
        String id = r.first("element_id");
        JsonObject stored;
        if (id == null) {
            stored = COURSE.equals(r.get("parent_type")) ? create(b, r, r.first("parent_id"), data) : null;
            if (stored == null) {
                return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
            }
            id = stored.get("element_id").getAsString();
        } else {
            stored = ownElement(b, r, id);
            if (stored == null) {
                return Backend.error(UNKNOWN_ELEMENT, "Element not found");
            }
            // a draft (extend.is_draft "1", as the new micro-course is made before its recording) is
            // finished by its editor's save, whose element data carries no extend (ElementEditBean);
            // a save that sends extend says itself what the element is
            if (!data.has("extend") && stored.has("extend") && stored.get("extend").isJsonObject()) {
                stored.getAsJsonObject("extend").addProperty("is_draft", "0");
            }
            // an element keeps the type it was made with (type 0: none yet)
            boolean typed = stored.has("type") && !stored.get("type").isJsonNull() && !"0".equals(stored.get("type").getAsString());
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (!e.getKey().equals("element_id") && !e.getKey().equals("parent_id")
                        && !(e.getKey().equals("type") && typed)) {
                    stored.add(e.getKey(), e.getValue());
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("element_id", id);
        return Backend.ok(answer);
    }

    /** Deletes the caller's session (sessionId) from its course, which counts one session less; answers it as deleted. */
    private String delete(Backend b, StubServer.Request r) {
        JsonObject element = ownElement(b, r, r.get("sessionId"));
        if (element == null) {
            return Backend.error(UNKNOWN_ELEMENT, "Element not found");
        }
        elements.remove(element.get("element_id").getAsString());
        countSession(b.callerGroup(r, element.get("parent_id").getAsString()), -1);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("fail", new JsonObject());
        JsonArray deleted = new JsonArray();
        deleted.add(element.get("element_id"));
        answer.add("success_list", deleted);
        return Backend.ok(answer);
    }

    /** Adds step (1 or -1) to the course's session count (group_count.session_num), as its course and list answers carry it. */
    private static void countSession(JsonObject course, int step) {
        JsonObject count = course.has("group_count") && course.get("group_count").isJsonObject()
                ? course.getAsJsonObject("group_count") : new JsonObject();
        int sessions = Math.max(0, (count.has("session_num") ? count.get("session_num").getAsInt() : 0) + step);
        count.addProperty("session_num", sessions);
        count.addProperty("session_count", String.valueOf(sessions));
        course.add("group_count", count);
    }

    /** A new element with these fields in one of the caller's courses; null when the course is not the caller's. */
    JsonObject create(Backend b, StubServer.Request r, String parentId, JsonObject data) {
        JsonObject course = b.callerGroup(r, parentId);
        if (course == null) {
            return null;
        }
        countSession(course, 1);
        String id = String.valueOf(++nextId);
        JsonObject stored = data.deepCopy();
        stored.addProperty("element_id", id);
        stored.addProperty("parent_id", parentId);
        stored.addProperty("parent_type", COURSE);
        stored.addProperty("create_teacher_id", b.callerName(r));
        stored.addProperty("create_time", System.currentTimeMillis() / 1000);
        elements.put(id, stored);
        return stored;
    }

    private String get(Backend b, StubServer.Request r, String id) {
        JsonObject element = element(b, r, id);
        if (element == null) {
            return Backend.error(UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject answer = element.deepCopy();
        // the picture of its QR code, as a course's shareQrc (Share > QR code shows it)
        answer.addProperty("share_qrc", Part.qrcUrl(b, "session/" + id));
        return Backend.ok(answer);
    }

    /**
     * The course's list, one page: its chapters (item_type 2, with their session counts), then the
     * sessions in no chapter, in the order they were made; drafts only for the teacher.
     */
    private String list(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("parent_id"));
        if (course == null) {
            return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
        }
        JsonArray all = new JsonArray();
        JsonArray chapters = course.has("chapters") ? course.getAsJsonArray("chapters") : new JsonArray();
        for (JsonElement c : chapters) {
            JsonObject item = c.getAsJsonObject().deepCopy();
            item.addProperty("item_type", 2);
            item.addProperty("groupId", course.get("groupId").getAsString());
            item.addProperty("session_count", String.valueOf(sessions(course, r, item.get("id").getAsString()).size()));
            all.add(item);
        }
        all.addAll(sessions(course, r, ""));
        return page(all, r);
    }

    /**
     * v2/element/chapter-session: the sessions of the chapter sent (chapter_id), or without one all
     * the course's sessions, chapter by chapter and then those in no chapter, one page.
     */
    private String chapterSessions(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("parent_id"));
        if (course == null) {
            return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
        }
        String chapterId = r.first("chapter_id");
        return page(sessions(course, r, chapterId), r);
    }

    /**
     * The course's sessions (item_type 1) in a chapter ("" for those in none of its chapters, null
     * for all), each numbered in the course's order: chapter by chapter, then those in no chapter.
     */
    private JsonArray sessions(JsonObject course, StubServer.Request r, String chapterId) {
        String parentId = course.get("groupId").getAsString();
        List<String> order = new ArrayList<>();
        if (course.has("chapters")) {
            for (JsonElement c : course.getAsJsonArray("chapters")) {
                order.add(c.getAsJsonObject().get("id").getAsString());
            }
        }
        order.add("");
        JsonArray found = new JsonArray();
        int index = 0;
        for (String chapter : order) {
            for (JsonObject e : elements.values()) {
                boolean draft = e.has("is_draft") && "1".equals(e.get("is_draft").getAsString());
                String in = e.has("chapter_id") ? e.get("chapter_id").getAsString() : "";
                if (!order.contains(in)) {
                    in = "";
                }
                if (!parentId.equals(e.get("parent_id").getAsString()) || !chapter.equals(in)
                        || (draft && "0".equals(r.get("get_draft")))) {
                    continue;
                }
                index++;
                if (chapterId == null || chapterId.equals(chapter)) {
                    JsonObject item = e.deepCopy();
                    item.addProperty("item_type", 1);
                    item.addProperty("index", index);
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** One page of the items ("page", "size"), with the page counts the app reads. */
    private static String page(JsonArray all, StubServer.Request r) {
        int pageNo = Math.max(1, Part.number(r.get("page"), 1));
        int size = Math.max(1, Part.number(r.get("size"), 50));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            list.add(all.get(i));
        }
        JsonObject data = Backend.page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(all.size()));
        data.getAsJsonObject("page_info").addProperty("total_page_num", String.valueOf((all.size() + size - 1) / size));
        return Backend.ok(data);
    }

    private String saveSetup(Backend b, StubServer.Request r) {
        JsonObject element = ELEMENT.equals(r.get("parent_type")) ? ownElement(b, r, r.first("parent_id")) : null;
        if (element == null) {
            return Backend.error(UNKNOWN_ELEMENT, "Element not found");
        }
        String sent = r.get("setup_data");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "setup_data is required");
        }
        JsonObject setup = Part.setupOf(element);
        for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
            setup.add(e.getKey(), e.getValue());
        }
        element.add("setup", setup);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        return Backend.ok(answer);
    }

    private String getSetup(Backend b, StubServer.Request r) {
        JsonObject element = ELEMENT.equals(r.get("parent_type")) ? ownElement(b, r, r.first("parent_id")) : null;
        if (element == null) {
            return Backend.error(UNKNOWN_ELEMENT, "Element not found");
        }
        return Backend.ok(element.has("setup") ? element.get("setup").deepCopy() : new JsonObject());
    }

    /** Each asked element's opening times (0 when it opens and closes by hand), keyed by its id. */
    private String timing(Backend b, StubServer.Request r) {
        JsonObject answer = new JsonObject();
        for (String id : String.valueOf(r.get("session_ids")).split(",")) {
            JsonObject element = ownElement(b, r, id.trim());
            if (element != null) {
                JsonObject times = new JsonObject();
                times.addProperty("open_time", element.has("open_time") ? element.get("open_time").getAsLong() : 0);
                times.addProperty("close_time", element.has("close_time") ? element.get("close_time").getAsLong() : 0);
                answer.add(id.trim(), times);
            }
        }
        return Backend.ok(answer);
    }

    /**
     * The element for any signed-in caller (a learner opens a course's sessions by their links; only
     * the course's teacher edits them), else null.
     */
    JsonObject element(Backend b, StubServer.Request r, String id) {
        return id == null || b.callerName(r) == null ? null : elements.get(id);
    }

    /** The element's number in its course, as the course's list numbers it (0 when its course is gone). */
    int index(Backend b, StubServer.Request r, JsonObject element) {
        for (JsonObject course : b.allGroups()) {
            if (course.get("groupId").getAsString().equals(element.get("parent_id").getAsString())) {
                for (JsonElement e : sessions(course, r, null)) {
                    if (e.getAsJsonObject().get("element_id").equals(element.get("element_id"))) {
                        return e.getAsJsonObject().get("index").getAsInt();
                    }
                }
            }
        }
        return 0;
    }

    /** The elements of a course, in the order they were made. */
    List<JsonObject> children(String groupId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : elements.values()) {
            if (e.get("parent_id").getAsString().equals(groupId)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The element when it stands in one of the caller's courses, else null. */
    JsonObject ownElement(Backend b, StubServer.Request r, String id) {
        JsonObject element = id == null ? null : elements.get(id);
        return element != null && b.callerGroup(r, element.get("parent_id").getAsString()) != null ? element : null;
    }
}
