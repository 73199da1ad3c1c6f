/*
 * Names a Formatter over Thread, adding no members of its own.
 */
package app.thread;

public interface ThreadDescriber extends app.format.Formatter<Thread> {
}
