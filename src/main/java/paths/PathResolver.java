package paths;

/**
 * Turns a route path into the form the route table keys by: one leading slash.
 */
public class PathResolver {

    public static String resolve(String path) {
        if (path == null || path.startsWith("/")) {
            return path;
        }
        return "/" + path;
    }
}
