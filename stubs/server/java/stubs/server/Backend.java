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
import java.util.UUID;

/**
 * Stands for the state and the answers of the app's backend, in memory: accounts and sessions
 * (sign-in, register, profile), the user's courses (groups tab), messages (messages tab) and the
 * home page's style and channels. Answers use the envelope the app reads: error_code 0 and "data",
 * or a non-zero error_code with error_message; sign-in answers carry the session in "token".
 */
public final class Backend {

    /** Error codes; none is one that ErrorState treats specially, except NOT_SIGNED_IN. */
    static final int MISSING_FIELD = 10101;
    static final int UNKNOWN_ACCOUNT = 10102;
    static final int ACCOUNT_EXISTS = 10103;
    static final int UNKNOWN_GROUP = 10104;
    static final int WRONG_PASSWORD = 10105;
    static final int NOT_SIGNED_IN = 20000;

    /** The account that exists from the start, signed up fully, and its password. */
    public static final String SEED_ACCOUNT = "teacher@example.com";
    public static final String SEED_PASSWORD = "secret1";
    /** The transport key of password fields: the app sends Base64(IV + AES-CBC(password)). */
    private static final String PASSWORD_PASSPHRASE = "app-password-transport";

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new LinkedHashMap<>();
    /** Reset tokens given with a forced sign-out, each good for one password reset. */
    private final Map<String, Account> resetTokens = new LinkedHashMap<>();
    private long nextId = 1000;
    private int opens;
    /** The other areas of the backend, each in its own file; asked in turn for a path not answered here. */
    private final List<Part> parts = new ArrayList<>();
    private final VerifyCodePart texts = new VerifyCodePart();
    private final PointsPart points = new PointsPart();
    /** The chat server (token, TCP socket) and the private messages it pushes. */
    final ChatSocketPart chat = new ChatSocketPart();
    private final MiscPart privateMessages = new MiscPart();
    /** The app-wide settings, whose scenes are those a profile save names. */
    private final ConfigPart config = new ConfigPart();
    /** Uploaded files, which are served as they were sent rather than in the JSON envelope. */
    private final UploadPart uploads;
    /** Sessions, whose QR code pictures (and courses') are served as PNGs, as files are. */
    private final SessionPart sessionPart;
    /** The accounts' follows, which the profile counts. */
    private final FollowPart follows = new FollowPart();

    /** This server's address as the app reaches it (HostUtil's hosts are paths under it). */
    final String site;

    Backend(String site) {
        this.site = site;
        ElementPart elements = new ElementPart();
        ParticipationPart participation = new ParticipationPart(elements);
        LearnerPart learners = new LearnerPart(elements, participation);
        ResourcePart resources = new ResourcePart(elements, learners);
        CoursePart courses = new CoursePart();
        parts.add(elements);
        parts.add(sessionPart = new SessionPart(elements));
        parts.add(resources);
        parts.add(new HomeworkPart(elements, participation, resources));
        parts.add(new RecommendPart(follows));
        parts.add(courses);
        parts.add(privateMessages);
        parts.add(new CourseDetailPart(elements));
        parts.add(new CourseEditPart());
        parts.add(new CourseTemplatePart());
        parts.add(new EnrollPart());
        parts.add(learners);
        parts.add(new CertificatePart(learners));
        parts.add(new PinSessionPart(elements));
        parts.add(texts);
        parts.add(points);
        parts.add(chat);
        parts.add(config);
        parts.add(participation);
        parts.add(new CommentPart(elements, participation));
        parts.add(new PhotoPart(elements, participation));
        parts.add(new ExamResultPart(elements, learners));
        parts.add(new ExamPart(elements));
        parts.add(uploads = new UploadPart(elements, resources));
        parts.add(new GsaPart(resources));
        parts.add(new LivePart(elements, resources, learners));
        parts.add(new MeetingPart(elements));
        parts.add(new ImgTextPart());
        parts.add(new DialogPart());
        parts.add(new CodewordPart(elements));
        parts.add(new AccountPart(texts));
        parts.add(new HomePart(elements));
        parts.add(new SessionTemplatePart(elements));
        parts.add(new CooperationPart(courses));
        parts.add(new FavoritePart(elements));
        parts.add(new EvaluationPart());
        parts.add(new RatePromptPart());
        parts.add(new SubtitlePart());
        parts.add(new ReportPart(elements));
        parts.add(new EnterprisePart());
        parts.add(new ResourceListPart(elements, resources));
        parts.add(new GesturePart(elements));
        parts.add(follows);
        Account seed = newAccount(SEED_ACCOUNT, "1");
        seed.password = SEED_PASSWORD;
        seed.teacher.addProperty("userName", "Test Teacher");
        seed.teacher.addProperty("register_step", "4");
    }

    /** The answer to one request, or null when no such path is answered. */
    synchronized String answer(StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "passport:account/login":
                return login(r);
            case "passport:account/registerstepone":
            case "passport:account/register":
                return register(r);
            case "passport:account/registersteptwo":
            case "passport:account/perfect":
                return perfect(r);
            case "passport:account/logout":
                return logout(r);
            case "passport:account/passwordReset":
                return passwordReset(r);
            case "passport:account/addforgotemail":
                return accounts.containsKey(key(r.get("email"))) ? ok(new JsonObject())
                        : error(UNKNOWN_ACCOUNT, "Account not found");
            case "api:profile/userinfo":
                return profile(r);
            case "api:v1/enterprise/get-setup":
                return enterpriseSetup(r);
            case "api:profile/saveuserinfo":
                return saveProfile(r);
            case "api:resource/saveavatar":
                return saveAvatar(r);
            case "api:group/getgrouplist":
                return groupList(r);
            case "api:group/setgrouptop":
                return setGroupTop(r);
            case "www/ajax:e_saveGroup":
                return saveGroup(r);
            case "www/ajax:openCount":
                JsonObject count = new JsonObject();
                count.addProperty("count", ++opens);
                return ok(count);
            case "api:message/getmessagelist":
                return messageList(r);
            case "api:message/setread":
                return setRead(r);
            default:
                for (Part part : parts) {
                    String answer = part.answer(this, r);
                    if (answer != null) {
                        return answer;
                    }
                }
                // the log and stat hosts only collect
                return "log".equals(r.host) || "stat".equals(r.host) ? ok(new JsonObject()) : null;
        }
    }

    /** The bytes of an uploaded file or of a QR code picture when the request asks for one, else null. */
    synchronized byte[] file(StubServer.Request r) {
        byte[] upload = uploads.file(this, r);
        return upload != null ? upload : sessionPart.qrCode(this, r);
    }

    // ---- sign-in ----

    private String login(StubServer.Request r) {
        String account = r.first("username", "account", "email", "phone", "login_account");
        String password = r.first("passwd", "password");
        if (account == null || password == null) {
            return error(MISSING_FIELD, "Account and password are required");
        }
        Account a = accounts.get(key(account));
        if (a == null) {
            return error(UNKNOWN_ACCOUNT, "Account not found");
        }
        if (!a.password.equals(decryptPassword(password))) {
            return error(WRONG_PASSWORD, "Wrong account or password");
        }
        return session(a, false);
    }

    private String register(StubServer.Request r) {
        String email = r.first("email");
        String account = email != null ? email : r.first("phone");
        if (account == null || r.first("passwd", "password") == null) {
            return error(MISSING_FIELD, "Account and password are required");
        }
        if (email == null && r.first("check_code", "code") == null) {
            return error(MISSING_FIELD, "Verification code is required");
        }
        if (accounts.containsKey(key(account))) {
            return error(ACCOUNT_EXISTS, "Account already registered");
        }
        Account a = newAccount(account, email != null ? "1" : "2");
        a.password = decryptPassword(r.first("passwd", "password"));
        if (email == null) {
            a.teacher.addProperty("bind_phone", account);
            a.teacher.addProperty("bind_area_code", r.get("area_code"));
        }
        return session(a, true);
    }

    /** Completes sign-up with the name that the info screen sent. */
    private String perfect(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            a = accounts.get(key(r.first("account", "phone")));
        }
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        String name = r.first("user_name", "userName");
        if (name == null) {
            return error(MISSING_FIELD, "Name is required");
        }
        a.teacher.addProperty("userName", name);
        a.teacher.addProperty("register_step", "4");
        return session(a, false);
    }

    private String logout(StubServer.Request r) {
        Account a = caller(r);
        sessions.values().removeIf(s -> s == a);
        return ok(new JsonObject());
    }

    /** A private message from the colleague to an account, as the colleague's app sends it. */
    public synchronized void privateMessageFromColleague(String account, String text) {
        privateMessages.receive(this, account, MiscPart.COLLEAGUE_ID, text);
    }

    /** Whether one of the account's chat socket connections has signed in. */
    public boolean chatConnected(String account) {
        return chat.connected(account);
    }

    /** Signs up an account by email whose name is not yet given, as the register path leaves it. */
    public synchronized void addAccount(String account, String password) {
        newAccount(account, "1").password = password;
    }

    /** Signs up an account by phone whose name is not yet given, as the register path leaves it. */
    public synchronized void addPhoneAccount(String areaCode, String phone, String password) {
        Account a = newAccount(phone, "2");
        a.password = password;
        a.teacher.addProperty("bind_phone", phone);
        a.teacher.addProperty("bind_area_code", areaCode);
    }

    /** Signs in the account whose bound phone a checked code was texted to (code login). */
    synchronized String phoneSession(String areaCode, String phone) {
        for (Account a : accounts.values()) {
            if (Part.text(a.teacher, "bind_phone").equals(phone) && Part.text(a.teacher, "bind_area_code").equals(areaCode)) {
                return session(a, false);
            }
        }
        return error(UNKNOWN_ACCOUNT, "Account not found");
    }

    /** An account's profile as the profile path answers it. */
    public synchronized JsonObject teacherInfo(String account) {
        return accounts.get(key(account)).teacherJson();
    }

    /** Whether an account holds a session (signed in and not signed out since). */
    public synchronized boolean hasSession(String account) {
        Account a = accounts.get(key(account));
        return a != null && sessions.containsValue(a);
    }

    /** Signs an account out everywhere and gives the token that lets it set a new password. */
    public synchronized String forcePasswordReset(String account) {
        Account a = accounts.get(key(account));
        sessions.values().removeIf(s -> s == a);
        String token = UUID.randomUUID().toString().replace("-", "");
        resetTokens.put(token, a);
        return token;
    }

    private String passwordReset(StubServer.Request r) {
        String password = decryptPassword(r.first("passwd"));
        if (password.isEmpty()) {
            return error(MISSING_FIELD, "Password is required");
        }
        Account a = resetTokens.remove(r.first("token"));
        if (a == null) {
            return error(UNKNOWN_ACCOUNT, "Reset link expired");
        }
        a.password = password;
        JsonObject data = new JsonObject();
        data.addProperty("code", 0);
        return ok(data);
    }

    private String session(Account a, boolean isRegister) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        JsonObject data = new JsonObject();
        data.add("teacher_info", a.teacherJson());
        data.addProperty("is_register", isRegister ? 1 : 0);
        JsonObject envelope = envelope(data);
        envelope.addProperty("token", token);
        return envelope.toString();
    }

    /** The signed-in account that sent the request (its account name), for a part's own state. */
    String callerName(StubServer.Request r) {
        Account a = caller(r);
        return a == null ? null : a.teacher.get("account").getAsString();
    }

    /** The courses of the account that sent the request (empty when no one is signed in). */
    List<JsonObject> callerGroups(StubServer.Request r) {
        Account a = caller(r);
        return a == null ? new ArrayList<>() : a.groups;
    }

    /** The caller's course with this id, or null (none when no one is signed in). */
    JsonObject callerGroup(StubServer.Request r, String groupId) {
        Account a = caller(r);
        return a == null ? null : a.group(groupId);
    }

    /** The signed-in caller's own profile fields (the stored object, for a part that changes them), or null. */
    JsonObject callerTeacher(StubServer.Request r) {
        Account a = caller(r);
        return a == null ? null : a.teacher;
    }

    /** The courses of every account, in the order the accounts were made. */
    List<JsonObject> allGroups() {
        List<JsonObject> all = new ArrayList<>();
        accounts.values().forEach(a -> all.addAll(a.groups));
        return all;
    }

    /** The profile fields of every account, in the order the accounts were made. */
    List<JsonObject> teachers() {
        List<JsonObject> all = new ArrayList<>();
        accounts.values().forEach(a -> all.add(a.teacher));
        return all;
    }

    /** The account of the session the request carries (its token in any header, the first header that holds one), else null: not signed in. */
    private Account caller(StubServer.Request r) {
        for (String value : r.headerValues) {
            for (Map.Entry<String, Account> s : sessions.entrySet()) {
                if (value.contains(s.getKey())) {
                    return s.getValue();
                }
            }
        }
        return null;
    }

    // ---- profile ----

    private String profile(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        JsonObject data = new JsonObject();
        data.add("teacherInfo", a.teacherJson());
        return ok(data);
    }

    /** The last code texted to a phone (area code and number), as its owner reads it, or null. */
    public synchronized String lastTextTo(String areaCode, String phone) {
        return texts.lastTextTo(areaCode, phone);
    }

    /** Gives an account points, as a purchase would: its lives and AI homework are then paid from them. */
    public synchronized void givePoints(String account, int amount) {
        points.give(accounts.get(key(account)).teacher.get("account").getAsString(), amount);
    }

    /** Turns private messages on or off for an account's enterprise, as its admin would. */
    public synchronized void allowPrivateMessages(String account, boolean allow) {
        JsonObject enterprise = new JsonObject();
        enterprise.addProperty("is_allow_private_message", allow ? 1 : 0);
        accounts.get(key(account)).teacher.add("enterpriseInfo", enterprise);
    }

    /** Puts an account on a plan (its teacherStatus) that ends at expireSeconds, as the billing side would. */
    public synchronized void setPlan(String account, String teacherStatus, long expireSeconds) {
        JsonObject teacher = accounts.get(key(account)).teacher;
        if (!teacher.has("enterpriseInfo")) {
            teacher.add("enterpriseInfo", new JsonObject());
        }
        teacher.addProperty("teacherStatus", teacherStatus);
        teacher.getAsJsonObject("enterpriseInfo").addProperty("expire_time", expireSeconds);
    }

    /** The asked setting of the caller's enterprise (the profile's enterpriseInfo; off when unset). */
    private String enterpriseSetup(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        String field = r.get("field");
        if (field == null) {
            return error(MISSING_FIELD, "field is required");
        }
        JsonObject enterprise = a.teacher.has("enterpriseInfo") ? a.teacher.getAsJsonObject("enterpriseInfo") : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty(field, number(Part.text(enterprise, field), 0));
        return ok(data);
    }

    /** Sets one setting of an account's enterprise (its profile's enterpriseInfo), as its admin would. */
    public synchronized void setEnterpriseSetting(String account, String field, int value) {
        JsonObject teacher = accounts.get(key(account)).teacher;
        if (!teacher.has("enterpriseInfo")) {
            teacher.add("enterpriseInfo", new JsonObject());
        }
        teacher.getAsJsonObject("enterpriseInfo").addProperty(field, value);
    }

    /** Makes an account a member of an enterprise, as the enterprise's admin would. */
    public synchronized void setEnterprise(String account, String enterpriseId) {
        accounts.get(key(account)).teacher.addProperty("enterprise_id", enterpriseId);
    }

    /** Stores each sent field on the profile; a field the teacher itself has is stored there. */
    private String saveProfile(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        for (String name : r.params.keySet()) {
            String value = r.get(name);
            if (name.endsWith("[]")) {
                JsonArray list = new JsonArray();
                r.all(name).forEach(list::add);
                a.profile.add(name.substring(0, name.length() - 2), list);
            } else if (a.teacher.has(name)) {
                a.teacher.addProperty(name, value);
            } else {
                a.profile.addProperty(name, value);
            }
        }
        config.named(r.get("scene_other"));
        JsonObject data = new JsonObject();
        data.add("teacherInfo", a.teacherJson());
        return ok(data);
    }

    private String saveAvatar(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        String path = r.first("path");
        if (path == null) {
            return error(MISSING_FIELD, "path is required");
        }
        a.profile.addProperty("teacherAvatar", path);
        JsonObject data = new JsonObject();
        data.addProperty("path", path);
        return ok(data);
    }

    // ---- courses (groups tab) ----

    /** Creates a course when the sent groupInfo has no groupId, else updates that course. */
    private String saveGroup(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        String sent = r.get("data");
        if (sent == null) {
            return error(MISSING_FIELD, "data is required");
        }
        JsonElement parsed = JsonParser.parseString(sent);
        JsonObject groupData = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject info = groupData.has("groupInfo") && groupData.get("groupInfo").isJsonObject()
                ? groupData.getAsJsonObject("groupInfo") : new JsonObject();
        String groupId = Part.text(info, "groupId");
        JsonObject stored;
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        if (groupId.isEmpty()) {
            stored = newGroup(a, info);
        } else {
            stored = a.group(groupId);
            if (stored == null) {
                return error(UNKNOWN_GROUP, "Course not found");
            }
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                // type is 1 or 2; the 0 of a GroupInfo that sets none (the settings page's partial save) keeps the course's
                if (!e.getKey().equals("groupId") && !(e.getKey().equals("type") && "0".equals(e.getValue().getAsString()))) {
                    stored.add(e.getKey(), e.getValue());
                }
            }
        }
        // the editor sends the course's (leaf) categories beside its groupInfo; the course's list row
        // reads them as categoryArr, its own answer (v1/group) as category_arr
        if (groupData.has("categoryArr") && groupData.get("categoryArr").isJsonArray()) {
            stored.add("categoryArr", groupData.get("categoryArr").deepCopy());
            stored.add("category_arr", groupData.get("categoryArr").deepCopy());
        }
        stored.addProperty("update_time", now);
        // the saved course as the app parses it (a GroupData) under groupInfo, its co-teachers beside it
        JsonObject saved = new JsonObject();
        saved.add("groupInfo", stored.deepCopy());
        JsonObject data = new JsonObject();
        data.add("groupInfo", saved);
        data.add("cooperator_list", new JsonArray());
        return ok(data);
    }

    /** Creates a course for the caller, as a save without groupId does; null when no one is signed in. */
    JsonObject createGroup(StubServer.Request r, JsonObject info) {
        Account a = caller(r);
        return a == null ? null : newGroup(a, info);
    }

    private JsonObject newGroup(Account a, JsonObject info) {
        JsonObject stored = info.deepCopy();
        String groupId = String.valueOf(++nextId);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        stored.addProperty("groupId", groupId);
        stored.addProperty("encryptedGroupId", "g" + groupId);
        stored.addProperty("shareQrc", Part.qrcUrl(this, "course/g" + groupId));
        // the code learners enter to reach the course (GroupInfo.accessCode), one of its own per course
        stored.addProperty("access_code", String.format("%06d", 100000 + nextId));
        stored.addProperty("teacherId", Part.text(a.teacher, "teacherId"));
        stored.addProperty("creat_time", now);
        stored.addProperty("update_time", now);
        stored.addProperty("is_top", "0");
        stored.addProperty("session_sort_flag", "1");
        stored.addProperty("shareUrl", "https://example.com/course/g" + groupId);
        // its owner, the caller it is stored for, may choose its content categories
        stored.addProperty("can_edit_content_type", "1");
        if (!stored.has("setup") || !stored.get("setup").isJsonObject()) {
            stored.add("setup", new JsonObject());
        }
        a.groups.add(stored);
        return stored;
    }

    /** The user's courses, pinned first, then newest first, one page. */
    private String groupList(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        int pageNo = Math.max(1, number(r.get("page"), 1));
        int size = Math.max(1, number(r.get("size"), 20));
        List<JsonObject> sorted = new ArrayList<>();
        // enterprise courses are asked apart; the accounts here are not enterprise ones
        if (!"1".equals(r.get("is_enterprise"))) {
            sorted.addAll(a.groups);
        }
        // the copies that repeat learning made of a course (none is made here: nothing runs it)
        String source = r.get("source_course_id");
        sorted.removeIf(g -> source != null && !source.equals(Part.text(g, "source_course_id")));
        sorted.sort(Comparator.comparing((JsonObject g) -> !"1".equals(Part.text(g, "is_top")))
                .thenComparing(g -> -Long.parseLong(Part.text(g, "groupId"))));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(sorted.size(), pageNo * size); i++) {
            JsonObject item = new JsonObject();
            item.add("groupInfo", sorted.get(i).deepCopy());
            item.add("cooperator_list", new JsonArray());
            item.add("cooperation_info", new JsonObject());
            item.add("session_info", new JsonArray());
            item.add("sessionArr", new JsonArray());
            item.add("assign_info", new JsonArray());
            list.add(item);
        }
        JsonObject data = page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(sorted.size()));
        data.getAsJsonObject("page_info").addProperty("total_page_num",
                String.valueOf((sorted.size() + size - 1) / size));
        return ok(data);
    }

    private String setGroupTop(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        JsonObject group = a.group(r.first("group_id", "groupId"));
        if (group == null) {
            return error(UNKNOWN_GROUP, "Course not found");
        }
        group.addProperty("is_top", "1".equals(r.get("is_top")) ? "1" : "0");
        return ok(new JsonObject());
    }

    // ---- messages ----

    /**
     * Puts a message in an account's message center, as another party's action would (a reply,
     * a notice). msgInfo is the "msg_info" object that the message type reads.
     */
    public synchronized String postMessage(String account, String type, String senderName, JsonObject msgInfo) {
        Account a = accounts.get(key(account));
        if (a == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        JsonObject message = new JsonObject();
        String id = String.valueOf(++nextId);
        message.addProperty("id", id);
        message.addProperty("type", type);
        message.addProperty("name", senderName);
        message.addProperty("avatar", "");
        message.addProperty("fold_num", "0");
        message.addProperty("msg_time", String.valueOf(System.currentTimeMillis() / 1000));
        message.addProperty("is_read", "0");
        message.add("msg_info", msgInfo == null ? new JsonObject() : msgInfo.deepCopy());
        a.messages.add(0, message);
        return id;
    }

    /** Newest first; "id" is the last message the caller holds, the page goes on after it. */
    private String messageList(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        String after = r.get("id");
        int limit = Math.max(1, number(r.get("limit"), 20));
        int start = 0;
        if (after != null && !after.isEmpty() && !"0".equals(after)) {
            for (int i = 0; i < a.messages.size(); i++) {
                if (after.equals(Part.text(a.messages.get(i), "id"))) {
                    start = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(a.messages.size(), start + limit); i++) {
            list.add(a.messages.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        if (!"0".equals(r.get("need_unread_count"))) {
            JsonObject unread = new JsonObject();
            unread.addProperty("total", a.messages.stream().filter(m -> "0".equals(Part.text(m, "is_read"))).count());
            data.add("unread_count", unread);
        }
        return ok(data);
    }

    private String setRead(StubServer.Request r) {
        Account a = caller(r);
        if (a == null) {
            return error(NOT_SIGNED_IN, "Please log in");
        }
        String ids = r.first("ids", "id");
        if (ids == null) {
            return error(MISSING_FIELD, "ids is required");
        }
        for (String id : ids.split(",")) {
            for (JsonObject m : a.messages) {
                if (id.trim().equals(Part.text(m, "id"))) {
                    m.addProperty("is_read", "1");
                }
            }
        }
        return ok(new JsonObject());
    }

    // ---- shared ----

    private Account newAccount(String account, String registerFrom) {
        Account a = new Account();
        String id = String.valueOf(++nextId);
        a.teacher.addProperty("umu_id", id);
        a.teacher.addProperty("teacherId", id);
        a.teacher.addProperty("student_id", id);
        a.teacher.addProperty("encrypt_umu_id", "u" + id);
        // the account's profile page, on the m host (HOST_M)
        a.teacher.addProperty("home_url", site + "m/profile/u" + id);
        // the account's PIN, one of its own, on which it opens a session (PinSessionPart)
        a.teacher.addProperty("teacherMark", String.format("%06d", 500000 + nextId));
        a.teacher.addProperty("account", account);
        a.teacher.addProperty("login_account", account);
        a.teacher.addProperty("email", account.contains("@") ? account : "");
        a.teacher.addProperty("userName", "");
        a.teacher.addProperty("eid", "0");
        a.teacher.addProperty("enterprise_id", "0");
        a.teacher.addProperty("register_step", "1");
        a.teacher.addProperty("register_from", registerFrom);
        a.profile.addProperty("teacherId", id);
        // an account without a paid live plan: standard clarity only, no live rights
        JsonObject liveQuota = new JsonObject();
        liveQuota.addProperty("can_use", 0);
        liveQuota.addProperty("live_clarity", 1);
        liveQuota.addProperty("live_clarity_default", 1);
        a.teacher.add("live_quota_info", liveQuota);
        // image-text sessions are open to every account
        JsonObject imgtextQuota = new JsonObject();
        imgtextQuota.addProperty("can_use", 1);
        a.teacher.add("imgtext_quota_info", imgtextQuota);
        accounts.put(key(account), a);
        return a;
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase();
    }

    static JsonObject page(JsonArray list, int pageNo, int size) {
        JsonObject info = new JsonObject();
        info.addProperty("current_page", String.valueOf(pageNo));
        info.addProperty("size", String.valueOf(size));
        info.addProperty("total_page_num", list.size() == 0 ? "0" : "1");
        info.addProperty("list_total_num", String.valueOf(list.size()));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("page_info", info);
        return data;
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error_code", 0);
        envelope.addProperty("error_message", "");
        envelope.add("data", data);
        return envelope;
    }

    static String ok(JsonElement data) {
        return envelope(data).toString();
    }

    static String error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error_code", code);
        envelope.addProperty("error_message", message);
        envelope.add("data", new JsonObject());
        return envelope.toString();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The password a field carries, or "" when it isn't in the transport format. */
    static String decryptPassword(String field) {
        try {
            byte[] all = java.util.Base64.getDecoder().decode(field);
            byte[] key = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(PASSWORD_PASSPHRASE.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            return "";
        }
    }

    private final class Account {
        String password = "";
        final JsonObject teacher = new JsonObject();
        final JsonObject profile = new JsonObject();
        final List<JsonObject> groups = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();

        JsonObject teacherJson() {
            JsonObject json = teacher.deepCopy();
            json.add("profile", profile.deepCopy());
            json.add("count", follows.count(Part.text(teacher, "teacherId")));
            return json;
        }

        JsonObject group(String groupId) {
            for (JsonObject g : groups) {
                if (Part.text(g, "groupId").equals(groupId)) {
                    return g;
                }
            }
            return null;
        }
    }
}
