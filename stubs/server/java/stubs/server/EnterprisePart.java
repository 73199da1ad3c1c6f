package stubs.server;

import com.google.gson.JsonObject;

/**
 * Stands for the backend's enterprise of the signed-in account: its info (v1/enterprise/info, the
 * settings the enterprise holds, its profile's enterpriseInfo; the theme is set in an admin console
 * that has no stand-in, so none is held) and whether its members may view and create its learning
 * circle (status 1 when the enterprise's circle_entry_access / circle_create_access setting is on,
 * as its admin sets it; off when unset).
 */
final class EnterprisePart implements Part {

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:v1/enterprise/info":
                return info(b, r);
            case "api:v1/learning-circle/enterprise-circle-entry-access":
                return access(b, r, "circle_entry_access");
            case "api:v1/learning-circle/enterprise-circle-create-access":
                return access(b, r, "circle_create_access");
            default:
                return null;
        }
    }

    private static String info(Backend b, StubServer.Request r) {
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String eid = teacher.get("enterprise_id").getAsString();
        if ("0".equals(eid) || !eid.equals(r.get("eid"))) {
            return Backend.error(Backend.MISSING_FIELD, "Not a member of this enterprise");
        }
        JsonObject data = settings(teacher).deepCopy();
        data.addProperty("eid", eid);
        return Backend.ok(data);
    }

    private static String access(Backend b, StubServer.Request r, String setting) {
        JsonObject teacher = b.callerTeacher(r);
        if (teacher == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject settings = settings(teacher);
        JsonObject data = new JsonObject();
        data.addProperty("status", !"0".equals(teacher.get("enterprise_id").getAsString()) && settings.has(setting)
                ? settings.get(setting).getAsInt() : 0);
        return Backend.ok(data);
    }

    private static JsonObject settings(JsonObject teacher) {
        return teacher.has("enterpriseInfo") ? teacher.getAsJsonObject("enterpriseInfo") : new JsonObject();
    }
}
