/*
 * Gson model for the AI report response: homework info with a keyword score, AI report info
 * holding six score strings, and a keyword task status. Gson fills fields by their @SerializedName
 * keys and leaves any field absent from the JSON null.
 */
package homework.aireport;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.bean.homework.HomeworkApiStatusDef;
import com.melsanor.json.adapter.SafeObjectDeserializer;

public class AiReportResult {

    @SerializedName("homework_info")
    public HomeworkInfo homeworkInfo;

    /**
     * This field is parsed through SafeObjectDeserializer instead of Gson's default reflection.
     */
    @SerializedName("ai_report_info")
    @JsonAdapter(SafeObjectDeserializer.class)
    public AiReportInfo aiReportInfo;

    @SerializedName("keywords_task_status")
    @HomeworkApiStatusDef.HomeworkKeywordState
    public String keywordsTaskStatus;

    public static class HomeworkInfo {
        @SerializedName("ai_keyword_evaluation_score")
        public String aiKeywordEvaluationScore;

        @Override
        public String toString() {
            return "HomeworkInfo{" +
                    "aiKeywordEvaluationScore='" + aiKeywordEvaluationScore + '\'' +
                    '}';
        }
    }

    public static class AiReportInfo {

        @SerializedName("ai_score")
        public AiScore aiScore;
    }

    /**
     * All six scores are held as strings, and nothing in this class converts them to numbers.
     */
    public static class AiScore {

        @SerializedName("smile")
        public String smile;

        @SerializedName("speed")
        public String speed;

        @SerializedName("volume")
        public String volume;

        @SerializedName("gesture")
        public String gesture;

        @SerializedName("smooth")
        public String smooth;

        @SerializedName("sight")
        public String sight;
    }

    /**
     * Leaves out aiReportInfo, so logs show only the homework info and the keyword status.
     */
    @Override
    public String toString() {
        return "AIReportResult{" +
                "homeworkInfo=" + homeworkInfo +
                ", keywordsTaskStatus='" + keywordsTaskStatus + '\'' +
                '}';
    }
}
