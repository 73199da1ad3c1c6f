package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands for the backend's exam results: v1/exam/session-status tells for each asked exam whether
 * it holds questions to draw, studentManage/getstudentresult gives an exam's questions with one
 * learner's answers, and megrez/exam/v1/getExamRankingList ranks the learners by score. Learners
 * answer exams on the exam's web page, which is not served here, so no answers and no scores are
 * held: the answers and the ranking come out empty.
 */
final class ExamResultPart implements Part {
    private final ElementPart elements;

    ExamResultPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:v1/exam/session-status":
                return status(b, r);
            case "api:studentManage/getstudentresult":
            case "www/ajax:studentManage/getstudentresult":
                return studentResult(b, r);
            case "www:megrez/exam/v1/getExamRankingList":
                return ranking(b, r);
            default:
                return null;
        }
    }

    private String status(Backend b, StubServer.Request r) {
        JsonObject answer = new JsonObject();
        for (String id : String.valueOf(r.get("session_ids")).split(",")) {
            JsonObject element = elements.element(b, r, id.trim());
            if (element != null) {
                JsonObject exam = new JsonObject();
                exam.addProperty("have_enough_questions", questions(element).size() > 0 ? "1" : "0");
                answer.add(id.trim(), exam);
            }
        }
        return Backend.ok(answer);
    }

    private static JsonArray questions(JsonObject element) {
        JsonElement sections = element.get("sectionArr");
        return sections != null && sections.isJsonArray() ? sections.getAsJsonArray() : new JsonArray();
    }

    /** The exam's questions, each with the learner's answers (none held). */
    private String studentResult(Backend b, StubServer.Request r) {
        JsonObject element = elements.ownElement(b, r, r.first("sessionId"));
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement question : questions(element)) {
            JsonObject item = question.getAsJsonObject().deepCopy();
            item.add("userAnswerArr", new JsonArray());
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("questionArr", list);
        return Backend.ok(answer);
    }

    /** The learners by score, highest first (no scores held). */
    private String ranking(Backend b, StubServer.Request r) {
        if (elements.element(b, r, r.first("session_id")) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        return Backend.ok(ParticipationPart.page(new JsonArray(), r));
    }
}
