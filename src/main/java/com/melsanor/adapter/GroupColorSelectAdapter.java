/*
 * Lets the user pick a group colour from GroupColor.getColors, with a hint row added after the
 * last colour. selectedPosition starts from the value the constructor receives and is shown by a
 * check icon. A click moves the check between the old row and the new one, by changing icons
 * directly for rows on screen or by notifyItemChanged for rows that are not. It then reports the
 * new index to the activity.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.resource.LanguageResources;
import com.melsanor.activity.course.edit.GroupColorSelectActivity;
import com.melsanor.adapter.item.BottomHintItem;
import com.melsanor.model.GroupColor;
import com.melsanor.view.ratio.SquareColorView;

import java.util.List;

/**
 * 分组颜色选择Adapter
 *
 */
public class GroupColorSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final GroupColorSelectActivity activity;
    private final RecyclerView recyclerView;
    private final LayoutInflater inflater;
    /**
     * Loaded once in the constructor; row i, except the last row, shows colors.get(i).
     */
    private List<GroupColor> colors;
    /**
     * Index of the checked colour; the starting value comes from the caller and is not
     * range-checked.
     */
    private int selectedPosition;

    public GroupColorSelectAdapter(GroupColorSelectActivity activity, RecyclerView recyclerView, int position) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(activity);
        selectedPosition = position;
        colors = GroupColor.getColors(activity);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // One more row than there are colours, for the hint.
        return colors.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is type 2, the hint, and all others are type 1, colours. For example, 8
        // colours give 9 rows, and index 8 is the hint.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            ((BottomHintItem) holder).bind(position, LanguageResources.getString(com.melsanor.R.string.group_color_hint));
        } else {
            ColorViewHolder h = (ColorViewHolder) holder;
            GroupColor groupColor = colors.get(position);
            if (groupColor == null) {
                return;
            }
            // The first colour is drawn as an outline and all the others are drawn filled.
            h.colorView.setColor(groupColor.getIconColor(activity))
                    .setSolid(position != 0).postInvalidate();
            h.nameView.setText(groupColor.name);
            h.checkIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
            // A new listener on each bind holds this row's current position.
            h.itemView.setOnClickListener(new ColorClickListener(position));
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
            // A row that has no layout params yet gets new ones built from item_large_height and
            // MATCH_PARENT.
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.item_large_height), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Only the first colour row gets an extra top margin. The bottom margin is only set
            // for the index of the last row.
            int top = position == 0 ? DensityUtil.dp2px(activity, 10) : 0;
            int bottom = position == getItemCount() - 1 ? DensityUtil.dp2px(activity, 40) : 0;
            // Skips setLayoutParams when the margins already match, which avoids an extra layout
            // pass.
            if (lp.topMargin == top && lp.bottomMargin == bottom) {
                return;
            }
            lp.topMargin = top;
            lp.bottomMargin = bottom;
            h.itemView.setLayoutParams(lp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 2 gets a colour row.
        if (viewType != 2) {
            return new ColorViewHolder(inflater.inflate(com.melsanor.R.layout.adapter_group_color_select, parent, false));
        } else {
            return new BottomHintItem(parent);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final SquareColorView colorView;
        public final TextView nameView;
        public final ImageView checkIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(com.melsanor.R.id.v_color);
            nameView = itemView.findViewById(com.melsanor.R.id.tv_color);
            checkIcon = itemView.findViewById(com.melsanor.R.id.iv_right);
        }
    }

    /**
     * Holds the position of one row, taken when that row was bound.
     */
    private class ColorClickListener implements View.OnClickListener {
        private final int position;

        public ColorClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the colour that is already checked does nothing and does not notify the
            // activity.
            if (selectedPosition == position) {
                return;
            }
            int oldPosition = selectedPosition;
            selectedPosition = position;
            // If the old row is off screen (null), notifyItemChanged makes sure it is drawn
            // unchecked when it is bound again. If it is on screen, the icon is hidden in place
            // without a rebind.
            ColorViewHolder h = (ColorViewHolder) recyclerView.findViewHolderForLayoutPosition(oldPosition);
            if (h == null) {
                notifyItemChanged(oldPosition);
            } else {
                h.checkIcon.setVisibility(View.INVISIBLE);
            }
            h = (ColorViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedPosition);
            if (h == null) {
                notifyItemChanged(selectedPosition);
            } else {
                h.checkIcon.setVisibility(View.VISIBLE);
            }
            // The activity gets the new index after both rows have been updated.
            activity.selectColor(position);
        }
    }
}
