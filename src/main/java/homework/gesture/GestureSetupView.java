/*
 * Lists what the gesture setup presenter asks of its screen: show corrected score text, report
 * score error code 1 or 2, show the gesture count with its average, and redraw the setup.
 */
package homework.gesture;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;

import mvp.BaseView;

public interface GestureSetupView extends BaseView {

    /** 显示分数字符串 */
    void showScoreText(String value);

    /** 显示分数错误类型 */
    void showScoreError(int errorState);

    /** 显示平均分 */
    void showAverageScore(int size, float avg);

    /** 更新 AI 手势设置 */
    void updateSetup(@NonNull HomeworkGestureSetup setup);
}
