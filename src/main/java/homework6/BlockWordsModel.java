/*
 * Holds one block-word setup and two caller-supplied flags, and derives the screen's mode choices
 * from them. Mode "1" is accurate matching and "2" is intelligence matching. A single-type model
 * offers only the current mode; otherwise both modes are offered. buildSetupData creates a fresh
 * setup from the edited values and reads the held setup only for its previous keyword lists.
 */
package homework6;

import androidx.annotation.NonNull;

import com.melsanor.R;
import com.melsanor.bean.homework.KeywordTag;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;
import app.keyword2.SelectKeywordBean;
import homework.keyword.HomeworkBlockWordSetup;

/**
 * 屏蔽词-Model
 */
public class BlockWordsModel implements BlockWordsContract {

    @Override
    public void onDestroy() {
    }
    @NonNull
    private HomeworkBlockWordSetup setupData = new HomeworkBlockWordSetup();
    private final boolean singleType;
    private final boolean inUse;

    public BlockWordsModel(HomeworkBlockWordSetup setupData, boolean singleType, boolean inUse) {
        if (setupData != null) {
            this.setupData = setupData;
        }
        this.singleType = singleType;
        this.inUse = inUse;
    }

    @Override
    public boolean isInUse() {
        return this.inUse;
    }


    @NonNull
    @Override
    public HomeworkBlockWordSetup getSetupData() {
        return this.setupData;
    }

    @Override
    public String getMatchMode() {
        return this.setupData.getMode();
    }


    @NonNull
    @Override
    public List<SelectKeywordBean> getModeOptions() {
        List<SelectKeywordBean> result = new ArrayList<>();
        // Single type lists only the current mode. For example, mode "1" yields one accurate
        // entry, and any mode other than "1" or "2" yields an empty list.
        if (this.singleType) {
            String currentMode = getMatchMode();
            switch (currentMode) {
                case "1":
                    result.add(new SelectKeywordBean("1",
                            LanguageResources.getString(R.string.ai_homework_match_mode_accurate),
                            LanguageResources.getString(R.string.homework_ai_block_words_teacher_tips)));
                    break;
                case "2":
                    result.add(new SelectKeywordBean("2",
                            LanguageResources.getString(R.string.ai_homework_match_mode_intelligence),
                            LanguageResources.getString(R.string.homework_ai_block_words_setting_selector_tips)));
                    break;
                default:
                    break;
            }
        } else {
            // Both modes are offered, with intelligence ("2") listed before accurate ("1").
            result.add(new SelectKeywordBean("2",
                    LanguageResources.getString(R.string.ai_homework_match_mode_intelligence),
                    LanguageResources.getString(R.string.homework_ai_block_words_setting_selector_tips)));
            result.add(new SelectKeywordBean("1",
                    LanguageResources.getString(R.string.ai_homework_match_mode_accurate),
                    LanguageResources.getString(R.string.homework_ai_block_words_teacher_tips)));
        }
        return result;
    }

    @Override
    public HomeworkBlockWordSetup buildSetupData(int deductPoint, String matchMode, List<KeywordTag> intelligenceKeywords, List<KeywordTag> accurateKeywords) {
        // A new object is built rather than editing the held setup, so getSetupData still returns
        // the values the screen opened with.
        HomeworkBlockWordSetup result = new HomeworkBlockWordSetup();
        result.setMode(matchMode);
        result.setDeductScore(deductPoint);
        // Each keyword setter receives the edited list together with the list from the held setup.
        result.setIntelligenceKeywords(intelligenceKeywords, this.setupData.getIntelligenceKeywords());
        result.setAccurateKeywords(accurateKeywords, this.setupData.getAccurateKeywords());
        return result;
    }
}
