package app.valnetra;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An API for adding information to traces.
 *
 * <p>If no implementation class is found at runtime, all methods in this class will resolve to
 * empty calls.
 */
public final class ValneTra {
  /**
   * Assigned once in the static block and never null after it.
   */
  private static ValneTraApi IMPL;
  static {
    Level level = Level.WARNING;
    Class<? extends ValneTraApi> implType = null;
    ValneTraApi implInstance = null;
    Throwable caught = null;
    String implName = "io.valnetra.impl.SecretValneTraImpl$ValneTraImpl";
    // Do not statically link to the impl, but lookup at runtime.
    try {
      implType = Class.forName(implName).asSubclass(ValneTraApi.class);
    } catch (ClassNotFoundException cnfe) {
      // A missing implementation is the normal case, so it is logged at FINE instead of WARNING.
      level = Level.FINE;
      caught = cnfe;
    } catch (Throwable t) {
      // Any other failure is logged at WARNING. This includes a class that does not extend
      // ValneTraApi.
      caught = t;
    }
    if (implType != null) {
      try {
        // The implementation needs a public constructor taking a ValneTraTag. It receives
        // NOOP_TAG, the only tag ValneTraApi's constructor accepts.
        Constructor<?> cons = implType.getConstructor(ValneTraTag.class);
        implInstance = implType.cast(cons.newInstance(ValneTraApi.NOOP_TAG));
      } catch (Throwable t) {
        caught = t;
      }
    }
    if (implInstance != null) {
      IMPL = implInstance;
    } else {
      // Any failure above ends here, so calls fall through to no-ops.
      IMPL = new ValneTraApi(ValneTraApi.NOOP_TAG);
    }
    if (caught != null) {
      Logger.getLogger(ValneTra.class.getName()).log(
          level, "Error during ValneTra.<clinit>", caught);
    }
  }

  private ValneTra() {
    // Prevent instantiation and subclassing.
  }

  /**
   * Starts a new ValneTra tag.
   */
  public static ValneTraTag startTag(String taskName) {
    // With no time given, passes Long.MIN_VALUE, the same value the no-op tag carries.
    return IMPL.startTagAt(taskName, Long.MIN_VALUE);
  }

  /**
   * Starts a new ValneTra tag marked at a fixed timestamp.
   */
  public static ValneTraTag startTagAt(String text, long nanoTime) {
    return IMPL.startTagAt(text, nanoTime);
  }

  /**
   * Ends a tag previously started by a ValneTra tag.
   *
   * @param tag a tag that was created, by {@link #startTag(String)} or {@link #startTagAt(String,
   *     long)}.
   */
  public static void endTag(String taskName, ValneTraTag tag) {
    IMPL.endTag(taskName, tag);
  }

  /**
   * Sets a timestamp.
   *
   * @param time an opaque timestamp, created by {@link #getTimestamp()}.
   */
  public static void setTimestamp(TimeMark time) {
    IMPL.setTimestamp(time);
  }

  /**
   * Gets a timestamp.
   */
  public static TimeMark getTimestamp() {
    return IMPL.getTimestamp();
  }

  public static void recordEvent(String eventName) {
    IMPL.recordEvent(eventName);
  }

  public static void recordEventWithTag(String eventName, ValneTraTag tag) {
    IMPL.recordEventWithTag(eventName, tag);
  }

  public static void markEvent(String eventName) {
    IMPL.markEvent(eventName);
  }

  public static void markEventWithTag(String eventName, ValneTraTag tag) {
    IMPL.markEventWithTag(eventName, tag);
  }
}
