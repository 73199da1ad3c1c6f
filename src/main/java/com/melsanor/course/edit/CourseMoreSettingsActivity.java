/*
 * Shows a column of switches and one number field, built in code from a GroupInfo, and forwards
 * every change to GroupSettingsPresenter. onCreate builds a GroupSettingsModelImpl from the
 * "group_id" and "groupInfo" extras, attaches this view and asks the presenter to load. The
 * presenter answers through showGroupInfo, which rebuilds the rows. The toolbar arrow and the back
 * key both call submitSettings instead of finishing, and the presenter ends the page through
 * showSaveDialog or showSaveSuccess, each returning RESULT_OK. detachView in onDestroy pairs with
 * attachView in onCreate.
 */
package com.melsanor.course.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSetup;

import app.density.DensityUtil;
import app.resource.LanguageResources;
import group.settings.GroupSettingsModelImpl;
import group.settings.GroupSettingsPresenter;
import group.settings.GroupSettingsView;

/**
 * 课程更多设置: certificate, playback, rewards, navigation, review card, numbering, finished
 * learners, unlock rule and the learner alert limit. With "groupInfo" from the course editor the
 * edited info goes back as "groupInfo" with "hasChange"; with only "group_id" the page loads and
 * saves the course itself.
 */
public class CourseMoreSettingsActivity extends BaseActivity implements GroupSettingsView {

    private GroupSettingsPresenter presenter;
    private LinearLayout settingsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_more);
        Toolbar toolbar = findViewById(R.id.tb_group_edit_more);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(LanguageResources.getString(R.string.more_settings));
        }
        // presenter is only assigned further down, but the lambda reads the field at click time,
        // when it is already set.
        toolbar.setNavigationOnClickListener(v -> presenter.submitSettings());
        onKeyBack(() -> presenter.submitSettings());
        settingsLayout = findViewById(R.id.ll_group_settings);

        Intent intent = getIntent();
        presenter = new GroupSettingsPresenter(new GroupSettingsModelImpl(intent.getStringExtra("group_id"),
                (GroupInfo) intent.getSerializableExtra("groupInfo")));
        presenter.attachView(this);
        presenter.loadGroupInfo();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void showGroupInfo(GroupInfo info) {
        // The rows are rebuilt from scratch, so a repeated call does not duplicate switches.
        settingsLayout.removeAllViews();
        // A missing setup falls back to a fresh GroupSetup, whose getters then supply the initial
        // switch states.
        GroupSetup setup = info.setup == null ? new GroupSetup() : info.setup;
        addSwitch(R.string.course_setting_open_certificate, setup.isOpenCertification(), (b, checked) -> presenter.setOpenCertificate(checked));
        addSwitch(R.string.course_setting_continuous_play, setup.isContinuousPlay(), (b, checked) -> presenter.setContinuousPlay(checked));
        addSwitch(R.string.course_setting_allow_reward, setup.isAllowReward(), (b, checked) -> presenter.setAllowReward(checked));
        // hideSessionNav can be null; only a value of exactly 1 turns the switch on.
        addSwitch(R.string.course_setting_hide_session_nav, setup.hideSessionNav != null && setup.hideSessionNav == 1,
                (b, checked) -> presenter.setHideSessionNav(checked));
        addSwitch(R.string.course_setting_auto_review_card, setup.isAutoShowReviewCard(), (b, checked) -> presenter.setAutoShowReviewCard(checked));
        addSwitch(R.string.course_setting_show_index, setup.showElementIndex(), (b, checked) -> presenter.setShowElementIndex(checked));
        addSwitch(R.string.course_setting_show_finished, setup.isShowFinishTrainees(), (b, checked) -> presenter.setShowFinishTrainees(checked));
        // The unlock state is read from the presenter rather than from setup; checked maps to 1
        // and unchecked to 0.
        addSwitch(R.string.group_setup_required_element_unlock, presenter.getUnlockConditionType() == 1,
                (b, checked) -> presenter.setUnlockConditionType(checked ? 1 : 0));

        // A null limit counts as 0, which means off. For example, 5 gives a checked switch and an
        // enabled field showing "5", while 0 gives an unchecked switch and a disabled, empty field
        // that shows its hint.
        int vltMax = setup.vltMax == null ? 0 : setup.vltMax;
        EditText limitEdit = new EditText(this);
        limitEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        limitEdit.setHint(LanguageResources.getString(R.string.course_setting_learner_limit_hint));
        limitEdit.setEnabled(vltMax > 0);
        if (vltMax > 0) {
            limitEdit.setText(String.valueOf(vltMax));
        }
        // The presenter is seeded with the loaded limit, because the switch and text listeners
        // only fire on later user changes.
        presenter.setVltMax(vltMax);
        presenter.setVltEnabled(vltMax > 0);
        // Toggling the switch enables the field and the limit flag but leaves the stored number as
        // last typed.
        addSwitch(R.string.course_setting_learner_limit, vltMax > 0, (b, checked) -> {
            limitEdit.setEnabled(checked);
            presenter.setVltEnabled(checked);
        });
        limitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is parsed on every edit, so the presenter always holds the
                // field's latest number.
                presenter.setVltMax(NumberUtil.parseInt(s.toString()));
            }
        });
        // Added after the limit switch, so the field sits directly below it.
        settingsLayout.addView(limitEdit);
    }

    private void addSwitch(int textRes, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        SwitchCompat row = new SwitchCompat(this);
        // The 16dp padding is converted to pixels for the current screen density.
        int padding = DensityUtil.dpToPx(this, 16f);
        row.setPadding(padding, padding, padding, padding);
        row.setText(LanguageResources.getString(textRes));
        // The checked state is set before the listener is attached, so the initial value does not
        // call back into the presenter.
        row.setChecked(checked);
        row.setOnCheckedChangeListener(listener);
        settingsLayout.addView(row);
    }

    /** The course editor saves the info with the course. */
    @Override
    public void showSaveDialog(boolean hasChanges, GroupInfo info) {
        Intent data = new Intent();
        // Passes the presenter's change flag through so the course editor can tell whether
        // anything was edited.
        data.putExtra("hasChange", hasChanges);
        data.putExtra("groupInfo", info);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showSaveSuccess(boolean changed, GroupInfo groupInfo) {
        Intent data = new Intent();
        // Here hasChange is set to true whatever the changed argument holds.
        data.putExtra("hasChange", true);
        data.putExtra("groupInfo", groupInfo);
        setResult(RESULT_OK, data);
        finish();
    }
}
