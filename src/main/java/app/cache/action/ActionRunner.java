/*
 * Builds one action from the factory and executes it at once on the caller's thread.
 */
package app.cache.action;

public class ActionRunner {
    public static void run(ActionFactory factory) {
        Action action = factory.create();
        action.execute();
    }
}
