package stubs.server;

/** One area of the stand-in backend (courses, elements, ...), kept in its own file; Backend asks each part in turn. */
interface Part {
    /** The answer to the request, or null when this part doesn't answer its path. */
    String answer(Backend backend, StubServer.Request r);
}
