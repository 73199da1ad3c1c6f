/*
 * Notified when a create or update render begins and when a matching destroy ends it.
 */
package app.hybrid.navigation;

public interface RenderStateListener {

    void onRenderStart();

    void onRenderEnd();
}
