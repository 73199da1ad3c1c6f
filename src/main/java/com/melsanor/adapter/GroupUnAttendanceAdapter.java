/*
 * Shows groups the user has not joined as card rows with a cover image, title, creator name and
 * the creator's avatar. Each bound row gets one click listener, shared by the card and its watch
 * button, that forwards the row's position and bean to the OnItemClickListener given to
 * setItemClickListener. The listener field is read only when a click happens, so it can be set or
 * replaced after rows are bound. The data list, the activity and the layout inflater come from
 * BaseRecyclerViewAdapter.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image3.ImageRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.CooperateMember;
import com.melsanor.model.GroupUnAttendanceBean;
import com.melsanor.view.AvatarGroupLayout;

import java.util.ArrayList;

public class GroupUnAttendanceAdapter extends BaseRecyclerViewAdapter<GroupUnAttendanceBean> {

    /**
     * Read at click time by ItemClickListener; while null, clicks on bound rows do nothing.
     */
    private OnItemClickListener listener;

    public GroupUnAttendanceAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        GroupUnAttendanceViewHolder viewHolder = (GroupUnAttendanceViewHolder) holder;
        GroupUnAttendanceBean item = dataList.get(position);
        // A null entry leaves the recycled row's content as it was and clears its click listeners.
        if (item == null) {
            viewHolder.cardView.setOnClickListener(null);
            viewHolder.watchView.setOnClickListener(null);
            return;
        }

        // The cover URL goes to the image loader without an emptiness check; the image is
        // center-cropped and kept in Glide's disk cache for both source and transformed data.
        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .context(activity)
                .url(item.cover_image)
                .transform(new CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.coverImage));

        // Title and creator name are cleared when empty.
        if (!TextUtils.isEmpty(item.title)) {
            viewHolder.titleView.setText(item.title);
        } else {
            // Setting empty text instead of skipping keeps a recycled row from showing the
            // previous item's title.
            viewHolder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(item.creator_name)) {
            viewHolder.creatorNameView.setText(item.creator_name);
        } else {
            viewHolder.creatorNameView.setText("");
        }
        // The avatar group takes a list, but here it holds at most one member built from the
        // creator fields. An empty avatar gives an empty list, so level and medal are dropped too.
        if (!TextUtils.isEmpty(item.creator_avatar)) {
            ArrayList<CooperateMember> members = new ArrayList<>();
            CooperateMember m = new CooperateMember();
            m.avatar = item.creator_avatar;
            m.user_level = item.user_level;
            m.show_user_level = item.show_user_level;
            m.user_medal = item.user_medal;
            members.add(m);
            viewHolder.avatarGroup.setMember(members);
        } else {
            viewHolder.avatarGroup.setMember(new ArrayList<CooperateMember>());
        }

        // The position is captured at bind time, so a click reports where the item sat when this
        // row was last bound.
        ItemClickListener clickListener = new ItemClickListener(position, item);
        viewHolder.cardView.setOnClickListener(clickListener);
        viewHolder.watchView.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView supplies the
        // layout params and adds the view itself.
        View view = layoutInflater.inflate(R.layout.adapter_group_un_attendance, parent, false);
        return new GroupUnAttendanceViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static final class GroupUnAttendanceViewHolder extends RecyclerView.ViewHolder {

        public View cardView;
        public ImageView coverImage;
        public TextView titleView;
        public TextView creatorNameView;
        public AvatarGroupLayout avatarGroup;
        public TextView watchView;

        public GroupUnAttendanceViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            creatorNameView = itemView.findViewById(R.id.tv_name);
            avatarGroup = itemView.findViewById(R.id.ll_avatar);
            watchView = itemView.findViewById(R.id.tv_watch);
            // The watch label does not depend on the item, so it is set once when the holder is
            // created and not on each bind.
            watchView.setText(LanguageResources.getString(R.string.watch));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GroupUnAttendanceBean groupUnAttendanceBean);
    }

    /**
     * Holds one item's position and bean. Because it is an inner class it can read the adapter's
     * current listener field when the click arrives.
     */
    private class ItemClickListener implements View.OnClickListener {

        private final int position;
        private final GroupUnAttendanceBean bean;

        public ItemClickListener(int position, GroupUnAttendanceBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position, bean);
            }
        }
    }
}
