/*
 * Base controller that maps screen, lifecycle and media-zone events onto the status objects of a
 * CommonStatusHub. onAttach must run first. It stores the view, binds the activity, builds the hub
 * through createProvider, queues a one-time idle layout refresh and registers for screen-state
 * callbacks. Most methods then read or write fields of that shared provider, such as media-zone
 * scaling, page visibility and the orientation status. Orientation changes go through
 * onChangeLayout, which is filtered by shouldExecuteOnChangeLayout. setOrientation and the restart
 * hook adjust media-zone scaling and the landscape controls.
 */
package media.interaction;

import android.app.Activity;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.NonNull;

import app.density.ScreenUtil;
import app.status.CommonStatusHub;
import app.switchui.ViewHost;
import com.library.util.ScreenListener;
import com.melsanor.support.framework.PresenterLifecycle;
import com.melsanor.support.media.UMULog;

public abstract class BaseInteractionController<T extends ViewHost<CommonStatusHub>, P extends PresenterLifecycle, U extends CommonStatusHub> extends BaseScreenController<T, P> implements ScreenListener.ScreenStateListener {

    /**
     * View received in onAttach; updateShareStatus reads its share flag from it.
     */
    private T view;
    /**
     * Null until onAttach assigns it; only updateShareStatus and onChangeLayout check it for null
     * before use.
     */
    protected U provider;

    protected void enableControls() {
        provider.editState.setEditStateActive(true);
    }

    /**
     * Acts only in portrait and only when the image page already has a preview. It hides the
     * adapter, re-sets the preview with its current index and list marked "visible", shows the
     * page position and switches the media zone to scaled height.
     */
    protected void showLandscapeControls(Activity activity) {
        if (ScreenUtil.isPortrait(activity)) {
            CommonStatusHub.ImagePreviewStatus status = provider.imagePage;
            if (status.hasPreview()) {
                provider.adapter.setVisibility("gone");

                status.setPreviewData(status.getIndex(), status.getImageList(), "visible");

                provider.pagePosition.setVisibility("visible");
                provider.mediaZone.setScaleMediaHeight();
            }
        }
    }

    // 主线程空闲时按当前方向刷新一次布局, 之后移除自身
    private static class IdleQueueHandler implements MessageQueue.IdleHandler {
        private Activity activity;
        private BaseScreenController controller;

        public IdleQueueHandler(Activity activity, BaseScreenController controller) {
            this.activity = activity;
            this.controller = controller;
        }

        /**
         * Runs on the first idle pass of the thread that added it, refreshing the layout for the
         * current orientation. Returning false already makes the queue drop this handler, so
         * together with the explicit removal the refresh happens once.
         */
        @Override
        public boolean queueIdle() {
            UMULog.d("CommonInteractionController", "queueIdle");
            controller.onChangeLayout(ScreenUtil.isPortrait(activity));
            Looper.myQueue().removeIdleHandler(this);
            return false;
        }
    }

    @Override
    public void onAttach(T view, P presenter) {
        super.onAttach(view, presenter);
        this.view = view;
        // super.onAttach runs first so the base class has its view and main-looper handler; the
        // same activity then feeds binding, the idle refresh and the screen listener.
        bindActivity(view.getActivity());
        provider = createProvider(view);

        // The idle pass cannot happen while this thread is still inside onAttach, so provider is
        // already set when the queued refresh calls onChangeLayout.
        Looper.myQueue().addIdleHandler(new IdleQueueHandler(view.getActivity(), this));
        // This controller itself is the screen-state listener; a null activity skips registration.
        registerScreenListener(view.getActivity(), this);
    }

    /**
     * Subclasses build the status hub here; the result becomes provider and is read by the rest of
     * this class.
     */
    protected abstract U createProvider(T view);

    /** Whether the status hub's record timer runs; provider is set only in onAttach. */
    @Override
    public boolean isRecording() {
        return provider.recordTime.isRecording();
    }

    /**
     * Mirrors the view's share flag into the edit state: inactive when sharing is off, active
     * otherwise. Does nothing while provider or its edit state is null.
     */
    protected void updateShareStatus() {
        if (provider != null && provider.editState != null) {
            if (!view.isShareEnabled()) {
                provider.editState.setEditStateActive(false);
                return;
            }
            provider.editState.setEditStateActive(true);
        }
    }

    /**
     * The three predicates read the camera switch index as 0, 1 or -1. Any other value makes all
     * three return false.
     */
    protected boolean isNormalStatus() {
        return provider.cameraSwitch.getCameraSwitchIndex() == 0;
    }

    protected boolean isSelfieStatus() {
        return provider.cameraSwitch.getCameraSwitchIndex() == 1;
    }

    protected boolean isReverseStatus() {
        return provider.cameraSwitch.getCameraSwitchIndex() == -1;
    }

    /**
     * Moves both the image page and the preview backward with the tag "right_change"; onRefresh is
     * the forward counterpart with "left_change", applied to the preview first.
     */
    @Override
    public void onPause() {
        provider.imagePage.changePageBackward("right_change");
        provider.imagePreview.changePageBackward("right_change");
    }

    /**
     * Reverses showLandscapeControls: it hides the page and position, restores the default media
     * height and shows the adapter again.
     */
    @Override
    public void hideLandscapeControls() {
        provider.imagePage.setVisibility("gone");
        provider.pagePosition.setVisibility("gone");
        provider.mediaZone.setDefaultMediaHeight();
        provider.adapter.setVisibility("visible");
    }

    /**
     * Reached from the idle handler after attach and from refreshLayout. When the filter passes,
     * the orientation status gets "portrait_orientation" or "landscape_orientation".
     */
    @Override
    public void onChangeLayout(boolean isPortrait) {
        UMULog.d("CommonInteractionController", "onChangeLayout: " + isPortrait);
        if (shouldExecuteOnChangeLayout(isPortrait)) {
            UMULog.d("CommonInteractionController", "isExecuteOnChangeLayout");
            if (provider != null && provider.orientation != null) {
                UMULog.d("CommonInteractionController", "mProvider.orientationStatus.setPortrait: " + isPortrait);
                provider.orientation.setOrientation(isPortrait ? "portrait_orientation" : "landscape_orientation");
            }
        }
    }

    /**
     * Blocks portrait updates while the media zone is scaled small. For example, isPortrait true
     * with isScaleToSmall true returns false; any landscape call returns true.
     */
    protected boolean shouldExecuteOnChangeLayout(boolean isPortrait) {
        if (provider.mediaZone.isScaleToSmall() && isPortrait) {
            UMULog.d("CommonInteractionController", "isExecuteOnChangeLayout special case");
            return false;
        }
        return true;
    }

    protected void setOrientation(boolean isPortrait, boolean keepPreviewState) {
        UMULog.d("CommonInteractionController", "setOrientation " + isPortrait);
        applyOrientation(isPortrait);
    }

    /**
     * In portrait, a small-scaled media zone is restored to normal. In landscape, a zone left at
     * scaled height, as showLandscapeControls sets it, has its landscape controls hidden again.
     */
    private void applyOrientation(boolean isPortrait) {
        if (isPortrait) {
            if (provider.mediaZone.isScaleToSmall()) {
                UMULog.d("CommonInteractionController", "mProvider.mediaZoneStatus.setScaleToNormal()");
                provider.mediaZone.setScaleToNormal();
            }
        } else {
            UMULog.d("CommonInteractionController", "setOrientation mProvider");
            if (provider.mediaZone.isScaleMediaHeight()) {
                UMULog.d("CommonInteractionController", "setOrientation mProvider.mediaZoneStatus.isScaleHeight()");
                hideLandscapeControls();
            }
        }
    }

    /**
     * After a restart the layout is treated as landscape only when the camera switch index is 0 or
     * -1; index 1 or any other value returns early.
     */
    @Override
    public void onActivityRestarted(@NonNull Activity activity) {
        super.onActivityRestarted(activity);
        if (!isNormalStatus() && !isReverseStatus()) {
            return;
        }
        UMULog.d("CommonInteractionController", "onActivityReStarted setOrientation");
        setOrientation(false, false);
    }

    /**
     * Hides the edit page and clears the visible-changed flag, then asks isEditPageVisible. The
     * small-scale hook runs only if that still reports true after the visibility was set to
     * "gone".
     */
    @Override
    public void onStop() {
        UMULog.d("onHorizontalScaleSmallStart");
        provider.editPage.setVisibility("gone");
        provider.visibleChange.setVisibleChanged(false);
        UMULog.d("mProvider.switchStatus.isOpen(): " + provider.editPage.isEditPageVisible());
        if (provider.editPage.isEditPageVisible()) {
            UMULog.d("onHorizontalScaleSmallStart mProvider.switchStatus.isOpen()");
            onSwitchOpenedAtSmallScale();
        }
    }

    /**
     * Counterpart of onStop: it shows the edit page and the cancel image and sets visible-changed,
     * then runs the normal-scale hook if the edit page reports visible.
     */
    @Override
    public void onResume() {
        UMULog.d("onHorizontalScaleToNormalEnd");
        provider.editPage.setVisibility("visible");
        provider.visibleChange.setVisibleChanged(true);
        provider.cancelImage.setVisibility("visible");

        if (provider.editPage.isEditPageVisible()) {
            UMULog.d("onHorizontalScaleToNormalEnd mProvider.switchStatus.isOpen()");
            onSwitchOpenedAtNormalScale();
        }
    }

    /**
     * Toggles the media zone: the normal state goes to small, and any other state goes to normal.
     */
    @Override
    public void onConfirm() {
        UMULog.d("onMediaZoneClick isScaleToNormal");
        if (provider.mediaZone.isScaleToNormal()) {
            UMULog.d("onMediaZoneClick isScaleToNormal after");
            provider.mediaZone.setScaleToSmall();
        } else {
            UMULog.d("CommonInteractionController", "onMediaZoneClick  mProvider.mediaZoneStatus.setScaleToNormal");
            provider.mediaZone.setScaleToNormal();
        }
    }

    /**
     * Forwards the visibility flag unchanged to the help image status.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        UMULog.d("onToggleImageClick: " + visible);
        provider.helpImage.setHelpImageVisible(visible);
    }

    @Override
    public void onRefresh() {
        provider.imagePreview.changePageForward("left_change");
        provider.imagePage.changePageForward("left_change");
    }
}
