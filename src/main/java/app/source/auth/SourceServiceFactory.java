/*
 * Hands out the single SourceServiceImpl built at class load; create, getInstance and builder all
 * return it.
 */
package app.source.auth;

public class SourceServiceFactory {

    private static final SourceService INSTANCE = new SourceServiceImpl();

    public static SourceService create() {
        return INSTANCE;
    }

    public static SourceService getInstance() {
        return INSTANCE;
    }

    public static SourceService builder() {
        return INSTANCE;
    }
}
