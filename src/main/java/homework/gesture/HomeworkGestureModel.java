/*
 * Wraps one gesture setup object and an in-use flag, both fixed at construction. Every setter
 * writes straight into that setup, and getScoreLimit builds a new score-limit bean from it on each
 * call, so changes are seen at once through getGestureSetup. The presenter reaches this setup only
 * through these methods and the setup object they return.
 */
package homework.gesture;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 作业AI手势 Model  */
public class HomeworkGestureModel implements HomeworkGestureView {

    @Override
    public void onDestroy() {
    }

    @NonNull
    private final HomeworkGestureSetup setup;

    /**
     * Fixed at construction; the presenter's trySetFullMarkScore writes the full mark only when
     * this is false.
     */
    private final boolean inUse;

    public HomeworkGestureModel(@NonNull HomeworkGestureSetup setup, boolean inUse) {
        this.setup = setup;
        this.inUse = inUse;
    }

    @Override
    public void setScoreLimit(@NonNull HomeworkScoreLimitBean data) {
        // Lowest-score limiting is turned on only when the lowest score is above zero: a lowest
        // score of 0 turns it off, and 60 turns it on.
        setup.setFullMarkScore(data.getFullMarkScore());
        setup.setLowestScore(data.getLowestScore());
        setup.setLowestLimit(data.getLowestScore() > 0);
    }

    @Override
    public void setGestureList(List<GestureData> list) {
        setup.setGestureDataList(list);
    }

    @Override
    public Map<String, Object> getRemainingGestureParams() {
        Map<String, Object> map = new HashMap<>();
        // At most 10 gestures are counted on; the remaining count is 10 minus the current size,
        // floored at 0, so 7 gestures give 3 and 12 give 0.
        int i = 10 - setup.getGestureDataList().size();
        map.put("ai_gesture_max_count", Math.max(0, i));
        return map;
    }

    @Override
    public void appendGestures(List<GestureData> list) {
        // Null or empty lists are ignored; other lists are appended in place to the list the setup
        // returns.
        if (null == list || list.isEmpty()) {
            return;
        }
        setup.getGestureDataList().addAll(list);
    }

    @NonNull
    @Override
    public HomeworkScoreLimitBean getScoreLimit() {
        HomeworkScoreLimitBean bean = new HomeworkScoreLimitBean();
        // Score type 2 is set on every bean built here, with lowest and full-mark scores copied
        // from the setup.
        bean.setScoreType(2);
        bean.setLowestScore(setup.getLowestScore());
        bean.setFullMarkScore(setup.getFullMarkScore());
        return bean;
    }

    @NonNull
    @Override
    public HomeworkGestureSetup getGestureSetup() {
        return setup;
    }

    @Override
    public boolean isInUse() {
        return inUse;
    }

    @Override
    public void setFullMarkScore(int score) {
        setup.setFullMarkScore(score);
    }

    @Override
    public void setAllowSkipRallaRen(boolean allow) {
        setup.setAllowSkipRallaRen(allow);
    }
}
