/*
 * Declares getters for a title string and a subtitle string.
 */
package app.bridge;

public interface LabelProvider {
    String getTitle();
    String getSubtitle();
}
