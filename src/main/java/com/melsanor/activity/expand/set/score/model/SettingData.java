package com.melsanor.activity.expand.set.score.model;

import java.io.Serializable;

/**
 * The score of a score setting and whether a score is set at all.
 */
public class SettingData implements Serializable {
    private int value;
    private boolean setScore;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSetScore() {
        return setScore;
    }

    public void setSetScore(boolean setScore) {
        this.setScore = setScore;
    }
}
