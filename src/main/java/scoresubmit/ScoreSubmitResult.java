package scoresubmit;

import score.PercentScore;

/** AI 得分提交结果, 带回该得分的百分位 */
public class ScoreSubmitResult extends PercentScore {
}
