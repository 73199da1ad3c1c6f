package question.scoring;

/**
 * @Description: 多选得分. 存储当前的用户设置
 */
public class ScoringConfig {
    /**
     * True when scoreType is 2.
     */
    public boolean partialScoring;//是否部分得分

    /**
     * Must pass parseScoringRatio, e.g. "1,2".
     */
    public String scoringRatio;//部分得分比例, 格式: 部分得分,总分
}
