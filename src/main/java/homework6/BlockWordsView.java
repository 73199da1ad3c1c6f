package homework6;

import androidx.annotation.NonNull;

import java.util.List;

import app.keyword2.SelectKeywordBean;
import homework.keyword.HomeworkBlockWordSetup;
import mvp.BaseView;

/**
 * 屏蔽词-接口
 */
public interface BlockWordsView extends BaseView {
    /**
     * Shows the mode options with the current mode and setup.
     */
    void showModes(List<SelectKeywordBean> modeOptions, String currentMode, HomeworkBlockWordSetup setupData);

    /**
     * show invalid range
     *
     * @param rangeMark 范围类型
     */
    void showInvalidRange(int rangeMark);

    /**
     * show setup data
     *
     * @param setupData HomeworkBlockWordSetup
     */
    void showSetup(@NonNull HomeworkBlockWordSetup setupData);

    /**
     * show count
     * @param count int
     */
    void showCount(int count);

    /**
     * Receives the bound the input exceeded, as text: "100" or "1".
     */
    void showInputError(String inputError);
}
