package stubs.server;

/** One area of the stand-in backend (courses, elements, ...), kept in its own file; Backend asks each part in turn. */
interface Part {
    /** The answer to the request, or null when this part doesn't answer its path. */
    String answer(Backend backend, StubServer.Request r);

    /** The whole number a request field or stored text holds, or fallback when it is missing or none. */
    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
