/*
 * List adapter for one status page: it passes that page's LearnerTaskCompletionStatus into each
 * card view holder, binds each card to its LearnerProgressItem, and leaves every other view type
 * to the SimpleListPageAdapter base.
 */
package com.melsanor.mitaren.learnertaskmanagement.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.mitaren.learnertaskmanagement.list.component.LearnerTaskManagementCardViewHolder;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskCompletionStatus;
import com.melsanor.widget.recycle.SimpleListPageAdapter;

import app.taskprogress.LearnerProgressItem;

public class LearnerTaskManagementListAdapter extends SimpleListPageAdapter {

    private final LearnerTaskCompletionStatus status;

    public LearnerTaskManagementListAdapter(Context context, LearnerTaskCompletionStatus status) {
        super(context);
        this.status = status;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first for every holder. Only card holders get the extra bind, so rows
        // such as the footer appended by the list fragment are never cast to LearnerProgressItem.
        super.onBindViewHolder(holder, position);
        if(holder instanceof LearnerTaskManagementCardViewHolder){
            ((LearnerTaskManagementCardViewHolder) holder).bindData(position, (LearnerProgressItem) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only this view type gets a card holder; every other type is built by the base adapter's
        // default path.
        if (viewType == 102) {
            return new LearnerTaskManagementCardViewHolder(parent, status);
        }
        return createDefaultViewHolder(parent, viewType);
    }
}
