/*
 * Adapter for a list of category group cards. Each card shows a title, a watch-all link, a
 * horizontal strip of sub-category chips and at most three hot groups for the selected chip.
 * Clicks inside a card go through a per-holder listener to the adapter's public listener, which is
 * read at click time, so setListener may be called after holders exist. Each holder caches fetched
 * group lists per chip in contentMap and clears it on every bind. A chip tap shows the cached list
 * or requests page 1 of size 3. A response is shown only while the holder still displays the same
 * group id.
 */
package com.component.homepage.fragment.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.homepage.hot.HotCourseRepository;
import app.resource.LanguageResources;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.base.BaseActivity;
import com.library.util.CollectionUtil;
import com.melsanor.business.widget.recycle.DividerItemDecoration;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.componentservice.R;

import java.util.HashMap;
import java.util.List;

import callback.DataCallback;

public class HotCategoryGroupsAdapter extends BaseRecyclerViewAdapter<HotCategoryGroupInfo> {
    /**
     * Null means card clicks are dropped; the forwarding listener built in createItemViewHolder
     * checks it on each click.
     */
    public OnCategoryGroupListener listener;

    public HotCategoryGroupsAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView, false);

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // A failing bind, such as a bad cast or an out-of-range position, is only printed, and the
        // row keeps what it showed before.
        try {
            ((CategoryGroupsViewHolder) holder).bind(position, getItems().get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The empty hint and watch-all texts are set once per inflated card; bind later overwrites
        // the watch-all text with " >" appended.
        View root = layoutInflater.inflate(com.melsanor.homepage.R.layout.homepage_module_category_groups_list_item, parent, false);
        ((TextView) root.findViewById(com.melsanor.homepage.R.id.public_hint_empty)).setText(LanguageResources.getString(R.string.public_hint_empty));
        ((TextView) root.findViewById(com.melsanor.homepage.R.id.tv_watch_all)).setText(LanguageResources.getString(com.library.base.R.string.watch_all));
        // The holder receives a forwarding listener rather than the field itself, so replacing the
        // adapter's listener later still reaches existing holders.
        return new CategoryGroupsViewHolder(activity, root, new OnCategoryGroupListener() {
            @Override
            public void onWatchAllClick(HotCategoryGroupInfo info) {
                if (listener != null) {
                    listener.onWatchAllClick(info);
                }
            }

            @Override
            public void onGroupClick(int position, HotGroupInfo info) {
                if (listener != null) {
                    listener.onGroupClick(position, info);
                }
            }
        });
    }

    public void setListener(OnCategoryGroupListener listener) {
        this.listener = listener;
    }

    /**
     * The watch-all tap passes the whole card group; a group row tap passes the row's position
     * within the card's short list together with that group.
     */
    public interface OnCategoryGroupListener {
        void onWatchAllClick(HotCategoryGroupInfo groupInfo);

        void onGroupClick(int position, HotGroupInfo info);
    }


    public static class CategoryGroupsViewHolder extends RecyclerView.ViewHolder {
        View emptyView;
        /**
         * Keyed by CategoryModel, so lookups depend on that class's equals and hashCode; it is
         * cleared on each bind so every entry belongs to the currently bound group.
         */
        public HashMap<CategoryModel, List<HotGroupInfo>> contentMap = new HashMap<>();
        /**
         * Index of the highlighted sub-category; bind sets it from the group's selected
         * sub-category, falling back to the first one.
         */
        int seletedIndex = 0;
        private BaseActivity activity;
        private LinearLayout titleLayout;
        private TextView titleView;
        private TextView watchAllView;
        private RecyclerView categoryRecycler;
        private RecyclerView groupRecycler;
        /**
         * The group currently bound; async callbacks compare its id with the id captured at
         * request time to drop stale responses.
         */
        private HotCategoryGroupInfo groupInfo;
        private HotSubCategoryAdapter categoryAdapter;
        private HotGroupAdapter groupAdapter;
        private OnCategoryGroupListener listener;

        public CategoryGroupsViewHolder(BaseActivity activity, View itemView, OnCategoryGroupListener listener) {
            super(itemView);
            this.activity = activity;
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View itemView) {
            titleLayout = (LinearLayout) itemView.findViewById(com.melsanor.homepage.R.id.ll_title);
            titleView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_title);
            watchAllView = (TextView) itemView.findViewById(com.melsanor.homepage.R.id.tv_watch_all);
            categoryRecycler = (RecyclerView) itemView.findViewById(com.melsanor.homepage.R.id.categoryRv);
            groupRecycler = (RecyclerView) itemView.findViewById(com.melsanor.homepage.R.id.recyclerView);
            emptyView = itemView.findViewById(com.melsanor.homepage.R.id.ll_empty);

            // Chips scroll horizontally in their own adapter.
            LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            categoryRecycler.setLayoutManager(categoryLayoutManager);
            Context context = itemView.getContext();
            categoryAdapter = new HotSubCategoryAdapter(activity, categoryRecycler);
            categoryRecycler.setAdapter(categoryAdapter);
            // The first chip gets a 16dp start gap and every chip a 12dp end gap, e.g. chips 0 and
            // 1 get left offsets of 16dp and 0.
            categoryRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = categoryRecycler.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.left = DensityUtil.dp2px(context,16);
                    } else {
                        outRect.left = 0;
                    }
                    outRect.right = DensityUtil.dp2px(context,12);
                }
            });
            categoryRecycler.setPaddingRelative(0, DensityUtil.dp2px(context,14), 0, 0);
            // A chip tap highlights it, remembers its index and shows or fetches its groups.
            categoryAdapter.setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CategoryModel>() {
                @Override
                public void onItemClick(int position, CategoryModel data) {
                    categoryAdapter.setSelectedPosition(position);
                    seletedIndex = position;
                    loadGroups(groupInfo, data);
                }
            });


            LinearLayoutManager groupLayoutManager = new LinearLayoutManager(itemView.getContext());
            groupRecycler.setLayoutManager(groupLayoutManager);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1, 1, context.getResources().getColor(com.melsanor.support.ui.R.color.Background));
            itemDecoration.setTopOffset(DensityUtil.dp2px(context,16));
            itemDecoration.setBottomOffset(DensityUtil.dp2px(context,16));
            itemDecoration.setDividerHeight(1);
            groupRecycler.addItemDecoration(itemDecoration);
            // Load-more and rank badges are both off, so rows appear without rank icons.
            groupAdapter = new HotGroupAdapter(activity, groupRecycler, false, false);
            groupRecycler.setAdapter(groupAdapter);
            groupAdapter.setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<HotGroupInfo>() {
                @Override
                public void onItemClick(int position, HotGroupInfo data) {
                    if (listener != null) {
                        listener.onGroupClick(position, data);
                    }
                }
            });
            watchAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWatchAllClick(groupInfo);
                    }
                }
            });
            // 空视图消费触摸事件，不向下传递
            emptyView.setOnTouchListener((v, event) -> true);

        }

        /**
         * Records the chosen sub-category on the group before loading, so a rebind of the same
         * group restores this chip even while the request is pending.
         */
        private void loadGroups(HotCategoryGroupInfo groupInfo, CategoryModel data) {
            groupInfo.seletedSubCategory = data;
            // An empty but non-null cached list counts as a hit, so it shows the empty view
            // without asking again.
            if (contentMap.get(data) != null) {
                showGroups(contentMap.get(data));

            } else {
                // Size 3 and page 1 match the three-row cap in showGroups.
                HotCourseRepository repository = new HotCourseRepository();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("channel", "category");
                params.put("sub_channel_id", data.id);
                params.put("module", "hot_course");
                params.put("is_filter_p", "1");
                params.put("is_filter_c", "1");
                params.put("size", "3");
                params.put("page", "1");

                repository.fetchList(params, new DataCallback<List<HotGroupInfo>>() {
                    @Override
                    public void failure(String code, String msg) {
                        // The tapped chip stays highlighted, so the previous list is replaced by
                        // the empty view while the holder still shows the same group.
                        if (CategoryGroupsViewHolder.this.groupInfo != null
                                && TextUtils.equals(groupInfo.id, CategoryGroupsViewHolder.this.groupInfo.id)) {
                            showGroups(null);
                        }
                    }

                    @Override
                    public void success(List<HotGroupInfo> hotContentInfos) {
                        // Unqualified groupInfo here is the method parameter captured at request
                        // time, while the qualified one is the holder's current group; a mismatch
                        // means the holder was rebound, so the result is neither cached nor shown.
                        if (activity != null && groupInfo != null && CategoryGroupsViewHolder.this.groupInfo != null) {
                            if (TextUtils.equals(groupInfo.id, CategoryGroupsViewHolder.this.groupInfo.id)) {
                                contentMap.put(data, hotContentInfos);
                                showGroups(hotContentInfos);
                            }
                        }
                    }

                    @Override
                    public void end() {

                    }
                });
            }
        }

        public void bind(int position, HotCategoryGroupInfo info) {
            this.groupInfo = info;
            if (info != null) {
                // The cache belonged to the previously bound group and must not leak into this
                // one.
                contentMap.clear();
                titleView.setText(info.name);
                watchAllView.setText(LanguageResources.getString(com.library.base.R.string.watch_all) + " >");
                categoryAdapter.setData(info.subChannelList);
                // Clears any highlight left from the previous group before the block below picks
                // one.
                categoryAdapter.setSelectedPosition(-1);

                if (CollectionUtil.isNotEmpty(categoryAdapter.getItems()) && categoryAdapter.getSelectedPosition() == -1) {
                    // The highlight and the preloaded content both follow the group's selected
                    // sub-category, or the first one when none is selected.
                    int index = info.subChannelList.indexOf(info.seletedSubCategory);
                    // indexOf gives -1 when no sub-category is selected or the stored one is not
                    // in this list, e.g. a null selection yields index 0.
                    seletedIndex = index < 0 ? 0 : index;
                    categoryAdapter.setSelectedPosition(seletedIndex);
                    CategoryModel subChannelItem = info.subChannelList.get(seletedIndex);
                    groupInfo.seletedSubCategory = subChannelItem;
                    // The contents held by the group are treated as the selected
                    // sub-category's list, so tapping it needs no request.
                    contentMap.put(subChannelItem, info.contentList);
                }
                // Shows the group's own contents even when there are no chips; showGroups writes
                // the same list back to contentList.
                showGroups(info.contentList);
            }
        }

        /**
         * groupInfo must already be bound, because the shown list is stored on it first and a
         * rebind then shows the last list displayed.
         */
        public void showGroups(List<HotGroupInfo> infos) {
            groupInfo.contentList = infos;
            // Null or empty input swaps the list for the touch-consuming empty view.
            if (CollectionUtil.isEmpty(infos)) {
                emptyView.setVisibility(View.VISIBLE);
                groupRecycler.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                groupRecycler.setVisibility(View.VISIBLE);
                List<HotGroupInfo> showList = infos;
                // For 5 items, subList(0, 3) shows the first three; subList is a view backed by
                // infos, not a copy.
                if (infos.size() > 3) {
                    showList = infos.subList(0, 3);
                }
                groupAdapter.setData(showList);
                groupAdapter.notifyDataSetChanged();
            }
        }

    }
}
