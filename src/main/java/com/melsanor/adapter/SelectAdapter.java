/*
 * Shows a list of GroupType choices in a RecyclerView, with one extra trailing hint row whenever a
 * non-empty bottom hint is set. In single-choice mode the adapter remembers one selected entry and
 * moves the isSelect flag to whichever row is clicked; otherwise each click toggles that row's
 * flag. Entries flagged as other do not change selection on click but call the listener instead.
 * Their row shows the listener's getOtherText result, and updateOtherSelection is the call that
 * brings their flag in line with that text.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.adapter.item.BottomHintItem;
import com.melsanor.model.GroupType;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Activity activity;
    /**
     * When true, a click moves the single selected flag through selectedType; when false, flags
     * toggle independently and selectedType is never assigned.
     */
    private boolean singleChoice;
    protected List<GroupType> groupTypes;

    protected LayoutInflater inflater;
    private OtherActionListener listener;
    private GroupType selectedType;
    private String bottomHint;

    public interface OtherActionListener {
        void onOtherClicked();

        String getOtherText();
    }

    public SelectAdapter(Activity activity, boolean singleChoice, List<GroupType> groupTypes, OtherActionListener listener) {
        this.activity = activity;
        this.singleChoice = singleChoice;
        this.groupTypes = groupTypes;
        inflater = LayoutInflater.from(activity);
        this.listener = listener;
        // Seeds the single-choice pick from the first entry already flagged as selected, so that a
        // later click elsewhere can clear it.
        if (singleChoice) {
            for (GroupType gt : groupTypes) {
                if (gt.isSelect) {
                    selectedType = gt;
                    break;
                }
            }
        }
    }

    /**
     * 更新自定义选项的选中状态
     */
    public void updateOtherSelection() {
        if (listener == null || groupTypes == null || groupTypes.isEmpty()) return;
        String otherText = listener.getOtherText();

        for (GroupType gt : groupTypes) {
            if (!gt.other) continue;

            // An other entry counts as selected exactly when the listener reports non-empty text.
            gt.isSelect = !TextUtils.isEmpty(otherText);
            // In single-choice mode a filled-in other entry takes over the selection, clearing the
            // previous pick unless that pick is this same entry.
            if (singleChoice && !TextUtils.isEmpty(otherText)) {
                if (selectedType != null && !selectedType.equals(gt))
                    selectedType.isSelect = false;
                selectedType = gt;
            }
            break;
        }
        notifyDataSetChanged();
    }

    public void setBottomHint(String hint) {
        this.bottomHint = hint;
    }

    @Override
    public int getItemCount() {
        if (groupTypes == null) return 0;
        // Adds one row for the hint; for example, four types plus a hint give five rows, with the
        // hint at position 4.
        return groupTypes.size() + (TextUtils.isEmpty(bottomHint) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position becomes type 2, and only while a hint is set; with no hint every
        // row is type 1.
        return position == getItemCount() - 1 && !TextUtils.isEmpty(bottomHint) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            ((BottomHintItem) holder).bind(position, bottomHint);
            return;
        }

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final GroupType groupType = groupTypes.get(position);
        itemViewHolder.nameView.setText(groupType.name);
        if (groupType.other) {
            if (listener != null) {
                String otherText = listener.getOtherText();
                if (!TextUtils.isEmpty(otherText)) {
                    itemViewHolder.otherView.setVisibility(View.VISIBLE);
                    itemViewHolder.otherView.setText(otherText);
                } else itemViewHolder.otherView.setVisibility(View.GONE);
            }
        } else itemViewHolder.otherView.setVisibility(View.GONE);

        if (groupType.other) {
            // Other entries in multi-choice mode use a distinct drawable that is always visible;
            // in single-choice mode they show the icon only when selected, like ordinary rows.
            if (!singleChoice) {
                itemViewHolder.selectIcon.setImageResource(R.drawable.icon_search_back_right);
            }
            itemViewHolder.selectIcon.setVisibility(singleChoice ? (groupType.isSelect ? View.VISIBLE : View.INVISIBLE) : View.VISIBLE);
        } else {
            if (!singleChoice) {
                itemViewHolder.selectIcon.setImageResource(R.drawable.icon_more_select);
            }
            itemViewHolder.selectIcon.setVisibility(groupType.isSelect ? View.VISIBLE : View.INVISIBLE);
        }
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(groupType));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 2) {
            View view = inflater.inflate(R.layout.adapter_select, parent, false);
            return new ItemViewHolder(view);
        } else {
            return new BottomHintItem(parent);
        }

    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView selectIcon;
        public TextView otherView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_type);
            selectIcon = itemView.findViewById(R.id.iv_select);
            otherView = itemView.findViewById(R.id.tv_other);

        }

    }

    private class ItemClickListener implements View.OnClickListener {
        private GroupType groupType;

        public ItemClickListener(GroupType groupType) {
            this.groupType = groupType;
        }

        @Override
        public void onClick(View v) {
            // Other entries only notify the listener; their selection flag is changed by
            // updateOtherSelection, not here.
            if (groupType.other) {
                if (listener != null) listener.onOtherClicked();
                return;
            }
            if (singleChoice) {
                // Clicking the already-selected row leaves it selected, because its flag is
                // cleared and then set again.
                if (selectedType != null) selectedType.isSelect = false;
                groupType.isSelect = true;
                selectedType = groupType;
            } else {
                groupType.isSelect = !groupType.isSelect;
            }
            // A full refresh is needed because, in single-choice mode, the previously selected row
            // must also redraw.
            notifyDataSetChanged();
        }
    }
}
