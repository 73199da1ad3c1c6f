package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the PIN session backend: the session a user opened on the PIN (openSession with a
 * sessionStat other than "isClose", on one of the user's own sessions) is the active one, until
 * openSession closes it; with none opened the active-session query answers no session.
 */
final class PinSessionPart implements Part {
    private final ElementPart elements;
    /** Account name to the element id of its open PIN session. */
    private final Map<String, String> open = new HashMap<>();

    PinSessionPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "www/ajax:getActiveSession": {
                String account = b.callerName(r);
                if (account == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                JsonObject element = elements.ownElement(b, r, open.get(account));
                JsonObject data = new JsonObject();
                if (element != null) {
                    JsonObject info = new JsonObject();
                    info.add("sessionId", element.get("element_id"));
                    info.add("sessionTitle", element.get("title"));
                    info.add("sessionType", element.get("type"));
                    info.addProperty("sessionStatus", "1");
                    data.add("sessionInfo", info);
                }
                return Backend.ok(data);
            }
            case "www/ajax:openSession": {
                String account = b.callerName(r);
                if (account == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                String sessionId = r.get("sessionId");
                if (elements.ownElement(b, r, sessionId) == null) {
                    return Backend.error(ElementPart.UNKNOWN_ELEMENT, "no such session");
                }
                if (!"isClose".equals(r.get("sessionStat"))) {
                    open.put(account, sessionId);
                } else if (sessionId.equals(open.get(account))) {
                    open.remove(account);
                }
                return Backend.ok(new JsonObject());
            }
            default:
                return null;
        }
    }
}
