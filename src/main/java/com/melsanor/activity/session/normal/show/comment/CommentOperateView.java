/*
 * A bar for a comment list that combines sort tabs with a row of word chips. The tabs are hot,
 * latest and, in the tiny two-line layout, blocked with a count. The chips show at most five words
 * per page plus a leading "whole" item. setData stores all words and shows the first page; the
 * refresh label pages forward five at a time and wraps to the start. Tapping a chip checks it,
 * unchecks the previous one and notifies both the OnOperateChangeListener and the
 * CommentListCallback. As a CommentListCallback itself, the view can also be driven from outside
 * to mirror a sort type, a selected word or a page refresh without calling back out, and
 * ignoreTabSelect suppresses the tab callback during those programmatic selections.
 */
package com.melsanor.activity.session.normal.show.comment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.model.SeparateWordsItem;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.util.ActivityUtil;
import com.melsanor.widget.flowlayout.FlowLayout;
import com.melsanor.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;
import comment.listener.CommentListCallback;

/**
 * 备注：拆词，排序
 */
public class CommentOperateView extends LinearLayout implements View.OnClickListener, TabLayout.BaseOnTabSelectedListener, CommentListCallback {

    private View speakLabelLayout;
    private UMUTabLayout sortTabLayout;
    private TagFlowLayout tagFlowLayout;
    private TextView setLabelView;
    private TextView refreshLabelView;

    private SeparateWordsItem wholeItem;
    private ArrayList<SeparateWordsItem> allItems;
    private ArrayList<SeparateWordsItem> displayItems;
    private SeparateWordsTagAdapter tagAdapter;
    private CheckedTextView selectedTagView;
    private SeparateWordsItem selectedItem;
    private boolean isTiny;

    /**
     * Index in allItems where the next page of chips starts; it is reset to 0 after the last page.
     */
    private int nextDisplayFirstPosition;
    private Activity activity;
    private OnOperateChangeListener operateListener;
    private CommentListCallback interaction;
    /**
     * Set just before a programmatic tab selection so that the onTabSelected call it triggers is
     * swallowed instead of reported.
     */
    private boolean ignoreTabSelect;
    private int sortType;
    /**
     * Stays null unless isTiny, so setShieldCount then only stores the count.
     */
    private TabLayout.Tab blockedTab;
    private int shieldCount;
    private boolean topView;

    public interface OnOperateChangeListener {
        void onSortTypeChanged(boolean topView, @Res.CommentListSortType int sortType);

        void onWordSelected(boolean topView, String word);

        void onSpeakLabelSetClick();
    }

    public CommentOperateView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CommentOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CommentOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        activity = ActivityUtil.getActivity(context);
        wholeItem = SeparateWordsItem.newWhole();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentOperateView, defStyleAttr, 0);
        try {
            // The attribute defaults to true, so without it the two-line layout with the blocked
            // tab is used.
            isTiny = ta.getBoolean(R.styleable.CommentOperateView_isTiny, true);
        } finally {
            ta.recycle();
        }

        int layoutRes = isTiny ? R.layout.include_session_comment_operate_two_line : R.layout.include_session_comment_operate_single_line;
        LayoutInflater.from(context).inflate(layoutRes, this, true);

        speakLabelLayout = findViewById(R.id.rl_speak_label);
        sortTabLayout = findViewById(R.id.tl_operate_sort_type);
        tagFlowLayout = findViewById(R.id.tfl_tag);
        refreshLabelView = findViewById(R.id.tv_speak_label_refresh);
        setLabelView = findViewById(R.id.tv_speak_label_set);

        setLabelView.setText(LanguageResources.getString(R.string.label_set));
        refreshLabelView.setText(LanguageResources.getString(com.library.base.R.string.for_a_change));

        allItems = new ArrayList<>();
        tagAdapter = new SeparateWordsTagAdapter();
        tagFlowLayout.setAdapter(tagAdapter);

        setLabelView.setOnClickListener(this);
        refreshLabelView.setOnClickListener(this);

        final TabLayout.Tab hot = sortTabLayout.newTab();
        // Each tab's tag is the sort type that onTabSelected reports: 1 hot, 2 latest, 3 blocked.
        // Their positions 0, 1 and 2 are what onSortTypeChanged selects.
        hot.setTag(1);
        hot.setText(LanguageResources.getString(R.string.hot));
        sortTabLayout.addTab(hot);

        final TabLayout.Tab latest = sortTabLayout.newTab();
        latest.setTag(2);
        latest.setText(LanguageResources.getString(R.string.latest));
        sortTabLayout.addTab(latest);

        if (isTiny) {
            blockedTab = sortTabLayout.newTab();
            blockedTab.setTag(3);
            // shieldCount is still 0 during construction, so the label starts with a count of 0
            // until setShieldCount is called.
            blockedTab.setText(LanguageResources.getString(R.string.Blocked) + LanguageResources.getFormattedString(R.string.parentheses, String.valueOf(shieldCount)));
            sortTabLayout.addTab(blockedTab);
        }

        // The listener is attached after the tabs are added, so any selection made while adding
        // them reaches no listener.
        sortTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Does nothing for a null view or an already checked chip. When callback is false, the
     * selection is only shown and not reported, which keeps mirrored selections from echoing back.
     */
    private void selectTagView(CheckedTextView tagView, boolean callback) {
        if (tagView == null) {
            return;
        }
        if (!tagView.isChecked()) {
            tagView.setChecked(true);
            if (null != this.selectedTagView) {
                this.selectedTagView.setChecked(false);
            }
            this.selectedTagView = tagView;
            this.selectedItem = (SeparateWordsItem) tagView.getTag();
            if (callback && null != operateListener) {
                // The whole item is reported as a null word, meaning no word filter.
                operateListener.onWordSelected(topView, selectedItem.isWhole ? null : selectedItem.word);
            }
            if (callback && null != interaction) {
                interaction.onWordsItemSelected(selectedItem);
            }
        }
    }

    private void loadTagPage(boolean sendRefreshEvent) {
        // Cleared because the chips are recreated. The adapter's getView sets it again if the
        // selected item is on the new page.
        selectedTagView = null;

        final int pageSize = 5;
        final int pageEnd = nextDisplayFirstPosition + pageSize;
        final int size = allItems.size();
        final int clampedEnd = pageEnd > size ? size : pageEnd;
        // Requires nextDisplayFirstPosition to be no greater than allItems.size(); otherwise
        // subList throws. Example with 12 items: start 0 gives items 0 to 4 and next 5; then 5 to
        // 9 and next 10; then pageEnd 15 is clamped to 12, giving items 10 and 11, and because 15
        // - 12 >= 0 the next start is 0.
        ArrayList<SeparateWordsItem> page = new ArrayList<>(allItems.subList(nextDisplayFirstPosition, clampedEnd));
        // With exactly 10 items, the second page ends at 10, which also resets, so no empty page
        // is ever produced.
        final boolean reset = pageEnd - size >= 0;
        nextDisplayFirstPosition = reset ? 0 : pageEnd;

        // The whole item is always first, so a page holds up to six chips.
        page.add(0, wholeItem);
        tagAdapter.setItems(page);
        this.displayItems = page;

        if (sendRefreshEvent && null != interaction) {
            interaction.onRefreshRequested();
        }
    }

    private void updateLabelVisibility() {
        if (speakLabelLayout == null) {
            return;
        }
        // The label row stays visible while either the set or the refresh label is visible, and
        // collapses only when both are gone.
        if (setLabelView.getVisibility() == View.VISIBLE || refreshLabelView.getVisibility() == View.VISIBLE) {
            speakLabelLayout.setVisibility(View.VISIBLE);
        } else {
            speakLabelLayout.setVisibility(View.GONE);
        }
    }

    public void setSpeakLabelSetVisibility(boolean visibility) {
        if (setLabelView != null) {
            setLabelView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        updateLabelVisibility();
    }

    public void setShieldCount(int count) {
        shieldCount = count;
        if (blockedTab != null) {
            blockedTab.setText(LanguageResources.getString(R.string.Blocked) + LanguageResources.getFormattedString(R.string.parentheses, String.valueOf(count)));
        }
    }

    public void setOnOperateChangeListener(OnOperateChangeListener listener) {
        this.operateListener = listener;
    }

    public ArrayList<SeparateWordsItem> getDisplaySeparateWordsItems() {
        return displayItems;
    }

    public int getNextDisplaySeparateWordsFirstPosition() {
        return nextDisplayFirstPosition;
    }

    /**
     * Replaces the chips without paging; the position setter restores the matching start index, so
     * a page state read from the getters can be put back.
     */
    public void setDisplaySeparateWordsItems(ArrayList<SeparateWordsItem> items) {
        this.displayItems = items;
        tagAdapter.setItems(items);
    }

    public void setNextDisplaySeparateWordsFirstPosition(int position) {
        this.nextDisplayFirstPosition = position;
    }

    public SeparateWordsItem getSelectSeparateWordsItem() {
        return selectedItem;
    }

    public int getSortType() {
        return sortType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_speak_label_set) {
            if (null != operateListener) {
                operateListener.onSpeakLabelSetClick();
            }
        } else if (id == R.id.tv_speak_label_refresh) {
            // Shows the next page and tells the interaction callback, so a mirrored view can page
            // too.
            loadTagPage(true);
        } else if (id == R.id.tv_tag) {
            selectTagView((CheckedTextView) v, true);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A swallowed selection clears the flag at once, so only one callback is skipped.
        if (ignoreTabSelect) {
            ignoreTabSelect = false;
            return;
        }
        Object tag = tab.getTag();
        if (tag instanceof Integer) {
            sortType = (Integer) tag;
            if (null != interaction) {
                interaction.onSortTypeChanged(sortType);
            }
            if (null != operateListener) {
                operateListener.onSortTypeChanged(topView, sortType);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the bar itself, so touches on its empty areas do not
        // pass to the views behind it.
        return true;
    }

    @Override
    public void onSortTypeChanged(@Res.CommentListSortType int sortType) {
        this.sortType = sortType;
        int selectedIndex = sortTabLayout.getSelectedTabPosition();
        switch (sortType) {
            case 1:
                if (selectedIndex != 0) {
                    ignoreTabSelect = true;
                    sortTabLayout.select(0);
                }
                break;
            case 2:
                if (selectedIndex != 1) {
                    ignoreTabSelect = true;
                    sortTabLayout.select(1);
                }
                break;
            case 3:
                if (selectedIndex != 2) {
                    ignoreTabSelect = true;
                    sortTabLayout.select(2);
                }
                break;
        }
        // If the tab selection did not clear the flag, it is cleared after 10 ms so that a later
        // user tap is not swallowed.
        if (ignoreTabSelect) {
            postDelayed(() -> {
                ignoreTabSelect = false;
            }, 10L);
        }
    }

    @Override
    public void onWordsItemSelected(SeparateWordsItem item) {
        this.selectedItem = item;
        CheckedTextView tagView = tagFlowLayout.findViewWithTag(item);
        if (tagView == null && null != selectedTagView) {
            selectedTagView.setChecked(false);
            selectedTagView = null;
        }
        selectTagView(tagView, false);
    }

    public void setTopView(boolean topView) {
        this.topView = topView;
    }

    @Override
    public void onRefreshRequested() {
        // Pages forward without sending the refresh event back, which avoids a loop between
        // mirrored views.
        loadTagPage(false);
    }

    public void setCommentOperateInteraction(CommentListCallback interaction) {
        this.interaction = interaction;
    }

    public void setData(List<SeparateWordsItem> items) {
        // Every new data set resets the selection to the whole item.
        selectedTagView = null;
        selectedItem = wholeItem;

        allItems.clear();
        if (null != items) {
            allItems.addAll(items);
        }
        // The refresh label is shown only when there are more than five words, that is more than
        // one page.
        boolean hasNext = allItems.size() > 5;
        refreshLabelView.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        updateLabelVisibility();

        // On empty data the flow is hidden and the adapter keeps its previous chips; displayItems
        // and the page start are left unchanged.
        if (allItems.isEmpty()) {
            tagFlowLayout.setVisibility(GONE);
            return;
        }
        tagFlowLayout.setVisibility(VISIBLE);

        nextDisplayFirstPosition = 0;
        loadTagPage(false);
    }

    private class SeparateWordsTagAdapter extends com.melsanor.widget.flowlayout.TagAdapter<SeparateWordsItem> {

        private final LayoutInflater inflater;

        public SeparateWordsTagAdapter() {
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public View getView(FlowLayout parent, int position, SeparateWordsItem item) {
            View root = inflater.inflate(R.layout.partial_tag_separate_words, parent, false);
            CheckedTextView tagView = root.findViewById(R.id.tv_tag);
            tagView.setTag(item);
            String content = item.getContent();
            tagView.setText(content);
            // Records the chip of the currently selected item while the chips are drawn, so the
            // selection survives paging and redraws.
            boolean select = item.equals(selectedItem);
            if (select) {
                selectedTagView = tagView;
            }
            tagView.setChecked(select);
            tagView.setOnClickListener(CommentOperateView.this);
            return root;
        }
    }

}
