/*
 * Manages the top strip of the recording screen: a cancel button, a recording timer, an AI edit
 * switch and a background-blur switch, plus their margins. initViews must run first: it finds the
 * views, sets default margins, wires click and switch listeners to the SwitchCallback and sets the
 * initial switch states. After that, each onUiStateChanged passes the shared status hub to
 * bindRecordTimeState and then bindTopZoneState. These update visibility, checked state and
 * notch-aware margins through the base class's handleChangeKey, runIfVisible and onReadyDeprecated
 * helpers. The timer and cancel handlers also act only on their own change-key strings.
 */
package mivovia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Consumer;

import aiscore.DeviceCapability;
import app.dialog3.DialogHelper;
import app.density.ScreenUtil;
import app.density.StatusBarUtil;
import app.resource.LanguageResources;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;

import com.melsanor.business.common.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.SwitchView;
import com.melsanor.support.ui.media.time.RecordTimeTextView;
import com.melsanor.support.ui.media.toggle.SwitchContainer;
import com.melsanor.view.ITRelativeLayout;

import app.panel.Binder;
import app.panel.Lifecycle2;

public abstract class MivoViaTopZoneWrapper<Q extends CommonStatusHub, T extends SwitchCallback>
    extends CommonZoneWrapper<ViewGroup, T> implements Lifecycle2, Binder<Q> {

    private final ViewGroup parentView;
    private final Activity activity;

    /**
     * Stored as the base SwitchCallback type. Every click and switch handler null-checks it, so
     * events raised before setListener are dropped.
     */
    private SwitchCallback listener;

    private RecordTimeTextView recordTimeView;
    private ImageView cancelImageView; // 取消按钮
    protected SwitchContainer switchContainer; // 切换按钮
    protected SwitchContainer blurSwitchContainer; // 背景虚化按钮
    protected LinearLayout switchLayout; // 切换按钮布局
    private View blurContainer; // 背景虚化布局

    /**
     * Cleared only from the dialog's confirm callback, so dismissing the dialog another way leaves
     * the tip to show again on the next tap.
     */
    private boolean blurTipPending = true; // 背景虚化性能提示只弹一次

    /**
     * Only stores the references; the child views stay unset until initViews, which must run
     * before any state is bound.
     */
    public MivoViaTopZoneWrapper(ViewGroup parentView, Activity activity) {
        this.parentView = parentView;
        this.activity = activity;
    }

    /**
     * 绑定时间相关
     */
    protected void bindRecordTimeState(CommonStatusHub state) {
        // Returns early when the hub or its timer sub-state is missing; inside the callback, a
        // change carrying any other change key is ignored.
        if (state == null || state.recordTime == null) return;
        handleChangeKey(state.recordTime, () -> {
            if (!"record_time_flag".equals(state.recordTime.changeKey)) return;

            // Starting shows the timer, then starts it; stopping stops and resets it before hiding
            // it, so a later start begins from a reset timer.
            if (state.recordTime.isRecordTimeFlag()) {
                recordTimeView.setVisibility(View.VISIBLE);
                recordTimeView.startRecord();
            } else {
                recordTimeView.stopRecord();
                recordTimeView.reset();
                recordTimeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 绑定四个顶部区域的状态
     */
    protected void bindTopZoneState(CommonStatusHub state) {
        if (state == null) return;

        // 关闭按钮
        handleChangeKey(state.cancelImage, () -> {

            // Only a change tagged with this exact key toggles the cancel button; any other change
            // to the cancel sub-state is ignored.
            if (!"cancel_image_visible_tag".equals(
                state.cancelImage.changeKey
            )) return;

            if (state.cancelImage.isVisible()) {
                cancelImageView.setVisibility(View.VISIBLE);
            } else {
                cancelImageView.setVisibility(View.GONE);
            }
        });

        // 横竖屏下,右侧控制按钮部分样式调整
        if (state.fullscreen != null && activity != null) {

            runIfVisible(state.fullscreen, () -> {
                // Notch height is 0 on devices without a notch, so the margins below reduce to
                // their plain dimension values.
                int topNotchHeight = StatusBarUtil.hasNotch(activity) ? StatusBarUtil.getNotchHeight(activity) : 0;
                UMULog.d("TopZoneWrapper", "topNotchHeight: " + topNotchHeight);
                // On tablets, the notch height is added to the top margins of both the cancel
                // button and the switch row, and the row is placed below the record timer.
                // Example: with a 30 px notch, the cancel top margin is the 12 dp dimension in
                // pixels plus 30. On other devices, both top margins use the 9 dp dimension, and
                // the notch height goes into the cancel button's start margin instead.
                if (ScreenUtil.isTablet(activity)) {
                    RelativeLayout.LayoutParams cancelLP = (RelativeLayout.LayoutParams)
                        cancelImageView.getLayoutParams();
                    cancelLP.topMargin = cancelImageView.getResources()
                        .getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_12_dp) + topNotchHeight;
                    cancelLP.setMarginStart(
                        cancelImageView
                            .getResources()
                            .getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_16_dp)
                    );
                    cancelImageView.setLayoutParams(cancelLP);

                    RelativeLayout.LayoutParams switchLP = (RelativeLayout.LayoutParams)
                        switchLayout.getLayoutParams();
                    switchLP.topMargin = switchLayout
                        .getResources()
                        .getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_12_dp) + topNotchHeight;
                    switchLP.addRule(RelativeLayout.BELOW, recordTimeView.getId());
                    switchLayout.setLayoutParams(switchLP);
                } else {
                    RelativeLayout.LayoutParams cancelLP = (RelativeLayout.LayoutParams)
                        cancelImageView.getLayoutParams();
                    cancelLP.topMargin = cancelImageView
                        .getResources()
                        .getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_9_dp);
                    cancelLP.setMarginStart(
                        cancelImageView
                            .getResources()
                            .getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_16_dp) + topNotchHeight
                    );
                    cancelImageView.setLayoutParams(cancelLP);

                    RelativeLayout.LayoutParams switchLP = (RelativeLayout.LayoutParams)
                        switchLayout.getLayoutParams();
                    switchLP.topMargin = switchLayout
                        .getResources()
                        .getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_9_dp);
                    switchLayout.setLayoutParams(switchLP);
                }
            });
        }

        // 编辑AI按钮
        if (state.editPage != null) {
            // Visibility follows isVisible while the checked state follows isEditPageVisible, so
            // the switch can be shown unchecked.
            onReadyDeprecated(state.editPage, () -> {
                if (state.editPage.isVisible()) {
                    switchContainer.setVisibility(View.VISIBLE);
                } else {
                    switchContainer.setVisibility(View.GONE);
                }
                if (switchContainer != null) {
                    switchContainer.setChecked(state.editPage.isEditPageVisible());
                }
            });
        }

        // 模板预览页的背景虚化按钮显隐
        if (state.templatePreview != null) {
            // Both blur views are null-checked here; visibility follows isVisible and the checked
            // state follows isTemplatePreviewVisible.
            onReadyDeprecated(state.templatePreview, () -> {
                if (blurContainer != null) {
                    if (state.templatePreview.isVisible()) {
                        blurContainer.setVisibility(View.VISIBLE);
                    } else {
                        blurContainer.setVisibility(View.GONE);
                    }
                }

                if (blurSwitchContainer != null) {
                    blurSwitchContainer.setChecked(state.templatePreview.isTemplatePreviewVisible());
                }
            });
        }
    }

    /**
     * Must run once on the inflated root before any state binding; it resolves every view field
     * the binders use and sets their starting states.
     */
    protected void initViews(View rootView) {
        ImageView cancelImageView = rootView.findViewById(R.id.iv_cancel);
        RecordTimeTextView recordTimeView = rootView.findViewById(R.id.recordDuration);
        SwitchContainer switchContainer = rootView.findViewById(R.id.switch_container);
        SwitchContainer blurSwitchContainer = rootView.findViewById(R.id.switch_container_blur);
        LinearLayout switchLayout = rootView.findViewById(R.id.ll_switch_layout);
        ITRelativeLayout blurContainer = rootView.findViewById(R.id.rl_switch_container_blur);
        blurContainer.setInterceptTouchEvent(true);

        this.recordTimeView = recordTimeView;
        this.cancelImageView = cancelImageView;
        this.switchContainer = switchContainer;
        this.blurSwitchContainer = blurSwitchContainer;
        this.switchLayout = switchLayout;
        this.blurContainer = blurContainer;

        // 顶部主控按钮
        RelativeLayout.LayoutParams cancelLayoutParams = (RelativeLayout.LayoutParams) cancelImageView.getLayoutParams();
        // Default top margin of 9 dp; bindTopZoneState replaces these margins when it handles the
        // fullscreen state.
        cancelLayoutParams.topMargin = cancelImageView.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_9_dp);
        cancelImageView.setLayoutParams(cancelLayoutParams);
        cancelImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        RelativeLayout.LayoutParams switchLayoutParams = (RelativeLayout.LayoutParams) switchLayout.getLayoutParams();
        switchLayoutParams.topMargin = switchLayout.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_9_dp);
        switchLayoutParams.setMarginEnd(switchLayout.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_13_dp));
        switchLayout.setLayoutParams(switchLayoutParams);

        switchContainer.setText(LanguageResources.getString(R.string.homework_AI_view_title));
        // Turning the AI switch off reports onSwitchBound and turning it on reports
        // onSwitchEnabled, both with the switch view.
        switchContainer.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onTurnedOff(SwitchView switchView) {
                if (listener != null) {
                    listener.onSwitchBound(switchView);
                }
            }

            @Override
            public void onTurnedOn(SwitchView switchView) {
                if (listener != null) {
                    listener.onSwitchEnabled(switchView);
                }
            }
        });

        // The AI switch starts on; the explicit call below tells a listener already set before
        // initViews about that initial state.
        switchContainer.turnOn();
        // 初始时触发一次
        if (listener != null) {
            listener.onSwitchEnabled(switchContainer.getSwitchView());
        }

        blurSwitchContainer.setText(LanguageResources.getString(R.string.video_bg_blur_title));

        // true reports onSwitchChanged and false reports onSwitchDisabled, both with the blur
        // switch view; it never changes the switch's checked state itself.
        Consumer<Boolean> enableBgBlur = (enable) -> {
            if (enable) {
                if (listener != null) {
                    listener.onSwitchChanged(blurSwitchContainer.getSwitchView());
                }
            } else {
                if (listener != null) {
                    listener.onSwitchDisabled(blurSwitchContainer.getSwitchView());
                }
            }
        };

        blurContainer.setOnClickListener((v) -> {
            // This is the checked state read before the click. Its inverse is passed to
            // enableBgBlur, including after the dialog is confirmed.
            boolean enable = blurSwitchContainer.isChecked();
            // The performance dialog appears only when blur is being turned on, the tip is still
            // pending and the device is not rated high-end. While the dialog is showing, the tap
            // itself reports nothing; only the confirm callback clears the tip and enables blur.
            // Example: a first tap on a low-end device with blur off reads enable as false, so the
            // dialog shows, and confirming calls enableBgBlur(true).
            if (blurTipPending && !enable && !DeviceCapability.isHighEndDevice(activity)) {
                DialogHelper.showSimpleDialog(
                    activity,
                    LanguageResources.getString(R.string.video_bg_blur_performance_title),
                    LanguageResources.getFormattedString(
                        R.string.video_bg_blur_performance_content,
                        LanguageResources.getString(R.string.video_bg_blur_title),
                        LanguageResources.getString(R.string.video_bg_blur_title),
                        LanguageResources.getString(R.string.video_bg_blur_title)
                    ),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(R.string.video_bg_blur_open),
                    null,
                    (dialog, which) -> {
                        blurTipPending = false;
                        enableBgBlur.accept(!enable);
                    }
                );
                return;
            }
            enableBgBlur.accept(!enable);
        });

        // Blur starts off, unlike the AI switch, which starts on.
        blurSwitchContainer.turnOff();
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    /**
     * Accepts the subclass's callback type but stores it as SwitchCallback; set it before
     * initViews to receive the initial AI switch event.
     */
    public void setListener(T listener) {
        this.listener = listener;
    }

    @Override
    public void onUiStateCleared(Q state) {}

    @Override
    public void onUiStateChanged(Q state) {
        bindRecordTimeState(state);
        bindTopZoneState(state);
    }
}
