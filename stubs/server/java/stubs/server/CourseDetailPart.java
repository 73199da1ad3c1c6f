package stubs.server;

import com.google.gson.JsonObject;

/**
 * Stands for the backend's answers behind a course's detail page, read from the course that
 * Backend stores: the access check, the caller's role in the course, the course itself
 * (v1/group/{id}), its market state, who may open it or one of its sessions (setgrouppermission,
 * setsessionpermission), its submission for
 * publishing (submitcourse) and copies of it (cloneGroup, with its sessions). Only the course's
 * owner is known here; any other caller is a learner.
 */
final class CourseDetailPart implements Part {
    private final ElementPart elements;

    CourseDetailPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "www/ajax:group/checkaccesspermission":
                return access(b, r);
            case "api:v1/user/is-teacher":
            case "uapi:v1/user/is-teacher":
                return role(b, r);
            case "api:v1/market/outer-obj-status":
            case "uapi:v1/market/outer-obj-status":
                // no course is put on the market here
                return b.callerGroup(r, r.first("obj_id")) == null ? unknown() : Backend.ok(new JsonObject());
            case "api:group/setgrouppermission":
                // the course menus open the page again with the course's "permission"
                return setPermission(r, b.callerGroup(r, r.first("group_id")), unknown(), "permission", "access_permission");
            case "api:group/setsessionpermission":
                return setPermission(r, elements.ownElement(b, r, r.first("session_id")),
                        Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found"), "access_permission");
            case "api:group/submitcourse":
                return submit(b, r);
            case "www/ajax:cloneGroup":
                return cloneGroup(b, r);
            default:
                if (("api".equals(r.host) || "uapi".equals(r.host)) && r.path.startsWith("v1/group/")
                        && r.path.indexOf('/', 9) < 0) {
                    return group(b, r, r.path.substring(9));
                }
                return null;
        }
    }

    /** auth_code 1: the page may open (2 and 3 send the caller to the course's web page). */
    private String access(Backend b, StubServer.Request r) {
        if (b.callerGroup(r, r.first("group_id")) == null) {
            return unknown();
        }
        JsonObject data = new JsonObject();
        data.addProperty("auth_code", 1);
        data.addProperty("share_url", "");
        return Backend.ok(data);
    }

    private String role(Backend b, StubServer.Request r) {
        boolean owner = b.callerGroup(r, r.first("id")) != null;
        JsonObject data = new JsonObject();
        data.addProperty("is_teacher", owner ? 1 : 0);
        data.addProperty("role_type", owner ? "creator" : "student");
        return Backend.ok(data);
    }

    private String group(Backend b, StubServer.Request r, String id) {
        JsonObject course = b.callerGroup(r, id);
        if (course == null) {
            return unknown();
        }
        JsonObject info = course.deepCopy();
        info.add("encrypted_group_id", course.get("encryptedGroupId"));
        // the editor's save names the course's enrollment enrollId (GroupInfo's field), this answer enroll_id
        if (course.has("enrollId")) {
            info.add("enroll_id", course.get("enrollId"));
        }
        return Backend.ok(info);
    }

    /**
     * Stores who may open the caller's course or session (0 closed, 1 open, 2 the enterprise) under
     * each of keys; unknown is the answer when there is no such course or session.
     */
    private static String setPermission(StubServer.Request r, JsonObject target, String unknown, String... keys) {
        String permission = r.first("access_permission");
        if (target == null) {
            return unknown;
        }
        if (permission == null || !permission.matches("[012]")) {
            return Backend.error(Backend.MISSING_FIELD, "access_permission is required");
        }
        for (String key : keys) {
            target.addProperty(key, permission);
        }
        return Backend.ok(new JsonObject());
    }

    /**
     * Submits the course for publishing: it is then in review (release_status 1, audit_status 0),
     * which no reviewer here ends.
     */
    private String submit(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("group_id"));
        if (course == null) {
            return unknown();
        }
        course.addProperty("release_status", "1");
        course.addProperty("audit_status", "0");
        JsonObject data = new JsonObject();
        data.add("release_status", course.get("release_status"));
        data.add("audit_status", course.get("audit_status"));
        return Backend.ok(data);
    }

    /** A new course of the caller's with the course's settings, chapters and sessions, titled as a copy. */
    private String cloneGroup(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("groupId"));
        if (course == null) {
            return unknown();
        }
        JsonObject info = course.deepCopy();
        for (String own : new String[] {"groupId", "encryptedGroupId", "shareUrl", "shareQrc", "group_count", "is_top"}) {
            info.remove(own);
        }
        info.addProperty("groupTitle", course.get("groupTitle").getAsString() + " (copy)");
        JsonObject copy = b.createGroup(r, info);
        for (JsonObject session : elements.children(course.get("groupId").getAsString())) {
            JsonObject fields = session.deepCopy();
            for (String own : new String[] {"element_id", "parent_id", "parent_type", "create_teacher_id", "create_time"}) {
                fields.remove(own);
            }
            elements.create(b, r, copy.get("groupId").getAsString(), fields);
        }
        JsonObject data = new JsonObject();
        data.add("groupInfo", copy.deepCopy());
        data.add("cooperator_list", new com.google.gson.JsonArray());
        return Backend.ok(data);
    }

    private static String unknown() {
        return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
    }
}
