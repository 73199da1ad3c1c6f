package router;

/**
 * Fills the fragment route table; implementations are registered with the service locator.
 */
public interface RouteRegistry {
    void registerFragments(RouteTable table);
}
