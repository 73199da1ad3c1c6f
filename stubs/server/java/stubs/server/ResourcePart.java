package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands for the backend's resources (uploaded files: documents, images, videos): v1/resource/save
 * registers the caller's files, napi/v1/resource/info returns one of them (ready at once: no
 * transcoding here) to its owner or to a learner of a course it is bound to an element of, and v1/resource/bind-upd binds resources of one type (1 video) to an element
 * of the caller's courses (parent type 4; a GSA training, type 16, through GsaPart) and unbinds
 * others; the element keeps the bound ids by type under bound_resources and lists them, with what
 * is registered of each, under resource_arr. v1/resource/add-log keeps the app's log of what was
 * done with a file (a video uploaded, a file downloaded).
 */
final class ResourcePart implements Part {
    private static final int UNKNOWN_RESOURCE = 10301;
    private final ElementPart elements;
    private final LearnerPart learners;
    private final Map<String, JsonObject> resources = new LinkedHashMap<>();
    /** What v1/resource/add-log was told: who did what (action_type, log_from) with which file. */
    private final JsonArray log = new JsonArray();
    private long nextId = 7000;

    ResourcePart(ElementPart elements, LearnerPart learners) {
        this.elements = elements;
        this.learners = learners;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if ("api".equals(r.host) && "v1/resource/save".equals(r.path)) {
            return save(b, r);
        }
        if ("m".equals(r.host) && "napi/v1/resource/info".equals(r.path)) {
            JsonObject resource = resources.get(String.valueOf(r.get("resource_id")));
            if (resource == null || !resource.get("owner").getAsString().equals(b.callerName(r)) && !learnerSees(b, r, resource)) {
                return Backend.error(UNKNOWN_RESOURCE, "Resource not found");
            }
            JsonObject answer = new JsonObject();
            answer.add("resource_data", resource.deepCopy());
            return Backend.ok(answer);
        }
        if ("uapi".equals(r.host) && "v1/resource/add-log".equals(r.path)) {
            return addLog(b, r);
        }
        if ("api".equals(r.host) && "v1/resource/bind-upd".equals(r.path) && !"5".equals(r.get("parent_type"))
                && !"16".equals(r.get("parent_type"))) {
            JsonObject element = "4".equals(r.get("parent_type")) ? elements.ownElement(b, r, r.get("parent_id")) : null;
            return element == null ? Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found") : bind(r, element);
        }
        return null;
    }

    /** Whether the caller is a learner of a course that has an element the resource is bound to (its live, its files). */
    private boolean learnerSees(Backend b, StubServer.Request r, JsonObject resource) {
        for (JsonObject course : b.allGroups()) {
            String groupId = course.get("groupId").getAsString();
            if (learners.joined(b, r, groupId)) {
                for (JsonObject element : elements.children(groupId)) {
                    if (element.has("bound_resources")) {
                        for (Map.Entry<String, JsonElement> type : element.getAsJsonObject("bound_resources").entrySet()) {
                            for (JsonElement id : type.getValue().getAsJsonArray()) {
                                if (id.getAsString().equals(resource.get("resource_id").getAsString())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private String addLog(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user", b.callerName(r));
        for (String field : new String[] {"action_type", "log_from", "resource_type", "resource_id", "file_url"}) {
            entry.addProperty(field, r.get(field));
        }
        log.add(entry);
        return Backend.ok(new JsonObject());
    }

    private String save(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement item : array(r.get("resource_data"))) {
            if (!item.isJsonObject()) {
                continue;
            }
            String id = String.valueOf(++nextId);
            JsonObject resource = item.getAsJsonObject().deepCopy();
            resource.addProperty("resource_id", id);
            resource.addProperty("owner", b.callerName(r));
            resource.addProperty("status", "in_use");
            resource.addProperty("create_time", System.currentTimeMillis() / 1000);
            resources.put(id, resource);
            ids.add(id);
        }
        JsonObject answer = new JsonObject();
        answer.add("resource_ids", ids);
        return Backend.ok(answer);
    }

    /** Binds the sent resources of one type to a parent (an element, or GsaPart's training) and unbinds others. */
    String bind(StubServer.Request r, JsonObject element) {
        JsonObject bound = element.has("bound_resources") ? element.getAsJsonObject("bound_resources") : new JsonObject();
        String type = String.valueOf(r.get("resource_type"));
        JsonArray ids = bound.has(type) ? bound.getAsJsonArray(type) : new JsonArray();
        for (JsonElement id : array(r.get("unbind_resource_ids"))) {
            ids.remove(id);
        }
        for (JsonElement id : array(r.get("bind_resource_ids"))) {
            if (id.isJsonPrimitive() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        bound.add(type, ids);
        element.add("bound_resources", bound);
        element.add("resource_arr", boundList(bound));
        return Backend.ok(new JsonObject());
    }

    /** The bound resources as an element lists them (resource_arr): each registered one's fields, else its id, and its type. */
    JsonArray boundList(JsonObject bound) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> type : bound.entrySet()) {
            for (JsonElement id : type.getValue().getAsJsonArray()) {
                JsonObject item = resources.containsKey(id.getAsString()) ? resource(id.getAsString()) : new JsonObject();
                item.remove("owner");
                item.addProperty("resource_id", id.getAsString());
                item.addProperty("resource_type", type.getKey());
                list.add(item);
            }
        }
        return list;
    }

    /** Registers a resource of the owner (an upload's file) and gives its id. */
    String register(String owner, JsonObject resource) {
        String id = String.valueOf(++nextId);
        JsonObject stored = resource.deepCopy();
        stored.addProperty("resource_id", id);
        stored.addProperty("owner", owner);
        stored.addProperty("create_time", System.currentTimeMillis() / 1000);
        resources.put(id, stored);
        return id;
    }

    /** Sets one field of a registered resource. */
    void update(String id, String field, String value) {
        resources.get(id).addProperty(field, value);
    }

    /** A copy of a registered resource, or null. */
    JsonObject resource(String id) {
        JsonObject resource = resources.get(id);
        return resource == null ? null : resource.deepCopy();
    }

    static JsonArray array(String sent) {
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        return parsed != null && parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }
}
