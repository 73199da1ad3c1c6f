package app.suggestion;

import java.util.List;

/**
 * Supplies the entries an input offers (e.g. the tags already added); the input refuses to send
 * text equal to one of them.
 */
public interface SuggestionProvider<T> {

    List<T> getTags();

    default List<T> getSuggestions() {
        return getTags();
    }
}
