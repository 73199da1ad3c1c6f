package stubs.server;

import com.google.gson.JsonObject;

/**
 * Stands for the backend's exam editor service: megrez/exam/v1/saveExam creates an exam in one of
 * the caller's courses (no session_id) or updates one, from the same group_id, session_id and
 * session_data as session/savesession, and answers as it does (SessionPart); v1/user/in-white-list
 * (type 1, exams) tells whether the caller is on the list of accounts whose new exams go to this
 * service. The list is kept by the backend's operators, who have no stand-in, so it holds no one.
 */
final class ExamPart implements Part {
    private final SessionPart sessions;

    ExamPart(ElementPart elements) {
        sessions = new SessionPart(elements);
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "www:megrez/exam/v1/saveExam":
                return sessions.save(b, r);
            case "api:v1/user/in-white-list":
                if (b.callerName(r) == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "0");
                return Backend.ok(answer);
            default:
                return null;
        }
    }
}
