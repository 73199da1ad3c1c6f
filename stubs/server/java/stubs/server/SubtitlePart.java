package stubs.server;

import com.google.gson.JsonObject;

/**
 * Stands for the backend's AI subtitles of video and audio sessions (v1/session/ai-subtitle, asked
 * for the sessions of a course page, the video editor and the live show page): an answer holds an
 * entry for each asked session that has a subtitle task. No task is made here (nothing answers
 * ai-subtitle-task), so no session has one.
 */
final class SubtitlePart implements Part {

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:v1/session/ai-subtitle":
            case "uapi:v1/session/ai-subtitle":
                if (b.callerName(r) == null) {
                    return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
                }
                return Backend.ok(new JsonObject());
            default:
                return null;
        }
    }
}
