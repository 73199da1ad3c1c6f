package stubs.server;

import com.google.gson.JsonObject;

/** One area of the stand-in backend (courses, elements, ...), kept in its own file; Backend asks each part in turn. */
interface Part {
    /** The answer to the request, or null when this part doesn't answer its path. */
    String answer(Backend backend, StubServer.Request r);

    /** The text a JSON object holds under name (a number as its digits), or "" when it holds none or no single value there. */
    static String text(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    /** The setup object an element holds (its own, not a copy), or a new empty one when it holds none. */
    static JsonObject setupOf(JsonObject element) {
        return element.has("setup") && element.get("setup").isJsonObject() ? element.getAsJsonObject("setup") : new JsonObject();
    }

    /** A session's share url (its page on this server's m host, as an account's home_url is), as its info, getSessionShareUrl and the home page's lists give it. */
    static String sessionUrl(Backend b, String sessionId) {
        return b.site + "m/session/" + sessionId;
    }

    /** The address of the PNG of the QR code of a share link ("session/ID" a session's, "course/gID" a course's), which SessionPart draws. */
    static String qrcUrl(Backend b, String of) {
        return b.site + "qrc/" + of + ".png";
    }

    /** The whole number a request field or stored text holds, or fallback when it is missing or none. */
    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
