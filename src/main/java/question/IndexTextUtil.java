package question;

import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;

import java.util.List;

/**
 * Letter labels of answer options (A, B, ... Z, AA, AB ...) and the right answer spelled with
 * them, as exams show them.
 */
public class IndexTextUtil {

    public static String getIndexText(int index) {
        StringBuilder label = new StringBuilder();
        for (int i = index; i >= 0; i = i / 26 - 1) {
            label.insert(0, (char) ('A' + i % 26));
        }
        return label.toString();
    }

    public static String indexText(int index) {
        return getIndexText(index);
    }

    /**
     * Options are lettered on exam pages.
     */
    public static boolean isIndexedMode(int sessionType) {
        return sessionType == SessionType.EXAM.value;
    }

    /**
     * Choice options (single or multiple) are lettered when there are options to show.
     */
    public static boolean shouldShowIndex(String choice, List<AnswerInfo> answers) {
        return ("radio".equals(choice) || "checkbox".equals(choice)) && answers != null && !answers.isEmpty();
    }

    /**
     * The letters of the right options in order, e.g. "A, C"; empty when none is marked right.
     */
    public static String getRightAnswer(QuestionData data) {
        StringBuilder rightAnswer = new StringBuilder();
        List<AnswerInfo> answers = data == null ? null : data.answerArr;
        if (answers != null) {
            for (int i = 0; i < answers.size(); i++) {
                AnswerInfo answer = answers.get(i);
                if (answer != null && "1".equals(answer.isRight)) {
                    if (rightAnswer.length() > 0) {
                        rightAnswer.append(", ");
                    }
                    rightAnswer.append(getIndexText(i));
                }
            }
        }
        return rightAnswer.toString();
    }

    public static String getRightAnswerText(QuestionData data) {
        return getRightAnswer(data);
    }
}
