/*
 * Builds a vertical list of caller-created item views that act like a single-choice group, with a
 * divider between items. setItems rebuilds every child from the data and an ItemViewAdapter, which
 * both creates each view and draws its selected or unselected state. The layout itself only tracks
 * which view was chosen last.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.melsanor.support.ui.R;

import java.util.List;

/**
 * 该控件类似RadioGroup的功能，通过数据绑定生成item并刷新界面，该线性布局是纵向布局
 * item的选中状态由ItemViewAdapter.bindView负责更新
 */
public class SelectItemVerticalLayout extends LinearLayout {
    private View selectedView;

    public SelectItemVerticalLayout(Context context) {
        super(context);
        setupLayout();
    }

    public SelectItemVerticalLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public SelectItemVerticalLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    private void setupLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.drawable_divider_horizontal));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    @UiThread
    public <T> void setItems(List<T> data, int selectedPosition, ItemViewAdapter<T> adapter) {
        // Each call discards all previous children and the old selection, so views are never
        // reused between calls.
        removeAllViews();
        selectedView = null;
        if (data == null || adapter == null) return;

        int index = 0;
        for (T t : data) {
            View view = adapter.createView(t, this);
            // A null view is skipped and not counted, so selectedPosition counts only created
            // views, not positions in data.
            if (view == null) continue;

            addView(view);

            if (selectedPosition == index) { //指定位置的item默认选中
                // Only the preselected view is bound at build time, with requestUnSelect false and
                // itself as both the selected and the current view; the other views keep whatever
                // state createView gave them.
                adapter.bindView(false, view, view, t);
                selectedView = view;
            }

            view.setOnClickListener((v) -> {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    // Every child, including the clicked one, is rebound with the clicked view as
                    // selectView and the clicked item's data, so the adapter must compare views to
                    // decide which one is selected.
                    adapter.bindView(true, view, getChildAt(i), t);
                }
                selectedView = view;
            });

            index++;
        }
    }

    /**
     * Returns null when no item was preselected and none has been clicked since the last setItems.
     */
    public View getCurrentSelectView() {
        return selectedView;
    }


    public interface ItemViewAdapter<T> {
        /**
         * 获取一个View,用于更新UI状态
         *
         * @param data   数据
         * @param parent 指定创建View的ViewGroup
         * @return item的view
         */
        View createView(T data, ViewGroup parent);

        /**
         * 绑定View数据，可以缓存对象在这里，同时可以赋值给子类临时变量
         *
         * @param requestUnSelect 请求取消选中
         * @param selectView      选中的view
         * @param currentView     当前bind的view
         */
        void bindView(boolean requestUnSelect, View selectView, View currentView, T data);
    }
}
