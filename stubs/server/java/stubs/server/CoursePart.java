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
 * Stands for the backend's course area beyond the courses themselves (which Backend stores): the
 * chapters of a course (kept in the course under "chapters"), its session order (user/updatesetup,
 * kept as the course's session_sort_flag), the classes (create, edit, get, inviting members found
 * by account match, the classes of a course) and the hot-course module of a category, made of the
 * courses filed under it.
 */
final class CoursePart implements Part {
    static final int UNKNOWN_CLASS = 10201;
    static final int UNKNOWN_CHAPTER = 10202;
    static final int UNKNOWN_COURSE = 10104;

    private final Map<String, JsonObject> classes = new LinkedHashMap<>();
    private long nextId = 5000;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:v1/class/save":
                return saveClass(b, r);
            case "api:v1/class/get":
                return getClass(b, r);
            case "api:v1/setup/save":
                // parent type 6 is a class; other setups belong to other parts
                return "6".equals(r.get("parent_type")) ? saveClassSetup(b, r) : null;
            case "api:v1/recommend/get-module-content-list":
                return moduleContent(b, r);
            case "api:v1/chapter/save":
                return saveChapter(b, r);
            case "api:v1/chapter/delete":
                return deleteChapter(b, r);
            case "uapi:v1/chapter/config":
                return chapterConfig(b, r);
            case "api:user/updatesetup":
                return updateSetup(b, r);
            case "api:manage/accessaccountmatch":
                return matchAccounts(b, r);
            case "api:v1/class/member-invite-join":
            case "uapi:v1/class/member-invite-join":
                return inviteMembers(b, r);
            case "api:v1/course/class-task-stat":
            case "uapi:v1/course/class-task-stat":
                return classTaskStat(b, r);
            case "uapi:v1/course/study-class":
                return studyClasses(b, r);
            default:
                return null;
        }
    }

    /** Creates a class when no class_id is sent, else updates the caller's class. */
    private String saveClass(Backend b, StubServer.Request r) {
        String owner = b.callerName(r);
        if (owner == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String sent = r.get("class_data");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "class_data is required");
        }
        JsonObject data = parsed.getAsJsonObject();
        String id = r.first("class_id");
        JsonObject stored;
        if (id == null) {
            if (!data.has("name") || data.get("name").getAsString().trim().isEmpty()) {
                return Backend.error(Backend.MISSING_FIELD, "Class name is required");
            }
            id = String.valueOf(++nextId);
            stored = new JsonObject();
            stored.addProperty("id", id);
            stored.addProperty("owner", owner);
            stored.addProperty("is_top", "0");
            stored.addProperty("share_url", "https://example.com/class/" + id);
            stored.add("setup", new JsonObject());
            classes.put(id, stored);
        } else {
            stored = ownClass(owner, id);
            if (stored == null) {
                return Backend.error(UNKNOWN_CLASS, "Class not found");
            }
        }
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            stored.add(e.getKey(), e.getValue());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("class_id", id);
        return Backend.ok(answer);
    }

    private String getClass(Backend b, StubServer.Request r) {
        String owner = b.callerName(r);
        if (owner == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject stored = ownClass(owner, r.first("class_id"));
        if (stored == null) {
            return Backend.error(UNKNOWN_CLASS, "Class not found");
        }
        JsonObject clazz = stored.deepCopy();
        clazz.remove("owner");
        return Backend.ok(clazz);
    }

    /** Stores the class's join rules from the sent setup_data into the class's setup. */
    private String saveClassSetup(Backend b, StubServer.Request r) {
        String owner = b.callerName(r);
        JsonObject stored = owner == null ? null : ownClass(owner, r.first("parent_id"));
        if (stored == null) {
            return Backend.error(UNKNOWN_CLASS, "Class not found");
        }
        String sent = r.get("setup_data");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "setup_data is required");
        }
        JsonObject setup = stored.getAsJsonObject("setup");
        for (String key : new String[] {"auto_check", "forbid_learner_initiated_exit", "access_permission"}) {
            if (parsed.getAsJsonObject().has(key)) {
                setup.add(key, parsed.getAsJsonObject().get(key));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        return Backend.ok(answer);
    }

    /** The class when the owner made it, else null. */
    JsonObject ownClass(String owner, String id) {
        JsonObject c = id == null ? null : classes.get(id);
        return c != null && owner.equals(c.get("owner").getAsString()) ? c : null;
    }

    /**
     * The accounts that what was typed finds (its parts, split at commas, spaces and new lines, in
     * the account name, email, phone or user name), each as a user that exists; a part that finds
     * none comes back as an account that doesn't exist.
     */
    private String matchAccounts(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonArray found = new JsonArray();
        for (String typed : String.valueOf(r.get("accounts")).split("[,\\s]+")) {
            if (typed.isEmpty() || "null".equals(typed)) {
                continue;
            }
            int before = found.size();
            for (JsonObject teacher : b.teachers()) {
                String[] names = {Part.text(teacher, "account"), Part.text(teacher, "email"), Part.text(teacher, "bind_phone"), Part.text(teacher, "userName")};
                boolean match = false;
                for (String name : names) {
                    match |= !name.isEmpty() && name.toLowerCase().contains(typed.toLowerCase());
                }
                if (match) {
                    JsonObject account = new JsonObject();
                    account.addProperty("account", Part.text(teacher, "account"));
                    account.addProperty("account_type", "user");
                    account.addProperty("is_exist", "1");
                    account.addProperty("is_sug", Part.text(teacher, "account").equalsIgnoreCase(typed) ? "0" : "1");
                    account.addProperty("umu_id", Part.text(teacher, "umu_id"));
                    account.addProperty("user_name", Part.text(teacher, "userName"));
                    account.addProperty("login_name", Part.text(teacher, "login_account"));
                    account.addProperty("email", Part.text(teacher, "email"));
                    account.addProperty("phone", Part.text(teacher, "bind_phone"));
                    account.addProperty("avatar", "");
                    found.add(account);
                }
            }
            if (found.size() == before) {
                JsonObject unknown = new JsonObject();
                unknown.addProperty("account", typed);
                unknown.addProperty("account_type", "user");
                unknown.addProperty("is_exist", "0");
                found.add(unknown);
            }
        }
        return Backend.ok(found);
    }

    /** Makes the sent accounts members of the caller's classes; those that don't exist or already are come back as failed. */
    private String inviteMembers(Backend b, StubServer.Request r) {
        String owner = b.callerName(r);
        if (owner == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonElement ids = JsonParser.parseString(String.valueOf(r.get("class_ids")));
        JsonElement sent = JsonParser.parseString(String.valueOf(r.get("accounts")));
        List<JsonObject> targets = new ArrayList<>();
        for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject clazz = id.isJsonPrimitive() ? ownClass(owner, id.getAsString()) : null;
            if (clazz == null) {
                return Backend.error(UNKNOWN_CLASS, "Class not found");
            }
            targets.add(clazz);
        }
        JsonArray failed = new JsonArray();
        for (JsonElement e : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
            JsonObject account = e.getAsJsonObject();
            boolean known = false;
            for (JsonObject teacher : b.teachers()) {
                known |= "user".equals(Part.text(account, "account_type")) && Part.text(teacher, "umu_id").equals(Part.text(account, "umu_id"));
            }
            boolean added = false;
            for (JsonObject clazz : targets) {
                JsonArray members = clazz.has("members") ? clazz.getAsJsonArray("members") : new JsonArray();
                clazz.add("members", members);
                if (known && !members.contains(account.get("umu_id"))) {
                    members.add(account.get("umu_id"));
                    added = true;
                }
            }
            if (!added) {
                failed.add(account);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("failed", failed);
        return Backend.ok(answer);
    }

    /**
     * The classes that study one of the caller's courses and their members. A class studies a
     * course assigned to it, and nothing assigns courses to classes here (see the README), so a
     * course's classes are those whose stored "courses" hold it.
     */
    private String classTaskStat(Backend b, StubServer.Request r) {
        String owner = b.callerName(r);
        String groupId = r.first("group_id");
        if (owner == null || course(b, r) == null) {
            return Backend.error(UNKNOWN_COURSE, "Course not found");
        }
        int classNum = 0;
        int userNum = 0;
        for (JsonObject clazz : classes.values()) {
            if (clazz.has("courses") && clazz.getAsJsonArray("courses").contains(new com.google.gson.JsonPrimitive(groupId))) {
                classNum++;
                userNum += clazz.has("members") ? clazz.getAsJsonArray("members").size() : 0;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("class_num", String.valueOf(classNum));
        answer.addProperty("user_num", String.valueOf(userNum));
        return Backend.ok(answer);
    }

    /** One page of the classes that study one of the caller's courses (see classTaskStat). */
    private String studyClasses(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null || course(b, r) == null) {
            return Backend.error(UNKNOWN_COURSE, "Course not found");
        }
        int pageNo = Math.max(1, Part.number(r.get("page"), 1));
        int size = Math.max(1, Part.number(r.get("size"), 20));
        List<JsonObject> studying = new ArrayList<>();
        for (JsonObject clazz : classes.values()) {
            if (clazz.has("courses") && clazz.getAsJsonArray("courses").contains(new com.google.gson.JsonPrimitive(r.first("group_id")))) {
                studying.add(clazz);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(studying.size(), pageNo * size); i++) {
            JsonObject row = new JsonObject();
            row.add("id", studying.get(i).get("id"));
            row.add("name", studying.get(i).get("name"));
            row.addProperty("member_num", String.valueOf(studying.get(i).has("members") ? studying.get(i).getAsJsonArray("members").size() : 0));
            list.add(row);
        }
        JsonObject data = Backend.page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(studying.size()));
        return Backend.ok(data);
    }

    /**
     * The hot_course module of a category (sub_channel_id): the stand-in's courses filed under it,
     * newest first, one page; other modules have no content here.
     */
    private String moduleContent(Backend b, StubServer.Request r) {
        int pageNo = Math.max(1, Part.number(r.get("page"), 1));
        int size = Math.max(1, Part.number(r.get("size"), 20));
        JsonArray list = new JsonArray();
        if ("hot_course".equals(r.get("module"))) {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject g : b.allGroups()) {
                for (JsonObject category : HomePart.categories(g)) {
                    if (Part.text(category, "id").equals(r.get("sub_channel_id")) && !courses.contains(g)) {
                        courses.add(g);
                    }
                }
            }
            courses.sort(Comparator.comparing(g -> -Part.number(Part.text(g, "groupId"), 0)));
            for (int i = (pageNo - 1) * size; i < Math.min(courses.size(), pageNo * size); i++) {
                JsonObject g = courses.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("id", Part.text(g, "groupId"));
                item.addProperty("title", Part.text(g, "groupTitle"));
                item.addProperty("cover_url", Part.text(g, "bg_img"));
                item.addProperty("share_url", "https://example.com/course/" + Part.text(g, "encryptedGroupId"));
                item.addProperty("session_num", String.valueOf(Part.number(Part.text(g, "session_num"), 0)));
                list.add(item);
            }
        }
        return Backend.ok(Backend.page(list, pageNo, size));
    }

    /** Creates a chapter in one of the caller's courses when no chapter_id is sent, else edits it. */
    private String saveChapter(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        if (course == null) {
            return Backend.error(UNKNOWN_COURSE, "Course not found");
        }
        String sent = r.get("chapter_data");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonObject() || Part.text(parsed.getAsJsonObject(), "title").trim().isEmpty()) {
            return Backend.error(Backend.MISSING_FIELD, "Chapter title is required");
        }
        JsonArray chapters = chapters(course);
        String id = r.first("chapter_id");
        JsonObject chapter;
        if (id == null) {
            id = String.valueOf(++nextId);
            chapter = new JsonObject();
            chapter.addProperty("id", id);
            chapter.addProperty("session_count", "0");
            chapters.add(chapter);
        } else {
            chapter = chapter(chapters, id);
            if (chapter == null) {
                return Backend.error(UNKNOWN_CHAPTER, "Chapter not found");
            }
        }
        for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
            chapter.add(e.getKey(), e.getValue());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("chapter_id", id);
        answer.addProperty("is_assigned_task", 0);
        return Backend.ok(answer);
    }

    private String deleteChapter(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        JsonObject chapter = course == null ? null : chapter(chapters(course), r.first("chapter_id"));
        if (chapter == null) {
            return Backend.error(UNKNOWN_CHAPTER, "Chapter not found");
        }
        chapters(course).remove(chapter);
        return Backend.ok(new JsonObject());
    }

    /** Whether the chapter holds a closed session (status "0") among the course's sessions. */
    private String chapterConfig(Backend b, StubServer.Request r) {
        JsonObject course = course(b, r);
        String id = r.first("chapter_id");
        if (course == null || chapter(chapters(course), id) == null) {
            return Backend.error(UNKNOWN_CHAPTER, "Chapter not found");
        }
        int closed = 0;
        JsonElement sessions = course.get("sessionArr");
        if (sessions != null && sessions.isJsonArray()) {
            for (JsonElement e : sessions.getAsJsonArray()) {
                if (e.isJsonObject() && id.equals(Part.text(e.getAsJsonObject(), "chapter_id"))
                        && "0".equals(Part.text(e.getAsJsonObject(), "status"))) {
                    closed = 1;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("haveCloseSession", closed);
        return Backend.ok(answer);
    }

    /** A user setting of one of the caller's courses: option type 3 is its session order (1 by time, 2 by hand). */
    private String updateSetup(Backend b, StubServer.Request r) {
        if (!"3".equals(r.first("option_type"))) {
            return Backend.error(Backend.MISSING_FIELD, "Unknown option_type");
        }
        JsonObject course = b.callerGroup(r, r.first("option_obj_id"));
        if (course == null) {
            return Backend.error(UNKNOWN_COURSE, "Course not found");
        }
        course.addProperty("session_sort_flag", r.first("option_value"));
        return Backend.ok(new JsonObject());
    }

    private static JsonObject course(Backend b, StubServer.Request r) {
        return b.callerGroup(r, r.first("group_id"));
    }

    private static JsonArray chapters(JsonObject course) {
        if (!course.has("chapters") || !course.get("chapters").isJsonArray()) {
            course.add("chapters", new JsonArray());
        }
        return course.getAsJsonArray("chapters");
    }

    private static JsonObject chapter(JsonArray chapters, String id) {
        for (JsonElement e : chapters) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
