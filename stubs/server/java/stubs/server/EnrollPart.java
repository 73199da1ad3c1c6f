package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands for the backend's course enrollments (the sign-up form of a course): enroll/saveenroll
 * stores the sent enroll (a new id when it has none), v1/enroll/{id} returns it to its owner and
 * enroll/getenrollcontactinfo lists the contact fields the owner's forms ask, and
 * enroll/updateStudentInfo keeps the owner's edits of a learner's answers.
 */
final class EnrollPart implements Part {
    private static final int UNKNOWN_ENROLL = 10601;

    private final Map<String, JsonObject> enrolls = new LinkedHashMap<>();
    private final Map<String, String> owners = new LinkedHashMap<>();
    /** What learners filled in on an enrollment form, as its owner edited it, by owner and student id. */
    private final Map<String, JsonObject> studentInfo = new LinkedHashMap<>();
    private long nextId = 7000;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if ("www/ajax".equals(r.host) && "enroll/getenrollcontactinfo".equals(r.path)) {
            return contactFields(b, r);
        }
        if (!"api".equals(r.host)) {
            return null;
        }
        if ("enroll/saveenroll".equals(r.path)) {
            return save(b, r);
        }
        if ("enroll/updateStudentInfo".equals(r.path)) {
            return updateStudentInfo(b, r);
        }
        if (r.path.startsWith("v1/enroll/") && r.path.indexOf('/', 10) < 0) {
            String id = r.path.substring(10);
            String caller = b.callerName(r);
            if (caller == null) {
                return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
            }
            JsonObject enroll = enrolls.get(id);
            return enroll == null || !caller.equals(owners.get(id))
                    ? Backend.error(UNKNOWN_ENROLL, "Enroll not found") : Backend.ok(enroll.deepCopy());
        }
        return null;
    }

    /** The contact fields the caller can ask for: those of the caller's stored forms, each key once. */
    private String contactFields(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> enroll : enrolls.entrySet()) {
            if (caller.equals(owners.get(enroll.getKey())) && enroll.getValue().has("contactInfo")
                    && enroll.getValue().get("contactInfo").isJsonArray()) {
                for (JsonElement field : enroll.getValue().getAsJsonArray("contactInfo")) {
                    if (field.isJsonObject() && field.getAsJsonObject().has("key")) {
                        fields.putIfAbsent(field.getAsJsonObject().get("key").getAsString(), field.deepCopy());
                    }
                }
            }
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        fields.values().forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("contactInfo", list);
        return Backend.ok(answer);
    }

    /** Merges the sent fields into what a learner filled in on the caller's enrollment form. */
    private String updateStudentInfo(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String student = r.first("student_id");
        String sent = r.get("student_info");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (student == null || parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "student_id and student_info are required");
        }
        JsonObject info = studentInfo.computeIfAbsent(caller + "/" + student, k -> new JsonObject());
        parsed.getAsJsonObject().entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
        JsonObject answer = new JsonObject();
        answer.addProperty("student_id", student);
        answer.add("student_info", info.deepCopy());
        return Backend.ok(answer);
    }

    private String save(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String sent = r.get("enroll");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "enroll is required");
        }
        JsonObject enroll = parsed.getAsJsonObject();
        String id = enroll.has("enrollId") && !enroll.get("enrollId").isJsonNull()
                ? enroll.get("enrollId").getAsString() : "";
        if (id.isEmpty()) {
            id = String.valueOf(nextId++);
            owners.put(id, caller);
        } else if (!caller.equals(owners.get(id))) {
            return Backend.error(UNKNOWN_ENROLL, "Enroll not found");
        }
        enroll.addProperty("enrollId", id);
        enrolls.put(id, enroll);
        JsonObject answer = new JsonObject();
        answer.addProperty("enrollId", id);
        return Backend.ok(answer);
    }
}
