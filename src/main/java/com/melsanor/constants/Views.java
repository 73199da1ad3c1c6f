/*
 * Gathers RecyclerView holders and view helpers for list screens. The holders cover a spacer row,
 * a ranking row, an empty-tip row and a watch-all footer. The ranking row binds a member's rank,
 * avatar, name and completion progress, and then shows either an enroll status or a done/total
 * count. Two more helpers give two TextViews the same width and open a dialog of long-press image
 * actions.
 */
package com.melsanor.constants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.ActivityResolver;
import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import com.library.util.NumberUtil;
import com.melsanor.adapter.ImageLongClickAdapter;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.model.StudentManagePeople;
import com.melsanor.view.RankView;
import com.melsanor.view.RoundProgressBar;

public class Views {

	/**
	 * The spacer height is the spacing_huge dimension in pixels, and createViewHolder builds the
	 * holder.
	 */
	public static RecyclerView.ViewHolder createSpacedHolder(Activity activity) {
		int height = activity.getResources().getDimensionPixelOffset(com.melsanor.support.ui.R.dimen.spacing_huge);
		return createViewHolder(activity, height);
	}

	public static RecyclerView.ViewHolder createViewHolder(Context ctx, int height) {
		return ActivityResolver.createViewHolder(ctx, height);
	}

	// 人员管理
	public static class ItemHolder extends RecyclerView.ViewHolder {
		private Activity activity;
		private Resources resources;
		private RankView rankView;
		private AvatarLayout avatarLayout;
		private NameLayout nameLayout;
		private RoundProgressBar progressBar;
		private TextView scoreText;

		/**
		 * Inflates the row with attachToRoot false so the RecyclerView attaches it later, then
		 * caches its child views. The progress max is fixed at 100, so rates are set on a 0 to 100
		 * scale.
		 */
		public ItemHolder(Activity activity, ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(com.melsanor.R.layout.adapter_tiny_group_ranking_item, parent,
					false));
			this.activity = activity;
			resources = activity.getResources();
			rankView = itemView.findViewById(com.melsanor.R.id.rv_number);
			avatarLayout = itemView.findViewById(com.melsanor.R.id.avatar_layout);
			nameLayout = itemView.findViewById(com.melsanor.R.id.avatar_bar_layout);
			progressBar = itemView.findViewById(com.melsanor.R.id.roundProgressBar);
			scoreText = itemView.findViewById(com.melsanor.R.id.tv_scale_count);
			progressBar.setMax(100);
		}

		/**
		 * @param people StudentManagePeople类型
		 */
		public void bind(StudentManagePeople people, int position, int type) {
			// Rows alternate: even positions are white and odd ones background_light2.
			itemView.setBackgroundColor(ContextCompat.getColor(activity, position % 2 == 0 ?
					com.melsanor.support.ui.R.color.White : com.melsanor.support.ui.R.color.background_light2));

			// rv_number
			if (type == 2) {
				// Type 2 hides the rank icon. Both branches show a 1-based rank, so position 0
				// displays as 1.
				rankView.setShowIcon(false);
				rankView.setRank(position + 1);
			} else {
				rankView.setRank(position + 1);
			}
			nameLayout.setNameWithLevel(people.getName(activity),people.getMedalRId(),people.isShowAchievement());
			avatarLayout.setAvatarWithLevel(people.getAvatar(activity),NumberUtil.parseInt(people.getStudentId()),people.getLevel(),people.isShowAchievement());
			//roundProgressBar
			float progress = people.getCompleteRate();
			// A rate of exactly 0 draws its text in Text2, and any other rate in green2.
			progressBar.setTextColor(ContextCompat
					.getColor(activity, progress == 0 ? com.melsanor.support.ui.R.color.Text2 : com.melsanor.support.ui.R.color.green2));
			progressBar.setPercent(people.getCompleteRateStr());
			progressBar.setProgress(progress);
			//tv_scale_count
			int total = people.total_count;
			int complete = people.complete_count;
			//活动报名
			if (people.isShowEnroll()) {
				// When enrollment is shown, the status replaces the count and the method returns
				// before the count is written.
				String enroll = "";
				int color = 0;
				// State 10 shows the not-enrolled text, 13 shows the refused text in the Error
				// color, and any other value shows the waiting text.
				switch (people.getEnrollState()) {
					case 10:
						//未报名
						enroll = LanguageResources.getString(com.melsanor.R.string.enroll_not);
						color = resources.getColor(com.melsanor.support.ui.R.color.Text2);
						break;
					case 13:
						//拒绝报名
						enroll = LanguageResources.getString(com.melsanor.R.string.enroll_refused);
						color = resources.getColor(com.melsanor.support.ui.R.color.Error);
						break;
					default:
						//等待确认
						enroll = LanguageResources.getString(com.melsanor.R.string.enroll_wait);
						color = resources.getColor(com.melsanor.support.ui.R.color.Text2);
						break;
				}
				scoreText.setTextColor(color);
				// The text is only replaced when the looked-up string is non-empty; otherwise the
				// previous text stays.
				if (!TextUtils.isEmpty(enroll)) {
					scoreText.setText(enroll);
				}
				return;
			}

			// The color is reset to Text2 because a recycled row may still carry the Error color.
			// The text reads completed over total, e.g. 3/10.
			scoreText.setTextColor(resources.getColor(com.melsanor.support.ui.R.color.Text2));
			scoreText.setText(complete + "/" + total);
		}
	}

	//无数据tip
	public static class ItemEmptyHolder extends RecyclerView.ViewHolder {

		protected ItemEmptyHolder() {
			super(null);
		}
	}

	/**
	 * 设置相同宽度
	 */
	public static void equalizeWidth(TextView one, TextView two) {
		if (one == null || two == null) {
			return;
		}

		// Each width is the measured text plus start and end padding, truncated and then raised by
		// 1 to cover the lost fraction. For example, 40.6 px of text with 8 px of padding per side
		// gives 57.
		int oneWidth = (int) (one.getPaint().measureText(one.getText().toString())
				+ one.getPaddingStart() + one.getPaddingEnd()) + 1;
		int twoWidth = (int) (two.getPaint().measureText(two.getText().toString())
				+ two.getPaddingStart() + two.getPaddingEnd()) + 1;

		// Both views get the wider value, and a view without layout params keeps its width.
		int width = Math.max(oneWidth, twoWidth);
		ViewGroup.LayoutParams lp = one.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			one.setLayoutParams(lp);
		}
		lp = two.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			two.setLayoutParams(lp);
		}
	}

    public static class ItemBottomLookAll extends RecyclerView.ViewHolder {
        public TextView moreText;

        /**
         * Inflates the footer and sets its hint to the localized watch-all text; moreText is
         * exposed unchanged.
         */
        public ItemBottomLookAll(Context activity, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(com.melsanor.R.layout.adapter_group_student_footer, parent, false));
            moreText = (TextView) itemView.findViewById(com.melsanor.R.id.tv_more);
            TextView hint = (TextView) itemView.findViewById(com.melsanor.R.id.tv_footer_more);
            String watchAll = LanguageResources.getString(com.library.base.R.string.watch_all);
            hint.setText(watchAll);
        }
    }

	public static void showLongClickImage(Activity activity, String url) {
		// Nothing is shown for a missing or finishing activity or an empty URL.
		if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
			return;
		}
		ImageLongClickAdapter imageLongClickAdapter = new ImageLongClickAdapter(activity, url);
		Dialog dialog = DialogHelper.createAdapterDialog(activity, imageLongClickAdapter,
				new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
		// The adapter gets the dialog only after creation, because the dialog is built around the
		// adapter.
		imageLongClickAdapter.setDialog(dialog);
	}
}
