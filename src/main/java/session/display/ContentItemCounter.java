package session.display;

import com.melsanor.element.common.util.SessionType;

import item.DisplayItem;

/**
 * This class is a subclass of DisplayItem. It adds an additional sessionIndex property and overrides the getDisplayText() method.
 */
public class ContentItemCounter extends DisplayItem {

    /**
     * The session index (used for display text).
     */
    public int sessionIndex;

    /**
     * Returns display text based on whether the element type is a pure content item.
     * If it is, return sessionIndex, otherwise return "-".
     */
    @Override
    public String getDisplayText() {
        // type must be a valid SessionType name, or valueOf throws. Non-content items show "-"
        // instead of an index.
        if (SessionType.isPureContentItem(SessionType.valueOf(type))) {
            return String.valueOf(sessionIndex);
        }
        return "-";
    }
}
