/*
 * Frames a session-show list with a header row at position 0 and a spacer row at the end, with
 * data rows between them. Subclasses supply the data rows' view holders and may swap the header
 * layout. Creating the header holder also sets up the activity's header views and starts its first
 * data load.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;

import java.util.List;

public abstract class SessionShowBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    protected final RecyclerView             recyclerView;
    protected final SessionShowSingleListActivity activity;
    protected final String                   sessionId;
    protected       List<T>                  dataList;
    protected final LayoutInflater           inflater;
    protected       String                   subtitle;
    protected       boolean                  editable;

    public SessionShowBaseAdapter(SessionShowSingleListActivity activity, RecyclerView recyclerView, String sessionId) {
        this.activity           = activity;
        this.recyclerView       = recyclerView;
        this.inflater           = LayoutInflater.from(activity);
        this.sessionId          = sessionId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; 3 items give 5 rows, and an empty list still gives 2.
        int count = dataList == null ? 0 : dataList.size();
        count += 2; //头部 + 尾部占位
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, and the last position is the spacer, checked after the
        // header.
        if (position == 0) {
            return -10;
        }
        if (position == getItemCount() - 1) {
            return -11;
        }
        return -12;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -10: {
                View headView = inflater.inflate(getHeaderLayoutId(), parent, false);
                activity.initHeadView(headView);
                activity.setWatchClickListener();
                // The header holder is created once the list first lays out its header row, and
                // its creation makes the activity load data.
                activity.loadData(true);
                return new HeadViewHolder(headView);
            }
            case -12: {
                // Data rows get no holder here, so subclasses must handle this view type
                // themselves.
                return null;
            }
            case -11: {
                View bottomView = new View(activity);
                // The spacer's height comes from the normal spacing dimension.
                bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal)));
                return new BottomSpaceViewHolder(bottomView);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row, header and spacer included.
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    protected int getHeaderLayoutId(){
        return R.layout.adapter_session_show_head;
    }

    /**
     * Stores the subtitle without redrawing; it takes effect on the next bind.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    /**
     * 头部
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * 底部空白
     */
    public static class BottomSpaceViewHolder extends RecyclerView.ViewHolder {

        public BottomSpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        protected NormalViewHolder() {
            super(null);
        }
    }


}
