package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands for the backend's code words (common/getobjskey, common/getobjid): a code word is made for
 * a session or homework that the caller shares, and resolves, for any signed-in user, to that
 * object with the session's type and title as the element store holds them.
 */
final class CodewordPart implements Part {
    private final ElementPart elements;
    /** Code word to {obj_id, obj_type}. */
    private final Map<String, String[]> words = new HashMap<>();

    CodewordPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "common/getobjskey": {
                if (b.callerName(r) == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                String skey = "umu\uD83D\uDD11" + UUID.randomUUID().toString().substring(0, 8) + "\uD83D\uDD11umu";
                words.put(skey, new String[]{r.get("obj_id"), r.get("obj_type")});
                JsonObject data = new JsonObject();
                data.addProperty("skey", skey);
                return Backend.ok(data);
            }
            case "common/getobjid": {
                String[] object = words.get(r.get("skey"));
                JsonObject element = object == null ? null : elements.element(b, r, object[0]);
                if (element == null) {
                    return Backend.error(Backend.UNKNOWN_GROUP, "Code word not found");
                }
                JsonObject data = new JsonObject();
                data.addProperty("obj_id", object[0]);
                data.addProperty("obj_type", object[1]);
                data.addProperty("obj_session_type", element.has("type") ? element.get("type").getAsInt() : 0);
                data.addProperty("obj_title", element.has("title") ? element.get("title").getAsString() : "");
                data.addProperty("obj_desc", element.has("desc") ? element.get("desc").getAsString() : "");
                return Backend.ok(data);
            }
            default:
                return null;
        }
    }
}
