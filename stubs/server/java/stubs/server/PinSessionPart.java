package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the PIN session backend: each account has one session opened on its PIN (seeded
 * open); the active-session query returns it, and openSession with sessionStat "isClose" closes it.
 */
final class PinSessionPart implements Part {
    private final Map<String, Boolean> open = new HashMap<>();

    @Override
    public String answer(Backend b, StubServer.Request r) {
        String account = b.callerName(r);
        String sessionId = "pin-" + account;
        switch (r.host + ":" + r.path) {
            case "www/ajax:getActiveSession": {
                JsonObject info = new JsonObject();
                info.addProperty("sessionId", sessionId);
                info.addProperty("sessionType", 1);
                info.addProperty("sessionStatus", open.getOrDefault(account, true) ? "1" : "isClose");
                JsonObject data = new JsonObject();
                data.add("sessionInfo", info);
                return Backend.ok(data);
            }
            case "www/ajax:openSession": {
                if (!sessionId.equals(r.get("sessionId"))) {
                    return Backend.error(40004, "no such session");
                }
                open.put(account, !"isClose".equals(r.get("sessionStat")));
                return Backend.ok(new JsonObject());
            }
            default:
                return null;
        }
    }
}
