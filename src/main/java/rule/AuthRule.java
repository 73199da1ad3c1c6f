package rule;

/**
 * A way to turn a resource into the url it is loaded from, with its auth parameters.
 */
public interface AuthRule {
    String resolve();
}
