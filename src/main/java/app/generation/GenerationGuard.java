package app.generation;

import java.util.LinkedList;

/** Ensures that running tasks in a foreground can be guarded against task expired. */
public class GenerationGuard {

  /**
   * Single shared instance; all methods lock on it.
   */
  private static GenerationGuard instance = new GenerationGuard();

  private LinkedList<Generation> tokens = new LinkedList<>();

  private GenerationGuard() {}

  /** @return Global instance of generation guard. */
  public static GenerationGuard getInstance() {
    return instance;
  }

  /**
   * Increments the generation counter.
   *
   * <p>Tasks running in previous generations are considered expired immediately after this method
   * is called.
   */
  public synchronized void advanceGeneration() {
    // Only the shared counter moves; the captured generation then differs from it and reports not
    // current.
    Generation.increment();
  }

  /**
   * Clears all cached {@link Generation} objects.
   */
  public synchronized void clear() {
    tokens.clear();
  }

  /** @return Return {@code true} if associated task is running in newest generation. */
  public synchronized boolean isCurrent() {
    // Only the most recently captured generation counts; with none captured this is false.
    Generation generation = tokens.peekLast();
    return generation != null && generation.isCurrent();
  }

  /**
   * Clears the cached generations and captures the current one.
   */
  public synchronized void reset() {
    // Older captures are dropped so the list holds exactly the current generation afterwards.
    tokens.clear();
    tokens.add(Generation.capture());
  }
}
