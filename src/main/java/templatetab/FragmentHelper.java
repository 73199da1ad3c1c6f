package templatetab;

import mouldtab.SearchableTabFragment;

/**
 * Default behaviour of a SearchableTabFragment that does not define its own.
 */
public class FragmentHelper {

    /**
     * A hosting page lists several kinds of templates, so it has no kind of its own: 0.
     */
    public static int getMouldType(SearchableTabFragment fragment) {
        return 0;
    }

    /**
     * A page without its own title shows none; its host titles the tab.
     */
    public static String getTitle(SearchableTabFragment fragment) {
        return "";
    }

    /**
     * A page needs no work when it becomes visible unless it says so itself.
     */
    public static void notifyVisible(SearchableTabFragment fragment) {
    }
}
