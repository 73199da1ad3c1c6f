package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands for the backend's collaboration on a course or a class: cooperation/getall lists its
 * creator and its collaborators, v1/cooperation/is-manager the caller's rights in it. Only the
 * creator (the course's owner) is known here: nothing in the app invites a collaborator, so the
 * list of collaborators stays empty and another caller has no rights.
 */
final class CooperationPart implements Part {
    private final CoursePart courses;

    CooperationPart(CoursePart courses) {
        this.courses = courses;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:cooperation/getall":
                return all(b, r);
            case "api:v1/cooperation/is-manager":
            case "uapi:v1/cooperation/is-manager":
                return isManager(b, r);
            default:
                return null;
        }
    }

    private String all(Backend b, StubServer.Request r) {
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        if (!owns(b, r, r.get("obj_type"), r.first("obj_id"))) {
            return Backend.error(Backend.UNKNOWN_GROUP, "Not found");
        }
        JsonObject creator = new JsonObject();
        creator.addProperty("teacher_id", Part.text(teacher, "teacherId"));
        creator.addProperty("student_id", Part.text(teacher, "student_id"));
        creator.addProperty("teacher_name", Part.text(teacher, "userName"));
        creator.addProperty("role_type", "creator");
        creator.addProperty("is_user", "1");
        creator.addProperty("avatar", "");
        int size = r.first("size") == null ? 20 : Integer.parseInt(r.first("size"));
        JsonObject data = Backend.page(new JsonArray(), 1, size);
        data.addProperty("role_type", "creator");
        data.add("creator_info", creator);
        return Backend.ok(data);
    }

    /** For the course's owner, the owner's rights under its teacher id; nothing for anyone else. */
    private String isManager(Backend b, StubServer.Request r) {
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject data = new JsonObject();
        if (owns(b, r, r.get("obj_type"), r.first("obj_id"))) {
            JsonObject rights = new JsonObject();
            rights.addProperty("is_cooperator", 0);
            rights.addProperty("role_type", "creator");
            rights.addProperty("is_manager", 1);
            rights.addProperty("manager_role_type", "creator");
            data.add(Part.text(teacher, "teacherId"), rights);
        }
        return Backend.ok(data);
    }

    /** Whether the caller made the course ("group") or the class ("class"). */
    private boolean owns(Backend b, StubServer.Request r, String type, String id) {
        if ("class".equals(type)) {
            return courses.ownClass(b.callerName(r), id) != null;
        }
        return "group".equals(type) && b.callerGroup(r, id) != null;
    }
}
