/*
 * Counts questions of the paragraph type against all other types and returns both counts as
 * decimal strings.
 */
package app.question;

import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;

import java.util.List;

public class QuestionStatistics {

    /**
     * 统计题目类型数量
     *
     * @param list 题目列表数据源
     * @return first: 段落数量，second: 其它数量
     */
    public static String[] countQuestionTypes(final List<QuestionData> list) {
        int paragraphCount = 0;
        int otherCount = 0;
        // A null or empty list yields {"0", "0"}. Entries without questionInfo count toward
        // neither total, so a paragraph, an entry with null info and one with any other domType
        // give {"1", "1"}.
        if (list != null && !list.isEmpty()) {
            // 遍历统计题目数据中的段落和非段落类型数量。
            for (QuestionData questionData : list) {
                QuestionInfo info = questionData.questionInfo;
                // 跳过空值
                if (info == null) {
                    continue;
                }
                if ("paragraph".equals(info.domType)) {
                    ++paragraphCount;
                } else {
                    ++otherCount;
                }
            }
        }
        return new String[]{
                String.valueOf(paragraphCount),
                String.valueOf(otherCount)};
    }
}
