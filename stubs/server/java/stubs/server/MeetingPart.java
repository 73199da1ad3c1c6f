package stubs.server;

import com.google.gson.JsonObject;

/**
 * Stands for the backend's video meetings: meeting/info answers the state of a meeting session
 * (type 17) of the course (status 0 before it starts, 1 while it runs, 2 after it ended). A meeting
 * runs in the meeting SDK, which is not here (no MeetingService provider), and nothing in the app
 * calls meeting/open, start or close, so no meeting is started: each stays before its start.
 */
final class MeetingPart implements Part {
    private static final String MEETING = "17";
    private final ElementPart elements;

    MeetingPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host) || !"meeting/info".equals(r.path)) {
            return null;
        }
        JsonObject session = elements.element(b, r, r.first("session_id"));
        if (session == null || !session.has("type") || !MEETING.equals(session.get("type").getAsString())) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Meeting not found");
        }
        JsonObject info = new JsonObject();
        info.addProperty("status", 0);
        return Backend.ok(info);
    }
}
