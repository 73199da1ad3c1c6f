/*
 * Bundles a score screen's text and SettingData with a fixed minimum and maximum. The score value
 * and the score-set flag are not copied but are read and written straight through on the
 * SettingData passed in, so setScoreSet changes that shared object for every holder.
 */
package score.setting;

import androidx.annotation.NonNull;

import com.melsanor.activity.expand.set.score.model.SettingData;
import com.melsanor.activity.expand.set.score.model.TextData;
import com.melsanor.support.framework.Destroyable;

/**
 * 封装评分设置的文本、设置数据及取值范围。
 */
public class ScoreSetting implements Destroyable {

    @Override
    public void onDestroy() {
    }

    private final TextData text;
    private final SettingData setting;
    /**
     * Stored as given; nothing here checks that minValue is at most maxValue or that the setting
     * value lies between them.
     */
    private final int minValue;
    private final int maxValue;

    public ScoreSetting(@NonNull TextData text,
                        @NonNull SettingData setting,
                        int minValue,
                        int maxValue) {
        this.text = text;
        this.setting = setting;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public TextData getText() {
        return text;
    }

    public int getSettingValue() {
        return setting.getValue();
    }

    public boolean isScoreSet() {
        return setting.isSetScore();
    }

    public void setScoreSet(boolean isSet) {
        setting.setSetScore(isSet);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

}
