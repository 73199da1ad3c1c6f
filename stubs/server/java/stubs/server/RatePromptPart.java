package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands for the backend's rate-us prompt: v1/feedback/check tells the signed-in account to be
 * asked (is_show 1, with the prompt's texts) until it has answered, and v1/feedback/save records
 * its answer (type 1 like, 2 dislike, 3 went on to the feedback page).
 */
final class RatePromptPart implements Part {
    /** The prompt's question and the follow-up offered to an account that doesn't like the app. */
    private static final String MAIN = "Do you enjoy using this app?";
    private static final String UNLIKE = "Sorry to hear that. Would you tell us what we could do better?";

    /** The accounts that have answered the prompt. */
    private final Set<String> answered = new HashSet<>();

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:v1/feedback/check": {
                String account = b.callerName(r);
                if (account == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                JsonObject text = new JsonObject();
                text.addProperty("main", MAIN);
                text.addProperty("unlike", UNLIKE);
                JsonObject data = new JsonObject();
                data.addProperty("is_show", answered.contains(account) ? "0" : "1");
                data.add("text", text);
                return Backend.ok(data);
            }
            case "api:v1/feedback/save": {
                String account = b.callerName(r);
                if (account == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                if (!String.valueOf(r.get("type")).matches("[123]")) {
                    return Backend.error(Backend.MISSING_FIELD, "type is required");
                }
                answered.add(account);
                return Backend.ok(new JsonObject());
            }
            default:
                return null;
        }
    }
}
