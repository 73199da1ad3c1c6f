package router;

/**
 * Fills the activity route table; implementations are registered with the service locator.
 */
public interface ActivityRegistry {
    void registerActivities(ActivityRouteTable table);
}
