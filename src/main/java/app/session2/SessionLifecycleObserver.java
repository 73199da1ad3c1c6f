/*
 * Pauses the shared session media on stop and releases it on destroy.
 */
package app.session2;

import state.AppStateTracker;

public class SessionLifecycleObserver implements AppStateTracker
{
    @Override
    public void onStop()
    {
        MediaPlaybackManager.pause();
    }

    @Override
    public void onDestroy()
    {
        MediaPlaybackManager.release();
    }
}
