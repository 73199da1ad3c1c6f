/*
 * Drives a cover-picker list: a header row, an "add" card that opens the camera, one card per
 * image URL in items, an optional empty filler card, and a video preview row at the end.
 * getItemCount and getItemViewType derive every row's kind from items.size(). onCreateViewHolder
 * sizes the cards, and onBindViewHolder loads images, sets margins and draws the selection mark
 * from selectedIndex. Clicking an image moves selectedIndex and rebinds the image rows. The first
 * bind of the video row hands its player view to the activity once, guarded by playerInitialized.
 */
package com.melsanor.business.gsa.adpater;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.camera.CameraLauncher;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.melsanor.business.gsa.R;
import com.melsanor.business.gsa.activity.GsaPreviewVideoActivity;
import com.melsanor.view.player.VideoMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class GsaPreviewVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final @NonNull GsaPreviewVideoActivity activity;
	private final @NonNull LayoutInflater inflater;
	/**
	 * onBindViewHolder puts one of these two drawables on each image card's selectView, depending
	 * on whether that card's index equals selectedIndex.
	 */
	private final Drawable selectedDrawable;
	private final Drawable unselectedDrawable;

	/**
	 * Holds the caller's list itself, not a copy, so later changes the caller makes to that list
	 * show up here without any notify call.
	 */
	private @NonNull
	List<String> items;
	/**
	 * Keeps activity.initPlayer from running on every rebind of the video row; only
	 * setPlayerInitialized(false) lets a later bind run it again.
	 */
	private volatile boolean playerInitialized = false;

	/**
	 * An index into items, not an adapter position. updateItems can leave it pointing past the end
	 * of a shorter list, which getSelectedItem checks for.
	 */
	private int selectedIndex;


	public GsaPreviewVideoAdapter(GsaPreviewVideoActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<>();
		this.selectedIndex = 0;
		this.selectedDrawable = ContextCompat.getDrawable(activity, com.melsanor.support.ui.R.drawable.icon_pic_select);
		this.unselectedDrawable = ContextCompat.getDrawable(activity, com.melsanor.support.ui.R.drawable.icon_pic_unselect);
	}

	/**
	 * Gives a card full width and a height tied to screen width. Holders without a cardView are
	 * left as they are.
	 */
	private void sizeCard(RecyclerView.ViewHolder viewHolder) {
		if (viewHolder != null) {
			if (viewHolder instanceof CardViewHolder) {
				final View cardView = ((CardViewHolder) viewHolder).cardView;
				if (cardView != null) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					// For example, on a 1080 px wide screen at density 3, 39dp is 117 px, so the
					// height is (1080 - 117) * 9 / 32 = 270 px in integer math.
					params.height = (ScreenUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 39f)) * 9 / 32;
					params.topMargin = DensityUtil.dp2px(activity, 8f);
					cardView.setLayoutParams(params);
				}
			}
		}
	}

	// 设置间隙
	private void applyGridMargins(RecyclerView.ViewHolder viewHolder) {
		// Splits 19.5dp of side margin unevenly by position parity. For example, the add card at
		// position 1 gets 15dp start and 4.5dp end, while the first image at position 2 gets 4.5dp
		// start and 15dp end.
		if (viewHolder != null) {
			if (viewHolder instanceof CardViewHolder) {
				final View cardView = ((CardViewHolder) viewHolder).cardView;
				if (cardView != null) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
					int dp15 = DensityUtil.dp2px(activity, 15f);
					int dp45 = DensityUtil.dp2px(activity, 4.5f);
					if (viewHolder.getAdapterPosition() % 2 == 0) {
						params.setMarginStart(dp45);
						params.setMarginEnd(dp15);
					} else {
						params.setMarginStart(dp15);
						params.setMarginEnd(dp45);
					}
					cardView.setLayoutParams(params);
				}
			}
		}
	}


	@NonNull
	public List<String> getItems() {
		return items;
	}

	/**
	 * 拿到选中的文件，如果没有则是空
	 */
	@Nullable
	public String getSelectedItem() {
		// Returns null for an empty list, or when selectedIndex is out of range after a list
		// change.
		return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
	}

	/**
	 * 是否个数为偶数
	 **/
	public boolean isEvenCount() {
		// When the count is even, the add card plus the images make an odd number, so getItemCount
		// adds one filler card to keep the card rows paired.
		return items.size() % 2 == 0;
	}

	/**
	 * A null list becomes an empty one. The selection moves only when videoId is found in the new
	 * list; otherwise the old index is kept even if it is now out of range.
	 */
	public void updateItems(@Nullable String videoId, @Nullable List<String> newItems) {
		if (newItems == null) {
			newItems = new ArrayList<>();
		}
		items = newItems;
		int index = items.indexOf(videoId);
		if (index != -1) {
			selectedIndex = index;
		}
		notifyDataSetChanged();
	}

	public void setPlayerInitialized(boolean playerInitialized) {
		this.playerInitialized = playerInitialized;
	}

	@Override
	public int getItemCount() {
		// Adds the header, the add card and the video row, plus a filler when the count is even.
		// For example, 2 items give 6 rows and 3 items also give 6.
		return items.size() + 2 /*headItem addItem*/+ 1 /*videoItem*/ + (isEvenCount() ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		// Types are: 1 header, 2 add card, 3 image, 4 video, 5 filler. With 2 items, positions 0
		// to 5 map to 1, 2, 3, 3, 5, 4. With no items, the filler sits at position 2 and the video
		// at position 3.
		if (position == 0) {
			return 1;
		} else if (position == 1) {
			return 2;
		} else if (isEvenCount() && position == getItemCount() - 2) {
			return 5;
		} else if (position == getItemCount() - 1) {
			return 4;
		}
		return 3;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		int itemViewType = getItemViewType(position);
		// Only the card types take grid margins; the header and video rows keep their layout
		// margins.
		if (itemViewType == 2 || itemViewType == 3 || itemViewType == 5) {
			applyGridMargins(viewHolder);
		}
		if (itemViewType == 3) {
			ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
			// Image rows start at adapter position 2. The index is clamped to the list so that a
			// position outside the image range never throws in items.get.
			int imageIndex = position - 2;
			imageIndex = Math.max(0, Math.min(items.size() - 1, imageIndex));
			SourceServiceFactory.create().load(new ImageRequestBuilder()
					.context(activity)
					.url(items.get(imageIndex))
					.processor(new CenterCrop())
					.target(imageViewHolder.photoView));
			imageViewHolder.selectView.setImageDrawable(selectedIndex == imageIndex ? selectedDrawable : unselectedDrawable);
		}
		if (itemViewType == 4) {
			// The flag is set before initPlayer runs, so the player is handed over once, even if
			// the video row is bound again.
			if (!playerInitialized) {
				playerInitialized = true;
				VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
				activity.initPlayer(videoViewHolder.playerView);
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Each case sizes its view once at creation: cards through sizeCard, and the video row
		// through an explicit 16:9 height.
		switch (viewType) {
			case 1:
				View headView = inflater.inflate(R.layout.gsa_video_preview_head_item, parent, false);
				return new HeadViewHolder(headView);
			case 2:
				View addView = inflater.inflate(R.layout.gsa_video_preview_add_item, parent, false);
				addView.setOnClickListener(new AddClickListener());
				CardViewHolder addViewHolder = new CardViewHolder(addView);
				sizeCard(addViewHolder);
				return addViewHolder;
			case 3:
				View imageView = inflater.inflate(R.layout.gsa_video_preview_image_item, parent, false);
				ImageViewHolder imageViewHolder = new ImageViewHolder(imageView);
				imageView.setOnClickListener(new ImageClickListener(imageViewHolder));
				// 大小问题
				sizeCard(imageViewHolder);
				return imageViewHolder;
			case 4:
				View videoView = inflater.inflate(R.layout.gsa_video_preview_video_item, parent, false);
				VideoViewHolder videoViewHolder = new VideoViewHolder(videoView);
				// 视频View组件
				int temp = DensityUtil.dp2px(activity, 32f);
				int w = ScreenUtil.getScreenWidth(activity) - temp;
				// For example, a 1080 px screen at density 3 gives w = 1080 - 96 = 984 and a
				// player height of 984 * 9 / 16 = 553 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w * 9 / 16);
				videoViewHolder.playerView.setLayoutParams(params);
				return videoViewHolder;
			case 5:
				View emptyView = inflater.inflate(R.layout.gsa_video_preview_empty_item, parent, false);
				CardViewHolder cardViewHolder = new CardViewHolder(emptyView);
				// 大小问题
				sizeCard(cardViewHolder);
				return cardViewHolder;
		}
		// Reached only for a type getItemViewType never returns, since it yields 1 to 5 only.
		return null;
	}

	/**
	 * The new item becomes the selected cover. The full refresh is needed because every image
	 * index, and possibly the filler row, shifts.
	 */
	public void prependItem(String item) {
		items.add(0, item);
		selectedIndex = 0;
		notifyDataSetChanged();
	}

	private class ImageClickListener implements View.OnClickListener {
		private final @NonNull
		ImageViewHolder holder;

		public ImageClickListener(@NonNull ImageViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Converts the adapter position back to an index into items by removing the header and
			// add rows.
			int pos = holder.getAdapterPosition() - 2;
			if (pos != selectedIndex) {
				selectedIndex = pos;
				// Rebinds every image row from position 2 onward so that both the old and the new
				// selection marks are redrawn.
				notifyItemRangeChanged(2, items.size());
			}
		}
	}

	private class AddClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 启动拍照录屏
			CameraLauncher.launchCamera(activity, 0, 100);
		}
	}

	private static class HeadViewHolder extends RecyclerView.ViewHolder {
		public HeadViewHolder(@NonNull View itemView) {
			super(itemView);
			TextView coverText = itemView.findViewById(R.id.cover_text);
			coverText.setText(LanguageResources.getString(R.string.ushow_select_cover));
			TextView reviewInfoText = itemView.findViewById(R.id.review_info_text);
			reviewInfoText.setText(LanguageResources.getString(R.string.ushow_training_review_info));
		}
	}

	private static class CardViewHolder extends RecyclerView.ViewHolder {
		private final View cardView;

		public CardViewHolder(View itemView) {
			super(itemView);
			// Layouts without a v_card view leave this null, and sizeCard and applyGridMargins
			// then skip the holder.
			cardView = itemView.findViewById(R.id.v_card);
		}
	}
	private static final class ImageViewHolder extends CardViewHolder{
		private final ImageView photoView;
		private final ImageView selectView;

		public ImageViewHolder(View itemView) {
			super(itemView);
			photoView = itemView.findViewById(R.id.iv_photo);
			selectView = itemView.findViewById(R.id.iv_select);
		}
	}

	private static final class VideoViewHolder extends RecyclerView.ViewHolder {
		VideoMediaPlayer playerView;

		public VideoViewHolder(View itemView) {
			super(itemView);
			playerView = itemView.findViewById(R.id.player_view);
			final TextView previewTitle = itemView.findViewById(R.id.preview_title);
			previewTitle.setText(LanguageResources.getString(R.string.ushow_training_review));
		}
	}
}
