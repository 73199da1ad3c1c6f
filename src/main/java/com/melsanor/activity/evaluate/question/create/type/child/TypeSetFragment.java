/*
 * Base editor for an evaluation question type that fills the shared preference footer:
 * bindFootView sets the labels and finds the views, setFootListeners wires them, and
 * updateFootData and onClick keep the required switch in step with questionSetup.required. The
 * stored flag is "0" or "1", and a null flag becomes "0" when the setup is ready, before saving
 * and when the panel opens. A toggle of the switch, from a tap on the switch or on its row, writes
 * the flag back and marks the key fields changed. Subclasses reach the detail panel through
 * detailLayout.
 */
package com.melsanor.activity.evaluate.question.create.type.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.AnimationUtils;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.evaluate.question.create.type.TypeChildSuperFragment;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;

import app.resource.LanguageResources;

/**
 * Base editor of an evaluation question type with the collapsible preference footer holding the
 * "required" switch. The question keeps its own dom type unless a subclass names one.
 */
public abstract class TypeSetFragment extends TypeChildSuperFragment {

    /**
     * The collapsible detail panel of the footer, found in bindFootView and null until then; it is
     * protected so subclasses can reach it.
     */
    protected LinearLayout detailLayout;
    private View preferenceView;
    private View arrowView;
    private RelativeLayout requiredLayout;
    private Switch requiredSwitch;
    /**
     * Whether the detail panel is open; it starts false and flips on each tap of the preference
     * row.
     */
    private boolean expanded;

    @Override
    public String getDomType() {
        return questionData.questionInfo.domType;
    }

    @Override
    public int getFootLayoutId() {
        return R.layout.include_questionnaire_preference;
    }

    @Override
    public void updateFootData() {
        requiredLayout.setVisibility(View.VISIBLE);
        // The switch shows the opposite of the stored flag: stored "1" means off.
        requiredSwitch.setChecked(!"1".equals(questionSetup.getRequired()));
    }

    @Override
    public void bindFootView(View footLayout) {
        ((TextView) footLayout.findViewById(R.id.more_settings)).setText(LanguageResources.getString(R.string.advanced_more_settings));
        ((TextView) footLayout.findViewById(R.id.questionnaire_required)).setText(LanguageResources.getString(R.string.required));
        ((TextView) footLayout.findViewById(R.id.option_count_limit)).setText(LanguageResources.getString(R.string.option_count_limit));
        ((TextView) footLayout.findViewById(R.id.atLeast)).setText(LanguageResources.getString(R.string.atLeast));
        ((TextView) footLayout.findViewById(R.id.atMost)).setText(LanguageResources.getString(R.string.atMost));
        ((TextView) footLayout.findViewById(R.id.questionnaire_order)).setText(LanguageResources.getString(R.string.questionnaire_order_desc));
        ((TextView) footLayout.findViewById(R.id.session_question_data_default)).setText(LanguageResources.getString(R.string.session_question_data_default));
        preferenceView = footLayout.findViewById(R.id.rl_preference);
        arrowView = footLayout.findViewById(R.id.iv_arrow);
        detailLayout = footLayout.findViewById(R.id.ll_detail);
        requiredLayout = footLayout.findViewById(R.id.rl_required);
        requiredSwitch = footLayout.findViewById(R.id.switch_required);
    }

    @Override
    public void setFootListeners() {
        // For an element already in use the preference row cannot be expanded.
        if (!elementIsCreate) {
            ElementInUseHelper.applyInUseBackground(sessionType, preferenceView);
        } else {
            preferenceView.setOnClickListener(this);
        }
        // The required row can be tapped both when creating and for an element in use; onClick
        // turns a tap on it into a toggle of the switch.
        requiredLayout.setOnClickListener(this);
        requiredSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch _switch, boolean checked) {
                // Checked means required and is stored as "0", unchecked as "1"; for example,
                // switching off writes "1" and the next updateFootData shows the switch unchecked
                // again.
                questionSetup.required = checked ? "0" : "1";
                markKeyFieldsChanged();
            }
        });
    }

    @Override
    public void onSetupReady() {
        super.onSetupReady();
        // A missing flag defaults to "0", so a new question starts as required and its switch
        // shows checked.
        if (questionSetup.required == null) {
            questionSetup.required = "0";
        }
    }

    @Override
    public void onBeforeSave() {
        super.onBeforeSave();
        // Checked again after the parent's save step, so the saved flag is never null.
        if (questionSetup.required == null) {
            questionSetup.required = "0";
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own clicks first; only the two footer rows are handled here.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.rl_preference) {
            expanded = !expanded;
            AnimationUtils.expandAnimation(detailLayout, arrowView, null, expanded, true, true);
            // Each time the panel opens, the switch is synced from the stored flag, which is first
            // defaulted to "0" if it is missing.
            if (expanded) {
                if (questionSetup.required == null) {
                    questionSetup.required = "0";
                }
                requiredSwitch.setChecked(!"1".equals(questionSetup.required));
            }
        } else if (i == R.id.rl_required) {
            // A tap on the row only flips the switch; the stored flag is written by the switch's
            // change listener, not here.
            requiredSwitch.setChecked(!requiredSwitch.isChecked());
        }
    }
}
