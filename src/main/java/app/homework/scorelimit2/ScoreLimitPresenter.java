package app.homework.scorelimit2;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;
import com.melsanor.bean.homework.KeywordTag;

import java.util.List;

import homework5.ScoreLimitPresenterImpl;

/**
 * Presenter of the keyword score page: homework5's ScoreLimitPresenterImpl under the names
 * KeywordSettingFragment calls, plus the speaker mode and the save check.
 */
public class ScoreLimitPresenter extends ScoreLimitPresenterImpl {

    private final int speakerMode;

    public ScoreLimitPresenter(@NonNull ScoreLimitModelFactory.Model model) {
        super(model);
        this.speakerMode = model.speakerMode;
    }

    /** Speaker mode of the homework; the lowest-score row shows only for mode 0. */
    public int getSpeakerMode() {
        return speakerMode;
    }

    public String getMatchMode() {
        return getMatchType();
    }

    public void refreshView() {
        refresh();
    }

    public void saveScoreLimit(HomeworkScoreLimitBean bean) {
        // A result without the bean keeps the current limit.
        if (bean != null) {
            setScoreLimit(bean);
        }
    }

    public void clampMaxScore(String text) {
        clampScoreInput(text);
    }

    public void updateScorePercent(String type, int fullMark, int intelligenceCount, int accurateCount) {
        updateScoreRatio(type, fullMark, intelligenceCount, accurateCount);
    }

    /**
     * Save check. A full mark outside 1–100 gives 1, one below the lowest score gives 2 (the view
     * shows the matching error); otherwise the new settings go to the view and 0 is returned.
     */
    public int applyMatchMode(int fullMark, String type, List<KeywordTag> intelligenceKeywords,
                              List<KeywordTag> accurateKeywords) {
        int state;
        if (fullMark <= 0 || fullMark > 100) {
            state = 1;
        } else if (fullMark < getScoreLimit().getLowestScore()) {
            state = 2;
        } else {
            state = 0;
        }
        if (state != 0) {
            view.showMatchMode(state);
            return state;
        }
        view.showKeywordSetup(model.buildKeywordSetup(fullMark, type, intelligenceKeywords, accurateKeywords));
        return 0;
    }
}
