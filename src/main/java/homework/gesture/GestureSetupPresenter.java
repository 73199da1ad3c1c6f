/*
 * Handles score and gesture edits for the setup screen. It checks full-mark scores against the
 * range 1 to 100 and against the model's lowest score, then either writes the score to the model
 * and redraws the setup, or sends an error code to the view. Most other methods pass straight
 * through to the model.
 */
package homework.gesture;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;

import java.util.List;
import java.util.Map;

public class GestureSetupPresenter extends GestureBasePresenter {

    /**
     * Only the model is assigned here; methods that use view need it set first.
     */
    public GestureSetupPresenter(@NonNull HomeworkGestureModel model) {
        this.model = model;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 检查分数状态
     *
     * @param score 分数
     * @return 0 正常，1无效分数，2低于最低分
     */
    private int checkScoreState(int score) {
        // Range is checked before the lowest-score rule: 0 or 101 gives 1, and 50 with a lowest
        // score of 60 gives 2.
        if (score <= 0 || score > 100) {
            return 1;
        }
        int target = getLowestScore();
        if (score < target) {
            return 2;
        }
        return 0;
    }

    private int getLowestScore() {
        // getScoreLimit builds a new bean from the setup on each call, so this reads the setup's
        // current lowest score.
        return model.getScoreLimit().getLowestScore();
    }

    public void appendGestures(List<GestureData> gestures) {
        model.appendGestures(gestures);
    }

    /**
     * Only corrects the text shown in the view and writes nothing to the model: "150" is shown as
     * "100", "0" or a negative value as "1", and values already in range are left as typed.
     */
    public void limitScoreInput(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        int score = NumberUtil.parseInt(value);
        if (score > 100) {
            view.showScoreText(String.valueOf(100));
        } else if (score <= 0) {
            view.showScoreText(String.valueOf(1));
        }
    }

    public boolean isNotInUse() {
        return !this.model.isInUse();
    }

    public Map<String, Object> getRemainingGestureParams() {
        return model.getRemainingGestureParams();
    }

    @NonNull
    public HomeworkGestureSetup getGestureSetup() {
        return model.getGestureSetup();
    }

    public HomeworkScoreLimitBean getScoreLimit() {
        return model.getScoreLimit();
    }

    public int parseScore(String text) {
        // Empty text counts as the default full mark of 100.
        if (TextUtils.isEmpty(text)) {
            return 100;
        }
        return NumberUtil.parseInt(text);
    }

    public void setFullMarkScore(int score) {
        // State 0 stores the score and pushes the updated setup to the view. States 1 and 2 go to
        // showScoreError unchanged, so the view can tell an out-of-range score from one below the
        // lowest score.
        int state = checkScoreState(score);
        switch (state) {
            case 0:
                // 有效分数
                model.setFullMarkScore(score);
                view.updateSetup(model.getGestureSetup());
                break;
            case 1:
            case 2:
                // 无效分数
                view.showScoreError(state);
                break;
        }
    }

    public void setAllowSkipRallaRen(boolean allow) {
        this.model.setAllowSkipRallaRen(allow);
    }

    /**
     * 未使用时设置满分分值
     *
     * @param score 分数
     * @return true: 未使用且已设置, false: 已使用，未设置
     */
    public boolean trySetFullMarkScore(int score) {
        // The local inUse holds the result of isNotInUse. The score is written, without the range
        // check in checkScoreState, and true is returned only when the model is not in use.
        boolean inUse = isNotInUse();
        if (inUse) {
            model.setFullMarkScore(score);
        }
        return inUse;
    }

    public void updateAverageScore(int totalScore) {
        HomeworkGestureSetup setup = model.getGestureSetup();
        // The raw count goes to the view, but the divisor is at least 1, so an empty list divides
        // by 1 instead of 0: a total of 100 with no gestures shows an average of 100.
        int size = setup.getGestureDataList().size();
        int size2 = Math.max(1, size);
        // Converting to float keeps the fraction: a total of 250 over 3 gestures gives about
        // 83.33, which is then passed with precision 2 to floatToBigDecimalF.
        float avg = NumberUtil.parseFloat(totalScore) / size2;
        view.showAverageScore(size, NumberUtil.floatToBigDecimalF(avg, 2));
    }

    public void setGestureList(List<GestureData> list) {
        model.setGestureList(list);
    }

    public void setScoreLimit(HomeworkScoreLimitBean scoreLimit) {
        model.setScoreLimit(scoreLimit);
    }
}
