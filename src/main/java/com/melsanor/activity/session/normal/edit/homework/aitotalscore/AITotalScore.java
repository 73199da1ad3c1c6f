package com.melsanor.activity.session.normal.edit.homework.aitotalscore;

import java.io.Serializable;

/**
 * How the AI total score of a homework is made up: the percentage of the keyword score and of the
 * expressiveness score, adding up to 100.
 */
public class AITotalScore implements Serializable {
    public final int keywordsProportion;
    public final int expressiveProportion;

    public AITotalScore(int keywordsProportion, int expressiveProportion) {
        this.keywordsProportion = keywordsProportion;
        this.expressiveProportion = expressiveProportion;
    }
}
