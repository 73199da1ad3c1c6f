/*
 * Shows a full-size image preview inside parentView and keeps it in step with a status hub.
 * createPreview adds the preview container and hides the parent. bindData registers callbacks: one
 * hides the preview in landscape fullscreen, saving its page state first if it was on screen, and
 * another turns pages or opens and closes the preview on imagePreview change keys. updateData
 * passes the switch callback on as the close listener. createPreview must run before the callbacks
 * or updateData, since they use previewContainer directly.
 */
package mivovia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsanor.business.common.ai.business.adapter.PhotoWithWatchRawPagerAdapter;
import com.melsanor.business.common.ai.business.view.preview.PreviewImageContainer;
import com.melsanor.support.media.UMULog;

import app.callbacks.VoidCallback;
import app.density.ScreenUtil;
import app.panel.BasePanel;
import app.panel.Binder;
import app.panel.Lifecycle2;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

public class PreviewImageWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {
    private ViewGroup parentView;
    private PreviewImageContainer previewContainer;
    private Activity activity;
    protected BasePanel<?> owner;

    public PreviewImageWrapper(ViewGroup parentView, Activity activity, BasePanel<?> possessor) {
        this.parentView = parentView;
        this.activity = activity;
        this.owner = possessor;
    }

    /**
     * Page turns are ignored in fullscreen; if both flags are set, left wins.
     */
    private void handleChangePage(Q status) {
        if (!status.fullscreen.isFullscreen()) {
            if (status.imagePreview.isLeftChange()) {
                previewContainer.previousPage();
            } else if (status.imagePreview.isRightChange()) {
                previewContainer.nextPage();
            }
        }
    }

    /**
     * Show or hide requests that arrive in fullscreen are ignored, so the preview keeps its
     * current visibility.
     */
    private void handleShowPreview(CommonStatusHub status) {
        if (status.fullscreen.isFullscreen()) {
            return;
        }
        if (status.imagePreview.isVisible()) {
            UMULog.d("SecondFloatLayerWrapper", "handlerShowPreview VISIBLE");
            previewContainer.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.VISIBLE);
            // The Intent only carries the image list under imgInfos and the start index under
            // position into initFromIntent.
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("imgInfos", status.imagePreview.getImageList());
            intent.putExtra("position", status.imagePreview.getIndex());
            previewContainer.initFromIntent(activity, intent, new PhotoWithWatchRawPagerAdapter.PagerHost() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                // Taps on the pager do nothing here.
                @Override
                public void onTap() {

                }
            });
        } else {
            UMULog.d("SecondFloatLayerWrapper", "handlerShowPreview GONE");
            // Parent and container are hidden together, matching how the visible branch shows them
            // together.
            previewContainer.setVisibility(View.GONE);
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * Records the current page, the image list and a set right-page flag in imagePage.
     */
    private void syncPreviewState(Q status) {
        status.imagePage.setImagePageIndex(previewContainer.getCurrentPage());
        status.imagePage.setRightPageFlag(true);
        status.imagePage.setImageList(status.imagePreview.getImageList());
    }

    @Override
    public void createPreview() {
        PreviewImageContainer container = new PreviewImageContainer(parentView.getContext());
        // The container fills the parent in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        parentView.addView(container);
        this.previewContainer = container;
        // The parent stays hidden until a show_preview_tag request makes it visible.
        parentView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Q status) {
        runIfVisible(status.fullscreen, new VoidCallback() {
            @Override
            public void callback() {
                // Both conditions are needed; fullscreen in portrait takes the else branch and
                // only clears the flag.
                if (status.fullscreen.isFullscreen() && ScreenUtil.isLandscape(activity)) {
                    UMULog.d("SecondFloatLayerWrapper", "mPreviewImageContainer.setVisibility(View.GONE)");
                    // State is copied only when the preview was actually showing, so a hidden
                    // preview does not overwrite imagePage.
                    if (parentView.getVisibility() == View.VISIBLE && previewContainer.getVisibility() == View.VISIBLE) {
                        syncPreviewState(status);
                    }
                    parentView.setVisibility(View.GONE);
                    previewContainer.setVisibility(View.GONE);
                } else {
                    status.imagePage.setRightPageFlag(false);
                    UMULog.d("SecondFloatLayerWrapper", "status.mVerticalTopBarStatus.storeNeedShowPageFlag(false)");
                }
            }
        });

        handleChangeKey(status.imagePreview, new VoidCallback() {
            @Override
            public void callback() {
                // A String switch needs a non-null changeKey; keys other than the two cases are
                // ignored.
                switch (status.imagePreview.changeKey) {
                    case "change_page_tag": {
                        UMULog.d("SecondFloatLayerWrapper", "handlerChangePage");
                        handleChangePage(status);
                        break;
                    }
                    case "show_preview_tag": {
                        UMULog.d("SecondFloatLayerWrapper", "handlerShowPreview");
                        handleShowPreview(status);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void unbindData(Q status) {

    }

    public void updateData(T data) {
        previewContainer.setCloseListener(data);
    }
}
