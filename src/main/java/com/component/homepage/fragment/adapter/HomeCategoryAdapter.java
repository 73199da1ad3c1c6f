/*
 * Feeds a RecyclerView of home page modules, one row per HomeModule, and picks each row's view
 * holder from the module's integer type: 100 is a banner, 101 to 108 are module holders, and
 * anything else is an empty view. createItemViewHolder builds each holder and wires its listener
 * to forward into the shared clickCallback field. Because the field is read at click time, the
 * callback can be set or replaced after holders exist. bindItem passes each holder its module and
 * whether it is the last data row. updateFooterView works out the trailing footer from the loaded
 * state of all modules, and it runs again after refreshItem and removeModule change the list.
 */
package com.component.homepage.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.bean.ItemBannerBean;
import homepage.category.CategoryEventListener;
import homepage.category.HomeCategoryCallback;
import com.component.homepage.fragment.adapter.vh.BaseModuleViewHolder;
import com.component.homepage.fragment.adapter.vh.CategoryGroupsModuleViewHolder;
import com.component.homepage.fragment.adapter.vh.CategoryViewHolder;
import com.component.homepage.fragment.adapter.vh.CommentModuleViewHolder;
import com.component.homepage.fragment.adapter.vh.GroupModuleViewHolder;
import com.component.homepage.fragment.adapter.vh.LearnCircleModuleViewHolder;
import com.component.homepage.fragment.adapter.vh.SessionModuleViewHolder;
import com.component.homepage.fragment.adapter.vh.TeacherModuleViewHolder;
import com.component.homepage.fragment.adapter.vh.TotalGroupsModuleViewHolder;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.component.homepage.view.ItemBannerLayout;
import com.library.base.BaseActivity;
import com.library.util.CollectionUtil;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.homepage.R;
import com.melsanor.support.media.UMULog;

public class HomeCategoryAdapter extends AloneRecycleViewAdapter<HomeModule> {

	/**
	 * Holds the most recently created banner view, which is the only one startBanner and
	 * stopBanner act on; it stays null until a type 100 row is created.
	 */
	private ItemBannerLayout bannerLayout;
	/**
	 * Receives every module and banner click. Each forwarding listener checks it for null when the
	 * event fires, so clicks that arrive before setClickCallback are dropped.
	 */
	public BaseModuleViewHolder.OnModuleItemClickListener clickCallback;
	private HomeCategoryCallback loadListener;

	public HomeCategoryAdapter(BaseActivity activity, RecyclerView recyclerView, LoadMoreListener loadMoreListener, boolean isLoadMore) {
		super(activity, recyclerView, isLoadMore);
	}


	public void setLoadListener(HomeCategoryCallback loadListener) {
		this.loadListener = loadListener;
	}

	public void setClickCallback(BaseModuleViewHolder.OnModuleItemClickListener clickCallback) {
		this.clickCallback = clickCallback;
	}

	/**
	 * Does nothing on a null or empty list. Otherwise it hides the footer while any module still
	 * has isDataLoaded false or when the last module is type 108, and it shows the idle footer in
	 * state 2 only when every module is loaded and the last one is another type. Example: types
	 * [101, 104], both loaded, give the idle footer; [101, 108], both loaded, or [101, 104] with
	 * 104 unloaded, hide it.
	 */
	public void updateFooterView() {

		if (!CollectionUtil.isNotEmpty(dataList)) {
			return;
		}

		boolean isCurrentShowAll = true;
		int size = getDataCount();
		boolean isLastTotalGroup = false;
		// Scans every module instead of stopping at the first unloaded one, because the loop must
		// still reach the last index to check its type.
		for (int i = 0; i < size; i++) {
			HomeModule homeModule = dataList.get(i);
			if (!homeModule.isDataLoaded) {
				isCurrentShowAll = false;
			}

			// Only the final module's type matters here; a type 108 module earlier in the list
			// does not affect the footer.
			if (i == size - 1) {
				// 108: total groups module
				if (homeModule.getType() == 108) {
					isLastTotalGroup = true;
				} else {
					isLastTotalGroup = false;
				}
			}
		}

		UMULog.d("updateFooterView dataLoaded:" + isCurrentShowAll + " lastItemIsTotalGroup:" + isLastTotalGroup);
		if (!isCurrentShowAll || isLastTotalGroup) {
			//未看完
			hideFooter();
		} else {
			//全部看完了
			showIdleFooter();
			setFooterState(2, false);
		}
	}

	@Override
	public int getDataCount() {
		// A null list counts as zero rows, so the adapter can be queried before any data arrives.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public int getDataItemViewType(int position) {
		// Any failure, such as a position past the end of the list or a null list, falls back to
		// -1, and createItemViewHolder turns -1 into a blank view.
		try {
			return dataList.get(toDataIndex(position)).getType();
		} catch (Exception e) {

		}
		return -1;
	}

	/**
	 * Switches on the same type that createItemViewHolder used to build the holder, so each cast
	 * matches the class created there; a -1 or unlisted type matches no case and nothing is bound.
	 */
	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position) {
		int type = getDataItemViewType(position);
		int dataIndex = toDataIndex(position);
		// Positions that map past the data, such as the footer, are skipped.
		if (dataIndex < dataList.size()) {
			HomeModule homeModule = dataList.get(dataIndex);
			//是否是最后一个ITEM
			boolean isLast = dataIndex == dataList.size() - 1;
			switch (type) {
				case 100:
					// An empty banner list hides the row with GONE and keeps the module, so
					// adapter positions still line up with dataList.
					if (CollectionUtil.isNotEmpty(homeModule.data)) {
						((ItemBannerLayout) holder.itemView).setVisibility(View.VISIBLE);
						((ItemBannerLayout) holder.itemView).setData(homeModule.data, R.drawable.drawable_banner_default, true);
						((ItemBannerLayout) holder.itemView).setClickCallback(new CategoryEventListener() {
							@Override
							public void onLinkClick(String url, String title) {
								if (clickCallback != null) {
									// A banner click is repackaged as an ItemBannerBean holding
									// the link's title and url, then sent through the general
									// onItemClick together with the banner's module.
									ItemBannerBean itemBannerBean = new ItemBannerBean();
									itemBannerBean.title = title;
									itemBannerBean.url = url;
									clickCallback.onItemClick(homeModule, itemBannerBean);
								}
							}
						});
					} else {
						((ItemBannerLayout) holder.itemView).setVisibility(View.GONE);
					}
					break;
				case 101:
					((CategoryViewHolder) holder).bind(homeModule, isLast);
					break;
				case 102:
					((SessionModuleViewHolder) holder).bindData(homeModule, isLast);
					break;
				case 103:
					((GroupModuleViewHolder) holder).bindData(homeModule, isLast);
					break;
				case 104:
					((CommentModuleViewHolder) holder).bindData(homeModule, isLast);
					break;
				case 105:
					((TeacherModuleViewHolder) holder).bindData(homeModule, isLast);
					break;
				case 106:
					((LearnCircleModuleViewHolder) holder).bindData(homeModule, isLast);
					break;
				case 107:
					((CategoryGroupsModuleViewHolder) holder).bindData(homeModule, isLast);
					break;
				case 108:
					((TotalGroupsModuleViewHolder) holder).bindData(homeModule, isLast);
					break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		Context context = parent.getContext();
		switch (viewType) {

			case 100:
				// Overwrites the field, so if there is more than one banner row, only the latest
				// one is driven by startBanner and stopBanner.
				bannerLayout = new ItemBannerLayout(context);
				// The ItemBannerLayout is itself the item view, wrapped in an anonymous
				// ViewHolder, because bindItem works on holder.itemView directly.
				return new RecyclerView.ViewHolder(bannerLayout) {
				};
			case 101:
				// Unlike the other module rows, this one is inflated against the parent with
				// attachToRoot false, and its lambda forwards only item clicks.
				View itemView = layoutInflater.inflate(R.layout.homepage_module_category_list_item, parent, false);
				CategoryViewHolder holder = new CategoryViewHolder(itemView);
				holder.setListener((module, info) -> {
					if (clickCallback != null) {
						clickCallback.onItemClick(module, info);
					}

				});
				return holder;

			case 102:
				View sessionHolder = layoutInflater.inflate(R.layout.homepage_module_session_list_item, null);
				BaseModuleViewHolder<HotSessionInfo> sessionViewHolder = new SessionModuleViewHolder(activity, sessionHolder);
				// Session rows also forward onItemShow with a HotGroupInfo, and so do types 107
				// and 108.
				sessionViewHolder.setItemClickListener(new BaseModuleViewHolder.OnModuleItemClickListener<HotSessionInfo>() {

					@Override
					public void onModuleClick(HomeModule module) {
						if (clickCallback != null) {
							clickCallback.onModuleClick(module);
						}
					}

					@Override
					public void onItemShow(HomeModule module, HotGroupInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemShow(module, info);
						}
					}

					@Override
					public void onItemClick(HomeModule module, HotSessionInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemClick(module, info);
						}
					}
				});
				return sessionViewHolder;
			case 103://社群处理逻辑
				// Types 103, 105, 106, 107 and 108 all inflate the common list item layout and
				// differ only in the holder class that fills it.
				View groupHolder = layoutInflater.inflate(R.layout.homepage_module_common_list_item, null);
				BaseModuleViewHolder<HotGroupInfo> groupViewHolder = new GroupModuleViewHolder(activity, groupHolder);
				groupViewHolder.setItemClickListener(new BaseModuleViewHolder.OnModuleItemClickListener<HotGroupInfo>() {

					@Override
					public void onModuleClick(HomeModule module) {
						if (clickCallback != null) {
							clickCallback.onModuleClick(module);
						}
					}

					@Override
					public void onItemClick(HomeModule module, HotGroupInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemClick(module, info);
						}
					}
				});
				return groupViewHolder;

			case 105:
				View teacherHolder = layoutInflater.inflate(R.layout.homepage_module_common_list_item, null);
				BaseModuleViewHolder<TeacherInfo> teacherViewHolder = new TeacherModuleViewHolder(activity, teacherHolder);
				teacherViewHolder.setItemClickListener(new BaseModuleViewHolder.OnModuleItemClickListener<TeacherInfo>() {

					@Override
					public void onModuleClick(HomeModule module) {
						if (clickCallback != null) {
							clickCallback.onModuleClick(module);
						}
					}

					@Override
					public void onItemClick(HomeModule module, TeacherInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemClick(module, info);
						}
					}
				});
				return teacherViewHolder;

			case 104:// 讨论处理逻辑
				View commentHolder = layoutInflater.inflate(R.layout.homepage_module_comment_list_item, null);
				BaseModuleViewHolder<HotCommentInfo> commentViewHolder = new CommentModuleViewHolder(activity, commentHolder);
				commentViewHolder.setItemClickListener(new BaseModuleViewHolder.OnModuleItemClickListener<HotCommentInfo>() {

					@Override
					public void onModuleClick(HomeModule module) {
						if (clickCallback != null) {
							clickCallback.onModuleClick(module);
						}
					}

					@Override
					public void onItemClick(HomeModule module, HotCommentInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemClick(module, info);
						}
					}
				});
				return commentViewHolder;

			case 106:// 任务圈处理逻辑
				View learnCircleHolder = layoutInflater.inflate(R.layout.homepage_module_common_list_item, null);
				BaseModuleViewHolder<HotLearnCircleInfo> learnCircleViewHolder = new LearnCircleModuleViewHolder(activity, learnCircleHolder);
				learnCircleViewHolder.setItemClickListener(new BaseModuleViewHolder.OnModuleItemClickListener<HotLearnCircleInfo>() {

					@Override
					public void onModuleClick(HomeModule module) {
						if (clickCallback != null) {
							clickCallback.onModuleClick(module);
						}
					}

					@Override
					public void onItemClick(HomeModule module, HotLearnCircleInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemClick(module, info);
						}
					}
				});
				return learnCircleViewHolder;
			case 107:
				View categoryGroupsHolder = layoutInflater.inflate(R.layout.homepage_module_common_list_item, null);
				BaseModuleViewHolder<HotCategoryGroupInfo> categoryGroupViewHolder = new CategoryGroupsModuleViewHolder(activity, categoryGroupsHolder);
				categoryGroupViewHolder.setItemClickListener(new BaseModuleViewHolder.OnModuleItemClickListener<HotCategoryGroupInfo>() {

					@Override
					public void onModuleClick(HomeModule module) {
						if (clickCallback != null) {
							clickCallback.onModuleClick(module);
						}
					}

					@Override
					public void onItemShow(HomeModule module, HotGroupInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemShow(module, info);
						}
					}

					@Override
					public void onItemClick(HomeModule module, HotCategoryGroupInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemClick(module, info);
						}
					}
				});
				return categoryGroupViewHolder;
			case 108:
				View totalGroupsHolder = layoutInflater.inflate(R.layout.homepage_module_common_list_item, null);
				BaseModuleViewHolder<HotGroupInfo> totalGroupViewHolder = new TotalGroupsModuleViewHolder(activity, totalGroupsHolder);
				totalGroupViewHolder.setItemClickListener(new BaseModuleViewHolder.OnModuleItemClickListener<HotGroupInfo>() {

					@Override
					public void onModuleClick(HomeModule module) {
						if (clickCallback != null) {
							clickCallback.onModuleClick(module);
						}
					}

					@Override
					public void onItemShow(HomeModule module, HotGroupInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemShow(module, info);
						}
					}

					@Override
					public void onItemClick(HomeModule module, HotGroupInfo info) {
						if (clickCallback != null) {
							clickCallback.onItemShow(module, info);
						}
					}
				});
				return totalGroupViewHolder;
			// Reached for -1 from a failed type lookup and for any unlisted type; those positions
			// get a blank row, which bindItem leaves unbound.
			default:
				View view = new View(context);
				return new RecyclerView.ViewHolder(view) {
				};
		}
	}

	/**
	 * Treats the final adapter position as the footer, type -2, only when modules exist,
	 * footerView is set and state is not 3; otherwise that position resolves as data. Example: if
	 * getItemCount is 4 and the conditions hold, position 3 gets -2 and positions 0 to 2 get their
	 * modules' types.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == getItemCount() - 1) {
			if (!isModuleListEmpty() && footerView != null && this.state != 3) {
				//有模块数据的时候 才进行 foot想的相关设置
				return -2;
			}
		}
		//不设Header
		return getDataItemViewType(position);
	}

	/**
	 * Identity mapping because there is no header row; getDataItemViewType and bindItem both go
	 * through it, so adding a header would mean shifting the index here.
	 */
	public int toDataIndex(int position) {
		//不设Header
		return position;
	}

	public boolean isModuleListEmpty() {
		// Returns true for a null list as well as an empty one.
		return dataList == null || dataList.isEmpty();
	}

	@Override
	public void refreshItem(final HomeModule item) {
		// A refreshed module may have changed its isDataLoaded flag or its type, so the footer is
		// worked out again after the base refresh.
		super.refreshItem(item);
		//需要重新计算FooterView 属性
		updateFooterView();
	}

	//停顿banner轮播图
	public void stopBanner() {
		// Does nothing until a banner row has been created.
		if (bannerLayout != null) {
			bannerLayout.stopAutoPlay();
		}
	}

	//开启banner轮播
	public void startBanner() {
		if (bannerLayout != null) {
			bannerLayout.startAutoPlay();
		}
	}

	public void removeModule(HomeModule module) {
		// The indexOf check means removing a module that is not in the list causes no redraw;
		// remove then deletes the first element equal to the module.
		if (dataList != null && dataList.indexOf(module) >= 0) {
			dataList.remove(module);
			// The whole list is redrawn instead of notifying a single removal, and the footer is
			// then worked out from the shortened list.
			notifyDataSetChanged();
			updateFooterView();
		}
	}


}
