/*
 * Sits between the block-word view and BlockWordsModel. It checks the deduction count the user
 * types, refreshes the mode options, swaps the displayed count when the mode changes, and on
 * confirm either sends a newly built setup to the view or reports an invalid range. The accepted
 * deduction range is 1 to 100 inclusive.
 */
package homework6;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.bean.homework.KeywordTag;

import java.util.List;

import app.keyword2.SelectKeywordBean;

/**
 * 屏蔽词-Presenter
 */
public class BlockWordsPresenter extends BlockWordsPresenterBase {

    public BlockWordsPresenter(@NonNull BlockWordsModel model) {
        this.model = model;
    }

    /**
     * Returns 0 when 1 <= deductPoint <= 100 and 1 otherwise; for example, 0 or 101 gives 1. The
     * bounds are fixed, and maxCount plays no part.
     */
    private int checkRange(int deductPoint, int maxCount) {
        if (deductPoint <= 100 && deductPoint > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Out-of-range input shows the nearest bound as the error text: "150" shows "100", and "0" or
     * "-3" shows "1". Empty text and values from 1 to 100 show nothing.
     */
    public void clampCount(String text) {
        if (!TextUtils.isEmpty(text)) {
            int count = NumberUtil.parseInt(text);
            if (count > 100) {
                this.view.showInputError(String.valueOf(100));
            } else if (count <= 0) {
                this.view.showInputError(String.valueOf(1));
            }
        }
    }

    public boolean isNotInUse() {
        return !this.model.isInUse();
    }

    public String getMatchMode() {
        return this.model.getMatchMode();
    }

    public void refreshModes() {
        List<SelectKeywordBean> options = this.model.getModeOptions();
        this.view.showModes(options, getMatchMode(), this.model.getSetupData());
    }

    public int parseCount(String text) {
        if (TextUtils.isEmpty(text)) {
            // Non-empty text is parsed by NumberUtil.parseInt.
            return 1;// 空输入按 1 处理
        }
        return NumberUtil.parseInt(text);
    }

    public int validateAndBuild(int deductPoint, int maxCount, String currentMode, List<KeywordTag> freeModeKeywords, List<KeywordTag> editModeKeywords) {

        int rangStatus = checkRange(deductPoint, maxCount);
        switch (rangStatus) {
            case 0:
                this.view.showSetup(this.model.buildSetupData(deductPoint, currentMode, freeModeKeywords, editModeKeywords));
                break;
            case 1:
                this.view.showInvalidRange(rangStatus);
                break;
            default:
                break;
        }

        // Returns 0 on success and 2 on a range error, not the 1 that was passed to
        // showInvalidRange.
        return rangStatus == 0 ? 0 : 2;

    }

    /**
     * switch mode and show count
     *
     * @param newMode               new mode
     * @param currentFreeModeCount  current freemode Count
     * @param currentEditModeCount  current editMode Count
     */
    public void showCountForMode(String newMode, int currentFreeModeCount, int currentEditModeCount) {
        // "2" (intelligence, whose keywords are the free-mode list) shows the free-mode count, and
        // "1" (accurate) shows the edit-mode count. Any other mode leaves the displayed count
        // unchanged.
        switch (newMode) {
            case "2":
                this.view.showCount(currentFreeModeCount);
                break;
            case "1":
                this.view.showCount(currentEditModeCount);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }
}
