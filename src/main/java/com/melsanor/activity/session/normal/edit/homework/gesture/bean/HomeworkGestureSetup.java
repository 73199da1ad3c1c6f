package com.melsanor.activity.session.normal.edit.homework.gesture.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gesture practice settings of a homework: the chosen gestures, full mark, lowest submit score
 * and whether a gesture may be skipped. Travels between the homework editor and the gesture
 * setting screen as a Serializable extra.
 */
public class HomeworkGestureSetup implements Serializable, Cloneable {
    private List<GestureData> gestureDataList = new ArrayList<>();
    private int fullMarkScore = 100;
    private int lowestScore;
    private boolean lowestLimit;
    private boolean allowSkipRallaRen;

    @NonNull
    public List<GestureData> getGestureDataList() {
        return gestureDataList;
    }

    public void setGestureDataList(List<GestureData> gestureDataList) {
        this.gestureDataList = gestureDataList == null ? new ArrayList<>() : new ArrayList<>(gestureDataList);
    }

    public int getFullMarkScore() {
        return fullMarkScore;
    }

    public void setFullMarkScore(int fullMarkScore) {
        this.fullMarkScore = fullMarkScore;
    }

    public int getLowestScore() {
        return lowestScore;
    }

    public void setLowestScore(int lowestScore) {
        this.lowestScore = lowestScore;
    }

    public boolean isLowestLimit() {
        return lowestLimit;
    }

    public void setLowestLimit(boolean lowestLimit) {
        this.lowestLimit = lowestLimit;
    }

    public boolean isAllowSkipRallaRen() {
        return allowSkipRallaRen;
    }

    public void setAllowSkipRallaRen(boolean allowSkipRallaRen) {
        this.allowSkipRallaRen = allowSkipRallaRen;
    }

    /**
     * A copy whose gesture list can change without touching this one.
     */
    @NonNull
    @Override
    public HomeworkGestureSetup clone() {
        try {
            HomeworkGestureSetup copy = (HomeworkGestureSetup) super.clone();
            copy.gestureDataList = new ArrayList<>(gestureDataList);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
