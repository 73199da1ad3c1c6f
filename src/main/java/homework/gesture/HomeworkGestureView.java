package homework.gesture;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;
import com.melsanor.support.framework.Destroyable;

import java.util.List;
import java.util.Map;

/** 作业AI手势 Model 接口 */
public interface HomeworkGestureView extends Destroyable {

    /** 是否在使用中 */
    boolean isInUse();

    /** 设置分数配置 */
    void setScoreLimit(@NonNull HomeworkScoreLimitBean data);

    /** 设置手势数据 */
    void setGestureList(List<GestureData> list);

    /** 返回可添加剩余手势数量 */
    Map<String, Object> getRemainingGestureParams();

    /** 追加手势 */
    void appendGestures(List<GestureData> list);

    /** 获取分数设置 */
    @NonNull
    HomeworkScoreLimitBean getScoreLimit();

    /** 获取 AI 手势设置 */
    @NonNull
    HomeworkGestureSetup getGestureSetup();

    /** 设置满分分值 */
    void setFullMarkScore(int score);

    /** 设置是否允许跳过 AI 手势 */
    void setAllowSkipRallaRen(boolean allow);
}
