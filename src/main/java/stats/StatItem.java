package stats;

/**
 * One session's row in the course data charts: its type, title and the figure shown for it.
 */
public abstract class StatItem {
    public int sessionType;
    public String title;

    public abstract String formatPercent();
}
