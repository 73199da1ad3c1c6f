/*
 * Shows one AI feedback dimension as a row with a title, an on/off switch, a hint and a score
 * stepper showing 1 to 10, where a stored score of 0 means the dimension is off. setScore stores
 * the score and redraws the row. Its first call also attaches the switch listener, so any
 * setChecked during that first redraw raises no callback here. Switch toggles and stepper clicks
 * both go back through setScore, using the last displayed number as the value to restore, and then
 * notify the dimension-checked and inner-change listeners. setInvalid swaps the switch and stepper
 * for a hint, and setItemEnabled locks them.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.library.util.NumberUtil;
import com.library.util.Res;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.support.ui.USwitch;
import com.melsanor.util.ThemeUtil;
import com.melsanor.util.ViewToast;
import com.melsanor.widget.atomic.UmuLinearLayout;
import app.resource.LanguageResources;
import app.density.DensityUtil;
import app.density.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业开关列表项
 *
 */
public class HomeworkAiFeedbackTemplateItemView extends FrameLayout implements View.OnClickListener, Switch.OnCheckedChangeListener {
    private TextView titleView;
    private USwitch switchView;
    private TextView speechCloseHintView;
    private UmuLinearLayout scoreContainer;
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private TextView scoreView;

    /**
     * Key chosen by setDimension and passed unchanged to both listeners.
     */
    @Res.AiFeedbackDimension
    private String dimension;

    /**
     * Gates the stepper buttons together with the score limits; starts true.
     */
    private boolean enabled = true;
    private boolean invalid;

    /**
     * 0 means off and hides the stepper; 1 to 10 is shown in scoreView.
     */
    private int score;

    private OnDimensionCheckedListener checkedListener;
    private OnInnerChangeListener innerChangeListener;

    /**
     * Makes sure the switch listener is attached once, at the end of the first setScore.
     */
    private boolean scoreListenerBound;

    public HomeworkAiFeedbackTemplateItemView(Context context) {
        super(context);
        initViews(context);
    }

    public HomeworkAiFeedbackTemplateItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeworkAiFeedbackTemplateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the inflated children to this view, so the findViewById calls below find them;
        // every constructor comes through here.
        LayoutInflater.from(context).inflate(R.layout.include_homework_ai_feedback_template_item, this, true);
        titleView = findViewById(R.id.tv_ai_feedback_template_item_title);

        speechCloseHintView = findViewById(R.id.tv_ai_feedback_template_item_speech_close_hint);
        speechCloseHintView.setText(LanguageResources.getString(R.string.ai_appreciation_open_tip));

        switchView = findViewById(R.id.st_ai_feedback_template_item);
        scoreContainer = findViewById(R.id.ll_ai_feedback_template_score);
        decreaseButton = findViewById(R.id.iv_ai_feedback_template_score_decrease);
        increaseButton = findViewById(R.id.iv_ai_feedback_template_score_increase);
        scoreView = findViewById(R.id.tv_ai_feedback_template_score);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        // Computed once at construction, from the title's paint, not again when the title text
        // changes.
        updateScoreMargin();
    }

    /**
     * 动态计算margin，根据文案长度
     */
    private void updateScoreMargin() {
        Activity activity = ThemeUtil.getActivity(getContext());
        List<String> dimensionList = new ArrayList<>();
        dimensionList.add(LanguageResources.getString(R.string.ai_feedback_dimension_smile));
        dimensionList.add(LanguageResources.getString(R.string.ai_feedback_dimension_sight));
        dimensionList.add(LanguageResources.getString(R.string.ai_feedback_dimension_gesture));
        dimensionList.add(LanguageResources.getString(R.string.ai_feedback_dimension_volume));
        dimensionList.add(LanguageResources.getString(R.string.ai_feedback_dimension_speed));
        dimensionList.add(LanguageResources.getString(R.string.ai_feedback_dimension_smooth));

        // Widest of the six localized dimension titles, so the stepper lines up past whichever
        // label is longest.
        float dimensionMaxWidth = 0f;
        for (String dimension : dimensionList) {
            float width = titleView.getPaint().measureText(dimension);
            if (dimensionMaxWidth < width) {
                dimensionMaxWidth = width;
            }
        }
        // 24dp + 最大文案宽度 + 剩余宽度的 2/5
        int marginStart = (int) (DensityUtil.dpToPx(activity, 24.0F) + dimensionMaxWidth
                + (ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 180.0F) - dimensionMaxWidth) * 2.0F / 5.0F);
        // Example at density 3 (24dp = 72px, 180dp = 540px), screen 1080px, widest title 150px: 72
        // + 150 + (1080 - 540 - 150) * 2 / 5 = 378px.
        MarginLayoutParams params = (MarginLayoutParams) scoreContainer.getLayoutParams();
        params.setMarginStart(marginStart);
        scoreContainer.setLayoutParams(params);
    }

    // 更新按钮状态
    private void updateButtonStates() {
        if (decreaseButton != null) {
            // Decrease is off at 1 and increase at 10, so clicks normally keep the score inside 1
            // to 10.
            decreaseButton.setEnabled(enabled && score > 1);
        }
        if (increaseButton != null) {
            increaseButton.setEnabled(enabled && score < 10);
        }
    }

    private void updateVisibility() {
        // Invalid wins over any score: only the hint is shown.
        if (invalid) {
            speechCloseHintView.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.GONE);
            scoreContainer.setVisibility(View.GONE);
            return;
        }

        speechCloseHintView.setVisibility(View.GONE);
        // At 0 the text is left as it was, so the last number stays in scoreView for getInnerScore
        // to restore when the switch turns back on.
        if (score == 0) {
            scoreContainer.setVisibility(View.GONE);
        } else {
            scoreContainer.setVisibility(View.VISIBLE);
            scoreView.setText(String.valueOf(score));
            updateButtonStates();
        }

        switchView.setVisibility(View.VISIBLE);
        switchView.setChecked(score > 0);
    }

    private int getInnerScore() {
        // Falls back to 10 for anything outside 1 to 10. For example, "7" gives 7, and a parsed 0
        // or 12 gives 10.
        int score = NumberUtil.parseInt(scoreView.getText().toString());
        if (score <= 0 || score > 10) {
            score = 10;
        }
        return score;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        // Read before setScore runs, so turning on restores the last displayed score, or 10 if
        // none was valid.
        int score = getInnerScore();
        if (checked) {
            setScore(score);
        } else {
            setScore(0);
        }

        // Unlike the inner-change call below, this is not filtered by isTouching.
        if (checkedListener != null) {
            checkedListener.onDimensionChecked(dimension, checked);
        }

        if (switchView.isTouching() && innerChangeListener != null) {
            // Reported with fromStateChange true only when the user pressed the switch, and the
            // score passed is the displayed score, clamped to 0..10; with 7 shown, 7 is
            // reported.
            innerChangeListener.onInnerChanged(dimension, true, checked, Math.max(0, Math.min(10, getInnerScore())));
        }
    }

    /**
     * Returns this for chaining. An unknown key is still stored, but the title text is left
     * unchanged.
     */
    public HomeworkAiFeedbackTemplateItemView setDimension(@Res.AiFeedbackDimension String dimension) {
        this.dimension = dimension;
        switch (dimension) {
            case "smile":
                titleView.setText(LanguageResources.getString(R.string.ai_feedback_dimension_smile));
                break;
            case "speed":
                titleView.setText(LanguageResources.getString(R.string.ai_feedback_dimension_speed));
                break;
            case "sight":
                titleView.setText(LanguageResources.getString(R.string.ai_feedback_dimension_sight));
                break;
            case "gesture":
                titleView.setText(LanguageResources.getString(R.string.ai_feedback_dimension_gesture));
                break;
            case "volume":
                titleView.setText(LanguageResources.getString(R.string.ai_feedback_dimension_volume));
                break;
            case "smooth":
                titleView.setText(LanguageResources.getString(R.string.ai_feedback_dimension_smooth));
                break;
            default:
                break;
        }
        return this;
    }

    @UiThread
    public void setItemEnabled(boolean enabled) {
        this.enabled = enabled;
        updateButtonStates();
        switchView.setEnabled(enabled);
        if (this.enabled) {
            ViewToast.enableSwitch(switchView);
        } else {
            ViewToast.disableSwitch(switchView);
        }
    }

    // 临界点处理
    @Override
    public void onClick(View view) {
        // Each step starts from the displayed score and is clamped to 0 to 10. For example, with 7
        // shown, decrease stores 6, and with 10 shown, increase stays at 10. The listener then
        // gets fromStateChange false and the switch state after the update.
        int id = view.getId();
        int score;
        if (id == R.id.iv_ai_feedback_template_score_decrease) {
            score = Math.max(0, Math.min(10, getInnerScore() - 1));
            setScore(score);
            if (innerChangeListener != null) {
                innerChangeListener.onInnerChanged(dimension, false, switchView.isChecked(), score);
            }
        } else if (id == R.id.iv_ai_feedback_template_score_increase) {
            score = Math.max(0, Math.min(10, getInnerScore() + 1));
            setScore(score);
            if (innerChangeListener != null) {
                innerChangeListener.onInnerChanged(dimension, false, switchView.isChecked(), score);
            }
        }
    }

    /**
     * Returns the stored value, which is 0 while the dimension is off.
     */
    public int getScore() {
        return score;
    }

    /**
     * Only changes the switch. The score follows through onCheckedChanged once the listener is
     * bound, which is after the first setScore; before that, the score stays unchanged.
     */
    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setInvalid(boolean invalid) {
        // Skips the redraw when nothing changes. Because the field starts false, setInvalid(false)
        // before any setScore leaves the views as inflated.
        if (this.invalid == invalid) {
            return;
        }
        this.invalid = invalid;
        updateVisibility();
    }

    public void setOnCheckedChangeListener(OnDimensionCheckedListener listener) {
        this.checkedListener = listener;
    }

    public void setOnInnerChangeListener(OnInnerChangeListener listener) {
        this.innerChangeListener = listener;
    }

    public void setOnScoreChangeListener(OnScoreChangeListener listener) {
    }

    /**
     * Single path that stores the score and redraws; the listener is bound only after the redraw.
     */
    public void setScore(int score) {
        this.score = score;
        updateVisibility();
        if (!scoreListenerBound) {
            scoreListenerBound = true;
            switchView.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Called for each switch callback with the dimension key and its new on/off state.
     */
    public interface OnDimensionCheckedListener {
        void onDimensionChecked(@Res.AiFeedbackDimension String dimension, boolean checked);
    }

    public interface OnScoreChangeListener {
    }

    /**
     * fromStateChange is true for a user press on the switch and false for a stepper click; score
     * is the value stored after the change.
     */
    public interface OnInnerChangeListener {
        void onInnerChanged(@Res.AiFeedbackDimension String dimension, boolean fromStateChange, boolean checked, int score);
    }

}
