package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stands for the backend's queue of home dialogs (up/getunreaddialogs): an account on a team or
 * enterprise plan (teacherStatus 9; 7, 11, 12, 13) whose plan ends within the 30-day notice period
 * gets the expiry notice, until it is reported read (up/readDialog).
 */
final class DialogPart implements Part {
    private static final long DAY_SECONDS = 24 * 60 * 60;
    private static final long NOTICE_SECONDS = 30 * DAY_SECONDS;
    /** "account/type" of the dialogs reported read. */
    private final Set<String> read = new HashSet<>();

    @Override
    public String answer(Backend b, StubServer.Request r) {
        String account = b.callerName(r);
        switch (r.host + ":" + r.path) {
            case "api:up/getunreaddialogs": {
                if (account == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                JsonArray dialogs = new JsonArray();
                JsonObject expire = expireNotice(b.teacherInfo(account));
                if (expire != null && !read.contains(account + "/enterprise_expire")) {
                    JsonObject dialog = new JsonObject();
                    dialog.addProperty("template_type", "enterprise_expire");
                    dialog.add("data", expire);
                    dialogs.add(dialog);
                }
                return Backend.ok(dialogs);
            }
            case "api:up/readDialog":
                if (account == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                read.add(account + "/" + r.get("obj_type"));
                return Backend.ok(new JsonObject());
            default:
                return null;
        }
    }

    /** The notice's days left, date and plan, or null when the plan doesn't end within the period. */
    private static JsonObject expireNotice(JsonObject teacher) {
        String status = teacher.has("teacherStatus") ? teacher.get("teacherStatus").getAsString() : "";
        JsonObject enterprise = teacher.has("enterpriseInfo") ? teacher.getAsJsonObject("enterpriseInfo") : null;
        if (!status.matches("7|9|11|12|13") || enterprise == null || !enterprise.has("expire_time")) {
            return null;
        }
        long expire = enterprise.get("expire_time").getAsLong();
        long left = expire - System.currentTimeMillis() / 1000;
        if (left < 0 || left > NOTICE_SECONDS) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("left_day", left / DAY_SECONDS);
        data.addProperty("expire_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(expire * 1000)));
        data.addProperty("version_type", status);
        return data;
    }
}
