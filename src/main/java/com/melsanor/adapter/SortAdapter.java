/*
 * Shows SortInfo entries so the user can reorder them by dragging, working directly on the list
 * given to the constructor. Its ItemMoveSwipeListener methods swap or remove entries and notify
 * the matching change, so getSortList returns the list in its current order. Rows not marked fixed
 * start a drag through SortActivity.startItemDrag, either when the handle is touched or when the
 * row is long-pressed; fixed rows hide the handle and drop the long-press listener.
 */
package com.melsanor.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.common.SortActivity;
import com.melsanor.business.widget.recycle.ItemMoveSwipeListener;
import com.melsanor.model.SortInfo;

import java.util.ArrayList;
import java.util.Collections;

import spans.CenteredImageSpan;
import spans.NullSafeSpannableBuilder;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SessionDragViewHolder> implements ItemMoveSwipeListener {

	private SortActivity activity;
	private ArrayList<SortInfo> sortList;

	public SortAdapter(SortActivity activity, ArrayList<SortInfo> sortInfos) {
		this.activity = activity;
		// The list is stored, not copied, so moves and swipes change the caller's list too; a null
		// list gives a count of 0.
		sortList = sortInfos;
	}

	/**
	 * Returns the same list the adapter edits, including every move and removal so far.
	 */
	public ArrayList<SortInfo> getSortList() {
		return sortList;
	}

	@Override
	public void onBindViewHolder(SessionDragViewHolder holder, int position) {
		SortInfo data = sortList.get(position);
		// A null entry leaves the recycled holder showing what it showed before.
		if (data == null) {
			return;
		}
		String icon = data.icon;
		if (TextUtils.isEmpty(icon)) {
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			// The icon row is hidden when the icon is empty, so the title moves into its place.
			SourceServiceFactory.create().loadImage(activity, icon, holder.iconView);
		}
		String number = data.index;
		if (TextUtils.isEmpty(number)) {
			holder.numberView.setVisibility(View.GONE);
		} else {
			holder.numberView.setVisibility(View.VISIBLE);
			holder.numberView.setText(number);
		}
		NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
		if (data.isTop) {
			// The first character is replaced by the image through a span over 0 to 1, and the two
			// spaces keep the tag apart from the title.
			SpannableString topTag = new SpannableString("t  ");
			Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_top_tag);
			// The tag is drawn as a 16dp square.
			int w = DensityUtil.dp2px(activity, 16f);
			drawable.setBounds(0, 0, w, w);
			topTag.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
			builder.append(topTag);
		}
		builder.append(data.title);
		holder.titleView.setText(builder);

		// Fixed rows cannot be dragged: the handle is hidden and the long-press listener is
		// cleared.
		if (data.isFixed) {
			holder.dragHandle.setVisibility(View.GONE);
			// Clearing matters because a recycled holder may still carry the listener from binding
			// a movable row.
			holder.dragLayout.setOnLongClickListener(null);
			holder.dragLayout.setBackgroundResource(com.melsanor.business.widget.R.drawable.shape_line_bottom);
		} else {
			holder.dragHandle.setVisibility(View.VISIBLE);
			holder.dragHandle.setOnTouchListener(new TouchDragListener(holder));
			holder.dragLayout.setOnLongClickListener(new LongClickDragListener(holder));
			holder.dragLayout.setBackgroundResource(R.drawable.layout_image_line_bottom);
		}

	}

	@Override
	public SessionDragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.adapter_drag, parent, false);

		return new SessionDragViewHolder(view);
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// The data is swapped before the notify, so the list order matches what the RecyclerView
		// shows.
		Collections.swap(sortList, fromPosition, toPosition); // 交换数据的顺序
		notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public void onItemSwiped(int position) {
		// Entries after the removed one move down one position, so their bound positions change.
		sortList.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public int getItemCount() {
		return sortList != null ? sortList.size() : 0;
	}


	/**
	 * 长按item拖动监听器
	 */
	private class LongClickDragListener implements View.OnLongClickListener {

		public RecyclerView.ViewHolder holder;

		public LongClickDragListener(RecyclerView.ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onLongClick(View v) {
			activity.startItemDrag(holder);
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	}

	/**
	 * 触摸拖动手柄的监听器
	 */
	private class TouchDragListener implements View.OnTouchListener {

		public RecyclerView.ViewHolder holder;

		public TouchDragListener(RecyclerView.ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the press starts a drag; returning true for every event keeps all touches on
			// the handle from reaching the row.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.startItemDrag(holder);
			}
			return true;
		}

	}

	public class SessionDragViewHolder extends RecyclerView.ViewHolder {

		private View dragLayout;
		private ImageView iconView;
		private TextView numberView;
		private TextView titleView;
		private ImageView dragHandle;

		public SessionDragViewHolder(View itemView) {
			super(itemView);
			dragLayout = itemView.findViewById(R.id.ll_drag);
			iconView = itemView.findViewById(R.id.iv_icon);
			numberView = itemView.findViewById(R.id.tv_number);
			titleView = itemView.findViewById(R.id.tv_title);
			dragHandle = itemView.findViewById(R.id.iv_drag);
		}
	}
}
