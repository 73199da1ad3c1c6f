/*
 * Shows CategoryModel names as single TextView rows and tracks one selected position. Selection is
 * held in two places: the adapter's index and each model's selected flag, which bind copies to the
 * view's selected state. setSelectedPosition keeps the two in step by clearing the old model,
 * setting the new one and notifying only those two rows.
 */
package com.component.homepage.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.api.model.CategoryModel;
import com.library.base.BaseActivity;
import com.library.util.CollectionUtil;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.homepage.R;

public class HotSubCategoryAdapter extends BaseRecyclerViewAdapter<CategoryModel> {

    /**
     * -1 means no row is selected, and it is the starting value.
     */
    private int selectedPosition = -1;

    public HotSubCategoryAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView, false);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        CategoryModel model = getItems().get(position);
        ((CategoryViewHolder) holder).bind(model);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only because the root of this layout is a TextView; the holder then uses
        // the row view itself as its name view.
        TextView itemView = (TextView) layoutInflater.inflate(R.layout.homepage_group_sub_category_list_item, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView;
        }

        public void bind(CategoryModel model) {
            // A null model leaves the recycled view showing its previous text and selection.
            if (model != null) {
                nameView.setSelected(model.selected);
                nameView.setText(model.name);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Selecting the current index again does nothing, so no rows are re-notified.
        if (this.selectedPosition != selectedPosition) {
            // When the list is empty, no model flags change, but the new index is still stored
            // further down.
            if (CollectionUtil.isNotEmpty(dataList)) {
                // 旧选中项，修改后更新item
                if (this.selectedPosition >= 0 && this.selectedPosition < dataList.size()) {
                    // An old index that is out of range, such as the initial -1, is skipped, so
                    // only valid rows are cleared; moving from 1 to 3 clears model 1 and redraws
                    // row 1, then sets model 3 and redraws row 3.
                    CategoryModel model = dataList.get(this.selectedPosition);
                    if (model != null) {
                        model.selected = false;
                        notifyItemChanged(this.selectedPosition);
                    }
                }
                // 新位置，修改后更新item
                if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
                    // Passing -1 or an index past the end only clears the old row, which is how
                    // the selection can be removed.
                    CategoryModel model = dataList.get(selectedPosition);
                    if (model != null) {
                        model.selected = true;
                        notifyItemChanged(selectedPosition);
                    }
                }
            }

            this.selectedPosition = selectedPosition;
        }
    }
}
