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
 * Stands for the backend's homework settings: the AI evaluation templates a homework can take (the
 * caller's own, saved and deleted through the app; listed by v1/homework/ai-eval-template), and
 * v1/keywords/save replaces the keywords of an element of the caller's courses (kept under the
 * element's keywords), which v1/keywords/get gives back to any signed-in caller (type 0: all of them;
 * 1 the keywords, 2 the blocked words). v1/element/get-relation-practice gives the practice linked to a homework of
 * the caller's courses: none (status 0), as the stand-in keeps no link (v1/element/save-relation-practice,
 * sent after the Flutter side's practice list links one, is not answered here).
 * And for the homework that users hand in to a homework element: v1/homework/save keeps a
 * signed-in user's homework (or updates the caller's own), v1/resource/bind-upd with parent type 5
 * binds uploaded files to it, v1/homework/list lists an element's homework (the teacher sees all,
 * a learner their own, or the others' with get_others 1) and v1/homework/{id} returns one; the
 * teacher's comments on the timeline of a learner's homework video (homework/savetimelinecomment,
 * gettimelinelist; homework_session_id is the handed-in homework); task/myassignmentlist lists the caller's assigned tasks (none: assigning is not kept).
 */
final class HomeworkPart implements Part {
    private static final int UNKNOWN_HOMEWORK = 10401;
    private final ElementPart elements;
    private final ParticipationPart participation;
    private final ResourcePart resources;
    /** Handed-in homework by id, with the account that handed it in under "owner". */
    private final Map<String, JsonObject> homework = new LinkedHashMap<>();
    /** The teacher's timeline comments by handed-in homework. */
    private final Map<String, JsonArray> timelines = new LinkedHashMap<>();
    private long nextId = 12000;
    private final List<JsonObject> aiTemplates = new ArrayList<>();
    private long nextTemplateId = 9800;

    HomeworkPart(ElementPart elements, ParticipationPart participation, ResourcePart resources) {
        this.elements = elements;
        this.participation = participation;
        this.resources = resources;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if ("uapi".equals(r.host) && "v1/element/get-relation-practice".equals(r.path)) {
            return relationPractice(b, r);
        }
        if (!"api".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/homework/ai-eval-template":
                return aiTemplates(b, r);
            case "v1/homework/save-ai-eval-template":
                return saveAiTemplate(b, r);
            case "v1/homework/del-ai-eval-template":
                return deleteAiTemplate(b, r);
            case "v1/keywords/save":
                return saveKeywords(b, r);
            case "v1/keywords/get":
                return keywords(b, r);
            case "v1/homework/save":
                return save(b, r);
            case "v1/homework/list":
                return list(b, r);
            case "v1/resource/bind-upd":
                return "5".equals(r.get("parent_type")) ? bind(b, r) : null;
            case "homework/savetimelinecomment":
                return saveTimeline(b, r);
            case "homework/gettimelinelist":
                return timeline(b, r);
            case "task/myassignmentlist":
                return assignments(b, r);
            default:
                if (r.path.startsWith("v1/homework/") && r.path.substring(12).matches("\\d+")) {
                    JsonObject one = visible(b, r, homework.get(r.path.substring(12)));
                    return one == null ? Backend.error(UNKNOWN_HOMEWORK, "Homework not found") : Backend.ok(item(b, r, one));
                }
                return null;
        }
    }

    /**
     * Adds, changes (operation 1) or removes (operation 2) the teacher's comments on the timeline of
     * a homework handed in to a homework element of the caller's courses; a new one (id 0) gets an id.
     */
    private String saveTimeline(Backend b, StubServer.Request r) {
        String homeworkId = r.first("homework_session_id");
        JsonObject one = homework.get(String.valueOf(homeworkId));
        if (one == null || elements.ownElement(b, r, one.get("parent_id").getAsString()) == null) {
            return Backend.error(UNKNOWN_HOMEWORK, "Homework not found");
        }
        JsonArray kept = timelines.computeIfAbsent(homeworkId, k -> new JsonArray());
        for (JsonElement sent : ResourcePart.array(r.get("comment_data"))) {
            JsonObject comment = sent.getAsJsonObject().deepCopy();
            String id = comment.has("id") ? comment.get("id").getAsString() : "0";
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                    kept.remove(i);
                }
            }
            if (!"2".equals(comment.has("operation") ? comment.get("operation").getAsString() : "1")) {
                comment.addProperty("id", "0".equals(id) || id.isEmpty() ? String.valueOf(++nextId) : id);
                comment.remove("operation");
                kept.add(comment);
            }
        }
        return Backend.ok(new JsonObject());
    }

    /** The timeline of a homework the caller handed in or teaches. */
    private String timeline(Backend b, StubServer.Request r) {
        String homeworkId = r.first("homework_session_id");
        if (visible(b, r, homework.get(String.valueOf(homeworkId))) == null) {
            return Backend.error(UNKNOWN_HOMEWORK, "Homework not found");
        }
        JsonObject answer = new JsonObject();
        answer.add("list", timelines.getOrDefault(homeworkId, new JsonArray()).deepCopy());
        return Backend.ok(answer);
    }

    /** The caller's assigned tasks: assigning tasks to learners is not kept here, so there are none. */
    private String assignments(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject data = ParticipationPart.page(new JsonArray(), r);
        JsonObject count = new JsonObject();
        count.addProperty("uncomplete_num", 0);
        data.add("data_count", count);
        return Backend.ok(data);
    }

    private String save(Backend b, StubServer.Request r) {
        String elementId = r.first("parent_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        String sent = r.get("homework_data");
        JsonElement parsed = sent == null || sent.isEmpty() ? null : JsonParser.parseString(sent);
        JsonObject data = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String id = r.first("homework_id");
        JsonObject stored;
        if (id == null) {
            id = String.valueOf(++nextId);
            stored = new JsonObject();
            stored.addProperty("homework_id", id);
            stored.addProperty("parent_id", elementId);
            stored.addProperty("owner", b.callerName(r));
            JsonObject user = ParticipationPart.user(b, r);
            user.add("name", user.get("user_name"));
            stored.add("user_info", user);
            stored.addProperty("is_shield", "0");
            stored.addProperty("is_excellent", "0");
            stored.add("bound_resources", new JsonObject());
            homework.put(id, stored);
            participation.took(b, r, elementId, "homework");
        } else {
            stored = homework.get(id);
            if (stored == null || !b.callerName(r).equals(stored.get("owner").getAsString())) {
                return Backend.error(UNKNOWN_HOMEWORK, "Homework not found");
            }
        }
        if (data.has("title")) {
            stored.add("homework_title", data.get("title"));
        }
        if (data.has("type")) {
            stored.add("homework_type", data.get("type"));
        }
        stored.addProperty("submit_status", r.first("submit_status") == null ? "0" : r.first("submit_status"));
        stored.addProperty("submit_ts", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject answer = new JsonObject();
        answer.addProperty("homework_id", id);
        answer.addProperty("submit_code", id);
        return Backend.ok(answer);
    }

    /** Binds files of one type to the caller's own homework (parent type 5), unbinding the sent others. */
    private String bind(Backend b, StubServer.Request r) {
        JsonObject stored = homework.get(String.valueOf(r.get("parent_id")));
        if (stored == null || !stored.get("owner").getAsString().equals(b.callerName(r))) {
            return Backend.error(UNKNOWN_HOMEWORK, "Homework not found");
        }
        JsonObject bound = stored.getAsJsonObject("bound_resources");
        String type = String.valueOf(r.get("resource_type"));
        JsonArray ids = bound.has(type) ? bound.getAsJsonArray(type) : new JsonArray();
        for (JsonElement unbind : ResourcePart.array(r.get("unbind_resource_ids"))) {
            ids.remove(unbind);
        }
        for (JsonElement add : ResourcePart.array(r.get("bind_resource_ids"))) {
            if (add.isJsonPrimitive() && !ids.contains(add)) {
                ids.add(add);
            }
        }
        bound.add(type, ids);
        return Backend.ok(new JsonObject());
    }

    private String list(Backend b, StubServer.Request r) {
        String elementId = r.first("parent_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        boolean teacher = elements.ownElement(b, r, elementId) != null;
        boolean others = "1".equals(r.get("get_others"));
        boolean shielded = "1".equals(r.get("is_shield"));
        JsonArray all = new JsonArray();
        for (JsonObject one : homework.values()) {
            boolean mine = one.get("owner").getAsString().equals(b.callerName(r));
            if (elementId.equals(one.get("parent_id").getAsString()) && (others ? !mine : teacher || mine)
                    && shielded == "1".equals(one.get("is_shield").getAsString())) {
                all.add(item(b, r, one));
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            newest.add(all.get(i));
        }
        return Backend.ok(ParticipationPart.page(newest, r));
    }

    /** The homework when the caller handed it in or teaches its element, else null. */
    private JsonObject visible(Backend b, StubServer.Request r, JsonObject one) {
        return one != null && (one.get("owner").getAsString().equals(b.callerName(r))
                || elements.ownElement(b, r, one.get("parent_id").getAsString()) != null) ? one : null;
    }

    /** The homework as its list and get answers show it: is_self for the caller, its files in resource_arr. */
    private JsonObject item(Backend b, StubServer.Request r, JsonObject one) {
        JsonObject item = one.deepCopy();
        item.remove("owner");
        item.remove("bound_resources");
        item.addProperty("is_self", one.get("owner").getAsString().equals(b.callerName(r)) ? "1" : "0");
        item.add("resource_arr", resources.boundList(one.getAsJsonObject("bound_resources")));
        return item;
    }

    /** The caller's saved AI evaluation templates, oldest first, one page. */
    private String aiTemplates(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        int pageNo = Math.max(1, Part.number(r.get("page"), 1));
        int size = Math.max(1, Part.number(r.get("size"), 50));
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject t : aiTemplates) {
            if (caller.equals(t.get("owner").getAsString())) {
                own.add(t);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(own.size(), pageNo * size); i++) {
            JsonObject item = own.get(i).deepCopy();
            item.remove("owner");
            list.add(item);
        }
        JsonObject data = Backend.page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(own.size()));
        return Backend.ok(data);
    }

    /** Keeps a template of the caller's (type 2, saved by the user) with the sent name and AI label. */
    private String saveAiTemplate(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String name = r.first("name");
        String label = r.get("ai_label");
        JsonElement parsed = label == null ? null : JsonParser.parseString(label);
        if (name == null || parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "name and ai_label are required");
        }
        JsonObject template = new JsonObject();
        String id = String.valueOf(++nextTemplateId);
        template.addProperty("id", id);
        template.addProperty("name", name);
        template.addProperty("type", "2");
        template.add("ai_label", parsed);
        template.addProperty("owner", caller);
        aiTemplates.add(template);
        JsonObject answer = new JsonObject();
        answer.addProperty("template_id", id);
        return Backend.ok(answer);
    }

    private String deleteAiTemplate(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        String id = r.first("template_id");
        boolean removed = caller != null && aiTemplates.removeIf(t -> t.get("id").getAsString().equals(id)
                && caller.equals(t.get("owner").getAsString()));
        return removed ? Backend.ok(new JsonObject()) : Backend.error(Backend.MISSING_FIELD, "Template not found");
    }

    /** The practice linked to a homework of the caller's courses: none (status 0, which the editor shows as unlinked). */
    private String relationPractice(Backend b, StubServer.Request r) {
        if (elements.ownElement(b, r, r.get("element_id")) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject none = new JsonObject();
        none.addProperty("status", 0);
        return Backend.ok(none);
    }

    private String saveKeywords(Backend b, StubServer.Request r) {
        JsonObject element = "4".equals(r.get("parent_type")) ? elements.ownElement(b, r, r.get("parent_id")) : null;
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        String sent = r.get("keywords");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        element.add("keywords", parsed != null && parsed.isJsonArray() ? parsed : new JsonArray());
        return Backend.ok(new JsonObject());
    }

    /** The keywords v1/keywords/save kept on the element, those of the type asked (0: all). */
    private String keywords(Backend b, StubServer.Request r) {
        JsonObject element = "4".equals(r.get("parent_type")) ? elements.element(b, r, r.get("parent_id")) : null;
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        String type = r.first("type");
        JsonArray kept = new JsonArray();
        for (JsonElement tag : element.has("keywords") ? element.getAsJsonArray("keywords") : new JsonArray()) {
            if (type == null || "0".equals(type) || type.equals(Part.text(tag.getAsJsonObject(), "type"))) {
                kept.add(tag.deepCopy());
            }
        }
        return Backend.ok(kept);
    }
}
