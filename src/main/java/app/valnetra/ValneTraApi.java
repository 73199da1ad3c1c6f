package app.valnetra;

/**
 * Fallback ValneTra uses when no implementation loads. Every call is a no-op and returns the
 * shared NOOP values.
 */
public class ValneTraApi {

  // Default implementation: every method is a no-op. A real implementation may be loaded by
  // reflection in ValneTra.

  protected ValneTraApi(ValneTraTag tag) {
    if (tag != NOOP_TAG) {
      // only the NOOP tag is ever passed in
      throw new AssertionError("nope");
    }
  }

  protected ValneTraTag startTagAt(String taskName, long nanoTime) {
    return NOOP_TAG;
  }

  protected void endTag(String taskName, ValneTraTag tag) {
    return;
  }

  protected void setTimestamp(TimeMark time) {
    return;
  }

  protected TimeMark getTimestamp() {
    return NOOP_TIME;
  }

  protected void recordEvent(String eventName) {
    return;
  }

  protected void recordEventWithTag(String eventName, ValneTraTag tag) {
    return;
  }

  protected void markEvent(String eventName) {
    return;
  }

  protected void markEventWithTag(String eventName, ValneTraTag tag) {
    return;
  }

  /**
   * Long.MIN_VALUE marks the shared no-op tag and time.
   */
  static final ValneTraTag NOOP_TAG = new ValneTraTag("", Long.MIN_VALUE);
  static final TimeMark NOOP_TIME = new TimeMark(Long.MIN_VALUE);
}
