package com.melsanor.service.main;

import android.app.Activity;

import app.callbacks.ValueCallback2;

/**
 * The main screen's shared state: the message center's unread counts (fetched, kept, pushed to
 * listeners) and which entries the main screen shows.
 */
public interface MainUnreadService {

    /** Current counts (a copy; never null). */
    UnreadMessageCount getUnreadCount();

    /** Takes counts the server sent with another answer (e.g. a message list). */
    void updateUnreadCount(UnreadMessageCount unreadCount);

    /** Asks the server for the counts; listeners hear the answer. */
    void requestUnreadCount();

    /** Same as {@link #requestUnreadCount()}. */
    void refreshUnreadCount();

    /**
     * Asks the server for the counts of the given platform (USE or UMU); the callback (may be
     * null) gets true when the counts arrived, false otherwise.
     */
    void refreshUnreadCount(boolean onUse, boolean notifyListeners, boolean showError, ValueCallback2<Boolean> callback);

    /** Same as {@link #refreshUnreadCount(boolean, boolean, boolean, ValueCallback2)}. */
    void fetchUnreadCount(boolean onUse, boolean notifyListeners, boolean showError, ValueCallback2<Boolean> callback);

    /** {@code count} messages of the channel were read here: lowers its count by that much. */
    void updateBadge(int channel, int count);

    /** Every message of the channel was marked read: its count becomes 0. */
    void selectTab(int channel);

    /** The signed-in user's data changed: drops the kept counts and fetches them anew. */
    void clearUnread();

    void addUnreadListener(UnreadCountListener listener);

    void removeUnreadListener(UnreadCountListener listener);

    /** Whether the main screen uses its standard tab layout (home, groups, messages, profile). */
    boolean shouldRefreshOnResume(Activity activity);

    /** Whether the home page header carries its own scan button and create entries. */
    boolean canRefreshUnread(Activity activity);

    boolean isMessageEntryHidden(Activity activity);

    boolean isCourseEntryHidden(Activity activity);

    boolean isClassEntryHidden(Activity activity);

    boolean isFavoriteEntryHidden(Activity activity);

    /** Whether the style (mould) management entry is offered. */
    boolean isMouldEnabled(Activity activity);
}
