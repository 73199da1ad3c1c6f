/*
 * Carries the form fields for a gesture score submission under Gson serialized names. The detail
 * list is turned into a JSON string once, in the constructor, and stored as the detail field.
 */
package app.homework;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.library.util.JsonUtil;
import com.melsanor.bean.homework.GestureScoreDetail;

import java.util.List;

public class GestureScoreRequestField {

    @SerializedName(value = "homework_id")
    public String homeworkId;
    @SerializedName(value = "retry_count")
    public String retryCount;
    @SerializedName(value = "score")
    public String score;

    /**
     * Holds text rather than the list, so edits to the list after construction are not reflected
     * here.
     */
    @SerializedName(value = "detail")
    public String detailJson;

    public GestureScoreRequestField(@NonNull String homeworkId, @NonNull String retryCount, @NonNull String score, @NonNull List<GestureScoreDetail> scoreDetail) {
        this.homeworkId = homeworkId;
        this.retryCount = retryCount;
        this.score = score;
        this.detailJson = JsonUtil.object2JsonExpose(scoreDetail);
    }

    @Override
    public String toString() {
        return "GestureScoreRequestField{"
                + "homeworkId='" + homeworkId + '\''
                + ", retryCount='" + retryCount + '\''
                + ", score='" + score + '\''
                + ", detailJson='" + detailJson + '\''
                + '}';
    }
}
