/*
 * Backs a RecyclerView of fixed-width cards for a LiveLibActivity, each card either an image (type
 * 1) or an element (type 2). It keeps the ordered list of LiveLib entries, a list of removed
 * entries that already have a stored id, and the start and end positions of the current drag. Drag
 * moves change the list at once through onItemMove, and finishDrag must be called afterwards to
 * renumber the span that was dragged over. Click listeners attached in onBindViewHolder change a
 * card's select, hide or delete state, renumber from its index and refresh the list. Mode 1
 * enables single selection, and mode 2 hides the delete and hide controls.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.live.LiveLibActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.business.widget.recycle.ItemMoveSwipeListener;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.Views;

import java.util.ArrayList;

public class LiveLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveSwipeListener {

    public interface OnLibsChangedListener {

        void onLibsChanged();
    }

    private final LiveLibActivity activity;
    /**
     * Mode 1 turns on the selection highlight, click-to-select and auto-selection of a first added
     * card; mode 2 keeps the operation bar hidden.
     */
    private final int mode;
    private boolean operationVisible;
    private final int itemMargin;
    private final int itemWidth;

    /**
     * The position where the current drag began, or -1 when no drag is in progress; dragTo holds
     * the latest target position.
     */
    private int dragFrom = -1;
    private int dragTo = -1;

    /**
     * Replaced wholesale by setLibs; getLibs hands out this same list object, so callers see and
     * share later changes.
     */
    private ArrayList<LiveLib> libs;
    /**
     * Grows only through DeleteClickListener; setLibs does not clear it.
     */
    private ArrayList<LiveLib> deletedLibs;
    private OnLibsChangedListener changeListener;

    public LiveLibAdapter(LiveLibActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;

        itemMargin = DensityUtil.dpToPx(activity, 8.0f);
        // Two cards per row, each with start and end margins of itemMargin. With an 8dp margin of
        // 24px on a 1080px screen: (1080 - 144) / 2 = 468px per card, so two cards plus their four
        // margins take 1032px.
        itemWidth = (ScreenUtil.getScreenWidth(activity) - itemMargin * 6) / 2;

        libs = new ArrayList<>();
        deletedLibs = new ArrayList<>();
    }

    public ArrayList<LiveLib> getLibs() {
        return libs;
    }

    public ArrayList<LiveLib> getDeletedLibs() {
        return deletedLibs;
    }

    public boolean isEmpty() {
        return libs == null || libs.isEmpty();
    }

    /**
     * Renumbering covers the lower drag position up to one past the higher, whichever way the card
     * moved. For a drag from 5 to 2, dragFrom > dragTo, so updateOrders receives 2 and 6. The
     * positions are then reset to -1 so the next drag records a fresh start.
     */
    public void finishDrag() {
        // 结束拖动，进行排序
        if (dragFrom > dragTo) {
            LiveLib.updateOrders(libs, dragTo, dragFrom + 1);
        } else {
            LiveLib.updateOrders(libs, dragFrom, dragTo + 1);
        }
        notifyDataSetChanged();

        dragFrom = -1;
        dragTo = -1;
    }

    /**
     * Does nothing if the lib is not in the list. Otherwise every card after the removed index may
     * get a new number, so the whole list is refreshed rather than only the removed row.
     */
    public void removeLib(LiveLib lib) {
        int index = libs.indexOf(lib);
        if (index != -1) {
            libs.remove(index);

            LiveLib.updateOrders(libs, index);

            notifyDataSetChanged();

            if (changeListener != null) {
                changeListener.onLibsChanged();
            }
        }
    }

    /**
     * A null argument becomes an empty list, so getItemCount and the other methods never see null.
     */
    public void setLibs(ArrayList<LiveLib> libs) {
        this.libs = libs != null ? libs : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOperationVisible(boolean operationVisible) {
        this.operationVisible = operationVisible;
        notifyDataSetChanged();
    }

    public void setOnChangeListener(OnLibsChangedListener listener) {
        changeListener = listener;
    }

    /**
     * Only the first move of a drag sets dragFrom, so a drag made of several steps keeps its
     * origin. For example, moves 1→2 and then 2→3 leave dragFrom 1 and dragTo 3. Only
     * notifyItemMoved runs here, so the shown order numbers stay stale until finishDrag.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 记录移动的位置
        if (dragFrom < 0) {
            dragFrom = fromPosition;
        }
        dragTo = toPosition;

        // 更新数据
        LiveLib lib = libs.get(fromPosition);
        libs.remove(fromPosition);
        libs.add(toPosition, lib);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int i) {
        // A swiped card goes as its delete button does: renumbered, listener told, stored lib queued.
        new DeleteClickListener(libs.get(i)).onClick(null);
    }

    /**
     * New cards are appended after the old last position. Their orders continue from
     * LiveLib.getLastOrder on the last index, which is -1 for an empty list. If that call returns
     * 4, three elements get 5, 6 and 7. Null elements are skipped, so the inserted range uses the
     * added count rather than elements.size().
     */
    public void addElements(ArrayList<ElementDataBean> elements) {
        if (elements != null && !elements.isEmpty()) {
            int positionStart = this.libs.size();
            // 最后一个 lib 的排序号
            int nextOrder = LiveLib.getLastOrder(libs, libs.size() - 1);
            int added = 0;
            for (int i = 0; i < elements.size(); i++) {
                ElementDataBean e = elements.get(i);
                if (e != null) {
                    LiveLib lib = new LiveLib();
                    lib.type = 2;
                    lib.elementId = e.elementId;
                    lib.elementType = e.type;
                    lib.title = e.title;
                    lib.hide = false;
                    lib.order = ++nextOrder;

                    // 就第一个元素进行处理
                    if (mode == 1) {
                        if (i == 0) {
                            boolean hasSelect = false;
                            for (LiveLib l : this.libs) {
                                if (l.hide == false) {
                                    hasSelect = true;
                                    break;
                                }
                            }
                            if (hasSelect == false) {
                                lib.select = true;
                            }
                        }
                    }

                    this.libs.add(lib);
                    added++;
                }
            }
            notifyItemRangeInserted(positionStart, added);

            if (changeListener != null) {
                changeListener.onLibsChanged();
            }
        }
    }

    /**
     * Works like addElements, but nothing is filtered out, so the inserted count is images.size().
     * No id is assigned to the new cards here.
     */
    public void addImages(ArrayList<String> images) {
        if (images != null && !images.isEmpty()) {
            int positionStart = this.libs.size();
            // 最后一个 lib 的排序号
            int nextOrder = LiveLib.getLastOrder(libs, libs.size() - 1);
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);
                LiveLib lib = new LiveLib();
                lib.type = 1;
                lib.imagePath = path;
                lib.hide = false;
                lib.order = ++nextOrder;

                // 就第一张图进行处理
                if (mode == 1) {
                    if (i == 0) {
                        boolean hasSelect = false;
                        for (LiveLib l : this.libs) {
                            if (l.hide == false) {
                                hasSelect = true;
                                break;
                            }
                        }
                        if (hasSelect == false) {
                            lib.select = true;
                        }
                    }
                }

                this.libs.add(lib);
            }
            notifyItemRangeInserted(positionStart, images.size());
            if (changeListener != null) {
                changeListener.onLibsChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return libs.size();
    }

    /**
     * Types 1 and 2 pass through unchanged. Any other type falls back to the base adapter's
     * default of 0, which onCreateViewHolder and onBindViewHolder treat as a blank row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = libs.get(position).type;
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_lib_image, parent, false);
                // This cast requires the inflated root to get MarginLayoutParams from the parent
                // it was inflated against.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.setMarginStart(itemMargin);
                params.setMarginEnd(itemMargin);
                params.width = itemWidth;
                itemView.setLayoutParams(params);
                return new ImageLiveCardViewHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_lib_element, parent, false);
                params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                params.setMarginStart(itemMargin);
                params.setMarginEnd(itemMargin);
                params.width = itemWidth;
                itemView.setLayoutParams(params);
                return new ElementLiveCardViewHolder(itemView);
            default:
                // Rows of unknown type get a placeholder holder that binding leaves untouched.
                return Views.createViewHolder(parent.getContext(), 0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            return;
        }

        LiveLib lib = libs.get(position);

        // Holders for types 1 and 2 are both subclasses of BaseLiveCardViewHolder, which is what
        // makes this cast work once type 0 has returned.
        BaseLiveCardViewHolder vh = (BaseLiveCardViewHolder) holder;

        // 排序
        if (lib.hide) {
            vh.orderView.setVisibility(View.GONE);
        } else {
            vh.orderView.setVisibility(View.VISIBLE);
            vh.orderView.setText(String.valueOf(lib.order));
        }

        // 隐藏
        vh.hideStateView.setVisibility(lib.hide ? View.VISIBLE : View.GONE);
        // 选择模式下亮框
        vh.stateView.setBackgroundResource(mode == 1 && lib.select ? R.drawable.shape_live_card_corner_select : R.drawable.shape_live_card_corner_normal);
        // 操作
        if (operationVisible && mode != 2 && !lib.select) {
            vh.operationView.setVisibility(View.VISIBLE);
            vh.deleteView.setOnClickListener(new DeleteClickListener(lib));
            vh.hideView.setText(LanguageResources.getString(lib.hide ? R.string.hide_cancel : R.string.hide));
            vh.hideView.setOnClickListener(new HideClickListener(lib));
        } else {
            vh.operationView.setVisibility(View.GONE);
        }
        // 点击选择
        vh.cardView.setOnClickListener(new SelectClickListener(lib));

        switch (type) {
            case 1:
                if (holder instanceof ImageLiveCardViewHolder) {
                    ImageLiveCardViewHolder imageVH = (ImageLiveCardViewHolder) holder;
                    // The lib.type checks guard against a holder whose class does not match the
                    // lib it is bound to.
                    if (lib.type == 1) {
                        String url = lib.getImageUrl();
                        SourceServiceFactory.create().load(activity, url, R.drawable.ic_live_lib_loading, R.drawable.ic_live_lib_failure, imageVH.photoView);
                    }
                }
                break;
            case 2:
                if (holder instanceof ElementLiveCardViewHolder) {
                    ElementLiveCardViewHolder elementVH = (ElementLiveCardViewHolder) holder;
                    if (lib.type == 2) {
                        int type1 = lib.elementType;

                        if (lib.hide) {
                            // 隐藏
                            elementVH.iconView.setVisibility(View.GONE);
                            elementVH.typeView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.text_display_50));
                            elementVH.contentView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.text_display_50));
                        } else {
                            elementVH.iconView.setVisibility(View.VISIBLE);
                            elementVH.iconView.setType(type1);
                            elementVH.typeView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text1));
                            elementVH.contentView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text1));
                        }

                        elementVH.typeView.setText(SessionDisplayHelper.getSessionTitle(activity, type1));

                        // An empty title leaves the content view's existing text unchanged.
                        if (TextUtils.isEmpty(lib.title) == false) {
                            elementVH.contentView.setText(lib.title);
                        }
                    }
                }
                break;
        }
    }

    /**
     * In mode 1, clicking an unselected card clears the first selected card it finds (at most one
     * is expected), selects this one, unhides it and renumbers from its index. It then refreshes
     * the list and marks the activity dirty. Clicking an already selected card does nothing.
     */
    private class SelectClickListener implements View.OnClickListener {

        private final LiveLib lib;

        public SelectClickListener(LiveLib lib) {
            this.lib = lib;
        }

        @Override
        public void onClick(View v) {
            if (mode == 1 && lib.select == false) {
                // 去掉之前选中的
                for (LiveLib item : libs) {
                    if (item.select) {
                        item.select = false;
                        break;
                    }
                }
                // 选中当前的
                lib.select = true;
                // 隐藏取消掉
                lib.hide = false;

                // 重新排序
                {
                    int index = libs.indexOf(lib);
                    if (index != -1) {
                        LiveLib.updateOrders(libs, index);
                    }
                }

                notifyDataSetChanged();

                activity.setDirty(true);
            }
        }
    }

    /**
     * Removes the lib first, which renumbers the list and notifies the listener. Only a lib with
     * an id that is non-empty and not "0" is flagged for deletion and queued. Cards added through
     * addImages or addElements get no id in this class. The click view is never read, which lets
     * onItemSwiped pass null.
     */
    private class DeleteClickListener implements View.OnClickListener {

        private final LiveLib lib;

        public DeleteClickListener(LiveLib lib) {
            this.lib = lib;
        }

        @Override
        public void onClick(View v) {
            removeLib(lib);
            if (TextUtils.isEmpty(lib.id) == false && ("0".equals(lib.id) == false)) {
                // 需要删除数据
                lib.delete = true;
                deletedLibs.add(lib);
            }
        }
    }

    private class HideClickListener implements View.OnClickListener {

        private final LiveLib lib;

        public HideClickListener(LiveLib lib) {
            this.lib = lib;
        }

        /**
         * Toggles hidden state and sets the order to 0 before renumbering from the lib's index.
         * This path calls neither the change listener nor activity.setDirty.
         */
        @Override
        public void onClick(View v) {
            lib.hide = !lib.hide;
            lib.order = 0;

            // 重新排序
            {
                int index = libs.indexOf(lib);
                if (index != -1) {
                    LiveLib.updateOrders(libs, index);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Views are looked up once per holder. The private fields are still readable by the enclosing
     * adapter because the holder is a nested class.
     */
    public static class BaseLiveCardViewHolder extends RecyclerView.ViewHolder {

        private final View cardView;
        private final TextView orderView;
        private final View hideStateView;
        private final View stateView;
        private final View operationView;
        private final ImageView deleteView;
        private final TextView hideView;

        public BaseLiveCardViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            orderView = itemView.findViewById(R.id.tv_order);
            hideStateView = itemView.findViewById(R.id.v_state_hide);
            stateView = itemView.findViewById(R.id.v_state);
            operationView = itemView.findViewById(R.id.rl_operation);
            deleteView = itemView.findViewById(R.id.iv_del);
            hideView = itemView.findViewById(R.id.tv_hide);
        }
    }

    /**
     * Adds the photo view into which onBindViewHolder loads the lib's image URL.
     */
    public static class ImageLiveCardViewHolder extends BaseLiveCardViewHolder {

        private final ImageView photoView;

        public ImageLiveCardViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Adds the type icon and the two text views that element cards use, whose colours are dimmed
     * while the card is hidden.
     */
    public static class ElementLiveCardViewHolder extends BaseLiveCardViewHolder {

        private final ElementIconView iconView;
        private final TextView typeView;
        private final TextView contentView;

        public ElementLiveCardViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_element_type);
            typeView = itemView.findViewById(R.id.tv_element_type);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
