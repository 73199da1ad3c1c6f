/*
 * Holds a count and a total and formats their ratio as a whole percentage.
 */
package progress;

public class PercentStat extends stats.StatItem {
    public int total;
    public int count;

    @Override
    public String formatPercent() {
        // A zero total gives a dash; otherwise the value is truncated, so 1 of 3 gives 33%.
        if (total == 0) {
            return "-";
        }
        return (int) ((((float) count) * 100.0f) / ((float) total)) + "%";
    }
}
