package participation;

import progress.PercentStat;

/**
 * A session's participation row: learners who finished (count) out of those who took part
 * (total).
 */
public class ParticipateStat extends PercentStat {
}
