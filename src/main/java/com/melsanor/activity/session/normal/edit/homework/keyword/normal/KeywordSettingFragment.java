/*
 * Shows and edits the keyword scoring for a homework item: a mode list picks between an
 * intelligence keyword list and an accurate keyword list, a field sets the full mark, and a row
 * opens a separate page for the lowest score. onCreate builds a ScoreLimitPresenter from the host
 * activity's intent; onViewCreated asks it to refresh, and showMatchModes then fills the mode
 * list, both keyword lists, the lowest score and the full mark. Edits to either list, to the mode
 * or to the full mark all go through populationListener, whose numbers come back in
 * showScorePercent as a count and a per-group score. The score-limit page is opened with request
 * code 8005, and onActivityResult hands its returned bean to the presenter. calculateTotalScore
 * gathers the final input, and showSetupData passes the built data to the host activity.
 */
package com.melsanor.activity.session.normal.edit.homework.keyword.normal;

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
import com.library.util.NumberUtil;
import com.library.util.RegExUtils;
import com.library.util.StableUrl;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.keyword.AIKeywordSettingActivity2;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;
import com.melsanor.activity.session.normal.edit.util.KeywordConverter;
import com.melsanor.exception.UnreachableException;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.listInput.InputListLayout;

import java.util.List;

import config.ParentMaxCountConfig;

import app.resource.LanguageResources;

import mvp.LoadingHelper;

import app.keyword.KeywordSelectAdapter;

import app.keyword2.SelectKeywordBean;

import app.homework.scorelimit2.ScoreLimitView;
import app.homework.scorelimit2.ScoreLimitPresenter;
import app.homework.scorelimit2.ScoreLimitModelFactory;

import homework7.KeywordSettingData;

import app.dialog3.ClickThrottle;

import app.dispatch2.RouteNavigator;

public class KeywordSettingFragment extends BaseFragment implements ScoreLimitView {
    /**
     * Created in onCreate; every helper and listener below depends on it.
     */
    private ScoreLimitPresenter presenter;
    /**
     * Stays null until setupAdapter runs from showMatchModes; getSelectedType checks for that.
     */
    private KeywordSelectAdapter adapter;
    private ListView listView;

    /**
     * 满分
     */
    private EditText fullMarkEdit;

    /**
     * 本题最低得分
     */
    private TextView lowestScoreText;

    private InputListLayout intelligenceLayout;
    private InputListLayout accurateLayout;


    /**
     * The lambda reads its fields when it fires, so it is safe to declare here but must not fire
     * before onCreate and initView. It combines the mode, the parsed full mark and both list
     * sizes.
     */
    private final InputListLayout.PopulationChangeListener populationListener
            = () -> presenter.updateScorePercent(
            getSelectedType(),
            getFullMark(),
            intelligenceLayout.getOptions().size(),
            accurateLayout.getOptions().size()
    );

    private TextView countText;
    private TextView groupScoreText;
    private TextView hitTipsText;
    private TextView tipsText;
    private View guideView;

    private void bindOptions(@NonNull KeywordSettingData setting) {
        String matchMode = setting.getMode();

        // For modes "1" and "2", both lists are filled whichever one is visible. Other modes leave
        // the lists untouched, and a null mode throws NullPointerException.
        switch (matchMode) {
            case "1":
            case "2":
                final KeywordConverter converter = new KeywordConverter();

                intelligenceLayout.setOptions(converter.toKeywordNodes(setting.getIntelligenceKeywords()));
                accurateLayout.setOptions(converter.toKeywordNodes(setting.getAccurateKeywords()));
                break;
            default:

                break;
        }
    }


    private void setupAdapter(List<SelectKeywordBean> keywordItems, String activeKeyword) {
        adapter = new KeywordSelectAdapter(activity, keywordItems, activeKeyword);
        adapter.setSelectListener(this::onTypeChanged);
        listView.setAdapter(adapter);

        // The mode list is locked whenever presenter.isEditable() is false, the same condition
        // that disableEditingIfLocked uses.
        if (!presenter.isEditable()) {
            this.adapter.setEditable(false);
        }
    }


    /**
     * Before the adapter exists, the presenter's stored match mode is returned, so early listener
     * calls still get a mode.
     */
    private String getSelectedType() {
        if (this.adapter == null) {
            return presenter.getMatchMode();
        }
        return this.adapter.getSelectedKeyword();
    }


    /**
     * 跳转分数限制页面
     */
    private void openScoreLimitPage(HomeworkScoreLimitBean bean) {
        // Request code 8005 must match the case in onActivityResult, or the returned limit is
        // ignored.
        CourseNavigator.openHomeworkScoreLimitSetting(
                this.activity,
                bean,
                8005
        );
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homework_keyword_setting, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = requireActivity().getIntent();
        this.presenter = new ScoreLimitPresenter(ScoreLimitModelFactory.fromIntent(intent));
        this.presenter.attachView(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only null data is skipped. resultCode is not checked, so any intent that comes back with
        // code 8005 reaches saveScoreLimit, and a missing extra hands it null.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 8005:
                HomeworkScoreLimitBean limitBean =
                        (HomeworkScoreLimitBean) data.getSerializableExtra("homework_ai_limit_score_setup_back");
                presenter.saveScoreLimit(limitBean);
                break;
            default:
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The data is loaded first; the listener then shows a count and a per-group score before
        // any edit.
        presenter.refreshView();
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

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        listView = view.findViewById(R.id.lv_keyword_type);

        // 智能识别
        intelligenceLayout = view.findViewById(R.id.ai_kw_intelligence_layout);
        intelligenceLayout.setRegex(RegExUtils.getDefaultInputRegexString());
        intelligenceLayout.setParentMaxCount(ParentMaxCountConfig.getParentMaxCount());

        // 精准匹配
        accurateLayout = view.findViewById(R.id.ai_kw_accurate_layout);
        accurateLayout.setRegex(RegExUtils.getDefaultInputRegexString());
        accurateLayout.setParentMaxCount(ParentMaxCountConfig.getParentMaxCount());

        intelligenceLayout.setPopulationChangeListener(populationListener);
        accurateLayout.setPopulationChangeListener(populationListener);

        // 满分
        fullMarkEdit = view.findViewById(R.id.et_ai_keyword_full_mark);
        fullMarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The value is clamped first, and the per-group score is recomputed after, because
                // it depends on the full mark. Loading the full mark through setText in
                // showMatchModes also passes through here.
                presenter.clampMaxScore(s.toString());
                populationListener.onPopulationChanged();
            }
        });

        // 最低分
        lowestScoreText = view.findViewById(R.id.tv_keyword_minimum_score_result);

        // 本题最低得分
        view.findViewById(R.id.rl_homework_keyword_limit_score).setOnClickListener(v -> {
            // ClickThrottle drops rapid repeat taps before anything else runs.
            if (!ClickThrottle.allowClick()) {
                return;
            }

            // The current full mark is given to the presenter before getScoreLimit is read. If the
            // presenter refuses it, a "forbidden" toast is shown and the page does not open.
            boolean result = presenter.updateFullMark(getFullMark());
            if (!result) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }

            openScoreLimitPage(presenter.getScoreLimit());
        });

        countText = view.findViewById(R.id.tv_keyword_count);

        // 组分
        groupScoreText = view.findViewById(R.id.tv_keyword_group_score);

        hitTipsText = view.findViewById(R.id.tv_keyword_hit_tips);

        // tips
        tipsText = view.findViewById(R.id.tv_setting_keyword_tips);

        guideView = view.findViewById(R.id.ll_guide_ai_keyword);
        // The guide row is also throttled; it opens the keyword guide URL through RouteNavigator.
        guideView.setOnClickListener(v -> {
            if (!ClickThrottle.allowClick()) {
                return;
            }

            String url = StableUrl.getHomeworkAiKeywordGuideUrl();
            RouteNavigator.open(getActivity(), url);
        });

        // 最低分区域仅在模式为 0 时展示
        view.findViewById(R.id.ll_lowest_part).setVisibility(presenter.getSpeakerMode() == 0 ? View.VISIBLE : View.GONE);

        // Runs last because it touches fields assigned above.
        disableEditingIfLocked();
    }


    /**
     * This value is used by the listener, the limit-row click and calculateTotalScore. The trimmed
     * text is parsed by the presenter's parseScore.
     */
    public int getFullMark() {
        final String s = this.fullMarkEdit.getText().toString().trim();
        return presenter.parseScore(s);
    }

    /**
     * 配置页面中途不可编辑
     */
    private void disableEditingIfLocked() {
        // Only the full-mark field and both keyword lists are locked here; the mode list is locked
        // in setupAdapter.
        if (presenter.isEditable()) {
            return;
        }

        fullMarkEdit.setEnabled(false);
        fullMarkEdit.setFocusable(false);

        intelligenceLayout.setParentEditable(false);
        accurateLayout.setParentEditable(false);
    }

    /**
     * Unlike setScoreText, this does not move the cursor; the TextWatcher still fires.
     */
    private void setFullMarkText(@NonNull String fullMark) {
        fullMarkEdit.setText(fullMark);
    }


    @Override
    public void setScoreText(String fullMark) {
        // The cursor moves to the end so that typing continues after the corrected score.
        fullMarkEdit.setText(fullMark);
        EditTextUtil.setSelectionEnd(fullMarkEdit);
    }


    @Override
    public void showRangeError(int type) {
        // Code 0 shows nothing, 1 shows the 0–100 range tip, 2 shows the tip about exceeding the
        // full mark, and any other code throws UnreachableException.
        switch (type) {
            case 0:
                break;
            case 1:
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_score_setting_rule_tips_0_100));
                break;
            case 2:
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_keyword_score_set_cross_full_mark));
                break;
            default:
                throw new UnreachableException();
        }
    }

    /**
     * The result is whatever applyMatchMode returns for the full mark, the mode and both tag
     * lists. Both lists are sent regardless of the active mode.
     */
    public int calculateTotalScore() {

        final KeywordConverter converter = new KeywordConverter();

        return presenter.applyMatchMode(
                getFullMark(),
                getSelectedType(),
                converter.toKeywordTags(intelligenceLayout.getOptions()),
                converter.toKeywordTags(accurateLayout.getOptions())
        );

    }


    @Override
    public void showSetupData(@NonNull KeywordSettingData data) {
        final FragmentActivity activity = getActivity();
        // The data is delivered only when the host is AIKeywordSettingActivity2.
        if (activity instanceof AIKeywordSettingActivity2) {
            ((AIKeywordSettingActivity2) activity).onKeywordSetupComplete(data);
        }
    }


    @Override
    public void showScoreLimit(@NonNull HomeworkScoreLimitBean limitBean) {
        int minScore = limitBean.getLowestScore();
        String scoreText = "";
        // A lowest score of 0 or below shows "not set"; for example, 60 shows "60" followed by the
        // unit string.
        if (minScore <= 0) {
            scoreText = LanguageResources.getString(R.string.not_set);
        } else {
            scoreText = minScore + LanguageResources.getString(R.string.exam_unit_cent);
        }
        lowestScoreText.setText(scoreText);
        UMULog.d("ScoreLimitChange", limitBean.toString());
    }


    @Override
    public void showScorePercent(int count, float percent) {
        // The count fills the count tip. The percent is passed through NumberUtil.subZeroAndDot
        // before it fills the per-group score tip.
        String numString = String.format(LanguageResources.getString(R.string.ai_homework_keywords_count), count);
        countText.setText(numString);

        String scoreString = String.format(LanguageResources.getString(R.string.ai_homework_keywords_score_per_group), NumberUtil.subZeroAndDot(String.valueOf(percent)));
        groupScoreText.setText(scoreString);
    }


    @Override
    public void showMatchModes(List<SelectKeywordBean> keywordItems, String activeKeyword, KeywordSettingData settingData, HomeworkScoreLimitBean limitBean) {
        // The full mark is set last, so the TextWatcher it fires recomputes the score with the
        // adapter and both lists already in place.
        setupAdapter(keywordItems, activeKeyword);

        bindOptions(settingData);

        showScoreLimit(limitBean);

        setFullMarkText(String.valueOf(limitBean.getFullMarkScore()));
    }


    private void onTypeChanged(String key) {
        // The score is recomputed first, then visibility is switched.
        populationListener.onPopulationChanged();
        // Mode "2" shows the intelligence list, the hit tips, the synonym description and the
        // guide row. Mode "1" shows the accurate list and hides the hit tips and the guide row.
        // Any other key hides both lists but leaves the tips and the guide row as they were.
        switch (key) {
            case "2":
                intelligenceLayout.setVisibility(View.VISIBLE);
                accurateLayout.setVisibility(View.GONE);

                hitTipsText.setVisibility(View.VISIBLE);

                tipsText.setText(LanguageResources.getString(R.string.ai_homework_recognize_synonym_describe));
                guideView.setVisibility(View.VISIBLE);
                break;
            case "1":
                accurateLayout.setVisibility(View.VISIBLE);
                intelligenceLayout.setVisibility(View.GONE);

                hitTipsText.setVisibility(View.GONE);

                tipsText.setText(LanguageResources.getString(R.string.ai_homework_keywords_accurate_describe));

                guideView.setVisibility(View.GONE);
                break;
            default:
                intelligenceLayout.setVisibility(View.GONE);
                accurateLayout.setVisibility(View.GONE);
                break;

        }
    }
}
