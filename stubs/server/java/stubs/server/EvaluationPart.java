package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands for the backend's evaluation templates (polls): v1/poll/save stores the sent template
 * (a new id, which is also its evaluation_criteria_id, when it has none, or the id it names, as a
 * homework's own template is named by the homework; only its author may change it), v1/poll/get returns one by its id to any signed-in user, as homework that uses
 * it shows it to learners too (none under the id: an answer without one, no template), and v1/poll/get-homework-multi-eval-template lists the caller's
 * templates of the parent type asked (the homework editor's template list).
 */
final class EvaluationPart implements Part {
    private static final int UNKNOWN_TEMPLATE = 10701;

    private final Map<String, JsonObject> polls = new LinkedHashMap<>();
    private final Map<String, String> authors = new LinkedHashMap<>();
    private long nextId = 9500;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host) && !"uapi".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/poll/save":
                return save(b, r);
            case "v1/poll/get":
                return get(b, r);
            case "v1/poll/get-homework-multi-eval-template":
                return list(b, r);
            default:
                return null;
        }
    }

    private String save(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String sent = r.get("data");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "data is required");
        }
        JsonObject poll = parsed.getAsJsonObject();
        String id = Part.text(poll, "id");
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        if (id.isEmpty()) {
            id = String.valueOf(++nextId);
            poll.addProperty("id", id);
        }
        // a new template: under the id given here, or under the one the app names (a homework's
        // evaluation template goes under the homework's element id)
        if (!authors.containsKey(id)) {
            authors.put(id, caller);
            poll.addProperty("create_ts", now);
        } else if (!caller.equals(authors.get(id))) {
            return Backend.error(UNKNOWN_TEMPLATE, "Template not found");
        }
        if (Part.text(poll, "evaluation_criteria_id").isEmpty()) {
            poll.addProperty("evaluation_criteria_id", id);
        }
        if (r.get("parent_type") != null) {
            poll.addProperty("parent_type", r.get("parent_type"));
        }
        poll.addProperty("update_ts", now);
        polls.put(id, poll);
        return Backend.ok(poll.deepCopy());
    }

    private String get(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject poll = polls.get(r.first("id"));
        String criteria = r.first("evaluation_criteria_id");
        // none under that id: no template (an answer without id, as ApiTemplateGet reads it); the
        // error code 10701 would tell the app it may not see it (ErrorState: a permission dialog)
        if (poll == null || (criteria != null && !criteria.equals(Part.text(poll, "evaluation_criteria_id")))) {
            return Backend.ok(new JsonObject());
        }
        return Backend.ok(poll.deepCopy());
    }

    /** The caller's templates saved with the parent type asked, oldest first (the app asks no page: all of them). */
    private String list(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String parentType = r.first("parent_type");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Map.Entry<String, JsonObject> poll : polls.entrySet()) {
            if (caller.equals(authors.get(poll.getKey())) && Part.text(poll.getValue(), "parent_type").equals(parentType)) {
                list.add(poll.getValue().deepCopy());
            }
        }
        return Backend.ok(Backend.page(list, 1, Math.max(1, list.size())));
    }
}
