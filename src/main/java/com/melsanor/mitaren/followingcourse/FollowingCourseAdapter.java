/*
 * Extends the shared list-page adapter so that one view type is built as a following-course card
 * wired to the follow listener, while every other view type falls back to the base adapter's
 * default holders.
 */
package com.melsanor.mitaren.followingcourse;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.mitaren.followingcourse.component.FollowingCourseCardViewHolder;
import com.melsanor.widget.recycle.SimpleListPageAdapter;

import app.mitaren.FollowListener;

import homepage.HomePageItemWrapper;

public class FollowingCourseAdapter extends SimpleListPageAdapter {

    private final FollowListener listener;

    public FollowingCourseAdapter(Context context, @NonNull FollowListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Base binding runs first for every holder; the extra bind applies only to course cards,
        // casting the item at the same position to the wrapper type.
        super.onBindViewHolder(holder, position);
        if (holder instanceof FollowingCourseCardViewHolder) {
            HomePageItemWrapper item = (HomePageItemWrapper) items.get(position);
            ((FollowingCourseCardViewHolder) holder).bind(position, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type of a following course card
        if (viewType == 103) {
            // All course cards share the listener given at construction, so pin, unpin and
            // unfollow actions from any card reach the same handler.
            return new FollowingCourseCardViewHolder(parent, listener);
        }
        return createDefaultViewHolder(parent, viewType);
    }
}
