/*
 * Shows and edits the blocked-word settings for a homework item: a mode list picks between two
 * keyword input lists, and a text field holds the points to deduct. onCreate builds a
 * BlockWordsPresenter from the host activity's intent and attaches this fragment as its view.
 * onViewCreated asks the presenter to refresh, and the view callbacks present the results:
 * showModes fills the mode list, both keyword lists and the deduct field, and showCount shows the
 * keyword count. Any change in list size or mode goes through populationListener, which passes the
 * current mode and both list sizes to the presenter. calculateScore hands the full input to the
 * presenter, and showSetup passes a finished setup on to the host activity.
 */
package com.melsanor.activity.session.normal.edit.homework.keyword.block;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.library.base.BaseFragment;
import com.library.util.EditTextUtil;
import com.library.util.RegExUtils;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.keyword.AIKeywordSettingActivity2;
import com.melsanor.activity.session.normal.edit.util.KeywordConverter;
import com.melsanor.exception.UnreachableException;
import com.melsanor.view.listInput.InputListLayout;

import java.util.List;

import config.ParentMaxCountConfig;

import app.resource.LanguageResources;

import mvp.LoadingHelper;

import homework6.BlockWordsView;
import homework6.BlockWordsPresenter;
import homework6.BlockWordsModelFactory;

import homework.keyword.HomeworkBlockWordSetup;

import app.keyword.KeywordSelectAdapter;

import app.keyword2.SelectKeywordBean;

public class BlockWordSettingFragment extends BaseFragment implements BlockWordsView {
    /**
     * Created in onCreate; the listener and every helper below call into it, so none of them may
     * run before onCreate.
     */
    private BlockWordsPresenter presenter;
    /**
     * Stays null until setupAdapter runs from showModes; getSelectedType checks for that.
     */
    private KeywordSelectAdapter adapter;
    private ListView listView;

    /**
     * 减分
     */
    private EditText deductPointsEdit;

    private InputListLayout intelligenceLayout;
    private InputListLayout accurateLayout;
    /**
     * The lambda reads presenter and both layouts when it fires, not when this field is set, so it
     * works although it is declared before any of them exist; it must not fire before onCreate and
     * initView have run.
     */
    private final InputListLayout.PopulationChangeListener populationListener = () ->
            presenter.showCountForMode(getSelectedType(), intelligenceLayout.getOptions().size(), accurateLayout.getOptions().size());
    private TextView countText;
    private TextView tipsText;


    /**
     * The trimmed text goes to the presenter's parseCount; how empty or non-numeric text becomes a
     * number is decided there.
     */
    private int getDeductPoints() {
        final String s = this.deductPointsEdit.getText().toString().trim();
        return presenter.parseCount(s);
    }


    /**
     * Before showModes has built the adapter, the presenter's stored match mode is returned, so
     * listener calls in that window still get a mode.
     */
    private String getSelectedType() {
        if (this.adapter == null) {
            return presenter.getMatchMode();
        }
        return this.adapter.getSelectedKeyword();
    }


    /**
     * When presenter.isNotInUse() is false, the deduct field and both keyword lists become
     * read-only; setupAdapter locks the mode list under the same condition.
     */
    private void disableEditingIfLocked() {
        if (presenter.isNotInUse()) {
            return;
        }

        deductPointsEdit.setEnabled(false);
        deductPointsEdit.setFocusable(false);

        intelligenceLayout.setParentEditable(false);
        accurateLayout.setParentEditable(false);
    }


    @Override
    public void showSetup(@NonNull HomeworkBlockWordSetup setup) {
        // The setup is delivered only when the host is AIKeywordSettingActivity2; under any other
        // host it is dropped.
        final FragmentActivity activity = getActivity();
        if (activity instanceof AIKeywordSettingActivity2) {
            ((AIKeywordSettingActivity2) activity).onBlockWordSetupComplete(setup);
        }
    }

    @Override
    public void showInvalidRange(int type) {
        // Code 0 shows nothing, code 1 shows the 0–100 range tip, and any other code throws
        // UnreachableException.
        switch (type) {
            case 0:
                break;
            case 1:
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_score_setting_rule_tips_0_100));
                break;
            default:
                throw new UnreachableException();
        }
    }


    @Override
    public void showInputError(String text) {
        deductPointsEdit.setText(text);
        // The cursor moves to the end after the text is replaced, so further typing continues
        // after the corrected value.
        EditTextUtil.setSelectionEnd(deductPointsEdit);
    }

    /**
     * The result is built from what is on screen: the parsed deduct points, the given population,
     * the active mode, and both keyword lists converted to tags. Both lists are sent whichever
     * mode is active.
     */
    public int calculateScore(int population) {
        final KeywordConverter converter = new KeywordConverter();
        int deductPoints = getDeductPoints();
        return presenter.validateAndBuild(
                deductPoints,
                population,
                getSelectedType(),
                converter.toKeywordTags(intelligenceLayout.getOptions()),
                converter.toKeywordTags(accurateLayout.getOptions())
        );
    }


    private void onTypeChanged(String key) {
        // The count is refreshed first, through populationListener, which reads the mode from the
        // adapter.
        populationListener.onPopulationChanged();
        // Mode "2" shows only the intelligence list and "1" shows only the accurate list, both
        // with the same tip. Any other key hides both lists and leaves the tip text as it was. A
        // null key throws NullPointerException from the string switch.
        switch (key) {
            case "2":
                intelligenceLayout.setVisibility(View.VISIBLE);
                accurateLayout.setVisibility(View.GONE);

                tipsText.setText(LanguageResources.getString(R.string.homework_ai_block_words_use_tips));
                break;
            case "1":
                accurateLayout.setVisibility(View.VISIBLE);
                intelligenceLayout.setVisibility(View.GONE);

                tipsText.setText(LanguageResources.getString(R.string.homework_ai_block_words_use_tips));
                break;
            default:
                intelligenceLayout.setVisibility(View.GONE);
                accurateLayout.setVisibility(View.GONE);
                break;

        }
    }


    private void bindOptions(@NonNull HomeworkBlockWordSetup setup) {
        String matchMode = setup.getMode();

        // For modes "1" and "2", both lists are filled, so switching modes later finds the other
        // list already loaded. Other modes leave the lists untouched, and a null mode throws
        // NullPointerException.
        switch (matchMode) {
            case "1":
            case "2":
                final KeywordConverter converter = new KeywordConverter();
                intelligenceLayout.setOptions(converter.toKeywordNodes(setup.getIntelligenceKeywords()));
                accurateLayout.setOptions(converter.toKeywordNodes(setup.getAccurateKeywords()));
                break;
            default:
                break;

        }
    }


    private void setupAdapter(List<SelectKeywordBean> modes, String activeMode) {
        adapter = new KeywordSelectAdapter(activity, modes, activeMode);
        // Taps on the mode list are routed to onTypeChanged.
        adapter.setSelectListener(this::onTypeChanged);
        listView.setAdapter(adapter);
        // The mode list is locked under the same condition that disableEditingIfLocked uses for
        // the other inputs.
        if (!presenter.isNotInUse()) {
            this.adapter.setEditable(false);
        }
    }


    @Override
    public void showModes(List<SelectKeywordBean> modes, String activeMode, HomeworkBlockWordSetup setup) {
        setupAdapter(modes, activeMode);

        bindOptions(setup);

        // setText fires the TextWatcher added in initView, so the loaded deduct score also passes
        // through presenter.clampCount.
        deductPointsEdit.setText(String.valueOf(setup.getDeductScore()));
    }


    @Override
    public void showCount(int count) {
        String tips = LanguageResources.getFormattedString(R.string.homework_ai_block_words_num_tips, count);
        countText.setText(tips);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        listView = view.findViewById(R.id.lv_block_word_type);

        // 智能识别
        intelligenceLayout = view.findViewById(R.id.ai_bw_intelligence_layout);
        // Both lists share the default input regex and the configured parent maximum count.
        intelligenceLayout.setRegex(RegExUtils.getDefaultInputRegexString());
        intelligenceLayout.setParentMaxCount(ParentMaxCountConfig.getParentMaxCount());

        // 精准匹配
        accurateLayout = view.findViewById(R.id.ai_bw_accurate_layout);
        accurateLayout.setRegex(RegExUtils.getDefaultInputRegexString());
        accurateLayout.setParentMaxCount(ParentMaxCountConfig.getParentMaxCount());

        // One listener serves both lists, so a change in either list recomputes the same count.
        intelligenceLayout.setPopulationChangeListener(populationListener);
        accurateLayout.setPopulationChangeListener(populationListener);

        // 减分
        deductPointsEdit = view.findViewById(R.id.et_ai_block_word_deduct_points);
        deductPointsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String addScoreStr = s.toString();
                // Each edit sends the raw, untrimmed text to clampCount. If that leads to
                // showInputError, its setText fires this watcher again with the rewritten text.
                presenter.clampCount(addScoreStr);
            }
        });

        countText = view.findViewById(R.id.tv_block_word_count);

        // tips
        tipsText = view.findViewById(R.id.tv_setting_block_word_tips);

        // Runs last because it touches the fields assigned above.
        disableEditingIfLocked();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homework_blockword_setting, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = requireActivity().getIntent();
        presenter = new BlockWordsPresenter(BlockWordsModelFactory.createFromIntent(intent));
        // Attaching here, before onViewCreated calls refreshModes, lets the presenter's callbacks
        // reach this view.
        this.presenter.attachView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mode list and the data are loaded first. The listener then shows a count before the
        // user touches either list; this relies on initView having already set both layouts.
        presenter.refreshModes();

        populationListener.onPopulationChanged();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

}
