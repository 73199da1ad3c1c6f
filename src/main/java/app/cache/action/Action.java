/*
 * Single no-argument, no-result unit of work, run by calling execute.
 */
package app.cache.action;

public interface Action {
    void execute();
}
