package mouldsort;

/**
 * The page with the sort menu, told whether sorting applies to the visible template tab.
 */
public interface MouldsSortListener {
    void setSortEnabled(boolean enabled);
}
