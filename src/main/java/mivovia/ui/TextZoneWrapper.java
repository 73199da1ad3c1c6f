/*
 * Places and fills a TextView from the orientation status. A subclass supplies the TextView
 * through setTextView and provides the wrapper view, the volume view and whether the wrapper is
 * shown. On a change, a non-portrait status centres the text with a fixed side inset. A portrait
 * status with the orientation key starts the text just past the volume view and ends it either at
 * the wrapper's right edge or at a screen-wide inset. Layout work is posted to the UI thread, and
 * the text itself is set only while the status is visible.
 */
package mivovia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.OS;
import com.library.util.StringUtil;
import com.melsanor.support.media.UMULog;

import app.callbacks.VoidCallback;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.panel.BasePanel;
import app.panel.Binder;
import app.panel.Lifecycle2;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

public abstract class TextZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback> extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {
    private ViewGroup parent;
    private TextView textView;

    private Activity activity;
    protected BasePanel owner;

    public TextZoneWrapper(ViewGroup parent, Activity activity, BasePanel owner) {
        this.parent = parent;
        this.activity = activity;
        this.owner = owner;
    }

    protected void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void bindData(Q status) {
        // With no status or orientation, nothing is registered, so this call tracks no later
        // changes.
        if (status == null || status.orientation == null) {
            UMULog.d("TextZoneWrapper", "status==null||status.textBarrageStatus==null");
            return;
        }
        UMULog.d("TextZoneWrapper", "status.textBarrageStatus: " + status.orientation.changeKey);

        handleChangeKey(status.orientation, new VoidCallback() {
            @Override
            public void callback() {
                // The landscape branch runs for any change key; the portrait branch runs only for
                // the orientation key.
                if (!status.orientation.isPortraitOrientation()) {
                    OS.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                            // Subtracts 166 dp per side. If dpToPx of 166 gives 332 px, a 1920 px
                            // wide screen leaves 1920 − 664 = 1256 px.
                            layoutParams.width = ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 83 * 2) * 2;
                            layoutParams.setMarginStart(0);
                            // A rule value of 0 removes ALIGN_PARENT_START so that
                            // CENTER_HORIZONTAL can take effect.
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            textView.setLayoutParams(layoutParams);
                            UMULog.d("TextZoneWrapper", "!status.textBarrageStatus.isPortrait()");

                        }
                    });

                } else if ("orientation".equals(status.orientation.changeKey)) {
                    OS.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View wrapper = getWrapperView();
                            View volume = getVolumeView();

                            if (isWrapperShown()) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();

                                int[] locationVolume = new int[2];
                                volume.getLocationOnScreen(locationVolume);
                                UMULog.d("TextZoneWrapper", "locationVolume[0]: " + locationVolume[0]);
                                UMULog.d("TextZoneWrapper", "rl_volume getMeasuredWidth: " + volume.getMeasuredWidth());
                                // The start margin is the volume view's right edge in screen x.
                                // For example, x 40 and width 120 give a margin of 160.
                                layoutParams.setMarginStart(locationVolume[0] + volume.getMeasuredWidth());
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);

                                // 获取wrapper的右边X坐标
                                int[] wrapperLocation = new int[2];
                                wrapper.getLocationOnScreen(wrapperLocation);
                                int rightX = wrapperLocation[0] + wrapper.getMeasuredWidth();
                                UMULog.d("TextZoneWrapper", "rightX: " + rightX);
                                // The width runs to 16 dp short of the wrapper's right edge. For
                                // example, a wrapper at x 100 with width 900 gives rightX 1000;
                                // with a margin of 160 and 32 px for 16 dp, the width is 808.
                                layoutParams.width = rightX - layoutParams.getMarginStart() - DensityUtil.dpToPx(activity, 16);
                                textView.setLayoutParams(layoutParams);

                                UMULog.d("TextZoneWrapper", "wrapper.isShown()");
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                                int[] locationVolume = new int[2];
                                volume.getLocationOnScreen(locationVolume);
                                UMULog.d("TextZoneWrapper", "locationVolume[0]: " + locationVolume[0]);
                                UMULog.d("TextZoneWrapper", "getMeasuredWidth: " + volume.getMeasuredWidth());
                                layoutParams.setMarginStart(locationVolume[0] + volume.getMeasuredWidth());
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                // The text spans the screen less 16 dp per side, whatever start
                                // margin was set above.
                                layoutParams.width = ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 16) * 2;
                                UMULog.d("TextZoneWrapper", "layoutParams.width: " + layoutParams.width);

                                textView.setLayoutParams(layoutParams);

                                UMULog.d("TextZoneWrapper", "!wrapper.isShown()");
                            }
                        }
                    });
                }
            }
        });


        onReadyDeprecated(status.orientation, new VoidCallback() {
            @Override
            public void callback() {
                UMULog.d("TextZoneWrapper", "barrageText : " + status.orientation.orientationTag);
                // The text is replaced only while visible, so a hidden status keeps the previous
                // text.
                if (status.orientation.isVisible()) {
                    textView.setText(StringUtil.parseNonNullString(status.orientation.orientationTag));
                }
            }
        });
    }

    /**
     * Its screen x plus its measured width bounds the text on the right when isWrapperShown is
     * true.
     */
    protected abstract View getWrapperView();

    /**
     * Its right edge on screen sets the text's start margin in the portrait branch.
     */
    protected abstract View getVolumeView();

    /**
     * Chooses between ending the text at the wrapper and spanning the screen.
     */
    protected abstract boolean isWrapperShown();

    @Override
    public void unbindData(Q status) {

    }
}
