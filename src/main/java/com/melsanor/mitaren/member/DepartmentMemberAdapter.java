/*
 * RecyclerView adapter that adds member-card and header rows to SimpleListPageAdapter. It picks
 * the holder by view type and leaves every other type to the base class's default holder.
 */
package com.melsanor.mitaren.member;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.mitaren.member.component.DepartmentMemberCardViewHolder;
import com.melsanor.mitaren.member.component.DepartmentMemberHeaderViewHolder;
import com.melsanor.widget.recycle.SimpleListPageAdapter;

import department.member.DepartmentMemberItem;

public class DepartmentMemberAdapter extends SimpleListPageAdapter {

    public DepartmentMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs for every holder first. A member card then casts the entry at the
        // same position in items, so that entry must be a DepartmentMemberItem.
        super.onBindViewHolder(holder, position);
        if (holder instanceof DepartmentMemberCardViewHolder) {
            DepartmentMemberItem item = (DepartmentMemberItem) items.get(position);
            ((DepartmentMemberCardViewHolder) holder).bindMember(position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 102 and 101 are matched literally; any other value falls through to
        // createDefaultViewHolder.
        if (viewType == 102) {
            return new DepartmentMemberCardViewHolder(parent);
        } else if (viewType == 101) {
            return new DepartmentMemberHeaderViewHolder(parent);
        }
        return createDefaultViewHolder(parent, viewType);
    }
}
