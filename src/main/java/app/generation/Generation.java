/*
 * Captures the static counter's value at creation; that capture stays current only until increment
 * moves the counter on.
 */
package app.generation;

/** Represents a counter of generation */
public class Generation {

  private static long counter;

  private final long snapshot;

  private Generation() {
    snapshot = counter;
  }

  static void increment() {
    counter++;
  }

  static Generation capture() {
    return new Generation();
  }

  boolean isCurrent() {
    return snapshot == counter;
  }
}
