/*
 * Shows the gesture practice guide dialog. The layout's text views get localized tip strings, and
 * the three guide images are picked by version type. The go button passes the tap to a listener
 * supplied through setConfirmListener. Both the go and cancel buttons go through ClickThrottle, so
 * rapid repeated taps are dropped.
 */
package app.gesture3;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.library.util.VersionTypeHelper;
import com.melsanor.R;

import app.resource.LanguageResources;

import app.dialog3.ClickThrottle;

import ui.dialog.BaseDialog;

/**
 * 手势练习的引导弹窗
 */
public class GesturePracticePrompt extends BaseDialog {

    private TextView goButton;
    /**
     * Null means a tap on go does nothing; it is read at tap time, not captured when the views are
     * built.
     */
    private View.OnClickListener goClickListener;

    private ImageView proportionImage;
    private ImageView correctGuideImage;
    private ImageView errorGuideImage;

    public GesturePracticePrompt(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ai_gesture_prompt;
    }

    @Override
    protected void initViews(View view) {
        goButton = view.findViewById(R.id.bt_ai_gesture_go);
        goButton.setText(LanguageResources.getString(com.melsanor.business.common.R.string.bt_ai_video_horizontal));
        goButton.setOnClickListener(v -> {
            // 防止快速点击
            if (ClickThrottle.allowClick()) {
                if (goClickListener != null) {
                    goClickListener.onClick(v);
                    // Clearing the listener after it fires makes it one-shot, so a second tap that
                    // passes the throttle finds null unless a new listener was set.
                    goClickListener = null;
                }
            }
        });

        // The cancel icon only dismisses the dialog and never calls the go listener.
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            if (ClickThrottle.allowClick()) {
                dismiss();
            }
        });

        proportionImage = view.findViewById(R.id.iv_gesture_proportion);
        errorGuideImage = view.findViewById(R.id.iv_gesture_guide_error);
        correctGuideImage = view.findViewById(R.id.iv_gesture_guide_correct);

        TextView distanceGuideText = view.findViewById(R.id.tv_gesture_distance_guide);
        distanceGuideText.setText(LanguageResources.getString(R.string.ai_gesture_practice_pop_guide_tip_1));
        TextView proportionText = view.findViewById(R.id.tv_gesture_proportion);
        proportionText.setText(LanguageResources.getString(R.string.ai_gesture_practice_pop_guide_tip_2));
        TextView practiceGuideText = view.findViewById(R.id.tv_gesture_practice_guide);
        practiceGuideText.setText(LanguageResources.getString(R.string.ai_gesture_practice_pop_guide_tip_3));
        // Must run after the three image views are looked up above, because refreshGestureImages
        // writes to those fields directly.
        refreshGestureImages();
    }

    @Override
    protected void initData() {

    }

    private void refreshGestureImages(){
        // For example, version type 3 selects the cn_ drawables, while type 2 falls to the else
        // branch and gets the com_ set.
        int versionType = VersionTypeHelper.getVersionType();
        // 版本类型 1、3、4 使用 cn_ 图片，其余使用 com_ 图片
        if(versionType == 1
                || versionType == 3
                || versionType == 4){
            proportionImage.setImageResource(com.melsanor.R.drawable.cn_gesture_proportion);
            correctGuideImage.setImageResource(com.melsanor.R.drawable.cn_gesture_guide_correct);
            errorGuideImage.setImageResource(com.melsanor.R.drawable.cn_gesture_guide_error);
        }else{
            proportionImage.setImageResource(com.melsanor.R.drawable.com_gesture_proportion);
            correctGuideImage.setImageResource(com.melsanor.R.drawable.com_gesture_guide_correct);
            errorGuideImage.setImageResource(com.melsanor.R.drawable.com_gesture_guide_error);
        }
    }

    /**
     * 需要在主线程设置
     * @param goClickListener 点击事件回调
     */
    @UiThread
    public void setConfirmListener(@NonNull View.OnClickListener goClickListener){
        // Replaces any earlier listener, so only the most recent one is called on the next tap.
        this.goClickListener = goClickListener;
    }
}
