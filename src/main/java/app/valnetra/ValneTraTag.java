/*
 * Immutable name and value pair, constructed only within app.valnetra.
 */
package app.valnetra;

public final class ValneTraTag {
  final String name;
  final long value;

  ValneTraTag(String name, long value) {
    this.name = name;
    this.value = value;
  }
}
