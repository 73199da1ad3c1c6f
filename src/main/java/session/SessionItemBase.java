package session;

import stats.StatItem;

/**
 * A chart row whose figure is a text of its own (e.g. an average score) rather than a percent.
 */
public abstract class SessionItemBase extends StatItem {

    public abstract String getDisplayText();

    @Override
    public String formatPercent() {
        return getDisplayText();
    }
}
