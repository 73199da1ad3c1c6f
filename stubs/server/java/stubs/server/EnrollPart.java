package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands for the backend's course enrollments (the sign-up form of a course): enroll/saveenroll
 * stores the sent enroll (a new id when it has none), v1/enroll/{id} returns it to its owner and
 * enroll/getenrollcontactinfo lists the contact fields the owner's forms ask, a learner signs up
 * (enroll/signup: the sign-up the course's web page sends, with the learner's name; it waits for
 * review), enroll/getenrolllist lists an enrollment's sign-ups of one review state (0 waiting,
 * 1 approved, 2 refused) to its owner, enroll/auditenroll is the owner's approval or refusal of
 * sign-ups, enroll/updateStudentInfo keeps the owner's edits of a
 * learner's answers (a new name renames the sign-up) and enroll/updateenrollstatus opens or closes
 * the owner's enrollment.
 */
final class EnrollPart implements Part {
    private static final int UNKNOWN_ENROLL = 10601;

    private final Map<String, JsonObject> enrolls = new LinkedHashMap<>();
    private final Map<String, String> owners = new LinkedHashMap<>();
    /** The sign-ups of each enrollment, by enroll id and student id. */
    private final Map<String, Map<String, JsonObject>> signUps = new LinkedHashMap<>();
    private long nextId = 7000;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if ("www/ajax".equals(r.host) && "enroll/getenrollcontactinfo".equals(r.path)) {
            return contactFields(b, r);
        }
        if ("www/ajax".equals(r.host) && "enroll/getenrolllist".equals(r.path)) {
            return signUpList(b, r);
        }
        if ("www/ajax".equals(r.host) && "enroll/updateenrollstatus".equals(r.path)) {
            return updateStatus(b, r);
        }
        if (("www/ajax".equals(r.host) || "api".equals(r.host)) && "enroll/auditenroll".equals(r.path)) {
            return audit(b, r);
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
        if ("enroll/signup".equals(r.path)) {
            return signUp(r);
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

    /** Opens (status 1) or closes (0) the caller's enrollment, as its menu's close does. */
    private String updateStatus(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String id = r.first("enrollId");
        JsonObject enroll = enrolls.get(id);
        if (enroll == null || !caller.equals(owners.get(id))) {
            return Backend.error(UNKNOWN_ENROLL, "Enroll not found");
        }
        enroll.addProperty("status", r.first("status"));
        return Backend.ok(enroll.deepCopy());
    }

    /** Merges the sent fields into what a learner filled in on the caller's enrollment form. */
    private String updateStudentInfo(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String enrollId = r.first("enroll_id");
        JsonObject signUp = caller.equals(owners.get(enrollId))
                ? signUps.getOrDefault(enrollId, new LinkedHashMap<>()).get(r.first("student_id")) : null;
        String sent = r.get("student_info");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (signUp == null) {
            return Backend.error(UNKNOWN_ENROLL, "Enroll not found");
        }
        if (parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "student_info is required");
        }
        for (Map.Entry<String, JsonElement> field : parsed.getAsJsonObject().entrySet()) {
            answer(signUp, field.getKey(), field.getValue().getAsString());
            if ("username".equals(field.getKey())) {
                signUp.add("username", field.getValue());
            }
        }
        return Backend.ok(signUp.deepCopy());
    }

    /** A learner's sign-up to an open enrollment, named as sent; it waits for the owner's review. */
    private String signUp(StubServer.Request r) {
        String enrollId = r.first("enroll_id");
        String name = r.first("user_name");
        JsonObject enroll = enrolls.get(enrollId);
        if (enroll == null || !enroll.has("status") || !"1".equals(enroll.get("status").getAsString())) {
            return Backend.error(UNKNOWN_ENROLL, "Enroll not found");
        }
        if (name == null || name.trim().isEmpty()) {
            return Backend.error(Backend.MISSING_FIELD, "user_name is required");
        }
        JsonObject signUp = new JsonObject();
        String id = String.valueOf(nextId++);
        signUp.addProperty("studentId", id);
        signUp.addProperty("user_id", id);
        signUp.addProperty("username", name.trim());
        signUp.addProperty("submitTime", System.currentTimeMillis() / 1000);
        signUp.addProperty("status", "0");
        // the owner may refuse it, waiting or approved (no sign-up is paid for here)
        signUp.addProperty("allow_reject", 1);
        signUp.add("contactInfo", new com.google.gson.JsonArray());
        answer(signUp, "username", name.trim());
        signUps.computeIfAbsent(enrollId, k -> new LinkedHashMap<>()).put(id, signUp);
        return Backend.ok(signUp.deepCopy());
    }

    /** One page (limit a page) of the caller's enrollment's sign-ups in the asked review state. */
    private String signUpList(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        String enrollId = r.first("enrollId");
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        if (!caller.equals(owners.get(enrollId))) {
            return Backend.error(UNKNOWN_ENROLL, "Enroll not found");
        }
        com.google.gson.JsonArray all = new com.google.gson.JsonArray();
        for (JsonObject signUp : signUps.getOrDefault(enrollId, new LinkedHashMap<>()).values()) {
            if (signUp.get("status").getAsString().equals(r.first("type"))) {
                all.add(signUp.deepCopy());
            }
        }
        int page = Math.max(1, Part.number(r.first("page"), 1));
        int limit = Math.max(1, Part.number(r.first("limit"), 10));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("currentPage", String.valueOf(page));
        data.addProperty("totalNum", String.valueOf(all.size()));
        data.addProperty("totalPageNum", String.valueOf((all.size() + limit - 1) / limit));
        data.addProperty("limit", String.valueOf(limit));
        return Backend.ok(data);
    }

    /** The owner's review of sign-ups to the enrollment: each one in studentIds[] takes the action's status (1 approved, 2 refused). */
    private String audit(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String enrollId = r.first("enrollId");
        if (!caller.equals(owners.get(enrollId))) {
            return Backend.error(UNKNOWN_ENROLL, "Enroll not found");
        }
        String action = r.first("action");
        if (!"1".equals(action) && !"2".equals(action)) {
            return Backend.error(Backend.MISSING_FIELD, "action is required");
        }
        Map<String, JsonObject> signed = signUps.getOrDefault(enrollId, new LinkedHashMap<>());
        for (String id : r.all("studentIds[]")) {
            if (!signed.containsKey(id)) {
                return Backend.error(UNKNOWN_ENROLL, "Sign-up not found");
            }
        }
        for (String id : r.all("studentIds[]")) {
            signed.get(id).addProperty("status", action);
        }
        return Backend.ok(new JsonObject());
    }

    /** Sets the sign-up's answer to the contact field key. */
    private static void answer(JsonObject signUp, String key, String value) {
        for (JsonElement field : signUp.getAsJsonArray("contactInfo")) {
            if (key.equals(field.getAsJsonObject().get("key").getAsString())) {
                field.getAsJsonObject().addProperty("value", value);
                return;
            }
        }
        JsonObject field = new JsonObject();
        field.addProperty("key", key);
        field.addProperty("value", value);
        signUp.getAsJsonArray("contactInfo").add(field);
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
