/*
 * Lists assignment targets, each with an avatar background chosen by type, name, due time and a
 * revoke button. Revoke taps are forwarded to OnRevokeListener, and this adapter does not change
 * the data on a tap. The caller then calls removeAssign to drop the item and refresh the whole
 * list.
 */
package com.melsanor.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarDrawables;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.assign.AssignAccountNew;

public class AssignShowNewAdapter extends BaseRecyclerViewAdapter<AssignAccountNew> {

	/**
	 * Built once: a space followed by the localized assign string, appended after each due time.
	 */
	private String dueSuffix;
	/**
	 * Stays null until setRevokeListener is called; revoke taps are ignored until then.
	 */
	private OnRevokeListener revokeListener;
	
	public AssignShowNewAdapter(BaseActivity activity, RecyclerView recyclerView) {
		super(activity, recyclerView);
		dueSuffix = " " + LanguageResources.getString(R.string.assign);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position) {
		ItemViewHolder viewHolder = (ItemViewHolder)holder;
		final AssignAccountNew assign = dataList.get(position);
		final String type = assign.type;
		Drawable bgDrawable;
		// type must be non-null for the String switch. Codes "1" to "4" map to default avatar,
		// group, class and department, and anything else gets the generic group icon; for example
		// "3" gives the class icon.
		switch (type) {
			case "1": {
				bgDrawable = AvatarDrawables.getDefaultDrawable(activity);
				break;
			}
			case "2": {
				bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_assign_group);
				break;
			}
			case "3": {
				bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_assign_class);
				break;
			}
			case "4": {
				bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_assign_department);
				break;
			}
			default: {
				bgDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_account_group);
				break;
			}
		}
		viewHolder.avatarLayout.setAvatarBackgroundDrawable(bgDrawable);

		viewHolder.avatarLayout.setAvatar(assign.getImageUrl());
		if (TextUtils.isEmpty(assign.name)) {
			viewHolder.nameLayout.setVisibility(View.GONE);
		}else {
			viewHolder.nameLayout.setVisibility(View.VISIBLE);
			viewHolder.nameLayout.setNameWithLevel(assign.name,
					assign.getMedalRId(),
					assign.isShowAchievement());
		}
		// An empty due time clears the text, so a reused row does not show the previous
		// item's time.
		if(!TextUtils.isEmpty(assign.due_time)) {
			viewHolder.timeText.setText(assign.due_time + dueSuffix);
		} else {
			viewHolder.timeText.setText("");
		}
		// The listener captures this bind's item, so a recycled row revokes the item it currently
		// shows.
		viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(revokeListener != null) {
					revokeListener.onRevoke(assign);
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// A single layout serves every viewType.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_assign_task_item, parent, false);
		return new ItemViewHolder(itemView);
	}
	
	public static class ItemViewHolder extends RecyclerView.ViewHolder {

		public AvatarLayout avatarLayout;
		public NameLayout nameLayout;
		public TextView timeText;
		public TextView deleteText;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			avatarLayout = itemView.findViewById(R.id.avatar_layout);
			nameLayout = itemView.findViewById(R.id.avatar_bar_layout);
			timeText = itemView.findViewById(R.id.tv_time);

			deleteText = itemView.findViewById(R.id.tv_delete);
			deleteText.setText(LanguageResources.getString(R.string.revoke_remove));
		}
		
	}
	
	/**
	 * A null argument is ignored. The item is removed by equality from dataList and the whole list
	 * is redrawn, not just one position.
	 */
	public void removeAssign(AssignAccountNew assign){
		if(assign != null){
			dataList.remove(assign);
			notifyDataSetChanged();
		}
	}

	public void setRevokeListener(OnRevokeListener revokeListener) {
		this.revokeListener = revokeListener;
	}

	public interface OnRevokeListener {
		void onRevoke(AssignAccountNew assign);
	}
	
}
