package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the points (fee points) backend: an account holds no points and no free times, so
 * lives and AI homework are unpaid, until a test gives it points (as a purchase would); then its
 * personal points account is active with that balance.
 */
final class PointsPart implements Part {
    /** Account name to the points given to it. */
    private final Map<String, Integer> balances = new HashMap<>();

    void give(String account, int points) {
        balances.merge(account, points, Integer::sum);
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"uapi:v1/umupoints/balance".equals(r.host + ":" + r.path)) {
            return null;
        }
        String account = b.callerName(r);
        if (account == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        int balance = balances.getOrDefault(account, 0);
        JsonObject personal = new JsonObject();
        personal.addProperty("balance", balance);
        personal.addProperty("account_status", balance > 0 ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("personal_account", personal);
        data.addProperty("live_free_times", 0);
        data.addProperty("live_free_times_max", 0);
        data.addProperty("used_free_live_times", 0);
        data.addProperty("live_potential_max_free_times", 0);
        data.addProperty("ai_homework_free_times", 0);
        data.addProperty("ai_homework_free_times_max", 0);
        data.addProperty("is_show_umupoints", 1);
        data.addProperty("is_creator", 1);
        data.addProperty("is_free_live", 0);
        return Backend.ok(data);
    }
}
