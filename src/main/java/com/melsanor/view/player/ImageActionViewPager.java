/*
 * Pages through a set of images and, during playback, turns to the page of the latest recorded
 * action whose time has passed. The owner pushes positions through updatePlayback. updateActionAt
 * keeps a cached window of the actions just before and after that position, rescans the list only
 * when the position leaves the window, and then goToAction moves the ViewPager. Touching the view
 * suspends this page following during the touch and for two seconds after it. Image URLs are
 * resized and handed to ImageActionViewPagerAdapter, and state 2 adds a one-time edit button that
 * pauses a parent ImageActionView and opens an editor screen.
 */
package com.melsanor.view.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.density.DensityUtil;

import app.image3.ImageUrlHelper;

import app.resource.LanguageResources;

import com.melsanor.activity.session.tiny.edit.create.TinySessionCreateBaseViewActivity;
import com.melsanor.componentservice.R;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ImageActionViewPager extends FrameLayout {
    private ViewPager viewPager;
    private List<TinyRecordAction> actions;
    private ArrayList<String> imageUrls;
    private ImageActionViewPagerAdapter pagerAdapter;
    /**
     * Gate for updateActionAt; enableRecording sets it and disableRecording clears it.
     */
    private boolean playbackActive;
    private long playbackPosition;
    /**
     * When true, each page change appends an action through recordCurrentPage.
     */
    private boolean recordingEnabled;
    private int lastPosition;
    private TextView editButton;
    /**
     * Page that was showing when the edit button was clicked.
     */
    private int savedPageIndex;
    /**
     * True from a touch down until two seconds after release; while set, it blocks automatic page
     * changes.
     */
    private boolean userInteracting;

    public ImageActionViewPager(Context context) {
        super(context);
        initViews(context);
    }

    public ImageActionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Cached window holding the last action timed before the position and the first action at or
     * after it; null forces a full rescan.
     */
    private TinyRecordAction previousAction;
    private TinyRecordAction nextAction;

    private void goToAction(TinyRecordAction action) {
        // Does nothing for a null action or during user touches, and only changes the page when it
        // differs from the current one.
        if (action == null || userInteracting) return;
        final int idx = action.idx;
        if (viewPager.getCurrentItem() != idx) {
            setCurrentItem(idx);
        }
    }

    /**
     * Scans from indexFrom for the first action whose time is not below milis. With times 0, 5000
     * and 9000, milis 6000 gives previous 5000 and next 9000, while milis 5000 gives previous 0
     * and next 5000, because an equal time counts as next. If every time is below milis, both end
     * on the last action; on an empty list both are null and the page is left alone.
     */
    private void updateActionWindow(float milis, int indexFrom) {
        TinyRecordAction prev = null, curr = null;
        int size = actions.size();
        for (int i = indexFrom; i < size; i++) {
            curr = actions.get(i);
            if (milis > curr.t) {
                prev = curr;
                continue;
            }
            break;
        }
        previousAction = prev;
        nextAction = curr;
        goToAction(prev);
    }

    /**
     * Takes the cheapest path: a full rescan when the window is unset or the position moved back
     * before it, a scan from the next action when the position moved past it, and otherwise only
     * re-applies the previous action's page.
     */
    private synchronized void updateActionAt(long milis) {
        if (!playbackActive) return;
        if (userInteracting) return;
        if (actions == null) return;
        if (previousAction == null) {
            updateActionWindow(milis, 0);
            return;
        }
        if (nextAction == null) {
            updateActionWindow(milis, 0);
            return;
        }
        if (milis < previousAction.t) {
            updateActionWindow(milis, 0);
            return;
        }
        if (milis > nextAction.t) {
            // indexOf matches by equals; if the cached action is no longer in the list, the scan
            // starts over from 0.
            int indexFrom = actions.indexOf(nextAction);
            if (indexFrom != -1) {
                updateActionWindow(milis, indexFrom);
                return;
            }
            updateActionWindow(milis, 0);
            return;
        }
        else {
            // Re-applying the page on every update inside the window restores it after a user
            // swipe once userInteracting clears.
            goToAction(previousAction);
        }
    }

    /**
     * Appends a page-turn action (a = 1) at lastPosition for the newly shown page, unless the last
     * recorded action already points at that page. actions must be set before recording runs.
     */
    private void recordCurrentPage() {
        int pos = viewPager.getCurrentItem();
        if (!actions.isEmpty()) {
            TinyRecordAction action = actions.get(actions.size() - 1);
            if (pos == action.idx) return;
        }
        TinyRecordAction action = new TinyRecordAction();
        action.a = 1;
        action.t = lastPosition;
        action.idx = pos;
        actions.add(action);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press cancels any pending reset, so a quick second touch keeps the flag
                // set. Every event still goes to super, so the pager scrolls normally.
                removeCallbacks(resetTouchFlag);
                userInteracting = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(resetTouchFlag, 2000);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private Runnable resetTouchFlag = new Runnable() {
        @Override
        public void run() {
            userInteracting = false;
        }
    };

    public ViewPager getViewPager() {
        return viewPager;
    }

    protected void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.light_black));
        viewPager = new UMUViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // One page is kept on each side of the current one, so at most three pages have views that
        // loadImage can find.
        viewPager.setOffscreenPageLimit(1);
        imageUrls = new ArrayList<>();
        // The adapter holds this same list, and replaceImages fills it in place.
        pagerAdapter = new ImageActionViewPagerAdapter(context, viewPager, imageUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (recordingEnabled) {
                    recordCurrentPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showFirstPage() {
        // Goes to the first action's page when actions exist, otherwise to page 0; does nothing
        // while the user is touching.
        if (userInteracting) return;
        if (actions != null && !actions.isEmpty()) {
            TinyRecordAction action = actions.get(0);
            goToAction(action);
            return;
        }
        setCurrentItem(0);
    }

    public void updatePlayback(long currPos) {
        playbackPosition = currPos;
        updateActionAt(currPos);
    }

    public void enableRecording() {
        recordingEnabled = false;
        // Turns on page following for updatePlayback and clears the touch flag; recordingEnabled
        // stays false.
        playbackActive = true;
        userInteracting = false;
    }

    public void disableRecording() {
        recordingEnabled = false;
        // Stops page following, so later updatePlayback calls only store the position.
        playbackActive = false;
        userInteracting = false;
    }

    public void setActions(List<TinyRecordAction> actions) {
        this.actions = actions;
        // Clearing the window forces the next update to rescan the new list.
        previousAction = null;
        nextAction = null;
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setImgUrls(List<String> imgUrls) {
        // Each URL is rewritten by ImageUrlHelper.appendSizedWidth; a null list becomes an empty
        // one, which empties the pager.
        List<String> list = new ArrayList<>();
        if (imgUrls != null) {
            for (String url : imgUrls) {
                String u = ImageUrlHelper.appendSizedWidth(url, false);
                list.add(u);
            }
        }
        pagerAdapter.replaceImages(list);
    }

    public void setState(int state) {
        pagerAdapter.setState(state);
        // The edit button is built only once, on the first switch to state 2, and this class never
        // removes it afterwards.
        if (state == 2 && editButton == null) {
            final Context context = getContext();
            Resources resources = getResources();
            editButton = new TextView(context);
            editButton.setTextColor(ContextCompat.getColorStateList(context, com.melsanor.R.color.color_white_press));
            editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_14));
            editButton.setText(LanguageResources.getString(com.melsanor.R.string.Edit));
            editButton.setBackgroundResource(com.melsanor.support.ui.R.color.transparent_50);
            editButton.setGravity(Gravity.CENTER);
            editButton.setCompoundDrawablePadding(DensityUtil.dp2px(context, 6f));
            editButton.setCompoundDrawablesRelativeWithIntrinsicBounds(com.melsanor.R.drawable.icon_edit, 0, 0, 0);
            int vpad = resources.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_tiny);
            int hpad = resources.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal);
            editButton.setPaddingRelative(hpad, vpad, hpad, vpad);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchored to the bottom-right corner over the pager.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            addView(editButton, layoutParams);
            editButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // While the button is pressed, the icon's red, green and blue are each
                            // lowered by 50 with alpha unchanged, which darkens it; release or
                            // cancel clears the filter.
                            float[] matrix = {
                                    1,      0,      0,      0,      -50,
                                    0,      1,      0,      0,      -50,
                                    0,      0,      1,      0,      -50,
                                    0,      0,      0,      1,      0
                            };
                            editButton.getCompoundDrawablesRelative()[0].setColorFilter(
                                    new ColorMatrixColorFilter(matrix)
                            );
                            editButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    editButton.getCompoundDrawablesRelative()[0], null, null, null);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            Drawable[] drawables = editButton.getCompoundDrawablesRelative();
                            drawables[0].clearColorFilter();
                            editButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    editButton.getCompoundDrawablesRelative()[0], null, null, null);
                            break;
                    }
                    // Returning false lets the click listener still receive the tap.
                    return false;
                }
            });
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses the surrounding player if this pager's direct parent is an
                    // ImageActionView, and remembers the current page before leaving.
                    ViewParent parent = getParent();
                    if (parent != null && parent instanceof ImageActionView) {
                        ((ImageActionView) parent).pause();
                    }
                    savedPageIndex = viewPager.getCurrentItem();
                    // The context is cast to TinySessionCreateBaseViewActivity, so any other
                    // context type throws ClassCastException here.
                    ActivityNavigator.openAudioPhotoState((TinySessionCreateBaseViewActivity) context, null, 10);
                }
            });
        }
    }
}
