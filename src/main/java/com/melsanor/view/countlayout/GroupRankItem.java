/*
 * Renders one row of up to two leaderboard summary cells side by side. bindData stores the group
 * and the student flag, reuses or inflates the two cell views, then gives each cell its entry
 * through bindRankItem, which picks a display state from the entry and the student flag. The click
 * listener on each cell reads the activity and groupData fields when clicked, so a later bindData
 * changes where earlier cells navigate. Cells are created only on the first bindData, and later
 * calls rebind the same children.
 */
package com.melsanor.view.countlayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupRankAll;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.atomic.UmuLinearLayout;

import java.util.List;

import app.density.DensityUtil;
import app.resource.LanguageResources;

public class GroupRankItem extends UmuLinearLayout {

	/**
	 * Cast from the constructor context, so the view must be built with an Activity context; it is
	 * used for navigation, name lookup and dp conversion.
	 */
	private Activity activity;
	private Resources resources;
	private GroupData groupData;
	/**
	 * Set by bindData from the group; it chooses between the personal-rank states and the leader
	 * display in bindRankItem.
	 */
	private boolean isStudent;
	/**
	 * Number of cells per row; bindData creates or reuses exactly this many children.
	 */
	private final int columnCount = 2;
	
	public GroupRankItem(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		activity = (Activity) context;
		resources = getResources();
		setOrientation(HORIZONTAL);
		setDividerDrawable(ContextCompat.getDrawable(context, com.melsanor.support.ui.R.drawable.drawable_divider_vertical));
		// Dividers are drawn only between the cells, not at the outer edges.
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
	}
	
	private void bindRankItem(View rootView, GroupRankAll item) {
		if (rootView == null) {
			return;
		}
		
		// INVISIBLE rather than GONE keeps the cell's weighted space, so a lone visible cell stays
		// half width instead of stretching across the row.
		if(item == null || item.isShow) {
			rootView.setVisibility(View.INVISIBLE);
			return;
		}
		
		rootView.setVisibility(View.VISIBLE);
		rootView.setOnClickListener(v -> CourseNavigator.openCourseLeaderboard(activity, groupData, item.type, false));

		int type = item.type;
		ImageView ivMark = rootView.findViewById(R.id.iv_rank_mark);
		ivMark.setImageResource(SessionDisplayHelper.getLeaderboardIcon(type));

		TextView tvName = rootView.findViewById(R.id.tv_rank_name);
		tvName.setText(SessionDisplayHelper.getLeaderboardLabel(type));

		LinearLayout llUser = rootView.findViewById(R.id.ll_user);
		AvatarLayout avatarLayout = rootView.findViewById(R.id.avatar_layout);
		NameLayout nameLayout = rootView.findViewById(R.id.tv_user_name);
		TextView tvRankLevel = rootView.findViewById(R.id.tv_rank_level);
		AvatarLayout avatarEmpty = rootView.findViewById(R.id.avatar_layout_empty);
		// The placeholder avatar is reset with no image on every bind, and it is shown only in the
		// empty state below.
		avatarEmpty.setAvatar(null);

		TextView tvRankPoint = rootView.findViewById(R.id.tv_rank_point);
		TextView tvRankBefore = rootView.findViewById(R.id.tv_rank_before);
		
		// Empty entry: the placeholder avatar and a fixed text replace the user row and the rank,
		// and the method returns before the student and leader branches.
		if(item.isEmpty()) {
			avatarEmpty.setVisibility(View.VISIBLE);
			llUser.setVisibility(View.GONE);
			
			tvRankPoint.setVisibility(View.GONE);
			tvRankBefore.setVisibility(View.VISIBLE);
			tvRankBefore.setText(LanguageResources.getString(R.string.tiny_data_title_stance));
			return;
		}
		
		avatarEmpty.setVisibility(View.GONE);
		
		// Students see their own standing; other roles fall through to the leader display at the
		// end.
		if(isStudent) {
			// When the entry says to show first place, the cell shows the leading user, with the
			// rank label for 1 in tvRankLevel.
			if(item.isShowFirst()) {
				llUser.setVisibility(View.VISIBLE);
				tvRankPoint.setVisibility(View.GONE);
				tvRankBefore.setVisibility(View.GONE);
				
				avatarLayout.setAvatarWithLevel(item.getAvatar(),
																		NumberUtil.parseInt(item.student_id),
																		item.getLevel(),
																		item.isShowAchievement());
				String showName = item.getName(activity);
				nameLayout.setNameWithLevel(showName, item.getMedalRId(), item.isShowAchievement());
				tvRankLevel.setText(LanguageResources.getFormattedString(R.string.ranking, "1"));
				return;
			}
			
			llUser.setVisibility(View.GONE);
			tvRankPoint.setVisibility(View.VISIBLE);
			
			// The student's own rank is first, so only the rank text is shown and the distance
			// line is hidden.
			boolean isMyFirstRank = item.isMyFirstRank();
			if(isMyFirstRank) {
				tvRankBefore.setVisibility(View.GONE);
				tvRankPoint.setText(LanguageResources.getFormattedString(R.string.ranking, "1"));
				return;
			}
			
			tvRankBefore.setVisibility(View.VISIBLE);
			tvRankPoint.setText(LanguageResources.getFormattedString(R.string.ranking, NumberUtil.formatNumber(item.getRank(), LanguageUtil.isLanguageChina())));
			
			// The parsed integer picks the plural form and getExamScore formats the shown number;
			// for example "12" selects the form for 12 in the active locale.
			String diffPoints = item.getDiffPoints();
			tvRankBefore.setText(resources.getQuantityString(R.plurals.point_before_distance,
																					NumberUtil.parseInt(diffPoints),
																					NumberUtil.getExamScore(diffPoints)));
			return;
		}
		
		// Non-student view: the leading user, with their points in tvRankLevel in place of a rank
		// label.
		llUser.setVisibility(View.VISIBLE);
		tvRankPoint.setVisibility(View.GONE);
		tvRankBefore.setVisibility(View.GONE);
		
		avatarLayout.setAvatarWithLevel(item.getAvatar(),
																	NumberUtil.parseInt(item.student_id),
																	item.getLevel(),
																	item.isShowAchievement());
		String showName = item.getName(activity);
		nameLayout.setNameWithLevel(showName, item.getMedalRId(), item.isShowAchievement());
		tvRankLevel.setText(NumberUtil.getExamScore(item.getPoint()));
	}
	
	/**
	 * Does nothing when the group is null or the list is null or empty, so any previous binding
	 * stays on screen.
	 */
	public void bindData(GroupData groupData, List<GroupRankAll> data) {
		if(groupData ==  null || data == null || data.isEmpty()) {
			return;
		}
		
		this.groupData = groupData;
		isStudent = groupData.isStudent();

		int dataSize = data.size();
		// A short list is padded in place with GroupRankAll(false) entries, so the caller's list
		// grows.
		if(dataSize < columnCount) {
			for (int i = 0; i < columnCount - dataSize; i++) {
				data.add(new GroupRankAll(false));
			}
		}

		View itemView;
		// Children exist only after an earlier bind, which adds columnCount of them, so
		// getChildAt(i) is in range on reuse.
		final boolean hasInflate = getChildCount() > 0;
		for (int i = 0; i < columnCount; i++) {
			if (hasInflate){
				itemView = getChildAt(i);
			} else {
				itemView = LayoutInflater.from(getContext()).inflate(R.layout.inflater_rank_layout, this, false);
				// Zero width with weight 1 splits the row equally between the cells; the height is
				// fixed at 154dp.
				LinearLayout.LayoutParams itemParams =
									new UmuLinearLayout.UmuLayoutParams(0,
																				DensityUtil.dpToPx(activity, 154.0F));
				itemParams.weight = 1.f;
				addView(itemView, itemParams);
			}

			// Positions at or past the original size get null and are hidden, so one entry gives a
			// visible first cell and an invisible second.
			bindRankItem(itemView, i < dataSize ? data.get(i) : null);
		}
	}

	public GroupRankItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GroupRankItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
}
