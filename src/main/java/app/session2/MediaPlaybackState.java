/*
 * Record of the active media listener and its index, which is -1 when none is active.
 */
package app.session2;

import com.melsanor.activity.session.normal.edit.questionnaire.view.ViewStateListener;

public class MediaPlaybackState
{
    public int index = -1;
    public ViewStateListener widget;
}
