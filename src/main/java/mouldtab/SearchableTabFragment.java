package mouldtab;

import templatetab.FragmentHelper;

/**
 * A template list page inside a tab pager: its title and template kind, and what the hosting
 * page pushes into it (sort key, search word) or asks of it (refresh, became visible).
 */
public interface SearchableTabFragment {

    String getTitle();

    default int getMouldType() {
        return FragmentHelper.getMouldType(this);
    }

    default void setSortKey(String sortKey) {
    }

    default void setSearchWord(String word) {
    }

    /**
     * Reloads when the sort key or search word changed since the last load.
     */
    default void refreshData() {
    }

    default void onPageShown() {
        FragmentHelper.notifyVisible(this);
    }
}
