/*
 * Drives the photo list of an element screen, with two fixed rows, a header and a bar, before the
 * photos, so an adapter position is a data index plus headerCount. Photos render either as big
 * full-width cards or as small grid cells, depending on the host's display mode. Binding is
 * delegated to PhotoDataBindHelper, and its callbacks are mapped back onto rows through
 * dataList.indexOf. The host ElementCallback supplies the session, layouts, sizes, sorting and
 * progress handling, while PhotoCartPopup reports menu actions back through updatePhoto. New pages
 * arrive through appendData, which skips photos already present and sets the footer state.
 */
package com.melsanor.activity.session.normal.show.photo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.base.R;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.util.PhotoDataBindHelper;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.util.CourseNavigator;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.resource.LanguageResources;
import session.photo.popup.PhotoCartPopup;

public class ElementShowPhotoAdapter extends AloneRecycleViewAdapter<ElementPhotoCartBean>
        implements PhotoCartPopup.PhotoCartHost {

    /**
     * Negative view types keep the header, bar and photo rows apart from the base adapter's own
     * types.
     */
    public final int viewTypeHeader = -10;
    public final int viewTypeBar = -11;
    /**
     * Number of rows ahead of the first photo; every index conversion below depends on it.
     */
    public final int headerCount = 2;

    private final int viewTypeSmall = -12;
    private final int viewTypeBig = -13;

    private final LayoutInflater inflater;
    private final ElementCallback callback;
    private PhotoCartPopup actionHelper;
    /**
     * Holds TeacherConfig.getPhotoUrl() and is handed to the binder as the user avatar.
     */
    private String userId;
    private String sessionUserId;
    private int smallImageSize;
    private int bigImageSize;
    private String teacherName;
    /**
     * Passed with every bound photo to show or hide its operation controls; true until
     * setShowOperations changes it.
     */
    private boolean showOperations = true;

    /**
     * The callback must not be null, since its image size is read here; big images take the full
     * screen width.
     */
    public ElementShowPhotoAdapter(BaseActivity activity, RecyclerView recyclerView, AloneRecycleViewAdapter.LoadMoreListener listener, ElementCallback callback) {
        super(activity, recyclerView, listener);
        resources = activity.getResources();
        inflater = LayoutInflater.from(activity);
        this.callback = callback;
        this.userId = TeacherConfig.getPhotoUrl();
        sessionUserId = TeacherConfig.getTeacherId();
        Teacher teacher = Teacher.newInstance();
        teacherName = teacher == null ? "" : teacher.teacherName;
        bigImageSize = ScreenUtil.getScreenWidth();
        smallImageSize = callback.getImageSize();
        actionHelper = new PhotoCartPopup(activity, 0, this);
    }

    /**
     * 头部新增2个view
     *
     * @param index int
     * @return int
     */
    public int toAdapterPosition(int index) {
        // Maps a data index to its adapter position, e.g. index 0 becomes position 2.
        return index + headerCount;
    }

    public int toItemIndex(int position) {
        // Inverse of toAdapterPosition; positions 0 and 1 give negative indices.
        return position - headerCount;
    }

    @Override
    public int getDataCount() {
        return super.getDataCount() + headerCount;
    }

    public boolean isFixedViewType(int position) {
        int type = getItemViewType(position);
        // Treats the header, the bar and type -2 as rows that are not photos.
        return type == viewTypeHeader || type == viewTypeBar || type == -2;
    }

    @Override
    public String getTeacherId() {
        return sessionUserId;
    }

    public boolean isAfterHeader(int position) {
        return position >= headerCount - 1;
    }

    public void setShowOperations(boolean bool) {
        showOperations = bool;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Positions 0 and 1 are always the header and the bar; each later row is small when the
        // host's display mode is 2, and big in any other mode or without a callback.
        if (position == 0) {
            return viewTypeHeader;
        } else if (position == 1) {
            return viewTypeBar;
        } else {
            if (callback != null && callback.getDisplayMode() == 2) {
                return viewTypeSmall;
            }
            return viewTypeBig;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        int viewType = getDataItemViewType(position);
        // Header and bar rows are filled by the host when they are created, so only photo rows are
        // bound here.
        if (viewType != viewTypeBig && viewType != viewTypeSmall) {
            return;
        }
        final int index = toItemIndex(position);
        final ElementPhotoCartBean bean = dataList.get(index);
        /**
         * 大图展示
         */
        boolean showBigImage = viewType == viewTypeBig;
        if (showBigImage) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Big cards get a 10dp gap above, except the first photo, which sits right under the
            // bar.
            layoutParams.topMargin = index == 0 ? 0 : DensityUtil.dipToPx(10.0F);
        }
        // The binder's mode numbering differs from the host's: here 2 means big and 1 means small.
        int displayMode = showBigImage ? 2 : 1;
        PhotoDataBindHelper.bindPhoto(activity, (PhotoDataBindHelper.PhotoItemHolder) holder, displayMode, showOperations, bean, new PhotoDataBindHelper.PhotoActionListener() {

            @Override
            public String getTeacherId() {
                return sessionUserId;
            }

            @Override
            public View.OnClickListener getMoreClickListener(ElementPhotoCartBean cartBean) {
                // The popup menu listener is built for the photo bound at this row.
                return actionHelper.new MenuClickListener(bean);
            }

            @Override
            public String getUserName() {
                return teacherName;
            }

            @Override
            public View.OnClickListener getCommentClickListener(int pos, ElementPhotoCartBean cartBean) {
                PhotoDataBindHelper.PhotoClickListener clickListener = new PhotoDataBindHelper.PhotoClickListener(activity,
                        pos, callback.getGroup(), callback.getSession(), cartBean);
                // After the comment action, the list scrolls back to this photo with the host's
                // offset one second later; nothing is scheduled if the activity is gone or
                // finishing when the click happens.
                clickListener.setListener(v -> {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                            if (manager instanceof LinearLayoutManager) {
                                // The index is looked up again when the runnable runs, so the row
                                // is found even if items moved in the meantime; a photo no longer
                                // in the list gives -1 and targets position 1, the bar.
                                int targetPosition = dataList.indexOf(cartBean) + headerCount;
                                ((LinearLayoutManager) manager).scrollToPositionWithOffset(targetPosition, callback != null ? callback.getScrollOffset() : 0);
                            }
                        }
                    }, 1000);
                });
                return clickListener;
            }

            @Override
            public void onLikeUpdated(ElementPhotoCartBean cartBean) {
                // Rows are found by equality in dataList at call time rather than by the bound
                // position, so a bean that has left the list triggers nothing.
                int newIndex = dataList.indexOf(cartBean);
                if (newIndex != -1) {
                    int where = toAdapterPosition(newIndex);
                    notifyItemChanged(where);
                }
            }

            @Override
            public void onLikeChanged(ElementPhotoCartBean cartBean) {
                // Only an on-screen big card is rebound in place; findViewHolderForAdapterPosition
                // returns null for rows not laid out, and small cells are left as they are.
                int itemIndex = dataList.indexOf(bean);
                if (itemIndex != -1) {
                    int target = toAdapterPosition(itemIndex);
                    RecyclerView.ViewHolder detailHolder = recyclerView.findViewHolderForAdapterPosition(target);
                    if (detailHolder instanceof PhotoDataBindHelper.ItemHolderBig) {
                        PhotoDataBindHelper.ItemHolderBig bigHolder = (PhotoDataBindHelper.ItemHolderBig) detailHolder;
                        bigHolder.bindLikes(sessionUserId, cartBean);
                    }
                }
            }

            @Override
            public void onPhotoClicked() {
                // Opens the detail screen with the whole list, the index of this photo and the
                // current sort, so it can page through the same order.
                CourseNavigator.openSessionPhotoDetail(activity, callback.getGroup(), callback.getSession(), callback.getSessionId(),
                        dataList, dataList.indexOf(bean), callback.getSortType(), callback.getSortOrder());
            }

            @Override
            public String getSessionId() {
                return callback.getSessionId();
            }

            @Override
            public void onCommentsLoaded(ElementPhotoCartBean cartBean) {
                int pos = dataList.indexOf(cartBean);
                if (pos != -1) {
                    int adapterPosition = toAdapterPosition(pos);
                    notifyItemChanged(adapterPosition);
                }
            }

            @Override
            public void hideProgressBar() {
                callback.hideProgressBar();
            }

            @Override
            public void onLikeMoreClicked() {
                CourseNavigator.openPhotoLikeList(activity, getSessionId(), bean.photoInfoBean.id);
            }

            @Override
            public void updateDescription(ElementPhotoInfoBean infoBean, PhotoDataBindHelper.ItemHolderBig holderBig) {
                // Descriptions that need no collapsing hide the toggle; otherwise the toggle text
                // names the action the next tap performs.
                if (!infoBean.isCollapseShow) {
                    holderBig.contentArrowView.setVisibility(View.GONE);
                    return;
                }
                holderBig.describeView.setCollapsed(infoBean.isCollapsed);
                holderBig.contentArrowView.setVisibility(View.VISIBLE);
                int resId = infoBean.isCollapsed ? R.string.expand : R.string.collapse;
                holderBig.contentArrowView.setText(LanguageResources.getString(resId));
                holderBig.contentArrowView.setOnClickListener(new CollapseClickListener(infoBean, holderBig));
            }

            @Override
            public String getUserAvatar() {
                return userId;
            }

            @Override
            public void showProgressBar() {
                callback.showProgressBar();
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The host provides the header and bar layouts and fills each view once when it is
        // created; the anonymous subclasses exist because ViewHolder is abstract.
        switch (viewType) {
            case viewTypeHeader:
                View headerView = inflater.inflate(callback.getHeaderLayoutRes(), parent, false);
                RecyclerView.ViewHolder headerHolder = new RecyclerView.ViewHolder(headerView) {

                };
                if (null != callback) {
                    callback.initHeadView(headerHolder.itemView);
                }
                return headerHolder;
            case viewTypeBar:
                View barView = inflater.inflate(callback.getBarLayoutRes(), parent, false);
                RecyclerView.ViewHolder barHolder = new RecyclerView.ViewHolder(barView) {

                };
                if (null != callback) {
                    callback.initBarView(barHolder.itemView);
                }
                return barHolder;
            case viewTypeSmall:
                View imgSmall = inflater.inflate(com.melsanor.R.layout.include_element_show_photo_image_item, parent, false);
                return new PhotoDataBindHelper.ItemHolderSmall(imgSmall, smallImageSize);
            case viewTypeBig:
                View itemView = inflater.inflate(com.melsanor.R.layout.adapter_element_show_photo_item, parent, false);
                return new PhotoDataBindHelper.ItemHolderBig(itemView, bigImageSize,0);

        }
        // Unknown view types give null.
        return null;
    }

    @Override
    public void appendData(List<ElementPhotoCartBean> data) {
        // A null or empty page means there is no more data: the footer is set to state 2 and
        // nothing is added.
        if (data == null || data.isEmpty()) {
            setFooterState(2, false);
            return;
        }
        // A full page, or any page while pageSize is 0, sets footer state 0 for further loading; a
        // short page, e.g. 12 items with pageSize 20, sets state 2.
        if (pageSize == 0 || data.size() >= pageSize) {
            setFooterState(0, true);
        } else {
            setFooterState(2, false);
        }
        int size = getItemCount() - 1;
        // 如果数据已存在就不要更新
        List<ElementPhotoCartBean> datas = new ArrayList<>();
        for (ElementPhotoCartBean bean : data) {
            // Photos already present by equals are dropped, so overlapping pages do not duplicate
            // rows.
            if (!dataList.contains(bean)) {
                datas.add(bean);
            }
        }
        boolean wasEmpty = dataList.isEmpty();
        dataList.addAll(datas);
        // The first page redraws everything, since the list showed only the header before; later
        // pages announce just the inserted range.
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(size, datas.size());
        }
    }

    @Override
    public int getItemCount() {
        // With no photos only the header row is shown, and getItemViewType reports it as the
        // header for any position.
        if (dataList.size() == 0) {
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.size() == 0) {
            return viewTypeHeader;
        }
        return super.getItemViewType(position);
    }

    @Override
    public String getSessionId() {
        return callback.getSessionId();
    }

    /**
     * Host contract: supplies session data, header and bar layouts, image size, sort settings,
     * display mode and scroll offset, and receives progress and selection changes.
     */
    public interface ElementCallback {

        String getSessionId();

        GroupData getGroup();

        SessionData getSession();

        int getHeaderLayoutRes();

        void initHeadView(View headView);

        int getBarLayoutRes();

        void initBarView(View barView);

        int getImageSize();

        void showProgressBar();

        void hideProgressBar();

        void onSelectionChanged(List<String> selection);

        String getSortType();

        int getSortOrder();

        int getDisplayMode();

        int getScrollOffset();
    }

    @Override
    public void hideProgressBar() {
        callback.hideProgressBar();
    }

    @Override
    public void updatePhoto(String action, ElementPhotoCartBean cartBean) {
        // The index is -1 when the photo is not in the list, and the removal actions then do
        // nothing.
        final int index = getItems().indexOf(cartBean);
        int itemCount = toAdapterPosition(index);
        switch (action) {
            // Shielded and deleted photos are removed with a full refresh, since every later row
            // shifts.
            case "shield":
                if (index > -1) {
                    getItems().remove(index);
                    notifyDataSetChanged();
                }
                return;
            // Top changes only set the isTop flag to "1" or "0" and redraw that row; unknown
            // actions do nothing.
            case "un_top":
                cartBean.photoInfoBean.isTop = "0";
                notifyItemChanged(itemCount);
                return;
            case "del":
                if (index > -1) {
                    getItems().remove(index);
                    notifyDataSetChanged();
                }
                return;
            case "top":
                cartBean.photoInfoBean.isTop = "1";
                notifyItemChanged(itemCount);
                break;
        }
    }

    @Override
    public void openTinyExplain(List<String> list) {
        // The popup's selected list is forwarded to the host as a selection change.
        callback.onSelectionChanged(list);
    }

    @Override
    public void showProgressBar() {
        callback.showProgressBar();
    }

    /**
     * Toggles the collapsed flag stored on the photo info, so the state survives rebinding, and
     * keeps the label and the text view in step.
     */
    private static class CollapseClickListener implements View.OnClickListener {

        private final ElementPhotoInfoBean infoBean;
        private final PhotoDataBindHelper.ItemHolderBig itemHolder;

        public CollapseClickListener(ElementPhotoInfoBean infoBean, PhotoDataBindHelper.ItemHolderBig itemHolder) {
            this.infoBean = infoBean;
            this.itemHolder = itemHolder;
        }

        @Override
        public void onClick(View v) {
            boolean isCollapsed = infoBean.isCollapsed;
            infoBean.isCollapsed = !isCollapsed;
            // The label is picked from the old value: a collapsed text that now expands shows the
            // collapse label, and the reverse.
            itemHolder.contentArrowView.setText(LanguageResources.getString(isCollapsed ? R.string.collapse : R.string.expand));
            itemHolder.describeView.setCollapsed(infoBean.isCollapsed);

        }
    }
}
