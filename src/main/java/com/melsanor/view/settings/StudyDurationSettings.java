package com.melsanor.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.library.util.NumberUtil;
import com.melsanor.R;

import java.util.HashMap;

import app.resource.LanguageResources;

import app.media4.DateTimeUtil;

import app.dispatch2.RouteNavigator;

import app.callbacks.SupplierCallback;

public class StudyDurationSettings extends LinearLayout implements View.OnClickListener {
	/**
	 * Null or non-positive means the ceiling is off. The stored value is returned unchanged by
	 * getVltMax, even when it is zero or negative.
	 */
	private Integer vltMaxValue;
	private Integer vltMinValue;

	private TextView minDurationView;
	private TextView ceilingView;

	private boolean canPlay;

	private SupplierCallback<Integer> defaultDurationCallback;

	public StudyDurationSettings(Context context) {
		super(context);
		initView(context);
	}

	public StudyDurationSettings(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public StudyDurationSettings(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Example: a value of 90 gives "90". A null value with a callback returning 300 gives "300". A
	 * null value with no callback, or with a callback returning null or 0, gives "0".
	 */
	private String formatValue(Integer value) {
		int result = 0;
		if (value != null && value > 0) {
			result = value;
		} else if (defaultDurationCallback != null) {
			Integer dvValue = defaultDurationCallback.callback();
			if (dvValue != null && dvValue > 0) {
				result = dvValue;
			}
		}
		return String.valueOf(result);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		// Attaching to this view puts the inflated rows directly inside the LinearLayout, so the
		// findViewById calls below can resolve them.
		LayoutInflater.from(context).inflate(R.layout.partial_study_duration_settings, this, true);

		((TextView) findViewById(R.id.tv_min_study_duration)).setText(LanguageResources.getString(R.string.min_study_duration));
		((TextView) findViewById(R.id.tv_study_duration_statistics_ceiling)).setText(LanguageResources.getString(R.string.study_duration_statistics_ceiling));

		minDurationView = findViewById(R.id.tv_min_study_duration_content);
		ceilingView = findViewById(R.id.tv_study_duration_statistics_ceiling_content);

		findViewById(R.id.rl_min_study_duration).setOnClickListener(this);
		findViewById(R.id.rl_study_duration_statistics_ceiling).setOnClickListener(this);
	}

	public Integer getVltMax() {
		return vltMaxValue;
	}

	public Integer getVltMin() {
		return vltMinValue;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_min_study_duration) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("title", LanguageResources.getString(R.string.min_study_duration));
			params.put("switchTitle", LanguageResources.getString(R.string.min_study_duration));
			params.put("valueTitle", LanguageResources.getString(R.string.set_as));
			// canPlay must be set before the tap for the player-specific hint to be shown.
			params.put("bottomHint", canPlay ? LanguageResources.getString(R.string.min_study_player_duration_hint) : LanguageResources.getString(R.string.min_study_duration_hint));
			// The switch starts on (1) only for a positive minimum. The value field still gets a
			// number from formatValue, possibly the callback default.
			params.put("open", (vltMinValue == null || vltMinValue <= 0) ? 0 : 1);
			params.put("value", formatValue(vltMinValue));
			// Both rows open the same route. The request codes 18001 and 18002 are the only
			// difference that tells the two rows apart in the dispatch.
			RouteNavigator.dispatch(getContext(), "umu://common/switch-input", params, 18001);
		} else if (v.getId() == R.id.rl_study_duration_statistics_ceiling) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("title", LanguageResources.getString(R.string.study_duration_statistics_ceiling));
			params.put("switchTitle", LanguageResources.getString(R.string.study_duration_statistics_ceiling));
			params.put("valueTitle", LanguageResources.getString(R.string.set_as));
			params.put("bottomHint", LanguageResources.getString(R.string.study_duration_statistics_ceiling_hint));
			params.put("open", (vltMaxValue == null || vltMaxValue <= 0) ? 0 : 1);
			params.put("value", formatValue(vltMaxValue));
			RouteNavigator.dispatch(getContext(), "umu://common/switch-input", params, 18002);
		}
	}

	public void setCanPlay(boolean canPlay) {
		this.canPlay = canPlay;
	}

	public void setDefaultDurationCallback(SupplierCallback<Integer> defaultDurationCallback) {
		this.defaultDurationCallback = defaultDurationCallback;
	}

	public void setVltMax(Integer value) {
		this.vltMaxValue = value;
		// Only a positive parsed value is shown as a time. Anything else shows the "not set"
		// string, while the raw Integer is kept as given.
		int intValue = NumberUtil.parseInt(value);
		ceilingView.setText(intValue > 0 ? DateTimeUtil.formatHms(value) : LanguageResources.getString(R.string.not_set));
	}

	public void setVltMin(Integer value) {
		this.vltMinValue = value;
		int intValue = NumberUtil.parseInt(value);
		minDurationView.setText(intValue > 0 ? DateTimeUtil.formatHms(value) : LanguageResources.getString(R.string.not_set));
	}
}
