package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's course points: points a student earns in a course add up (award), and a
 * course's points board lists its students, most points first, page by page.
 */
final class LeaderboardPart implements Part {
    /** Course id to its students (student id to board row), in the order they first scored. */
    private final Map<String, Map<String, JsonObject>> boards = new LinkedHashMap<>();

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "points/award":
                return award(r);
            case "points/getpointsrank":
                return rank(r);
            default:
                return null;
        }
    }

    private String award(StubServer.Request r) {
        String group = r.get("group_id");
        String student = r.get("student_id");
        int points = number(r.get("points"), 0);
        if (group == null || student == null || points <= 0) {
            return Backend.error(Backend.MISSING_FIELD, "group_id, student_id and points are required");
        }
        JsonObject row = boards.computeIfAbsent(group, k -> new LinkedHashMap<>()).computeIfAbsent(student, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("student_id", student);
            o.addProperty("name", r.get("name") != null ? r.get("name") : student);
            o.addProperty("total_points", "0");
            return o;
        });
        row.addProperty("total_points", String.valueOf(number(row.get("total_points").getAsString(), 0) + points));
        return Backend.ok(row);
    }

    /** A course where no points were awarded here is left to the learners' part (LearnerPart). */
    private String rank(StubServer.Request r) {
        if (!boards.containsKey(r.get("group_id"))) {
            return null;
        }
        List<JsonObject> rows = new ArrayList<>(boards.get(r.get("group_id")).values());
        rows.sort((x, y) -> number(y.get("total_points").getAsString(), 0) - number(x.get("total_points").getAsString(), 0));
        int pageNo = Math.max(1, number(r.get("page"), 1));
        int size = Math.max(1, number(r.get("size"), 20));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = Backend.page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(rows.size()));
        data.getAsJsonObject("page_info").addProperty("total_page_num", String.valueOf((rows.size() + size - 1) / size));
        return Backend.ok(data);
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
