/*
 * Lays out category chips in a line-limited flexbox, with one toggle view that expands or
 * collapses the list. bind copies the module's list and renders it in the collapsed path.
 * renderItems rebuilds every chip on each call. When the flexbox reports COLLAPSED along with its
 * last visible line, collapseToLine puts the toggle at the end of that line, shortening or hiding
 * the last chip when there is no room. The single toggle view is moved between positions rather
 * than re-created.
 */
package com.component.homepage.fragment.adapter.vh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;
import com.melsanor.widget.expandable.tags.ExpandState;
import com.melsanor.widget.expandable.tags.LineCountLimitFlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;
import app.density.ScreenUtil;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    private HomeModule module;
    private List<CategoryModel> categories;
    /**
     * Starts null; bind sets NONE, which renders the collapsed layout, and each toggle click flips
     * between EXPANDED and COLLAPSED.
     */
    private ExpandState expandState;
    private final LineCountLimitFlexboxLayout flexboxLayout;
    private final View expandView;
    private final ImageView expandIcon;
    private final View dividerView;
    /**
     * Width available to chips on a line once the toggle and its padding are reserved.
     */
    private final int lineWidth;
    /**
     * A chip wider than this is shortened to make room for the toggle; a narrower one is hidden
     * instead.
     */
    private final int collapsedMaxWidth;
    private final int arrowSize;
    private CategoryClickListener listener;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();

        flexboxLayout = itemView.findViewById(com.melsanor.homepage.R.id.flexboxLayout);
        dividerView = itemView.findViewById(com.melsanor.homepage.R.id.divider);
        // Inflated once with attachToRoot false; it is added to the flexbox only in the expanded
        // state or after collapsing.
        expandView = LayoutInflater.from(context).inflate(com.melsanor.homepage.R.layout.homepage_category_expand, flexboxLayout, false);
        // Any state other than EXPANDED, including the initial NONE, expands on click.
        expandView.setOnClickListener(v -> this.renderItems(this.expandState == ExpandState.EXPANDED ? ExpandState.COLLAPSED : ExpandState.EXPANDED));
        expandIcon = expandView.findViewById(com.melsanor.homepage.R.id.iv_expand);

        // Used both for the bounds of each chip's arrow drawable and in the chip width estimate.
        arrowSize = DensityUtil.dpToPxRounded(context, 16);

        // 计算展开,收起按钮占用的宽度
        int expandBtnWidth = (DensityUtil.dpToPx(context, 24F) + DensityUtil.dpToPxRounded(context, 16));
        int expandBtnPadding = DensityUtil.dpToPx(context, 8F);
        // With toggle width W and padding P, the shorten-or-hide threshold is 3(W+P).
        collapsedMaxWidth = 3 * (expandBtnWidth + expandBtnPadding);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) flexboxLayout.getLayoutParams();
        // Derived from the screen width minus the flexbox's side margins, not from the flexbox's
        // measured width.
        lineWidth = ScreenUtil.getScreenWidth() - lp.leftMargin - lp.rightMargin - expandBtnWidth - expandBtnPadding;
        // Collapse keeps three lines of chips.
        flexboxLayout.setCollapseLines(3);
    }


     private void moveExpandViewTo(int index) {
         // Posting defers the move until after the current layout pass. The view is removed from
         // any old parent first, because a view with a parent cannot be added again and addView
         // would throw.
         flexboxLayout.post(() -> {
             ViewParent parent = expandView.getParent();
             if (parent instanceof ViewGroup) {
                 // If it's already a child of some ViewGroup, remove it.
                 ((ViewGroup) parent).removeView(expandView);
             }
             flexboxLayout.addView(expandView, index);
         });

    }

    /**
     * 根据展开状态渲染item
     * @param expandState 展开状态
     */
    private void renderItems(ExpandState expandState) {
        // The field is updated before rebuilding, so the toggle's click lambda reads the new
        // state.
        this.expandState = expandState;

        // This also detaches the toggle if it was a child, so it can be added again below.
        flexboxLayout.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(flexboxLayout.getContext());
        for (CategoryModel category : categories) {
            TextView categoryItemView = (TextView) inflater.inflate(com.melsanor.homepage.R.layout.homepage_category_item, flexboxLayout, false);
            categoryItemView.setText(category.name);
            // Each chip gets its own drawable with explicit bounds, which
            // setCompoundDrawablesRelative needs in order to draw it.
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), com.melsanor.support.ui.R.drawable.arrow_end);
            drawable.setBounds(0, 0, arrowSize, arrowSize);
            categoryItemView.setCompoundDrawablesRelative(null, null, drawable, null);
            categoryItemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCategoryClick(module, category);
                }
            });
            flexboxLayout.addView(categoryItemView);
        }


        if (expandState == ExpandState.EXPANDED) {
            // 展开
            flexboxLayout.expand();
            expandIcon.setImageResource(com.melsanor.support.ui.R.drawable.arrow_up);
            // When expanded, the toggle always follows the last chip.
            flexboxLayout.addView(expandView);
        } else {
            // 折叠
            flexboxLayout.collapse();
            // One-shot listener: it clears itself on the first COLLAPSED report, so later layout
            // passes do not move the toggle again.
            flexboxLayout.setStateChangeListener((newState, line) -> {
                if (newState == ExpandState.COLLAPSED) {
                    flexboxLayout.setStateChangeListener(null);
                    collapseToLine(line);

                }
            });
        }
    }

    /**
     * 折叠到line，如果有展开等按钮，则进行对齐处理，确保展开按钮和最后一个item同一行
     * @param line flexbox line
     */
    private void collapseToLine(FlexLine line) {
        // A null line means no collapse point was reported, so the toggle is not added.
        if (line == null) {
            return;
        }

        expandIcon.setImageResource(com.melsanor.support.ui.R.drawable.arrow_down);

        // The combined width of the items on this last visible line.
        int lineMainSize = line.getMainSize();

        // 本行还有空间，放得下展开按钮，直接添加到当前行
        if (this.lineWidth > lineMainSize) {
            // The toggle is inserted right after the line's last item.
            this.moveExpandViewTo(line.getFirstIndex() + line.getItemCount());
            return;
        }

        // 否则缩短或隐藏本行最后一个item，将展开按钮显示到本行最后
        View childAt = flexboxLayout.getChildAt(line.getFirstIndex() + line.getItemCount() - 1);
        // The width falls back from laid-out width, to measured width, to a text-based estimate,
        // since the chip may not be laid out yet.
        int childWidth = childAt.getWidth();
        if (childWidth == 0) {
            childWidth = childAt.getMeasuredWidth();
        }
        if (childWidth == 0) {
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                TextPaint tp = textView.getPaint();
                // Estimate = text width + drawable padding + horizontal padding + arrow size, with
                // 0.5 added before truncating to round.
                childWidth = (int) (tp.measureText(textView.getText().toString()) + textView.getCompoundDrawablePadding()
                        + childAt.getPaddingLeft() + childAt.getPaddingRight()
                        + this.arrowSize +0.5);
            }
        }
        // The chip is shrunk by the overflow: childWidth 300, lineMainSize 1000 and lineWidth 900
        // give a new width of 200.
        if (childWidth > this.collapsedMaxWidth) {
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) childAt.getLayoutParams();
            lp.width = childWidth - (lineMainSize - this.lineWidth);
            childAt.setLayoutParams(lp);
            // 添加展开按钮
            this.moveExpandViewTo(line.getFirstIndex() + line.getItemCount());
        } else {
            // The hidden chip keeps its slot, and the toggle is inserted at that index, in front
            // of it.
            childAt.setVisibility(View.GONE);
            // 添加展开按钮
            this.moveExpandViewTo(line.getFirstIndex() + line.getItemCount() - 1);
        }
    }

    /**
     * The divider height is set on every call, even when the category list is unchanged.
     */
    public void bind(HomeModule model, boolean compactDivider) {
        ViewGroup.LayoutParams lp = dividerView.getLayoutParams();
        if (lp != null) {
            if (compactDivider) {
                lp.height = DensityUtil.dpToPx(dividerView.getContext(), 1);
            } else {
                lp.height = DensityUtil.dpToPx(dividerView.getContext(), 8);
            }
            dividerView.setLayoutParams(lp);
        }

        // List equals compares elements, so rebinding identical data skips re-rendering and keeps
        // the current expand state; a null model or null data keeps the previous content.
        if (model == null || model.data == null || model.data.equals(this.categories)) {
            return;
        }

        this.module = model;
        // A copy is stored, so changes made later to the module's list are detected by equals on
        // the next bind.
        this.categories = new ArrayList<>(model.data);

        // module and categories are already updated when the row is hidden; a later non-empty bind
        // shows it again.
        if (this.categories.isEmpty()) {
            this.itemView.setVisibility(View.GONE);
            return;
        }

        this.itemView.setVisibility(View.VISIBLE);

        this.renderItems(ExpandState.NONE);
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public interface CategoryClickListener {
        void onCategoryClick(HomeModule model, CategoryModel category);
    }
}
