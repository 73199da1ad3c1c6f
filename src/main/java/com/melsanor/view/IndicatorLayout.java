/*
 * Shows one dot per ViewPager page in a centered horizontal row and lights the dot of the selected
 * page. bindViewPager makes this view the pager's page listener and calls rebuildDots, which
 * clears old dots and, through addDots, makes one dark dot per adapter page, lights the start dot
 * and moves the pager there. After that, each onPageSelected dims the old dot, lights the new one
 * through setCurrentItem and hands the event to the optional outer listener, as the scroll
 * callbacks do. currentPage and pageCount are shared by these steps, so a start page given to
 * setCurrentPage only lights a dot and moves the pager on the next rebuild.
 */
package com.melsanor.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.melsanor.R;

import app.density.DensityUtil;

public class IndicatorLayout extends LinearLayout implements OnPageChangeListener {
	
	private final int dotCount = 5;
	private int dotWidth;
	private int dotHeight;
	private int dotMargin;
	// 白色圆点
	private int brightDotDrawable = R.drawable.indicatior_drawable_white;
	// 灰色圆点
	private int darkDotDrawable = R.drawable.indicatior_drawable_grey;
	private OnPageChangeListener pageChangeListener;
	// 当前页
	private int currentPage = 0;
	private int pageCount = 0;

	public IndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	public IndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public IndicatorLayout(Context context) {
		super(context);
		setup(context);
	}

	/**
	 * 点点亮
	 */
	private void highlightDot(View dot) {
		if(dot == null){
			return;
		}
		// Build.VERSION.SDK is the API level as a string; when it parses positive, the dot just
		// gets the bright drawable and no animation runs.
		if (Integer.parseInt(Build.VERSION.SDK) > 0) {
			dot.setBackgroundResource(brightDotDrawable);
			return;
		}
		
		// Otherwise the dot fades from 0.2 to full alpha in 200 ms with its scale left at 1.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dot,
				PropertyValuesHolder.ofFloat("scaleX", 1.0f),
				PropertyValuesHolder.ofFloat("scaleY", 1.0f),
				PropertyValuesHolder.ofFloat("alpha", 0.2f, 1.0f));
		animator.setDuration(200);
		animator.start();
	}
	/**
	 * 点暗
	 */
	private void dimDot(View dot) {
		if(dot == null){
			return;
		}
		
		if (Integer.parseInt(Build.VERSION.SDK) > 0) {
			dot.setBackgroundResource(darkDotDrawable);
			return;
		}
		
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dot,
				PropertyValuesHolder.ofFloat("scaleX", 1.0f),
				PropertyValuesHolder.ofFloat("scaleY", 1.0f),
				PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.2f));
		animator.setDuration(100);
		animator.start();
	}

	private void setup(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		dotWidth = dotHeight = dotMargin = DensityUtil.dpToPx(context, 5.0f);
	}

	private void addDots(final int pageCount,ViewPager viewPager) {
		// With zero or one page the row is hidden, and pageCount keeps its old value.
		if(pageCount<2){
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		this.pageCount = pageCount;
		for (int i = 0; i < pageCount; i++) {
			View dot = new View(getContext());
			dot.setBackgroundResource(brightDotDrawable);
			addView(dot, dotWidth, dotHeight);
			LayoutParams params = (LayoutParams)dot.getLayoutParams();
			// Margins on both sides put 2 × 5 dp = 10 dp between neighbouring dots.
			params.setMarginStart(dotMargin);
			params.setMarginEnd(dotMargin);
			dot.setLayoutParams(params);
			// Every new dot ends up dark, so only the dot lit below is bright.
			dimDot(dot);
		}
		// Uses the raw currentPage; for an index past the last dot getChildAt gives null, which
		// highlightDot ignores.
		highlightDot(getChildAt(currentPage));
		// The pager is moved modulo the page count, e.g. start page 7 with 3 pages selects item 1.
		viewPager.setCurrentItem(currentPage%this.pageCount);
	}

	/**
	 * Positions are taken modulo pageCount, e.g. position 7 with 3 dots lights dot 1; currentPage
	 * keeps the raw position. Before any dots were made (no page count yet) only currentPage is kept.
	 */
	private void setCurrentItem(int position) {
		if (pageCount > 0) {
			dimDot(getChildAt(this.currentPage%  pageCount));
			highlightDot(getChildAt(position %  pageCount));
		}
		this.currentPage = position;
	}
	
	/**
	 * 设置当前ViewPager显示的页
	 */
	public void setCurrentPage(int currentPage){
		this.currentPage = currentPage;
	}

	public void rebuildDots(ViewPager viewPager) {
		// Old dots are removed first, so a null pager or adapter leaves the row empty.
		removeAllViews();
		if(viewPager == null){
			return;
		}
		PagerAdapter pagerAdapter = viewPager.getAdapter();
		if (pagerAdapter != null) {
			addDots(pagerAdapter.getCount(),viewPager);
		}

	}
	
	/**
	 * 绑定view
	 */
	public void bindViewPager(ViewPager viewPager, OnPageChangeListener onPageChangeListener){
		this.pageChangeListener = onPageChangeListener;
		// The indicator always listens to a given pager, moves the dots and passes page events on
		// to the outside listener, if any.
		if(viewPager != null){
			// setOnPageChangeListener holds a single listener, so this replaces any listener set
			// on the pager before.
			viewPager.setOnPageChangeListener(this);
		}
		rebuildDots(viewPager);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		if(pageChangeListener == null){
			return;
		}
		pageChangeListener.onPageScrollStateChanged(state);
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(pageChangeListener == null){
			return;
		}
		pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		
	}
	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if(pageChangeListener == null){
			return;
		}
		pageChangeListener.onPageSelected(position);
	}
	/**
	 * A new drawable applies at a dot's next highlight or dim; dots already drawn keep their old
	 * look until then.
	 */
	public void setIndicatorBackgroundBright(int brightDotDrawable){
		this.brightDotDrawable = brightDotDrawable;
	}

	public void setIndicatorBackgroundDark(int darkDotDrawable){
		this.darkDotDrawable = darkDotDrawable;
	}

	public void setPageSelectedCallBack(PageSelectedCallBack callBack){

	}
	public interface PageSelectedCallBack{

	}
	
	public void setViewPager(ViewPager viewPager){
		bindViewPager(viewPager,null);
	}
	
	/**
	 * The null pager also removes all current dots through rebuildDots.
	 */
	public void setmOnPageChangeListener(OnPageChangeListener l){
		bindViewPager(null,l);
	}
}
