/*
 * Holds the home page learning state, which Gson fills from the has_study_record and
 * require_progress keys.
 */
package com.component.homepage.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class HomePageLearningState implements Serializable {

	@SerializedName("has_study_record")
	public int hasStudyRecord;
	/**
	 * The JSON key require_progress is stored in the field learningProgress.
	 */
	@SerializedName("require_progress")
	public double learningProgress;

}
