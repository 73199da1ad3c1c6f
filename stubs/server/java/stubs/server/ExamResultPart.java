package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's exam results: v1/exam/session-status tells for each asked exam whether
 * it holds questions to draw, studentManage/getstudentresult gives an exam's questions with one
 * learner's answers, and megrez/exam/v1/getExamRankingList ranks the learners by score. Learners
 * answer exams on the exam's web page, which is not served here, and nothing in the app submits an
 * answer, so no answers and no scores are held: the ranking comes out empty, and each learner of the
 * exam's course has an answer sheet with nothing written on it. The teacher grades it all the same:
 * exam/mark keeps the scores and comments given on a learner's subjective questions, which the sheet
 * then carries, and exam/getunmark counts the learners whose subjective questions are not all graded.
 */
final class ExamResultPart implements Part {
    private static final int UNKNOWN_LEARNER = 10202;
    private final ElementPart elements;
    private final LearnerPart learners;
    /** The teacher's grades: by exam, by learner's student id, by question id (subjective_score, subjective_analysis). */
    private final Map<String, Map<String, Map<String, JsonObject>>> marks = new HashMap<>();

    ExamResultPart(ElementPart elements, LearnerPart learners) {
        this.elements = elements;
        this.learners = learners;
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
            case "www/ajax:exam/mark":
            case "api:exam/mark":
                return mark(b, r);
            case "api:exam/getunmark":
            case "www/ajax:exam/getunmark":
                return unmarked(b, r);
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

    /**
     * The exam's questions, each with the asked learner's answer: to the course's teacher, or to the
     * learner themself. A learner of the course answers with nothing written (none held) and the
     * teacher's grade of it; anyone else has no answer.
     */
    private String studentResult(Backend b, StubServer.Request r) {
        String studentId = r.first("studentId");
        JsonObject element = elements.element(b, r, r.first("sessionId"));
        JsonObject learner = element == null ? null : learners.learner(Part.text(element, "parent_id"), studentId);
        boolean self = learner != null && learner.has("account") && learner.get("account").getAsString().equals(b.callerName(r));
        if (element == null || !self && elements.ownElement(b, r, r.first("sessionId")) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        Map<String, JsonObject> graded = graded(element, studentId);
        JsonArray list = new JsonArray();
        for (JsonElement question : questions(element)) {
            JsonObject item = question.getAsJsonObject().deepCopy();
            JsonArray answers = new JsonArray();
            if (learner != null) {
                JsonObject answer = new JsonObject();
                answer.add("student_id", learner.get("student_id"));
                answer.add("user_id", learner.get("user_id"));
                answer.add("name", learner.get("user_name"));
                answer.addProperty("answerContent", "");
                JsonObject grade = graded.get(Part.text(item.getAsJsonObject("questionInfo"), "questionId"));
                if (grade != null) {
                    answer.add("score", grade.get("subjective_score"));
                    answer.add("subjective_score", grade.get("subjective_score"));
                    answer.add("subjective_analysis", grade.get("subjective_analysis"));
                }
                answers.add(answer);
            }
            item.add("userAnswerArr", answers);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("questionArr", list);
        return Backend.ok(answer);
    }

    /** Keeps the teacher's grades (analysis_data: question_id, score, analysis) of a learner of the exam's course. */
    private String mark(Backend b, StubServer.Request r) {
        JsonObject element = elements.ownElement(b, r, r.first("session_id"));
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        String studentId = r.first("student_id");
        if (learners.learner(Part.text(element, "parent_id"), studentId) == null) {
            return Backend.error(UNKNOWN_LEARNER, "Learner not found");
        }
        JsonArray sent = ResourcePart.array(r.first("analysis_data"));
        Map<String, JsonObject> graded = marks.computeIfAbsent(Part.text(element, "element_id"), k -> new HashMap<>())
                .computeIfAbsent(studentId, k -> new HashMap<>());
        for (JsonElement mark : sent) {
            if (mark.isJsonObject() && mark.getAsJsonObject().has("score")) {
                JsonObject grade = new JsonObject();
                grade.addProperty("subjective_score", Part.text(mark.getAsJsonObject(), "score"));
                grade.addProperty("subjective_analysis", Part.text(mark.getAsJsonObject(), "analysis"));
                graded.put(Part.text(mark.getAsJsonObject(), "question_id"), grade);
            }
        }
        return Backend.ok(new JsonObject());
    }

    /** How many learners of the exam's course have subjective questions (textarea, input) not graded. */
    private String unmarked(Backend b, StubServer.Request r) {
        JsonObject element = elements.ownElement(b, r, r.first("session_id"));
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        List<String> subjective = new ArrayList<>();
        for (JsonElement question : questions(element)) {
            JsonObject info = question.getAsJsonObject().getAsJsonObject("questionInfo");
            if (info != null && ("textarea".equals(Part.text(info, "domType")) || "input".equals(Part.text(info, "domType")))) {
                subjective.add(Part.text(info, "questionId"));
            }
        }
        int count = 0;
        for (JsonObject learner : learners.learners(b.callerGroup(r, Part.text(element, "parent_id")))) {
            count += graded(element, learner.get("student_id").getAsString()).keySet().containsAll(subjective) ? 0 : 1;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("cnt", count);
        return Backend.ok(answer);
    }

    /** The teacher's grades of a learner's answers to the exam, by question id (none yet: empty). */
    private Map<String, JsonObject> graded(JsonObject element, String studentId) {
        return marks.getOrDefault(Part.text(element, "element_id"), new HashMap<>()).getOrDefault(studentId, new HashMap<>());
    }

    /** The learners by score, highest first (no scores held). */
    private String ranking(Backend b, StubServer.Request r) {
        if (elements.element(b, r, r.first("session_id")) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        return Backend.ok(ParticipationPart.page(new JsonArray(), r));
    }
}
