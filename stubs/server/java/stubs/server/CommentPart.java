package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's comments on elements (discussions, Q&A answers, notes, photo comments):
 * v1/comment/save keeps a signed-in user's comment (waiting for the teacher's audit, status 0,
 * when the element's auto_check is 0, else shown, status 1), v2/comment/list lists an element's
 * comments by status, question, subject (a photo) and key word, with their replies (also asked on
 * the uapi host by the audit and photo comment pages), ajax/hasUnloaded gives a question's (subject's)
 * comment version, the newest comment's id, for the new-comments hint,
 * v1|v2/comment/banner-info count them, and the element's teacher approves or hides
 * (v1/comment/set-status) and deletes (v1/comment/delete) them; v1/comment/fenci-list counts their words.
 */
final class CommentPart implements Part {
    private static final String NORMAL = "1";
    private static final String WAITING = "0";
    private static final String HIDDEN = "2";

    private final ElementPart elements;
    private final ParticipationPart participation;
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private long nextId = 11000;

    CommentPart(ElementPart elements, ParticipationPart participation) {
        this.elements = elements;
        this.participation = participation;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        // the audit pages ask the list through the newer host, the new-comments hint through m
        if ("uapi".equals(r.host) && "v2/comment/list".equals(r.path)) {
            return list(b, r);
        }
        if ("m".equals(r.host) && "ajax/hasUnloaded".equals(r.path)) {
            return version(b, r);
        }
        if (!"api".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/comment/save":
                return save(b, r);
            case "v2/comment/list":
                return list(b, r);
            case "v1/comment/banner-info":
                return banner(b, r);
            case "v2/comment/banner-info":
                return subjectBanner(b, r);
            case "v1/comment/set-status":
                return setStatus(b, r);
            case "v1/comment/delete":
                return delete(b, r);
            case "v1/comment/fenci-list":
                return words(b, r);
            default:
                return null;
        }
    }

    private String save(Backend b, StubServer.Request r) {
        String elementId = r.first("parent_id");
        JsonObject element = elements.element(b, r, elementId);
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        String text = r.first("comment");
        if (text == null) {
            return Backend.error(Backend.MISSING_FIELD, "comment is required");
        }
        boolean teacher = elements.ownElement(b, r, elementId) != null;
        boolean anonymous = "1".equals(r.get("is_anonymous"));
        JsonObject user = ParticipationPart.user(b, r);
        user.addProperty("role", teacher ? "1" : "0");
        user.addProperty("is_anonymous", anonymous ? "1" : "0");
        JsonObject comment = new JsonObject();
        String id = String.valueOf(++nextId);
        comment.addProperty("id", id);
        comment.addProperty("parent_id", elementId);
        comment.addProperty("parent_type", value(r.get("parent_type"), "4"));
        comment.addProperty("show_parent_id", value(r.get("show_parent_id"), "0"));
        comment.addProperty("comment_parent_id", value(r.get("comment_parent_id"), "0"));
        comment.addProperty("question_id", value(r.get("question_id"), ""));
        comment.addProperty("subject_id", value(r.get("subject_id"), ""));
        comment.addProperty("subject_type", value(r.get("subject_type"), ""));
        comment.addProperty("nick_name", value(r.get("nick_name"), ""));
        comment.addProperty("comment_type", Part.number(r.get("comment_type"), 1));
        comment.addProperty("comment", text);
        String extend = r.get("extend");
        JsonElement parsed = null;
        try {
            parsed = extend == null || extend.isEmpty() ? null : JsonParser.parseString(extend);
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed != null && parsed.isJsonObject()) {
            comment.add("extend", parsed);
        }
        boolean audited = !teacher && element.has("auto_check") && "0".equals(element.get("auto_check").getAsString());
        comment.addProperty("status", audited ? WAITING : NORMAL);
        comment.addProperty("is_top", "0");
        comment.addProperty("delete_status", "0");
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        comment.addProperty("create_ts", now);
        comment.addProperty("edit_ts", now);
        comment.add("user_info", user);
        JsonObject like = new JsonObject();
        like.addProperty("like_type", "0");
        like.addProperty("like_number", "0");
        like.addProperty("unlike_number", "0");
        comment.add("like_info", like);
        comments.put(id, comment);
        if (!teacher) {
            participation.took(b, r, elementId, "comment");
            participation.rate(b, r, elementId, extend, text, anonymous);
        }
        JsonObject answer = new JsonObject();
        answer.add("comment_info", comment.deepCopy());
        return Backend.ok(answer);
    }

    /** The element's comments that match the asked fields; show_parent_id 0 lists the top ones, each with its replies. */
    private String list(Backend b, StubServer.Request r) {
        String elementId = r.first("parent_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        String top = value(r.get("show_parent_id"), "0");
        String status = r.first("status");
        String keyWord = r.first("key_word");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : matching(r, elementId)) {
            boolean level = "0".equals(top) ? "0".equals(str(c, "show_parent_id")) : top.equals(str(c, "show_parent_id"));
            if (level && (status == null || status.equals(str(c, "status")))
                    && (keyWord == null || str(c, "comment").contains(keyWord))) {
                found.add(c);
            }
        }
        // 2 and 3 newest first, 1 (hot) most liked first, then newest
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> -Long.parseLong(str(c, "id")));
        if ("1".equals(value(r.get("sort_type"), "1"))) {
            found.sort(Comparator.comparing((JsonObject c) -> -Integer.parseInt(str(c.getAsJsonObject("like_info"), "like_number")))
                    .thenComparing(newest));
        } else {
            found.sort(newest);
        }
        boolean withReplies = "0".equals(top) && Part.number(r.get("depth"), 2) > 1;
        JsonArray list = new JsonArray();
        for (JsonObject c : found) {
            JsonObject item = c.deepCopy();
            if (withReplies) {
                JsonArray replies = new JsonArray();
                for (JsonObject reply : comments.values()) {
                    if (str(c, "id").equals(str(reply, "show_parent_id")) && !HIDDEN.equals(str(reply, "status"))) {
                        replies.add(reply.deepCopy());
                    }
                }
                item.add("child_list", replies);
            }
            list.add(item);
        }
        return Backend.ok(ParticipationPart.page(list, r));
    }

    /** The element's (and question's, when asked) comments other than replies. */
    private List<JsonObject> matching(StubServer.Request r, String elementId) {
        String question = r.first("question_id");
        String subject = r.first("subject_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (elementId.equals(str(c, "parent_id")) && (question == null || question.equals(str(c, "question_id")))
                    && (subject == null || subject.equals(str(c, "subject_id")))) {
                found.add(c);
            }
        }
        return found;
    }

    private String banner(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        int normal = 0;
        int top = 0;
        int hidden = 0;
        int waiting = 0;
        List<String> people = new ArrayList<>();
        for (JsonObject c : matching(r, elementId)) {
            String status = str(c, "status");
            normal += NORMAL.equals(status) ? 1 : 0;
            top += NORMAL.equals(status) && "0".equals(str(c, "show_parent_id")) ? 1 : 0;
            hidden += HIDDEN.equals(status) ? 1 : 0;
            waiting += WAITING.equals(status) ? 1 : 0;
            String who = str(c.getAsJsonObject("user_info"), "umu_id");
            if (!people.contains(who)) {
                people.add(who);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("session_participator_count", people.size());
        answer.addProperty("result_comment_total_normal_count", normal);
        answer.addProperty("result_comment_normal_count", top);
        answer.addProperty("result_comment_shield_count", hidden);
        answer.addProperty("result_comment_audit_count", waiting);
        answer.addProperty("session_comment_like_count", 0);
        return Backend.ok(answer);
    }

    /** How many shown comments a subject (a photo) of the element has. */
    private String subjectBanner(Backend b, StubServer.Request r) {
        String elementId = r.first("parent_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        int normal = 0;
        for (JsonObject c : matching(r, elementId)) {
            normal += NORMAL.equals(str(c, "status")) ? 1 : 0;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("normal_count", normal);
        return Backend.ok(answer);
    }

    /** The words of the element's (question's) shown comments, most used first. */
    private String words(Backend b, StubServer.Request r) {
        String elementId = r.first("parent_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : matching(r, elementId)) {
            if (NORMAL.equals(str(c, "status"))) {
                for (String word : str(c, "comment").toLowerCase().split("[^\\p{L}\\p{N}]+")) {
                    if (word.length() > 1) {
                        counts.merge(word, 1, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted) {
            JsonObject item = new JsonObject();
            item.addProperty("word", e.getKey());
            item.addProperty("count", e.getValue());
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return Backend.ok(answer);
    }

    /** The newest comment id on the asked question (questionId) or subject of the elements the caller sees: it changes when one is posted. */
    private String version(Backend b, StubServer.Request r) {
        String question = r.first("questionId");
        String subject = r.first("subject_id");
        long newest = 0;
        for (JsonObject c : comments.values()) {
            boolean asked = subject != null ? subject.equals(str(c, "subject_id")) && value(r.get("subject_type"), "").equals(str(c, "subject_type"))
                    : question != null && question.equals(str(c, "question_id"));
            if (asked && elements.element(b, r, str(c, "parent_id")) != null) {
                newest = Math.max(newest, Long.parseLong(str(c, "id")));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("commentVersion", String.valueOf(newest));
        return Backend.ok(answer);
    }

    /** The asked comments of the caller's own elements (comment_ids, comma separated). */
    private List<JsonObject> ownComments(Backend b, StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : value(r.get("comment_ids"), "").split(",")) {
            JsonObject c = comments.get(id.trim());
            if (c != null && elements.ownElement(b, r, str(c, "parent_id")) != null) {
                found.add(c);
            }
        }
        return found;
    }

    private String setStatus(Backend b, StubServer.Request r) {
        String status = r.first("status");
        List<JsonObject> found = ownComments(b, r);
        if (found.isEmpty() || !(NORMAL.equals(status) || HIDDEN.equals(status))) {
            return Backend.error(Backend.MISSING_FIELD, "comment_ids and status are required");
        }
        found.forEach(c -> c.addProperty("status", status));
        return Backend.ok(new JsonObject());
    }

    private String delete(Backend b, StubServer.Request r) {
        List<JsonObject> found = ownComments(b, r);
        if (found.isEmpty()) {
            return Backend.error(Backend.MISSING_FIELD, "comment_ids are required");
        }
        for (JsonObject c : found) {
            comments.remove(str(c, "id"));
            participation.untook(str(c, "parent_id"), "comment");
        }
        return Backend.ok(new JsonObject());
    }

    private static String value(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
