/*
 * Adds a collapsible preference footer with a required switch to question editors; subclasses
 * extend the foot hooks and call these first. The switch is inverted against setupBean.required:
 * it is on whenever required is not "1". Turning it on stores "0" and turning it off stores "1".
 * onArgumentsLoaded and onPreSave default a null required to "0".
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.util.AnimationUtils;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.type.QuestionnaireChildSuperFragment;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;

import app.resource.LanguageResources;

public abstract class QuestionSetCreateFragment extends QuestionnaireChildSuperFragment {

    protected LinearLayout detailLayout;
    private View preferenceView;
    private View arrowView;
    private RelativeLayout requiredLayout;
    private Switch requiredSwitch;
    /**
     * Whether the detail panel is open; flipped on each tap of the preference row.
     */
    private boolean expanded;

    @Override
    public int getFootLayoutId() {
        return R.layout.include_questionnaire_preference;
    }

    @Override
    public void initFootView() {
        requiredLayout.setVisibility(View.VISIBLE);
        // Example: a required value of "0" shows the switch on, and "1" shows it off.
        requiredSwitch.setChecked(!"1".equals(setupBean.getRequired()));
    }

    @Override
    public void addFootView(View footLayout) {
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
    public void bindFootListener() {
        // Only a new element can open the panel; an existing one gets the in-use background
        // instead. The required row stays clickable in both cases.
        if(!isCreate){
            ElementInUseHelper.applyInUseBackground(sessionType, preferenceView);
        }else{
            preferenceView.setOnClickListener(this);
        }
        requiredLayout.setOnClickListener(this);
        requiredSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch _switch, boolean checked) {
                // Checked writes "0" and unchecked writes "1", then marks the change.
                setupBean.required = checked ? "0" : "1";
                markKeyFieldsChanged();
            }
        });
    }

    @Override
    public void onArgumentsLoaded() {
        super.onArgumentsLoaded();
        if (setupBean.required == null) {
            setupBean.required = "0";
        }
    }

    @Override
    public void onPreSave() {
        super.onPreSave();
        if (setupBean.required == null) {
            setupBean.required = "0";
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.rl_preference) {
            expanded = !expanded;
            AnimationUtils.expandAnimation(detailLayout, arrowView, null, expanded, true, true);
            // On opening, the switch is resynced from setupBean, with a null required first set to
            // "0".
            if (expanded) {
                if (setupBean.required == null) {
                    setupBean.required = "0";
                }
                requiredSwitch.setChecked(!"1".equals(setupBean.required));
            }
        } else if (i == R.id.rl_required) {
            // Flips the switch, and its listener then writes required.
            requiredSwitch.setChecked(!requiredSwitch.isChecked());
        }
    }
}
