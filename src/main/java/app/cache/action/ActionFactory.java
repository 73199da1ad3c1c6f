/*
 * Produces a fresh Action on each create call, for ActionRunner to execute.
 */
package app.cache.action;

public interface ActionFactory {
    Action create();
}
