package stubs.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands for the backend's favourites (uapi v1/collections, sent to the web host): add and cancel
 * one object (a course or a session the caller can open) for the caller, and is-collected-multi,
 * which tells for each asked id whether the caller holds it (1) or not (0).
 */
final class FavoritePart implements Part {
    private final ElementPart elements;
    /** "account/obj_type/obj_id" of every favourite. */
    private final Set<String> favorites = new LinkedHashSet<>();

    FavoritePart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"www".equals(r.host) && !"uapi".equals(r.host)) {
            return null;
        }
        switch (r.path.startsWith("uapi/") ? r.path.substring(5) : r.path) {
            case "v1/collections/add":
                return set(b, r, true);
            case "v1/collections/cancel":
                return set(b, r, false);
            case "v1/collections/is-collected-multi":
                return isCollected(b, r);
            default:
                return null;
        }
    }

    private String set(Backend b, StubServer.Request r, boolean add) {
        String account = b.callerName(r);
        if (account == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String id = r.first("obj_id");
        if (!exists(b, r, id)) {
            return Backend.error(Backend.UNKNOWN_GROUP, "Not found");
        }
        String key = account + "/" + r.get("obj_type") + "/" + id;
        boolean changed = add ? favorites.add(key) : favorites.remove(key);
        JsonObject data = new JsonObject();
        data.addProperty("status", changed ? "1" : "0");
        return Backend.ok(data);
    }

    private String isCollected(Backend b, StubServer.Request r) {
        String account = b.callerName(r);
        if (account == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject data = new JsonObject();
        String ids = r.first("obj_ids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                data.addProperty(id.trim(), favorites.contains(account + "/" + r.get("obj_type") + "/" + id.trim()) ? 1 : 0);
            }
        }
        return Backend.ok(data);
    }

    /** Whether the id is one of the caller's courses or a session in them. */
    private boolean exists(Backend b, StubServer.Request r, String id) {
        return b.callerGroup(r, id) != null || elements.ownElement(b, r, id) != null;
    }
}
