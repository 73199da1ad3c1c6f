package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands for the backend's follows between accounts (the m host's ajax/follow calls): add and
 * delete the caller's follow of a teacher (famous_id, that account's teacher id), and the list of
 * the profile's linked users, one page: type 1 the accounts the caller follows, type 2 those that
 * follow the caller. The profile counts both (count.attentionCount, count.followCount), and the
 * influential teachers' entries tell the caller whether they follow each (RecommendPart).
 */
final class FollowPart implements Part {
    /** "follower's teacher id/followed teacher id" of every follow, oldest first. */
    private final Set<String> follows = new LinkedHashSet<>();

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"m".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "ajax/follow/add":
                return set(b, r, true);
            case "ajax/follow/delete":
                return set(b, r, false);
            case "ajax/follow/list":
                return list(b, r);
            default:
                return null;
        }
    }

    private String set(Backend b, StubServer.Request r, boolean add) {
        JsonObject caller = b.callerTeacher(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String famous = r.first("famous_id");
        if (teacher(b, famous) == null || famous.equals(Part.text(caller, "teacherId"))) {
            return Backend.error(Backend.UNKNOWN_ACCOUNT, "Teacher not found");
        }
        String key = Part.text(caller, "teacherId") + "/" + famous;
        if (add) {
            follows.add(key);
        } else {
            follows.remove(key);
        }
        return Backend.ok(new JsonObject());
    }

    /** One page of the linked accounts, each as the list's row reads it (FollowerNew). */
    private String list(Backend b, StubServer.Request r) {
        JsonObject caller = b.callerTeacher(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String type = r.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Backend.error(Backend.MISSING_FIELD, "type is required");
        }
        List<String> ids = linked(Part.text(caller, "teacherId"), "1".equals(type));
        int pageNo = Math.max(1, Part.number(r.get("page"), 1));
        int size = Math.max(1, Part.number(r.get("size"), 20));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(ids.size(), pageNo * size); i++) {
            JsonObject info = b.teacherInfo(Part.text(teacher(b, ids.get(i)), "account"));
            JsonObject row = new JsonObject();
            row.addProperty("user_name", Part.text(info, "userName"));
            row.addProperty("avatar", Part.text(info.getAsJsonObject("profile"), "teacherAvatar"));
            row.addProperty("profile_url", Part.text(info, "home_url"));
            row.addProperty("user_level", Part.text(info, "user_level"));
            row.addProperty("show_user_level", Part.text(info, "show_user_level"));
            page.add(row);
        }
        return Backend.ok(page);
    }

    /** The teacher ids that the account follows (following), else those that follow it. */
    private List<String> linked(String teacherId, boolean following) {
        List<String> ids = new ArrayList<>();
        for (String follow : follows) {
            String[] pair = follow.split("/");
            if (pair[following ? 0 : 1].equals(teacherId)) {
                ids.add(pair[following ? 1 : 0]);
            }
        }
        return ids;
    }

    /** The profile's counts: attentionCount, whom the account follows; followCount, who follows it. */
    JsonObject count(String teacherId) {
        JsonObject count = new JsonObject();
        count.addProperty("attentionCount", String.valueOf(linked(teacherId, true).size()));
        count.addProperty("followCount", String.valueOf(linked(teacherId, false).size()));
        return count;
    }

    /** An influential teacher's entry as the caller sees it: whether they follow it, and a follow button but on their own. */
    JsonObject entry(Backend b, StubServer.Request r, JsonObject stored) {
        JsonObject caller = b.callerTeacher(r);
        String me = caller == null ? "" : Part.text(caller, "teacherId");
        String teacherId = Part.text(stored, "teacher_id");
        JsonObject entry = stored.deepCopy();
        entry.addProperty("is_followed", follows.contains(me + "/" + teacherId) ? 1 : 0);
        entry.addProperty("is_show_follow_btn", teacherId.equals(me) ? 0 : 1);
        return entry;
    }

    private static JsonObject teacher(Backend b, String teacherId) {
        for (JsonObject teacher : b.teachers()) {
            if (Part.text(teacher, "teacherId").equals(teacherId)) {
                return teacher;
            }
        }
        return null;
    }
}
