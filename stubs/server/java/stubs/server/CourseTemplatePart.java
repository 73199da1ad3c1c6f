package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the backend's course templates: a user saves one of their courses as a personal
 * template (add-template), counts and lists their templates by type, deletes one, and uses one
 * (use, or create-course from the templates list), which creates a new course of theirs from it.
 * Only personal templates (type 1) are made here.
 */
final class CourseTemplatePart implements Part {
    static final int UNKNOWN_TEMPLATE = 10301;
    private static final String PERSONAL = "1";

    private final List<JsonObject> templates = new ArrayList<>();
    private long nextId = 8000;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host) && !"uapi".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/template/course/add-template":
                return add(b, r);
            case "v1/template/course/count":
                return count(b, r);
            case "v1/template/course/list":
                return list(b, r);
            case "v1/template/course/use":
                return use(b, r);
            case "v1/template/course/create-course":
                return createCourse(b, r);
            case "v1/template/course/delete":
                return delete(b, r);
            default:
                return null;
        }
    }

    private String add(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("group_id"));
        if (course == null) {
            return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
        }
        String name = r.first("course_template_name");
        JsonObject template = new JsonObject();
        template.addProperty("id", String.valueOf(++nextId));
        template.addProperty("owner", b.callerName(r));
        template.addProperty("template_type", PERSONAL);
        template.addProperty("template_name", name != null ? name : course.get("groupTitle").getAsString());
        JsonElement count = course.has("group_count") ? course.getAsJsonObject("group_count").get("session_num") : null;
        template.addProperty("session_count", count == null ? 0 : count.getAsInt());
        template.addProperty("chapter_count", 0);
        template.addProperty("submit_time", String.valueOf(System.currentTimeMillis() / 1000));
        template.add("tags", new JsonArray());
        template.add("session_list", new JsonArray());
        templates.add(template);
        JsonObject answer = new JsonObject();
        answer.addProperty("template_id", template.get("id").getAsString());
        return Backend.ok(answer);
    }

    private String count(Backend b, StubServer.Request r) {
        JsonObject count = new JsonObject();
        count.addProperty("individual_num", own(b, r, PERSONAL).size());
        count.addProperty("enterprise_num", 0);
        count.addProperty("umu_num", 0);
        JsonObject data = new JsonObject();
        data.add("count", count);
        return Backend.ok(data);
    }

    /** The caller's templates of the asked type whose name holds search_keyword (when sent), newest first, one page. */
    private String list(Backend b, StubServer.Request r) {
        List<JsonObject> own = own(b, r, r.get("template_type"));
        String keyword = r.first("search_keyword");
        own.removeIf(t -> keyword != null && !t.get("template_name").getAsString().toLowerCase().contains(keyword.toLowerCase()));
        int pageNo = Math.max(1, Part.number(r.get("page"), 1));
        int size = Math.max(1, Part.number(r.get("size"), 20));
        JsonArray list = new JsonArray();
        for (int i = own.size() - 1 - (pageNo - 1) * size; i >= Math.max(0, own.size() - pageNo * size); i--) {
            JsonObject item = own.get(i).deepCopy();
            item.remove("owner");
            list.add(item);
        }
        JsonObject data = Backend.page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(own.size()));
        data.getAsJsonObject("page_info").addProperty("total_page_num", String.valueOf((own.size() + size - 1) / size));
        return Backend.ok(data);
    }

    /** Creates a new course of the caller's, named after the template. */
    private String use(Backend b, StubServer.Request r) {
        JsonObject course = courseFromTemplate(b, r);
        if (course == null) {
            return Backend.error(UNKNOWN_TEMPLATE, "Template not found");
        }
        JsonObject answer = new JsonObject();
        answer.add("group_id", course.get("groupId"));
        return Backend.ok(answer);
    }

    /** As use, answered as the course's id with status 1 (created). */
    private String createCourse(Backend b, StubServer.Request r) {
        JsonObject course = courseFromTemplate(b, r);
        if (course == null) {
            return Backend.error(UNKNOWN_TEMPLATE, "Template not found");
        }
        JsonObject answer = new JsonObject();
        answer.add("course_id", course.get("groupId"));
        answer.addProperty("status", 1);
        return Backend.ok(answer);
    }

    private JsonObject courseFromTemplate(Backend b, StubServer.Request r) {
        JsonObject template = find(b, r, r.first("template_id"));
        if (template == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.add("groupTitle", template.get("template_name"));
        return b.createGroup(r, info);
    }

    private String delete(Backend b, StubServer.Request r) {
        JsonObject template = find(b, r, r.first("group_id"));
        if (template == null) {
            return Backend.error(UNKNOWN_TEMPLATE, "Template not found");
        }
        templates.remove(template);
        return Backend.ok(new JsonObject());
    }

    private JsonObject find(Backend b, StubServer.Request r, String id) {
        for (JsonObject t : own(b, r, r.get("template_type"))) {
            if (t.get("id").getAsString().equals(id)) {
                return t;
            }
        }
        return null;
    }

    private List<JsonObject> own(Backend b, StubServer.Request r, String type) {
        List<JsonObject> own = new ArrayList<>();
        String caller = b.callerName(r);
        for (JsonObject t : templates) {
            if (t.get("owner").getAsString().equals(caller) && t.get("template_type").getAsString().equals(type)) {
                own.add(t);
            }
        }
        return own;
    }
}
