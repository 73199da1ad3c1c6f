/*
 * Opaque timestamp holder that only app.valnetra code can create.
 */
package app.valnetra;

public final class TimeMark {
  final long timestamp;
  TimeMark(long timestamp) {
    this.timestamp = timestamp;
  }
}
