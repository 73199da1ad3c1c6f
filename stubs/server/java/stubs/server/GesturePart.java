package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stands for the backend's gesture practice library: v1/gesture-practice/default-list gives the
 * recommended gestures that a gesture homework can ask learners to practise (GestureApi). They are
 * the backend's own, held from the start as the seeded account is, each with the addresses of its
 * key-frame data, preview video and cover (files that are not served here).
 * v1/gesture-practice/element-detail gives a gesture homework's own gestures: those of the list
 * whose ids the element's setup holds in ai_gesture_practice_list (the editor saves it as the text
 * of a JSON list of ids), in that order; none: an empty list.
 */
final class GesturePart implements Part {
    private final JsonArray defaults = new JsonArray();
    private final ElementPart elements;

    GesturePart(ElementPart elements) {
        this.elements = elements;
        gesture(1, "Open palms");
        gesture(2, "Pointing");
        gesture(3, "Counting on fingers");
        gesture(4, "Steepled hands");
    }

    private void gesture(long id, String name) {
        String base = "https://example.com/gesture-practice/" + id;
        JsonObject gesture = new JsonObject();
        gesture.addProperty("id", id);
        gesture.addProperty("name", name);
        gesture.addProperty("gesture_practice_data", base + "/keyframes.json");
        gesture.addProperty("gesture_preview_video", base + "/preview.mp4");
        JsonArray covers = new JsonArray();
        covers.add(base + "/cover.png");
        gesture.add("gesture_cover_images", covers);
        defaults.add(gesture);
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!("uapi".equals(r.host) || "api".equals(r.host))
                || !("v1/gesture-practice/default-list".equals(r.path) || "v1/gesture-practice/element-detail".equals(r.path))) {
            return null;
        }
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        if ("v1/gesture-practice/default-list".equals(r.path)) {
            return Backend.ok(defaults.deepCopy());
        }
        JsonObject element = elements.element(b, r, r.first("element_id"));
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonArray chosen = new JsonArray();
        String held = Part.text(Part.setupOf(element), "ai_gesture_practice_list");
        JsonElement ids = held.isEmpty() ? new JsonArray() : JsonParser.parseString(held);
        for (JsonElement id : ids.getAsJsonArray()) {
            for (JsonElement gesture : defaults) {
                if (gesture.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                    chosen.add(gesture.deepCopy());
                }
            }
        }
        return Backend.ok(chosen);
    }
}
