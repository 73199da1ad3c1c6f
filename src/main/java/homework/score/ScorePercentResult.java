/*
 * Holds the integer that Gson reads from the "result" key of the AI score response; toString
 * prints that value.
 */
package homework.score;

import com.google.gson.annotations.SerializedName;

/** AI 评分结果 */
public class ScorePercentResult {

    /** 返回结果 */
    @SerializedName("result")
    private int result;

    @Override
    public String toString() {
        return "ScorePercentResult{" +
                "result = " + result +
                '}';
    }
}
