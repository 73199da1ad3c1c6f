/*
 * Gson fills value from the JSON field "percent". It stays 0 when the field is absent.
 */
package score;

import com.google.gson.annotations.SerializedName;

/** 得分在全体提交中的百分位 */
public class PercentScore {

    @SerializedName("percent")
    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PercentScore{value = " + value + '}';
    }
}
