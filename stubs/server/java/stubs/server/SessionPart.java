package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stands for the backend's sessions, the older shape of a course's elements: session/savesession
 * creates a session in one of the caller's courses (no session_id) or updates one (title, type,
 * description, tags and sections), and sessionResult returns it with its sections and its share
 * url, which getSessionShareUrl also answers; session/cloneSession copies one into its course. Sessions are kept as elements, so the element paths
 * (setup, list, get) see them too. A session's and a course's QR code picture (their shareQrc) is a PNG of the QR
 * code of its share link, drawn when asked (qrCode).
 */
final class SessionPart implements Part {
    private final ElementPart elements;

    SessionPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if ("api".equals(r.host) && "session/savesession".equals(r.path)) {
            return save(b, r);
        }
        if ("api".equals(r.host) && "session/cloneSession".equals(r.path)) {
            return cloneSession(b, r);
        }
        if ("www/ajax".equals(r.host) && "sessionResult".equals(r.path)) {
            JsonObject element = elements.element(b, r, r.first("sessionId"));
            return element == null ? Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found")
                    : Backend.ok(session(b, element));
        }
        if ("www/ajax".equals(r.host) && "getSessionShareUrl".equals(r.path)) {
            JsonObject element = elements.element(b, r, r.first("sessionId"));
            return element == null ? Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found")
                    : Backend.ok(new JsonPrimitive(Part.sessionUrl(b, element.get("element_id").getAsString())));
        }
        return null;
    }

    /**
     * The PNG at a QR code picture's address (Part.qrcUrl): the QR code of the session's or the course's share
     * link, for anyone who has the address, as a picture on a CDN is; null when the request names no such picture.
     */
    byte[] qrCode(Backend b, StubServer.Request r) {
        if (!r.host.isEmpty() || !"GET".equals(r.method) || !r.path.startsWith("qrc/") || !r.path.endsWith(".png")) {
            return null;
        }
        String of = r.path.substring("qrc/".length(), r.path.length() - ".png".length());
        for (JsonObject course : b.allGroups()) {
            if (of.equals("course/" + Part.text(course, "encryptedGroupId"))) {
                return png(Part.text(course, "shareUrl"));
            }
            for (JsonObject element : elements.children(Part.text(course, "groupId"))) {
                if (of.equals("session/" + element.get("element_id").getAsString())) {
                    return png(Part.sessionUrl(b, element.get("element_id").getAsString()));
                }
            }
        }
        return null;
    }

    /** The QR code of a link as a PNG, 300 pixels square, black on white with its quiet zone. */
    private static byte[] png(String link) {
        try {
            BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException("QR code not drawn: " + link, e);
        }
    }

    /** Also the exam editor's megrez/exam/v1/saveExam (ExamPart): the same fields, the same answer. */
    String save(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String sent = r.get("session_data");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonObject() || !parsed.getAsJsonObject().has("sessionInfo")) {
            return Backend.error(Backend.MISSING_FIELD, "session_data is required");
        }
        JsonObject session = parsed.getAsJsonObject();
        JsonObject info = session.getAsJsonObject("sessionInfo");
        JsonObject fields = new JsonObject();
        copy(info, "sessionTitle", fields, "title");
        copy(info, "sessionType", fields, "type");
        copy(info, "desc", fields, "desc");
        copy(info, "tags", fields, "tags");
        fields.add("sectionArr", session.has("sectionArr") && session.get("sectionArr").isJsonArray()
                ? session.get("sectionArr") : new JsonArray());
        // each question gets an id (the next free number) unless it has one (the exam editor sends
        // none as 0), for the answers and comments on it
        JsonArray sections = fields.getAsJsonArray("sectionArr");
        int last = 0;
        for (JsonElement section : sections) {
            JsonObject question = questionInfo(section);
            if (question != null && question.has("questionId")) {
                last = Math.max(last, Part.number(question.get("questionId").getAsString(), 0));
            }
        }
        for (JsonElement section : sections) {
            JsonObject question = questionInfo(section);
            if (question != null && Part.number(question.has("questionId") ? question.get("questionId").getAsString() : null, 0) == 0) {
                question.addProperty("questionId", String.valueOf(++last));
            }
        }
        String id = r.first("session_id");
        JsonObject element;
        if (id == null) {
            element = elements.create(b, r, r.first("group_id"), fields);
            if (element == null) {
                return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
            }
        } else {
            element = elements.ownElement(b, r, id);
            if (element == null) {
                return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
            }
            for (String key : fields.keySet()) {
                element.add(key, fields.get(key));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", element.get("element_id").getAsString());
        answer.add("session_info", session(b, element));
        return Backend.ok(answer);
    }

    /** A copy of one of the caller's sessions in its course, with its fields (as cloneGroup copies a course's sessions); its id. */
    private String cloneSession(Backend b, StubServer.Request r) {
        JsonObject session = elements.ownElement(b, r, r.first("sessionId"));
        if (session == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        JsonObject fields = session.deepCopy();
        for (String own : new String[] {"element_id", "parent_id", "parent_type", "create_teacher_id", "create_time"}) {
            fields.remove(own);
        }
        JsonObject answer = new JsonObject();
        answer.add("sessionId", elements.create(b, r, session.get("parent_id").getAsString(), fields).get("element_id"));
        return Backend.ok(answer);
    }

    private static JsonObject questionInfo(JsonElement section) {
        return section.isJsonObject() && section.getAsJsonObject().has("questionInfo")
                ? section.getAsJsonObject().getAsJsonObject("questionInfo") : null;
    }

    /** The element in the session shape the app reads: sessionInfo and sectionArr. */
    private static JsonObject session(Backend b, JsonObject element) {
        JsonObject info = new JsonObject();
        info.add("sessionId", element.get("element_id"));
        info.add("groupId", element.get("parent_id"));
        copy(element, "create_teacher_id", info, "teacherId");
        copy(element, "title", info, "sessionTitle");
        copy(element, "type", info, "sessionType");
        copy(element, "desc", info, "desc");
        copy(element, "tags", info, "tags");
        info.addProperty("shareUrl", Part.sessionUrl(b, element.get("element_id").getAsString()));
        info.addProperty("shareQrc", Part.qrcUrl(b, "session/" + element.get("element_id").getAsString()));
        // who may open it (group/setsessionpermission) and, as its setup says (shown unless set off), the exam's ranking
        copy(element, "access_permission", info, "access_permission");
        JsonObject setup = Part.setupOf(element);
        info.addProperty("is_show_exam_ranking", setup.has("is_show_quiz_ranking") ? Part.text(setup, "is_show_quiz_ranking") : "1");
        JsonObject session = new JsonObject();
        session.add("sessionInfo", info);
        session.add("sectionArr", element.has("sectionArr") ? element.get("sectionArr").deepCopy() : new JsonArray());
        JsonArray questions = new JsonArray();
        for (com.google.gson.JsonElement section : session.getAsJsonArray("sectionArr")) {
            if (section.isJsonObject() && section.getAsJsonObject().has("questionInfo")) {
                withAnswers(section.getAsJsonObject(), element.get("element_id").getAsString());
                questions.add(section.deepCopy());
            }
        }
        session.add("questionArr", questions);
        if (element.has("type") && "5".equals(element.get("type").getAsString())) {
            session.add("gameResult", gameResult(session.getAsJsonArray("sectionArr")));
        }
        return session;
    }

    /**
     * A question with what its result pages read: the session it is in, each of its options (answerArr) with the learners
     * who chose it (count, ratio) and the texts they wrote (text, name), and the learners' answers
     * (userAnswerArrList). Learners answer on the session's web page, which is not served here, so
     * none are held: no one chose an option, and the lists are empty.
     */
    private static void withAnswers(JsonObject question, String sessionId) {
        JsonArray options = question.has("answerArr") && question.get("answerArr").isJsonArray()
                ? question.getAsJsonArray("answerArr") : new JsonArray();
        for (JsonElement option : options) {
            if (option.isJsonObject()) {
                option.getAsJsonObject().addProperty("count", 0);
                option.getAsJsonObject().addProperty("ratio", 0);
                option.getAsJsonObject().add("text", new JsonArray());
                option.getAsJsonObject().add("name", new JsonArray());
            }
        }
        question.add("answerArr", options);
        question.getAsJsonObject("questionInfo").addProperty("sessionId", sessionId);
        question.getAsJsonObject("questionInfo").addProperty("quesSubmitCount", "0");
        question.add("userAnswerArrList", Backend.page(new JsonArray(), 1, 20));
    }

    /**
     * A game session's results: each of its games (a section's gameInfo) and the total, each with
     * the players' scores. Games are played on the session's web page, which is not served here, so
     * no scores are held and each result lists no one.
     */
    private static JsonObject gameResult(JsonArray sections) {
        JsonArray games = new JsonArray();
        for (com.google.gson.JsonElement section : sections) {
            if (section.isJsonObject() && section.getAsJsonObject().has("gameInfo")) {
                JsonObject game = new JsonObject();
                game.add("gameInfo", section.getAsJsonObject().get("gameInfo").deepCopy());
                game.add("gameResultArr", new JsonArray());
                games.add(game);
            }
        }
        JsonObject totalInfo = new JsonObject();
        totalInfo.addProperty("gameId", "total");
        totalInfo.addProperty("totalCount", String.valueOf(games.size()));
        JsonObject total = new JsonObject();
        total.add("gameInfo", totalInfo);
        total.add("gameResultArr", new JsonArray());
        JsonObject result = new JsonObject();
        result.add("gameResult", games);
        result.add("gameTotal", total);
        return result;
    }

    private static void copy(JsonObject from, String name, JsonObject to, String as) {
        if (from.has(name) && !from.get(name).isJsonNull()) {
            to.add(as, from.get(name).deepCopy());
        }
    }
}
