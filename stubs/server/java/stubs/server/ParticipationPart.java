package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands for the backend's record of who took part in an element: each comment, photo or homework
 * a signed-in user sends to an element (CommentPart, PhotoPart, HomeworkPart) counts that user as
 * a participant, and a comment that carries a star in its extend rates the element. From these it
 * answers an element's statistics (v1/element/stat), the element's submission window and whether it
 * is open now (v1/session/participate-status), a tiny session's listeners
 * (getWeikeListenerInfo: those who took part) and its ratings (star/getstarbysessionid; a course's,
 * star/getstarbygroupid), each with its session's number in the course, and a session's base info
 * (session/getsessionbaseinfo: its setup and how many took part).
 */
final class ParticipationPart implements Part {
    private final ElementPart elements;
    /** Per element: the participants by account, in the order they first took part. */
    private final Map<String, Map<String, JsonObject>> participants = new LinkedHashMap<>();
    /** Per element: how many of each kind of thing (comment, photo, homework, like) were sent. */
    private final Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
    /** Per element: the ratings, newest last. */
    private final Map<String, List<JsonObject>> stars = new LinkedHashMap<>();
    private long nextId = 9000;

    ParticipationPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:v1/element/stat":
                return stat(b, r);
            case "api:v1/session/participate-status":
                return status(b, r);
            case "www/ajax:getWeikeListenerInfo":
                return listeners(b, r);
            case "www/ajax:star/getstarbysessionid":
                return starList(b, r);
            case "www/ajax:star/getstarbygroupid":
                return courseStarList(b, r);
            case "api:session/getsessionbaseinfo":
                return baseInfo(b, r);
            default:
                return null;
        }
    }

    /** The caller as the comment, photo and homework answers name a user. */
    static JsonObject user(Backend b, StubServer.Request r) {
        JsonObject teacher = b.teacherInfo(b.callerName(r));
        JsonObject profile = teacher.getAsJsonObject("profile");
        JsonObject user = new JsonObject();
        user.add("umu_id", teacher.get("umu_id"));
        user.add("student_id", teacher.get("student_id"));
        user.add("teacher_id", teacher.get("teacherId"));
        user.add("user_name", teacher.get("userName"));
        user.addProperty("avatar", profile.has("teacherAvatar") ? profile.get("teacherAvatar").getAsString() : "");
        return user;
    }

    /** Counts the caller as a participant of the element and one more thing of this kind sent to it. */
    void took(Backend b, StubServer.Request r, String elementId, String kind) {
        Map<String, JsonObject> people = participants.computeIfAbsent(elementId, k -> new LinkedHashMap<>());
        if (!people.containsKey(b.callerName(r))) {
            JsonObject user = user(b, r);
            user.addProperty("time", System.currentTimeMillis() / 1000);
            people.put(b.callerName(r), user);
        }
        counts.computeIfAbsent(elementId, k -> new LinkedHashMap<>()).merge(kind, 1, Integer::sum);
    }

    /** Takes one thing of this kind back (a deleted comment, photo or homework). */
    void untook(String elementId, String kind) {
        counts.computeIfAbsent(elementId, k -> new LinkedHashMap<>()).merge(kind, -1, Integer::sum);
    }

    /** Records a rating when the sent extend carries a star (1 to 5). */
    void rate(Backend b, StubServer.Request r, String elementId, String extend, String comment, boolean anonymous) {
        JsonElement parsed;
        try {
            parsed = extend == null ? null : JsonParser.parseString(extend);
        } catch (RuntimeException e) {
            return;
        }
        if (parsed == null || !parsed.isJsonObject() || !parsed.getAsJsonObject().has("star")) {
            return;
        }
        int star = parsed.getAsJsonObject().get("star").getAsInt();
        if (star < 1 || star > 5) {
            return;
        }
        JsonObject user = user(b, r);
        JsonObject rating = new JsonObject();
        rating.addProperty("id", String.valueOf(++nextId));
        rating.addProperty("session_id", elementId);
        rating.addProperty("user_id", user.get("umu_id").getAsString());
        rating.addProperty("student_id", user.get("student_id").getAsString());
        rating.addProperty("star", String.valueOf(star));
        rating.addProperty("extend", comment == null ? "" : comment);
        rating.addProperty("is_anonymous", anonymous ? "1" : "0");
        rating.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject student = new JsonObject();
        student.add("student_id", user.get("student_id"));
        student.add("user_name", user.get("user_name"));
        student.add("avatar", user.get("avatar"));
        rating.add("student_info", student);
        stars.computeIfAbsent(elementId, k -> new ArrayList<>()).add(rating);
    }

    /** The element's ratings (each with its star), oldest first. */
    List<JsonObject> ratings(String elementId) {
        return stars.getOrDefault(elementId, new ArrayList<>());
    }

    /** The average of the ratings' stars to one decimal, "0" when there are none. */
    static String averageStar(List<JsonObject> ratings) {
        int stars = 0;
        for (JsonObject rating : ratings) {
            stars += rating.get("star").getAsInt();
        }
        return ratings.isEmpty() ? "0" : String.format(Locale.US, "%.1f", (float) stars / ratings.size());
    }

    /** How many likes the element holds (its photos' likes). */
    int likes(String elementId) {
        return count(elementId, "like");
    }

    private int count(String elementId, String kind) {
        return counts.getOrDefault(elementId, new LinkedHashMap<>()).getOrDefault(kind, 0);
    }

    private String stat(Backend b, StubServer.Request r) {
        String id = r.first("element_id");
        if (elements.element(b, r, id) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        int people = participants.getOrDefault(id, new LinkedHashMap<>()).size();
        List<JsonObject> ratings = stars.getOrDefault(id, new ArrayList<>());
        int[] byStar = new int[6];
        for (JsonObject rating : ratings) {
            byStar[rating.get("star").getAsInt()]++;
        }
        JsonArray distrib = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            JsonObject d = new JsonObject();
            d.addProperty("star", String.valueOf(star));
            d.addProperty("count", String.valueOf(byStar[star]));
            distrib.add(d);
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("participate_num", String.valueOf(people));
        stat.addProperty("finish_num", String.valueOf(people));
        stat.addProperty("people_count", String.valueOf(people));
        stat.addProperty("average_star", averageStar(ratings));
        stat.addProperty("comment_num", String.valueOf(count(id, "comment")));
        stat.addProperty("like_num", String.valueOf(count(id, "like")));
        stat.addProperty("play_num", String.valueOf(people));
        stat.add("distrib_star", distrib);
        stat.addProperty("average_duration", "0");
        stat.addProperty("average_score", "0");
        return Backend.ok(stat);
    }

    /**
     * The session's setup (an exam's exam_result_setting among it) and its totalStat: those who took
     * part, each of whom has finished what they sent, as its statistics count them.
     */
    private String baseInfo(Backend b, StubServer.Request r) {
        String id = r.first("session_id");
        JsonObject element = elements.element(b, r, id);
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        int people = participants.getOrDefault(id, new LinkedHashMap<>()).size();
        JsonObject total = new JsonObject();
        total.addProperty("participate", people);
        total.addProperty("finish", people);
        JsonObject answer = new JsonObject();
        answer.add("setup", Part.setupOf(element).deepCopy());
        answer.add("totalStat", total);
        return Backend.ok(answer);
    }

    /**
     * The submission times the element's setup holds (0: none) and where now stands in them, as
     * participate_status: 1 not yet open, 2 open, 3 closed.
     */
    private String status(Backend b, StubServer.Request r) {
        String id = r.first("session_id");
        JsonObject element = elements.element(b, r, id);
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject setup = Part.setupOf(element);
        long accept = setup.has("accept_submission_time") ? setup.get("accept_submission_time").getAsLong() : 0;
        long refuse = setup.has("refuse_submission_time") ? setup.get("refuse_submission_time").getAsLong() : 0;
        long now = System.currentTimeMillis() / 1000;
        JsonObject answer = new JsonObject();
        answer.addProperty("participate_status", accept > 0 && now < accept ? 1 : refuse > 0 && now > refuse ? 3 : 2);
        answer.addProperty("accept_submission_time", accept);
        answer.addProperty("refuse_submission_time", refuse);
        return Backend.ok(answer);
    }

    /** Those who took part have listened; no one is listening now; likes are not kept per person. */
    private String listeners(Backend b, StubServer.Request r) {
        String id = r.first("sessionId");
        if (elements.element(b, r, id) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        JsonArray listened = new JsonArray();
        for (JsonObject user : participants.getOrDefault(id, new LinkedHashMap<>()).values()) {
            JsonObject listener = new JsonObject();
            listener.add("studentId", user.get("student_id"));
            listener.add("userName", user.get("user_name"));
            listener.add("avatar", user.get("avatar"));
            listened.add(listener);
        }
        JsonObject answer = new JsonObject();
        answer.add("like", people(new JsonArray()));
        answer.add("listening", people(new JsonArray()));
        answer.add("listened", people(listened));
        return Backend.ok(answer);
    }

    private static JsonObject people(JsonArray list) {
        JsonObject sub = new JsonObject();
        sub.addProperty("count", String.valueOf(list.size()));
        sub.add("list", list);
        return sub;
    }

    /** The element's ratings, newest first, one page. */
    private String starList(Backend b, StubServer.Request r) {
        String id = r.first("session_id");
        if (elements.element(b, r, id) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        List<JsonObject> all = new ArrayList<>(stars.getOrDefault(id, new ArrayList<>()));
        java.util.Collections.reverse(all);
        JsonArray list = new JsonArray();
        all.forEach(rating -> list.add(rated(b, r, rating)));
        return Backend.ok(page(list, r));
    }

    /** The ratings of all the sessions of one of the caller's courses, newest first, one page. */
    private String courseStarList(Backend b, StubServer.Request r) {
        String groupId = r.first("group_id");
        if (b.callerGroup(r, groupId) == null) {
            return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject element : elements.children(groupId)) {
            all.addAll(stars.getOrDefault(element.get("element_id").getAsString(), new ArrayList<>()));
        }
        all.sort((x, y) -> Long.compare(y.get("id").getAsLong(), x.get("id").getAsLong()));
        JsonArray list = new JsonArray();
        all.forEach(rating -> list.add(rated(b, r, rating)));
        return Backend.ok(page(list, r));
    }

    /** A rating with the session it rates as it stands now: its title, type and number in its course. */
    private JsonObject rated(Backend b, StubServer.Request r, JsonObject rating) {
        JsonObject item = rating.deepCopy();
        JsonObject element = elements.element(b, r, rating.get("session_id").getAsString());
        item.addProperty("session_title", element != null && element.has("title") ? element.get("title").getAsString() : "");
        item.addProperty("session_type", element != null && element.has("type") ? element.get("type").getAsString() : "");
        item.addProperty("session_index", element != null ? String.valueOf(elements.index(b, r, element)) : "");
        return item;
    }

    /** One page (page, size) of a whole list, with its total. */
    static JsonObject page(JsonArray all, StubServer.Request r) {
        int pageNo = Math.max(1, Part.number(r.first("page"), 1));
        int size = Math.max(1, Part.number(r.first("size"), 20));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = Backend.page(list, pageNo, size);
        page.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(all.size()));
        page.getAsJsonObject("page_info").addProperty("total_page_num", String.valueOf((all.size() + size - 1) / size));
        return page;
    }
}
