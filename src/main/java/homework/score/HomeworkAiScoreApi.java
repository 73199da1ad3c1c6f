package homework.score;

import java.util.Map;

import jz.d_2;
import jz.e_2;
import jz.o_2;

public interface HomeworkAiScoreApi {

    /**
     * Form-encoded POST of the AI score request; the map keys become form fields.
     */
    @e_2
    @o_2("v1/homework/ai-score")
    pw.e_2<ScorePercentResult> postAiScore(@d_2 Map<String, Object> params);
}
