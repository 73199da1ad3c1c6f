/*
 * Model side of the block-word screen. It answers questions about the current setup, its match
 * mode and the in-use state, and turns an edited deduction score, mode and keyword lists into a
 * new setup object.
 */
package homework6;

import androidx.annotation.NonNull;

import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.support.framework.Destroyable;

import java.util.List;

import app.keyword2.SelectKeywordBean;
import homework.keyword.HomeworkBlockWordSetup;

/**
 * 屏蔽词-契约
 */
public interface BlockWordsContract extends Destroyable {
    boolean isInUse();

    @NonNull
    HomeworkBlockWordSetup getSetupData();

    String getMatchMode();

    @NonNull
    List<SelectKeywordBean> getModeOptions();

    HomeworkBlockWordSetup buildSetupData(int deductPoint, String matchMode, List<KeywordTag> intelligenceKeywords, List<KeywordTag> accurateKeywords);
}
