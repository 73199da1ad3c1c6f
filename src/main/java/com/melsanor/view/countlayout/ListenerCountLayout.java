/*
 * Shows a horizontal strip of equal-width count cells, each a number above a pluralized label, in
 * one of three fixed arrangements. setView builds the cells once: the first call while viewType is
 * still -1 decides the arrangement, and every later call is ignored. Each count setter calls
 * useFullLayout first, so calling a setter before setType or setView locks the strip into
 * arrangement 1. A setter whose count is absent from the chosen arrangement finds null views and
 * changes nothing; each setter returns this for chaining.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;

import app.density.DensityUtil;
import app.resource.LanguageResources;

public class ListenerCountLayout extends LinearLayout {

	private TextView playCountView;
	private TextView likesCountView;
	private TextView participateCountView;
	private TextView finishCountView;
	private TextView noteCountView;

	private TextView playLabelView;
	private TextView likesLabelView;
	private TextView participateLabelView;
	private TextView finishLabelView;
	private TextView noteLabelView;

	/**
	 * -1 means no arrangement has been built yet; setView stores the first value it receives.
	 */
	private int viewType = -1;

	public ListenerCountLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Builds arrangement 1 only when no arrangement exists yet; after that it has no effect.
	 */
	private void useFullLayout() {
		setView(1);
	}

	/**
	 * Inflates without a parent, then adds the view with width 0 and weight 1 so all cells share
	 * the width equally; returns the count view and the label view, in that order.
	 */
	private TextView[] createCountItem() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_count_item, null);
		TextView tvCount = view.findViewById(R.id.tv_count);
		TextView tvDesc = view.findViewById(R.id.tv_desc);

		LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1.f;
		addView(view, layoutParams);
		return new TextView[]{tvCount, tvDesc};
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		// Turned off so that cells with different text sizes are not shifted to line up their
		// baselines.
		setBaselineAligned(false);
		setMinimumHeight(DensityUtil.dpToPx(context, 100.0F));
	}

	/**
	 * The note cell exists only in arrangement 3.
	 */
	public ListenerCountLayout setNoteCount(String text) {
		useFullLayout();
		if(noteCountView != null && noteLabelView != null) {
			// The parsed value drives both the shown number and the plural choice, so "1" selects
			// the label form for one.
			int count = NumberUtil.parseInt(text);
			noteCountView.setText(NumberUtil.formatNumber(count, LanguageUtil.isLanguageChina()));
			noteLabelView.setText(LanguageResources.getPlural(R.plurals.note_p, count));
		}
		return this;
	}


	public ListenerCountLayout setLikesCount(String text) {
		useFullLayout();
		if(likesCountView != null && likesLabelView != null) {
			int count = NumberUtil.parseInt(text);
			likesCountView.setText(NumberUtil.formatNumber(count, LanguageUtil.isLanguageChina()));
			likesLabelView.setText(LanguageResources.getPlural(R.plurals.session_likes_total, count));
		}
		return this;
	}
	
	/**
	 * Only the number changes, because the finish label is a fixed string set in setView;
	 * arrangements 2 and 3 have no finish cell.
	 */
	public ListenerCountLayout setFinishCount(String text) {
		useFullLayout();
		if(finishCountView != null) {
			int count = NumberUtil.parseInt(text);
			finishCountView.setText(NumberUtil.formatNumber(count, LanguageUtil.isLanguageChina()));
		}
		return this;
	}

	public ListenerCountLayout setParticipateCount(String text) {
		useFullLayout();
		if(participateCountView != null && participateLabelView != null) {
			int count = NumberUtil.parseInt(text);
			participateCountView.setText(NumberUtil.formatNumber(count, LanguageUtil.isLanguageChina()));
			participateLabelView.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, count));
		}
		return this;
	}

	/**
	 * The play cell exists only in arrangement 1.
	 */
	public ListenerCountLayout setPlayCount(String text) {
		useFullLayout();
		if(playCountView != null && playLabelView != null) {
			int count = NumberUtil.parseInt(text);
			playCountView.setText(NumberUtil.formatNumber(count, LanguageUtil.isLanguageChina()));
			playLabelView.setText(LanguageResources.getPlural(R.plurals.tiny_count_play, count));
		}
		return this;
	}

	/**
	 * Delegates to setView, so it takes effect only if no arrangement has been built yet,
	 * including one started by an earlier count setter.
	 */
	public void setType(int pageType){
		setView(pageType);
	}

	public void setView(int viewType) {
		if(this.viewType == -1){
			this.viewType = viewType;
		} else {
			return;
		}
		// Clears any children added from XML or elsewhere before the cells are built.
		removeAllViews();
		playCountView = null;
		likesCountView = null;
		participateCountView = null;
		finishCountView = null;
		noteCountView = null;
		// Arrangement 1 has play, likes, participate and finish cells, with labels preset for a
		// count of 0.
		if(viewType == 1) {
			TextView[] textViews = createCountItem();
			playCountView = textViews[0];
			playLabelView = textViews[1];
			
			textViews = createCountItem();
			likesCountView = textViews[0];
			likesLabelView = textViews[1];
			
			textViews = createCountItem();
			participateCountView = textViews[0];
			participateLabelView = textViews[1];

			textViews = createCountItem();
			finishCountView = textViews[0];
			finishLabelView = textViews[1];

			playLabelView.setText(LanguageResources.getPlural(R.plurals.tiny_count_play, 0));
			likesLabelView.setText(LanguageResources.getPlural(R.plurals.session_likes_total, 0));
			participateLabelView.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, 0));
			finishLabelView.setText(LanguageResources.getString(R.string.count_people_finish));
			return;
		}

		// Arrangement 2 has only participate and likes cells.
		if(viewType == 2){
			TextView[] textViews = createCountItem();
			participateCountView = textViews[0];
			participateLabelView = textViews[1];

			textViews = createCountItem();
			likesCountView = textViews[0];
			likesLabelView = textViews[1];

			likesLabelView.setText(LanguageResources.getPlural(R.plurals.session_likes_total, 0));
			participateLabelView.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, 0));
			return;
		}

		// Arrangement 3 has participate, likes and note cells; any other value leaves the strip
		// empty but still counts as set, so later calls are ignored.
		if(viewType == 3){
			TextView[] textViews = createCountItem();
			participateCountView = textViews[0];
			participateLabelView = textViews[1];

			textViews = createCountItem();
			likesCountView = textViews[0];
			likesLabelView = textViews[1];

			textViews = createCountItem();
			noteCountView = textViews[0];
			noteLabelView = textViews[1];

			participateLabelView.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, 0));
			likesLabelView.setText(LanguageResources.getPlural(R.plurals.session_likes_total, 0));
			noteLabelView.setText(LanguageResources.getPlural(R.plurals.note_p, 0));
		}
	}

	public ListenerCountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ListenerCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

}
