/*
 * Lists followers in rows built from adapter_people. Each row shows an avatar, a name with level,
 * an optional time and, when enabled, a tap that opens the follower's profile page. The two
 * shorter constructors default showTime and then itemClickable to true. The base adapter supplies
 * dataList and activity; createItemViewHolder inflates the row and bindItem fills it for one
 * position.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.FollowerNew;
import com.melsanor.util.CourseNavigator;

import app.resource.LanguageResources;

public class StudentFollowAdapter extends BaseRecyclerViewAdapter<FollowerNew> {

	/**是否显示时间**/
	private final boolean showTime;

	/**item是否可点击**/
	private final boolean itemClickable;

	public StudentFollowAdapter(BaseActivity activity, RecyclerView recyclerView) {
		// Shows the time and makes rows clickable.
		this(activity, recyclerView, true);
	}

	public StudentFollowAdapter(BaseActivity activity, RecyclerView recyclerView, boolean showTime) {
		// Defaults itemClickable to true.
		this(activity, recyclerView, showTime, true);
	}

	public StudentFollowAdapter(BaseActivity activity, RecyclerView recyclerView,
								boolean showTime, boolean itemClickable) {
		super(activity, recyclerView);
		this.showTime = showTime;
		this.itemClickable = itemClickable;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.adapter_people, parent, false);
		return new ResultViewHolder(v);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position) {
		ResultViewHolder resultHolder = (ResultViewHolder) holder;
		// Null entries are skipped, and their row is not bound.
		FollowerNew follow = dataList.get(position);
		if (follow == null) {
			return;
		}
		//头像
		resultHolder.avatarLayout.setAvatarWithLevel(follow.getAvatar(activity), NumberUtil.parseInt(follow.getStudentId()), follow.getLevel(), follow.isShowAchievement());

		//姓名
		resultHolder.nameLayout.setName(follow.getName(activity));
		resultHolder.nameLayout.setLevelIf(follow.getMedalRId(), follow.isShowAchievement());

		//状态
		if (showTime) {
			String followTime = follow.getTime(activity);
			// An empty time stays INVISIBLE and keeps its space, while showTime false removes the
			// view with GONE.
			if (TextUtils.isEmpty(followTime)) {
				resultHolder.timeText.setVisibility(View.INVISIBLE);
			} else {
				resultHolder.timeText.setVisibility(View.VISIBLE);
				resultHolder.timeText.setText(followTime);
			}

		} else {
			resultHolder.timeText.setVisibility(View.GONE);
		}

		if (itemClickable) {
			// The arrow is hidden in both branches; only the enabled state and the click listener
			// differ.
			resultHolder.arrowIcon.setVisibility(View.GONE);
			resultHolder.itemView.setEnabled(true);
			resultHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens follow.profile_url as a web page titled with the profile home string,
					// reading follow when the click happens.
					CourseNavigator.openWebPage(
							activity,
							follow.profile_url,
							LanguageResources.getString(com.library.base.R.string.title_profile_home));
				}
			});
		} else {
			resultHolder.arrowIcon.setVisibility(View.GONE);
			// Disabling the row keeps it from responding to taps.
			resultHolder.itemView.setEnabled(false);
		}

	}

	public static class ResultViewHolder extends RecyclerView.ViewHolder {

		public AvatarLayout avatarLayout;

		public NameLayout nameLayout;

		public TextView timeText;

		public ImageView arrowIcon;

		/**
		 * Views are looked up once per row; iv_avatar and tv_name are assigned to the custom
		 * AvatarLayout and NameLayout types.
		 */
		public ResultViewHolder(View view) {
			super(view);
			avatarLayout = view.findViewById(R.id.iv_avatar);
			nameLayout = view.findViewById(R.id.tv_name);
			timeText = view.findViewById(R.id.tv_time);
			arrowIcon = view.findViewById(R.id.iv_arrow);
		}
	}
}
