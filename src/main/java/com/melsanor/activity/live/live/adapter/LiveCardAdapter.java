/*
 * Builds RecyclerView cards for a list of LiveLib items, optionally led by a copy of the selected
 * lib and followed by an add or empty placeholder. When hasSelectedCard holds, position 0 is the
 * selected card and each lib sits one position later. When shouldShowAddCard holds, the last
 * position is the placeholder. View types are 1 image, 2 top image, 3 element, 4 top element and 5
 * placeholder, and onCreateViewHolder sizes each card through layoutCard. Adding, removing and
 * updating libs renumber orders through LiveLib.updateOrders and redraw the whole list, while card
 * clicks go to LiveActivity.
 */
package com.melsanor.activity.live.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cooperation.CooperationPermissions;
import app.density.DensityUtil;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.live.live.LiveActivity;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.activity.live.live.view.LiveLibListener;
import com.melsanor.bean.LiveLib;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.GroupCache;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import live.layout.LiveLayoutSizes;

public class LiveCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	/**
	 * When false, no top card for the selection is shown and cards take the horizontal form of
	 * layoutCard.
	 */
	private final boolean showSelectedCard;
	private final LayoutInflater inflater;
	private LiveConfig config;
	/**
	 * Base card margin of 5 dp in pixels. Half of it, truncated, is used between cards.
	 */
	private final int cardMargin;
	private final int screenWidth;
	private final int screenHeight;

	private ArrayList<LiveLib> libs;

	private LiveLibListener listener;

	/**
	 * selectedLib is looked up from selectedId on each updateData. The top card shows only when
	 * selectedLib is non-null and showSelectedCard is set.
	 */
	private String selectedId;
	private LiveLib selectedLib;

	public LiveCardAdapter(Context context, boolean showSelectedCard) {
		this.context = context;
		this.showSelectedCard = showSelectedCard;
		this.inflater = LayoutInflater.from(context);
		this.cardMargin = DensityUtil.dp2px(context, 5);
		this.screenWidth = LiveLayoutSizes.getMinHeight(context);
		this.screenHeight = LiveLayoutSizes.getMinWidth(context);

		this.libs = new ArrayList<>();
	}

	private boolean hasSelectedCard() {
		return showSelectedCard && selectedLib != null;
	}

	/**
	 * Permission callbacks that run during dispatchByGroupData can clear the result, which is read
	 * right after the call; the third and fourth branches hide the placeholder. Otherwise && binds
	 * before ||, so the placeholder shows when config exists with a role other than 3, or whenever
	 * libs is empty. Role 3 with two libs shows none, and role 3 with no libs shows the student
	 * empty card.
	 */
	private boolean shouldShowAddCard() {
		if (config != null) {
			final AtomicBoolean ret = new AtomicBoolean(true);
			CooperationPermissions.dispatchByGroupData(GroupCache.findGroup(config.parentId),
					() -> {
					},
					() -> {
					},
					() -> ret.set(false),
					() -> ret.set(false));
			if (!ret.get()) {
				return false;
			}

		}
		return config != null && config.role != 3 || libs.isEmpty();
	}

	/**
	 * 闪烁效果
	 */
	private void startBlink(final View view) {
		if (view == null) {
			return;
		}

		Activity activity = ActivityUtil.getActivity(view.getContext());
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// Toggles visibility and reposts itself every 500 ms, so the view blinks until its
		// activity is gone or finishing.
		view.setVisibility(view.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				startBlink(view);
			}
		}, 500);
	}

	public void removeLib(LiveLib lib) {
		if (lib == null) {
			return;
		}

		// The index is taken before removal so renumbering starts at the slot the lib left.
		int index = libs.indexOf(lib);
		if (index == -1) {
			return;
		}

		libs.remove(lib);
		LiveLib.updateOrders(libs, index);

		notifyDataSetChanged();
	}

	/**
	 * A lib already in the list is replaced in place; a new one goes to the end.
	 */
	public void addLib(LiveLib lib) {
		if (lib == null) {
			return;
		}
		if (libs.contains(lib)) {
			updateLib(lib);
			return;
		}
		libs.add(lib);
		LiveLib.updateOrders(libs, libs.size() - 1);
		notifyDataSetChanged();
	}

	public ArrayList<LiveLib> getLibs() {
		return libs;
	}

	public String getSelectedId() {
		return selectedId;
	}

	/**
	 * Top cards fill the width at three quarters of screenHeight. Other cards in selection mode
	 * are three quarters of screenHeight less both side margins. Without selection mode, cards
	 * fill the height and take four thirds of screenWidth less the top and bottom margins.
	 * hasHide, set only for the placeholder, adds 0.3 dp to those margins. For example,
	 * screenWidth 300 and margin 10 give (280 * 4) / 3 = 373 px.
	 */
	public void layoutCard(View view, boolean isTopCard, boolean hasHide) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (showSelectedCard) {
			if (isTopCard) {
				params.setMarginStart(0);
				params.setMarginEnd(0);
				params.topMargin = DensityUtil.dp2px(context, 2);
				params.bottomMargin = (int) ((cardMargin + 0.5) / 2.0);
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = screenHeight * 3 / 4;
			} else {
				int margin = cardMargin + (hasHide ? DensityUtil.dp2px(context, 0.3f) : 0);
				params.setMarginStart(margin);
				params.setMarginEnd(margin);
				margin = (int) ((cardMargin + 0.5) / 2.0);
				params.topMargin = params.bottomMargin = margin;
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = (screenHeight - 2 * (cardMargin + (hasHide ? DensityUtil.dp2px(context, 0.3f) : 0))) * 3 / 4
						- (hasHide ? DensityUtil.dp2px(context, 0.3f) : 0);
			}
		} else {
			int margin = cardMargin + (hasHide ? DensityUtil.dp2px(context, 0.3f) : 0);
			params.bottomMargin = params.topMargin = margin;
			int halfMargin = (int) ((cardMargin + 0.5) / 2.0);
			params.setMarginStart(halfMargin);
			params.setMarginEnd(halfMargin);
			params.width = ((screenWidth - 2 * margin) * 4) / 3;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		view.setLayoutParams(params);
	}

	public void updateLibs(ArrayList<LiveLib> libs) {
		updateData(selectedId, libs);
	}

	public void setConfig(LiveConfig config) {
		this.config = config;
	}

	public void setListener(LiveLibListener listener) {
		this.listener = listener;
	}

	public void setSelectedId(String id) {
		updateData(id, libs);
	}

	/**
	 * A null list becomes empty. The given list object itself is kept, so later changes to it show
	 * in the adapter. The id is also written to config.selectLibId, and the listener hears the
	 * resolved lib on every call, even when the selection is unchanged.
	 */
	public void updateData(String id, ArrayList<LiveLib> libs) {
		if (libs == null) {
			libs = new ArrayList<>();
		}

		this.libs = libs;
		UMULog.d("cards: " + libs.size());

		this.selectedId = id;
		if (config != null) {
			config.selectLibId = id;
		}
		this.selectedLib = LiveLib.getLiveLib(id, libs);
		if (listener != null) {
			listener.onLiveLibChanged(selectedLib);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Three libs with a selected card and a placeholder give 3 + 1 + 1 = 5 items.
		int count = hasSelectedCard() ? (libs.size() + 1) : libs.size();
		return shouldShowAddCard() ? count + 1 : count;
	}

	/**
	 * The placeholder check comes first so its position is never used to index libs. A lib type
	 * other than 1 or 2 falls back to the default view type.
	 */
	@Override
	public int getItemViewType(int position) {
		// 添加占位
		if (shouldShowAddCard() && position == getItemCount() - 1) {
			return 5;
		}

		int offset = hasSelectedCard() ? 1 : 0;
		if (offset != 0 && position == 0) {
			if (selectedLib.type == 1) {
				return 2;
			} else if (selectedLib.type == 2) {
				return 4;
			}
		} else {
			LiveLib lib = libs.get(position - offset);
			if (lib.type == 1) {
				return 1;
			} else if (lib.type == 2) {
				return 3;
			}
		}
		return super.getItemViewType(position);
	}

	/**
	 * Puts the given object at the index of the equal stored one, so its fields replace the old
	 * ones. If it equals the selection it also becomes selectedLib, which keeps the top card
	 * current.
	 */
	public void updateLib(LiveLib lib) {
		UMULog.d("update");
		if (lib == null) {
			return;
		}

		int index = libs.indexOf(lib);
		if (index == -1) {
			return;
		}

		libs.remove(lib);
		libs.add(index, lib);
		if (lib.equals(selectedLib)) {
			selectedLib = lib;
		}
		LiveLib.updateOrders(libs, index);

		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		int itemViewType = getItemViewType(position);
		if (itemViewType == 5) {
			// 占位添加
			return;
		}

		// Uses the same offset as getItemViewType, so with a top card, position 1 binds the first
		// lib.
		int offset = hasSelectedCard() ? 1 : 0;
		boolean currentCard = offset != 0 && position == 0;
		LiveLib lib = currentCard ? selectedLib : libs.get(position - offset);

		if (lib == null) {
			return;
		}

		// Cases 1 to 4 of onCreateViewHolder all create subclasses of this holder, so the cast
		// holds for every type except the placeholder.
		BaseLiveCardViewHolder baseHolder = ((BaseLiveCardViewHolder) holder);
		// 排序数字
		if (baseHolder.orderText != null) {
			if (lib.hide) {
				baseHolder.orderText.setVisibility(View.GONE);
			} else {
				baseHolder.orderText.setVisibility(View.VISIBLE);
				baseHolder.orderText.setText(String.valueOf(lib.order));
			}
		}
		// 隐藏状态
		if (baseHolder.hideStateView != null) {
			baseHolder.hideStateView.setVisibility(lib.hide ? View.VISIBLE : View.GONE);
		}
		// 选中高亮
		if (baseHolder.stateView != null) {
			// Only the card whose id equals selectedId is outlined, including the top card, which
			// shows the selected lib.
			baseHolder.stateView.setBackgroundResource(!TextUtils.isEmpty(selectedId) && selectedId.equals(lib.id) ? R.drawable.shape_live_card_select : R.drawable.shape_live_card_normal);
		}
		// 事件监听
		baseHolder.itemView.setOnClickListener(new LiveCardClickListener(lib, currentCard));

		if (itemViewType == 1 || itemViewType == 2) {
			if (holder instanceof ImageLiveCardViewHolder) {
				ImageLiveCardViewHolder imageHolder = (ImageLiveCardViewHolder) holder;

				SourceServiceFactory.create().loadImage(context,
						lib.getImageUrl(), R.drawable.ic_live_lib_loading,
						R.drawable.ic_live_lib_failure, imageHolder.photoView);
			}
		} else if (itemViewType == 3 || itemViewType == 4) {
			if (holder instanceof ElementLiveCardViewHolder) {
				ElementLiveCardViewHolder elementHolder = (ElementLiveCardViewHolder) holder;
				// Hidden libs use the greyed color for the type label, split line and content,
				// while visible ones use the color of their session type. On the top card, an
				// element that is not a content element shows its state text instead of its title.
				int elementType = lib.elementType;
				int color;
				if (lib.hide) {
					color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.text_display_50);
					elementHolder.contentText.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.text_display_50));
				} else {
					color = ContextCompat.getColor(context, SessionDisplayHelper.getSessionColorRes(elementType));
					elementHolder.contentText.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
				}
				if (elementHolder.leftSplit != null) {
					elementHolder.leftSplit.setBackgroundColor(color);
				}
				elementHolder.typeText.setTextColor(color);
				elementHolder.typeText.setText(SessionDisplayHelper.getSessionTitle(context, elementType));

				// 当前卡片的非内容元素显示状态
				elementHolder.contentText.setText(currentCard && !lib.isContentElement() ? lib.getElementState(context) : lib.title);
			}
		}

		if (currentCard) {
			// 启动闪烁效果
			View view = baseHolder.activationView;
			Object tag = view.getTag();
			// The tag marks a view whose blink loop is already running, since a rebind would
			// otherwise start a second loop and double the toggle rate.
			if (!"flashing".equals(tag)) {
				view.setTag("flashing");
				startBlink(view);
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1: {
				View view = inflater.inflate(R.layout.adapter_live_card_image, parent, false);
				layoutCard(view, false, false);
				return new ImageLiveCardViewHolder(view);
			}
			case 2: {
				View view = inflater.inflate(R.layout.adapter_live_card_image_top, parent, false);
				layoutCard(view, true, false);
				return new ImageLiveCardViewHolder(view);
			}
			case 3: {
				View view = inflater.inflate(R.layout.adapter_live_card_element, parent, false);
				layoutCard(view, false, false);
				return new ElementLiveCardViewHolder(view);
			}
			case 4: {
				View view = inflater.inflate(R.layout.adapter_live_card_element_top, parent, false);
				((TextView) view.findViewById(R.id.tv_watch)).setText(LanguageResources.getString(R.string.click_watch));
				layoutCard(view, true, false);
				return new ElementLiveCardViewHolder(view);
			}
			case 5:
				View view;
				// Role 3 gets an empty layout with no click handler; any other role gets an add
				// card that opens the LiveActivity settings.
				if (config != null && config.role == 3) {
					// 学生空界面
					view = inflater.inflate(R.layout.adapter_live_card_empty, parent, false);
					((TextView) view.findViewById(R.id.tv_watch)).setText(LanguageResources.getString(R.string.live_lib_empty_student));
				} else {
					// 老师添加
					view = inflater.inflate(R.layout.adapter_live_card_add, parent, false);
					((TextView) view.findViewById(R.id.tv_watch)).setText(LanguageResources.getString(R.string.live_card_add));
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Activity activity = ActivityUtil.getActivity(context);
							if (activity == null) {
								return;
							}

							if (activity instanceof LiveActivity) {
								((LiveActivity) activity).openSettings();
							}
						}
					});
				}

				layoutCard(view, false, true);
				return new RecyclerView.ViewHolder(view) {
				};
		}
		return null;
	}

	/**
	 * Hands the clicked lib, and whether it is the top card, to LiveActivity.onLibClick.
	 */
	private class LiveCardClickListener implements View.OnClickListener {
		private final LiveLib lib;
		private final boolean isCurrent;

		public LiveCardClickListener(LiveLib lib, boolean isCurrent) {
			this.lib = lib;
			this.isCurrent = isCurrent;
		}

		@Override
		public void onClick(View view) {
			Activity activity = ActivityUtil.getActivity(context);
			if (activity == null) {
				return;
			}

			if (activity instanceof LiveActivity) {
				((LiveActivity) activity).onLibClick(lib, isCurrent);
			}
		}
	}

	/**
	 * findViewById returns null for ids a layout lacks, so onBindViewHolder checks orderText,
	 * hideStateView and stateView before using them.
	 */
	public static class BaseLiveCardViewHolder extends RecyclerView.ViewHolder {
		private final TextView orderText;
		private final View hideStateView;
		private final View stateView;
		private final View activationView;

		public BaseLiveCardViewHolder(@NonNull View itemView) {
			super(itemView);

			orderText = itemView.findViewById(R.id.tv_order);
			hideStateView = itemView.findViewById(R.id.v_state_hide);
			stateView = itemView.findViewById(R.id.v_state);
			activationView = itemView.findViewById(R.id.v_state_activation);
		}
	}

	public static class ImageLiveCardViewHolder extends BaseLiveCardViewHolder {
		private final ImageView photoView;

		public ImageLiveCardViewHolder(@NonNull View itemView) {
			super(itemView);
			photoView = itemView.findViewById(R.id.iv_photo);
		}
	}

	public static class ElementLiveCardViewHolder extends BaseLiveCardViewHolder {

		private final View leftSplit;
		private final TextView typeText;
		private final TextView contentText;

		public ElementLiveCardViewHolder(@NonNull View itemView) {
			super(itemView);

			leftSplit = itemView.findViewById(R.id.v_left_split);
			typeText = itemView.findViewById(R.id.tv_element_type);
			contentText = itemView.findViewById(R.id.tv_content);
		}
	}
}
