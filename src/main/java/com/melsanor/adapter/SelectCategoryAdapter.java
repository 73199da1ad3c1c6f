/*
 * Lists course categories with a check icon per row and keeps, in click order, the categories the
 * user has ticked. Tapping the icon toggles a category; tapping the row either opens its
 * sub-categories through the listener, when it has any, or toggles it like the icon. Before a
 * category is ticked, the listener's canSelect is asked with the limit of ten and the most recent
 * pick. A refusal shows an explanatory dialog instead of recording the pick. setData supplies the
 * rows, and the selection list persists across it.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.model.CourseCategory;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import app.dialog3.DialogHelper;

public class SelectCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int maxCount = 10;
    private Activity activity;

    private List<CourseCategory> categories;

    private LayoutInflater inflater;
    private CategoryActionListener listener;

    /**
     * Ordered by selection time, so the last element is the most recent pick, which
     * getLastSelected returns.
     */
    private List<CourseCategory> selectedCategories;

    /**
     * 分类选择回调
     */
    public interface CategoryActionListener {
        void onSubCategoryClick(CourseCategory category);

        boolean canSelect(int maxCount, CourseCategory lastCategory);
    }

    public SelectCategoryAdapter(Activity activity, CategoryActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        selectedCategories = new ArrayList<>();
    }

    /**
     * Mirrors the category's isSelect flag into the list: the category is added when just ticked
     * and removed when just unticked.
     */
    private void updateSelection(CourseCategory category) {
        if (selectedCategories != null && category != null) {
            if (category.isSelect) {
                selectedCategories.add(category);
            } else {
                selectedCategories.remove(category);
            }
        }
    }

    public CourseCategory getLastSelected() {
        if (selectedCategories == null || selectedCategories.isEmpty()) return null;
        return selectedCategories.get(selectedCategories.size() - 1);
    }

    /**
     * Drops a category from the ordered list only; its isSelect flag and the displayed rows are
     * not changed here.
     */
    public void removeSelected(CourseCategory category) {
        if (selectedCategories != null) selectedCategories.remove(category);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        final CourseCategory category = categories.get(position);
        viewHolder.selectIcon.setImageResource(category.isSelect ? R.drawable.icon_session_check_down : R.drawable.icon_session_check_up);
        viewHolder.nameView.setText(category.name);
        viewHolder.selectIcon.setOnClickListener(new CategoryClickListener(category));
        // Rows with sub-categories show the mark icon and route a row tap to the listener, leaving
        // toggling to the check icon alone.
        if (category.sub_category != null && !category.sub_category.isEmpty()) {
            viewHolder.markIcon.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSubCategoryClick(category);
                }
            });
        } else {
            viewHolder.markIcon.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(new CategoryClickListener(category));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_select_category, parent, false);
        return new CategoryViewHolder(view);
    }

    private static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView selectIcon;
        public ImageView markIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_type);
            selectIcon = itemView.findViewById(R.id.iv_select);
            markIcon = itemView.findViewById(R.id.iv_mark);
        }
    }

    private class CategoryClickListener implements View.OnClickListener {
        private CourseCategory category;

        public CategoryClickListener(CourseCategory category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            // The flag is flipped first, so canSelect is consulted only for a new tick and never
            // for an untick.
            category.isSelect = !category.isSelect;
            // On refusal the ordered list is not updated and no refresh happens; the flag is
            // cleared in the dialog button's callback.
            if (category.isSelect && listener != null && !listener.canSelect(maxCount, getLastSelected())) {
                DialogHelper.showSimpleDialog(activity,
                        LanguageResources.getString(R.string.dialog_title_course_category),
                        LanguageResources.getFormattedString(R.string.dialog_content_course_category, maxCount),
                        "",
                        LanguageResources.getString(R.string.iknow), null,
                        (dialog, which) -> category.isSelect = false);
                return;
            }
            updateSelection(category);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows without clearing selectedCategories, so earlier picks stay in the ordered
     * list.
     */
    public void setData(List<CourseCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }
}
