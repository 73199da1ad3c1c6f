/*
 * Holds three integer score settings (a type code, a lowest score and a full-mark score) as a
 * Serializable bean; the setters assign values as given, without range checks or checks between
 * the two scores.
 */
package com.melsanor.activity.session.normal.edit.homework.scorelimit.bean;

import java.io.Serializable;

public class HomeworkScoreLimitBean implements Serializable {

	private int scoreType;
	private int lowestScore;
	private int fullMarkScore;

	public int getFullMarkScore() {
		return fullMarkScore;
	}

	public int getLowestScore() {
		return lowestScore;
	}

	public int getScoreType() {
		return scoreType;
	}

	public void setFullMarkScore(int fullMarkScore) {
		this.fullMarkScore = fullMarkScore;
	}

	public void setLowestScore(int lowestScore) {
		this.lowestScore = lowestScore;
	}

	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}

	@Override
	public String toString() {
		// Prints scoreType bare but wraps both scores in single quotes, for example
		// HomeworkScoreLimitBean{scoreType=1, lowestScore='0', fullMarkScore='100'}.
		return "HomeworkScoreLimitBean{" +
				"scoreType=" + scoreType +
				", lowestScore='" + lowestScore + '\'' +
				", fullMarkScore='" + fullMarkScore + '\'' +
				'}';
	}
}
