/*
 * Keeps templates in one in-memory list owned by this part; add copies the session's title,
 * description, type, sections and setup into a new entry, with ids counting up from 9001. Later
 * edits to the session do not reach its templates. kind picks entries by owner name (type 0) or by
 * the caller's non-zero enterprise_id, which an entry holds only if referEnterprise was "1" when
 * it was added (type 2). list and get both go through kind, so get finds only what list would
 * show. list reverses the order in which entries were added unless time_sort is "1", then pages it
 * (page 1 and size 20 when not given) and drops owner, enterprise_id and setup from each item.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the backend's session templates: e_addTemplate saves one of the caller's sessions
 * (an element of ElementPart) as a template under the given name, and v1/template/list lists the
 * templates of a kind (0 the caller's own, 2 those shared with the caller's enterprise, 1 the
 * platform's, of which none are kept here) with the count of each kind, and e_getTemplateById
 * returns one the list shows the caller, with the setup of the session it was made from.
 */
final class SessionTemplatePart implements Part {
    private static final String PERSONAL = "0";
    private static final String ENTERPRISE = "2";
    /** time_sort "1" lists the oldest first; the app's default "2" the newest. */
    private static final String OLDEST_FIRST = "1";

    private final ElementPart elements;
    private final List<JsonObject> templates = new ArrayList<>();
    private long nextId = 9000;

    SessionTemplatePart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "www/ajax:e_addTemplate":
                return add(b, r);
            case "api:v1/template/list":
            case "uapi:v1/template/list":
                return list(b, r);
            case "www/ajax:e_getTemplateById":
                return get(b, r);
            default:
                return null;
        }
    }

    private String add(Backend b, StubServer.Request r) {
        JsonObject teacher = b.callerTeacher(r);
        JsonObject session = teacher == null ? null : elements.ownElement(b, r, r.first("sessionId"));
        if (session == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        String name = r.first("templateName");
        if (name == null) {
            return Backend.error(Backend.MISSING_FIELD, "templateName is required");
        }
        JsonObject info = new JsonObject();
        String id = String.valueOf(++nextId);
        info.addProperty("id", id);
        info.addProperty("name", name);
        info.addProperty("title", Part.text(session, "title"));
        info.addProperty("sessionTitle", Part.text(session, "title"));
        info.addProperty("desc", Part.text(session, "desc"));
        info.addProperty("type", Part.number(Part.text(session, "type"), 0));
        info.addProperty("sessionType", Part.number(Part.text(session, "type"), 0));
        info.addProperty("teacher_id", Part.text(teacher, "teacherId"));
        info.addProperty("usecount", 0);
        info.addProperty("create_ts", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject template = new JsonObject();
        template.add("templateInfo", info);
        template.add("sectionArr", session.has("sectionArr") ? session.get("sectionArr").deepCopy() : new JsonArray());
        template.addProperty("owner", b.callerName(r));
        template.addProperty("enterprise_id", "1".equals(r.get("referEnterprise")) ? Part.text(teacher, "enterprise_id") : "0");
        template.add("setup", Part.setupOf(session).deepCopy());
        templates.add(template);
        // the app shows the answer's data as the confirmation
        return Backend.ok(new com.google.gson.JsonPrimitive("Saved as template \"" + name + "\""));
    }

    /** One page of the templates of the asked kind whose name holds search_keyword, with the count of each kind. */
    private String list(Backend b, StubServer.Request r) {
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String keyword = r.first("search_keyword");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject t : kind(b, r, teacher, r.get("type"))) {
            if (keyword == null || t.getAsJsonObject("templateInfo").get("name").getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                shown.add(t);
            }
        }
        if (!OLDEST_FIRST.equals(r.get("time_sort"))) {
            java.util.Collections.reverse(shown);
        }
        int pageNo = Math.max(1, Part.number(r.get("page"), 0));
        int size = Part.number(r.get("size"), 0) > 0 ? Part.number(r.get("size"), 0) : 20;
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(shown.size(), pageNo * size); i++) {
            JsonObject item = shown.get(i).deepCopy();
            item.remove("owner");
            item.remove("enterprise_id");
            item.remove("setup");
            list.add(item);
        }
        JsonObject data = Backend.page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(shown.size()));
        data.getAsJsonObject("page_info").addProperty("total_page_num", String.valueOf((shown.size() + size - 1) / size));
        JsonObject count = new JsonObject();
        count.addProperty("individual_num", kind(b, r, teacher, PERSONAL).size());
        count.addProperty("enterprise_num", kind(b, r, teacher, ENTERPRISE).size());
        count.addProperty("umu_num", 0);
        data.add("count_num", count);
        return Backend.ok(data);
    }

    /** The caller's own or enterprise template of that id, its setup as templateInfo's templateSetup. */
    private String get(Backend b, StubServer.Request r) {
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        List<JsonObject> shown = kind(b, r, teacher, PERSONAL);
        shown.addAll(kind(b, r, teacher, ENTERPRISE));
        for (JsonObject t : shown) {
            if (t.getAsJsonObject("templateInfo").get("id").getAsString().equals(r.first("templateId"))) {
                JsonObject template = new JsonObject();
                template.add("templateInfo", t.get("templateInfo").deepCopy());
                template.getAsJsonObject("templateInfo").add("templateSetup", t.get("setup").deepCopy());
                template.add("sectionArr", t.get("sectionArr").deepCopy());
                return Backend.ok(template);
            }
        }
        return Backend.error(CourseTemplatePart.UNKNOWN_TEMPLATE, "Template not found");
    }

    private List<JsonObject> kind(Backend b, StubServer.Request r, JsonObject teacher, String type) {
        List<JsonObject> found = new ArrayList<>();
        String enterprise = Part.text(teacher, "enterprise_id");
        for (JsonObject t : templates) {
            boolean match = PERSONAL.equals(type) ? t.get("owner").getAsString().equals(b.callerName(r))
                    : ENTERPRISE.equals(type) && Part.number(enterprise, 0) != 0 && enterprise.equals(t.get("enterprise_id").getAsString());
            if (match) {
                found.add(t);
            }
        }
        return found;
    }
}
