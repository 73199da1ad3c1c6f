package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's learners of a course: a learner joins one of the caller's courses
 * (the join the course's web page makes; a signed-in user joining another's course joins it as
 * themself, under their account), the learners list with completion counts (the course's
 * sessions, group_count.session_num, against each learner's finished ones) and the rank boards.
 * A learner starts at zero; points awarded in the course add up (award, which also lets a learner
 * not yet listed join under the given name), as do the special points a teacher gives or takes back
 * on the points page (addspecialpoints), whose holders make the approved board. Completion comes
 * only from the learners' own progress, none of which is made here; the excellent and active boards
 * hold no one. The points page's head (rank-summary) gives the top of the other four boards.
 * From the same learners: the remind count (those who haven't finished, and of them those not yet
 * reminded), remind-all (the notice goes to those who haven't finished), the course's data
 * (stat/group) and the caller's next session of the course; those who finished are the ones a
 * course certificate goes to (CertificatePart).
 */
final class LearnerPart implements Part {
    private static final String POINTS_BOARD = "1";
    private static final String COMPLETION_BOARD = "2";
    private static final String APPROVED_BOARD = "5";
    /** The points a teacher gave a learner by hand (addspecialpoints), part of its total. */
    private static final String SPECIAL_POINTS = "special_approve_points";
    /** The codes with which addspecialpoints refuses points of 0 or less, or taking back more than were given. */
    private static final int POINTS_NOT_POSITIVE = 60010;
    private static final int POINTS_OVER_SPECIAL = 60011;

    /** Learners by course id, in the order they joined. */
    private final Map<String, List<JsonObject>> learners = new LinkedHashMap<>();
    /** The notices sent to a course's learners by remind-all, by course id. */
    private final Map<String, List<JsonObject>> notices = new LinkedHashMap<>();
    private final ElementPart elements;
    private final ParticipationPart participation;
    private long nextId = 8000;

    LearnerPart(ElementPart elements, ParticipationPart participation) {
        this.elements = elements;
        this.participation = participation;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:studentManage/join":
                return join(b, r);
            case "api:studentManage/getstudentlist":
                return studentList(b, r);
            case "api:points/award":
                return award(b, r);
            case "api:points/getpointsrank":
                return rank(b, r);
            case "api:points/addspecialpoints":
                return specialPoints(b, r);
            case "m:napi/rank/rank-summary":
                return rankSummary(b, r);
            case "api:group/getNotificationCount":
                return remindCount(b, r);
            case "api:group/publishNotification":
                return remindAll(b, r);
            case "www/ajax:stat/group":
                return stat(b, r);
            case "api:v1/course/next-learning-element":
            case "uapi:v1/course/next-learning-element":
                return nextElement(b, r);
            default:
                return null;
        }
    }

    private String join(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        String name = r.first("user_name");
        // a signed-in user joins another's course as themself, named as their profile is
        JsonObject self = course == null ? b.callerTeacher(r) : null;
        if (self != null) {
            course = anyCourse(b, r.first("group_id"));
            name = name != null ? name : self.get("userName").getAsString();
        }
        if (course == null) {
            return unknown();
        }
        if (name == null || name.trim().isEmpty()) {
            return Backend.error(Backend.MISSING_FIELD, "user_name is required");
        }
        if (self != null && joined(b, r, course.get("groupId").getAsString())) {
            return Backend.error(Backend.ACCOUNT_EXISTS, "Already joined");
        }
        JsonObject learner = new JsonObject();
        String id = self != null ? self.get("student_id").getAsString() : String.valueOf(++nextId);
        learner.addProperty("student_id", id);
        learner.addProperty("user_id", self != null ? self.get("umu_id").getAsString() : id);
        if (self != null) {
            learner.addProperty("account", b.callerName(r));
        }
        learner.addProperty("user_name", name.trim());
        learner.addProperty("complete_count", 0);
        learner.addProperty("total_points", "0");
        learners.computeIfAbsent(course.get("groupId").getAsString(), k -> new ArrayList<>()).add(learner);
        JsonObject answer = new JsonObject();
        answer.addProperty("student_id", id);
        return Backend.ok(answer);
    }

    /** One page of the course's learners, with the course's completion counts in data_count. */
    private String studentList(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return unknown();
        }
        int sessions = sessionCount(course);
        List<JsonObject> all = learners.getOrDefault(course.get("groupId").getAsString(), new ArrayList<>());
        int complete = 0;
        JsonArray list = new JsonArray();
        for (JsonObject learner : all) {
            int done = learner.get("complete_count").getAsInt();
            if (sessions > 0 && done >= sessions) {
                complete++;
            }
            JsonObject row = learner.deepCopy();
            row.addProperty("total_count", sessions);
            row.addProperty("complete_rate", sessions == 0 ? 0f : (float) done / sessions);
            list.add(row);
        }
        JsonObject count = new JsonObject();
        count.addProperty("total_num", all.size());
        count.addProperty("complete_num", complete);
        count.addProperty("uncomplete_num", all.size() - complete);
        JsonObject data = new JsonObject();
        data.add("data_count", count);
        data.add("table_body", page(list, r));
        return Backend.ok(data);
    }

    /** The points board (by points) or the completion board (by finished sessions), highest first. */
    private String award(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        String student = r.first("student_id");
        int points = Part.number(r.first("points"), 0);
        if (course == null) {
            return unknown();
        }
        if (student == null || points <= 0) {
            return Backend.error(Backend.MISSING_FIELD, "student_id and points are required");
        }
        List<JsonObject> joined = learners.computeIfAbsent(course.get("groupId").getAsString(), k -> new ArrayList<>());
        JsonObject learner = null;
        for (JsonObject l : joined) {
            if (l.get("student_id").getAsString().equals(student)) {
                learner = l;
            }
        }
        if (learner == null) {
            learner = new JsonObject();
            learner.addProperty("student_id", student);
            learner.addProperty("user_id", student);
            learner.addProperty("user_name", r.first("name") != null ? r.first("name") : student);
            learner.addProperty("complete_count", 0);
            learner.addProperty("total_points", "0");
            joined.add(learner);
        }
        learner.addProperty("total_points", new BigDecimal(learner.get("total_points").getAsString()).add(BigDecimal.valueOf(points)).toPlainString());
        return Backend.ok(learner);
    }

    private String rank(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return unknown();
        }
        return Backend.ok(page(board(course, r.first("rank_type")), r));
    }

    /**
     * One board's rows, highest first: points (1) and completion (2) list every learner, the
     * approved board (5) those given special points, by them; the others hold no one.
     */
    private JsonArray board(JsonObject course, String board) {
        List<JsonObject> ranked = new ArrayList<>();
        String key = POINTS_BOARD.equals(board) ? "total_points"
                : COMPLETION_BOARD.equals(board) ? "complete_count" : APPROVED_BOARD.equals(board) ? SPECIAL_POINTS : null;
        if (key != null) {
            for (JsonObject learner : learners.getOrDefault(course.get("groupId").getAsString(), new ArrayList<>())) {
                if (!APPROVED_BOARD.equals(board) || specialPoints(learner).signum() > 0) {
                    ranked.add(learner);
                }
            }
            ranked.sort((x, y) -> Float.compare(value(y, key), value(x, key)));
        }
        JsonArray list = new JsonArray();
        for (JsonObject learner : ranked) {
            JsonObject row = new JsonObject();
            row.add("student_id", learner.get("student_id"));
            row.add("name", learner.get("user_name"));
            row.add("total_points", APPROVED_BOARD.equals(board) ? learner.get(SPECIAL_POINTS) : learner.get("total_points"));
            row.addProperty(SPECIAL_POINTS, specialPoints(learner).toPlainString());
            list.add(row);
        }
        return list;
    }

    private static float value(JsonObject learner, String key) {
        return learner.has(key) ? learner.get(key).getAsFloat() : 0;
    }

    private static BigDecimal specialPoints(JsonObject learner) {
        return learner.has(SPECIAL_POINTS) ? learner.get(SPECIAL_POINTS).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /**
     * The teacher's special points (point, is_minus 1 to take them back, no more than were given)
     * added to a learner's points; answers the learner's new total and special points.
     */
    private String specialPoints(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return unknown();
        }
        JsonObject learner = learner(course.get("groupId").getAsString(), r.first("student_id"));
        if (learner == null) {
            return Backend.error(Backend.MISSING_FIELD, "No such learner in the course");
        }
        BigDecimal points;
        try {
            points = new BigDecimal(r.first("point"));
        } catch (RuntimeException e) {
            points = BigDecimal.ZERO;
        }
        BigDecimal special = specialPoints(learner);
        if (points.signum() <= 0) {
            return Backend.error(POINTS_NOT_POSITIVE, "The points to add must be greater than 0");
        }
        if ("1".equals(r.get("is_minus"))) {
            if (points.compareTo(special) > 0) {
                return Backend.error(POINTS_OVER_SPECIAL, "No more points can be taken back than were given");
            }
            points = points.negate();
        }
        BigDecimal total = new BigDecimal(learner.get("total_points").getAsString()).add(points);
        learner.addProperty("total_points", total.stripTrailingZeros().toPlainString());
        learner.addProperty(SPECIAL_POINTS, special.add(points).stripTrailingZeros().toPlainString());
        JsonObject data = new JsonObject();
        data.add("total_points", learner.get("total_points"));
        data.add(SPECIAL_POINTS, learner.get(SPECIAL_POINTS));
        return Backend.ok(data);
    }

    /** The head of the points page: the top of the completion, excellent, active and approved boards. */
    private String rankSummary(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return unknown();
        }
        JsonObject data = new JsonObject();
        data.add("achievement", board(course, COMPLETION_BOARD));
        data.add("excellence", board(course, "3"));
        data.add("engagement", board(course, "4"));
        data.add("approbate", board(course, APPROVED_BOARD));
        return Backend.ok(data);
    }

    /** The learners who haven't finished (maxCount) and those of them not reminded since (hasCount). */
    private String remindCount(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return unknown();
        }
        int unfinished = 0;
        int notReminded = 0;
        for (JsonObject learner : unfinished(course)) {
            unfinished++;
            if (!learner.has("reminded")) {
                notReminded++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("maxCount", unfinished);
        data.addProperty("hasCount", notReminded);
        return Backend.ok(data);
    }

    /** Sends the notice to every learner who hasn't finished and keeps it with the course. */
    private String remindAll(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return unknown();
        }
        String content = r.first("content");
        if (content == null) {
            return Backend.error(Backend.MISSING_FIELD, "content is required");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("content", content);
        notice.addProperty("time", System.currentTimeMillis() / 1000);
        JsonArray to = new JsonArray();
        for (JsonObject learner : unfinished(course)) {
            learner.addProperty("reminded", notice.get("time").getAsLong());
            to.add(learner.get("student_id"));
        }
        notice.add("student_ids", to);
        notices.computeIfAbsent(course.get("groupId").getAsString(), k -> new ArrayList<>()).add(notice);
        return Backend.ok(notice);
    }

    /** The course's learners, in the order they joined. */
    List<JsonObject> learners(JsonObject course) {
        return learners.getOrDefault(course.get("groupId").getAsString(), new ArrayList<>());
    }

    /** Whether the signed-in caller joined the course as a learner. */
    boolean joined(Backend b, StubServer.Request r, String groupId) {
        String caller = b.callerName(r);
        return caller != null && learners.getOrDefault(groupId, new ArrayList<>()).stream()
                .anyMatch(l -> l.has("account") && caller.equals(l.get("account").getAsString()));
    }

    /** The course's learner with this student id, or null. */
    JsonObject learner(String groupId, String studentId) {
        for (JsonObject learner : learners.getOrDefault(groupId, new ArrayList<>())) {
            if (learner.get("student_id").getAsString().equals(studentId)) {
                return learner;
            }
        }
        return null;
    }

    /** The course's learners who finished all its sessions (none while it has none). */
    List<JsonObject> finished(JsonObject course) {
        List<JsonObject> found = new ArrayList<>(learners(course));
        found.removeAll(unfinished(course));
        return found;
    }

    private List<JsonObject> unfinished(JsonObject course) {
        int sessions = sessionCount(course);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject learner : learners.getOrDefault(course.get("groupId").getAsString(), new ArrayList<>())) {
            if (sessions == 0 || learner.get("complete_count").getAsInt() < sessions) {
                found.add(learner);
            }
        }
        return found;
    }

    /**
     * The course's data: the share of learners who finished it, and for each session the learners
     * (all take part) and those who finished it (learners go through the sessions in order, so the
     * n-th is finished by those who finished at least n), with each session's average rating, and the
     * course's average rating and likes over its sessions.
     */
    private String stat(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return unknown();
        }
        String groupId = course.get("groupId").getAsString();
        List<JsonObject> joined = learners.getOrDefault(groupId, new ArrayList<>());
        List<JsonObject> sessions = elements.children(groupId);
        int finished = 0;
        for (JsonObject learner : joined) {
            if (!sessions.isEmpty() && learner.get("complete_count").getAsInt() >= sessions.size()) {
                finished++;
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = 0; i < sessions.size(); i++) {
            int done = 0;
            for (JsonObject learner : joined) {
                if (learner.get("complete_count").getAsInt() > i) {
                    done++;
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("participate", String.valueOf(joined.size()));
            total.addProperty("finish", String.valueOf(done));
            total.addProperty("averageStar", ParticipationPart.averageStar(participation.ratings(sessions.get(i).get("element_id").getAsString())));
            JsonObject row = new JsonObject();
            row.add("sessionId", sessions.get(i).get("element_id"));
            row.add("title", sessions.get(i).get("title"));
            row.addProperty("sessionType", sessions.get(i).has("type") ? sessions.get(i).get("type").getAsString() : "0");
            row.add("totalStat", total);
            rows.add(row);
        }
        // the course's sessions' ratings and likes (ParticipationPart)
        List<JsonObject> ratings = new ArrayList<>();
        int likes = 0;
        for (JsonObject session : sessions) {
            ratings.addAll(participation.ratings(session.get("element_id").getAsString()));
            likes += participation.likes(session.get("element_id").getAsString());
        }
        JsonObject weike = new JsonObject();
        weike.addProperty("participate", String.valueOf(joined.size()));
        weike.addProperty("averageStar", ParticipationPart.averageStar(ratings));
        weike.addProperty("like", String.valueOf(likes));
        JsonObject data = new JsonObject();
        data.addProperty("groupId", groupId);
        data.addProperty("percent", String.valueOf(joined.isEmpty() ? 0 : finished * 100 / joined.size()));
        data.addProperty("eventType", "0");
        data.add("weikeStat", weike);
        data.add("sessionArr", rows);
        return Backend.ok(data);
    }

    /** The caller's next session of the course: the first one, as the owner's own study is not kept. */
    private String nextElement(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("course_id"));
        if (course == null) {
            return unknown();
        }
        List<JsonObject> sessions = elements.children(course.get("groupId").getAsString());
        JsonObject data = new JsonObject();
        if (!sessions.isEmpty()) {
            JsonObject first = sessions.get(0);
            data.add("id", first.get("element_id"));
            data.addProperty("index", "1");
            data.addProperty("type", first.has("type") ? first.get("type").getAsString() : "0");
            data.add("title", first.get("title"));
            data.addProperty("learning_in_progress", "1");
            data.addProperty("learn_status", "0");
            data.addProperty("progress", "0");
            data.addProperty("share_url", Part.sessionUrl(b, first.get("element_id").getAsString()));
        }
        return Backend.ok(data);
    }

    static JsonObject page(JsonArray all, StubServer.Request r) {
        int pageNo = Math.max(1, Part.number(r.first("page"), 1));
        int size = Math.max(1, Part.number(r.first("size"), 20));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = Backend.page(list, pageNo, size);
        page.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(all.size()));
        return page;
    }

    private static int sessionCount(JsonObject course) {
        JsonElement count = course.get("group_count");
        return count != null && count.isJsonObject() && count.getAsJsonObject().has("session_num")
                ? count.getAsJsonObject().get("session_num").getAsInt() : 0;
    }

    private static JsonObject course(Backend b, StubServer.Request r) {
        return b.callerGroup(r, r.first("group_id"));
    }

    private static JsonObject anyCourse(Backend b, String groupId) {
        for (JsonObject g : b.allGroups()) {
            if (g.has("groupId") && g.get("groupId").getAsString().equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    private static String unknown() {
        return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
    }
}
