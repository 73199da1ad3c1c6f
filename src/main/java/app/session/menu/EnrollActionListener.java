/*
 * Callbacks an enroll menu fires after closing enrollment or clearing statistics.
 */
package app.session.menu;

/**
 * <p>报名菜单事件监听</p>
 */
public interface EnrollActionListener {
    void onEnrollClosed();

    void onStatisticsCleared();
}
