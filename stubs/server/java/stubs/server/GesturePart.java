package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands for the backend's gesture practice library: v1/gesture-practice/default-list gives the
 * recommended gestures that a gesture homework can ask learners to practise (GestureApi). They are
 * the backend's own, held from the start as the seeded account is, each with the addresses of its
 * key-frame data, preview video and cover (files that are not served here).
 */
final class GesturePart implements Part {
    private final JsonArray defaults = new JsonArray();

    GesturePart() {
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
        if (!("uapi".equals(r.host) || "api".equals(r.host)) || !"v1/gesture-practice/default-list".equals(r.path)) {
            return null;
        }
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        return Backend.ok(defaults.deepCopy());
    }
}
