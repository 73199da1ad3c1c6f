package com.melsanor.service.main;

/**
 * Told whenever the main screen's unread message counts change.
 */
public interface UnreadCountListener {
    void onUnreadCountChanged(UnreadMessageCount unreadCount);
}
