package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stands for the backend's check before a user reports content (v1/violation/can-report): a course
 * (obj_id its access code), a session or a user may be reported by a signed-in caller who is not
 * its owner (1); its owner may not (0). No report itself is made here (the app sends none).
 */
final class ReportPart implements Part {
    private final ElementPart elements;

    ReportPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!("uapi".equals(r.host) || "api".equals(r.host)) || !"v1/violation/can-report".equals(r.path)) {
            return null;
        }
        JsonObject caller = b.callerTeacher(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String id = String.valueOf(r.get("obj_id"));
        String owner = null;
        switch (String.valueOf(r.get("obj_type"))) {
            case "course":
                owner = ownerOfCourse(b, "access_code", id);
                break;
            case "session":
                JsonObject element = elements.element(b, r, id);
                owner = element == null ? null : ownerOfCourse(b, "groupId", element.get("parent_id").getAsString());
                break;
            case "user":
                for (JsonObject teacher : b.teachers()) {
                    if (teacher.get("umu_id").getAsString().equals(id)) {
                        owner = id;
                    }
                }
                break;
            default:
                break;
        }
        if (owner == null) {
            return Backend.error(Backend.MISSING_FIELD, "No such object to report");
        }
        return Backend.ok(new JsonPrimitive(owner.equals(caller.get("teacherId").getAsString()) ? 0 : 1));
    }

    /** The teacher id of the course whose field has this value, or null. */
    private static String ownerOfCourse(Backend b, String field, String value) {
        for (JsonObject course : b.allGroups()) {
            if (course.has(field) && course.get(field).getAsString().equals(value)) {
                return course.get("teacherId").getAsString();
            }
        }
        return null;
    }
}
