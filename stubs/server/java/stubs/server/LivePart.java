package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's live sessions: v1/live/resources keeps the materials of a live element
 * of the caller's courses (POST adds, reorders, hides and deletes them by the sent resource_data;
 * GET lists them, an element material with its element's title and type; DELETE removes the sent
 * resource_ids), v1/element/check-permission lets the caller in (a teacher if the live is of the
 * caller's courses), v1/live/start starts the live (one live resource per element, registered with
 * the resources and bound to the element as its type-3 resource: it answers the status before this
 * start, READY with the stream to push to, and the live is ONGOING from then), v1/live/stop stops it
 * (PAUSED, the status of an ended live), v1/live/summary sums up what was started (to a learner of
 * the course, v1/live/studentsummary, what they did in it) and
 * v1/live/student-list lists the viewers; v1/course/live-in-progress lists a course's ONGOING lives. Viewers watch on the live's web page, which is not served
 * here, so none are held. The video itself stays on the librestreaming stand-in.
 */
final class LivePart implements Part {
    private static final int UNKNOWN_LIVE = 10701;
    private static final int IMAGE = 1;
    private static final String LIVE_RESOURCE = "3";
    private final ElementPart elements;
    private final ResourcePart resources;
    private final LearnerPart learners;
    /** Materials by live element id, in order. */
    private final Map<String, List<JsonObject>> materials = new LinkedHashMap<>();
    /** The live resource of each element that was started: its id, status and times. */
    private final Map<String, JsonObject> lives = new LinkedHashMap<>();
    private long nextId = 15000;

    LivePart(ElementPart elements, ResourcePart resources, LearnerPart learners) {
        this.elements = elements;
        this.resources = resources;
        this.learners = learners;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/live/resources":
                return "POST".equals(r.method) ? saveMaterials(b, r)
                        : "DELETE".equals(r.method) ? deleteMaterials(b, r) : listMaterials(b, r);
            case "v1/element/check-permission":
                return permission(b, r);
            case "v1/live/start":
                return start(b, r);
            case "v1/live/stop":
                return stop(b, r);
            case "v1/live/summary":
                return summary(b, r);
            case "v1/live/studentsummary":
                return studentSummary(b, r);
            case "v1/live/student-list":
                return students(b, r);
            case "v1/course/live-in-progress":
                return inProgress(b, r);
            default:
                return null;
        }
    }

    private String saveMaterials(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.ownElement(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        List<JsonObject> kept = materials.computeIfAbsent(elementId, k -> new ArrayList<>());
        JsonElement sent = r.get("resource_data") == null ? null : JsonParser.parseString(r.get("resource_data"));
        JsonArray added = new JsonArray();
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String id = item.has("id") ? item.get("id").getAsString() : "";
                if (id.isEmpty() || "0".equals(id)) {
                    if (!"1".equals(Part.text(item, "delete_status"))) {
                        JsonObject material = item.deepCopy();
                        material.addProperty("id", String.valueOf(++nextId));
                        material.remove("delete_status");
                        kept.add(material);
                        added.add(material(b, r, material));
                    }
                    continue;
                }
                JsonObject material = find(kept, id);
                if (material == null) {
                    continue;
                }
                if ("1".equals(Part.text(item, "delete_status"))) {
                    kept.remove(material);
                } else {
                    material.add("index", item.get("index"));
                    material.add("display_status", item.get("display_status"));
                }
            }
        }
        kept.sort((x, y) -> Integer.compare(x.get("index").getAsInt(), y.get("index").getAsInt()));
        JsonObject answer = new JsonObject();
        answer.add("resource_data", added);
        return Backend.ok(answer);
    }

    private String listMaterials(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject material : materials.getOrDefault(elementId, new ArrayList<>())) {
            list.add(material(b, r, material));
        }
        return Backend.ok(list);
    }

    private String deleteMaterials(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.ownElement(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        List<JsonObject> kept = materials.computeIfAbsent(elementId, k -> new ArrayList<>());
        for (String id : String.valueOf(r.get("resource_ids")).split(",")) {
            kept.remove(find(kept, id.trim()));
        }
        return Backend.ok(new JsonObject());
    }

    /** A material as the list reads it: an element material carries its element's title and type in ext. */
    private JsonObject material(Backend b, StubServer.Request r, JsonObject stored) {
        JsonObject material = stored.deepCopy();
        if (material.has("obj_type") && material.get("obj_type").getAsInt() != IMAGE) {
            JsonObject element = elements.element(b, r, Part.text(material, "live_resource_id"));
            JsonObject ext = new JsonObject();
            ext.addProperty("title", element != null && element.has("title") ? element.get("title").getAsString() : "");
            ext.addProperty("element_type", element != null && element.has("type") ? element.get("type").getAsString() : "");
            material.add("ext", ext);
        }
        return material;
    }

    private String permission(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("auth_code", 1);
        answer.addProperty("is_teacher", elements.ownElement(b, r, elementId) != null ? 1 : 0);
        return Backend.ok(answer);
    }

    private String start(Backend b, StubServer.Request r) {
        String elementId = r.first("parent_id");
        JsonObject element = "4".equals(r.get("parent_type")) ? elements.ownElement(b, r, elementId) : null;
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject live = lives.get(elementId);
        if (live == null) {
            JsonObject publish = new JsonObject();
            publish.addProperty("push_stream", "live-" + elementId);
            JsonObject stream = new JsonObject();
            stream.add("publish", publish);
            JsonObject resource = new JsonObject();
            resource.addProperty("resource_type", LIVE_RESOURCE);
            resource.addProperty("live_status", "READY");
            resource.add("live_stream", stream);
            live = new JsonObject();
            live.addProperty("resource_id", resources.register(b.callerName(r), resource));
            live.addProperty("element_id", elementId);
            live.addProperty("live_status", "READY");
            live.add("live_stream", stream);
            lives.put(elementId, live);
            bind(element, live.get("resource_id").getAsString());
        }
        JsonObject answer = new JsonObject();
        JsonObject data = live.deepCopy();
        data.remove("element_id");
        answer.add("resource_data", data);
        answer.addProperty("enable_obs", "0");
        if ("READY".equals(Part.text(live, "live_status"))) {
            live.addProperty("live_start_ts", System.currentTimeMillis() / 1000);
            status(live, "ONGOING");
        }
        return Backend.ok(answer);
    }

    private String stop(Backend b, StubServer.Request r) {
        String id = r.first("resource_id");
        for (JsonObject live : lives.values()) {
            if (live.get("resource_id").getAsString().equals(id) && elements.ownElement(b, r, Part.text(live, "element_id")) != null) {
                live.addProperty("live_stop_ts", System.currentTimeMillis() / 1000);
                status(live, "PAUSED");
                return Backend.ok(new JsonObject());
            }
        }
        return Backend.error(UNKNOWN_LIVE, "Live not found");
    }

    /** The live's status, here and on its registered resource (which napi/v1/resource/info answers). */
    private void status(JsonObject live, String status) {
        live.addProperty("live_status", status);
        resources.update(live.get("resource_id").getAsString(), "live_status", status);
    }

    /** Binds the live resource to its element as its type-3 resource, as v1/resource/bind-upd binds files. */
    private void bind(JsonObject element, String resourceId) {
        JsonObject bound = element.has("bound_resources") ? element.getAsJsonObject("bound_resources") : new JsonObject();
        JsonArray ids = bound.has(LIVE_RESOURCE) ? bound.getAsJsonArray(LIVE_RESOURCE) : new JsonArray();
        ids.add(resourceId);
        bound.add(LIVE_RESOURCE, ids);
        element.add("bound_resources", bound);
        element.add("resource_arr", resources.boundList(bound));
    }

    /** The started live's times and duration (to now while on), its materials and viewers (none held). */
    private String summary(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject live = lives.get(elementId);
        List<JsonObject> kept = materials.getOrDefault(elementId, new ArrayList<>());
        int elementMaterials = 0;
        for (JsonObject material : kept) {
            elementMaterials += material.get("obj_type").getAsInt() != IMAGE ? 1 : 0;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("view_num", "0");
        summary.addProperty("received_like_num", "0");
        summary.addProperty("live_resource_num", String.valueOf(kept.size()));
        summary.addProperty("element_num", String.valueOf(elementMaterials));
        if (live != null) {
            long startTs = live.get("live_start_ts").getAsLong();
            long stopTs = live.has("live_stop_ts") ? live.get("live_stop_ts").getAsLong() : 0;
            summary.addProperty("live_start_ts", startTs);
            summary.addProperty("live_stop_ts", stopTs);
            summary.addProperty("live_duration", (stopTs == 0 ? System.currentTimeMillis() / 1000 : stopTs) - startTs);
        }
        return Backend.ok(summary);
    }

    /** A learner of the live's course: their likes, comments and time watched (none held: viewers watch on the web page). */
    private String studentSummary(Backend b, StubServer.Request r) {
        JsonObject element = elements.element(b, r, r.first("element_id"));
        if (element == null || !learners.joined(b, r, Part.text(element, "parent_id"))) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("like_num", "0");
        summary.addProperty("comment_num", "0");
        summary.addProperty("learning_duration", 0);
        return Backend.ok(summary);
    }

    private String students(Backend b, StubServer.Request r) {
        if (elements.element(b, r, r.first("element_id")) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        return Backend.ok(ParticipationPart.page(new JsonArray(), r));
    }

    private String inProgress(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonArray list = new JsonArray();
        for (JsonObject element : elements.children(String.valueOf(r.get("group_id")))) {
            JsonObject live = lives.get(Part.text(element, "element_id"));
            if (live != null && "ONGOING".equals(Part.text(live, "live_status"))) {
                JsonObject item = new JsonObject();
                item.addProperty("element_id", Part.text(element, "element_id"));
                item.addProperty("share_url", Part.text(element, "share_url"));
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return Backend.ok(answer);
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject item : list) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
