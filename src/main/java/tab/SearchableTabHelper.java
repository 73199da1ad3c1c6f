package tab;

import mouldtab.SearchableTabFragment;
import templatetab.FragmentHelper;

/**
 * Default behaviour of a SearchableTabFragment, as the session template pages name it.
 */
public class SearchableTabHelper {

    public static int getMouldType(SearchableTabFragment fragment) {
        return FragmentHelper.getMouldType(fragment);
    }

    public static void onRefreshNeeded(SearchableTabFragment fragment) {
        FragmentHelper.notifyVisible(fragment);
    }
}
