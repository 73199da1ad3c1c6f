/*
 * Callback for a tag being chosen or replacing an earlier tag.
 */
package emoji;

public interface OnTagActionListener {

    void onTagSelected(String tag);

    void onTagReplaced(String oldTag, String newTag);

}
